/*
 * Creates or edits a color theme made of a name and five color strings. The intent extras pick the
 * mode: "isAdd" true starts from the current theme's colors, otherwise the ektheme row with the
 * "id" extra fills the name and colors. themeColors holds the colors in a fixed order (main, main
 * text, background, text, effect); the ThemeListAdapter, the preview launch and saveTheme all use
 * that list. The check button checks that the name is not empty before it hands off to
 * AddThemeSaveListener, and saveTheme writes the name and colors back to the row whose id is
 * themeId.
 */
package com.talvinor.easykeep.activity;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.db.task.AddThemeSaveListener;
import app.db.task.ThemeListAdapter;
import app.lock.ThemedLockActivity;
import app.model.theme.DetailNavigator;
import app.model.theme.ToastTask;
import android.database.Cursor;
import app.util.SqlHelper;

import java.util.ArrayList;
import java.util.List;

public class AddThemeActivity extends ThemedLockActivity implements View.OnClickListener {
	/**
	 * The order is fixed: 0 main, 1 main text, 2 background, 3 text, 4 effect. Preview and
	 * saveTheme read by index, so the list must hold all five entries.
	 */
	public List<String> themeColors = new ArrayList<>();

	// global memory variables
	public TextView titleView, nameLabel, previewLabel;
	public EditText nameEdit;
	public ImageView chevronImage;
	public RecyclerView colorList;
	public ConstraintLayout backgroundLayout;
	public FrameLayout line1View, line2View, previewButton;
	public View topBarView;
	/**
	 * isAddMode is read from the "isAdd" extra; it stays false when the intent carries no extras.
	 */
	public boolean isAddMode;
	public String themeId;
	/**
	 * Holds the used column of the theme being edited; it stays 0 in add mode.
	 */
	public int themeUsed;

	// save theme (update by theme id)
	public static void saveTheme(AddThemeActivity addThemeActivity){
		String saveName = addThemeActivity.nameEdit.getText().toString();
		RecordDatabase dbThemeHelper = new RecordDatabase(addThemeActivity);

		// update data (using theme id)
		ContentValues updateTheme = new ContentValues();
		updateTheme.put("name", saveName);
		updateTheme.put("main_color", addThemeActivity.themeColors.get(0));
		updateTheme.put("main_text_color", addThemeActivity.themeColors.get(1));
		updateTheme.put("bg_color", addThemeActivity.themeColors.get(2));
		updateTheme.put("text_color", addThemeActivity.themeColors.get(3));
		updateTheme.put("effect_color", addThemeActivity.themeColors.get(4));
		String[] whereArgument = {addThemeActivity.themeId};
		dbThemeHelper.database.update("ektheme", updateTheme, "id = ?", whereArgument);
		dbThemeHelper.database.close();
	}

