/*
 * Opens the About screen the way a user reaches it and checks its title, its text and the mail
 * intent its mail line sends. The second test starts the screen directly with no app to take mail,
 * and expects the tap to start nothing and the screen to stay open.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutProducerActivityTest {

    @Test
    public void mailLineSendsMailToProducer() {
        // Settings row 7 is expected to lead to this screen; follow() starts whatever the main
        // screen asked for last.
        AboutProducerActivity about = AppDriver.<AboutProducerActivity>openSettingsRow(reachMain(), 7).get();
        assertEquals(about.getString(R.string.about_producer),
                ((TextView) about.topBar.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(about.detailView.getText().length() > 0);

        about.emailView.performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:producer@mail.example", mail.getDataString());
        assertEquals(about.getString(R.string.mail_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        about.findViewById(R.id.iv_left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void mailLineWithoutAMailAppKeepsTheScreen() {
        firstRun();
        AboutProducerActivity about = Robolectric.buildActivity(AboutProducerActivity.class).setup().get();
        // With checkActivities on, an intent that no installed activity resolves cannot be
        // started, as on a device without a mail app.
        shadowOf(about.getApplication()).checkActivities(true);
        about.emailView.performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        assertFalse(about.isFinishing());
    }
}
