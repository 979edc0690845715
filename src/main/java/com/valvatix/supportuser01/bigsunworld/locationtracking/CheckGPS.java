/*
 * All the work happens in the constructor. It asks LocationManager whether GPS or network location
 * is enabled. Only when both are off does it show a dialog: Settings opens the system location
 * screen, and Cancel just closes the dialog.
 */
package com.valvatix.supportuser01.bigsunworld.locationtracking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * When location is off, asks the user to turn it on in the system settings.
 */
public class CheckGPS {

    public CheckGPS(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on is enough to skip the dialog.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            new AlertDialog.Builder(context)
                    .setTitle("Location is off")
                    .setMessage("Please turn on location to continue")
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing here checks the providers again after the user comes back
                            // from settings.
                            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton("Cancel", null).show();
        }
    }
}
