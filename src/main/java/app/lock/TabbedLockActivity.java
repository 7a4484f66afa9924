package app.lock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.PasswordActivity;

import app.connect.AppHelper;
import app.model2.PasswordMode;
import app.model.theme.DetailNavigator;

import app.util.SqlHelper;

//lock screen and show input screen
@SuppressLint("Registered")
public abstract class TabbedLockActivity extends FragmentActivity {

    /**
     * Called after a tab click with the newly selected index and the clicked view.
     */
    public abstract void onTabClicked(int position, View v);

    public View[] tabViews = new View[0];
    /**
     * fragments and fragmentTags are indexed by tab position. Both must cover every index passed to
     * selectTab.
     */
    public Fragment[] fragments = new Fragment[0];
    public String[] fragmentTags = new String[0];
    /**
     * Starts at 0, so selectTab(0) does nothing until another tab has been selected.
     */
    public int currentTab = 0;

    public FrameLayout container;

    //locked tag
    public static boolean locked = true;

    //screen monitor
    public DetailNavigator screenMonitor = new DetailNavigator(this);

    //screen state receiver, released at destroy
    public ScreenMonitor.ScreenReceiver screenReceiver;

    //theme colors
    public String headerColor;
    public String accentColor;
    public String backgroundColor;
    public String iconColor;

    //screen state listener
    class ScreenLockListener implements ScreenMonitor.ScreenStateListener {
        @Override
        public void onScreenOn() {

        }

        @Override
        public void onScreenOff() {
            //show password after screen off
            TabbedLockActivity.locked = true;
        }

        @Override
        public void onScreenUnlock() {
        }
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);

        //get stored colors
        headerColor = AppHelper.getHeaderColor(this);
        accentColor = AppHelper.getAccentColor(this);
        backgroundColor = AppHelper.getBackgroundColor(this);
        AppHelper.getFontColor(this);
        iconColor = AppHelper.getIconColor(this);
        // Cleared before monitoring starts. beginScan sets it again at once if the screen is not
        // interactive.
        TabbedLockActivity.locked = false;

        //lock after screen off
        ScreenMonitor screenStateMonitor = new ScreenMonitor(this);
        screenStateMonitor.setListener(new ScreenLockListener());
        // The listener is set before this call, so the initial on/off report reaches it.
        screenStateMonitor.beginScan();
        screenReceiver = screenStateMonitor.receiver;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key gives 0.
        int fragmentPosition = savedInstanceState.getInt("fragmentPosition");
        // Reset to 0 so selectTab shows the saved tab. A saved position of 0 is skipped as already
        // current.
        currentTab = 0;
        TabbedLockActivity.locked = savedInstanceState.getBoolean("isClose");
        selectTab(fragmentPosition);
    }

    @Override
    public void onResume() {
        super.onResume();

        //if locked and not showing input screen
        if (TabbedLockActivity.locked) {
            // look up the fragment manager
            getSupportFragmentManager();
            getSupportFragmentManager();
            if (!PasswordActivity.isActive) {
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

        }
        TabbedLockActivity.locked = false;
    }

    //store the current tab
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        // onRestoreInstanceState reads this back to reselect the same tab.
        outState.putInt("fragmentPosition", currentTab);

        //store the locked state
        outState.putBoolean("isClose", TabbedLockActivity.locked);
    }

    // show a fragment in a container, adding it if not yet added
    public final void showFragment(
            final FrameLayout container,
            Fragment fragment,
            String fragmentTag, int animStyle) {

        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

        // 0 means no animation, 1 slide, 2 fade. Any other value leaves the transaction's
        // animations unset.
        switch (animStyle){
            case 0:
                mFragmentTransaction.setCustomAnimations(0, 0);
                break;
            case 1:
                mFragmentTransaction.setCustomAnimations(R.anim.slide_enter, R.anim.slide_exit);
                break;
            case 2:
                mFragmentTransaction.setCustomAnimations(R.anim.alpha_enter, R.anim.alpha_exit);
                break;
        }

        // An already added fragment is shown in place rather than added again.
        boolean isAdded = fragment.isAdded();
        if (!isAdded) {
            mFragmentTransaction.add(container.getId(), fragment, fragmentTag);
        } else {
            // A fragment belonging to another manager makes show() throw instead of being shown.
            mFragmentTransaction.show(fragment);
        }

        mFragmentTransaction.commit();
    }


    // change the selected tab
    public final void selectTab(int index) {

        // Selecting the current tab does nothing, not even showing its fragment again.
        if (currentTab != index) {
            currentTab = index;
            showFragment(container, fragments[index], fragmentTags[index], 2);
        }
    }

}
