/*
 * Sends broadcasts to AttendanceAlarmReceiver and checks the notification texts it posts for
 * attendance decisions of user 102 held by the test service. The PostedTexts shadow records each
 * notification's EXTRA_TEXT in order. The tests expect intervals 1, 2 and 3 to read Morning,
 * Afternoon and Evening, status 1 Approved and 2 Rejected, and each decision to be posted once.
 * Without a network, the receiver must leave every decision unreported and post nothing.
 */
package com.valvatix.supportuser01.bigsunworld.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import servicestub.ServiceStandIn;

import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs PostedTexts for every test in the class, so each notify goes through it.
 */
@Config(shadows = AttendanceAlarmReceiverTest.PostedTexts.class)
public class AttendanceAlarmReceiverTest extends AppTestBase {

    /** Keeps every posted text in the order posted. */
    @Implements(NotificationManager.class)
    public static class PostedTexts extends ShadowNotificationManager {
        /**
         * Static and shared across tests, so clearTexts empties it before each one.
         */
        static final List<String> texts = new ArrayList<>();

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            // Reads EXTRA_TEXT before passing the call on, so the real shadow still counts the
            // notification for shadowOf(nm).size().
            texts.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            super.notify(tag, id, notification);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final LocalDate today = LocalDate.now();

    @Before
    public void clearTexts() {
        PostedTexts.texts.clear();
    }

    private void alarm() {
        app.sendBroadcast(new Intent(app, AttendanceAlarmReceiver.class));
    }

    /**
     * Stores the date as yyyyMMdd and returns it as dd/MM/yyyy, the form the texts use for days
     * older than yesterday; five days back becomes the prefix of the Afternoon text at 517.
     */
    private String decided(LocalDate date, String interval, String status) {
        service.addDecidedAttendance("102", date.format(BASIC_ISO_DATE), interval, status);
        return date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    @Test
    public void connectedPostsEachDecisionOnce() throws Exception {
        fitter();
        decided(today, "1", "1");
        decided(today, "2", "2");
        decided(today, "3", "1");
        alarm();
        // Posting happens off the broadcast call, so the test polls until at least three texts
        // have arrived.
        waitFor(() -> PostedTexts.texts.size() >= 3);
        assertEquals(List.of("Today's Morning Attendance Approved", "Today's Afternoon Attendance Rejected",
                "Today's Evening Attendance Approved"), PostedTexts.texts);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Three decisions give three notifications, one each.
        assertEquals(3, shadowOf(nm).size());

        // Only new ones; yesterday is named on the 1st of a month too.
        decided(today.minusDays(1), "1", "2");
        String older = decided(today.minusDays(5), "2", "1");
        alarm();
        waitFor(() -> PostedTexts.texts.size() >= 5);
        // Only the texts after the first three are compared, so a repeat of an earlier decision
        // would change the list and fail.
        assertEquals(List.of("Yesterday's Morning Attendance Rejected",
                older + " Afternoon Attendance Approved"), PostedTexts.texts.subList(3, PostedTexts.texts.size()));
        assertEquals(5, shadowOf(nm).size());
    }

    @Test
    public void withoutNetworkCallsNothing() {
        fitter();
        service.addDecidedAttendance("102", today.format(BASIC_ISO_DATE), "1", "1");
        // No active network, and AsyncTasks run inline, so any task the receiver started would
        // already have finished before the checks below.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        alarm();
        idle();
        for (ServiceStandIn.Attendance a : service.attendance()) assertFalse(a.reported);
        assertTrue(PostedTexts.texts.isEmpty());
    }
}
