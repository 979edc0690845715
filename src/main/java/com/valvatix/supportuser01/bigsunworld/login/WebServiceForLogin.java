/*
 * Static helper that makes the same SOAP Login call as LoginActivity; SplashActivity uses it to
 * re-check remembered credentials. invokeLoginWS blocks on the network, so it must run off the UI
 * thread. It returns the parsed status and leaves the profile values in public static fields for
 * the caller to read afterwards. Failures are reported through LoginActivity's static errored flag
 * rather than by throwing.
 */
package com.valvatix.supportuser01.bigsunworld.login;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomTryCatch;
import com.valvatix.supportuser01.bigsunworld.WebServiceParameter;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceForLogin {

    /**
     * These are overwritten only on a successful response, so a failed call leaves the previous
     * values in place. Unlike LoginActivity, this class reads no role value.
     */
    public static String userfullName, UserID, Image, profileID, OutletId, User_Type, OutletName;
    public static String METHOD_NAME = "Login";
    public static String SOAP_ACTION = "BusinessObject/Login";
    /**
     * Private, so callers see the status only through the return value.
     */
    private static boolean loginStatus = false;

    public static boolean invokeLoginWS(String userName, String passWord) {
        SoapObject request = new SoapObject("BusinessObject", METHOD_NAME);
        // Reset on every call, so a failed or thrown call returns false instead of an earlier
        // success.
        loginStatus = false;
        request.addProperty("username", userName);
        request.addProperty("password", passWord);
        request.addProperty("Role", "5");
        request.addProperty("UserDept", "3");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response.getPropertyCount() > 0) {
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    PropertyInfo pi = new PropertyInfo();
                    response.getPropertyInfo(i, pi);
                    Object property = response.getProperty(i);
                    // Only a property named "login" that holds a nested object is parsed, and its
                    // "status" must read "true", in any letter case, to count as success.
                    if (pi.name.equals("login")) {
                        if (property instanceof SoapObject) {
                            SoapObject transDetail = (SoapObject) property;
                            String s = transDetail.getPrimitivePropertyAsString("status");
                            loginStatus = Boolean.parseBoolean(s);
                            if (loginStatus) {
                                userfullName = CustomTryCatch.mTryCatch(transDetail, "UserFName");
                                UserID = CustomTryCatch.mTryCatch(transDetail, "USERID");
                                profileID = CustomTryCatch.mTryCatch(transDetail, "CanProfileID");
                                OutletId = CustomTryCatch.mTryCatch(transDetail, "Outletid");
                                Image = CustomTryCatch.mTryCatch(transDetail, "Image");
                                User_Type = CustomTryCatch.mTryCatch(transDetail, "usertypeid");
                                OutletName = CustomTryCatch.mTryCatch(transDetail, "OutletName");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The method still returns false here because loginStatus was reset at the start; only
            // the flag signals that the call threw.
            LoginActivity.errored = true;
            e.printStackTrace();
        }
        return loginStatus;
    }//.......................invoke login method over..............................
}
