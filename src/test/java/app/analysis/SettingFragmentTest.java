/*
 * Opens the settings tab of MainActivity, checks the version line and its colour, then taps each
 * settings row in turn through AppDriver. Every row but one must start its own screen; the rate
 * row starts nothing, shows the rate question instead, and its yes button opens the store page of
 * the app's package.
 */
package app.analysis;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.AboutProducerActivity;
import com.talvinor.easykeep.activity.BackupRestoreActivity;
import com.talvinor.easykeep.activity.GeneralSettingActivity;
import com.talvinor.easykeep.activity.KindSettingActivity;
import com.talvinor.easykeep.activity.MainActivity;
import com.talvinor.easykeep.activity.PrivacySettingActivity;
import com.talvinor.easykeep.activity.SelectThemeActivity;
import com.talvinor.easykeep.activity.SponsorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.connect.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void rowsOpenTheirScreensAndVersionShows() {
        MainActivity main = reachMain();
        tap(main.tab4Layout);
        // The fourth fragment is the one shown by the fourth tab.
        SettingFragment setting = (SettingFragment) main.fragments[3];
        assertEquals("1.0", setting.versionCodeText.getText().toString());
        // Readable: the version line is drawn in the text colour, not the colour of its card.
        assertEquals(Color.parseColor(AppHelper.getTextColor(main)), setting.versionCodeText.getCurrentTextColor());

        // Screens in the order of the rows; null marks the rate row at index 5, which opens a
        // dialog and no screen.
        Class<?>[] screens = {GeneralSettingActivity.class, KindSettingActivity.class, SelectThemeActivity.class,
                PrivacySettingActivity.class, BackupRestoreActivity.class, null, SponsorActivity.class,
                AboutProducerActivity.class};
        for (int row = 0; row < screens.length; row++) {
            tapSettingsRow(main, row);
            // Robolectric removes the intent it returns, so each row's check sees only what that
            // row started.
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (screens[row] == null) {
                assertNull(opened);
                assertEquals(main.getString(R.string.ask_rate), dialogText());
                // Yes is pressed so the rate row can be checked for the store intent it starts.
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
                assertEquals("market://details?id=com.talvinor.easykeep",
                        shadowOf(main).getNextStartedActivity().getDataString());
            } else {
                assertEquals(screens[row].getName(), opened.getComponent().getClassName());
            }
        }
    }
}
