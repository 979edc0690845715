/*
 * Checks where SplashActivity sends the user. No connection shows a dialog whose retry restarts
 * the splash. Nothing remembered, or a refused remembered login, leads to the login screen, and an
 * accepted one leads to the main screen. startSplash builds the splash, waits until it has started
 * another activity and returns that intent. remembered writes a login status and credentials into
 * the app's Setting before the splash is built, so the splash can read them.
 */
package com.valvatix.supportuser01.bigsunworld.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    private Intent startSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek is used in the wait because it leaves the intent in place for
        // getNextStartedActivity to return and remove.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private Setting remembered(String username, String password) {
        Setting setting = new Setting(RuntimeEnvironment.getApplication());
        setting.setLogin_STATUS(true);
        setting.setUsername(username);
        setting.setPassWord(password);
        return setting;
    }

    @Test
    public void noConnectionShowsDialogWhoseRetryRestartsSplash() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the splash is made to see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Retry starts a new SplashActivity and finishes this one.
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nothingRememberedOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void acceptedRememberedLoginOpensMain() throws Exception {
        Setting setting = remembered("tl1", "tl1pass");
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
        assertTrue(setting.getLogin_STATUS());
        // The accepted re-login copies WebServiceForLogin's static Image into the setting, and
        // that image must not be empty.
        assertEquals(WebServiceForLogin.Image, setting.getUSER_Image());
        assertFalse(setting.getUSER_Image().isEmpty());
    }

    @Test
    public void refusedRememberedLoginOpensLogin() throws Exception {
        Setting setting = remembered("tl1", "changed");
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
        // A refused re-login turns the remembered status from true to false.
        assertFalse(setting.getLogin_STATUS());
    }
}
