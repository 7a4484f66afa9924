/*
 * Gathers static helpers for one Android app. The largest groups are theme colours, default seed
 * data, screen and permission handling, dates and amounts, and password-protected zip backups. The
 * five theme colours are cached in public static fields, which loadThemeColors fills from the
 * ektheme table. The getters load them lazily, and initTheme forces a reload. Permission requests
 * go from requestPermissions to the system, then through dispatchPermissionResult to the callbacks
 * and to methods annotated with AfterPermissionGranted. Click timing and the tall-screen check
 * also keep process-wide static state, and the methods after formatAmount only pass their
 * arguments to the helpers above them.
 */
package app.connect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvinor.easykeep.R;

import app.keep.connect.database.RecordDbHelper;
import app.easy.connect.model.dto.ConnectRecordDTO;
import app.status.ConnectStatus;
import app.database.RecordDatabase;
import app.error.BackupPasswordException;

import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.LocalFileHeader;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.util.FileUtils;
import net.lingala.zip4j.util.InternalZipConstants;

import okhttp3.HttpUrl;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import androidx.core.content.ContextCompat;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrPosition;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class AppHelper {

    /**
     * Process-wide cache of the five theme colours as colour strings, shared by every activity.
     * loadThemeColors writes all five at once, so any single getter fills the others too. A getter
     * reloads only while its own field is null or empty, so a changed theme shows only after
     * loadThemeColors or initTheme runs again.
     */
    public static String mainColor;
    public static String bgColor;
    public static String effectColor;
    public static String mainTextColor;
    public static String textColor;

    /**
     * Returns the cached value after at most one database read; the other four getters below
     * follow the same pattern.
     */
    public static String getMainColor(Activity activity) {
        if (mainColor == null || mainColor.isEmpty()) {
            loadThemeColors(activity);
        }
        return mainColor;
    }


    public static String getMainTextColor(Activity activity) {
        if (mainTextColor == null || mainTextColor.isEmpty()) {
            loadThemeColors(activity);
        }
        return mainTextColor;
    }

    public static String getTextColor(Activity activity) {
        if (textColor == null || textColor.isEmpty()) {
            loadThemeColors(activity);
        }
        return textColor;
    }

    public static String getEffectColor(Activity activity) {
        if (effectColor == null || effectColor.isEmpty()) {
            loadThemeColors(activity);
        }
        return effectColor;
    }

    public static String getBgColor(Activity activity) {
        if (bgColor == null || bgColor.isEmpty()) {
            loadThemeColors(activity);
        }
        return bgColor;
    }

    /**
     * 從 RecordDatabase 取得目前使用的主題顏色設定。
     *
     * <p>查詢步驟：</p>
     * <ol>
     *   <li>以 SQL 查詢 <code>ektheme</code> 資料表中 <code>used = 1</code> 的那一列，
     *       取得五欄顏色字串（mainColor, bgColor, effectColor, mainTextColor, textColor）。</li>
     *   <li>將查詢結果存入類別靜態變數 <code>mainColor, bgColor, effectColor, mainTextColor, textColor</code>。</li>
     *   <li>關閉 Cursor 與資料庫。</li>
     *   <li>若任一顏色為 <code>null</code>，則使用預設顏色。</li>
     * </ol>
     *
     * <p>預設顏色：</p>
     * <ul>
     *   <li>mainColor：<code>#008577</code></li>
     *   <li>bgColor：<code>#F8F8F8</code></li>
     *   <li>effectColor：<code>#303030</code></li>
     *   <li>mainTextColor：<code>#F8F8F8</code></li>
     *   <li>textColor：<code>#303030</code></li>
     * </ul>
     *
     * @param activity 當前 Activity，用於建立 RecordDatabase 實例
     */
    public static void loadThemeColors(Activity activity) {
        // Opens a new RecordDatabase on each call and closes its database before returning, so the
        // method holds no connection between calls.
        RecordDatabase db = new RecordDatabase(activity);
        String sql = "SELECT main_color, bg_color, effect_color, main_text_color, text_color FROM ektheme\n" +
                "WHERE used = 1";

        // The query takes no bind arguments, so an empty array is passed; the cursor type comes
        // from the database class behind RecordDatabase.database.
        com.tencent.wcdb.Cursor cursor = db.database.rawQuery(sql, new String[0]);
        // If several rows have used = 1, the last row read wins; if no row matches, the fields
        // keep whatever values they already held.
        while (cursor.moveToNext()) {
            mainColor = cursor.getString(0);
            bgColor = cursor.getString(1);
            effectColor = cursor.getString(2);
            mainTextColor = cursor.getString(3);
            textColor = cursor.getString(4);
        }

        cursor.close();
        db.database.close();

        // The defaults are applied all or nothing: one null column, or no row on the first load,
        // replaces all five values so a partial theme is never mixed with defaults.
        if (mainColor == null || bgColor == null || effectColor == null || mainTextColor == null || textColor == null) {
            mainColor = "#008577";
            bgColor = "#F8F8F8";
            effectColor = "#303030";
            mainTextColor = "#F8F8F8";
            textColor = "#303030";
        }
    }

    /**
     * 初始化預設支出類型與支出項目資料。
     * <p>
     * 資料表為空時，自動填入預設的支出類別與支出項目資料，
     * 方便使用者直接選擇使用。
     * <p>
     * 執行流程如下：
     * <ol>
     *   <li>查詢資料庫中 {@code ekkind} 資料表的筆數，
     *       若筆數為 0，表示尚未初始化。</li>
     *   <li>從資源檔中讀取支出類型名稱、顏色、圖示與收支屬性。</li>
     *   <li>逐一寫入 {@code ekkind} 資料表。</li>
     *   <li>接著逐項寫入 {@code ekitem} 資料表，內容包含該類型下的預設項目。</li>
     * </ol>
     * <p>
     * 若資料表已有資料，則不會重複執行。
     *
     * @param activity 目前的 {@link Activity}，用於取得資源資料。
     * @param appDb    寫入用的資料庫物件。
     */
    @SuppressLint("Recycle")
    public static void initDefaultData(Activity activity, RecordDatabase appDb) {

        // === 第一部分：檢查是否已初始化過支出類別資料 ===
        String sql = "SELECT COUNT(*) FROM ekkind";
        // Only the ekkind row count decides whether seeding runs; ekitem rows are written only in
        // the same run that writes the kinds.
        int kindCount = appDb.queryInt(sql);

        // 若尚未有資料，才進行初始化動作
        if (kindCount == 0) {

            // === 讀取資源檔案中的預設支出類別 ===
            String[] kindNames = activity.getResources().getStringArray(R.array.init_kind_name);   // 類別名稱
            // The colour, cost-type and icon arrays are read by the same index as kindNames, so
            // each must have at least as many entries or the loop below throws.
            String[] kindColors = activity.getResources().getStringArray(R.array.init_kind_color); // 類別顏色
            int[] kindIsCost = activity.getResources().getIntArray(R.array.init_kind_cost_type);  // 收支屬性
            TypedArray kindIcons = activity.getResources().obtainTypedArray(R.array.init_kind_icon);  // 類別圖示

            // === 建立預設支出類別資料 ===
            for (int i = 0; i < kindNames.length; i++) {
                ContentValues cv = new ContentValues();
                // Ids are assigned 1..n in resource order, and the ekitem loop relies on the same
                // numbering for kind_id.
                cv.put("id", i + 1);                       // 類別 ID
                cv.put("name", kindNames[i]);             // 類別名稱
                // A missing icon entry yields -1, and getResourceEntryName then throws
                // Resources.NotFoundException, which stops the seeding part-way.
                int iconId = kindIcons.getResourceId(i, -1);  // 取得圖示資源 ID
                // The drawable's entry name is stored instead of its numeric id, and
                // getDrawableResId turns such a name back into an id at display time.
                String iconName = activity.getResources().getResourceEntryName(iconId); // 將資源 ID 轉為檔名
                cv.put("icon", iconName);                   // 圖示檔案名稱
                cv.put("is_cost", kindIsCost[i]);        // 是否為支出類別
                cv.put("color", kindColors[i]);           // 類別顏色
                cv.put("is_default", 1);                // 是否為預設類別
                // sort is 0-based while id is 1-based, so kind id 1 has sort 0.
                cv.put("sort", i);  // 排序順序
                appDb.insertRow("ekkind", cv);              // 新增至資料表
            }

            // === 第二部分：建立預設支出項目資料 ===
            // 儲存各分類底下的預設項目
            List<String[]> strArr = new ArrayList<>();
            // The position in this list is the kind id: item_food is entry 0 and its rows get
            // kind_id 1, and item_income is entry 7 and its rows get kind_id 8. Reordering these
            // lines relinks the items to other kinds.
            strArr.add(activity.getResources().getStringArray(R.array.item_food));           // 飲食
            strArr.add(activity.getResources().getStringArray(R.array.item_traffic));       // 交通
            strArr.add(activity.getResources().getStringArray(R.array.item_consumption));   // 消費
            strArr.add(activity.getResources().getStringArray(R.array.item_entertainment)); // 娛樂
            strArr.add(activity.getResources().getStringArray(R.array.item_daily_life));     // 日常
            strArr.add(activity.getResources().getStringArray(R.array.item_health));         // 健康
            strArr.add(activity.getResources().getStringArray(R.array.item_others));         // 其他
            strArr.add(activity.getResources().getStringArray(R.array.item_income));         // 收入

            // === 將各支出項目逐一寫入資料表 ===
            for (int i = 1; i <= strArr.size(); i++) {
                for (String item : strArr.get(i - 1)) {
                    ContentValues cv = new ContentValues();
                    cv.put("kind_id", i);           // 對應的類別 ID
                    cv.put("name", item);           // 支出項目名稱
                    // New items start with a use count of 0.
                    cv.put("use_count", 0);    // 使用次數初始值為 0
                    appDb.insertRow("ekitem", cv);  // 寫入 ekitem 資料表
                }
            }
        }
    }

    /**
     * 獲取當前時間戳
     *
     * @return 當前時間戳
     */
    public static String currentDateTime() {
        // Formats the current time in the default time zone as 14 digits (year, month, day, hour,
        // minute, second), so string order matches time order.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatterA = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatterA.format(cal.getTime());
    }

    /**
     * 取得螢幕真實高度。
     */
    public static int getScreenRealHeight(Activity context) {
        // One slot per orientation: index 0 holds the portrait size and index 1 the landscape
        // size, chosen from the current configuration.
        Point[] realSizes = new Point[2];
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int orientationIndex = isPortrait ? 0 : 1;

        if (realSizes[orientationIndex] == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                // Without a window manager it falls back to the display metrics height, which can
                // leave out system decoration that getRealSize includes.
                return context.getResources().getDisplayMetrics().heightPixels;
            }
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize gives the full physical display size in the current orientation,
            // including the status and navigation bars.
            display.getRealSize(point);
            realSizes[orientationIndex] = point;
        }

        return realSizes[orientationIndex].y;
    }

    /**
     * 取得狀態列高度。
     *
     * @param context context
     * @return 狀態列高度
     */
    public static int getStatusBarHeight(Activity context) {
        int result = 0;
        // Looks up the platform dimension by name; if it does not exist the id is 0 and the method
        // returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 取得目前 app 版本名稱
     *
     * @param activity activity
     * @return app 版本名稱
     */
    public static String getVersionName(Activity activity) {
        // Returns an empty string when the package lookup fails.
        String versionName = "";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 檢查權限
     *
     * @param perms 權限陣列
     * @return 是否取得全部權限
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // Always return true for SDK < M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 runtime permissions do not exist, because they are granted at install
            // time, so every check passes.
            Log.w("EasyPermissions", "hasPermissions: API version < M, returning true by default");
            return true;
        }

        // The null check comes after the SDK check, so a null context is accepted on old
        // platforms.
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        // Returns false at the first denied permission; an empty perms array returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Shared by every screen that calls isDoubleClick or its aliases isFastClick and isRapidClick,
     * so a click on one screen affects the check on another.
     */
    public static long lastClickTime; // 上次點擊時間
    public static int lastClickViewId; // 用於驗證連點事件中的view是否是同一個

    /**
     * 判斷是否為同一個 view 在指定時間內的連續點擊
     *
     * @param view       view
     * @param wantedTime 連點判定間隔（毫秒）
     * @return 是否為連續點擊
     */
    public static boolean isDoubleClick(View view, long wantedTime) {
        boolean bool;
        int curViewId = view.getId();
        long curTime = System.currentTimeMillis();
        // The absolute value keeps a backwards clock change from producing a negative interval
        // that would always count as a double click.
        long interval = Math.abs(curTime - lastClickTime);
        // A rejected click does not update the stored time, so the window is measured from the
        // last accepted click. With wantedTime 500 on one view, clicks at 1000, 1300 and 1600 ms
        // return false, true and false, and the click at 1600 becomes the new reference. A
        // different view id always counts as a fresh click.
        if (interval < wantedTime && curViewId == lastClickViewId) {
            bool = true;
        } else {
            lastClickTime = curTime;
            lastClickViewId = curViewId;
            bool = false;
        }
        return bool;
    }

    /**
     * 檢查輸入數字字串是否為整數
     *
     * @param str 字串
     * @return 是否為整數
     */
    public static boolean isIntegerValue(String str) {
        // "3.0" and "1e3" count as integers and "3.5" does not; a null or non-numeric string
        // throws from Double.valueOf.
        return (Double.valueOf(str) % 1.0) == 0.0;
    }

    /**
     * 檢查字串是否為數字（透過正規表達式處理）
     *
     * @param str 字串
     * @return boolean 是否為數字
     */
    public static boolean isNumber(String str) {
        boolean bool;
        if (str == null || "".equals(str.trim())) {
            bool = false;
        } else {
            // The pattern allows an optional minus, digits and an optional fraction with at least
            // one digit, so "-12.5" matches while "1.", ".5", "+1" and " 12" do not, because trim
            // is used only for the emptiness test.
            String pattern = "^-?[0-9]+(\\.[0-9]+)?$";
            bool = str.matches(pattern);
        }
        return bool;
    }

    private static final int FILE_MODIFIED_EARLY_DOS_TIME = (1 << 21) | (1 << 16); // 1980-01-01 00:00:00

    /**
     * 將 Java 時間轉成 DOS 時間
     *
     * @param javaTime java time
     * @return dos時間
     */
    public static long toDosTime(long javaTime) {
        // Packs a millisecond time in the default time zone into a 32-bit DOS date-time, which
        // dosTimeToMillis reverses.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(javaTime);
        int year = cal.get(Calendar.YEAR);
        // Years before 1980 cannot be represented, because the year field holds an offset from
        // 1980, so they are clamped to the earliest value.
        if (year < 1980) {
            return FILE_MODIFIED_EARLY_DOS_TIME;
        }
        // Bits 25 and up hold year minus 1980, bits 21–24 the month (1–12), bits 16–20 the day,
        // bits 11–15 the hour, bits 5–10 the minute and bits 0–4 the seconds halved. For example,
        // 10:20:31 stores 15 in the seconds field, so the odd second is lost.
        return (((year - 1980) << 25) | ((cal.get(Calendar.MONTH) + 1) << 21)
                | (cal.get(Calendar.DATE) << 16) | (cal.get(Calendar.HOUR_OF_DAY) << 11)
                | (cal.get(Calendar.MINUTE) << 5) | (cal.get(Calendar.SECOND) >> 1)) & 0xffffffff;

    }

    /**
     * 依時間倒序分頁取得連線紀錄。
     *
     * @param activity activity
     * @param limit    限制查詢筆數
     * @param offset   查詢資料偏移量
     * @return 連線紀錄清單
     */
    public static List<ConnectRecordDTO> loadRecords(Activity activity, int limit, int offset) {
        // Returns one page of connection records, newest first; for page n of size limit, pass
        // offset n * limit (limit 20 and offset 40 give rows 41–60).
        String sql =
                "SELECT id, method, url, time, header, req, res, error, status\n" +
                        "FROM record ORDER BY time DESC LIMIT ? OFFSET ?;";

        // Uses RecordDbHelper's Android SQLite database, which is a different store from the
        // RecordDatabase used for the theme and seed data.
        SQLiteDatabase database = new RecordDbHelper(activity).getWritableDatabase();
        // LIMIT and OFFSET are bound as strings, as rawQuery takes only String arguments.
        String[] selectionArgs = {String.valueOf(limit), String.valueOf(offset)};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        List<ConnectRecordDTO> connectRecords = new ArrayList<>();
        while (cursor.moveToNext()) {
            ConnectRecordDTO record = new ConnectRecordDTO();
            record.setId(cursor.getInt(0));
            record.setMethod(cursor.getString(1));
            record.setUrl(cursor.getString(2));
            record.setTime(cursor.getString(3));
            record.setHeader(cursor.getString(4));
            record.setReq(cursor.getString(5));
            record.setRes(cursor.getString(6));
            record.setError(cursor.getString(7));
            // The stored status is an integer and is converted to a ConnectStatus here.
            record.setStatus(ConnectStatus.toConnectStatus(cursor.getInt(8)));
            connectRecords.add(record);
        }

        // The cursor and the database are both closed before returning, so the returned DTOs do
        // not depend on an open cursor.
        cursor.close();
        database.close();

        return connectRecords;
    }


    /**
     * Get Preference
     *
     * @param context context
     * @param name    preference name
     * @return preference value (String)
     */
    public static String getPreference(Context context, String name) {
        // Reads from a preferences file named after the key; see savePreference for the layout.
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getString(name, "");
    }

    /**
     * 顯示錯誤訊息
     *
     * @param action 日誌標籤
     * @param msg    msg
     */
    public static void logError(String action, Object msg) {
        // A null message is dropped silently, and every message, including those from log,
        // logDebug and logMessage, is written at error level.
        if (msg != null) {
            Log.e(action, msg.toString());
        }
    }

    /**
     * 將日期或時間補0
     *
     * @param timeValue int
     * @return 補上0的時間或日期
     */
    public static String twoDigits(int timeValue) {
        String str = String.valueOf(timeValue);
        // 5 gives "05" and 12 gives "12"; -5 already has two characters and is returned as "-5".
        return str.length() > 1 ? String.valueOf(timeValue) : "0" + timeValue;
    }

    /**
     * 分派權限請求結果
     *
     * @param requestCode  權限判斷碼
     * @param permissions  申請之權限名稱
     * @param grantResults 申請之權限結果
     * @param receivers    回覆對象
     */
    public static void dispatchPermissionResult(int requestCode, final String[] permissions, int[] grantResults, Object... receivers) {
        // Make a collection of granted and denied permissions from the request.
        ArrayList<String> granted = new ArrayList<>();
        // permissions and grantResults are read by the same index, so grantResults must be at
        // least as long or the loop throws.
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        // Iterate through all receivers.
        for (Object object : receivers) {
            // Report granted permissions, if any.
            if (!granted.isEmpty()) {
                // Only receivers that implement PermissionCallbacks get these callbacks, but any
                // receiver can still have annotated methods run below.
                if (object instanceof EasyPermissions.PermissionCallbacks) {
                    ((EasyPermissions.PermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
                }
            }

            // Report denied permissions, if any.
            if (!denied.isEmpty()) {
                if (object instanceof EasyPermissions.PermissionCallbacks) {
                    ((EasyPermissions.PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
                }
            }

            // If 100% successful, call annotated methods
            if (!granted.isEmpty() && denied.isEmpty()) {
                // Annotated methods run only when at least one permission was requested and none
                // was denied; an empty request runs nothing.
                runDefaultMethod(object, requestCode);
            }
        }
    }

    /**
     * Find all methods annotated with {@link AfterPermissionGranted} on a given object and its superclasses
     * with the correct {@code requestCode} argument, and invoke them.
     *
     * @param object      the object with annotated methods.
     * @param requestCode the request code passed to the annotation.
     */
    private static void runDefaultMethod(Object object, int requestCode) {
        // Runs every method annotated with AfterPermissionGranted whose value equals requestCode,
        // in the class and each of its superclasses.
        Class clazz = object.getClass();
        if (isUsingAndroidAnnotations(object)) {
            // For a class generated by AndroidAnnotations the search starts at its superclass, so
            // methods declared only in the generated subclass are not run.
            clazz = clazz.getSuperclass();
        }

        // The walk does not stop at the first match, so matching methods in a subclass and in its
        // base classes all run, subclass first.
        for (; clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted methodAnnotation = method.getAnnotation(AfterPermissionGranted.class);
                if (methodAnnotation != null && methodAnnotation.value() == requestCode) {
                    int methodParameterCount = method.getParameterTypes().length;
                    // Only parameterless methods can be invoked; a matching method with parameters
                    // aborts the whole dispatch with a RuntimeException.
                    if (methodParameterCount > 0) {
                        throw new RuntimeException("Cannot execute method " + method.getName() + " because it is non-void method and/or has input parameters.");
                    }

                    try {
                        if (!method.isAccessible()) {
                            // Lets private annotated methods be invoked.
                            method.setAccessible(true);
                        }

                        // Exceptions thrown inside the annotated method arrive as
                        // InvocationTargetException and are logged, not rethrown to the caller.
                        method.invoke(object);
                    } catch (IllegalAccessException e) {
                        Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                    } catch (InvocationTargetException e) {
                        Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
                    }
                }
            }
        }
    }

    /**
     * Checks if this object is using the AndroidAnnotations library to generate helper classes.
     *
     * @param object the host to check for the use of AndroidAnnotations.
     * @return whether or not AndroidAnnotations is used.
     */
    private static boolean isUsingAndroidAnnotations(Object object) {
        // The cheap suffix test runs first, so the reflective lookup only happens for class names
        // ending in "_".
        if (!object.getClass().getSimpleName().endsWith("_")) {
            return false;
        } else {
            try {
                // Looking the interface up by name means the AndroidAnnotations library is not
                // needed at compile time; if it is absent the answer is false.
                Class clazz = Class.forName("org.androidannotations.api.view.HasViews");
                return clazz.isInstance(object);
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * 申請權限；已全部取得時直接回報授權結果
     *
     * @param activity    activity
     * @param rationale   說明文字，為 null 時使用預設文字
     * @param requestCode 權限判斷碼
     * @param perms       申請之權限名稱
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        // Requests the missing permissions through the EasyPermissions helper. When all are
        // already held, it reports success straight away through the same dispatch path.
        PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(activity);
        // A null rationale falls back to the app's R.string.rationale_ask text.
        String rationaleText = rationale == null ? helper.getContext().getString(R.string.rationale_ask) : rationale;
        String positiveButton = helper.getContext().getString(android.R.string.ok);
        String negativeButton = helper.getContext().getString(android.R.string.cancel);
        // The caller's varargs array is copied, so the helper and the dispatch work on their own
        // arrays.
        String[] permsCopy = perms.clone();
        if (!hasPermissions(helper.getContext(), permsCopy.clone())) {
            String[] requested = permsCopy.clone();
            boolean shouldShowRationale = false;
            for (String perm : requested) {
                // One permission needing a rationale is enough to show the dialog for the whole
                // request.
                if (helper.shouldShowRequestPermissionRationale(perm)) {
                    shouldShowRationale = true;
                    break;
                }
            }
            if (shouldShowRationale) {
                // -1 leaves the dialog theme to the helper's default.
                helper.showRequestPermissionRationale(rationaleText, positiveButton, negativeButton, -1, requestCode, requested);
                return;
            }
            // The outcome of a real request arrives later through the host's system permission
            // callback, not through this method.
            helper.directRequestPermissions(requestCode, requested);
            return;
        }
        // 已取得全部權限，直接以授權結果回報
        Object host = helper.getHost();
        // Builds an all-granted result set so the host receives the same callbacks and
        // annotated-method calls as after a real grant, synchronously and before this method
        // returns.
        String[] granted = permsCopy.clone();
        int[] results = new int[granted.length];
        for (int i = 0; i < granted.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        dispatchPermissionResult(requestCode, granted, results, host);
    }

    /**
     * 寫文字檔
     *
     * @param path     儲存目錄
     * @param fileName 檔案名稱
     * @param content  儲存內容
     */
    public static File writeFile(String path, String fileName, String content) throws IOException {
        // ensureDirectory creates at most one missing directory level. An existing file with the
        // same name is overwritten, because FileOutputStream truncates by default.
        final File file = new File(ensureDirectory(path), fileName);
        final FileOutputStream fos = new FileOutputStream(file);
        // Content is written as UTF-8, and closing the writer also closes the underlying
        // FileOutputStream.
        try (OutputStreamWriter osw = new OutputStreamWriter(fos, StandardCharsets.UTF_8)) {
            osw.append(content);
        }
        return file;
    }

    /**
     * 判斷是否能擁有request主體
     *
     * @param method 方法
     * @return java.lang.boolean
     */
    public static boolean hasRequestBody(String method) {
        // The comparison is case-sensitive: "GET" and "HEAD" give false, while "get" gives true; a
        // null method throws.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * 以 little-endian 寫入 32-bit 整數，並將第 4~15 位元組清為 0
     *
     * @param outHeaderBuf 寫入 buffer 中
     * @param sourceInt    integer 數字
     */
    public static void writeIntToHeader(byte[] outHeaderBuf, int sourceInt) {
        // write 4 bytes, starting at offset 0
        outHeaderBuf[0] = (byte) sourceInt;
        // Little-endian order: 0x12345678 is written as bytes 0x78, 0x56, 0x34, 0x12.
        outHeaderBuf[1] = (byte) (sourceInt >> 8);
        outHeaderBuf[2] = (byte) (sourceInt >> 16);
        outHeaderBuf[3] = (byte) (sourceInt >> 24);
        // Clears bytes 4 through 15 as well, so the buffer must be at least 16 bytes long.
        for (int i = 4; i <= 15; i++)
            outHeaderBuf[i] = 0x00;
    }

    /**
     * 將 InputStream 讀滿 buffer，最多重試 14 次
     *
     * @param inputStream inputStream
     * @param outputBuf   outputBuf
     */
    public static int readFully(InputStream inputStream, byte[] outputBuf) throws IOException {
        // Tries to fill the whole buffer. It returns the buffer length on success and otherwise
        // throws IOException, so a caller never sees a partial count.
        int readLen = inputStream.read(outputBuf);
        int readTries = 1;
        // A single read may return fewer bytes than requested, which is the normal case for
        // streams that deliver data in chunks.
        if (readLen != outputBuf.length) {
            int readLeft = outputBuf.length - readLen;
            int offset = readLen;
            int totalRead = readLen;
            // The loop stops at end of stream or after 15 read calls in total, counting the first.
            // If the first read already returned -1, the loop is skipped and the check below
            // throws.
            while (totalRead < outputBuf.length && readLen != -1) {
                // read again
                if (readTries >= 15) {
                    break;
                }
                // A read that returns 0 still uses up one try.
                readLen = inputStream.read(outputBuf, offset, readLeft);
                if (readLen > 0) {
                    offset += readLen;
                    totalRead += readLen;
                    readLeft -= readLen;
                }
                readTries++;
            }
            readLen = totalRead;
        }
        // On an empty buffer the first read returns 0, which equals the length, so 0 is returned
        // without an exception.
        if (readLen != outputBuf.length)
            throw new IOException("Cannot read fully into byte buffer");

        return readLen;
    }

    /**
     * 從 InputStream 最多讀取 size 個位元組
     *
     * @param input   input
     * @param outputb outputb
     */
    public static int readUpTo(InputStream input, byte[] outputb, int offset, int size) throws IOException {
        // Reads up to size bytes into outputb starting at offset. It returns the count read, which
        // is smaller than size only when the stream ended.
        if (offset < 0) {
            throw new IllegalArgumentException("Negative offset");
        } else if (size < 0) {
            throw new IllegalArgumentException("Negative length");
        } else if (size == 0) {
            return 0;
        } else if (offset + size > outputb.length) {
            throw new IllegalArgumentException("Length greater than buffer size");
        }

        int n = 0;
        // Keeps reading until exactly size bytes have arrived, because one read may return fewer.
        while (n != size) {
            int count = input.read(outputb, offset + n, size - n);
            if (count == -1) {
                // 串流結束
                if (n == 0) {
                    // -1 is returned only when the stream was already at its end before any byte
                    // was read; a partial read returns its count.
                    n = -1;
                }
                break;
            }
            n += count;
        }
        return n;
    }

    /**
     * 建立鬧鐘用的 PendingIntent
     *
     * @param context context
     * @param clazz   接收廣播的類別
     * @param tag     tag
     * @return PendingIntent
     */
    public static PendingIntent createAlarmIntent(Context context, Class<?> clazz, String tag) {
        // The intent targets the given broadcast receiver class and carries the tag as the "tag"
        // extra; the application context is used so the PendingIntent does not hold an activity.
        Intent intent = new Intent(context.getApplicationContext(), clazz);
        intent.putExtra("tag", tag);
        // PendingIntent matching ignores extras and the request code is always 0, so calls for the
        // same receiver class refer to one PendingIntent, and a new alarm with it replaces the
        // earlier one in AlarmManager.
        return PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 設定警告提示
     *
     * @param context   context
     * @param clazz     clazz
     * @param tag       tag
     * @param hourOfDay hourOfDay
     * @param minute    minute
     */
    public static void setAlarm(Context context, Class<?> clazz, String tag, int hourOfDay, int minute) {
        // 创建 PendingIntent
        PendingIntent pi = createAlarmIntent(context.getApplicationContext(), clazz, tag);

        // 设置闹钟的触发时间
        Calendar calendar = Calendar.getInstance();
        // Schedules a daily alarm at hourOfDay:minute, starting today if that time is still ahead
        // and otherwise tomorrow.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Equal minutes count as passed: at 21:30 an alarm for 21:30 starts tomorrow, while at
        // 21:29 it starts today.
        if (currentHour > hourOfDay || (currentHour == hourOfDay && calendar.get(Calendar.MINUTE) >= minute)) {
            calendar.add(Calendar.DATE, 1);
        }
        // The day is moved first and the hour and minute set afterwards, so the alarm lands on the
        // target time of the chosen day.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        // 创建 Alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The inexact repeating alarm may be shifted by the system to batch it with others;
        // RTC_WAKEUP wakes the device at that time.
        alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP, // 唤醒设备以处理 Alarm
                calendar.getTimeInMillis(), // 触发时间
                AlarmManager.INTERVAL_DAY, // 时间间隔
                pi); // Intent

        // Records the scheduled month, day and time through logError, at error level.
        logError("alarmOpenApp", "tag: " + tag + ", add alarm " + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE) +
                " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND));
    }

    /**
     * 讀取指定路徑下的純文字檔案成字串
     *
     * @param filePath 檔案路徑
     * @return 檔案內容（每行串接在一起）
     */
    public static String readText(String filePath) {
        // Returns the file's text with line breaks removed, so "a" and "b" on two lines become
        // "ab". It reads with the platform default charset.
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = br.readLine()) != null) {
                // 這裡可以選擇是否保留換行
                sb.append(line);
            }
        } catch (IOException e) {
            // An IOException is printed, and whatever was read before it is returned, or "" if the
            // file could not be opened.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 調整顏色透明度。
     *
     * @param color 原始顏色（ARGB 格式）
     * @param ratio 透明度比例，範圍 0.0（完全透明）到 1.0（不透明）
     * @return 調整後的顏色
     */
    public static int scaleColorAlpha(int color, float ratio) {
        // Only alpha is scaled: an opaque colour (alpha 255) with ratio 0.6 gets alpha 153, and
        // red, green and blue are unchanged.
        int alpha = Math.round(Color.alpha(color) * ratio);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * 將數字字串格式化：
     * - 若為整數，去除小數點與尾零（例如 "1.00" → "1"）
     * - 若有小數，保留原樣字串（例如 "1.25" → "1.25"）
     *
     * @param input 原始數字字串
     * @return 格式化後的字串
     */
    public static String normalizeAmount(String input) {
        // "1.00" gives "1" and "-3.0" gives "-3", while "1.25" comes back unchanged. A non-numeric
        // or null string throws from Double.valueOf.
        double value = Double.valueOf(input);
        if (value % 1.0 != 0.0) {
            // 非整數，保留原樣
            return input;
        } else {
            // 整數，去除小數點與尾零
            return String.valueOf((long) value);
        }
    }

    /**
     * Sets the file attributes and last modified time based on the header.
     *
     * @param header zip 檔案標頭
     * @param file   目標檔案
     */
    public static void applyZipEntryTime(FileHeader header, File file) {
        // Copies the zip entry's attributes and modification time onto the extracted file.
        try {
            final Path zipPath = file.toPath();
            // The attributes are applied first, so they are set even when the time cannot be.
            FileUtils.setFileAttributes(zipPath, header.getExternalFileAttributes());
            // A header time of 0 means there is no time to apply, and the file keeps its current
            // modification time.
            if (header.getLastModifiedTime() > 0 && Files.exists(zipPath)) {
                try {
                    // A failure to set the time is ignored, so extraction continues.
                    Files.setLastModifiedTime(zipPath, FileTime.fromMillis(dosTimeToMillis(header.getLastModifiedTime())));
                } catch (final Exception ignored) {
                }
            }
        } catch (final NoSuchMethodError ignored) {
            // java.nio 不可用時改用 File.setLastModified
            file.setLastModified(dosTimeToMillis(header.getLastModifiedTime()));
        }
    }

    public static long dosTimeToMillis(long dostime) {
        Calendar c = Calendar.getInstance();
        c.set(
                /* year */
                (int) ((dostime >> 25 & 0x7f) + 1980),
                /* month */
                (int) (((dostime >> 21) & 0x0f) - 1),
                /* day */
                (int) ((dostime >> 16) & 0x1f),
                /* hour */
                (int) ((dostime >> 11) & 0x1f),
                /* minute */
                (int) ((dostime >> 5) & 0x3f),
                /* second */
                (int) ((dostime & 0x1f) * 2));
        // Calendar.set leaves the milliseconds of the current time in place, so they are cleared
        // to make the result depend only on dostime.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime().getTime();
    }

    /**
     * 以左側、靈敏度 1.0、邊緣 0.25 的設定套用到 activity。
     *
     * @param activity activity
     * @return 套用結果
     */
    public static SlidrInterface attachSlidr(final Activity activity) {
        // Adds a swipe-from-the-left gesture to the activity; edge(true) limits the gesture to the
        // edge area sized by edgeSize.
        SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .sensitivity(1.0F)
                .edgeSize(0.25F)
                .edge(true)
                .build();
        return Slidr.attach(activity, config);
    }

    public static String buildFullUrl(HttpUrl url) {
        // Keeps only the encoded path and query, so scheme, host and port are dropped. For
        // example, path "/api/list" with query "page=2" gives "/api/list?page=2", and percent
        // escapes stay encoded.
        String fullUrl = url.encodedPath();
        String queryString = url.encodedQuery();

        if (queryString != null) {
            fullUrl += "?" + queryString;
        }

        return fullUrl;
    }

    /**
     * Deletes children depth-first, then the directory. The result reports only the final delete
     * of the top-level path, and false means the path did not exist.
     */
    public static boolean deleteRecursively(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        // listFiles returns null when the directory cannot be read, and then only the final delete
        // is tried.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteRecursively(f.getPath());
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // File.delete removes a directory only when it is empty.
        return file.delete();
    }

    /**
     * 以 AES-256 加密將檔案清單壓縮成 zip 檔。
     *
     * @param files    要壓縮的檔案
     * @param path     輸出目錄
     * @param fileName 輸出檔名
     * @param password 密碼
     * @return 產生的 zip 檔
     * @throws ZipException 壓縮失敗
     */
    public static File zipFiles(List<File> files, String path, String fileName, String password) throws ZipException {
        // Builds an AES-256 encrypted zip from the given files. Every check runs before anything
        // is written.
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);

        // ensureDirectory guarantees a trailing "/", which the plain path + fileName concatenation
        // below needs.
        path = ensureDirectory(path);
        // A null password throws NullPointerException here, before any check runs.
        ZipFile zipFile = new ZipFile(path + fileName, password.toCharArray());

        if (files.size() == 0)
            throw new ZipException("input file List is null or empty");

        // Refuses to start while this ZipFile's progress monitor reports another operation in
        // progress.
        if (zipFile.getProgressMonitor().getState() == ProgressMonitor.State.BUSY) {
            throw new ZipException("invalid operation - Zip4j is in busy state");
        }

        // Every input file is checked before any is added, so a missing file leaves the archive
        // untouched.
        for (final File file : files) {
            if (!file.exists()) {
                throw new ZipException("File does not exist: " + file);
            }
        }

        // An existing split archive cannot be added to; an existing normal zip at this path gets
        // the new entries added to it instead of being replaced.
        if (zipFile.getFile().exists() && zipFile.isSplitArchive()) {
            throw new ZipException(
                    "Zip file already exists. Zip file format does not allow updating split/spanned files");
        }

        zipFile.addFiles(files, parameters);
        return zipFile.getFile();
    }

    /**
     * Extracts a password-protected backup into targetPath and deletes the zip afterwards. A file
     * that is not a readable zip raises IOException, and any ZipException raises
     * BackupPasswordException.
     */
    public static void unzipFile(String path, String targetPath, String password) throws BackupPasswordException, IOException {
        try {
            ZipFile zipFile = new ZipFile(path, password.toCharArray());
            boolean valid = false;
            if (zipFile.getFile().exists()) {
                try {
                    // Reading the headers checks only that the file is a readable zip; entry
                    // contents are not decrypted here, so a wrong password shows up in extractAll.
                    zipFile.getFileHeaders();
                    valid = true;
                } catch (final Exception ignored) {
                }
            }
            if (valid) {
                // A wrong password makes extractAll throw ZipException, which the catch below
                // turns into BackupPasswordException.
                zipFile.extractAll(targetPath);
                // The source zip is deleted only after a complete extraction.
                new File(path).delete();
            } else {
                // This IOException is not a ZipException, so it reaches the caller unchanged.
                throw new IOException("不是壓縮檔");
            }
        } catch (ZipException e) {
            throw new BackupPasswordException("備份檔密碼錯誤");
        }
    }

    /**
     * Returns the MD5 digest as 32 uppercase hex characters; encodePassword uses the same function
     * so stored and entered PINs compare equal.
     */
    public static String hashPassword(String plainText) {
        String md5Str = "error";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            byte[] md5bytes = md5.digest(plainText.getBytes());
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < md5bytes.length; i++) {
                buf.append(byteToHex(md5bytes[i]));
            }
            md5Str = buf.toString().toUpperCase();
        } catch (Exception e) {
            // On failure the literal "error" is returned instead of a hash.
            e.printStackTrace();
        }
        return md5Str;
    }

    /**
     * 將 byte 轉為兩位十六進位字串
     *
     * @param content byte
     * @return 十六進位字串
     */
    public static String byteToHex(byte content) {
        int x = content;
        String str[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
        if (x < 0) {
            x = x + 256;
        }

        // Negative bytes are shifted into 0..255 first, so -1 gives "ff". Output is lowercase. hashPassword
        // uppercases it.
        return str[x / 16] + str[x % 16];
    }

    /**
     * 建立目標資料夾，若路徑未以「/」結尾，則自動補上。
     *
     * @param path 目標資料夾路徑
     * @return 修正後的資料夾路徑
     */
    public static String ensureDirectory(String path) {
        // Creates only the last directory level and ignores the result of mkdir, then returns the
        // path with a trailing "/". An empty path throws StringIndexOutOfBoundsException when its
        // last character is read.
        File file = new File(path);
        if (!file.exists())
            file.mkdir();
        // 若目標資料夾路徑未以「/」結尾，則自動補上
        if (!path.substring(path.length() - 1).equals("/")) {
            path = path + "/";
        }
        return path;
    }

    /**
     * Write Preference
     *
     * @param context context
     * @param name    preference name
     * @param value   value
     */
    public static void savePreference(Context context, String name, String value) {
        // Each name gets its own preferences file, holding one key with the same name.
        // getPreference reads it the same way, and returns "" when nothing is stored. apply()
        // writes to disk asynchronously.
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(name, value);
        editor.apply();
    }

    /**
     * 日期格式化。
     *
     * @param date    日期
     * @param pattern 格式化模板
     * @return pattern 格式化後的日期字串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date, String pattern) {
        // A new formatter is created per call, because SimpleDateFormat is not thread-safe; the
        // default locale and time zone apply.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 設定背景著色
     *
     * @param view      view
     * @param color     color
     */
    public static void setTintColor(View view, int color) {
        // Tints the view's background drawable with one colour for every state.
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        view.setBackgroundTintList(colorStateList);
    }

    /**
     * 修正日期格式。
     *
     * @param date     原始日期
     * @param inFormat 原始日期字串格式
     * @param outForm  新格式
     * @return 新日期
     */
    @SuppressLint("SimpleDateFormat")
    public static String convertDateFormat(String date, String inFormat, String outForm) {
        // Parses with inFormat and reformats with outForm, for example from currentDateTime's
        // 14-digit pattern to "yyyy/MM/dd".
        SimpleDateFormat formatterA = new SimpleDateFormat(inFormat);
        Date dateA = null;
        try {
            dateA = formatterA.parse(date);
        } catch (NullPointerException | ParseException e) {
            e.printStackTrace();
        }
        // Callers receive null when the input could not be parsed.
        if (dateA != null) {
            SimpleDateFormat formatterB = new SimpleDateFormat(outForm);
            return formatterB.format(dateA);
        } else
            return null;
    }

    /**
     * 設定色碼.
     *
     * @param view      view
     * @param themeText themeText
     */
    public static void setTintColorFromHex(View view, String themeText) {
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
        // for unknown strings; this applies to every hex-colour helper here.
        ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(themeText));
        view.setBackgroundTintList(colorStateList);
    }

    /**
     * dp 轉為 px
     *
     * @param dipValue 要轉換的 dp 值
     * @param context  context
     * @return 轉換結果 px
     */
    public static float dpToPx(float dipValue, Context context) {
        // The added 0.5 makes a later cast to int round to the nearest pixel: 1 dp at density 2.75
        // gives 3.25, which becomes 3.
        float scale = context.getResources().getDisplayMetrics().density;
        return dipValue * scale + 0.5f;
    }

    /**
     * 依據 uri 將內容複製到 App 檔案目錄
     *
     * @param activity    activity
     * @param url         來源 uri
     * @param newFileName 新檔名
     * @return 複製後的檔案位置
     */
    public static String copyFile(Activity activity, Uri url, String newFileName) throws IOException {
        // Copies the content behind the Uri into the app's files directory under newFileName,
        // overwriting any file of that name, in 1 KB chunks.
        try (InputStream is = activity.getContentResolver().openInputStream(url);
             FileOutputStream os = new FileOutputStream(new File(AppHelper.ensureDirectory(activity.getFilesDir().getPath()) + newFileName))) {
            byte[] b = new byte[1024];
            int len;
            // openInputStream can return null for some providers, and requireNonNull then throws
            // NullPointerException.
            while ((len = Objects.requireNonNull(is).read(b)) != -1) {
                os.write(b, 0, len);
            }
        }
        // Returns the same path the stream was written to.
        return AppHelper.ensureDirectory(activity.getFilesDir().getPath()) + newFileName;
    }

    public static void setHighlightColorFromHex(EditText editText, String themeText) {
        // The selection highlight uses the theme colour at 60% of its alpha, so an opaque colour
        // gets alpha 153.
        editText.setHighlightColor(AppHelper.scaleColorAlpha(Color.parseColor(themeText), 0.6f));
    }

    /**
     * 解碼檔名位元組。
     *
     * @param data                 原始位元組
     * @param defaultCharsetAdd    是否已標記為 UTF-8
     * @param userSpecifiedCharset 指定字元集
     * @return 解碼
     */
    public static String decodeBytes(byte[] data, boolean defaultCharsetAdd, final Charset userSpecifiedCharset) {
        // Cp437 is used only when the charset equals CHARSET_UTF_8 and the flag is unset. If Cp437
        // is unavailable, the platform default charset decodes instead. A null charset falls
        // through to CHARSET_UTF_8.
        if ((InternalZipConstants.CHARSET_UTF_8.equals(userSpecifiedCharset)) && !defaultCharsetAdd) {
            try {
                return new String(data, "Cp437");
            } catch (final UnsupportedEncodingException e) {
            }
            return new String(data);
        }
        if (userSpecifiedCharset != null) {
            return new String(data, userSpecifiedCharset);
        }
        return new String(data, InternalZipConstants.CHARSET_UTF_8);
    }

    public static void setColorFilterFromHex(ImageView imageView, String themeText) {
        // ImageView.setColorFilter(int) applies the colour in SRC_ATOP mode, tinting the image's
        // non-transparent pixels.
        imageView.setColorFilter(Color.parseColor(themeText));
    }

    public static void setRippleColor(View view, int color) {
        // A single enabled-state entry sets the ripple colour used for enabled views.
        int[][] rippleColorStates = {{android.R.attr.state_enabled}};
        int[] rippleColors = {color};
        // The view's background must be a RippleDrawable, or the cast throws ClassCastException.
        RippleDrawable rippleDrawable = (RippleDrawable) view.getBackground();
        rippleDrawable.setColor(new ColorStateList(rippleColorStates, rippleColors));
    }

    public static void setTextColorFromHex(TextView textView, String themeText) {
        textView.setTextColor(Color.parseColor(themeText));
    }

    public static void applyRippleColor(View view, String themeText) {
        int[][] rippleColorStates = {{android.R.attr.state_enabled}};
        int[] rippleColors = {Color.parseColor(themeText)};
        RippleDrawable rippleDrawable = (RippleDrawable) view.getBackground();
        rippleDrawable.setColor(new ColorStateList(rippleColorStates, rippleColors));
    }

    public static int getDrawableResId(Activity activity, String drawableName) {
        // Resolves a drawable entry name, such as those stored in ekkind.icon, to its id in this
        // package; it returns 0 when no drawable has that name.
        return activity.getResources().getIdentifier(drawableName, "drawable", activity.getPackageName());
    }

    /**
     * 取得索引碼
     *
     * @param zipModel                zip 模型
     * @param existingLocalFileHeader 檔案標頭
     * @return 索引，找不到時為 -1
     * @throws ZipException 參數有誤
     */
    public static int indexOfFileHeader(ZipModel zipModel,
                                        final FileHeader existingLocalFileHeader) throws ZipException {

        // Finds the position of the entry with the same name in the central directory, ignoring
        // case.
        if (zipModel == null || existingLocalFileHeader == null) {
            throw new ZipException("input parameters is null, cannot determine index of file header");
        }

        // A model with no central directory or no entries gives -1, not an exception.
        if (zipModel.getCentralDirectory() == null || zipModel.getCentralDirectory().getFileHeaders() == null || zipModel.getCentralDirectory().getFileHeaders().size() <= 0) {
            return -1;
        }

        String fileName = existingLocalFileHeader.getFileName();
        if (!isNotBlank(fileName)) {
            throw new ZipException("file name in file header is empty or null, cannot determine index of file header");
        }

        for (int i = 0; i < zipModel.getCentralDirectory().getFileHeaders().size(); i++) {
            final String compareFileName = zipModel.getCentralDirectory().getFileHeaders().get(i).getFileName();
            // Entries with blank names are skipped, and the first case-insensitive match wins.
            if (isNotBlank(compareFileName) && fileName.equalsIgnoreCase(compareFileName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 依檔名（不分大小寫）取得檔案標頭
     *
     * @param zipModel zip 模型
     * @param fileName 檔名
     * @return 檔案標頭，找不到時為 null
     * @throws ZipException 參數或模型有誤
     */
    public static FileHeader findFileHeader(ZipModel zipModel, String fileName) throws ZipException {
        // Returns the first central-directory entry whose name matches ignoring case, and null if
        // none does. It throws only when the model or name is unusable.
        if (zipModel == null) {
            throw new ZipException("zip model is null, cannot determine file header with exact match for fileName: " +
                    fileName);
        }

        if (!isNotBlank(fileName)) {
            throw new ZipException("file name is null, cannot determine file header with exact match for fileName: " +
                    fileName);
        }

        if (zipModel.getCentralDirectory() == null) {
            throw new ZipException("central directory is null, cannot determine file header with exact match for fileName: " +
                    fileName);
        }

        if (zipModel.getCentralDirectory().getFileHeaders() == null) {
            throw new ZipException("file Headers are null, cannot determine file header with exact match for fileName: " +
                    fileName);
        }

        // An empty entry list returns null, while a null list throws above.
        if (zipModel.getCentralDirectory().getFileHeaders().size() == 0) {
            return null;
        }

        for (final FileHeader fileHeader : zipModel.getCentralDirectory().getFileHeaders()) {
            final String currentFileName = fileHeader.getFileName();
            if (isNotBlank(currentFileName) && fileName.equalsIgnoreCase(currentFileName)) {
                return fileHeader;
            }
        }

        return null;
    }

    /**
     * 取得檔案標頭，找不到時改以「/」與「\」互換後的路徑再試
     *
     * @param zipModel zip 模型
     * @param fileName 檔名
     * @return 檔案標頭，找不到時為 null
     * @throws ZipException 參數或模型有誤
     */
    public static FileHeader getFileHeader(ZipModel zipModel, String fileName) throws ZipException {
        // Tries the name as given, then with every "\" turned into "/", then with every "/" turned
        // into "\". For example, "a\b/c" is tried as "a\b/c", "a/b/c" and "a\b\c".
        FileHeader fileHeader = findFileHeader(zipModel, fileName);
        if (fileHeader == null) {
            // In replaceAll the pattern "\\\\" matches one backslash; in the later call the same
            // text as a replacement writes one backslash.
            fileName = fileName.replaceAll("\\\\", "/");
            fileHeader = findFileHeader(zipModel, fileName);
            if (fileHeader == null) {
                fileName = fileName.replaceAll("/", "\\\\");
                fileHeader = findFileHeader(zipModel, fileName);
            }
        }
        return fileHeader;
    }

    /**
     * mIsScreenChecked records whether the tall-screen check has run in this process, and
     * mIsTallDisplay holds its result.
     */
    public static volatile boolean mIsScreenChecked;
    public static volatile boolean mIsTallDisplay;

    /**
     * 取得最大可顯示內容區域高度。
     */
    public static int getScreenHeight(Activity activity) {
        // 只在第一次呼叫時判斷是否為長寬比 >= 1.97 的螢幕
        final boolean isTallDisplay;
        // The aspect-ratio check runs only on the first call; later calls reuse the stored result
        // even after a rotation.
        if (mIsScreenChecked) {
            isTallDisplay = mIsTallDisplay;
        } else {
            // The flag is set before the measurement, so a call on another thread at that moment
            // reads the default false.
            mIsScreenChecked = true;
            mIsTallDisplay = false;
            {
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    Display display = windowManager.getDefaultDisplay();
                    Point point = new Point();
                    display.getRealSize(point);
                    int shorterSide, longerSide;
                    if (point.x < point.y) {
                        shorterSide = point.x;
                        longerSide = point.y;
                    } else {
                        longerSide = point.x;
                        shorterSide = point.y;
                    }
                    // The ratio does not depend on orientation: 1080x2340 gives about 2.17 (tall),
                    // while 1080x1920 gives about 1.78 (not tall).
                    float sideProportion = (float) longerSide / shorterSide;
                    if (sideProportion >= 1.97f) {
                        mIsTallDisplay = true;
                    }
                }
            }
            isTallDisplay = mIsTallDisplay;
        }
        // On screens that are not tall, the height is the display metrics height minus the status
        // bar.
        if (!isTallDisplay) {
            // 非高瘦型螢幕
            DisplayMetrics displayMetrics = null;
            if (activity != null)
                displayMetrics = activity.getResources().getDisplayMetrics();
            // With a null activity the height starts from 0.
            final int screenHeight = displayMetrics == null ? 0 : displayMetrics.heightPixels;
            return screenHeight - getStatusBarHeight(activity);
        }
        final int realContentHeight;
        // 全螢幕設定（force_fsg_nav_bar）
        if (Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) != 0)
            realContentHeight = getScreenRealHeight(activity) - getStatusBarHeight(activity);
            // 全螢幕設定（navigationbar_hide_enabled）
        else if (Settings.Global.getInt(activity.getContentResolver(), "navigationbar_hide_enabled", 0) != 0)
            realContentHeight = getScreenRealHeight(activity) - getStatusBarHeight(activity);
            // 非全螢幕設定
        else {
            // When neither global setting is non-zero (a missing key reads as 0), the navigation
            // bar height is also subtracted from the real height.
            int screenRealHeight = getScreenRealHeight(activity);
            final Resources resources = activity.getResources();
            int idNavigationBarHeight = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // If the platform has no navigation_bar_height dimension, 0 is subtracted.
            int heightNavigationBarHeight = idNavigationBarHeight > 0 ? resources.getDimensionPixelSize(idNavigationBarHeight) : 0;
            int statusBarHeight = getStatusBarHeight(activity);
            realContentHeight = screenRealHeight - heightNavigationBarHeight - statusBarHeight;
        }
        return realContentHeight;
    }

    /**
     * 確認目前在主執行緒，否則拋出例外
     */
    public static void ensureMainThread() {
        // Comparing loopers works on any thread, because a thread without a Looper gets null from
        // myLooper and therefore fails the check.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }

    public static CompressionMethod getEncryptionMethod(LocalFileHeader localFileHeader) {
        // For AES entries the local header holds a placeholder, and the compression method
        // actually used sits in the AES extra data record.
        if (localFileHeader.getCompressionMethod() != CompressionMethod.AES_INTERNAL_ONLY) {
            return localFileHeader.getCompressionMethod();
        }
        if (localFileHeader.getAesExtraDataRecord() != null) {
            return localFileHeader.getAesExtraDataRecord().getCompressionMethod();
        }
        // An AES entry without that record cannot be read, so this throws.
        throw new RuntimeException("AesExtraDataRecord not present in local header for aes encrypted data");
    }

    /**
     * Check if the byte defined by the bitIndex (<code>bitNo</code>) is set or not
     *
     * @param inputByte input byte
     * @param bitNo     bit index
     * @return is bi int set
     */
    public static boolean isBitSet(final byte inputByte, final int bitNo) {
        // Tests the bit at index bitNo: for 0x05, index 2 gives true and index 1 gives false.
        return ((1L << bitNo) & inputByte) != 0;
    }

    /**
     * Clear the bit defined by <code>bitNo</code>
     *
     * @param inputByte input byte
     * @param bitNo     bit index
     * @return cleared input byte
     */
    public static byte clearBit(final byte inputByte, final int bitNo) {
        // Clears the bit at bitNo: clearBit(0x0F, 0) gives 0x0E.
        return (byte) (inputByte & ~(1 << bitNo));
    }

    /**
     * Sets the bit denoted by <code>bitNo</code>
     *
     * @param inputByte input byte
     * @param bitNo     bit index
     * @return byte value where the bit index has been set
     */
    public static byte setBit(final byte inputByte, final int bitNo) {
        // Sets the bit at bitNo: setBit(0x00, 3) gives 0x08.
        return (byte) (inputByte | (1 << bitNo));
    }

    /**
     * Returns true if the string is not null and contains more than whitespace
     *
     * @param str String to be checked
     * @return not blank or not
     */
    public static boolean isNotBlank(String str) {
        // trim removes every character up to and including the space, so a string of control
        // characters also counts as blank.
        return str != null && str.trim().length() > 0;
    }

    /**
     * trimWhitespace
     *
     * @param str str
     * @return 去除前後空白後的字串；全為空白或空字串時為 null
     */
    public static String trimWhitespace(String str) {
        // Trims characters up to the space from both ends. It returns null for an empty or
        // all-whitespace string and the same instance when nothing needs trimming. For example, "
        // ab " finds st = 2, walks end back from 4 to 3, and returns "ab". A null input throws.
        int len = str.length();
        for (int st = 0; st < len; st++) {
            if (!isWhitespace(str.charAt(st))) {
                int end = len - 1;
                if (!isWhitespace(str.charAt(end))) {
                    return st != 0 ? str.substring(st) : str;
                }
                // The scan stops once end reaches st, which is known to be a non-whitespace
                // character, so end never passes it.
                while (--end > st && isWhitespace(str.charAt(end))) {
                }
                return str.substring(st, end + 1);
            }
        }
        return null;
    }

    public static final boolean isWhitespace(char ch) {
        // Uses the same rule as String.trim: every char at or below the space, control characters
        // included.
        return ch <= ' ';
    }

    public static String xmlEventName(int eventType) {
        // Maps an XML event code to its name for logging; codes without a case, such as 10, come
        // back as "[10]".
        switch (eventType) {
            case 1:
                return "START_ELEMENT";
            case 2:
                return "END_ELEMENT";
            case 3:
                return "PROCESSING_INSTRUCTION";
            case 4:
                return "CHARACTERS";
            case 5:
                return "COMMENT";
            case 6:
                return "SPACE";
            case 7:
                return "START_DOCUMENT";
            case 8:
                return "END_DOCUMENT";
            case 9:
                return "ENTITY_REFERENCE";
            case 11:
                return "DTD";
            case 12:
                return "CDATA";
        }
        return "[" + eventType + "]";
    }

    /**
     * @return 金額格式化
     * @Title formatAmount
     */
    public static String formatAmount(String amountStr) {
        // Formats an amount with grouping separators and at most two decimals, following the
        // default locale.
        DecimalFormat decimalFormat;
        // The string is parsed here only when it has a "." after the first character, so a
        // non-numeric string with such a dot throws at this point. A string without one reaches
        // the try below and becomes "0". ".5" has its dot at index 0, so it takes the integer
        // pattern and prints as "0".
        if (amountStr.indexOf(".") > 0 && (Double.parseDouble(amountStr) % 1.0) != 0.0) {
            // decimalPlaces counts the characters after the dot: "1234.567" has 3 and uses the
            // two-decimal pattern, giving "1,234.57"; "12.5" has 1 and gives "12.5".
            int decimalPlaces = amountStr.length() - amountStr.indexOf(".") - 1;
            if (decimalPlaces == 0) {
                decimalFormat = new DecimalFormat("###,##0.");
            } else if (decimalPlaces == 1) {
                decimalFormat = new DecimalFormat("###,##0.0");
            } else {
                decimalFormat = new DecimalFormat("###,##0.00");
            }
        } else {
            // Whole numbers get no decimals: "1234.00" gives "1,234".
            decimalFormat = new DecimalFormat("###,##0");
        }
        double amount;
        try {
            // Any parse failure formats 0.
            amount = Double.parseDouble(amountStr);
        } catch (Exception e) {
            amount = 0;
        }
        return decimalFormat.format(amount);
    }

    // ---------------------------------------------------------------------------------------------
    // Other names the callers use for the helpers above. Each one only hands over to its twin.
    // ---------------------------------------------------------------------------------------------

    /*
     * Theme colours. The five ektheme colours under the names the screens read them by:
     * main colour (top bars, selected items), main text colour (text and icons on the main colour),
     * background colour (pages, cards, panels), text colour (body text), effect colour (ripples,
     * dividers, outlines, hints).
     */

    /** Main colour: top bar and header backgrounds. */
    public static String getHeaderColor(Activity activity) {
        return getMainColor(activity);
    }

    /** Main colour. */
    public static String getThemeColor(Activity activity) {
        return getMainColor(activity);
    }

    /** Main colour. */
    public static String getPrimaryColor(Activity activity) {
        return getMainColor(activity);
    }

    /** Main colour: background of the selected day. */
    public static String getSelectedColor(Activity activity) {
        return getMainColor(activity);
    }

    /** Main colour: background of the selected kind. */
    public static String getSelectedBackgroundColor(Activity activity) {
        return getMainColor(activity);
    }

    /** Main text colour: text and icons drawn on the main colour. */
    public static String getBackgroundColor(Activity activity) {
        return getMainTextColor(activity);
    }

    /** Main text colour: text of the selected kind. */
    public static String getSelectedTextColor(Activity activity) {
        return getMainTextColor(activity);
    }

    /** Background colour: pages and rows. */
    public static String getAccentColor(Activity activity) {
        return getBgColor(activity);
    }

    /** Background colour: cards. */
    public static String getCardColor(Activity activity) {
        return getBgColor(activity);
    }

    /** Background colour: dialog panels and their buttons. */
    public static String getPanelColor(Activity activity) {
        return getBgColor(activity);
    }

    /** Background colour: chart labels and date spinner items. */
    public static String getLabelColor(Activity activity) {
        return getBgColor(activity);
    }

    /** Background colour: spinner items. */
    public static String getSpinnerTint(Activity activity) {
        return getBgColor(activity);
    }

    /** Text colour: body text. */
    public static String getFontColor(Activity activity) {
        return getTextColor(activity);
    }

    /** Text colour: row titles. */
    public static String getTitleColor(Activity activity) {
        return getTextColor(activity);
    }

    /** Text colour: dialog content. */
    public static String getSecondaryFontColor(Activity activity) {
        return getTextColor(activity);
    }

    /** Text colour: spinner items. */
    public static String getSpinnerTextColor(Activity activity) {
        return getTextColor(activity);
    }

    /** Text colour: day totals. */
    public static String getTotalColor(Activity activity) {
        return getTextColor(activity);
    }

    /** Effect colour: ripples, dividers, unchecked icons. */
    public static String getIconColor(Activity activity) {
        return getEffectColor(activity);
    }

    /** Effect colour. */
    public static String getHighlightColor(Activity activity) {
        return getEffectColor(activity);
    }

    /** Effect colour: today's mark in the calendar. */
    public static String getTodayColor(Activity activity) {
        return getEffectColor(activity);
    }

    /** Effect colour: key ripples of the PIN pad. */
    public static String getTintColor(Activity activity) {
        return getEffectColor(activity);
    }

    public static void initTheme(Activity activity) {
        // Reloads unconditionally, unlike the getters, which load only while a field is empty; so
        // this picks up a newly selected theme.
        loadThemeColors(activity);
    }

    /* Colour setters. */

    public static void applyTextColor(TextView textView, String themeText) {
        setTextColorFromHex(textView, themeText);
    }

    public static void setTextColor(TextView textView, String themeText) {
        setTextColorFromHex(textView, themeText);
    }

    public static void setTextColorOf(TextView textView, String themeText) {
        setTextColorFromHex(textView, themeText);
    }

    public static void tintText(TextView textView, String themeText) {
        setTextColorFromHex(textView, themeText);
    }

    public static void applyBackgroundColor(View view, String themeText) {
        setTintColorFromHex(view, themeText);
    }

    public static void applyBackground(View view, String themeText) {
        setTintColorFromHex(view, themeText);
    }

    public static void setBackgroundColor(View view, String themeText) {
        setTintColorFromHex(view, themeText);
    }

    public static void tintBackground(View view, String themeText) {
        setTintColorFromHex(view, themeText);
    }

    public static void tintBackgroundColor(View view, int color) {
        setTintColor(view, color);
    }

    public static void setAccentColor(View view, String themeText) {
        setTintColorFromHex(view, themeText);
    }

    public static void setThemeColor(View view, String themeText) {
        setTintColorFromHex(view, themeText);
    }

    public static void setBackgroundTint(View view, String themeText) {
        setTintColorFromHex(view, themeText);
    }

    public static void applyEditTextTint(View view, String themeText) {
        setTintColorFromHex(view, themeText);
    }

    public static void applyBackgroundTint(View view, int color) {
        setTintColor(view, color);
    }

    public static void applyFixedColor(View view, int color) {
        setTintColor(view, color);
    }

    public static void setBackgroundColorInt(View view, int color) {
        setTintColor(view, color);
    }

    public static void setLineColor(View view, int color) {
        setTintColor(view, color);
    }

    public static void setBackgroundColor(View view, int color) {
        setTintColor(view, color);
    }

    public static void setBackgroundTint(View view, int color) {
        setTintColor(view, color);
    }

    public static void applyImageTint(ImageView imageView, String themeText) {
        setColorFilterFromHex(imageView, themeText);
    }

    public static void applyTint(ImageView imageView, String themeText) {
        setColorFilterFromHex(imageView, themeText);
    }

    public static void setImageTint(ImageView imageView, String themeText) {
        setColorFilterFromHex(imageView, themeText);
    }

    public static void setIconTint(ImageView imageView, String themeText) {
        setColorFilterFromHex(imageView, themeText);
    }

    public static void tintIcon(ImageView imageView, String themeText) {
        setColorFilterFromHex(imageView, themeText);
    }

    public static void tintImage(ImageView imageView, String themeText) {
        setColorFilterFromHex(imageView, themeText);
    }

    public static void setTint(ImageView imageView, String themeText) {
        setColorFilterFromHex(imageView, themeText);
    }

    public static void setRippleColor(View view, String themeText) {
        applyRippleColor(view, themeText);
    }

    public static void applyPressedColor(View view, String themeText) {
        applyRippleColor(view, themeText);
    }

    public static void applyCursorColor(EditText editText, String themeText) {
        setHighlightColorFromHex(editText, themeText);
    }

    public static void setCursorColor(EditText editText, String themeText) {
        setHighlightColorFromHex(editText, themeText);
    }

    public static int withAlpha(int color, float ratio) {
        return scaleColorAlpha(color, ratio);
    }

    public static int adjustAlpha(int color, float ratio) {
        return scaleColorAlpha(color, ratio);
    }

    public static int blendColor(int color, float ratio) {
        return scaleColorAlpha(color, ratio);
    }

    public static int fadeColor(int color, float ratio) {
        return scaleColorAlpha(color, ratio);
    }

    /**
     * 設定外框顏色：背景為 GradientDrawable 時，以 1dp 寬的外框套用顏色。
     *
     * @param view  view
     * @param color 顏色
     */
    public static void setStrokeColorInt(View view, int color) {
        // Sets a 1 dp stroke on GradientDrawable backgrounds and leaves any other background
        // unchanged. mutate() keeps the change from reaching other views that share the same
        // drawable from resources. At density 3, 1 dp becomes 3.5, which truncates to 3 px.
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setStroke((int) dpToPx(1, view.getContext()), color);
        }
    }

    public static void setStrokeColor(View view, String themeText) {
        setStrokeColorInt(view, Color.parseColor(themeText));
    }

    public static void applyStrokeColor(View view, String themeText) {
        setStrokeColorInt(view, Color.parseColor(themeText));
    }

    public static void applyStroke(View view, String themeText) {
        setStrokeColorInt(view, Color.parseColor(themeText));
    }

    public static void applyBorderColor(View view, String themeText) {
        setStrokeColorInt(view, Color.parseColor(themeText));
    }

    public static void setBorderColor(View view, String themeText) {
        setStrokeColorInt(view, Color.parseColor(themeText));
    }

    /** 狀態列顏色設為頁面背景色（getBackgroundColor）。 */
    public static void applyStatusBarStyle(Activity activity) {
        // getBackgroundColor returns the main text colour, so the status bar takes that colour.
        activity.getWindow().setStatusBarColor(Color.parseColor(getBackgroundColor(activity)));
    }

    /** 導覽列顏色設為頁面背景色（getBackgroundColor）。 */
    public static void applyNavigationBarStyle(Activity activity) {
        // Same colour source as applyStatusBarStyle: the main text colour through
        // getBackgroundColor.
        activity.getWindow().setNavigationBarColor(Color.parseColor(getBackgroundColor(activity)));
    }

    /* Dates and numbers. */

    public static String formatDate(String date, String inFormat, String outForm) {
        return convertDateFormat(date, inFormat, outForm);
    }

    public static String reformatDate(String date, String inFormat, String outForm) {
        return convertDateFormat(date, inFormat, outForm);
    }

    public static String formatTime(String date, String inFormat, String outForm) {
        return convertDateFormat(date, inFormat, outForm);
    }

    public static String convertDate(String date, String inFormat, String outForm) {
        return convertDateFormat(date, inFormat, outForm);
    }

    public static String getCurrentDateTime() {
        return currentDateTime();
    }

    public static String now() {
        return currentDateTime();
    }

    /**
     * formatAmount's rounding as a plain number ("1234.5", not "1,234.5"): its callers store the
     * result and read it back with Float.parseFloat.
     */
    public static String formatMoney(String amountStr) {
        // The locale's grouping separator is removed and its decimal separator turned into ".":
        // "1234.5" is formatted as "1,234.5" and returned as "1234.5", and a comma-decimal locale
        // gives the same result.
        DecimalFormatSymbols symbols = new DecimalFormat().getDecimalFormatSymbols();
        return formatAmount(amountStr).replace(String.valueOf(symbols.getGroupingSeparator()), "")
                .replace(symbols.getDecimalSeparator(), '.');
    }

    /** 帶正負號的金額：formatAmount 的結果，負數保留「-」，正數的「+」由呼叫端補上。 */
    public static String formatSignedAmount(String amountStr) {
        return formatAmount(amountStr);
    }

    public static String roundMoney(String input) {
        return normalizeAmount(input);
    }

    public static String toFixedString(String input) {
        return normalizeAmount(input);
    }

    public static boolean isFastClick(View view, long wantedTime) {
        // Shares lastClickTime and lastClickViewId with isDoubleClick and isRapidClick, so the
        // three names form one click window.
        return isDoubleClick(view, wantedTime);
    }

    public static boolean isRapidClick(View view, long wantedTime) {
        return isDoubleClick(view, wantedTime);
    }

    public static int screenHeight(Activity activity) {
        return getScreenHeight(activity);
    }

    /* Preferences, permissions, alarms, logging. */

    public static String getPrefString(Context context, String name) {
        return getPreference(context, name);
    }

    public static void saveSetting(Context context, String name, String value) {
        savePreference(context, name, value);
    }

    public static void putPreference(Context context, String name, String value) {
        savePreference(context, name, value);
    }

    public static void handlePermissionResult(int requestCode, final String[] permissions, int[] grantResults, Object... receivers) {
        dispatchPermissionResult(requestCode, permissions, grantResults, receivers);
    }

    public static void handlePermissionsResult(int requestCode, final String[] permissions, int[] grantResults, Object... receivers) {
        dispatchPermissionResult(requestCode, permissions, grantResults, receivers);
    }

    public static void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults, Object... receivers) {
        dispatchPermissionResult(requestCode, permissions, grantResults, receivers);
    }

    public static void requestPermissionsWithMessage(Activity activity, String rationale, int requestCode, String... perms) {
        requestPermissions(activity, rationale, requestCode, perms);
    }

    public static PendingIntent getAlarmIntent(Context context, Class<?> clazz, String tag) {
        return createAlarmIntent(context, clazz, tag);
    }

    public static void log(String action, Object msg) {
        // log, logDebug and logMessage all write at error level through logError, and drop null
        // messages.
        logError(action, msg);
    }

    public static void logDebug(String action, Object msg) {
        logError(action, msg);
    }

    public static void logMessage(String action, Object msg) {
        logError(action, msg);
    }

    /* Icons, files, passwords, data. */

    public static boolean deleteFolder(String filePath) {
        return deleteRecursively(filePath);
    }

    /** 與 hashPassword 相同：備份與還原必須以同一函式處理 PIN。 */
    public static String encodePassword(String plainText) {
        return hashPassword(plainText);
    }
}
