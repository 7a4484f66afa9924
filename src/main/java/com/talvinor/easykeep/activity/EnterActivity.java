/*
 * Runs the launch screen. It makes sure the user database file exists, seeds first-run data, draws
 * a decorative pie chart and animates the logo. onCreate copies the bundled user_record.db from
 * assets when no database file is present, opens RecordDatabase, applies the theme colours and
 * enables BootUpReceiver. It schedules a default reminder when no alarm time is stored, and fills
 * ekcurr and ekcrnm from currency_kind.xls while ekcurr is empty. The pie slices take their sizes
 * from a resource array and their colours from the default ekkind rows. goToNextScreen registers
 * the main screen, adds the password screen when a password is stored, and launches them.
 */
package com.talvinor.easykeep.activity;

import android.database.Cursor;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.receiver.AlarmReceiver;
import com.talvinor.easykeep.receiver.BootUpReceiver;

import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.db.task.NoticeAnimationListener;
import app.model.theme.DetailNavigator;
import app.model2.PasswordMode;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Sheet;

public class EnterActivity extends AppCompatActivity {
    public ImageView dollarIcon, logoView;
    public ConstraintLayout backgroundLayout;
    public com.github.mikephil.charting.charts.PieChart pieChart;
    public RecordDatabase databaseHelper;
    /**
     * Created during field initialisation, before onCreate runs.
     */
    public DetailNavigator navigator = new DetailNavigator(this);
    /**
     * Colour strings from AppHelper. themeColor also goes through Color.parseColor for the no-data
     * text, so it must be in a format that method accepts.
     */
    public String backgroundColor, themeColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        dollarIcon = findViewById(R.id.iv_dollar);
        logoView = findViewById(R.id.iv_logo);
        pieChart = findViewById(R.id.pc_pieChart);
        backgroundLayout = findViewById(R.id.cl_background);
        // ↓ Copy the bundled user database if it does not exist yet
        File oldDatabase = this.getDatabasePath("user_record.db");
        if (!oldDatabase.exists()) {
            // The database folder may not exist yet, so it is created before the output stream
            // opens a file inside it.
            AppHelper.ensureDirectory(oldDatabase.getParent());
            try (InputStream inputStream = this.getAssets().open("user_record.db");
                 OutputStream outputStream = new FileOutputStream(oldDatabase.getPath())) {
                // The copy runs in 1024-byte chunks. The loop stops on any count that is not
                // positive, and read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // A part-copied file would pass the exists check on every later start.
                oldDatabase.delete();
            }
        }
        // ↓ Open database
        databaseHelper = new RecordDatabase(this);
        // ↓ Setting drawing style
        AppHelper.initTheme(this);
        themeColor = AppHelper.getThemeColor(this); // Get main color.
        backgroundColor = AppHelper.getBackgroundColor(this); // Get background color.
        AppHelper.applyImageTint(dollarIcon, backgroundColor);
        AppHelper.applyImageTint(logoView, backgroundColor);
        AppHelper.applyBackgroundColor(backgroundLayout, themeColor);
        // ↓ PieChart setting
        pieChart.setTouchEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(65.0F);
        pieChart.setTransparentCircleRadius(70.0F);
        pieChart.setHoleColor(ContextCompat.getColor(this, R.color.noColor));
        pieChart.setCenterTextSize(20.0F);
        pieChart.setCenterTextColor(ContextCompat.getColor(this, R.color.noColor));
        pieChart.setNoDataText(getString(R.string.no_data));
        pieChart.setNoDataTextColor(Color.parseColor(themeColor));
        pieChart.setEntryLabelColor(ContextCompat.getColor(this, R.color.noColor));
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        // ↓ Broadcast receiver setting
        int receiverCode = BootUpReceiver.defaultValue;
        // With DONT_KILL_APP, enabling the boot receiver component does not stop the running app.
        ComponentName broadcastReceiverName =
                new ComponentName(this, BootUpReceiver.class); // Enable the boot receiver
        PackageManager packageManager = this.getPackageManager();
        int code = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        int flags = PackageManager.DONT_KILL_APP;
        packageManager.setComponentEnabledSetting(broadcastReceiverName, code, flags);
        SharedPreferences preferences = getSharedPreferences("alarmTime", MODE_PRIVATE);
        String time = preferences.getString("alarmTime", "");
        // An empty stored time counts as unset. In that case the preference value 2 is saved and
        // the alarm is set for the hour at index 2 of alarm_hour, minute 0, so the saved index and
        // the scheduled hour match.
        if (time.isEmpty()) {
            AppHelper.savePreference(this, "alarmTime", "2");
            int hour = this.getResources().getIntArray(R.array.alarm_hour)[2];
            AppHelper.setAlarm(this, AlarmReceiver.class, "alarmTime", hour, 0);
        }
        // ↓ Currency setting
        if (databaseHelper.queryInt("SELECT COUNT(*) FROM ekcurr") == 0) {
            try {
                // Get currency list.
                List<Map<String, Object>> currencyList = new ArrayList<>();
                // Open the xls file from assets folder.
                InputStream excelFile = this.getAssets().open("currency_kind.xls");
                // Create POIFSFileSystem object.
                POIFSFileSystem myFileSystem = new POIFSFileSystem(excelFile);
                // Create Workbook instance holding reference to .xls file.
                HSSFWorkbook myWorkBook = new HSSFWorkbook(myFileSystem);
                // Get first spreadsheet.
                Sheet mySheet = myWorkBook.getSheetAt(0);
                // Get row objects from sheet.
                for (int i = 1; i <= mySheet.getLastRowNum(); ++i) {
                    Map<String, Object> currency = new HashMap<>();
                    // Get the currency id column.
                    Cell cell = mySheet.getRow(i).getCell(0);
                    // DataFormatter returns the cell text as it is displayed, so codes that look
                    // numeric stay as text.
                    currency.put("currId", new DataFormatter().formatCellValue(cell));
                    // Get the currency mark column.
                    cell = mySheet.getRow(i).getCell(1);
                    currency.put("currMark", new DataFormatter().formatCellValue(cell));
                    // Get the Chinese name column.
                    cell = mySheet.getRow(i).getCell(2);
                    currency.put("nameZh", new DataFormatter().formatCellValue(cell));
                    // Get the English name column.
                    cell = mySheet.getRow(i).getCell(3);
                    currency.put("nameEn", new DataFormatter().formatCellValue(cell));
                    // Add the record.
                    currencyList.add(currency);
                }
                // Closing the workbook closes its file system; the asset stream was closed when read.
                myWorkBook.close();
                // Insert currency to database.
                ContentValues values;
                // The whole sheet is read before the first insert. An IOException while reading
                // therefore leaves ekcurr empty, and the import runs again on the next start.
                for (Map<String, Object> data : currencyList) {
                    values = new ContentValues();
                    values.put("name_short", (String) data.get("currId"));
                    values.put("mark", (String) data.get("currMark"));
                    // A use_time of 0 keeps the new currency out of the filter screen, which lists
                    // only rows with use_time above 0.
                    values.put("use_time", 0);
                    databaseHelper.insertRow("ekcurr", values);
                    // The new row's id is looked up by its short name, then used as curr_id for
                    // both the English and Chinese name rows in ekcrnm.
                    String currencyId =
                            databaseHelper.queryString(
                                    "SELECT id FROM ekcurr WHERE name_short = ?;", (String) data.get("currId"));
                    values = new ContentValues();
                    values.put("curr_id", currencyId);
                    values.put("locate", "en");
                    values.put("name", (String) data.get("nameEn"));
                    databaseHelper.insertRow("ekcrnm", values);
                    values = new ContentValues();
                    values.put("curr_id", currencyId);
                    values.put("locate", "zh");
                    values.put("name", (String) data.get("nameZh"));
                    databaseHelper.insertRow("ekcrnm", values);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // ↓ Database initial setting
        AppHelper.initDefaultData(this, databaseHelper);
        // ↓ PieChart data setting
        String sqlCommand =
                "SELECT a.id, a.name, a.color\n"
                        + "FROM ekkind a\n"
                        + "WHERE a.is_default = 1\n"
                        + "ORDER BY CASE a.id\n"
                        + "WHEN 1 THEN 0\n"
                        + "WHEN 5 THEN 1\n"
                        + "WHEN 8 THEN 2\n"
                        + "WHEN 3 THEN 3\n"
                        + "WHEN 4 THEN 4\n"
                        + "WHEN 2 THEN 5\n"
                        + "ELSE 6 END;";
        // The CASE sorts default kinds in id order 1, 5, 8, 3, 4, 2, with any other default kind
        // after them, so the n-th colour collected belongs to the n-th kind in that order.
        Cursor cursor = databaseHelper.database.rawQuery(sqlCommand, new String[0]);
        List<PieEntry> pieEntries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Slice sizes come from kind_logo_percent, not from the query. Slice i is drawn in colour
        // i, so the first percent uses kind 1's colour and the second uses kind 5's.
        int[] percent = getResources().getIntArray(R.array.kind_logo_percent);
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            colors.add(Color.parseColor(cursor.getString(2)));
            names.add(cursor.getString(1));
        }
        cursor.close();
        // Every slice gets an empty label, so only sizes and colours show.
        for (int j : percent) pieEntries.add(new PieEntry(j, ""));
        // Gather pie entries into a group.
        PieDataSet set = new PieDataSet(pieEntries, "");
        set.setColors(colors);
        // Create a chart data instance.
        PieData data = new PieData(set);
        data.setDrawValues(false);
        data.setValueTextColor(ContextCompat.getColor(this, R.color.noColor));
        pieChart.setData(data);
        pieChart.invalidate();
        // ↓ Animation setting
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.enter_app_anim_dollar);
        dollarIcon.startAnimation(anim);
        anim = AnimationUtils.loadAnimation(this, R.anim.enter_app_anim_title);
        logoView.startAnimation(anim);
        anim = AnimationUtils.loadAnimation(this, R.anim.enter_app_anim_piechart);
        pieChart.startAnimation(anim);
        // Only the pie chart's animation gets a listener; the dollar and logo animations run
        // alongside it without one.
        pieChart.getAnimation().setAnimationListener(new NoticeAnimationListener(this));
    }

    /**
     * Go to main screen.
     */
    public static void goToNextScreen(EnterActivity activity) {
        activity.navigator.addScreen(MainActivity.class, 2);
        SharedPreferences preferences = activity.getSharedPreferences("pwd", Context.MODE_PRIVATE);
        // A non-empty stored pwd means a password is set. In that case PasswordActivity.isActive
        // is raised, and the password screen is added after the main screen with the ENTER mode
        // code under enterCode.
        if (!preferences.getString("pwd", "").isEmpty()) {
            PasswordActivity.isActive = true;
            Bundle bundle = new Bundle();
            bundle.putInt("enterCode", PasswordMode.ENTER.getCode());
            activity.navigator.addScreenWithExtras(PasswordActivity.class, 2, bundle);
        }
        activity.navigator.launch(2);
    }
}
