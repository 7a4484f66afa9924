/*
 * Tests the PIN lock through PasswordActivity. The tests show its enterCode as 0 to set a PIN by
 * typing it twice, 1 to turn the lock off with the old PIN and 2 to unlock. The stored PIN is read
 * back as the "pwd" preference, which is empty when none is set. Screens are driven with
 * Robolectric controllers, and the lock is triggered by screen-off and close-system-dialogs
 * broadcasts followed by a return to the app.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.connect.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pinIsSetAskedForOnReturnAndTurnedOff() {
        ActivityController<MainActivity> main = startMain();
        ActivityController<PrivacySettingActivity> privacy = openSettingsRow(main.get(), 3);
        // hasPassword is refreshed on resume, hence the pause and resume after each PIN change
        // below.
        assertFalse(privacy.get().hasPassword);

        ActivityController<PasswordActivity> create = openPinScreen(privacy.get());
        assertEquals(0, create.get().enterCode);
        type(create.get().numKeyboard, "1234");
        assertEquals(context.getString(R.string.reenter_pwd), create.get().hintText.getText().toString());
        type(create.get().numKeyboard, "1234");
        assertTrue(create.get().isFinishing());
        assertEquals(context.getString(R.string.lock_on), toast());
        close(create);
        privacy.pause().resume();
        assertTrue(privacy.get().hasPassword);

        // the screen goes off; back in the app the PIN is asked for
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Gives the broadcast time to reach its receiver before the app is resumed.
        idle(100);
        privacy.pause().resume();
        // Resuming after the screen went off starts a PIN screen in mode 2.
        ActivityController<PasswordActivity> ask = follow(privacy.get());
        assertEquals(2, ask.get().enterCode);
        type(ask.get().numKeyboard, "1234");
        assertTrue(ask.get().isFinishing());
        close(ask);

        // turned off with the old PIN
        ActivityController<PasswordActivity> off = openPinScreen(privacy.get());
        // With a PIN set, the same settings row opens mode 1 instead of 0.
        assertEquals(1, off.get().enterCode);
        type(off.get().numKeyboard, "1234");
        assertTrue(off.get().isFinishing());
        assertEquals(context.getString(R.string.lock_off), toast());
        assertEquals("", AppHelper.getPreference(context, "pwd"));
        close(off);
        privacy.pause().resume();
        assertFalse(privacy.get().hasPassword);
    }

    @Test
    public void pinIsAskedAtStartAndAfterHomeOrRecents() {
        startMain();
        setPin("2580");

        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        EnterActivity.goToNextScreen(enter);
        // both start together, the PIN screen on top of the main screen
        Intent first = shadowOf(enter).getNextStartedActivity(), second = shadowOf(enter).getNextStartedActivity();
        boolean pinFirst = first.getComponent().getClassName().equals(PasswordActivity.class.getName());
        ActivityController<MainActivity> main = start(pinFirst ? second : first);
        assertEquals(MainActivity.class, main.get().getClass());
        ActivityController<PasswordActivity> ask = start(pinFirst ? first : second);
        assertEquals(2, ask.get().enterCode);
        // Back is ignored on the unlock screen: it stays open.
        ask.get().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(ask.get().isFinishing());
        type(ask.get().numKeyboard, "2580");
        assertTrue(ask.get().isFinishing());
        close(ask);

        for (String reason : new String[]{"homekey", "recentapps"}) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            idle(100);
            // A full stop and restart, as when the user comes back from home or recents.
            main.pause().stop().restart().start().resume();
            ask = follow(main.get());
            assertEquals(2, ask.get().enterCode);
            type(ask.get().numKeyboard, "2580");
            assertTrue(ask.get().isFinishing());
            close(ask);
        }
        // an ordinary return asks for nothing
        main.pause().resume();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void wrongOrMismatchedPinIsRefused() {
        startMain();
        ActivityController<PasswordActivity> create = Robolectric.buildActivity(PasswordActivity.class).setup();
        PasswordActivity page = create.get();
        // a second entry that differs starts over
        type(page.numKeyboard, "1234");
        type(page.numKeyboard, "1243");
        assertEquals(context.getString(R.string.pwd_twice_error), page.hintText.getText().toString());
        assertFalse(page.isFinishing());
        assertEquals("", AppHelper.getPreference(context, "pwd"));
        // backspace while confirming edits the second entry, not the first
        type(page.numKeyboard, "1234");
        type(page.numKeyboard, "9");
        tap(page.numKeyboard.findViewById(R.id.iv_backspace));
        // One backspace removes the 9; the second meets an empty second entry and must leave the
        // first 1234 whole, or the final 1234 would not match.
        tap(page.numKeyboard.findViewById(R.id.iv_backspace));
        type(page.numKeyboard, "1234");
        assertTrue(page.isFinishing());
        close(create);

        // a wrong PIN does not unlock, and a wrong old PIN does not turn the lock off
        for (int mode : new int[]{2, 1}) {
            ActivityController<PasswordActivity> ask = pinScreen(mode);
            type(ask.get().numKeyboard, "1111");
            assertFalse(ask.get().isFinishing());
            assertEquals(context.getString(R.string.wrong_password), ask.get().hintText.getText().toString());
            // The wrong entry leaves the stored PIN in place.
            assertNotEquals("", AppHelper.getPreference(context, "pwd"));
            type(ask.get().numKeyboard, "1234");
            assertTrue(ask.get().isFinishing());
            close(ask);
        }
    }

    private static ActivityController<PasswordActivity> openPinScreen(PrivacySettingActivity privacy) {
        tap(privacy.findViewById(R.id.cl_pwdSetting));
        return follow(privacy);
    }

    private static ActivityController<PasswordActivity> pinScreen(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class).putExtra("enterCode", mode);
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup();
    }

    private static void setPin(String pin) {
        // Mode 0 needs the PIN twice to store it.
        ActivityController<PasswordActivity> create = pinScreen(0);
        type(create.get().numKeyboard, pin);
        type(create.get().numKeyboard, pin);
        assertTrue(create.get().isFinishing());
        close(create);
    }

    /** A finished PIN screen goes away, as Android destroys it. */
    private static void close(ActivityController<PasswordActivity> pin) {
        pin.pause().stop().destroy();
    }
}
