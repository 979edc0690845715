/*
 * Base for the app's activities: a confirm-before-exit dialog built and shown in one call, and a
 * static helper that applies the bundled light font to any TextView.
 */
package com.valvatix.supportuser01.bigsunworld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

public class BaseActivity extends AppCompatActivity {

    /**
     * Not assigned in this class, so it stays null unless a subclass creates it before use.
     */
    protected Setting setting;

    // Exit from the drawer: Yes closes the screen, No keeps it.
    public void alertDialogBox() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button finishes the activity; the negative button has
                        // a null listener and just closes the dialog.
                        finish();
                    }
                })
                .setNegativeButton("No", null).show();
    }

    public static void convertForntToImage(Context context, TextView textView) {
        // Loads OpenSans-Light.ttf from the app's assets on every call; if that asset is missing,
        // createFromAsset fails at runtime.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
    }
}
