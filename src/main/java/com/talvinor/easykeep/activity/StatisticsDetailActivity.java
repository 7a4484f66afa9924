/*
 * Shows one kind's records for the period, currency and payment filter held in
 * StatisticsFragment's static fields, inside a panel that slides up over a fading mask. onCreate
 * reads the kind from the intent extras, colors the views, opens the panel and loads the list
 * sorted by date. loadDetails builds one of two SQL statements and passes it to a cursor loader
 * run through RecordDatabase.runAsync, which fills the items list shared with the adapter. The
 * sort buttons and the sort icon call loadDetails again, and onResume does the same when
 * needsReload is set. Closing goes through togglePanel(false), which animates the panel out and
 * finishes the activity when the mask fade ends.
 */
package com.talvinor.easykeep.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import app.util.SqlHelper;
import app.analysis.StatisticsFragment;
import app.database.RecordDatabase;
import app.model.HistRecordDTO;
import app.db.task.StatisticsDetailLoader;
import app.db.task.StatisticsSlideInRunnable;
import app.db.task.StatsCursorLoader;
import app.lock.LockedActivity;
import app.model2.PayType;
import app.adapter.StatisticsDetailAdapter;
import app.connect.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The color fields used below (accentColor, iconColor, fontColor) are not declared here and come
 * from LockedActivity.
 */
