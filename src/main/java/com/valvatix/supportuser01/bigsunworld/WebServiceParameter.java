/*
 * Constants shared by the web-service calls: the XML namespace, the service endpoint (a non-final
 * static, so it can be reassigned at runtime), and the operation names for login and attendance
 * check and add.
 */
package com.valvatix.supportuser01.bigsunworld;

import com.valvatix.supportuser01.bigsunworld.login.WebServiceForLogin;

public final class WebServiceParameter extends WebServiceForLogin {

    public static final String NAMESPACE = "BusinessObject";
    public static String URL = "https://www.service-host.example/app/test/Services/Autocomplete.asmx";

    public static final String Login_SR_NAME="Login";
    public static final String AttendanceCheck_SR_NAME="AttendanceCheck";
    public static final String AttendanceAdd_SR_NAME="AttendanceAdd";
}
