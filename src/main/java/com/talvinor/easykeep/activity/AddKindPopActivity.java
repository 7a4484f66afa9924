/*
 * Shows a bottom popup form over a fading layer for creating a custom kind with a name, an icon, a
 * color and a cost or income type. onCreate binds and themes the views, wires the click handlers
 * and a keyboard listener, then calls setAddKindVisible(true) to slide the form in. The fields
 * kindIsCost, selectedIconId and selectedColor hold the form's state; the icon and color picker
 * objects receive this activity. Saving checks that the name is not empty and the icon id is
 * non-zero, then appends an ekkind row after the current highest sort value. Tapping the layer,
 * pressing back and a successful save all leave through setAddKindVisible(false), which animates
 * out, hides the keyboard and closes the screen.
 */
package com.talvinor.easykeep.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.model.theme.DetailNavigator;
import app.ui.KeyboardWatcher;
import app.db.task.AddKindPopColorPicker;
import app.db.task.AddKindPopIconPicker;
import app.db.task.AddKindPopKeyboardListener;
import app.db.task.PopupSlideInRunnable;
import app.lock.LockedActivity;
import app.model.theme.ToastTask;
import app.util.SqlHelper;
import com.github.sundeepk.compactcalendarview.AnimationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * headerColor, backgroundColor, accentColor, fontColor, iconColor and screenMonitor are not
 * declared here and are inherited from LockedActivity; each color is a string passed to
 * Color.parseColor.
 */
public class AddKindPopActivity extends LockedActivity implements View.OnClickListener {
	// global memory variables
	public TextView titleView, kindNameLabel, iconLabel, colorLabel, isCostKindLabel,
		costButtonLabel, incomeButtonLabel, addKindHintLabel;
	public EditText kindNameEdit;
	public ImageView checkButton, iconImage, colorImage, chevronRightImage1, chevronRightImage2;
	public ConstraintLayout backgroundLayout, addKindLayout;
	public FrameLayout layerView, line1View, line2View, line3View, line4View, iconButton, colorButton;