public class StatisticsDetailActivity extends LockedActivity
        implements View.OnClickListener {

    public TextView kindText, sortDateButton, sortMoneyButton;
    public TextView totalText, totalMoneyText;
    public ImageView kindIcon, sortIcon;
    public ImageView sortDateIcon, sortMoneyIcon;
    public RecyclerView detailList;
    public RelativeLayout detailPanel;
    public ConstraintLayout kindLayout;
    public ConstraintLayout backgroundLayout, maskLayout;
    public FrameLayout line01, line02;

    /**
     * Static, so it belongs to the class rather than to this instance; onResume reloads the list
     * and clears it whenever it finds it true.
     */
    public static boolean needsReload;
    /**
     * exiting lets togglePanel(false) start the close only once; sortByDate holds the mode of the
     * last loadDetails call; sortDescending sets the direction for both modes.
     */
    public boolean exiting = false, sortByDate = true, sortDescending = true;

    /**
     * Filled from the intent extras in onCreate; kindId is bound into both the inner and the outer
     * part of each query, and colorName colors the header and is also passed to the adapter.
     */
    public String kindId, kindName, iconName, colorName;
    public RecordDatabase dbHelper;
    public StatisticsDetailAdapter adapter;

    /**
     * This is the same list instance the adapter is built with, so loadDetails clears it in place
     * instead of replacing it.
     */
    public List<HistRecordDTO> items = new ArrayList<>();

    @Override
    public void onClick (View v) {
        // loadDetails makes the active sort button unclickable, so the date and money cases only
        // fire when switching modes.
        switch (v.getId()) {
            case R.id.tv_sortDate:
                loadDetails(true); break;
            case R.id.tv_sortMoney:
                loadDetails(false); break;
            case R.id.iv_sort:
                // Only the direction flips; the current mode in sortByDate is kept.
                sortDescending = !sortDescending;
                loadDetails(sortByDate);
                break;
            // The mask gets this listener only after its fade-in ends (see togglePanel).
            case R.id.cl_mask:
                togglePanel(false);
                break;
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_detail);

        kindText = findViewById(R.id.tv_kind);
        totalText = findViewById(R.id.tv_total);
        totalMoneyText = findViewById(R.id.tv_totalMoney);
        sortDateButton = findViewById(R.id.tv_sortDate);
        sortMoneyButton = findViewById(R.id.tv_sortMoney);
        kindIcon = findViewById(R.id.iv_icon);
        sortIcon = findViewById(R.id.iv_sort);
        sortDateIcon = findViewById(R.id.iv_sortDate);
        sortMoneyIcon = findViewById(R.id.iv_sortMoney);
        detailList = findViewById(R.id.rv_detail);
        detailPanel = findViewById(R.id.rl_detail);
        maskLayout = findViewById(R.id.cl_mask);
        kindLayout = findViewById(R.id.cl_kind);
        backgroundLayout = findViewById(R.id.cl_background);
        line01 = findViewById(R.id.fl_line01);
        line02 = findViewById(R.id.fl_line02);

        sortDateButton.setOnClickListener(this);
        sortMoneyButton.setOnClickListener(this);
        sortIcon.setOnClickListener(this);
        // No case in onClick matches the panel's id, so clicking the panel does nothing there.
        detailPanel.setOnClickListener(this);

        Bundle b = getIntent().getExtras();

        // Without extras the four fields stay null.
        if (b != null) {
            kindId = b.getString("kindId");
            kindName = b.getString("name");
            iconName = b.getString("icon");
            colorName = b.getString("color");
        }

        // The flag is static and can still hold a value from an earlier instance, so it is reset
        // here.
        needsReload = false;

        dbHelper = new RecordDatabase(this);

        AppHelper.applyBackground(kindLayout, colorName);
        AppHelper.applyBackground(backgroundLayout, accentColor);
        AppHelper.applyBackground(line01, accentColor);
        // line02 uses iconColor with a 0.3 alpha factor, unlike the solid accent on line01.
        SqlHelper.applyAlphaBackground(iconColor, 0.3f, line02);
        AppHelper.applyTextColor(kindText, accentColor);
        AppHelper.applyTextColor(sortDateButton, accentColor);
        AppHelper.applyTextColor(sortMoneyButton, accentColor);
        AppHelper.applyTextColor(totalText, fontColor);
        AppHelper.applyTextColor(totalMoneyText, fontColor);
        AppHelper.applyTint(kindIcon, accentColor);
        AppHelper.applyTint(sortIcon, accentColor);
        AppHelper.applyTint(sortDateIcon, accentColor);
        AppHelper.applyTint(sortMoneyIcon, accentColor);

        kindText.setText(kindName);
        kindIcon.setImageResource(AppHelper.getDrawableResId(this, iconName));

        // Starts the mask fade-in and the panel slide-up as the screen appears.
        togglePanel(true);

        LinearLayoutManager manager = new LinearLayoutManager(
                StatisticsDetailActivity.this,
                RecyclerView.VERTICAL,
                false);
        detailList.setLayoutManager(manager);

        // 設定明細列表
        adapter = new StatisticsDetailAdapter(this, colorName, items);
        detailList.setAdapter(adapter);

        // 預設以日期排序
        loadDetails(sortByDate);
    }

    @Override
    public void onResume () {
        super.onResume();

        // Reopened on resume once onPause has closed the database.
        if (!dbHelper.isOpen()) dbHelper = new RecordDatabase(this);

        // 是否需要更新
        if (needsReload) {
            loadDetails(sortByDate);
            needsReload = false;
        }
    }

    @Override
    public void onPause () {
        super.onPause();

        // The database is closed on every pause; onResume checks isOpen and builds a new
        // RecordDatabase before any reload runs.
        dbHelper.database.close();
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // 關閉面板
        if (keyCode == KeyEvent.KEYCODE_BACK)
            togglePanel(false);

        // Back takes the animated close path, which finishes the activity itself. super.onKeyDown
        // is never called, and false is returned for every key.
        return false;
    }

    /**
     * Builds the query for the chosen mode, binds its parameters in placeholder order and runs it
     * asynchronously. The sortByDate field is updated only after the query has been dispatched.
     */
    public final void loadDetails (boolean byDate) {
        if (byDate) {
            sortDateIcon.setVisibility(View.VISIBLE);
            sortMoneyIcon.setVisibility(View.GONE);
            // UI設定
            sortDateButton.setClickable(false);
            sortMoneyButton.setClickable(true);
            // 讀取查詢資料
            items.clear();

            // The order here must follow the ? placeholders: inner kind, currency, start and end,
            // then the optional inner pay code, then outer kind and currency and the optional
            // outer pay code. That gives 8 values with a pay filter and 6 without.
            List<String> conditions = new ArrayList<>();
            conditions.add(kindId);
            conditions.add(StatisticsFragment.currentId);
            conditions.add(StatisticsFragment.startDate);
            conditions.add(StatisticsFragment.endDate);

            // The inner query totals this kind's records per date and is joined back as c, so each
            // record row carries its day's total in c.total. For example, records of 40 and 60 on
            // the same date both get a total of 100.
            String dateTotalsQuery = "SELECT d.date AS date, SUM(d.money) AS total\n"
                    + "FROM ekhist d, ekitem e\n"
                    + "WHERE d.item_id = e.id\n"
                    + "AND e.kind_id = ?\n"
                    + "AND d.curr_id = ?\n"
                    + "AND d.date BETWEEN ? AND ?\n";

            // The pay clause is appended to the inner and outer queries separately, so the totals
            // and the listed records follow the same filter.
            if (!StatisticsFragment.payFilter.equals(PayType.All)) {
                dateTotalsQuery = SqlHelper.appendSql(dateTotalsQuery, "AND d.pay = ?\n");
                conditions.add(StatisticsFragment.payFilter.getCode());
            }

            String statement = SqlHelper.joinSql(
                    "SELECT a.id, a.date, b.name, a.money, a.remark, c.total, a.pay\n"
                            + "FROM ekhist a, ekitem b,\n"
                            + "(",
                    SqlHelper.appendSql(dateTotalsQuery, "GROUP BY d.date\n"),
                    ") c\n"
                            + "WHERE a.item_id = b.id\n"
                            + "AND b.kind_id = ?\n"
                            + "AND a.curr_id = ?\n"
                            + "AND a.date = c.date\n");
            conditions.add(kindId);
            conditions.add(StatisticsFragment.currentId);

            if (!StatisticsFragment.payFilter.equals(PayType.All)) {
                statement = SqlHelper.appendSql(statement, "AND a.pay = ?\n");
                conditions.add(StatisticsFragment.payFilter.getCode());
            }

            // 根據日期進行排序
            if (sortDescending)
                statement = SqlHelper.appendSql(statement, "ORDER BY c.date DESC, a.money DESC");
            else
                statement = SqlHelper.appendSql(statement, "ORDER BY c.date, a.money DESC");

            // Within one date, records are always ordered by money descending; only the date order
            // follows sortDescending. This mode uses StatsCursorLoader, and the money mode uses
            // StatisticsDetailLoader.
            StatsCursorLoader loader =
                    new StatsCursorLoader(this, statement,
                            conditions.toArray(new String[]{}));
            dbHelper.runAsync(loader);
        } else {
            sortDateIcon.setVisibility(View.GONE);
            sortMoneyIcon.setVisibility(View.VISIBLE);
            // UI設定
            sortDateButton.setClickable(true);
            sortMoneyButton.setClickable(false);
            // 讀取查詢資料
            items.clear();

            // This mode binds 10 values with a pay filter and 8 without: inner kind, currency,
            // start, end and pay, then the same five for the outer query.
            List<String> conditions = new ArrayList<>();
            conditions.add(kindId);
            conditions.add(StatisticsFragment.currentId);
            conditions.add(StatisticsFragment.startDate);
            conditions.add(StatisticsFragment.endDate);

            // Here the inner query totals per item instead of per date. The outer query repeats
            // the date range because joining on item id alone would also bring in that item's
            // records from every other date.
            String itemTotalsQuery = "SELECT e.id AS id, SUM(d.money) AS total\n"
                    + "FROM ekhist d, ekitem e\n"
                    + "WHERE d.item_id = e.id\n"
                    + "AND e.kind_id = ?\n"
                    + "AND d.curr_id = ?\n"
                    + "AND d.date BETWEEN ? AND ?\n";

            if (!StatisticsFragment.payFilter.equals(PayType.All)) {
                itemTotalsQuery = SqlHelper.appendSql(itemTotalsQuery, "AND d.pay = ?\n");
                conditions.add(StatisticsFragment.payFilter.getCode());
            }

            String statement = SqlHelper.joinSql(
                    "SELECT a.id, a.date, b.name, a.money, a.remark, c.total, a.pay, b.id\n"
                            + "FROM ekhist a, ekitem b, (\n",
                    SqlHelper.appendSql(itemTotalsQuery, "GROUP BY e.id\n"),
                    ") c\n"
                            + "WHERE a.item_id = b.id\n"
                            + "AND b.kind_id = ?\n"
                            + "AND b.id = c.id\n"
                            + "AND a.curr_id = ?\n"
                            + "AND a.date BETWEEN ? AND ?\n");
            conditions.add(kindId);
            conditions.add(StatisticsFragment.currentId);
            conditions.add(StatisticsFragment.startDate);
            conditions.add(StatisticsFragment.endDate);

            if (!StatisticsFragment.payFilter.equals(PayType.All)) {
                statement = SqlHelper.appendSql(statement, "AND a.pay = ?\n");
                conditions.add(StatisticsFragment.payFilter.getCode());
            }

            // 根據金額進行排序
            if (sortDescending)
                statement = SqlHelper.appendSql(statement, "ORDER BY c.total DESC, b.id, a.date DESC");
            else
                statement = SqlHelper.appendSql(statement, "ORDER BY c.total, b.id, a.date DESC");

            // Sorting by c.total and then b.id keeps each item's records together even when two
            // items share a total, and newest dates come first inside each item. For example, with
            // item totals of 500 and 300, the 500 item's rows come first when descending. Only
            // this mode also selects b.id.
            StatisticsDetailLoader loader =
                    new StatisticsDetailLoader(this, statement,
                            conditions.toArray(new String[]{}));
            dbHelper.runAsync(loader);
        }

        // Set last, so this field and the clickable flags set above always agree.
        sortByDate = byDate;
    }

    /**
     * Opening fades the mask in and slides the panel up; closing slides the panel down, fades the
     * mask out and finishes the activity.
     */
    public final void togglePanel (boolean willOpen) {
        if (willOpen) {
            Animation enterAni =
                    AnimationUtils.loadAnimation(this, R.anim.alpha_enter);
            maskLayout.startAnimation(enterAni);
            // Places the panel's top at the bottom edge of the screen, off screen, before the
            // slide-in runnable is posted to run after the current message.
            detailPanel.setY((float) AppHelper.screenHeight(this));
            detailPanel.post(new StatisticsSlideInRunnable(
                    this));
            // 監聽動畫結束事件
            Animation alpha = maskLayout.getAnimation();
            // Mask clicks are wired only after the fade-in ends, so a tap during the fade cannot
            // start the close.
            alpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart (Animation animation) { }
                @Override
                public void onAnimationEnd (Animation animation) {
                    // 設定Mask點擊事件
                    maskLayout.setOnClickListener(StatisticsDetailActivity.this);
                }

                @Override
                public void onAnimationRepeat (Animation animation) { }
            });
        } else {
            // 避免重複執行
            if (exiting)
                return;
            else
                exiting = true;

            // 向下動畫
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(detailPanel, "translationY",
                    // 位移大小 = 螢幕高度 - 面板高度
                    // 原點在螢幕左上角，若大於螢幕高度會促使面板離開螢幕
                    (float) AppHelper.screenHeight(this) -
                            detailPanel.getHeight() + AppHelper.dpToPx(10f, this),
                    (float) AppHelper.screenHeight(this));
            // The start value is screen height minus panel height plus 10dp. For example, a 2000px
            // screen, a 1200px panel and 10dp of 30px slide from 830 to 2000 over 500 ms.
            slideOut.setDuration(500);
            slideOut.start();
            // 漸出動畫
            Animation exitAni =
                    AnimationUtils.loadAnimation(this, R.anim.alpha_exit);
            // The activity finishes when this mask fade ends, not when the slide ends; both
            // animations start together.
            maskLayout.startAnimation(exitAni);
            // 監聽動畫結束事件
            Animation alpha = maskLayout.getAnimation();
            alpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart (Animation animation) { }
                @Override
                public void onAnimationEnd (Animation animation) {
                    finish();
                    // A zero enter and exit animation replaces the system transition, so the fade
                    // just played is the only exit effect.
                    overridePendingTransition(0, 0);
                    overridePendingTransition(0, 0);
                }
                @Override
                public void onAnimationRepeat (Animation animation) { }
            });
        }
    }
}
