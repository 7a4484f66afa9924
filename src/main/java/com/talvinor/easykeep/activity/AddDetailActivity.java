/*
 * Runs the form for entering a new expense record or editing an existing one: an amount keypad, a
 * pay-type toggle, a paged list of kinds with that kind's items, an item name, a remark and a date
 * shown in the title bar. onCreate reads the date and the add or edit mode from the intent,
 * resolves the currency from preferences or the device language, and in edit mode fills the fields
 * from the serialized record. onResume then loads the kinds, and loadItems fills the item list for
 * the chosen kind. Keypad presses build formulaText through appendInput, while moneyValue holds
 * the amount that saveRecord validates and writes to ekhist, together with item and currency usage
 * counts. Database work opens a fresh RecordDatabase and closes its database when it is done.
 */
package com.talvinor.easykeep.activity;

import android.database.Cursor;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.talvinor.easykeep.R;
import com.github.sundeepk.compactcalendarview.AnimationListener;

import app.connect.AppHelper;
import app.db.task.AddDetailAdapter;
import app.db.task.AddDetailKindAdapter;
import app.db.task.ClearAmountListener;
import app.db.task.DatePickListener;
import app.db.task.DeleteRecordListener;
import app.db.task.KeyboardHeightListener;
import app.db.task.KeypadClickListener;
import app.lock.LockedActivity;
import app.backup.AnalyticsTracker;
import app.database.RecordDatabase;
import app.analysis.HomeFragment;
import app.analysis.StatisticsFragment;
import app.model.KeepDetailDto;
import app.model.KeepKindDto;
import app.model.KeepKindItemDto;
import app.ui.picker.DatePicker;
import app.ui.picker.DatePickerDoneListener;
import app.model2.PayType;
import app.model2.UserAction;
import app.model.theme.DetailNavigator;
import app.model.theme.ToastTask;
import app.model.theme.UiHelpers;
import app.adapter.BuyItemAdapter;
import app.adapter.KindPagerAdapter;
import app.ui.KeyboardWatcher;
import app.ui.PageIndicatorDecoration;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddDetailActivity extends LockedActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public static final int defaultType = 0;
    /**
     * This screen's names for LockedActivity's theme colours, set in onCreate: primaryColor and
     * themeColor are headerColor, infoColor is accentColor, utilityColor is fontColor and
     * textColor is backgroundColor (the text drawn on the header colour).
     */
    public String primaryColor, infoColor, utilityColor, themeColor, textColor;
    public AnalyticsTracker analyticsTracker;
    public EditText remarkEdit;
    public View calculatorView;
    /**
     * True when creating a record (intent extra "isAdd", default true); false when editing the
     * record passed as "keepData".
     */
    public boolean isAdding;
    /**
     * Id of the ekcurr row written with the record; null if the currency lookup in onCreate finds
     * no row.
     */
    public String currencyId;
    public ConstraintLayout rootLayout;
    public TextView currencyView;
    /**
     * Record date in yyyyMMdd form, as onCreate's title formatting expects; replaced by the date
     * picker or a scanned result.
     */
    public String selectedDate;
    public PageIndicatorDecoration dividerDecoration;
    public FrameLayout firstLine;
    public FrameLayout secondLine;
    public ImageView polygonIcon;
    public DatePicker datePicker;
    public BuyItemAdapter itemAdapter;
    public ImageView typeIcon;
    public EditText itemEdit;
    public RecyclerView itemList;
    public ImageView doneButton;
    public TextView formulaView;
    public TextView remarkView;
    public String currencyMark;
    public TextView typeView;
    public LinearLayout panelLayout;
    public FrameLayout overlayLayer;
    public NestedScrollView scrollView;
    public com.r0adkll.slidr.model.SlidrInterface slidrInterface;
    public RecordDatabase databaseHelper;
    public KindPagerAdapter kindAdapter;
    public View overlayView;
    public View topBar;
    /**
     * ekhist id of the record being edited; set only in edit mode and used by saveRecord's update.
     */
    public String keepId;
    /**
     * Selected kind id; if still empty at onResume, the first kind by sort order is chosen.
     */
    public String kindId;
    /**
     * Raw keypad text, which may include operators; moneyValue is the plain amount that gets
     * saved.
     */
    public String formulaText;
    public String moneyValue;
    public PayType payType;
    public RecyclerView kindList;
    public TextView titleView;
    public TextView moneyView;
    /**
     * The same list instances are handed to the adapters in onCreate, so reloads clear and refill
     * them in place rather than replacing them.
     */
    public List<KeepKindDto> kinds;
    public List<KeepKindItemDto> items;
    public boolean isPanelShown;
    /**
     * Set after an amount is prefilled from history, so the next digit starts a new amount instead
     * of appending to the prefill.
     */
    public boolean isFreshInput;
    public View.OnClickListener keypadListener;

    /**
     * EasyPermissions reruns this method after request code 1 is granted, so the scanner still
     * opens once the user allows the camera.
     */
    @AfterPermissionGranted(1)
    private void requestCodeQRCodePermissions() {
        String[] perms = {"android.permission.CAMERA"};
        // Without the camera permission, asks for it with a rationale message under request code 1
        // and stops; the scanner opens on a later call.
        if (!AppHelper.hasPermissions(this, perms)) {
            AppHelper.requestPermissions(this,
                    "\u96fb\u5b50\u767c\u7968\u6383\u63cf\u529f\u80fd\u9700\u8981\u76f8\u6a5f\u4f7f\u7528\u6b0a\u9650",
                    1, perms);
            return;
        }
        // Request code 3 ties the scanner's result to the branch in onActivityResult.
        Intent intent = new Intent(this.screenMonitor.activity, QrCodeScannerActivity.class);
        this.screenMonitor.activity.startActivityForResult(intent, 3);
        this.screenMonitor.activity.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    /**
     * Defaults hold until onCreate reads the currency and mode: amount "0", mark "$", cash. The
     * keypad listener is built before any view exists.
     */
    public AddDetailActivity() {
        this.moneyValue = "0";
        this.formulaText = "0";
        this.currencyMark = "$";
        this.payType = PayType.CASH;
        this.kinds = new ArrayList<>();
        this.items = new ArrayList<>();
        this.isPanelShown = false;
        this.isFreshInput = false;
        this.keypadListener = new KeypadClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        primaryColor = headerColor;
        themeColor = headerColor;
        infoColor = accentColor;
        utilityColor = fontColor;
        textColor = backgroundColor;
        setContentView(R.layout.activity_add_detail);
        this.slidrInterface = UiHelpers.attachSlidr(this);
        this.formulaView = findViewById(R.id.tv_formula);
        this.moneyView = findViewById(R.id.tv_money);
        this.typeView = findViewById(R.id.tv_type);
        this.remarkView = findViewById(R.id.tv_remark);
        this.currencyView = findViewById(R.id.tv_currency);
        this.typeIcon = findViewById(R.id.iv_type);
        this.polygonIcon = findViewById(R.id.iv_polygon);
        this.doneButton = findViewById(R.id.iv_done);
        this.itemEdit = findViewById(R.id.et_item);
        this.remarkEdit = findViewById(R.id.et_remark);
        this.kindList = findViewById(R.id.rv_kind);
        this.itemList = findViewById(R.id.rv_item);
        this.rootLayout = findViewById(R.id.cl_background);
        this.scrollView = findViewById(R.id.nsv_scrollView);
        this.firstLine = findViewById(R.id.fl_line01);
        this.secondLine = findViewById(R.id.fl_line02);
        this.topBar = findViewById(R.id.view_topBar);
        this.calculatorView = findViewById(R.id.view_calculator);
        this.moneyView.setOnClickListener(this);
        this.typeIcon.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        // Replaces the inherited screenMonitor; later code uses it for finishWithTransition and
        // for the activity that starts the scanner.
        this.screenMonitor = new DetailNavigator(this);
        this.analyticsTracker = new AnalyticsTracker(this);
        this.selectedDate = getIntent().getStringExtra("selectDate");
        this.isAdding = getIntent().getBooleanExtra("isAdd", true);
        // The 0.3 alpha icon colour is the faded tone used for the formula, hints, divider lines
        // and unselected indicators.
        this.formulaView.setTextColor(AppHelper.withAlpha(Color.parseColor(iconColor), 0.3F));
        AppHelper.setTextColor(this.moneyView, utilityColor);
        AppHelper.setTextColor(this.typeView, utilityColor);
        AppHelper.setTextColor(this.remarkView, utilityColor);
        AppHelper.tintBackground(this.typeIcon, primaryColor);
        AppHelper.setRippleColor(this.typeIcon, iconColor);
        AppHelper.setImageTint(this.typeIcon, backgroundColor);
        AppHelper.setImageTint(this.polygonIcon, utilityColor);
        AppHelper.setImageTint(this.doneButton, backgroundColor);
        AppHelper.tintBackground(this.doneButton, primaryColor);
        AppHelper.setRippleColor(this.doneButton, iconColor);
        AppHelper.setTextColor(this.itemEdit, utilityColor);
        this.itemEdit.setHintTextColor(AppHelper.withAlpha(Color.parseColor(iconColor), 0.3F));
        AppHelper.setCursorColor(this.itemEdit, primaryColor);
        AppHelper.tintBackground(this.itemEdit, infoColor);
        AppHelper.setTextColor(this.remarkEdit, utilityColor);
        this.remarkEdit.setHintTextColor(AppHelper.withAlpha(Color.parseColor(iconColor), 0.3F));
        AppHelper.setCursorColor(this.remarkEdit, primaryColor);
        ((GradientDrawable) this.remarkEdit.getBackground()).setStroke((int) AppHelper.dpToPx(2.0f, this), AppHelper.withAlpha(Color.parseColor(iconColor), 0.3F));
        AppHelper.tintBackground(this.rootLayout, infoColor);
        this.firstLine.setBackgroundColor(AppHelper.withAlpha(Color.parseColor(iconColor), 0.3F));
        AppHelper.setBackgroundColor(this.secondLine, AppHelper.withAlpha(Color.parseColor(iconColor), 0.3F));
        // Kind pages are marked with the header colour for the current page and the faded tone for
        // the others.
        this.dividerDecoration = new PageIndicatorDecoration(Color.parseColor(primaryColor), AppHelper.withAlpha(Color.parseColor(iconColor), 0.3F));
        this.titleView = this.topBar.findViewById(R.id.tv_title);
        ImageView backButton = this.topBar.findViewById(R.id.iv_left);
        ImageView actionButton = this.topBar.findViewById(R.id.iv_right);
        FrameLayout header = this.topBar.findViewById(R.id.fl_topBar);
        AppHelper.setTextColor(this.titleView, backgroundColor);
        AppHelper.setImageTint(backButton, backgroundColor);
        AppHelper.setImageTint(actionButton, backgroundColor);
        AppHelper.tintBackground(header, primaryColor);
        this.titleView.setText(AppHelper.formatDate(this.selectedDate, "yyyyMMdd", "yyyy-MM-dd"));
        backButton.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        // The right header button scans an invoice when adding and deletes the record when
        // editing.
        if (this.isAdding) {
            // The invoice QR scanner is only offered in Taiwan
            if (Locale.getDefault().getCountry().equals("TW")) {
                actionButton.setImageResource(R.drawable.ic_qr_code);
                actionButton.setPadding((int) AppHelper.dpToPx(8.0f, this), (int) AppHelper.dpToPx(8.0f, this), (int) AppHelper.dpToPx(8.0f, this), (int) AppHelper.dpToPx(8.0f, this));
            } else {
                // Outside Taiwan the button is hidden and made unclickable, so no scan can be
                // started there.
                actionButton.setVisibility(View.INVISIBLE);
                actionButton.setClickable(false);
            }
        } else {
            actionButton.setImageResource(R.drawable.ic_delete);
            actionButton.setClickable(true);
        }
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        this.titleView.setOnClickListener(this);
        new KeyboardWatcher(this).listener = new KeyboardHeightListener(this);
        // The "curr" preference stores an ekcurr id; an empty value means none has been chosen
        // yet.
        String s = getSharedPreferences("curr", MODE_PRIVATE).getString("curr", "");
        this.databaseHelper = new RecordDatabase(this);
        if (s.isEmpty()) {
            // Pick a default currency from the device language
            String lang = Locale.getDefault().getLanguage();
            String line = "SELECT id FROM ekcurr WHERE name_short = ?";
            switch (lang) {
                case "ja":
                    s = this.databaseHelper.queryString(line, "JPY");
                    break;
                case "ko":
                    s = this.databaseHelper.queryString(line, "KRW");
                    break;
                case "zh":
                    s = this.databaseHelper.queryString(line, "TWD");
                    break;
                default:
                    s = this.databaseHelper.queryString(line, "USD");
                    break;
            }
            // Storing the language-based choice means later launches skip this lookup.
            AppHelper.putPreference(this, "curr", s);
        }
        // If no row matches, currencyId stays null and the mark stays "$"; with a match the amount
        // shows as mark plus "0", e.g. "$0".
        Cursor cursor = this.databaseHelper.database.rawQuery("SELECT name_short, mark FROM ekcurr WHERE id = ?", new String[]{s});
        while (cursor.moveToNext()) {
            this.currencyId = s;
            this.currencyMark = cursor.getString(1);
            this.currencyView.setText(cursor.getString(0));
            this.moneyView.setText(this.currencyMark + this.formulaText);
        }
        cursor.close();
        // Closed right away; saveRecord opens its own helper later.
        this.databaseHelper.database.close();
        // Edit mode overrides the currency just loaded with the record's own currency, amount, pay
        // type and kind.
        if (!this.isAdding) {
            KeepDetailDto data = (KeepDetailDto) getIntent().getSerializableExtra("keepData");
            if (data != null) {
                this.keepId = data.getId();
                // Both start as the stored cost, so an untouched amount is saved unchanged.
                this.formulaText = this.moneyValue = data.getCost();
                this.currencyMark = data.getCurrency();
                this.currencyId = data.getCurrId();
                this.payType = data.getPayType();
                this.kindId = data.getKindId();
                updateTypeView();
                this.moneyView.setText(this.currencyMark + AppHelper.formatMoney(this.moneyValue));
                this.currencyView.setText(data.getCurrName());
                this.itemEdit.setText(data.getItemName());
                this.remarkEdit.setText(data.getRemark());
            }
        }
        View view = this.calculatorView;
        TextView tvZero = view.findViewById(R.id.tv_0);
        TextView tvOne = view.findViewById(R.id.tv_1);
        TextView tvTwo = view.findViewById(R.id.tv_2);
        TextView tvThree = view.findViewById(R.id.tv_3);
        TextView tvFour = view.findViewById(R.id.tv_4);
        TextView tvFive = view.findViewById(R.id.tv_5);
        TextView tvSix = view.findViewById(R.id.tv_6);
        TextView tvSeven = view.findViewById(R.id.tv_7);
        TextView tvEight = view.findViewById(R.id.tv_8);
        TextView tvNine = view.findViewById(R.id.tv_9);
        TextView tvDot = view.findViewById(R.id.tv_dot);
        ImageView ivback = view.findViewById(R.id.iv_backspace);
        ImageView ivAdd = view.findViewById(R.id.iv_add);
        ImageView ivMinus = view.findViewById(R.id.iv_minus);
        ImageView ivDone = view.findViewById(R.id.iv_check);
        ImageView ivPolygon = view.findViewById(R.id.iv_polygon);
        LinearLayout currencyInfo = view.findViewById(R.id.ll_currency);
        styleKey(tvZero);
        styleKey(tvOne);
        styleKey(tvTwo);
        styleKey(tvThree);
        styleKey(tvFour);
        styleKey(tvFive);
        styleKey(tvSix);
        styleKey(tvSeven);
        styleKey(tvEight);
        styleKey(tvNine);
        styleKey(tvZero);
        styleKey(tvDot);
        styleKeyIcon(ivback);
        styleKeyIcon(ivAdd);
        styleKeyIcon(ivMinus);
        styleKeyIcon(ivDone);
        AppHelper.setTextColor(this.currencyView, backgroundColor);
        AppHelper.setImageTint(ivPolygon, backgroundColor);
        AppHelper.tintBackground(currencyInfo, primaryColor);
        AppHelper.setRippleColor(currencyInfo, iconColor);
        AppHelper.tintBackground(view, primaryColor);
        // Every digit, operator, check and currency key goes through the one keypadListener, which
        // tells them apart.
        tvOne.setOnClickListener(this.keypadListener);
        tvTwo.setOnClickListener(this.keypadListener);
        tvThree.setOnClickListener(this.keypadListener);
        tvFour.setOnClickListener(this.keypadListener);
        tvFive.setOnClickListener(this.keypadListener);
        tvSix.setOnClickListener(this.keypadListener);
        tvSeven.setOnClickListener(this.keypadListener);
        tvEight.setOnClickListener(this.keypadListener);
        tvNine.setOnClickListener(this.keypadListener);
        tvZero.setOnClickListener(this.keypadListener);
        tvDot.setOnClickListener(this.keypadListener);
        ivback.setOnClickListener(this.keypadListener);
        ivAdd.setOnClickListener(this.keypadListener);
        ivMinus.setOnClickListener(this.keypadListener);
        ivDone.setOnClickListener(this.keypadListener);
        currencyInfo.setOnClickListener(this.keypadListener);
        // A long press on backspace is handled separately, by ClearAmountListener.
        ivback.setOnLongClickListener(new ClearAmountListener(this));
        // Both lists scroll sideways.
        LinearLayoutManager kindLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Only the kind list snaps a page at a time; the item list scrolls freely.
        new PagerSnapHelper().attachToRecyclerView(this.kindList);
        this.kindList.setLayoutManager(kindLayoutManager);
        this.itemList.setLayoutManager(itemLayoutManager);
        this.kindList.addItemDecoration(this.dividerDecoration);
        // The activity is passed twice, as context and as the owner the adapters call back into.
        this.kindAdapter = new AddDetailKindAdapter(this, this, this.kinds);
        this.kindList.setAdapter(this.kindAdapter);
        this.itemAdapter = new AddDetailAdapter(this, this, this.items);
        this.itemList.setAdapter(this.itemAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each press of the back key closes only the topmost layer: first an open date picker,
        // then the panel, and only then the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Checking the picker's visible flag lets a picker that is already closed fall through
            // to the next layer.
            if (this.datePicker != null && this.datePicker.visible) {
                this.datePicker.animateVisibility(false);
            } else if (this.isPanelShown) {
                togglePanel(false);
            } else {
                screenMonitor.finishWithTransition(1);
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Taps on the same view within 500 ms are dropped, so a double tap cannot save twice or
        // open two pickers.
        if (!AppHelper.isFastClick(view, 500L)) {
            switch (view.getId()) {
                // The overlay gets this listener only after its fade-in ends (see togglePanel); a
                // tap closes the panel only if it is shown.
                case R.id.fl_layer:
                    if (this.isPanelShown) {
                        togglePanel(false);
                        return;
                    }
                    return;
                case R.id.iv_done:
                    saveRecord();
                    return;
                case R.id.iv_left:
                    screenMonitor.finishWithTransition(1);
                    return;
                case R.id.iv_right:
                    if (this.isAdding) {
                        requestCodeQRCodePermissions();
                    } else {
                        new DeleteRecordListener(this, this, getString(R.string.delete_record_notice));
                    }
                    return;
                case R.id.iv_type:
                    // Each tap moves to the next PayType and refreshes the icon and label.
                    this.payType = PayType.next(this.payType);
                    updateTypeView();
                    return;
                case R.id.tv_money:
                    // Tapping the amount hides the soft keyboard so the keypad is not covered
                    // while an item or remark field has focus.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        return;
                    }
                    return;
                case R.id.tv_title:
                    // The picker starts at the current date; its done button goes through
                    // DatePickListener. Keeping it in datePicker lets the back key close it.
                    DatePicker picker = new DatePicker(this);
                    picker.selectedDate = this.selectedDate;
                    DatePickListener dateListener = new DatePickListener(this);
                    picker.doneButton.setOnClickListener(new DatePickerDoneListener(picker, dateListener));
                    this.datePicker = picker;
                    picker.show(this.rootLayout);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Keypad keys invert the form colours: header colour behind, backgroundColor for the text,
     * with an iconColor ripple.
     */
    public final void styleKey(TextView view) {
        AppHelper.setTextColor(view, backgroundColor);
        AppHelper.tintBackground(view, primaryColor);
        AppHelper.setRippleColor(view, iconColor);
    }

    public final void styleKeyIcon(ImageView view) {
        AppHelper.setImageTint(view, backgroundColor);
        AppHelper.tintBackground(view, primaryColor);
        AppHelper.setRippleColor(view, iconColor);
    }

    // Slides the panel up or down and fades the overlay layer in or out
    public final void togglePanel(boolean isShow) {
        // Showing slides the panel from the screen bottom to 310dp above it in 500 ms; at 2000px
        // height and density 3 it stops at 2000 - 930 = 1070px.
        if (isShow) {
            this.isPanelShown = true;
            ObjectAnimator moveUp = ObjectAnimator.ofFloat(this.panelLayout, "translationY", new float[]{AppHelper.getScreenHeight(this), AppHelper.getScreenHeight(this) - AppHelper.dpToPx(310.0f, this)});
            moveUp.setDuration(500);
            moveUp.start();
            this.overlayLayer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_enter));
            // The overlay's click listener is attached only when the fade-in ends, so a tap during
            // the fade cannot close the panel half-shown.
            this.overlayLayer.getAnimation().setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                    AddDetailActivity.this.overlayLayer.setOnClickListener(AddDetailActivity.this);
                }
            });
            return;
        }
        this.isPanelShown = false;
        ObjectAnimator moveDown = ObjectAnimator.ofFloat(this.panelLayout, "translationY", new float[]{AppHelper.getScreenHeight(this) - AppHelper.dpToPx(310.0f, this), AppHelper.getScreenHeight(this)});
        moveDown.setDuration(500);
        moveDown.start();
        // On hiding, the listener is removed at once so repeated taps cannot start a second close.
        this.overlayLayer.setOnClickListener(null);
        this.overlayLayer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_exit));
        this.overlayLayer.getAnimation().setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // When the fade-out ends, the overlay view is removed from the root layout and
                // this listener is cleared.
                AddDetailActivity.this.overlayLayer.getAnimation().setAnimationListener(null);
                AddDetailActivity.this.rootLayout.removeView(AddDetailActivity.this.overlayView);
            }
        });
    }

    public final void saveRecord() {
        String savedItemId;
        ContentValues values;
        String id;
        // Checks run in order: no amount, then an empty item name, then more than 999,999,999;
        // each failure shows a toast and saves nothing. Only the exact string "0" counts as no
        // amount.
        if (this.moneyValue.equals("0")) {
            runOnUiThread(new ToastTask(this, getString(R.string.please_key_money)));
        } else if (this.itemEdit.getText().toString().isEmpty()) {
            runOnUiThread(new ToastTask(this, getString(R.string.please_enter_name)));
        } else if (Double.parseDouble(this.moneyValue) > 999999999.0d) {
            runOnUiThread(new ToastTask(this, getString(R.string.money_too_large)));
        } else {
            this.databaseHelper = new RecordDatabase(this);
            // Items are keyed by name within a kind; a new name inserts a row with use_count 1 and
            // reads back its id, while a known name gets its count raised.
            String itemId = this.databaseHelper.queryString("SELECT id FROM ekitem\nWHERE name = ?\nAND kind_id = ?\nLIMIT 1;", this.itemEdit.getText().toString(), this.kindId);
            if (itemId == null || itemId.isEmpty()) {
                values = new ContentValues();
                values.put("kind_id", this.kindId);
                values.put("name", this.itemEdit.getText().toString());
                values.put("use_count", 1);
                this.databaseHelper.insertRow("ekitem", values);
                savedItemId = this.databaseHelper.queryString("SELECT id FROM ekitem\nWHERE name = ?\nAND kind_id = ?\nLIMIT 1;", this.itemEdit.getText().toString(), this.kindId);
            } else {
                this.databaseHelper.database.execSQL("UPDATE ekitem SET use_count = use_count + 1\nWHERE id = ?;", new String[]{itemId}, null);
                savedItemId = itemId;
            }
            // Currency usage rises on every save; in edit mode the block below undoes the old
            // record's count.
            this.databaseHelper.database.execSQL("UPDATE ekcurr SET use_time = use_time + 1\nWHERE id = ?;", new String[]{this.currencyId}, null);
            values = new ContentValues();
            values.put("item_id", savedItemId);
            values.put("curr_id", this.currencyId);
            values.put("date", this.selectedDate);
            values.put("pay", this.payType.getCode());
            values.put("money", this.moneyValue);
            values.put("remark", this.remarkEdit.getText().toString());
            // The save time is stored to the minute: seconds are cut from yyyyMMddHHmmss.
            values.put("record_date", AppHelper.formatDate(AppHelper.currentDateTime(), "yyyyMMddHHmmss", "yyyyMMddHHmm"));
            values.put("longitude", 0);
            values.put("latitude", 0);
            values.put("upload", 0);
            if (this.isAdding) {
                this.databaseHelper.insertRow("ekhist", values);
                this.analyticsTracker.logEvent(UserAction.INSERT_KEEP);
            } else {
                // Undo the usage counts of the record's previous item and currency
                id = this.databaseHelper.queryString("SELECT item_id FROM ekhist WHERE id = ?", this.keepId);
                this.databaseHelper.database.execSQL("UPDATE ekitem SET use_count = use_count - 1\nWHERE id = ?;", new String[]{id}, null);
                id = this.databaseHelper.queryString("SELECT curr_id FROM ekhist WHERE id = ?", this.keepId);
                this.databaseHelper.database.execSQL("UPDATE ekcurr SET use_time = use_time - 1\nWHERE id = ?;", new String[]{id}, null);
                this.databaseHelper.database.update("ekhist", values, "id = ?", new String[]{this.keepId});
                this.analyticsTracker.logEvent(UserAction.UPDATE_KEEP);
            }
            this.databaseHelper.database.close();
            // These flags make the home and statistics screens reload after the record changes.
            HomeFragment.needsRefresh = true;
            StatisticsDetailActivity.needsReload = true;
            StatisticsFragment.needsReload = true;
            this.screenMonitor.finishWithTransition(1);
        }
    }

    /**
     * Builds formulaText. If the last prefill is still fresh and a number arrives, it restarts
     * from "0". A number replaces a lone "0" ("0"+"5" gives "5") and is appended otherwise
     * ("12"+"3" gives "123").
     */
    public final void appendInput(String input) {
        if (this.isFreshInput && AppHelper.isNumber(input)) {
            this.formulaText = "0";
        }
        this.isFreshInput = false;
        if (input.equals("0") && !this.formulaText.equals("0")) {
            this.formulaText += "0";
        } else if (AppHelper.isNumber(input) && this.formulaText.equals("0")) {
            this.formulaText = input;
        } else if (AppHelper.isNumber(input)) {
            this.formulaText += input;
        } else if (AppHelper.isNumber(this.formulaText.substring(this.formulaText.length() - 1))) {
            this.formulaText += input;
            if (!input.equals(".")) {
                this.formulaView.setVisibility(View.VISIBLE);
            }
        }
        // The formula view is redrawn even when the input was dropped.
        this.formulaView.setText(this.formulaText);
    }

    public final void updateTypeView() {
        // The mapping follows PayType's declaration order: ordinal 1 is credit card, 2 is
        // transfer, and anything else, including 0, shows cash.
        int ordinal = this.payType.ordinal();
        if (ordinal == 1) {
            this.typeIcon.setImageResource(R.drawable.ic_credit_card);
            this.typeView.setText(getString(R.string.credit_card));
        } else if (ordinal == 2) {
            this.typeIcon.setImageResource(R.drawable.ic_transfer);
            this.typeView.setText(getString(R.string.transfer));
        } else {
            this.typeIcon.setImageResource(R.drawable.ic_cash);
            this.typeView.setText(getString(R.string.cash));
        }
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the scanner started in requestCodeQRCodePermissions; its date, cost
        // and remark replace the form's values.
        if (requestCode == 3 && data != null) {
            this.selectedDate = data.getStringExtra("date");
            this.moneyValue = data.getStringExtra("cost");
            this.remarkEdit.setText(data.getStringExtra("remark"));
            this.formulaText = this.moneyValue;
            this.titleView.setText(AppHelper.formatDate(this.selectedDate, "yyyyMMdd", "yyyy-MM-dd"));
            // The scanned cost is a plain amount, so the formula line is hidden and the amount is
            // shown without money formatting.
            this.formulaView.setVisibility(View.GONE);
            this.moneyView.setText(this.currencyMark + this.moneyValue);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RecordDatabase database = new RecordDatabase(this);
        // Kinds are reloaded on every resume in sort order, so changes made on other screens
        // appear here.
        Cursor c = database.database.rawQuery("SELECT id, name, icon, color FROM ekkind\nORDER BY sort", new String[0]);
        this.kinds.clear();
        while (c.moveToNext()) {
            KeepKindDto item = new KeepKindDto();
            item.setId(c.getString(0));
            item.setName(c.getString(1));
            item.setIcon(c.getString(2));
            item.setColor(c.getString(3));
            // With no kind chosen yet, the first row is marked selected; otherwise the row
            // matching kindId is.
            if (this.kindId == null || this.kindId.isEmpty()) {
                item.setIsClick(c.isFirst());
            } else {
                item.setIsClick(c.getString(0).equals(this.kindId));
            }
            this.kinds.add(item);
        }
        if (this.kindId == null || this.kindId.isEmpty()) {
            // ekkind must have at least one row here, or get(0) throws.
            this.kindId = this.kinds.get(0).getId();
        }
        this.kindAdapter.notifyDataSetChanged();
        c.close();
        database.database.close();
        // Items depend on kindId, so they load only after the kind is settled.
        loadItems();
    }

    public final void loadItems() {
        this.items.clear();
        RecordDatabase database = new RecordDatabase(this);
        // Items of the current kind are listed most used first, with ties in id order; counts 5,
        // 2, 2 for ids 9, 3, 7 list as 9, 3, 7.
        Cursor c = database.database.rawQuery("SELECT id, name FROM ekitem\nWHERE kind_id = ?\nORDER BY use_count DESC, id;", new String[]{this.kindId});
        while (c.moveToNext()) {
            KeepKindItemDto item = new KeepKindItemDto();
            item.setId(c.getString(0));
            item.setName(c.getString(1));
            this.items.add(item);
        }
        this.itemAdapter.notifyDataSetChanged();
        c.close();
        database.database.close();
    }

    /**
     * Required by EasyPermissions.PermissionCallbacks; neither grant nor denial does anything
     * here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result is forwarded, with this activity, to
        // AppHelper.handlePermissionsResult.
        AppHelper.handlePermissionsResult(requestCode, permissions, grantResults, this);
    }

    // Prefills the amount with the last money recorded for the chosen item
    public static void loadLastMoney(AddDetailActivity activity, String itemId) {
        // Prefills only while no amount has been typed, so a chosen item never overwrites an
        // amount the user entered.
        if (activity.formulaText.equals("0")) {
            // Marked fresh before the lookup, so the next digit in appendInput replaces the
            // prefill rather than extending it.
            activity.isFreshInput = true;
            activity.databaseHelper = new RecordDatabase(activity);
            // The newest ekhist row for the item, by highest id, gives the amount; for example,
            // 120 from the last lunch fills in "120".
            String lastRecord = activity.databaseHelper.queryString("SELECT money FROM ekhist\nWHERE item_id = ?\nORDER BY id DESC\nLIMIT 1;", itemId);
            if (lastRecord != null && !lastRecord.isEmpty()) {
                activity.formulaText = lastRecord;
                activity.moneyValue = lastRecord;
                activity.moneyView.setText(activity.currencyMark + AppHelper.formatMoney(activity.moneyValue));
            } else {
                // With no history, the amount stays "0" and the display is left as it was.
                activity.formulaText = "0";
                activity.moneyValue = "0";
            }
            activity.databaseHelper.database.close();
        }
    }
}
