package app.db.task;

import com.talvinor.easykeep.activity.SponsorActivity;

public class SponsorCallback implements e.b.a.a.c_2 {
    /**
     * Only stores the SponsorActivity, and the class declares no methods of its own.
     */
    public final SponsorActivity activity;

    public SponsorCallback(SponsorActivity activity) {
    	this.activity = activity;
    }
}
