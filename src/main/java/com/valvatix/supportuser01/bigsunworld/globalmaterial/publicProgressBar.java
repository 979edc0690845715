/*
 * Wraps one ProgressDialog. Each show creates a new dialog and keeps only the latest, and dismiss
 * closes that one or does nothing if none was shown.
 */
package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import android.app.ProgressDialog;
import android.content.Context;

public class publicProgressBar {

    private ProgressDialog progressDialog;

    public void showProgressDialog(String message, Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
