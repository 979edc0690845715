/*
 * Starts the reminder chain once. While the stored attendance-notification flag isn't "1",
 * mReminder picks the next of the three daily reminders from the current time and schedules it to
 * AlarmReceiver. It then sets the flag and starts a fifteen-minute alarm to
 * AttendanceAlarmReceiver. After that, AlarmReceiver schedules each following reminder. Codes 4, 5
 * and 6 stand for 11:00, 14:30 and 20:00 and must match AlarmReceiver's.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance.Reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.notification.AttendanceAlarmReceiver;

import java.util.Calendar;

public class Reminder {

    private Activity activity;

    private static final int MORNING_INTERVAL = 4;
    private static final int AFTERNOON_INTERVAL = 5;
    private static final int EVENING_INTERVAL = 6;
    private Setting setting;

    public Reminder(Activity activity){
        this.activity = activity;
        setting = new Setting(activity);

    }

    public void mReminder(){

        Log.v("sss",setting.getAttendance_notification());

        if(!setting.getAttendance_notification().equals("1")) {
            // Get the current time
            Calendar calendar = Calendar.getInstance();
            int hr = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);

            Log.d("hr", String.valueOf(hr));

            // Before 11:00 this schedules the 11:00 reminder, and 11:00 to 14:29 schedules 14:30.
            // From 14:30 to 19:59 the next branch applies; for example, 15:10 schedules code 6 for
            // 20:00.
            if (hr < 11) {
                startAt(getPendingIntent(MORNING_INTERVAL), 11, 0, 0, 0);
            } else if (hr >= 11 && (hr < 14 || (hr == 14 && min < 30))) {
                startAt(getPendingIntent(AFTERNOON_INTERVAL), 2, 30, 1, 0);
            } else if (hr >= 14 && hr < 20 && getCondition(hr, min)) {
                startAt(getPendingIntent(EVENING_INTERVAL), 8, 0, 1, 0);
            } else if (hr >= 20) {
                // From 20:00 on, the morning reminder moves to tomorrow.
                startAt(getPendingIntent(MORNING_INTERVAL), 11, 0, 0, 1);
            }

            // The four branches cover every hour, so the flag is set after exactly one alarm has
            // been scheduled.
            setting.setAttendance_notification("1");

            Log.d("case","414141");

            AttendanceNotification();
        }
    }

    private PendingIntent getPendingIntent(int requestCode){
        Log.v("getPendingIntent","getPendingIntent");
        // Cancels any earlier alarm with this request code before creating a one-shot
        // PendingIntent for it.
        clearAllAlarm(requestCode);
        Intent alarmIntent = new Intent(activity, AlarmReceiver.class);
        alarmIntent.putExtra("MyName", String.valueOf(requestCode));
        return PendingIntent.getBroadcast(activity, requestCode, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    private void AttendanceNotification(){

        clearAllAlarm(12345);

        Intent intent = new Intent(activity, AttendanceAlarmReceiver.class);
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent for code 12345 to this receiver and
        // creates a fresh one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 12345, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager)activity.getSystemService(Activity.ALARM_SERVICE);
        // Fires now and then every 15 minutes. ELAPSED_REALTIME doesn't wake the
        // device, so the alarm arrives once it is awake.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);

    }

    private void clearAllAlarm(int requestCode){
        Intent intent = new Intent(activity, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(activity, requestCode, intent, 0);
        sender.cancel();
    }

    private void startAt(PendingIntent pendingIntent, int hr, int min, int AM_PM, int addDay){

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        Log.d("calendar",String.valueOf(calendar.getTime()));

        if(addDay == 1)
            calendar.add(Calendar.DAY_OF_MONTH,1);

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, min);
        // HOUR is the 12-hour field, so hr 2 with AM_PM 1 and minute 30 gives 14:30.
        calendar.set(Calendar.HOUR,hr);
        calendar.set(Calendar.AM_PM,AM_PM);

        Log.d("calendar",String.valueOf(calendar.getTime()));

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    private boolean getCondition(int hr, int min){
        boolean con = false;

        // min is only checked when hr is 20 or more, and then only minute 0 gives true.
        if(hr < 20 || min <= 0)
            con = true;

        return con;
    }

}
