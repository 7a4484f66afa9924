/*
 * When the entry animation ends, shows a notice dialog about the version and backups until the
 * user confirms it once, which is tracked by the "enterNotice01" preference. Once the notice has
 * been confirmed, it moves straight to the next screen.
 */
package app.db.task;

import android.view.View;
import android.view.animation.Animation;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.EnterActivity;

import app.connect.AppHelper;
import app.ui.picker.BasicDialog;

public class NoticeAnimationListener implements Animation.AnimationListener{
	public final EnterActivity activity;
	
	public NoticeAnimationListener(EnterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		if(AppHelper.getPreference(activity, "enterNotice01").isEmpty()){
			String notice = app.util.SqlHelper.newBuilder("!!!").append(activity.getString(R.string.version)).append(" ").append(AppHelper.getVersionName(activity)).append(" ").append(activity.getString(R.string.update_notice)).append("!!!")
					.append("\n\n").append(activity.getString(R.string.backup_not_universal))
					.append("\n\n").append(activity.getString(R.string.backup_to_step))
					.append("\n\n").append(activity.getString(R.string.restore_ver_notice)).toString();
			BasicDialog basicDialog = new BasicDialog(activity, notice){
				@Override
				public void onYesClick(View v){
					AppHelper.savePreference(NoticeAnimationListener.this.activity, "enterNotice01", "isNoticed");
					EnterActivity.goToNextScreen(NoticeAnimationListener.this.activity);
				}
			};
			// The dialog can't be cancelled and its no button is hidden, so confirming is the only
			// way on, and that click both saves the flag and advances.
			basicDialog.dialog.setCancelable(false);
			basicDialog.hideNoButton();
		}else{
			EnterActivity.goToNextScreen(activity);
		}
		// This runs in both branches, so in the dialog branch the database is closed as soon as
		// the dialog is built, before the user taps yes.
		activity.databaseHelper.database.close();
	}
	
	@Override
	public void onAnimationRepeat(Animation arg0) {}
	
	@Override
	public void onAnimationStart(Animation arg0) {}
}
