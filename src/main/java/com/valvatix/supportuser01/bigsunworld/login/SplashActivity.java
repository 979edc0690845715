/*
 * Startup screen that chooses between the login form and the main screen. With a network
 * connection it schedules SplashTask on a Timer after 500 ms; without one it shows a dialog whose
 * Retry button restarts this activity. SplashTask re-checks remembered credentials through
 * WebServiceForLogin in AsyncCallWS1, or opens LoginActivity when nothing is remembered. A
 * successful re-check refreshes the stored image and opens MainActivity. A failed one clears the
 * flag and schedules SplashTask again, which then finds the flag false and goes to the login form.
 */
package com.valvatix.supportuser01.bigsunworld.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.Utils.ApplicationUtility;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    ProgressBar webservicePG1;
    Setting setting;
    Timer t;
    /**
     * Static result of the last re-check; it is written on the background thread and read in
     * onPostExecute.
     */
    public static boolean loginStatus1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.splash_activity);
        t = new Timer();
        boolean checkConnection = new ApplicationUtility().checkConnection(this);
        webservicePG1 = (ProgressBar) findViewById(R.id.progressBarSplash);
        setting = new Setting(SplashActivity.this);
        if (checkConnection) {
            // SplashTask runs on the Timer's own thread, not on the UI thread.
            t.schedule(new SplashTask(), 500);

        } else {
            showAlertDialog(SplashActivity.this, "No Internet Connection",
                    "You don't have internet connection", false);
        }
    }

    class SplashTask extends TimerTask {
        @Override
        public void run() {
            // The flag is read fresh on each run. This is what sends a second run, scheduled after
            // a failed re-check, on to LoginActivity.
            boolean b = setting.getLogin_STATUS();
            if (b) {
                String checkusername = setting.getUsername();
                String checkpassword = setting.getPassWord();
                AsyncCallWS1 task = new AsyncCallWS1();
                task.execute(checkusername, checkpassword);
            } else {
                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                startActivity(i);
                // The splash is left here, so its timer thread ends too.
                t.cancel();

            }
        }
    }

    public class AsyncCallWS1 extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // Only the boolean result is kept here; the profile values stay in
            // WebServiceForLogin's static fields.
            loginStatus1 = WebServiceForLogin.invokeLoginWS(params[0], params[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            webservicePG1.setVisibility(View.INVISIBLE);
            if (loginStatus1) {
                setting.setLogin_STATUS(true);
                // Only the image is refreshed; the other stored profile values keep whatever the
                // last sign-in saved.
                setting.setUSER_Image(WebServiceForLogin.Image);
                CallMainActivity();
            } else if (!loginStatus1) {
                // This branch covers every failure, including a call that threw, because
                // invokeLoginWS returns false in that case.
                setting.setLogin_STATUS(false);
                // The same Timer is reused. It has not been cancelled on this path, and a
                // cancelled Timer would reject the new schedule.
                t.schedule(new SplashTask(), 500);
            }
        }

        @Override
        protected void onPreExecute() {
            webservicePG1.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    public void CallMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
        // Cancelling the Timer ends its background thread once the splash screen is gone.
        t.cancel();
    }

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Retry button restarts the splash screen
        alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Relaunching this activity with CLEAR_TASK rebuilds the splash screen from
                // scratch, which repeats the connection check.
                Intent intent = new Intent(SplashActivity.this,
                        SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
                t.cancel();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Creates a BigSunWorld folder directly under external storage if it does not exist; mkdir
     * creates only that one level.
     */
    public void createfile(String name) {
        File folder = new File(Environment.getExternalStorageDirectory()
                + File.separator + "BigSunWorld");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdir();
        }
    }
}
