package com.valvatix.supportuser01.bigsunworld.logout;

import android.content.Context;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

public class logoutPage {

    // Clears the stored session, so the next start asks for a login.
    public void logoutPage(Context context) {
        new Setting(context).logOutUser();
    }
}
