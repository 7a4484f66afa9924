package app.analysis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.AboutProducerActivity;
import com.talvinor.easykeep.activity.BackupRestoreActivity;
import com.talvinor.easykeep.activity.EnterActivityTest;
import com.talvinor.easykeep.activity.GeneralSettingActivity;
import com.talvinor.easykeep.activity.KindSettingActivity;
import com.talvinor.easykeep.activity.MainActivity;
import com.talvinor.easykeep.activity.PrivacySettingActivity;
import com.talvinor.easykeep.activity.SelectThemeActivity;
import com.talvinor.easykeep.activity.SponsorActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.connect.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /** Opens the Settings tab and taps row {@code row} of its list. */
    public static MainActivity tapSettingRow(MainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.rv_setting);
        list.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        AppHelper.lastClickTime = 0; // as if the taps were more than 500 ms apart
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cl_setting).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void rowsOpenTheirScreensAndVersionShows() {
        MainActivity main = EnterActivityTest.reachMain();
        main.tab4Layout.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SettingFragment setting = (SettingFragment) main.fragments[3];
        assertEquals("1.0", setting.versionCodeText.getText().toString());
        // Readable: the version line is drawn in the text colour, not the colour of its card.
        assertEquals(Color.parseColor(AppHelper.getTextColor(main)), setting.versionCodeText.getCurrentTextColor());

        Class<?>[] screens = {GeneralSettingActivity.class, KindSettingActivity.class, SelectThemeActivity.class,
                PrivacySettingActivity.class, BackupRestoreActivity.class, null, SponsorActivity.class,
                AboutProducerActivity.class};
        for (int row = 0; row < screens.length; row++) {
            tapSettingRow(main, row);
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (screens[row] == null) {
                assertNull(opened);
                Dialog rate = ShadowDialog.getLatestDialog();
                assertEquals(main.getString(R.string.ask_rate),
                        ((TextView) rate.findViewById(R.id.tv_content)).getText().toString());
                rate.findViewById(R.id.tv_yes).performClick();
                assertEquals("market://details?id=com.talvinor.easykeep",
                        shadowOf(main).getNextStartedActivity().getDataString());
            } else {
                assertEquals(screens[row].getName(), opened.getComponent().getClassName());
            }
        }
    }
}
