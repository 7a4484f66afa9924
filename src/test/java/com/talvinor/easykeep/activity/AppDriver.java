package com.talvinor.easykeep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.talvinor.easykeep.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.connect.AppHelper;

/** Drives the app as its user does, for the backup, restore, clear and export tests. */
public final class AppDriver {
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    static final int[] KEYS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's first run: EnterActivity copies the database and seeds currencies, kinds and items. */
    public static void firstRun() {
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

    /** A tap, with the app's double-tap guard cleared so consecutive taps all count. */
    public static void tap(View v) {
        AppHelper.lastClickTime = 0;
        v.performClick();
        idle();
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Adds a record through the record screen: keypad amount, item name, remark, done. */
    public static void addRecord(String date, String amount, String item, String remark) {
        Intent intent = new Intent(app(), AddDetailActivity.class).putExtra("selectDate", date);
        AddDetailActivity a = Robolectric.buildActivity(AddDetailActivity.class, intent).setup().get();
        for (char c : amount.toCharArray()) tap(a.calculatorView.findViewById(KEYS[c - '0']));
        a.itemEdit.setText(item);
        a.remarkEdit.setText(remark);
        tap(a.doneButton);
        assertTrue("record saved", a.isFinishing());
    }

    /** Types a PIN on PasswordActivity's keypad (twice in mode 3) and hands its result back to the caller. */
    public static void enterPin(Activity caller, String pin) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        PasswordActivity p = Robolectric.buildActivity(PasswordActivity.class, started).setup().get();
        int times = p.enterCode == 3 ? 2 : 1;
        for (int i = 0; i < times; i++) {
            for (char c : pin.toCharArray()) tap(p.numKeyboard.findViewById(KEYS[c - '0']));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's worker thread finish and its UI posts run. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** The message of the latest app dialog (BasicDialog), or null. */
    public static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView t = d == null ? null : d.findViewById(R.id.tv_content);
        return t == null ? null : t.getText().toString();
    }

    /** Rows of a query on the app's database, each row's columns joined by '|'. */
    public static List<String> rows(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("user_record.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) sb.append(i > 0 ? "|" : "").append(c.getString(i));
                out.add(sb.toString());
            }
        } finally {
            db.close();
        }
        return out;
    }

    /** What a user sees of the records: date, kind, item, currency, money, pay, remark. */
    public static List<String> records() {
        return rows("SELECT h.date, k.name, i.name, c.name_short, h.money, h.pay, h.remark FROM ekhist h, ekitem i, ekkind k, ekcurr c"
                + " WHERE h.item_id = i.id AND i.kind_id = k.id AND h.curr_id = c.id ORDER BY h.date, h.money");
    }

    public static List<String> kinds() {
        return rows("SELECT name, icon, is_cost, color, is_default FROM ekkind ORDER BY id");
    }

    /** Runs an action that ends in the app's restart (killProcess + System.exit) and keeps the test JVM alive. */
    @SuppressWarnings("removal")
    public static void expectRestart(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            action.run();
            throw new AssertionError("the app did not restart");
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(old);
        }
    }
}