	public void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_theme);

		titleView = findViewById(R.id.tv_title);
		nameLabel = findViewById(R.id.tv_name);
		previewLabel = findViewById(R.id.tv_preview);
		nameEdit = findViewById(R.id.et_name);
		chevronImage = findViewById(R.id.iv_chevronRight);
		colorList = findViewById(R.id.rv_color);
		backgroundLayout = findViewById(R.id.cl_background);
		line1View = findViewById(R.id.fl_line01);
		line2View = findViewById(R.id.fl_line02);
		previewButton = findViewById(R.id.fl_preview);
		topBarView = findViewById(R.id.view_topBar);

		// 新增控管螢幕的物件
		screenMonitor = new DetailNavigator(this);

		// check add theme or edit theme mode
		Bundle bundle = getIntent().getExtras();
		// themeId is read only in edit mode; in add mode it keeps its initial value.
		if(bundle != null){
			isAddMode = bundle.getBoolean("isAdd");
			if(!isAddMode) // edit theme mode
				themeId = bundle.getString("id");
		}

		// click event
		previewButton.setOnClickListener(this);

		// set theme colors
		AppHelper.applyTextColor(titleView, backgroundColor);
		AppHelper.applyTextColor(nameLabel, fontColor);
		AppHelper.applyTextColor(previewLabel, fontColor);
		AppHelper.applyTextColor(nameEdit, fontColor);
		nameEdit.setHintTextColor(AppHelper.adjustAlpha(Color.parseColor(iconColor), 0.3f));
		AppHelper.applyEditTextTint(nameEdit, headerColor);
		AppHelper.applyBackgroundColor(nameEdit, accentColor);
		AppHelper.applyImageTint(chevronImage, iconColor);
		chevronImage.setAlpha(0.5f);
		AppHelper.applyBackgroundColor(backgroundLayout, accentColor);
		SqlHelper.applyFadedBackground(iconColor, 0.3f, line1View);
		SqlHelper.applyFadedBackground(iconColor, 0.3f, line2View);
		AppHelper.applyBackgroundColor(previewButton, accentColor);
		AppHelper.applyPressedColor(previewButton, iconColor);
		AppHelper.applyBackgroundColor(topBarView, headerColor);

		// get theme colors
		themeColors.clear();
		// Add mode maps the inherited theme fields in list order: headerColor to main,
		// backgroundColor to main text, accentColor to background, fontColor to text and iconColor
		// to effect.
		if(isAddMode){
			// add theme mode
			themeColors.add(headerColor);
			themeColors.add(backgroundColor);
			themeColors.add(accentColor);
			themeColors.add(fontColor);
			themeColors.add(iconColor);
		}else{
			// edit theme mode
			RecordDatabase dbThemeHelper = new RecordDatabase(this);
			// get selected theme data
			String[] whereArgument = {themeId};
			// The id is passed as a bound argument. The column indexes read below follow the
			// SELECT order, with 0 as id, so changing the column list changes which value each
			// getString reads.
			Cursor cursor =
				dbThemeHelper.database.rawQuery("SELECT id, name, used, main_color, main_text_color, bg_color, " +
					"text_color, effect_color FROM ektheme WHERE id = ?", whereArgument);

			// A matching id gives at most one row here. With no match, the name stays empty and
			// themeColors stays empty.
			while(cursor.moveToNext()){
				nameEdit.setText(cursor.getString(1));
				themeUsed = cursor.getInt(2);
				themeColors.add(cursor.getString(3)); // mainColor
				themeColors.add(cursor.getString(4)); // mainTextColor
				themeColors.add(cursor.getString(5)); // bgColor
				themeColors.add(cursor.getString(6)); // textColor
				themeColors.add(cursor.getString(7)); // effectColor
			}

			// close cursor
			cursor.close();
			// close db
			dbThemeHelper.database.close();
		}

		// topBar
		final View includeView = topBarView;
		final TextView title = includeView.findViewById(R.id.tv_title);
		final ImageView backButton = includeView.findViewById(R.id.iv_left);
		final ImageView confirmButton = includeView.findViewById(R.id.iv_right);
		FrameLayout layoutTopBar = includeView.findViewById(R.id.fl_topBar);
		AppHelper.applyTextColor(title, backgroundColor);
		AppHelper.applyImageTint(backButton, backgroundColor);
		AppHelper.applyImageTint(confirmButton, backgroundColor);
		AppHelper.applyBackgroundColor(layoutTopBar, headerColor);
		// The dp values are converted to pixels for the current screen density, then cast to int
		// for setPadding.
		int leftPadding = (int) (AppHelper.dpToPx(8f, this));
		int topPadding = (int) (AppHelper.dpToPx(3f, this));
		int rightPadding = (int) (AppHelper.dpToPx(10f, this));
		int bottomPadding = (int) (AppHelper.dpToPx(3f, this));
		confirmButton.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

		// title
		if(isAddMode)
			title.setText(R.string.add_theme);
		else
			title.setText(R.string.edit_theme);

		// 圖示
		backButton.setImageResource(R.drawable.ic_chevron_left);
		confirmButton.setImageResource(R.drawable.ic_check);
		// 控件可視
		backButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);
		// click listener
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// create recycler view
		RecyclerView.LayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		colorList.setLayoutManager(linearLayout);
		// The adapter receives the same themeColors object that the preview launch and saveTheme
		// read.
		colorList.setAdapter(new ThemeListAdapter(this, this, themeColors));
	}

	public void onClick(View view){

		switch(view.getId()){
			// Preview sends the five current colors under the same column names used by ektheme,
			// with isPreview true.
			case R.id.fl_preview:
				Bundle bundle = new Bundle();
				bundle.putBoolean("isPreview", true);
				bundle.putString("main_color", themeColors.get(0));
				bundle.putString("main_text_color", themeColors.get(1));
				bundle.putString("bg_color", themeColors.get(2));
				bundle.putString("text_color", themeColors.get(3));
				bundle.putString("effect_color", themeColors.get(4));
				screenMonitor.openScreen(ThemePreviewActivity.class, 1, bundle);
				break;
			case R.id.iv_left: // back
				screenMonitor.closeScreen(1);
				break;
			// An empty name shows a toast. Otherwise the save goes through AddThemeSaveListener,
			// which receives this activity and the save hint text.
			case R.id.iv_right:
				// 名稱沒有填寫
				if(nameEdit.getText().toString().isEmpty()){
					String msg = getString(R.string.please_key_theme_name);
					runOnUiThread(new ToastTask(this, msg));
				}else
					new AddThemeSaveListener(this, this, getString(R.string.theme_save_hint));
				break;
		}
	}

	// soft key back override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// super.onKeyDown is not called, so the back key closes through screenMonitor exactly like
		// the top bar's back button.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			screenMonitor.closeScreen(1);
		return false;
	}
}
