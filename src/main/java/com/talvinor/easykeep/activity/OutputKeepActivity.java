package com.talvinor.easykeep.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvinor.easykeep.R;

import e.j.a.d.n.a0;
import e.j.a.d.n.a_2;
import e.j.a.d.n.q;
import e.j.a.d.n.u;

import app.connect.AppHelper;
import app.backup.ExportRunnable;
import app.backup.RecordExporter;
import app.database.RecordDatabase;
import app.model2.ExportFormat;
import app.ui.picker.LoadingDialogFragment;
import app.db.task.DateRangeSelectListener;
import app.db.task.ExportFileOpener;
import app.db.task.OutputKeepTypeSpinnerListener;
import app.lock.ThemedLockActivity;
import app.model.theme.UiHelpers;
import app.ui.spinner.DateSpinnerAdapter;
import app.shared.text.outline.OutlineHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Export screen: the user picks a date range, whether to include a title row, and a format, then
 * writes the records to the Downloads folder path.
 */
public class OutputKeepActivity extends ThemedLockActivity implements View.OnClickListener, m.a.a.c_2 {

    public TextView dateText, dateRangeText, formColorText, formColorHintText;
    public TextView outputTypeText, outputPathTitleText, outputPathText, outputButton;
    public ImageView checkBox;
    public Spinner typeSpinner;
    public LinearLayout backgroundLayout;
    public ConstraintLayout dateLayout, formColorLayout, outputTypeLayout, outputPathLayout;
    public FrameLayout line1Layout, line2Layout, line3Layout, line4Layout;
    public View topBar;

    public String firstDate;
    public String lastDate;
    public String outputPath;

    /**
     * Initial export settings. requestBackupPermissions reads them at export time. The initial
     * true matches the header-colored checkbox tint set in onCreate.
     */
    public boolean checkBoxChecked = true;
    public ExportFormat exportType = ExportFormat.XLSX;

    //==============================================================================================

    @m.a.a.a_2(2)
    private void requestBackupPermissions() {
        // Request code 2 is used both in the annotation above and in the request below, so change
        // them together.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Without both permissions this call only asks for them; no export starts here.
        if (!AppHelper.hasPermissions(this, perms)) {
            AppHelper.requestPermissionsWithMessage(this, getString(R.string.output_permissions), 2, perms);
        }
        else {
            // The settings are copied into the exporter when the button is tapped, so later
            // toggles or spinner changes do not alter an export already running.
            RecordExporter exporter = new RecordExporter(this, firstDate, lastDate);
            exporter.includeTitle = checkBoxChecked;
            exporter.format = exportType;
            exporter.outputDir = outputPath;
            ExportFileOpener fileOpener = new ExportFileOpener(this);
            // A null or empty path only shows the failure toast; no thread is started.
            if (outputPath == null || outputPath.isEmpty()) {
                IOException e = new IOException("未傳入輸出路徑");
                UiHelpers.showToast(this, getString(R.string.output_fail));
            } else {
                // The loading dialog is shown on the UI thread before the worker starts. The
                // export itself runs on a new thread, off the main thread.
                LoadingDialogFragment loadingDialog = UiHelpers.showLoadingDialog(exporter.activity);
                Thread t = new Thread(new ExportRunnable(exporter, fileOpener, loadingDialog));
                t.start();
            }
        }
    }

    @Override
    public void e(int requestCode, List<String> perms) {

    }

    @Override
    public void l(int requestCode, List<String> perms) {

    }

    //==============================================================================================

