package app.lock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinor.easykeep.activity.PasswordActivity;

import app.connect.AppHelper;
import app.model2.PasswordMode;
import app.model.theme.DetailNavigator;
import app.model.theme.UiHelpers;

/**
 * Same lock-on-resume behaviour as LockedActivity. attachSlidr runs right after super.onCreate,
 * before the colors are read.
 */
@SuppressLint("Registered")
public class ThemedLockActivity extends AppCompatActivity {

    //screen monitor
    public DetailNavigator screenMonitor = new DetailNavigator(this);
    // The same navigator under the names the screens and their helpers read.
    public DetailNavigator navigator = screenMonitor;
    public DetailNavigator detailNavigator = screenMonitor;
    public DetailNavigator pageNavigator = screenMonitor;

    //theme colors
    public String headerColor;
    public String accentColor;
    public String backgroundColor;
    public String fontColor;
    public String iconColor;

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        UiHelpers.attachSlidr(this);

        //get stored colors
        headerColor = AppHelper.getHeaderColor(this);
        accentColor = AppHelper.getAccentColor(this);
        backgroundColor = AppHelper.getBackgroundColor(this);
        fontColor = AppHelper.getFontColor(this);
        iconColor = AppHelper.getIconColor(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //get the locked state when closed
        TabbedLockActivity.locked = savedInstanceState.getBoolean("isClose");
    }

    @Override
    public void onResume() {
        super.onResume();
        //if locked and not showing input screen
        if (TabbedLockActivity.locked && !PasswordActivity.isActive) {
            //check if set password
            String password = AppHelper.getPreference(this, "pwd");
            //if set password
            if (!password.isEmpty()) {
                PasswordActivity.isActive = true;

                //show password verification screen
                Bundle bundle = new Bundle();
                bundle.putInt("enterCode", PasswordMode.ENTER.getCode());
                Intent intent = new Intent(this, PasswordActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        // The flag is cleared on every resume, so the next prompt needs a new screen off or
        // restore.
        TabbedLockActivity.locked = false;
    }

    //store the locked state
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        // This is read back under "isClose" in onRestoreInstanceState.
        outState.putBoolean("isClose", TabbedLockActivity.locked);
    }
}
