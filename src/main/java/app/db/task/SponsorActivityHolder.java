/*
 * Holds only a reference to a SponsorActivity.
 */
package app.db.task;

import com.talvinor.easykeep.activity.SponsorActivity;

public final class SponsorActivityHolder {
    public final SponsorActivity activity;

    public SponsorActivityHolder(SponsorActivity activity) {
        this.activity = activity;
    }
}
