/*
 * Calls WebServiceForLogin.invokeLoginWS directly and checks the static fields it fills and the
 * static LoginActivity.errored flag.
 */
package com.valvatix.supportuser01.bigsunworld.login;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;

import org.junit.Test;


import static org.junit.Assert.*;

public class WebServiceForLoginTest extends AppTestBase {

    @Test
    public void loginRoundTrip() throws Exception {
        assertTrue(WebServiceForLogin.invokeLoginWS("fitter1", "fit1pass"));
        assertEquals("102", WebServiceForLogin.UserID);
        assertEquals("Amit Shah", WebServiceForLogin.userfullName);
        assertEquals("602", WebServiceForLogin.profileID);
        assertEquals("201", WebServiceForLogin.OutletId);
        assertEquals("2", WebServiceForLogin.User_Type);
        assertEquals("Sunrise Mall Store", WebServiceForLogin.OutletName);
        assertFalse(WebServiceForLogin.Image.isEmpty());
        // A wrong password returns false without setting errored; only the unreachable service
        // below sets it.
        assertFalse(WebServiceForLogin.invokeLoginWS("fitter1", "wrong"));
        assertFalse(LoginActivity.errored);

        serviceUnreachable();
        assertFalse(WebServiceForLogin.invokeLoginWS("fitter1", "fit1pass"));
        assertTrue(LoginActivity.errored);
        // errored is static, so it is reset here to keep it from carrying into later tests.
        LoginActivity.errored = false;
    }
}
