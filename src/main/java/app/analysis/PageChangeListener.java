/*
 * Implements ViewPager.OnPageChangeListener for the statistics pager; the constructor takes the
 * host fragment but stores nothing, and all three callbacks have empty bodies.
 */
package app.analysis;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public PageChangeListener(final StatisticsFragment host) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
