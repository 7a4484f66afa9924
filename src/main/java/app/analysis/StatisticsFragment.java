/*
 * Builds the statistics screen and starts loading the currency to show. onCreateView binds the
 * views and applies theme colours, then runs a RecordCountQuery for the currency with the highest
 * use_time. That query writes the static selection fields and starts the date-range step. The
 * static fields outlive any one instance, so flags such as needsReload set elsewhere are acted on
 * at the next onResume. onPause closes the shared connection, and onResume takes the activity's
 * helper again before any reload.
 */
package app.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.ChooseDateRangeActivity;
import com.talvinor.easykeep.activity.FilterSettingActivity;
import com.talvinor.easykeep.activity.MainActivity;
import com.talvinor.easykeep.activity.OutputKeepActivity;

import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.model.theme.DetailNavigator;
import app.model2.DateRangeType;
import app.model2.PayType;
import app.theme.backup.KindAmountDto;

import app.util.SqlHelper;

import java.util.List;

/**
 * Statistics screen. The static fields carry the selection between instances and are read and
 * written by RecordCountQuery and CategorySummaryQuery.
 */
public class StatisticsFragment extends Fragment implements View.OnClickListener {

    public String themeColor;
    public String cardColor;
    public String textColor;
    public String accentColor;
    public String tintColor;

    public List<KindAmountDto> incomeItems;
    public List<KindAmountDto> expenseItems;
    public String incomeTotal, expenseTotal;

    public ImageView polygonIcon;
    public ImageView leftIcon, exportButton;
    public ImageView filterButton;

    public TextView titleView, dateView, profitView, hintView;

    public LinearLayout dateLayout, contentBackground;
    public FrameLayout topBarLayout, dividerLayout;
    public ConstraintLayout topBarContainer;

    public LinearLayout noDataLayout;
    public ImageView noDataIcon;
    public TextView noDataText;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Compared with PayType.All by RecordCountQuery; any other value adds a pay = code condition
     * to its record count.
     */
    public static PayType payFilter = PayType.All;
    /**
     * Null until set. CategorySummaryQuery calls ordinal() on it, and RecordCountQuery sets CHOOSE_MON
     * when dateAutoSet is false.
     */
    public static DateRangeType periodType;
    /**
     * Dates are in yyyyMMdd form, as CategorySummaryQuery parses them for the header.
     */
    public static String startDate, endDate;
    /**
     * Filled by RecordCountQuery from cursor columns 0, 1 and 2, which the query built here
     * selects as id, name_short and mark.
     */
    public static String currentMark, currentName, currentId;

    /**
     * When true, onResume reruns the currency query and then clears it.
     */
    public static boolean needsReload = false;
    /**
     * While false, each RecordCountQuery result resets periodType to CHOOSE_MON.
     */
    public static boolean dateAutoSet = false;
    /**
     * While true, RecordCountQuery keeps the current currency if it still has records. It replaces
     * the currency only when the count is zero, and clears this flag then.
     */
    public static boolean countPending = false;

    /**
     * The activity's dbHelper; it must be set before the first runAsync call below.
     */
    public RecordDatabase database;
    public DetailNavigator navigator;

    public MainActivity activity;

    /**
     * The activity supplies the database helper, the navigator and every theme colour read in
     * onCreateView.
     */
    public StatisticsFragment(MainActivity activity){
        this.activity = activity;
    }