    @Override
    public void onClick(View v) {

        // A repeat tap reported within 500 ms is dropped, so a quick double tap cannot open two
        // pickers or start two exports.
        if (AppHelper.isRapidClick(v, 500)) {
            return;
        }

        switch (v.getId()) {

            case R.id.cl_date:   //日期選擇
                //顯示日期選擇器
                a0 dateSelector = new a0();
                a_2 calendarConstraints = new a_2.b_2().a();

                // The opening month is worked out only when calendarConstraints.j is unset. openAt
                // is the first selected value if it lies within start..end, else now if it lies
                // within the range, else start. With start=100, end=200, no selection and now=250,
                // openAt becomes 100.
                if (calendarConstraints.j == null) {
                    long start = calendarConstraints.g.l;
                    long end = calendarConstraints.h.l;
                    long openAt;
                    // 已選日期不在範圍內時，改用今天或起始日
                    if (dateSelector.x().isEmpty()
                            || (openAt = dateSelector.x().iterator().next()) < start || openAt > end) {
                        // This branch also runs when the selection is empty; the assignment inside
                        // the condition happens only for a non-empty selection.
                        long now = u.k().l;
                        if (start <= now && now <= end)
                            openAt = now;
                        else
                            openAt = start;
                    }
                    calendarConstraints.j = u.i(openAt); //在這裡設定月曆的起始時間
                }

                q datePicker = new q<>();
                Bundle args = new Bundle();
                args.putInt("OVERRIDE_THEME_RES_ID", R.style.DateRangePicker);
                args.putParcelable("DATE_SELECTOR_KEY", dateSelector);
                args.putParcelable("CALENDAR_CONSTRAINTS_KEY", calendarConstraints);
                args.putInt("TITLE_TEXT_RES_ID_KEY", R.string.choose_date_range_hint);
                args.putCharSequence("TITLE_TEXT_KEY", null);
                args.putInt("INPUT_MODE_KEY", 0);
                datePicker.q0(args);
                datePicker.A0(p(), "MaterialDatePicker");
                datePicker.z0.add(new DateRangeSelectListener(this));
                break;

            case R.id.cl_formColor:   //格式設定
                // Flips the title-row flag. Checked uses headerColor at full alpha; unchecked uses
                // secondaryColor at 0.6 alpha.
                if (checkBoxChecked) {
                    AppHelper.setTint(checkBox, secondaryColor);
                    checkBox.setImageResource(R.drawable.ic_checkbox_notselect);
                    checkBox.setAlpha(0.6f);
                    checkBoxChecked = false;
                } else {
                    AppHelper.setTint(checkBox, headerColor);
                    checkBox.setImageResource(R.drawable.ic_checkbox);
                    checkBox.setAlpha(1f);
                    checkBoxChecked = true;
                }
                break;

            case R.id.cl_outputType:   //輸出類型選擇
                // Tapping anywhere on the row opens the spinner's dropdown.
                typeSpinner.performClick();
                break;

            case R.id.tv_output:   //確定輸出
                requestBackupPermissions();
                break;

            case R.id.iv_left:   //左上返回按鈕
                navigator.navigate(1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_output_keep);

        dateText = findViewById(R.id.tv_date);
        dateRangeText = findViewById(R.id.tv_chooseDateRange);
        formColorText = findViewById(R.id.tv_formColor);
        formColorHintText = findViewById(R.id.tv_formColorHint);
        outputTypeText = findViewById(R.id.tv_outputType);
        outputPathTitleText = findViewById(R.id.tv_outputPathTitle);
        outputPathText = findViewById(R.id.tv_outputPath);
        outputButton = findViewById(R.id.tv_output);
        checkBox = findViewById(R.id.iv_checkBox);
        typeSpinner = findViewById(R.id.sp_outputType);
        backgroundLayout = findViewById(R.id.ll_background);
        dateLayout = findViewById(R.id.cl_date);
        formColorLayout = findViewById(R.id.cl_formColor);
        outputTypeLayout = findViewById(R.id.cl_outputType);
        outputPathLayout = findViewById(R.id.cl_outputPath);
        line1Layout = findViewById(R.id.fl_line01);
        line2Layout = findViewById(R.id.fl_line02);
        line3Layout = findViewById(R.id.fl_line03);
        line4Layout = findViewById(R.id.fl_line04);
        topBar = findViewById(R.id.view_topBar);

        outputButton.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        formColorLayout.setOnClickListener(this);
        outputTypeLayout.setOnClickListener(this);

        // The default target is the public Downloads directory. outputPathLayout gets no click
        // listener, so the path cannot be changed from this screen.
        outputPath = AppHelper.formatPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        outputPathText.setText(outputPath);

        //頁面配色
        AppHelper.setTextColor(dateText, fontColor);
        OutlineHelper.tintTextWithAlpha(secondaryColor, 0.5f, dateRangeText);
        AppHelper.setTextColor(formColorText, fontColor);
        OutlineHelper.tintTextWithAlpha(secondaryColor, 0.5f, formColorHintText);
        AppHelper.setTextColor(outputTypeText, fontColor);
        AppHelper.setTextColor(outputPathTitleText, fontColor);
        OutlineHelper.tintTextWithAlpha(secondaryColor, 0.5f, outputPathText);
        AppHelper.setTextColor(outputButton, backgroundColor);
        AppHelper.setBackgroundColor(outputButton, headerColor);
        AppHelper.setTint(checkBox, headerColor);
        AppHelper.setBackgroundColor(dateLayout, accentColor);
        AppHelper.setRippleColor(dateLayout, secondaryColor);
        AppHelper.setBackgroundColor(formColorLayout, accentColor);
        AppHelper.setRippleColor(formColorLayout, secondaryColor);
        AppHelper.setBackgroundColor(outputTypeLayout, accentColor);
        AppHelper.setRippleColor(outputTypeLayout, secondaryColor);
        AppHelper.setBackgroundColor(outputPathLayout, accentColor);
        AppHelper.setRippleColor(outputPathLayout, secondaryColor);
        AppHelper.setBackgroundColor(backgroundLayout, accentColor);
        OutlineHelper.tintLayoutWithAlpha(secondaryColor, 0.5f, line1Layout);
        OutlineHelper.tintLayoutWithAlpha(secondaryColor, 0.5f, line2Layout);
        OutlineHelper.tintLayoutWithAlpha(secondaryColor, 0.5f, line3Layout);
        OutlineHelper.tintLayoutWithAlpha(secondaryColor, 0.5f, line4Layout);

        TextView topTitleText = topBar.findViewById(R.id.tv_title);
        ImageView topLeftImage = topBar.findViewById(R.id.iv_left);
        ImageView topRightImage = topBar.findViewById(R.id.iv_right);
        FrameLayout topLayout = topBar.findViewById(R.id.fl_topBar);

        AppHelper.setTextColor(topTitleText, backgroundColor);
        AppHelper.setTint(topLeftImage, backgroundColor);
        AppHelper.setTint(topRightImage, backgroundColor);
        AppHelper.setBackgroundColor(topLayout, headerColor);
        topTitleText.setText(R.string.output_keep);
        topLeftImage.setImageResource(R.drawable.ic_chevron_left);
        topLeftImage.setVisibility(View.VISIBLE);
        topRightImage.setVisibility(View.INVISIBLE);
        topRightImage.setPadding((int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this));
        topLeftImage.setOnClickListener(this);

        //日期區間儲存
        RecordDatabase db = new RecordDatabase(this);
        // Dates are stored as yyyyMMdd strings, so ordering the text gives chronological order.
        // The ascending and descending queries yield the earliest and latest record.
        firstDate = db.queryString("SELECT date FROM ekhist ORDER BY date LIMIT 1");
        lastDate =  db.queryString("SELECT date FROM ekhist ORDER BY date DESC LIMIT 1");
        String dateRange = AppHelper.reformatDate(firstDate, "yyyyMMdd", "yyyy-MM-dd") + " ~ " + AppHelper.reformatDate(lastDate, "yyyyMMdd", "yyyy-MM-dd");
        dateRangeText.setText(dateRange);
        // Closed only after both queries have run.
        db.helper.close();

        //Spinner設定
        List<String> outputTypes = Arrays.asList(getResources().getStringArray(R.array.output_type));
        DateSpinnerAdapter spinnerAdapter = new DateSpinnerAdapter(this, R.layout.item_spinner, outputTypes);
        typeSpinner.setAdapter(spinnerAdapter);
        typeSpinner.setOnItemSelectedListener(new OutputKeepTypeSpinnerListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //偵測按下按鈕
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Navigates with code 1 but returns false, so the key event is not marked as handled.
            navigator.navigate(1);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        AppHelper.handlePermissionResult(requestCode, perms, grantResults, this);
    }
}
