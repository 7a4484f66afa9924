package app.preview;

import java.util.List;

import e.j.d.p;

/**
 * Notified when pages finish loading and when one page is selected.
 */
public interface PageCallback {
    void onPagesLoaded(List<p> p);
    void onPageSelected(PageItem p);
}
