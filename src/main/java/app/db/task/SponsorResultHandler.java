package app.db.task;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.SponsorActivity;

import app.model.theme.ToastTask;

import java.util.Objects;

public final class SponsorResultHandler {
    public final SponsorActivity activity;

    public SponsorResultHandler(SponsorActivity activity) {
        this.activity = activity;
    }

    /**
     * Toasts go through runOnUiThread, so this can be called from any thread. A value of 0 thanks
     * the user, 1 reports a cancel, and anything else shows nothing.
     */
    public final void showSponsorResult(e.b.a.a.e_2 result, String token) {
        SponsorActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (result.a == 0) {
            activity.runOnUiThread(new ToastTask(activity, activity.getString(R.string.thank_sponsor)));
        } else if (result.a == 1) {
            activity.runOnUiThread(new ToastTask(activity, activity.getString(R.string.cancel_sponsor)));
        }
    }
}
