/*
 * Backs a two-page ViewPager of cost and income statistics, where each page inflates one layout
 * holding a pie chart of kind shares and a list of kinds. Position 0 reads the cost total and cost
 * records, and every other position reads the income ones. These totals and records sit in public
 * fields filled by the constructor. Each page also reads the pay filter, currency name and
 * currency mark from static fields of StatisticsFragment at build time, so those must be set
 * before the pager creates pages. destroyItem expects every page root to be a NestedScrollView.
 */
package app.ui.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import app.adapter.StatisticsKindAdapter;
import app.analysis.StatisticsFragment;
import app.connect.AppHelper;
import app.theme.backup.KindAmountDto;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.talvinor.easykeep.R;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StatisticsPagerAdapter extends PagerAdapter {
    public Activity activity;
    public String totalCost;
    public String totalIncome;
    /**
     * Each record's money string is parsed as a float and its color string goes through
     * Color.parseColor, so both must be in a form those methods accept.
     */
    public List<KindAmountDto> costRecords;
    public List<KindAmountDto> incomeRecords;
    /**
     * Indexed by page position, with the cost title at 0 and the income title at 1.
     */
    public String[] tabTitles;
    /**
     * Both color strings are passed to Color.parseColor for every page built, so an unparsable
     * value throws there.
     */
    public String labelColor;
    public String textColor;

    public StatisticsPagerAdapter(FragmentActivity activity,
                                  String totalCost,
                                  String totalIncome,
                                  List<KindAmountDto> costRecords,
                                  List<KindAmountDto> incomeRecords) {
        this.activity = activity;
        this.totalCost = totalCost;
        this.totalIncome = totalIncome;
        this.costRecords = costRecords;
        this.incomeRecords = incomeRecords;

        tabTitles = new String[]{activity.getString(R.string.cost),
                activity.getString(R.string.income)};

        AppHelper.getSpinnerTint(activity);
        labelColor = AppHelper.getLabelColor(activity);
        AppHelper.getSpinnerTextColor(activity);
        textColor = AppHelper.getTextColor(activity);
        AppHelper.getHighlightColor(activity);

    }

    @Override
    public int getCount() {
        // Fixed at two, matching tabTitles and the cost/income split made in instantiateItem.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its own root view, as returned by instantiateItem.
        return view == object;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        // attachToRoot is false because the page is added to the container explicitly just before
        // it is returned.
        View pagerItem = inflater.inflate(R.layout.page_item_statistics, container, false);

        TextView tvCostType = pagerItem.findViewById(R.id.tv_costType);
        TextView tvCurrency = pagerItem.findViewById(R.id.tv_currency);

        RecyclerView rvRecord = pagerItem.findViewById(R.id.rv_record);
        com.github.mikephil.charting.charts.PieChart pcPieChart = pagerItem.findViewById(R.id.pc_pieChart);

        AppHelper.setTextColor(tvCostType, textColor);
        AppHelper.setTextColor(tvCurrency, textColor);

        // The chart is display-only, so touch and rotation are turned off.
        pcPieChart.setTouchEnabled(false);
        pcPieChart.setRotationEnabled(false);

        pcPieChart.setDrawHoleEnabled(true);
        // The hole covers 65% of the chart radius and the translucent ring reaches 70%, which
        // leaves a thin band for the slices and room in the middle for the total text.
        pcPieChart.setHoleRadius(65f);
        pcPieChart.setTransparentCircleRadius((65f + 5f));
        pcPieChart.setHoleColor(ContextCompat.getColor(activity, R.color.noColor));
        pcPieChart.setCenterTextSize(20f);
        pcPieChart.setCenterTextColor(Color.parseColor(textColor));
        pcPieChart.setNoDataText(activity.getString(R.string.no_data));

        pcPieChart.setNoDataTextColor(Color.parseColor(textColor));
        pcPieChart.setEntryLabelColor(Color.parseColor(labelColor));

        // The description and legend are hidden, and the RecyclerView below lists the kinds with
        // their colors instead.
        pcPieChart.getDescription().setEnabled(false);

        pcPieChart.getLegend().setEnabled(false);


        StringBuilder ct = new StringBuilder(activity.getString(R.string.cost_type) + ": ");
        // Labels depend on the enum's ordinal: 0 is cash, 1 is credit card, 2 is transfer and 3 is
        // all. Any other ordinal leaves the text as inflated, and reordering the enum constants
        // would swap the labels.
        switch (StatisticsFragment.payFilter.ordinal()) {
            case 0:
                tvCostType.setText(ct.append(activity.getString(R.string.cash)).toString());
                break;
            case 1:
                tvCostType.setText(ct.append(activity.getString(R.string.credit_card)).toString());
                break;
            case 2:
                tvCostType.setText(ct.append(activity.getString(R.string.transfer)).toString());
                break;
            case 3:
                tvCostType.setText(ct.append(activity.getString(R.string.all)).toString());
                break;
        }

        tvCurrency.setText(activity.getString(R.string.currency) + ": " + StatisticsFragment.currentName);

        // The center text shows the page title, a newline, the currency mark and the formatted
        // total.
        boolean isCost = position == 0;
        String totalAmount = (position == 0) ? this.totalCost : totalIncome;
        if (isCost) {
            pcPieChart.setCenterText(activity.getString(R.string.cost)
                    + "\n" + StatisticsFragment.currentMark + AppHelper.formatAmount(totalAmount));
        } else {
            pcPieChart.setCenterText(activity.getString(R.string.income)
                    + "\n" + StatisticsFragment.currentMark + AppHelper.formatAmount(totalAmount));
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        List<KindAmountDto> records = isCost ? this.costRecords : incomeRecords;
        for (KindAmountDto record : records) {
            // Each slice is a percentage of the page total; for example, money "25" against a
            // total of "200" gives 25*100/200 = 12.5. This is float division, so a total that
            // parses to 0 yields Infinity or NaN instead of throwing, while a non-numeric string
            // throws NumberFormatException.
            float proportion = Float.parseFloat(record.getMoney()) * 100
                    / Float.parseFloat(isCost ? this.totalCost : totalIncome);
            // slices under 2% get no label
            String label = proportion < 2
                    ? "" : AppHelper.formatAmount(String.valueOf(proportion)) + "%";
            // The slice value is the percentage itself, and the chart sizes slices from these
            // values.
            entries.add(new PieEntry(proportion, label));
            // Colors are added in the same order as entries, so slice i takes record i's color.
            colors.add(Color.parseColor(record.getColor()));
        }

        // The data set label is left empty because the legend is disabled.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);

        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(dataSet);
        // Numeric values are not drawn, and the percentages appear only through the entry labels.
        data.setDrawValues(false);

        data.setValueTextColor(Color.parseColor(labelColor));

        // invalidate makes the chart redraw with the new data.
        pcPieChart.setData(data);
        pcPieChart.invalidate();

        rvRecord.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The list gets the same total and records as the chart, so both views describe the same
        // page.
        StatisticsKindAdapter statisticsKindAdapter = new StatisticsKindAdapter(activity,
                isCost ? this.totalCost : totalIncome,
                isCost ? this.costRecords : incomeRecords);
        rvRecord.setAdapter(statisticsKindAdapter);

        container.addView(pagerItem);
        return pagerItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast throws ClassCastException if the page root returned by instantiateItem is not a
        // NestedScrollView.
        container.removeView((NestedScrollView) object);
    }
}
