/*
 * Receives the daily attendance reminder broadcasts and keeps the three-step chain going. The
 * "MyName" extra names which reminder fired. The matching case cancels one alarm, schedules the
 * next as a daily repeating RTC_WAKEUP alarm back to this receiver, and posts a notification that
 * opens MainActivity. Request codes and extra values must stay the same as those Reminder uses,
 * since cancelling relies on them.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance.Reminder;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.MainActivity;

import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

    Context context;

    /**
     * Each code is both the PendingIntent request code and, as a string, the "MyName" value of its
     * alarm.
     */
    private static final int MORNING_INTERVAL = 4;
    private static final int AFTERNOON_INTERVAL = 5;
    private static final int EVENING_INTERVAL = 6;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        Log.d("caseggg",intent.getStringExtra("MyName"));
        // Each reminder schedules the next one in the morning -> afternoon -> evening cycle
        switch(intent.getStringExtra("MyName")){

            case "4":
                // Morning fired: cancels the evening alarm and sets the afternoon one for 2:30 PM
                // today, that is 14:30.
                startAt(createIntent(EVENING_INTERVAL, AFTERNOON_INTERVAL), 2, 30, 1, 0);
                Log.d("case","1");
                break;

            case "5":
                // Afternoon fired: cancels the morning alarm and sets the evening one for 8:00 PM
                // today.
                startAt(createIntent(MORNING_INTERVAL, EVENING_INTERVAL), 8, 0, 1, 0);
                Log.d("case","2");
                break;

            case "6":
                // Evening fired: cancels the afternoon alarm and sets the morning one for 11:00 AM
                // tomorrow.
                startAt(createIntent(AFTERNOON_INTERVAL, MORNING_INTERVAL), 11, 0, 0, 1);
                Log.d("case","3");
                break;

        }


    }

    private PendingIntent createIntent(int clear, int requestCode) {

        // The cancel runs before the new PendingIntent is created; clear and requestCode differ in
        // every case, so the new one is untouched.
        clearAllAlarm(clear);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("MyName", String.valueOf(requestCode));
        return PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_ONE_SHOT);

    }


    private void clearAllAlarm(int requestCode) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Extras don't count when PendingIntents are matched, so this finds one scheduled with a
        // "MyName" extra as long as class and request code agree.
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        sender.cancel();
    }

    private void startAt(PendingIntent pendingIntent, int hr, int min, int AM_PM, int addDay){

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        Log.d("calendar",String.valueOf(calendar.getTime()));

        if(addDay == 1)
        calendar.add(Calendar.DAY_OF_MONTH,1);

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, min);
        // HOUR is the 12-hour field, so hr 8 with AM_PM 1 gives 20:00 and hr 11 with AM_PM 0 gives
        // 11:00.
        calendar.set(Calendar.HOUR,hr);
        calendar.set(Calendar.AM_PM,AM_PM);

        Log.d("calendar",String.valueOf(calendar.getTime()));

        // Repeats every day. A start time that has already passed fires at once.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        setNotification();

    }

    private void setNotification(){

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context.getApplicationContext())
                        .setSmallIcon(R.drawable.ic_calendar_flat)
                        .setContentTitle("Attendance Reminder Fitter")
                        .setContentText("Please complete your attendance").setSound(soundUri);

        Intent resultIntent = new Intent(context, MainActivity.class);

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, 0, resultIntent, 0);

        mBuilder.addAction(R.drawable.ic_calendar_flat,"Attendance Reminder",resultPendingIntent);

        // Seconds since the epoch modulo Integer.MAX_VALUE, so notifications posted in different
        // seconds get different ids and don't replace each other.
        int notificationId = (int)(new Date().getTime()/1000L%Integer.MAX_VALUE);

        notificationManager.notify(notificationId, mBuilder.build());


    }

}
