/*
 * Checks the alarms that MainActivity, Reminder and AlarmReceiver set, reading them through
 * Robolectric's AlarmManager shadow. clockAt moves the default time zone so the local time is a
 * chosen hour, and restoreZone puts the zone back after each test. A first start sets a 15-minute
 * elapsed-realtime poll for AttendanceAlarmReceiver plus one daily reminder whose MyName and time
 * follow the part of the day. Each reminder that fires schedules the next in the chain 4, 5, 6 and
 * posts one notification.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance.Reminder;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.notification.AttendanceAlarmReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTestBase {

    private final TimeZone zone = TimeZone.getDefault();
    private final Context app = RuntimeEnvironment.getApplication();
    private final AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that the local time is now h:m. */
    private static void clockAt(int h, int m) {
        long day = 86400000L, half = day / 2;
        // Target local time minus the current UTC time, shifted into the range from -12 h up to
        // +12 h; floorMod drops whole days. Example: at 03:00 UTC with a target of 09:00, 9 h - 3
        // h + 12 h = 18 h, and 18 h - 12 h gives an offset of +6 h.
        long offset = Math.floorMod(h * 3600000L + m * 60000L - System.currentTimeMillis() + half, day) - half;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    /** The one alarm scheduled for the receiver. */
    private ScheduledAlarm alarmFor(Class<?> receiver) {
        List<ScheduledAlarm> found = new ArrayList<>();
        for (ScheduledAlarm s : shadowOf(am).getScheduledAlarms())
            if (shadowOf(s.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
                found.add(s);
        // Exactly one alarm per receiver is expected; a duplicate or a missing alarm fails here.
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** Checks the one daily reminder, then clears all alarms. */
    private void assertReminder(String name, int addDay, int h, int m) {
        ScheduledAlarm s = alarmFor(AlarmReceiver.class);
        assertEquals(name, shadowOf(s.operation).getSavedIntent().getStringExtra("MyName"));
        assertEquals(AlarmManager.RTC_WAKEUP, s.type);
        assertEquals(AlarmManager.INTERVAL_DAY, s.interval);
        Calendar c = Calendar.getInstance();
        // addDay 1 means tomorrow at h:m, as when the next reminder falls after midnight.
        c.add(Calendar.DAY_OF_MONTH, addDay);
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The 999 ms delta lets the trigger differ from the whole minute by under a second.
        assertEquals(c.getTimeInMillis(), s.triggerAtTime, 999);
        // All alarms are cancelled, the poll included, so the next alarmFor sees only what the
        // next step schedules.
        for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) am.cancel(a.operation);
    }

    @Test
    public void firstStartSchedulesReminderForPartOfDayAndPollOnce() {
        fitter();
        clockAt(9, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScheduledAlarm poll = alarmFor(AttendanceAlarmReceiver.class);
        assertEquals(AlarmManager.ELAPSED_REALTIME, poll.type);
        assertEquals(15 * 60 * 1000, poll.interval);
        assertReminder("4", 0, 11, 0);
        assertEquals("1", new Setting(app).getAttendance_notification());

        Robolectric.buildActivity(MainActivity.class).setup();
        // While the setting is "1", a second start schedules nothing, not even the poll.
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());

        // {now hour, minute, MyName, days on, hour, minute}
        int[][] cases = {{11, 45, 5, 0, 14, 30}, {14, 29, 5, 0, 14, 30}, {16, 0, 6, 0, 20, 0}, {20, 0, 4, 1, 11, 0}};
        for (int[] c : cases) {
            clockAt(c[0], c[1]);
            // Setting the flag back to "0" lets mReminder schedule again on each case.
            new Setting(app).setAttendance_notification("0");
            new Reminder(activity).mReminder();
            assertReminder(String.valueOf(c[2]), c[3], c[4], c[5]);
        }
    }

    @Test
    public void reminderSchedulesNextOneAndNotifies() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // {fired MyName, next MyName, days on, hour, minute}
        int[][] chain = {{4, 5, 0, 14, 30}, {5, 6, 0, 20, 0}, {6, 4, 1, 11, 0}};
        for (int[] c : chain) {
            // Clearing first makes the size check count only this broadcast's notification.
            nm.cancelAll();
            app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("MyName", String.valueOf(c[0])));
            idle();
            assertReminder(String.valueOf(c[1]), c[2], c[3], c[4]);
            assertEquals(1, shadowOf(nm).size());
            assertEquals("Attendance Reminder Fitter", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        }
    }
}
