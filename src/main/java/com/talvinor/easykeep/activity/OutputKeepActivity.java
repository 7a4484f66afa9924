/*
 * Lets the user export stored records to a file. The screen shows the export's date span, a
 * styling toggle, a format choice and the destination folder; when the user confirms, it builds a
 * RecordExporter and runs it on a background thread. onCreate finds the views and colours them
 * from the inherited theme colours. It also points outputPath at the public Downloads directory
 * and reads the earliest and latest ekhist dates into firstDate and lastDate. The date picker
 * listener, the spinner listener and the permission callbacks all receive this activity itself.
 * The export reads firstDate, lastDate, checkBoxChecked, exportType and outputPath only when
 * requestBackupPermissions runs.
 */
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
import androidx.core.util.Pair;

import com.talvinor.easykeep.R;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;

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
import app.util.SqlHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class OutputKeepActivity extends ThemedLockActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * View references filled by findViewById in onCreate; they stay null until then, so nothing
     * may use them before setContentView has run.
     */
    public TextView dateText, dateRangeText, formColorText, formColorHintText;
    public TextView outputTypeText, outputPathTitleText, outputPathText, outputButton;
    public ImageView checkBox;
    public Spinner typeSpinner;
    public LinearLayout backgroundLayout;
    public ConstraintLayout dateLayout, formColorLayout, outputTypeLayout, outputPathLayout;
    /**
     * Thin divider rows, given the half-faded secondary colour in onCreate.
     */
    public FrameLayout line1Layout, line2Layout, line3Layout, line4Layout;
    public View topBar;

    /**
     * Earliest date in ekhist, in the yyyyMMdd form that onCreate reformats for display; handed to
     * the exporter as the start bound.
     */
    public String firstDate;
    /**
     * Latest date in ekhist, in the same form; handed to the exporter as the end bound.
     */
    public String lastDate;
    /**
     * Destination directory handed to the exporter; requestBackupPermissions refuses to export
     * when it is null or empty.
     */
    public String outputPath;
    /**
     * This screen's name for the theme's iconColor (lines, ripples, faded hints), set in onCreate.
     */
    public String secondaryColor;

    /**
     * Whether the export is styled. It starts true to match the filled, header-tinted checkbox
     * drawn in onCreate, and flips on each tap of the format row.
     */
    public boolean checkBoxChecked = true;
    /**
     * Format handed to the exporter; XLSX unless it is changed before the export starts.
     */
    public ExportFormat exportType = ExportFormat.XLSX;

    //==============================================================================================

    @AfterPermissionGranted(2)
    private void requestBackupPermissions() {
        // Both storage permissions are checked together. If either is missing, the request is made
        // with code 2, matching @AfterPermissionGranted(2), so EasyPermissions can call this
        // method again once both are granted and the export branch runs.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!AppHelper.hasPermissions(this, perms)) {
            AppHelper.requestPermissionsWithMessage(this, getString(R.string.output_permissions), 2, perms);
        }
        else {
            // The exporter gets the current field values here, so reassigning these fields
            // afterwards does not change an export already set up.
            RecordExporter exporter = new RecordExporter(this, firstDate, lastDate);
            exporter.styled = checkBoxChecked;
            exporter.format = exportType;
            exporter.outputDir = outputPath;
            ExportFileOpener fileOpener = new ExportFileOpener(this);
            // A missing destination only shows the failure toast, so no loading dialog or thread
            // is started.
            if (outputPath == null || outputPath.isEmpty()) {
                IOException e = new IOException("未傳入輸出路徑");
                UiHelpers.showToast(this, getString(R.string.output_fail));
            } else {
                // The loading dialog is shown on the UI thread before the thread starts, and it is
                // passed to ExportRunnable together with the file opener.
                LoadingDialogFragment loadingDialog = UiHelpers.showLoadingDialog(exporter.activity);
                // The export runs on a new plain thread, which keeps file writing off the main
                // thread; each call that reaches here starts its own thread.
                Thread t = new Thread(new ExportRunnable(exporter, fileOpener, loadingDialog));
                t.start();
            }
        }
    }

    /**
     * Both permission callbacks are empty; any reaction to the result lies in
     * AppHelper.handlePermissionResult and the annotated method.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    //==============================================================================================

    @Override
    public void onClick(View v) {

        // A tap that AppHelper.isRapidClick flags, with 500 as its interval, is dropped before any
        // branch runs.
        if (AppHelper.isRapidClick(v, 500)) {
            return;
        }

        // Views are told apart by id: the four rows, the output button and the top bar's back
        // arrow all share this listener.
        switch (v.getId()) {

            case R.id.cl_date:   //日期選擇
                //顯示日期選擇器
                // Default constraints: the picker opens at the selected start if it lies within
                // start..end, else at today if it lies within the range, else at start.
                MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
                // An empty CalendarConstraints builder sets no start or end bound, so any date can
                // be picked.
                builder.setCalendarConstraints(new CalendarConstraints.Builder().build());
                builder.setTheme(R.style.DateRangePicker);
                builder.setTitleText(R.string.choose_date_range_hint);
                MaterialDatePicker<Pair<Long, Long>> datePicker = builder.build();
                datePicker.show(getSupportFragmentManager(), "MaterialDatePicker");
                // The listener receives this activity; the chosen range comes back through it, not
                // through a return value.
                datePicker.addOnPositiveButtonClickListener(new DateRangeSelectListener(this));
                break;

            case R.id.cl_formColor:   //格式設定
                // Flips checkBoxChecked and the checkbox look together. Off uses the secondary
                // colour, the empty drawable and 0.6 alpha; on restores the header tint, the
                // filled drawable and full alpha, as set in onCreate.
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
                // A tap anywhere on the row opens the spinner's dropdown, as if the spinner itself
                // were tapped.
                typeSpinner.performClick();
                break;

            case R.id.tv_output:   //確定輸出
                requestBackupPermissions();
                break;

            case R.id.iv_left:   //左上返回按鈕
                // Same navigation call as the hardware back key in onKeyDown.
                navigator.navigate(1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Copied after super.onCreate, so it takes whatever value iconColor holds by then.
        secondaryColor = iconColor;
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

        // The output path row gets no click listener here, so the folder shown cannot be changed
        // from this screen.
        outputButton.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        formColorLayout.setOnClickListener(this);
        outputTypeLayout.setOnClickListener(this);

        // The export goes to the public Downloads directory; the path returned by ensureDirectory,
        // not the raw path, is both shown and used by the export.
        outputPath = AppHelper.ensureDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        outputPathText.setText(outputPath);

        //頁面配色
        AppHelper.setTextColor(dateText, fontColor);
        // Hints and the path use the secondary colour faded by 0.5, while titles use fontColor, so
        // values read lighter than their labels.
        SqlHelper.applyFadedTextColor(secondaryColor, 0.5f, dateRangeText);
        AppHelper.setTextColor(formColorText, fontColor);
        SqlHelper.applyFadedTextColor(secondaryColor, 0.5f, formColorHintText);
        AppHelper.setTextColor(outputTypeText, fontColor);
        AppHelper.setTextColor(outputPathTitleText, fontColor);
        SqlHelper.applyFadedTextColor(secondaryColor, 0.5f, outputPathText);
        // The output button inverts the scheme: the background colour as text on a header-coloured
        // fill.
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
        // The four divider lines share the faded secondary colour used by the hint texts.
        SqlHelper.applyFadedBackground(secondaryColor, 0.5f, line1Layout);
        SqlHelper.applyFadedBackground(secondaryColor, 0.5f, line2Layout);
        SqlHelper.applyFadedBackground(secondaryColor, 0.5f, line3Layout);
        SqlHelper.applyFadedBackground(secondaryColor, 0.5f, line4Layout);

        // The top bar is an included layout, so its parts are looked up inside topBar rather than
        // the activity root.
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
        // INVISIBLE rather than GONE keeps the right icon's space in the layout.
        topRightImage.setVisibility(View.INVISIBLE);
        // Sets 5 dp of padding on every side, converted to pixels by AppHelper.dpToPx and cast to
        // int.
        topRightImage.setPadding((int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this));
        topLeftImage.setOnClickListener(this);

        //日期區間儲存
        RecordDatabase db = new RecordDatabase(this);
        // Sorting by date ascending and then descending, each with LIMIT 1, gives the oldest and
        // newest stored dates; this relies on yyyyMMdd values sorting in date order.
        firstDate = db.queryString("SELECT date FROM ekhist ORDER BY date LIMIT 1");
        lastDate =  db.queryString("SELECT date FROM ekhist ORDER BY date DESC LIMIT 1");
        // Each end is rewritten from yyyyMMdd to yyyy-MM-dd, and the two are joined with " ~ ", so
        // two eight-digit values become two dashed dates with a tilde between them.
        String dateRange = AppHelper.reformatDate(firstDate, "yyyyMMdd", "yyyy-MM-dd") + " ~ " + AppHelper.reformatDate(lastDate, "yyyyMMdd", "yyyy-MM-dd");
        // With no records there is no span: the label keeps its hint instead of "null ~ null".
        if (!firstDate.isEmpty()) dateRangeText.setText(dateRange);
        // Closes the database helper once both queries are done; the two dates are already held as
        // strings.
        db.helper.close();

        //Spinner設定
        List<String> outputTypes = Arrays.asList(getResources().getStringArray(R.array.output_type));
        DateSpinnerAdapter spinnerAdapter = new DateSpinnerAdapter(this, R.layout.item_spinner, outputTypes);
        typeSpinner.setAdapter(spinnerAdapter);
        // Selection changes go to a listener that receives this activity.
        typeSpinner.setOnItemSelectedListener(new OutputKeepTypeSpinnerListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //偵測按下按鈕
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back uses the same navigation as the top bar arrow.
            navigator.navigate(1);
        }
        // Returns false for every key without calling super, so the base class's own key handling
        // is skipped here.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // After the platform call, the result goes to AppHelper along with this activity, which
        // implements the EasyPermissions callbacks above.
        AppHelper.handlePermissionResult(requestCode, perms, grantResults, this);
    }
}
