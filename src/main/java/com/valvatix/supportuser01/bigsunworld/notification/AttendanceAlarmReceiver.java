/*
 * On each broadcast, if a connection is available, asks the AttendanceNotify service for the
 * user's pending attendance results and posts one notification per entry returned. Ask makes the
 * call in the background, and AttandanceOutPut fills its static list from the response.
 * onPostExecute then walks that list and sets the approveReject field before calling getTime and
 * setNotification, both of which read it. The notification text names the day relative to today
 * and the interval as morning, afternoon or evening.
 */
package com.valvatix.supportuser01.bigsunworld.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.Utils.ApplicationUtility;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AttendanceAlarmReceiver extends BroadcastReceiver {
    ApproveReject approveReject;
     /**
      * Saved in onReceive for use by the helper methods and the background task.
      */
     Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        checkYourCondition();
    }

    private void checkYourCondition() {
        ApplicationUtility applicationUtility = new ApplicationUtility();
        if (applicationUtility.checkConnection(context)) {
            // When there is no connection, nothing is requested and no notification is posted.
            new Ask().execute();
        }
    }

    private void setNotification(int Status, String time) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_calendar_flat);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext())
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(icon)
                .setColor(context.getResources().getColor(R.color.background_color))
                .setContentTitle("Fitter Attendance Notification")
                .setSound(soundUri)
                .setAutoCancel(true);
        String dd = Util.getCurrentFullDate();
        // The entry date must be in the same string form that Util produces: a match with today
        // gives "Today's", a match with Util.getFullDate(-1) gives "Yesterday's", and anything
        // else is formatted.
        if (dd.equals(approveReject.getDate()))
            dd = "Today's";
        else if (approveReject.getDate().equals(Util.getFullDate(-1)))
            dd = "Yesterday's";
        else
            dd = Util.getDateFormatted(approveReject.getDate());
        // The ID is the record's date digits followed by its interval, which identify it, so each
        // entry keeps its own notification.
        int id = Integer.valueOf(approveReject.getDate()) * 10 + Integer.parseInt(approveReject.getInterval());
        // status 1 means approved, anything else rejected
        if (Status == 1) {
            // For example, status 1 for today with interval 1 gives "Today's Morning Attendance
            // Approved"; reusing an id replaces that entry's earlier notification.
            mBuilder.setContentText(dd + " " + time + " Attendance Approved");
            notificationManager.notify(id, mBuilder.build());
        } else {
            mBuilder.setContentText(dd + " " + time + " Attendance Rejected");
            notificationManager.notify(id, mBuilder.build());
        }
    }

    public String getTime() {
        // For example, 1 gives Morning, 2 gives Afternoon and any other number gives Evening; a
        // non-numeric interval throws NumberFormatException.
        int Interval = Integer.parseInt(approveReject.getInterval());
        String time;
        if (Interval == 1)
            time = "Morning";
        else if (Interval == 2)
            time = "Afternoon";
        else
            time = "Evening";
        return time;
    }

    class Ask extends AsyncTask<Void, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(Void... params) {
            Setting setting = new Setting(context);
            SoapObject request = new SoapObject("BusinessObject", "AttendanceNotify");
            boolean b = false;
            request.addProperty("UserID", setting.getUserId());
            // Both values come from the stored Setting, sent as UserID and ID.
            request.addProperty("ID", setting.getUser_ROLE());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);
            try {
                androidHttpTransport.call("BusinessObject" + "/AttendanceNotify", envelope);
                SoapObject response = (SoapObject) envelope.getResponse();
                Log.d("response vfgbnfgnfhn", response.toString());
                // b becomes true only if the call and the parse both succeed; any exception leaves
                // it false, and onPostExecute then posts nothing.
                b = AttandanceOutPut.getOutPut(response);
            } catch (Exception e) {
                System.out.println(e);
            }

            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Read from the static list that getOutPut filled in doInBackground.
                List<ApproveReject> approveRejects=AttandanceOutPut.approveRejects;
                int size=approveRejects.size();
                if (size>0) {
                    for (int i=0;i<size;i++)
                    {
                        // Must be set before getTime and setNotification run, because both read
                        // this field.
                        approveReject =approveRejects.get(i);
                        setNotification(Integer.parseInt(approveReject.getStatus()),getTime());
                    }
                }
            }
        }
    }

}
