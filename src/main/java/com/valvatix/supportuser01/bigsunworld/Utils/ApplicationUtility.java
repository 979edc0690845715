/*
 * Reports whether the device has an active, connected network; a null active network counts as
 * offline, so the caller gets false rather than an exception.
 */
package com.valvatix.supportuser01.bigsunworld.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ApplicationUtility {

    public boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
