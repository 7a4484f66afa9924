/*
 * Wraps one FirebaseAnalytics instance obtained for the given context and logs each UserAction as
 * an event named by its code, with an empty parameter Bundle.
 */
package app.backup;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.model2.UserAction;

public class AnalyticsTracker {
    public FirebaseAnalytics analytics;

    public AnalyticsTracker(Context context) {
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(final UserAction action) {
        this.analytics.logEvent(action.getCode(), new Bundle());
    }
}
