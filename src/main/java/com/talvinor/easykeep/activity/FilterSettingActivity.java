/*
 * Shows an overlay for choosing the payment-type and currency filters of StatisticsFragment,
 * reading and writing its static fields. onCreate fills the pay-type spinner from four strings and
 * selects the entry matching payFilter. It lists used currencies from ekcurr with the current one
 * selected, while the panel slides in and FilterSettingSetupRunnable is posted for the end of that
 * slide. The done button turns both spinner positions back into StatisticsFragment fields, raises
 * its countPending and needsReload flags, and calls closePage. closePage runs the exit animations
 * and posts FilterSettingFinishRunnable.
 */
package com.talvinor.easykeep.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvinor.easykeep.R;

import app.analysis.StatisticsFragment;
import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.db.task.FilterSettingFinishRunnable;
import app.db.task.FilterSettingSetupRunnable;
import app.lock.LockedActivity;
import app.model2.PayType;
import app.ui.spinner.TextSpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterSettingActivity extends LockedActivity implements View.OnClickListener {
    public TextView titleView, text01View, text02View;
    public Spinner costTypeSpinner, currencySpinner;
    public ImageView doneButton, cancelButton, polygon1View, polygon2View;
    public LinearLayout settingLayout;
    public FrameLayout layerView;
    public RecordDatabase databaseHelper;
    /**
     * Runs parallel to the currency spinner items: index i holds the id, name and mark of spinner
     * item i.
     */
    public List<Map<String, String>> currencyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_setting);
        titleView = findViewById(R.id.tv_title);
        text01View = findViewById(R.id.tv_text01);
        text02View = findViewById(R.id.tv_text02);
        costTypeSpinner = findViewById(R.id.sp_costType);
        currencySpinner = findViewById(R.id.sp_currency);
        doneButton = findViewById(R.id.iv_done);
        cancelButton = findViewById(R.id.iv_cancel);
        polygon1View = findViewById(R.id.iv_polygon1);
        polygon2View = findViewById(R.id.iv_polygon2);
        RelativeLayout backgroundLayout = findViewById(R.id.rl_background);
        settingLayout = findViewById(R.id.ll_setting);
        layerView = findViewById(R.id.fl_layer);
        // ↓ Setting OnClick listeners
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The panel and the layer also get this listener, but onClick has no case for them, so
        // their taps reach onClick and do nothing there.
        settingLayout.setOnClickListener(this);
        layerView.setOnClickListener(this);
        // ↓ Setting drawing style
        AppHelper.applyTextColor(titleView, backgroundColor);
        AppHelper.applyTextColor(text01View, backgroundColor);
        AppHelper.applyTextColor(text02View, backgroundColor);
        AppHelper.applyImageTint(doneButton, backgroundColor);
        AppHelper.applyImageTint(cancelButton, backgroundColor);
        AppHelper.applyImageTint(polygon1View, backgroundColor);
        AppHelper.applyImageTint(polygon2View, backgroundColor);
        AppHelper.applyBackgroundColor(settingLayout, headerColor);
        // ↓ Implement animation
        Animation rlAnim = AnimationUtils.loadAnimation(this, R.anim.slide_enter_top_vertical);
        settingLayout.startAnimation(rlAnim);
        rlAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_enter);
        layerView.startAnimation(rlAnim);
        // ↓ Filter setting
        layerView.postDelayed(
                new FilterSettingSetupRunnable(this), settingLayout.getAnimation().getDuration());
        // ↓ User-defined setting
        databaseHelper = new RecordDatabase(this);
        // } Get data list.
        List<String> spdata = new ArrayList<>();
        // The order of items fixes the positions: 0 is all, 1 cash, 2 credit card and 3 transfer.
        // The done handler relies on this order.
        spdata.add(getString(R.string.all));
        spdata.add(getString(R.string.cash));
        spdata.add(getString(R.string.credit_card));
        spdata.add(getString(R.string.transfer));
        // } Set data list.
        TextSpinnerAdapter adapter =
                new TextSpinnerAdapter(FilterSettingActivity.this, R.layout.item_spinner, spdata);
        // } Set adapter for costTypeSpinner object.
        costTypeSpinner.setAdapter(adapter);
        // } Set the position of costTypeSpinner object.
        switch (StatisticsFragment.payFilter.ordinal()) {
            case 0:
                costTypeSpinner.setSelection(1); // Display default singular cash mode.
                break;
            case 1:
                costTypeSpinner.setSelection(2); // Display default singular credit card mode.
                break;
            case 2:
                costTypeSpinner.setSelection(3); // Display default singular transfer mode.
                break;
            case 3:
                costTypeSpinner.setSelection(0); // Display default integrated mode.
                break;
        }
        // } Get data list.
        int index = 0;
        // Only currencies with use_time above 0 are listed, most used first.
        String sqlCommand =
                "SELECT id, name_short, mark\n"
                        + "FROM ekcurr\n"
                        + "WHERE use_time > 0\n"
                        + "ORDER BY use_time DESC";
        Cursor cursor = databaseHelper.database.rawQuery(sqlCommand, new String[0]);
        currencyList = new ArrayList<>();
        List<String> currencyNames = new ArrayList<>();
        // Stays 0 when currentId is not among the rows, so the most used currency is preselected.
        int position = 0;
        while (cursor.moveToNext()) {
            Map<String, String> currency = new HashMap<>();
            currency.put("id", cursor.getString(0));
            currency.put("name", cursor.getString(1));
            currency.put("mark", cursor.getString(2));
            currencyList.add(currency);
            currencyNames.add(cursor.getString(1));
            if (cursor.getString(0).equals(StatisticsFragment.currentId)) position = index;
            index++;
        }
        cursor.close();
        // With only one currency listed, the second polygon is dimmed with iconColor at 30% alpha.
        if (currencyList.size() == 1) {
            AppHelper.applyImageTint(polygon2View, iconColor);
            polygon2View.setAlpha(0.3F);
        }
        // } Set data list.
        TextSpinnerAdapter currencyAdapter =
                new TextSpinnerAdapter(FilterSettingActivity.this, R.layout.item_spinner, currencyNames);
        // } Set adapter for currencySpinner object.
        currencySpinner.setAdapter(currencyAdapter);
        // } Set the position of currencySpinner object.
        currencySpinner.setSelection(position);
    }

    @Override
    public void onClick(View view) {
        if (!AppHelper.isFastClick(view, 1000L))
            switch (view.getId()) {
                case (R.id.iv_cancel):
                    closePage();
                    break;
                case (R.id.iv_done):
                    int payTypePosition = costTypeSpinner.getSelectedItemPosition();
                    int currencyPosition = currencySpinner.getSelectedItemPosition();
                    // The position minus one becomes the code passed to PayType.toPayType: all at
                    // position 0 gives -1, cash at position 1 gives 0, and transfer at position 3
                    // gives 2.
                    StatisticsFragment.payFilter = PayType.toPayType(String.valueOf(payTypePosition - 1));
                    // Spinner positions match currencyList indexes because both were filled in the
                    // same loop.
                    // With no currency used yet the list is empty and the shown currency stays.
                    if (!currencyList.isEmpty()) {
                    StatisticsFragment.currentId = currencyList.get(currencyPosition).get("id");
                    StatisticsFragment.currentName = currencyList.get(currencyPosition).get("name");
                    StatisticsFragment.currentMark = currencyList.get(currencyPosition).get("mark");
                    }
                    StatisticsFragment.countPending = true;
                    StatisticsFragment.needsReload = true;
                    closePage();
                    break;
            }
    }

    // Close page subroutine.
    public final void closePage() {
        // Clearing the layer and done listeners stops another done tap from publishing and closing
        // again during the exit animation.
        layerView.setOnClickListener(null);
        doneButton.setOnClickListener(null);
        Animation rlAnim = AnimationUtils.loadAnimation(this, R.anim.slide_exit_top_vertical);
        settingLayout.startAnimation(rlAnim);
        rlAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_exit);
        layerView.startAnimation(rlAnim);
        // Posted for the length of the exit slide just started, so the finish runnable runs as
        // that slide ends.
        layerView.postDelayed(
                new FilterSettingFinishRunnable(this), settingLayout.getAnimation().getDuration());
    }
}
