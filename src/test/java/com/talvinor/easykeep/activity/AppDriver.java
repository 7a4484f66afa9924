package com.talvinor.easykeep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvinor.easykeep.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.analysis.HomeFragment;
import app.analysis.StatisticsFragment;
import app.connect.AppHelper;
import app.keep.connect.database.RecordDbHelper;
import app.model2.PayType;

/** Drives the app as its user does; the one set of steps every test shares. */
public final class AppDriver {
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int[] KEYS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- Starting the app ----

    /** The app's static state as a new process has it (the test JVM keeps statics across tests). */
    public static void freshProcess() {
        AppHelper.lastClickTime = 0;
        AppHelper.lastClickViewId = 0;
        PasswordActivity.isActive = false;
        StatisticsFragment.payFilter = PayType.All;
        StatisticsFragment.periodType = null;
        StatisticsFragment.needsReload = StatisticsFragment.dateAutoSet = StatisticsFragment.countPending = false;
    }

    /** The app's first run: EnterActivity copies the database and seeds currencies, kinds and items. */
    public static void firstRun() {
        freshProcess();
        // As on a device, the public folders (Download) lie in the external storage the FileProvider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps its roots in a static cache; each test has its own storage folders.
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robolectric.buildActivity(EnterActivity.class).setup();
        idle();
    }

    /** First run, then the main screen (on its Home tab) that the splash leads to. */
    public static ActivityController<MainActivity> startMain() {
        firstRun();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main;
    }

