/*
 * Pages through years drawn from a flat list of month maps, twelve consecutive maps per year. Each
 * page shows a four-column grid of months through MonthSelectorAdapter. Page n takes its year from
 * the "year" entry of element n*12, and that year serves both as the page title and as the grid's
 * year. getItemPosition returns POSITION_NONE, so every page is rebuilt when the data set changes.
 */
package app.ui.pager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.MonthSelectorAdapter;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.talvinor.easykeep.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class YearPagerAdapter extends PagerAdapter {
    public Activity activity;
    public List<Map<String, Object>> yearMonths;
    public LayoutInflater inflater;

    public YearPagerAdapter(FragmentActivity activity, List<Map<String, Object>> yearMonths) {
        this.activity = activity;
        this.yearMonths = yearMonths;
    }

    // one page per year, twelve month entries each
    @Override
    public int getCount() {
        // Integer division drops a trailing partial year: 30 entries give 2 pages, and 11 give
        // none.
        return yearMonths.size()/12;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The inflater is fetched again on every call and stored in the shared field.
        inflater = (LayoutInflater) Objects.requireNonNull(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View pagerItem = inflater.inflate(R.layout.page_item_choose_mon, container, false);

        RecyclerView rvMonth = pagerItem.findViewById(R.id.rv_mon);
        // With four columns, twelve months fill three rows.
        rvMonth.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        // For example, page 2 reads element 24, the first month of the third year.
        String y = (String) yearMonths.get(position*12).get("year");
        MonthSelectorAdapter monthSelectorAdapter = new YearMonthAdapter(this, y, position);
        rvMonth.setAdapter(monthSelectorAdapter);


        container.addView(pagerItem);

        return pagerItem;
    }


    /**
     * Month grid of one page; keeps its pager and the page's year for MonthClickListener.
     */
    public static class YearMonthAdapter extends MonthSelectorAdapter {
        public final YearPagerAdapter outer;
        public final String year;

        public YearMonthAdapter(YearPagerAdapter outer, String year, int position) {
            // The superclass receives the page position and the whole month list, not a per-year
            // slice.
            super(outer.activity, position, outer.yearMonths);
            this.outer = outer;
            this.year = year;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (String) yearMonths.get(position*12).get("year");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casting expects the page root to be a RecyclerView and throws ClassCastException
        // otherwise.
        container.removeView((RecyclerView) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
