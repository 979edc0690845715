/*
 * Exercises the login screen: its empty-field checks, sign-in against the test service, the
 * remember-me setting, the network error text and the show-password box. Before each test, open
 * builds a fresh LoginActivity and keeps its two text fields. signIn fills those fields and clicks
 * sign-in, and resultAfterSignIn also waits until the result text is non-empty. assertMainOpened
 * waits for the activity to finish and checks that MainActivity was the next activity started.
 */
package com.valvatix.supportuser01.bigsunworld.login;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity login;
    private EditText username, password;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        username = login.findViewById(R.id.username_text);
        password = login.findViewById(R.id.password_text);
    }

    private void signIn(String user, String pass) {
        username.setText(user);
        password.setText(pass);
        login.findViewById(R.id.sign_in_button).performClick();
    }

    private String resultAfterSignIn(String user, String pass) throws InterruptedException {
        TextView result = login.findViewById(R.id.tv_result);
        signIn(user, pass);
        waitFor(() -> result.getText().length() > 0);
        return result.getText().toString();
    }

    private void assertMainOpened() throws InterruptedException {
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsShowErrors() {
        // Each empty field is checked on its own: an empty username sets the username error even
        // when a password is given, and an empty password sets the password error. No activity is
        // started afterwards.
        signIn("", "x");
        assertEquals("Please Enter Username", username.getError().toString());
        signIn("tl1", "");
        assertEquals("Please Enter Password", password.getError().toString());
        idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightCredentialsRememberedFillSettingAndOpenMain() throws Exception {
        ((CheckBox) login.findViewById(R.id.mRememberLogin)).setChecked(true);
        LoginActivity.errored = true; // as a splash re-login that could not reach the service leaves it
        signIn("fitter1", "fit1pass");
        // With remember checked, the saved login status is true and every user field from the
        // service reply is stored, compared below in the order joined.
        assertMainOpened();
        Setting s = new Setting(login);
        assertTrue(s.getLogin_STATUS());
        assertEquals("Amit Shah|102|5|2|201|Sunrise Mall Store|602|fitter1|fit1pass",
                String.join("|", s.getUserfullName(), s.getUserId(), s.getUser_ROLE(), s.getUser_Type(), s.getOutletID(),
                        s.getOutletName(), s.getProfileId(), s.getUsername(), s.getPassWord()));
        assertTrue(s.getUSER_Image().startsWith("iVBOR"));
    }

    @Test
    public void wrongPasswordShowsErrorThenSignInWithoutRemember() throws Exception {
        assertEquals(login.getString(R.string.login_user_pass_error_msg), resultAfterSignIn("tl1", "wrong"));
        signIn("tl1", "tl1pass");
        assertMainOpened();
        Setting s = new Setting(login);
        // Without remember, the status stays false but the user id is still stored, so user fields
        // are saved either way.
        assertFalse(s.getLogin_STATUS());
        assertEquals("101", s.getUserId());
    }

    @Test
    public void unreachableServiceShowsNetworkError() throws Exception {
        // With the service stopped, the result text must be the network error string, not the
        // wrong-credentials one.
        service.stop();
        assertEquals(login.getString(R.string.network_error_msg), resultAfterSignIn("tl1", "tl1pass"));
    }

    @Test
    public void showPasswordTogglesInputType() {
        CheckBox show = login.findViewById(R.id.show_password);
        password.setText("secret");
        // Checking the box shows the text as a visible password. Unchecking sets the text class
        // and the web-password variation together, and the typed text survives both switches.
        show.setChecked(true);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        show.setChecked(false);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD, password.getInputType());
        assertEquals("secret", password.getText().toString());
    }
}