    /** Starts the app at its launcher, taps Yes on the one-time notice if it shows, and opens the main screen it asks for. */
    public static MainActivity reachMain() {
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        idle(3000);
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing()) {
            notice.findViewById(R.id.tv_yes).performClick();
            idle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(enter).getNextStartedActivity()).setup().get();
        idle(1000);
        return main;
    }

    /** Starts the activity that {@code from} asked to start last, as Android would. */
    public static <T extends Activity> ActivityController<T> follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return start(next);
    }

    /** The screen that {@code from} asked to start last, started. */
    public static <T extends Activity> T nextScreen(Activity from) {
        return AppDriver.<T>follow(from).get();
    }

    /** Starts the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent next) {
        try {
            Class<T> c = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> started = Robolectric.buildActivity(c, next).setup();
            settle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs an action that ends in the app's restart (killProcess + System.exit) and keeps the test JVM alive. */
    @SuppressWarnings("removal")
    public static void expectRestart(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { throw new ProcessEnded(); }
        });
        try {
            action.run();
            throw new AssertionError("the app did not restart");
        } catch (ProcessEnded expected) {
            // the process ended, as Android would after the restart
        } finally {
            System.setSecurityManager(old);
        }
    }

    private static final class ProcessEnded extends SecurityException {
    }

    // ---- Time and threads ----

    /** Runs what is due on the main looper, the clock standing still. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets ms of the main looper's clock pass. */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Lets the app's query threads finish and their results reach the main looper, then a second pass. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            idle();
            sleep(8);
        }
        idle(1000);
    }

    /** Lets the app's worker threads run and the main looper take their posts until done holds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
            idle();
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    // ---- Touching the screen ----

    /**
     * A tap, with the app's double-tap guard (AppHelper.isDoubleClick, whose time outlives a test)
     * cleared so consecutive taps all count; then the app settles. Returns whether the view handled it.
     */
    public static boolean tap(View v) {
        AppHelper.lastClickTime = 0;
        boolean handled = v.performClick();
        settle();
        return handled;
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** A finger on the middle of the view, held for ms (past the long-press timeout for a long press), then lifted; guard cleared as in tap. */
    public static void press(View v, long ms) {
        AppHelper.lastClickTime = 0;
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(ms);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Presses keypad keys (the record screen's calculator, the PIN screen's pad): digits, '.', '+' and '-'. */
    public static void type(View keypad, String keys) {
        for (char c : keys.toCharArray()) {
            int id = c == '+' ? R.id.iv_add : c == '-' ? R.id.iv_minus : c == '.' ? R.id.tv_dot : KEYS[c - '0'];
            tap(keypad.findViewById(id));
        }
    }

    /** The row view at an adapter position, scrolled to and laid out; null if there is none. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** Shows a page of a pager without the scroll animation and returns it (pages lie one pager width apart), or null. */
    public static View showPage(ViewPager pager, int page) {
        pager.setCurrentItem(page, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    // ---- What the app shows ----

    /** The text of the latest toast, also of one in the app's own toast layout (tv_toast); null if none. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView own = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** The message of the latest app dialog (BasicDialog), or null. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.tv_content);
        return t == null ? null : t.getText().toString();
    }

    /** Taps Yes on the latest dialog. */
    public static void pressYes() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
    }

    // ---- Screens ----

    public static HomeFragment home(ActivityController<MainActivity> main) {
        return (HomeFragment) main.get().tabFragments[0];
    }

    /** Taps row {@code position} of the Settings tab's list (the tab opened first). */
    public static void tapSettingsRow(MainActivity main, int position) {
        assertTrue(tap(main.tab4Layout));
        assertTrue(tap(row(main.findViewById(R.id.rv_setting), position).findViewById(R.id.cl_setting)));
    }

    /** Settings tab, then the given row of the settings list; returns the screen it opens. */
    public static <T extends Activity> ActivityController<T> openSettingsRow(MainActivity main, int position) {
        tapSettingsRow(main, position);
        return follow(main);
    }

    /** The Statistics tab, once its query has answered. */
    public static StatisticsFragment openStatistics(MainActivity main) {
        tap(main.findViewById(R.id.ll_tab2));
        StatisticsFragment f = (StatisticsFragment) main.fragments[1];
        waitFor(() -> f.viewPager.getAdapter() != null || f.noDataLayout.getVisibility() == View.VISIBLE);
        return f;
    }

    /** Taps v on the main screen and starts the screen it asks for, the main screen pausing beneath. */
    public static <T extends Activity> T openOver(ActivityController<MainActivity> main, View v) {
        tap(v);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        return AppDriver.<T>start(intent).get();
    }

    /** Lets a pop-up over Statistics close, returns to the main screen and waits for the tab's reload. */
    public static void backToStatistics(ActivityController<MainActivity> main, Activity popup, StatisticsFragment f) {
        idle(2000);
        assertTrue(popup.isFinishing());
        Object before = f.viewPager.getAdapter();
        main.resume();
        waitFor(() -> f.viewPager.getAdapter() != before || f.noDataLayout.getVisibility() == View.VISIBLE);
    }

    /** Page i of the Statistics tab (0 cost, 1 income). */
    public static View page(StatisticsFragment f, int i) {
        return f.viewPager.getChildAt(i);
    }

    /** Types a PIN on PasswordActivity's keypad (twice in mode 3) and hands its result back to the caller. */
    public static void enterPin(Activity caller, String pin) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        PasswordActivity p = Robolectric.buildActivity(PasswordActivity.class, started).setup().get();
        for (int i = p.enterCode == 3 ? 2 : 1; i > 0; i--) {
            type(p.numKeyboard, pin);
            idle(400);
        }
        shadowOf(caller).receiveResult(started, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** Makes a backup on the backup screen (storage already granted), with a PIN or none; returns its file. */
    public static File backup(String pin, boolean themes) {
        BackupActivity b = Robolectric.buildActivity(BackupActivity.class).setup().get();
        if (pin != null) {
            tap(b, R.id.cl_encrypted);
            enterPin(b, pin);
        }
        if (!themes) tap(b, R.id.cl_themeBackup);
        ShadowToast.reset();
        tap(b, R.id.tv_backup);
        waitForToast(b.getString(R.string.backup_complete));
        return new File(b.backupDirectory + b.backupFileName);
    }

    /** Restores a file on the restore screen, with a PIN or none, keeping the present records or not; returns the screen. */
    public static RestoreActivity restore(RestoreActivity r, File file, String pin, boolean keep) {
        if (r == null) r = Robolectric.buildActivity(RestoreActivity.class).setup().get();
        if (file != null) {
            tap(r, R.id.ll_backupFilePath);
            Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        if (r.passwordEnabled) tap(r, R.id.cl_setPwd);
        if (pin != null) {
            tap(r, R.id.cl_setPwd);
            enterPin(r, pin);
        }
        if (r.keepRecordEnabled != keep) tap(r, R.id.cl_keepRecord);
        ShadowToast.reset();
        tap(r, R.id.tv_restore);
        return r;
    }

    // ---- Records ----

    /** Fills the record screen: keypad keys, item name, remark; then Done. */
    private static void fillRecord(AddDetailActivity a, String keys, String item, String remark) {
        type(a.calculatorView, keys);
        a.itemEdit.setText(item);
        a.remarkEdit.setText(remark);
        tap(a.doneButton);
    }

    /** Adds a record of the given date through the record screen. */
    public static void addRecord(String date, String keys, String item, String remark) {
        addRecord(date, -1, keys, item, remark);
    }

    /** The same, with the kind at a position of the kind grid's first page chosen first (-1: the screen's default). */
    public static void addRecord(String date, int kind, String keys, String item, String remark) {
        Intent intent = new Intent(app(), AddDetailActivity.class).putExtra("selectDate", date);
        AddDetailActivity a = Robolectric.buildActivity(AddDetailActivity.class, intent).setup().get();
        if (kind >= 0) tap(row((RecyclerView) row(a.kindList, 0).findViewById(R.id.rv_page), kind));
        fillRecord(a, keys, item, remark);
        assertTrue("record saved", a.isFinishing());
    }

    /** Adds a record of the default kind through Home's "+", then returns to Home. */
    public static void addRecord(ActivityController<MainActivity> main, String item, String keys) {
        tap(home(main).scheduleIcon);
        fillRecord(AppDriver.<AddDetailActivity>follow(main.get()).get(), keys, item, "");
        main.pause().resume();
        settle();
    }

    /** Stores a USD record of a default item the way the record screen does (item, record, currency use). */
    public static void storeRecord(String item, String date, double money, PayType pay) {
        String itemId = query("SELECT id FROM ekitem WHERE name = ? ORDER BY id LIMIT 1", item);
        ContentValues v = new ContentValues();
        v.put("item_id", itemId);
        v.put("curr_id", query("SELECT id FROM ekcurr WHERE name_short = 'USD'"));
        v.put("date", date);
        v.put("pay", pay.getCode());
        v.put("money", money);
        v.put("remark", "");
        insert("ekhist", v);
        exec("UPDATE ekitem SET use_count = use_count + 1 WHERE id = ?", itemId);
        exec("UPDATE ekcurr SET use_time = use_time + 1 WHERE name_short = 'USD'");
    }

    // ---- The app's database ----

    private static SQLiteDatabase open(int flags) {
        return SQLiteDatabase.openDatabase(app().getDatabasePath("user_record.db").getPath(), null, flags);
    }

    /** Rows of a query on the app's database, each row's columns joined by '|' (a one-column row as it is, null too). */
    public static List<String> rows(String sql, String... args) {
        List<String> out = new ArrayList<>();
        try (SQLiteDatabase db = open(SQLiteDatabase.OPEN_READONLY); Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                String[] columns = new String[c.getColumnCount()];
                for (int i = 0; i < columns.length; i++) columns[i] = c.getString(i);
                out.add(columns.length == 1 ? columns[0] : String.join("|", columns));
            }
        }
        return out;
    }

    /** The first row of a query, or null. */
    public static String query(String sql, String... args) {
        List<String> rows = rows(sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static long insert(String table, ContentValues values) {
        try (SQLiteDatabase db = open(SQLiteDatabase.OPEN_READWRITE)) {
            return db.insert(table, null, values);
        }
    }

    public static void exec(String sql, Object... args) {
        try (SQLiteDatabase db = open(SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL(sql, args);
        }
    }

    /** What a user sees of the records: date, kind, item, currency, money, pay, remark. */
    public static List<String> records() {
        return rows("SELECT h.date, k.name, i.name, c.name_short, h.money, h.pay, h.remark FROM ekhist h, ekitem i, ekkind k, ekcurr c"
                + " WHERE h.item_id = i.id AND i.kind_id = k.id AND h.curr_id = c.id ORDER BY h.date, h.money");
    }

    public static List<String> kinds() {
        return rows("SELECT name, icon, is_cost, color, is_default FROM ekkind ORDER BY id");
    }

    /** The host app's first-run step without EnterActivity: its shipped database, whose theme colours the dialogs read. */
    public static void copyHostDatabase() throws Exception {
        File target = app().getDatabasePath("user_record.db");
        target.getParentFile().mkdirs();
        try (InputStream in = app().getAssets().open("user_record.db")) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- The easyandroid library ----

    /** What a caller of the library does: one row per HTTP call into the connection log's `record` table. */
    public static void logCall(String method, String url, String time, String req, String res, String error, int status) {
        ContentValues cv = new ContentValues();
        cv.put("method", method);
        cv.put("url", url);
        cv.put("time", time);
        cv.put("header", "");
        cv.put("req", req);
        cv.put("res", res);
        cv.put("error", error);
        cv.put("status", status);
        try (SQLiteDatabase db = new RecordDbHelper(app()).getWritableDatabase()) {
            db.insert("record", null, cv);
        }
    }

    /** A real 40x30 PNG in the app's files dir. */
    public static File writePng() throws Exception {
        File png = new File(app().getFilesDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }
}
