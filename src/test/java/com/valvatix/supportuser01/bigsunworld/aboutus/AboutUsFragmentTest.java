/*
 * Checks AboutUsFragment inside MainActivity, covering the version and user id it shows, the
 * hidden date menu, the rate link when no market app exists, and the feedback link, and checks
 * that FeedbackActivity hands the typed text to a share chooser.
 */
package com.valvatix.supportuser01.bigsunworld.aboutus;

import android.content.Intent;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsFragmentTest extends AppTestBase {

    @Test
    public void aboutShowsVersionAndUserAndLinks() {
        teamLeader();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_layout, new AboutUsFragment()).addToBackStack("ACtivity").commit();
        idle();
        assertEquals("v1.1.6", ((TextView) activity.findViewById(R.id.xTvVersionNumber)).getText().toString());
        assertEquals("101", ((TextView) activity.findViewById(R.id.xTvUserId)).getText().toString());
        assertFalse(activity.dateMenu.isVisible());

        // With activity checking on, starting an intent that nothing resolves throws, so the rate
        // link falls back to its toast, whose leading space is part of the expected text.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.xTvRateOnPlayStore).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // Clearing earlier starts makes the next started activity the one from the feedback link.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.xTvSendFeedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackSendHandsTextToShareIntent() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.feedback_text)).setText("Great app");
        activity.findViewById(R.id.feedback_send).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent under EXTRA_INTENT, and the typed text travels as
        // EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Great app", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
