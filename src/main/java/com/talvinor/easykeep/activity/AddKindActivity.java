/*
 * Creates a new expense or income kind, or edits an existing one, as chosen by the isAdd extra,
 * and writes the result to the ekkind table. onCreate reads the extras, paints the form with the
 * base class's theme colours and, in edit mode, pre-fills name, icon, colour, type and sort order.
 * The icon and colour pickers are handed this activity, and iconRes, selectedColor and isCost are
 * read when Save is tapped. Save checks the name and icon, inserts or updates the row, flags the
 * home and statistics fragments and goes back one page; in edit mode a non-default kind also gets
 * a delete icon that opens a list of the other kinds.
 */
package com.talvinor.easykeep.activity;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SqlHelper;
import app.connect.AppHelper;
import app.analysis.HomeFragment;
import app.analysis.StatisticsFragment;
import app.database.RecordDatabase;
import app.db.task.AddKindColorPicker;
import app.db.task.AddKindIconPicker;
import app.db.task.AddKindTransferAdapter;
import app.lock.ThemedLockActivity;
import app.model.theme.DetailNavigator;
import app.model.theme.ToastTask;

import com.talvinor.easykeep.R;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AddKindActivity extends ThemedLockActivity implements View.OnClickListener {
    // 定義控件
    public TextView kindNameLabel, iconLabel, colorLabel, isCostLabel, costTab, incomeTab, saveButton;
    public EditText kindNameInput;
    public ImageView iconImage, colorImage, firstChevron, secondChevron;
    public LinearLayout backgroundLayout;
    public FrameLayout firstLine, secondLine, thirdLine, fourthLine, iconButton, colorButton;

    // 定義控件 (標題):
    public View topBar;

    // 定義共用變數
    public boolean isAdd;
    /**
     * bundle holds the launch extras, and isAdd is read from them; false selects edit mode, which
     * reads id, icon, color, isDefault, sort, name and isCost from the same extras, so an edit
     * launch must supply all of them.
     */
    public Bundle bundle;
    /**
     * The colour is a string that is later given to Color.parseColor, so it must be in a format
     * that method accepts, such as #RRGGBB; it starts as the header colour and in edit mode
     * becomes the stored kind colour.
     */
    public String selectedColor;

    // 定義變數, 用以更新資料
    public String kindId;
    /**
     * These mirror ekkind columns as strings: isCost and isDefault are "1" or "0", and sortOrder
     * is set only in edit mode, where it is written back unchanged.
     */
    public String isDefault, isCost, sortOrder;
    /**
     * Holds a drawable resource id, where 0 means no icon has been chosen yet, which blocks
     * saving.
     */
    public int iconRes;

    // 設定初始值
    {
        // A new kind starts as an expense ("1"), with no icon and not default; isDefault is only
        // reassigned on the edit path, so every kind added here is saved with is_default "0".
        isCost = "1";
        iconRes = 0;
        isDefault = "0";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_kind);
        // 獲取控件 (內文):
        kindNameLabel = findViewById(R.id.tv_kindName);
        iconLabel = findViewById(R.id.tv_icon);
        colorLabel = findViewById(R.id.tv_color);
        isCostLabel = findViewById(R.id.tv_isCostKind);
        costTab = findViewById(R.id.tv_cost);
        incomeTab = findViewById(R.id.tv_income);
        saveButton = findViewById(R.id.tv_save);
        kindNameInput = findViewById(R.id.et_kindName);
        iconImage = findViewById(R.id.iv_icon);
        colorImage = findViewById(R.id.iv_color);
        firstChevron = findViewById(R.id.iv_chevronRight01);
        secondChevron = findViewById(R.id.iv_chevronRight02);
        backgroundLayout = findViewById(R.id.ll_background);
        firstLine = findViewById(R.id.fl_line01);
        secondLine = findViewById(R.id.fl_line02);
        thirdLine = findViewById(R.id.fl_line03);
        fourthLine = findViewById(R.id.fl_line04);
        iconButton = findViewById(R.id.fl_icon);
        colorButton = findViewById(R.id.fl_color);
        // 獲取控件 (標題):
        topBar = findViewById(R.id.view_topBar);

        /* 初始化 */
        // 獲取傳遞過來的 Intent
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // 判斷是更新或新增
            isAdd = bundle.getBoolean("isAdd");
        }
        // 實例化
        pageNavigator = new DetailNavigator(this);
        // 設置監聽
        costTab.setOnClickListener(this);
        incomeTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        iconButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        // 設定一個預設顏色
        selectedColor = headerColor;

        // 設置功能顏色
        AppHelper.applyTextColor(kindNameLabel, fontColor);
        AppHelper.applyTextColor(iconLabel, fontColor);
        AppHelper.applyTextColor(colorLabel, fontColor);
        AppHelper.applyTextColor(isCostLabel, fontColor);
        AppHelper.applyTextColor(costTab, backgroundColor);
        AppHelper.applyBackground(costTab, headerColor);
        // The cost tab starts highlighted with header colours and the income tab is styled from
        // the icon colour with factor 0.5. This matches the isCost default of "1", and setKindType
        // repaints both tabs when the type changes.
        SqlHelper.applyTint(iconColor, 0.5f, incomeTab);
        AppHelper.applyBackground(incomeTab, accentColor);
        AppHelper.applyTextColor(saveButton, backgroundColor);
        AppHelper.applyBackground(saveButton, headerColor);
        AppHelper.applyStroke(saveButton, iconColor);
        AppHelper.applyTextColor(kindNameInput, fontColor);
        AppHelper.applyBackground(kindNameInput, accentColor);
        // The hint colour comes from the icon colour blended with factor 0.3 rather than from a
        // theme colour directly.
        kindNameInput.setHintTextColor(AppHelper.blendColor(Color.parseColor(iconColor), 0.3f));
        AppHelper.applyCursorColor(kindNameInput, headerColor);
        AppHelper.applyImageTint(iconImage, headerColor);
        AppHelper.applyImageTint(colorImage, headerColor);
        AppHelper.applyBackground(colorImage, fontColor);
        AppHelper.applyImageTint(firstChevron, iconColor);
        AppHelper.applyImageTint(secondChevron, iconColor);
        AppHelper.applyBackground(backgroundLayout, accentColor);
        // All four separator lines get the same divider styling from the icon colour with factor
        // 0.3.
        SqlHelper.applyDivider(iconColor, 0.3f, firstLine);
        SqlHelper.applyDivider(iconColor, 0.3f, secondLine);
        SqlHelper.applyDivider(iconColor, 0.3f, thirdLine);
        SqlHelper.applyDivider(iconColor, 0.3f, fourthLine);
        AppHelper.applyBackground(iconButton, accentColor);
        AppHelper.applyStroke(iconButton, iconColor);
        AppHelper.applyBackground(colorButton, accentColor);
        AppHelper.applyStroke(colorButton, iconColor);

        // 獲取控件
        TextView title = topBar.findViewById(R.id.tv_title);
        ImageView iconLeft = topBar.findViewById(R.id.iv_left);
        ImageView iconRight = topBar.findViewById(R.id.iv_right);
        FrameLayout frameLayout = topBar.findViewById(R.id.fl_topBar);
        // 設置主題色
        AppHelper.applyTextColor(title, backgroundColor);
        AppHelper.applyImageTint(iconLeft, backgroundColor);
        AppHelper.applyImageTint(iconRight, backgroundColor);
        AppHelper.applyBackground(frameLayout, headerColor);
        // 設置內容
        if (isAdd) {
            title.setText(getString(R.string.add_kind));
        } else {
            title.setText(R.string.edit_kind);
            // Default kinds (isDefault "1") get no delete action: the icon is hidden, made
            // unclickable and given no listener. Any other value, "0" included, shows ic_delete
            // and sends taps to onClick. A null isDefault extra here would make the string switch
            // throw.
            switch (bundle.getString("isDefault")) {
                case "1":
                    iconRight.setVisibility(View.INVISIBLE);
                    iconRight.setClickable(false);
                    break;
                default:
                    // 設置刪除圖標
                    iconRight.setImageResource(R.drawable.ic_delete);
                    // 設定可見度
                    iconRight.setVisibility(View.VISIBLE);
                    // 設定可用
                    iconRight.setClickable(true);
                    // 設置監聽
                    iconRight.setOnClickListener(this);
                    break;
            }
        }
        // 設置內容
        iconLeft.setImageResource(R.drawable.ic_chevron_left);
        // 設置可見度
        iconLeft.setVisibility(View.VISIBLE);
        // 設置監聽
        iconLeft.setOnClickListener(this);

        // 判斷是新增或更新資料
        if (!isAdd) {
            // 為變數帶入指定值
            kindId = bundle.getString("id");
            // Kinds store the drawable's entry name, not its int id. getDrawableResId turns the name
            // into an id here, and getResourceEntryName turns it back on save.
            iconRes = AppHelper.getDrawableResId(this, bundle.getString("icon"));
            selectedColor = bundle.getString("color");
            isDefault = bundle.getString("isDefault");
            sortOrder = bundle.getString("sort");
            kindNameInput.setText(bundle.getString("name"));
            iconImage.setImageResource(iconRes);
            AppHelper.applyImageTint(iconImage, selectedColor);
            // requireNonNull makes a missing isCost extra fail at once with a
            // NullPointerException; setKindType both repaints the tabs and sets isCost to the
            // stored value.
            setKindType(Objects.requireNonNull(bundle.getString("isCost")).equals("1"));
            // The icon and the colour swatch are both tinted with the stored colour, replacing the
            // header-colour tint set earlier.
            AppHelper.applyImageTint(colorImage, selectedColor);
        }
    }

    // 定義監聽方法
    @Override
    public void onClick(View v) {
        // Taps that AppHelper.isDoubleClick flags for this view with the argument 500 are dropped
        // here, before any dialog is built or any database write happens.
        if (AppHelper.isDoubleClick(v, 500)) {
            return;
        }

        View view;
        RecyclerView recyclerView;
        switch (v.getId()) {
            case R.id.iv_left:
                pageNavigator.goBack(1);/** 返回上一頁 */
                break;
            case R.id.iv_right:
                // The delete icon gets this listener only in edit mode for a non-default kind, so
                // kindId is already set when this case runs.
                view = LayoutInflater.from(this).inflate(R.layout.item_alert_choose_kind, null);
                TextView txtTitle = view.findViewById(R.id.tv_title);
                TextView txtHint = view.findViewById(R.id.tv_hint);
                RecyclerView rvKind = view.findViewById(R.id.rv_kind);

                // 設置主題色
                AppHelper.applyTextColor(txtTitle, backgroundColor);
                AppHelper.applyBackground(txtTitle, headerColor);
                txtHint.setTextColor(AppHelper.blendColor(Color.parseColor(iconColor), 0.5f));
                AppHelper.applyBackground(txtHint, accentColor);
                AppHelper.applyBackground(rvKind, accentColor);

                // 用 AlertDialog 顯示
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setCancelable(true);
                // 獲取 AlertDialog
                AlertDialog alertDialog = builder.show();

                // 設置 RecyclerView的排列方式 (垂直)
                rvKind.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // 設置 Adapter
                ArrayList<Map<String, String>> list = new ArrayList<>();
                // 獲取資料庫控制接口
                RecordDatabase database = new RecordDatabase(this);
                // The query leaves out the kind being edited and orders rows by sort, so the
                // dialog lists only the other kinds in display order.
                Cursor cursor = database.db.rawQuery("SELECT id, name, icon, color FROM ekkind where id != ?\nORDER BY sort", new String[] {kindId});
                while (cursor.moveToNext()) {
                    // 為每個 Item準備資料
                    Map<String, String> map = new HashMap<>();
                    map.put("id", cursor.getString(0));
                    map.put("name", cursor.getString(1));
                    map.put("icon", cursor.getString(2));
                    map.put("color", cursor.getString(3));
                    list.add(map);
                }
                // The cursor and then the database are closed before the adapter is set, so the
                // adapter works only from the copied maps.
                cursor.close();
                // 關閉資料庫控制接口
                database.db.close();
                // The adapter receives this activity twice, the same list twice and the open
                // dialog.
                rvKind.setAdapter(new AddKindTransferAdapter(this, this, list, list, alertDialog));
                break;
            case R.id.fl_icon:
                // The icon arrays are matched to the kind_type string array by position, so entry
                // i of kind_type is paired with iconList[i]. kind_type may therefore have at most
                // nine entries; a tenth would index past iconList and throw
                // ArrayIndexOutOfBoundsException.
                int[] iconList = {R.array.food_icon, R.array.traffic_icon,
                        R.array.consumption_icon, R.array.entertainment_icon,
                        R.array.daily_life_icon, R.array.health_icon,
                        R.array.pets_icon, R.array.finance_icon, R.array.others_icon};
                // 設定圖標對話視窗
                view = LayoutInflater.from(this).inflate(R.layout.item_alert_kind_icon, null);
                TextView title = view.findViewById(R.id.tv_title);
                recyclerView = view.findViewById(R.id.rv_icon);
                AppHelper.applyTextColor(title, backgroundColor);
                AppHelper.applyBackground(title, headerColor);
                AppHelper.applyBackground(recyclerView, accentColor);
                // 用 AlertDialog 顯示
                AlertDialog.Builder iconBuilder = new AlertDialog.Builder(this);
                iconBuilder.setView(view);
                iconBuilder.setCancelable(true);
                // 獲取 AlertDialog
                AlertDialog iconAlertDialog = iconBuilder.show();
                // 設置 RecyclerView的排列方式 (垂直)
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // 設置 Adapter
                ArrayList<Map<String, Object>> iconDialogData = new ArrayList<>();
                String[] kindTypeList = getResources().getStringArray(R.array.kind_type);
                for (int i = 0; i < kindTypeList.length; i++) {
                    // 為每個 Item準備資料
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", kindTypeList[i]);
                    // Each category keeps the TypedArray of its icon array, obtained from
                    // resources, for the picker adapter to read.
                    map.put("iconArray", getResources().obtainTypedArray(iconList[i]));
                    iconDialogData.add(map);
                }
                // The picker gets the current selectedColor and the dialog it is shown in, along
                // with this activity.
                recyclerView.setAdapter(new AddKindIconPicker(this, this, selectedColor, iconDialogData, iconAlertDialog));
                break;
            case R.id.fl_color:
                // 顏色選擇
                int initialColor = Color.parseColor(selectedColor);
                new AddKindColorPicker(this, this, initialColor);
                break;
            case R.id.tv_cost:
                setKindType(true);
                break;
            case R.id.tv_income:
                setKindType(false);
                break;
            case R.id.tv_save:
                // Checks run in order: an empty name is reported first, then a missing icon
                // (iconRes 0). Each posts a toast through runOnUiThread and leaves the form open.
                // A name made only of spaces passes the isEmpty check.
                if (kindNameInput.getText().toString().isEmpty()) {
                    int errorHint = R.string.please_key_kind_name;
                    String title1 = getString(errorHint);
                    runOnUiThread(new ToastTask(this, title1));
                } else if (iconRes == 0) {
                    int errorHint = R.string.please_choose_icon;
                    String title1 = getString(errorHint);
                    runOnUiThread(new ToastTask(this, title1));
                } else {
                    // 獲取資料庫控制接口
                    RecordDatabase dtbs = new RecordDatabase(this);
                    // 準備內容新增資料
                    ContentValues cv = new ContentValues();

                    // 判斷是更新或新增
                    if (isAdd) {
                        // 取得分類表最高的排列順序
                        String sql = "SELECT sort FROM ekkind ORDER BY sort DESC LIMIT 1";
                        // newSort is the highest current sort plus one, so a new kind goes after
                        // all existing ones; for example, if the largest sort is 7, the row is
                        // inserted with sort 8.
                        int newSort = dtbs.queryInt(sql) + 1;
                        // 為欄位帶入指定值
                        cv.put("name", kindNameInput.getText().toString());
                        // The icon is stored as its entry name from getResourceEntryName, the
                        // reverse of the getDrawableResId lookup in onCreate.
                        cv.put("icon", getResources().getResourceEntryName(iconRes));
                        cv.put("is_cost", isCost);
                        cv.put("color", selectedColor);
                        cv.put("is_default", isDefault);
                        cv.put("sort", newSort);
                        // 寫入資料庫
                        dtbs.insertRow("ekkind", cv);
                    } else {
                        // 為欄位帶入指定值
                        cv.put("name", kindNameInput.getText().toString());
                        cv.put("icon", getResources().getResourceEntryName(iconRes));
                        cv.put("is_cost", isCost);
                        cv.put("color", selectedColor);
                        cv.put("is_default", isDefault);
                        // The update rewrites every column but keeps the loaded sortOrder and
                        // isDefault, so editing never moves a kind or changes its default flag.
                        cv.put("sort", sortOrder);
                        // 更新資料庫
                        dtbs.db.update("ekkind", cv, "id = ?", new String[] {kindId});
                    }
                    // 關閉資料庫控制接口
                    dtbs.db.close();
                    // 更新首頁與統計頁面
                    HomeFragment.needsRefresh = true;
                    // Both static flags are set only after a successful validation and write,
                    // marking kind data as changed for the home and statistics fragments.
                    StatisticsFragment.needsReload = true;
                    // 結束畫面
                    pageNavigator.goBack(1);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回上一頁
            pageNavigator.goBack(1);
        }
        // Returning false for every key reports the event as not consumed, even after goBack has
        // run for the back key.
        return false;
    }

    /**
     * Highlights the chosen tab with the header background and background-colour text, and dims
     * the other with the icon colour blended at 0.5 on the accent background. isCost becomes "1"
     * for expense or "0" for income, which is the value saved to is_cost.
     */
    public final void setKindType(boolean isCostkind) {
        if (isCostkind) {
            isCost = "1";
            AppHelper.applyTextColor(costTab, backgroundColor);
            AppHelper.applyBackground(costTab, headerColor);
            incomeTab.setTextColor(AppHelper.blendColor(Color.parseColor(iconColor), 0.5f));
            AppHelper.applyBackground(incomeTab, accentColor);
        } else {
            isCost = "0";
            costTab.setTextColor(AppHelper.blendColor(Color.parseColor(iconColor), 0.5f));
            AppHelper.applyBackground(costTab, accentColor);
            AppHelper.applyTextColor(incomeTab, backgroundColor);
            AppHelper.applyBackground(incomeTab, headerColor);
        }
    }
}