    // Creates the statistics view
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_statistics, container, false);

        titleView = v.findViewById(R.id.tv_title);
        dateView = v.findViewById(R.id.tv_date);
        profitView = v.findViewById(R.id.tv_profit);
        noDataText = v.findViewById(R.id.tv_noData);

        hintView = v.findViewById(R.id.tv_text01);
        leftIcon = v.findViewById(R.id.iv_left);
        exportButton = v.findViewById(R.id.iv_right);
        polygonIcon = v.findViewById(R.id.iv_polygon);
        filterButton = v.findViewById(R.id.iv_filter);
        noDataIcon = v.findViewById(R.id.iv_noData);

        tabLayout = v.findViewById(R.id.tl_type);
        viewPager = v.findViewById(R.id.vp_analysis);

        dateLayout = v.findViewById(R.id.ll_date);
        contentBackground = v.findViewById(R.id.ll_background);
        noDataLayout = v.findViewById(R.id.ll_noData);

        topBarLayout = v.findViewById(R.id.fl_topBar);
        dividerLayout = v.findViewById(R.id.fl_line);

        topBarContainer = v.findViewById(R.id.cl_topBar);
        ConstraintLayout statisticsLayout = v.findViewById(R.id.cl_statistics);

        this.database = this.activity.dbHelper;
        this.navigator = new DetailNavigator(this.activity);

        exportButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        dateLayout.setOnClickListener(this);
        noDataLayout.setOnClickListener(this);

        themeColor = AppHelper.getThemeColor(this.activity);
        cardColor = AppHelper.getCardColor(this.activity);
        textColor = AppHelper.getTextColor(this.activity);
        accentColor = AppHelper.getFontColor(this.activity);
        tintColor = AppHelper.getHighlightColor(this.activity);

        AppHelper.setTextColor(titleView, textColor);
        AppHelper.setTextColor(dateView, textColor);
        AppHelper.setTextColor(profitView, textColor);

        AppHelper.setBackgroundColor(profitView, themeColor);
        // The empty-state text uses the highlight colour passed with factor 0.7, while its icon
        // uses the plain highlight colour.
        SqlHelper.applyTextColorAlpha(tintColor, 0.7f, noDataText);

        AppHelper.setTextColor(hintView, accentColor);

        AppHelper.setImageTint(leftIcon, textColor);
        AppHelper.setImageTint(exportButton, textColor);
        AppHelper.setImageTint(polygonIcon, textColor);
        AppHelper.setImageTint(filterButton, textColor);

        AppHelper.setImageTint(noDataIcon, tintColor);

        AppHelper.setBackgroundColor(tabLayout, cardColor);
        AppHelper.setBackgroundColor(contentBackground, cardColor);
        AppHelper.setBackgroundColor(noDataLayout, cardColor);


        AppHelper.setBackgroundColor(topBarLayout, themeColor);
        SqlHelper.applyColorAlpha(tintColor, 0.5f, dividerLayout);

        AppHelper.setBackgroundColor(topBarContainer, themeColor);

        // A null ripple colour turns off the tab press ripple.
        tabLayout.setTabRippleColor(null);
        // Normal and selected tab text share one colour, so only the indicator in the theme colour
        // marks the chosen tab.
        tabLayout.setTabTextColors(
                Color.parseColor(accentColor), Color.parseColor(accentColor));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(themeColor));

        titleView.setText(getString(R.string.statistics));
        exportButton.setImageResource(R.drawable.ic_export);
        exportButton.setVisibility(View.VISIBLE);
        // 12 dp is converted to pixels for the current display, then applied as equal padding on
        // all sides.
        int padding = (int) AppHelper.dpToPx(12, this.activity);

        exportButton.setPadding(padding, padding, padding, padding);

        // The query returns at most one row, the currency with the highest use_time.
        // RecordCountQuery decides from that row and countPending which currency stays selected.
        this.database.runAsync(new RecordCountQuery(this, "SELECT a.id, a.name_short, a.mark\n" +
                "FROM ekcurr a\n" + "ORDER BY a.use_time DESC\n" + "LIMIT 1;"));
        // Cleared right after the load so the first onResume does not run the same query again.
        needsReload = false;

        return v;
    }

    // Lifecycle callback: closes the database connection
    @Override
    public void onPause() {
        super.onPause();
        // database is the activity's dbHelper, so this closes the connection held there. onResume checks
        // isOpen() and takes the helper again.
        database.database.close();
    }

    // Lifecycle callback: takes the activity's database again if needed and reloads on request
    @Override
    public void onResume() {
        super.onResume();
        // The helper is taken again when the field is null or its connection reports closed, as it
        // is after onPause.
        if (this.database == null || !this.database.isOpen())
            this.database = this.activity.dbHelper;

        // Same query as onCreateView; the flag is cleared so each request triggers one reload.
        if (needsReload) {
            this.database.runAsync(new RecordCountQuery(this, "SELECT a.id, a.name_short, a.mark\n" +
                    "FROM ekcurr a\n" + "ORDER BY a.use_time DESC\n" + "LIMIT 1;"));
            needsReload = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that AppHelper.isFastClick flags for a 1000 window return here before any screen
        // is started.
        if (AppHelper.isFastClick(v, 1000)) return;

        // ll_noData has this fragment as its listener but has no case, so taps on the empty state
        // do nothing.
        switch (v.getId()) {
            case R.id.ll_date:
                navigator.startActivityWithTransition(ChooseDateRangeActivity.class, 0);
                break;
            case R.id.iv_filter:
                navigator.startActivityWithTransition(FilterSettingActivity.class, 0);
                break;
            // The export button passes 1 to the navigator, where the other two targets pass 0.
            case R.id.iv_right:
                navigator.startActivityWithTransition(OutputKeepActivity.class, 1);
                break;
        }
    }
}
