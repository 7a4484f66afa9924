package app.ui.pager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.MonthSelectorAdapter;

import b.m.b.p;

import com.talvinor.easykeep.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each page shows one year. yearMonths must hold consecutive blocks of twelve entries per year, in
 * page order.
 */
public abstract class YearPagerAdapter extends b.w.a.a_2 {
    public Activity activity;
    public List<Map<String, Object>> yearMonths;
    public LayoutInflater inflater;

    public YearPagerAdapter(p activity, List<Map<String, Object>> yearMonths) {
        this.activity = activity;
        this.yearMonths = yearMonths;
    }

    // one page per year, twelve month entries each
    @Override
    public int b() {
        // Integer division: 36 entries give 3 pages, and a trailing block of fewer than twelve
        // gets no page.
        return yearMonths.size()/12;
    }

    @Override
    public boolean f(View view, Object object) {
        return view == object;
    }

    @Override
    public Object e(ViewGroup container, int position) {

        inflater = (LayoutInflater) Objects.requireNonNull(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View pagerItem = inflater.inflate(R.layout.page_item_choose_mon, container, false);

        RecyclerView rvMonth = pagerItem.findViewById(R.id.rv_mon);
        // Four columns, so twelve items make three rows.
        rvMonth.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        String y = (String) yearMonths.get(position*12).get("year");
        MonthSelectorAdapter monthSelectorAdapter = new MonthSelectorAdapter(activity,position,yearMonths){

        };
        rvMonth.setAdapter(monthSelectorAdapter);


        container.addView(pagerItem);

        return pagerItem;
    }


    @Override
    public CharSequence d(int position) {
        // Page 2 reads entry 24, the first entry of its year block.
        return (String) yearMonths.get(position*12).get("year");
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((RecyclerView) object);
    }

    @Override
    public int c(Object object) {
        return -2;
    }

}
