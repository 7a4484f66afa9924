package app.analysis;

import androidx.viewpager.widget.ViewPager;

/**
 * Registered on the statistics pager; every callback ignores its event.
 */
public class PageChangeListener implements ViewPager.i_2 {

    public PageChangeListener(final StatisticsFragment host) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
    }

    @Override
    public void c(int state) {
    }
}