	/**
	 * kindIsCost is 1 for cost and 0 for income and is stored as is_cost; it starts as cost to
	 * match the initial button styling. selectedIconId 0 means no icon chosen and blocks saving.
	 */
	public int kindIsCost = 1, selectedIconId = 0;
	/**
	 * Starts as the theme's headerColor and is saved as the kind's color; the color button parses
	 * it, so it must stay a valid color string.
	 */
	public String selectedColor; // 選擇了哪個色碼

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_kind_pop);

		titleView = findViewById(R.id.tv_title);
		kindNameLabel = findViewById(R.id.tv_kindName);
		iconLabel = findViewById(R.id.tv_icon);
		colorLabel = findViewById(R.id.tv_color);
		isCostKindLabel = findViewById(R.id.tv_isCostKind);
		costButtonLabel = findViewById(R.id.tv_cost);
		incomeButtonLabel = findViewById(R.id.tv_income);
		addKindHintLabel = findViewById(R.id.tv_addKindHint);
		kindNameEdit = findViewById(R.id.et_kindName);
		checkButton = findViewById(R.id.iv_check);
		iconImage = findViewById(R.id.iv_icon);
		colorImage = findViewById(R.id.iv_color);
		chevronRightImage1 = findViewById(R.id.iv_chevronRight01);
		chevronRightImage2 = findViewById(R.id.iv_chevronRight02);
		backgroundLayout = findViewById(R.id.cl_background);
		addKindLayout = findViewById(R.id.cl_addKind);
		layerView = findViewById(R.id.fl_layer);
		line1View = findViewById(R.id.fl_line01);
		line2View = findViewById(R.id.fl_line02);
		line3View = findViewById(R.id.fl_line03);
		line4View = findViewById(R.id.fl_line04);
		iconButton = findViewById(R.id.fl_icon);
		colorButton = findViewById(R.id.fl_color);

		// 新增控管螢幕的物件
		screenMonitor = new DetailNavigator(this);
		// 取得目前主題色碼
		selectedColor = headerColor;

		// click事件
		addKindLayout.setOnClickListener(this);
		costButtonLabel.setOnClickListener(this);
		incomeButtonLabel.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		iconButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);

		// The cost button starts in the selected style and the income button in the faded style,
		// the same result as setKindType(true), which matches the default kindIsCost = 1.
		AppHelper.applyTextColor(titleView, backgroundColor);
		AppHelper.applyBackgroundColor(titleView, headerColor);
		AppHelper.applyTextColor(kindNameLabel, fontColor);
		AppHelper.applyTextColor(iconLabel, fontColor);
		AppHelper.applyTextColor(colorLabel, fontColor);
		AppHelper.applyTextColor(isCostKindLabel, fontColor);
		AppHelper.applyTextColor(costButtonLabel, backgroundColor);
		AppHelper.applyBackgroundColor(costButtonLabel, headerColor);
		SqlHelper.applyFadedTextColor(iconColor, 0.5f, incomeButtonLabel);
		AppHelper.applyBackgroundColor(incomeButtonLabel, accentColor);
		SqlHelper.applyFadedTextColor(iconColor, 0.5f, addKindHintLabel);
		AppHelper.applyTextColor(kindNameEdit, fontColor);
		AppHelper.applyBackgroundColor(kindNameEdit, accentColor);
		// The hint uses the theme icon color at 30% alpha, the same faded look that setKindType
		// gives the unselected button at 50%.
		kindNameEdit.setHintTextColor(AppHelper.adjustAlpha(Color.parseColor(iconColor), 0.3f));
		AppHelper.applyEditTextTint(kindNameEdit, headerColor);
		AppHelper.applyImageTint(checkButton, backgroundColor);
		AppHelper.applyImageTint(iconImage, headerColor);
		AppHelper.applyImageTint(colorImage, headerColor);
		AppHelper.applyBackgroundColor(colorImage, fontColor);
		AppHelper.applyImageTint(chevronRightImage1, iconColor);
		AppHelper.applyImageTint(chevronRightImage2, iconColor);
		AppHelper.applyBackgroundColor(backgroundLayout, accentColor);
		SqlHelper.applyFadedBackground(iconColor, 0.3f, line1View);
		SqlHelper.applyFadedBackground(iconColor, 0.3f, line2View);
		SqlHelper.applyFadedBackground(iconColor, 0.3f, line3View);
		SqlHelper.applyFadedBackground(iconColor, 0.3f, line4View);
		AppHelper.applyBackgroundColor(iconButton, accentColor);
		AppHelper.applyPressedColor(iconButton, iconColor);
		AppHelper.applyBackgroundColor(colorButton, accentColor);
		AppHelper.applyPressedColor(colorButton, iconColor);

		// 狀態列顏色
		Window window = getWindow();
		// Clearing the translucent flag and enabling system bar backgrounds are both needed for
		// setStatusBarColor to take effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

		// 內容視圖不自行適應系統視窗
		ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
		// The first child of the content view is the inflated layout; the null check skips the
		// inset changes when the content is empty.
		View mChildView = mContentView.getChildAt(0);
		if (mChildView != null) {
			mChildView.setFitsSystemWindows(false);
			ViewCompat.requestApplyInsets(mChildView);
		}
		// 指定鍵盤監聽的方法
		AddKindPopKeyboardListener keyboardListener = new AddKindPopKeyboardListener(this);
		// The listener is stored on the watcher, which receives this activity; keyboard show and
		// hide events reach AddKindPopKeyboardListener through it.
		new KeyboardWatcher(this).listener = keyboardListener;
		// 顯示 Pop Window
		setAddKindVisible(true);
	}

	@Override
	public void onClick(final View v){
		// Clicks that AppHelper.isFastClick reports inside the 500 ms window are dropped, so a
		// double tap on the check button cannot insert the kind twice.
		if(AppHelper.isFastClick(v, 500))
			return;

		switch(v.getId()){
			// The layer gets this listener only after its fade-in ends, so a tap during the entry
			// animation does not start the exit.
			case R.id.fl_layer: // 功能遮罩
				setAddKindVisible(false);
				break;
			case R.id.tv_cost:
				setKindType(true);
				break;
			case R.id.tv_income:
				setKindType(false);
				break;
			case R.id.fl_icon:
				// 設置 Item Style (含有抬頭)
				View inflatedDialogHeader = LayoutInflater.from(this).inflate(R.layout.item_alert_kind_icon, null);
				TextView titleLabel = inflatedDialogHeader.findViewById(R.id.tv_title);
				RecyclerView recyclerView = inflatedDialogHeader.findViewById(R.id.rv_icon);

				// 變更主題色
				AppHelper.applyTextColor(titleLabel, backgroundColor);
				AppHelper.applyBackgroundColor(titleLabel, headerColor);
				AppHelper.applyBackgroundColor(recyclerView, accentColor);

				AlertDialog iconDialog = new AlertDialog.Builder(this)
					.setView(inflatedDialogHeader)
					.setCancelable(true)
					.create();

				// 建立 RecyclerView
				recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

				// This local iconColor hides the inherited theme iconColor, so the icon picker
				// receives the kind's chosen color and not the theme's icon color.
				String iconColor = selectedColor; // 所選擇的顏色色碼
				// 取得圖示相關資訊 (類別、顏色和圖片)
				ArrayList<Map<String, Object>> thumbArrayList = new ArrayList<>();
				String[] kindIconType = getResources().getStringArray(R.array.kind_type);
				// Entry i of this array must match entry i of R.array.kind_type, because the loop
				// indexes both with the same i; if kind_type had more than nine entries, the loop
				// would throw ArrayIndexOutOfBoundsException.
				int[] kindIcon = {
					R.array.food_icon,  // 飲食
					R.array.traffic_icon,  // 交通
					R.array.consumption_icon,  // 消費
					R.array.entertainment_icon,  // 娛樂
					R.array.daily_life_icon,  // 生活
					R.array.health_icon,  // 健康
					R.array.pets_icon,  // 寵物
					R.array.finance_icon,  // 財務
					R.array.others_icon  // 其他
				};

				// 取出各種類別的圖示
				for(int i = 0; i < kindIconType.length; i++){
					Map<String, Object> thumb = new HashMap<>();
					thumb.put("name", kindIconType[i]);
					// Each map holds a group name and a TypedArray of that group's icon drawables;
					// the adapter receives the whole list.
					thumb.put("iconArray", getResources().obtainTypedArray(kindIcon[i]));
					thumbArrayList.add(thumb);
				}

				AddKindPopIconPicker addKindPopIconPicker =
					new AddKindPopIconPicker(this, this, iconColor, thumbArrayList, iconDialog);
				recyclerView.setAdapter(addKindPopIconPicker);
				iconDialog.show();
				break;
			// The local int selectedColor hides the String field, so the field is read as
			// this.selectedColor; for example "#FF0000" parses to 0xFFFF0000.
			case R.id.fl_color:
				// 所選額色為何？
				int selectedColor = Color.parseColor(this.selectedColor);
				// 開啟顏色選擇
				new AddKindPopColorPicker(this, this, selectedColor);
				break;
			// The name is checked before the icon, so only one toast shows at a time; a name made
			// only of spaces is not empty and passes.
			case R.id.iv_check:
				// 類別名稱未填寫
				if(kindNameEdit.getText().toString().isEmpty()){
					String msg = getString(R.string.please_key_kind_name);
					runOnUiThread(new ToastTask(this, msg));
				}else if(selectedIconId == 0){
					String msg = getString(R.string.please_choose_icon);
					runOnUiThread(new ToastTask(this, msg));
				}else{
					// The new kind gets the highest existing sort plus one, so it lists last; for
					// example, if the highest sort is 12, the new row gets 13.
					RecordDatabase dbKindHelper = new RecordDatabase(this);
					// 尋找 Sort 最大值 (最後一筆)
					int maxSort = dbKindHelper.queryInt("SELECT sort FROM ekkind ORDER BY sort DESC LIMIT 1");
					// 儲存欲新增的類別
					ContentValues insertKind = new ContentValues();
					insertKind.put("name", kindNameEdit.getText().toString());
					// The icon is stored by its resource entry name, not its numeric id, because
					// resource ids are not stable across builds.
					insertKind.put("icon", getResources().getResourceEntryName(selectedIconId));
					insertKind.put("is_cost", kindIsCost);
					insertKind.put("color", this.selectedColor);
					// is_default "0" marks the row as user-created, unlike the built-in kinds.
					insertKind.put("is_default", "0");
					insertKind.put("sort", maxSort + 1);
					dbKindHelper.insertRow("ekkind", insertKind); // 新增類別
					// The database is closed right after the insert, before the popup starts its
					// exit animation.
					dbKindHelper.database.close(); // 關閉資料庫
					// 儲存成功, 關閉當前螢幕
					setAddKindVisible(false);
				}
				break;
		}
	}

	// 設定支出收入類型 (背景及顏色設定)
	public final void setKindType(boolean isCost){
		// The selected button gets the header background with the background-color text. The other
		// gets the accent background with the icon color at 50% alpha, so the two always look
		// opposite.
		if(isCost){
			// 選擇支出
			kindIsCost = 1;
			AppHelper.applyTextColor(costButtonLabel, backgroundColor);
			AppHelper.applyBackgroundColor(costButtonLabel, headerColor);
			incomeButtonLabel.setTextColor(AppHelper.adjustAlpha(Color.parseColor(iconColor), 0.5f));
			AppHelper.applyBackgroundColor(incomeButtonLabel, accentColor);
		}else{
			// 選擇收入
			kindIsCost = 0;
			costButtonLabel.setTextColor(AppHelper.adjustAlpha(Color.parseColor(iconColor), 0.5f));
			AppHelper.applyBackgroundColor(costButtonLabel, accentColor);
			AppHelper.applyTextColor(incomeButtonLabel, backgroundColor);
			AppHelper.applyBackgroundColor(incomeButtonLabel, headerColor);
		}
	}

	/**
	 * Passing 0, 0 turns off the system transition, so only the popup's own slide and fade
	 * animations are seen.
	 */
	public void onPause(){
		super.onPause();
		//取消 OverrideTransition 默認的進出場效果
		overridePendingTransition(0, 0);
	}

	// 設置控件出現
	public final void setAddKindVisible(boolean visible){
		// The form is placed at the screen height, just below the visible area. The slide-in is
		// posted so it runs on the UI thread after the current layout pass.
		if(visible){
			// 功能遮罩出現
			layerView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_enter));
			// 計算入鏡位置
			addKindLayout.setY(AppHelper.getScreenHeight(this));
			// 開啟滑動效果
			addKindLayout.post(new PopupSlideInRunnable(this));
			// getAnimation returns the fade just started by startAnimation, so the listener must
			// be set after that call.
			layerView.getAnimation().setAnimationListener(new AnimationListener(){
				public void onAnimationEnd(Animation animation){
					layerView.setOnClickListener(AddKindPopActivity.this);
				}
			});
		}else{
			// 計算退鏡位置
			float startY = AppHelper.getScreenHeight(this) - addKindLayout.getHeight();
			float stopY = AppHelper.getScreenHeight(this);
			// 功能清單退出
			ObjectAnimator objAnim = ObjectAnimator.ofFloat(addKindLayout, "translationY", startY, stopY);
			objAnim.setDuration(500);
			objAnim.start();

			// 功能遮罩退出
			layerView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_exit));
			// The keyboard is hidden and the screen closed only after the fade-out ends, so the
			// exit animation plays in full.
			layerView.getAnimation().setAnimationListener(new AnimationListener(){
				public void onAnimationEnd(Animation animation){
					// 在離開此活動時隱藏軟鍵盤
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					View currentView = getWindow().peekDecorView();
					if(currentView != null){
						inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
					}
					screenMonitor.closeScreen(0);
				}
			});
		}
	}

	// Soft key Back Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// super.onKeyDown is not called, so the back key does not finish the activity directly but
		// runs the same animated close as a layer tap.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			setAddKindVisible(false);
		return false;
	}
}
