/*
 * Routes a tap on a settings row to a screen by its position and ignores taps within 500 ms of the
 * previous one. Positions 0 to 7 open, in order, GeneralSettingActivity, KindSettingActivity,
 * SelectThemeActivity, PrivacySettingActivity, BackupRestoreActivity, a cancelable RateDialog,
 * SponsorActivity and AboutProducerActivity.
 */
package app.adapter;

import android.view.View;

import app.connect.AppHelper;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.AboutProducerActivity;
import com.talvinor.easykeep.activity.BackupRestoreActivity;
import com.talvinor.easykeep.activity.GeneralSettingActivity;
import com.talvinor.easykeep.activity.KindSettingActivity;
import com.talvinor.easykeep.activity.PrivacySettingActivity;
import com.talvinor.easykeep.activity.SelectThemeActivity;
import com.talvinor.easykeep.activity.SponsorActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final SettingAdapter adapter;
    public final int position;

    public SettingClickListener(SettingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        final SettingAdapter adapter = this.adapter;
        final int position = this.position;

        if(!AppHelper.isRapidClick(v, 500L)) {
            // The cases must follow the order of the setting string array. A position above 7
            // matches no case and does nothing.
            switch (position) {
                case 0:
                    adapter.prefs.startActivityWithTransition(GeneralSettingActivity.class, 1);
                    break;
                case 1:
                    adapter.prefs.startActivityWithTransition(KindSettingActivity.class, 1);
                    break;
                case 2:
                    adapter.prefs.startActivityWithTransition(SelectThemeActivity.class, 1);
                    break;
                case 3:
                    adapter.prefs.startActivityWithTransition(PrivacySettingActivity.class, 1);
                    break;
                case 4:
                    adapter.prefs.startActivityWithTransition(BackupRestoreActivity.class, 1);
                    break;
                case 5:
                    // Returns rather than breaks, with the same effect, since nothing follows the
                    // switch.
                    new RateDialog(adapter, adapter.activity, adapter.activity.getString(R.string.ask_rate)).dialog.setCancelable(true);
                    return;
                case 6:
                    adapter.prefs.startActivityWithTransition(SponsorActivity.class, 1);
                    break;
                case 7:
                    adapter.prefs.startActivityWithTransition(AboutProducerActivity.class, 1);
                    break;
            }
        }
    }

}
