/*
 * Calls the ViewDashboard SOAP operation with a user type, a user id and a dashboard id. Each
 * "Dashboard" element of the reply becomes a SetGetDashboard that holds its name and qty. The
 * result list lives in a static field that every call replaces, so all instances see the latest
 * list.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

import com.valvatix.supportuser01.bigsunworld.WebServiceParameter;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DbOutputClass {
    public static List<SetGetDashboard> setGetDashboards ;
    /**
     * Expects at least three values, in the order user type, user id, dashboard id; they are read
     * before the try block, so passing fewer throws out of this method.
     */
    public List<SetGetDashboard> getSepreatValue(String ...value){
        setGetDashboards=new ArrayList<>();
        SoapObject request = new SoapObject("BusinessObject", "ViewDashboard");
        request.addProperty("UserTypeID", value[0]);
        request.addProperty("UserID" ,value[1]);
        request.addProperty("dashboardID",value[2]);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(WebServiceParameter.URL);

        try {
            // A blocking HTTP call, so on Android it has to run off the main thread.
            transport.call("BusinessObject/ViewDashboard", envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            System.out.println(response);
            if (response.getPropertyCount() > 0) {
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    PropertyInfo pi = new PropertyInfo();
                    response.getPropertyInfo(i, pi);
                    Object property = response.getProperty(i);
                    // Only children named "Dashboard" that are themselves SOAP objects become
                    // entries; all other children are skipped.
                    if (pi.name.equals("Dashboard")) {
                        if (property instanceof SoapObject) {
                            SoapObject transDetail = (SoapObject) property;
                            String sTitle = transDetail.getPrimitivePropertyAsString("name");
                            String sQTY = transDetail.getPrimitivePropertyAsString("qty");

                            SetGetDashboard setDashboard=new SetGetDashboard();
                            setDashboard.setTitle1(sTitle);
                            setDashboard.setValue(sQTY);
                            setGetDashboards.add(setDashboard);

                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the call or in parsing returns null, while the static field keeps the
            // entries that were added before the failure.
            return null;
        }


        return setGetDashboards;
    }
}
