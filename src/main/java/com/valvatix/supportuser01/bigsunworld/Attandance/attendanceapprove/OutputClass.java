/*
 * Fetches the pending attendance entries for one user from the SOAP service and keeps them for the
 * list screen. getOutput builds a PendingAttendanceApproval request with the user id, sends it to
 * WebServiceParameter.URL and passes any non-null response object to parsingPendingAttendanceList.
 * That method replaces the shared static rowItems with one RowItem per PendingAttendance child.
 * Callers read rowItems only after getOutput returns true, and the list fragment hands that same
 * list to its adapter.
 */
package com.valvatix.supportuser01.bigsunworld.Attandance.attendanceapprove;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomTryCatch;
import com.valvatix.supportuser01.bigsunworld.WebServiceParameter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class OutputClass {

    /**
     * Null until the first parse. It gets a new list only when a parse runs, so a call that yields
     * no response object leaves the previous list in place.
     */
    static List<RowItem> rowItems;

    /**
     * Children with any other name, or that are not nested objects, are skipped. A response with
     * no matching children gives an empty list and still returns true, since this method returns
     * true whenever it is reached.
     */
    private static boolean parsingPendingAttendanceList(SoapObject response) {
        rowItems = new ArrayList<>();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i, pi);

            Object property = response.getProperty(i);

            if (pi.name.equals("PendingAttendance") && property instanceof SoapObject) {

                SoapObject transDetail = (SoapObject) property;

                String sDate = CustomTryCatch.mTryCatch(transDetail,"Date");

                String sTime = CustomTryCatch.mTryCatch(transDetail,"Time");

                String sImage02 = CustomTryCatch.mTryCatch(transDetail,"ProfileImage");

                String sfullName = CustomTryCatch.mTryCatch(transDetail,"FullName");

                String sLocation = CustomTryCatch.mTryCatch(transDetail,"Outlet");

                String sImage01 = CustomTryCatch.mTryCatch(transDetail,"AttendanceImage");

                String sCandidateAttendanceId = CustomTryCatch.mTryCatch(transDetail,"CandidateAttendenceid");

                RowItem entity = new RowItem();
                entity.setDate(sDate);
                entity.setTime(sTime);
                entity.setImage2(sImage02);
                entity.setImage1(sImage01);
                entity.setFullname(sfullName);
                entity.setLocation(sLocation);
                entity.setCandidateAttendanceId(sCandidateAttendanceId);
                rowItems.add(entity);

            }
        }
        return true;
    }

    /**
     * Returns false whenever no non-null SoapObject can be read from the envelope, including after
     * a caught transport error, a fault or a reply of another type. Otherwise it returns the parse
     * result.
     */
    static boolean getOutput(String userID) {

        boolean result = false;

        SoapObject request = new SoapObject("BusinessObject", "PendingAttendanceApproval");

        request.addProperty("UserID", userID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);


        // With dotNet set, ksoap2 writes the request in the form that .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE se = new HttpTransportSE(WebServiceParameter.URL);

        try {
            se.call("BusinessObject/PendingAttendanceApproval", envelope);
        } catch (IOException | XmlPullParserException e) {
            System.out.println(e);
            e.printStackTrace();
        }

        try {
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                result = parsingPendingAttendanceList(response);
            }

        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        } catch (Exception e) {
            System.out.println("cvd" + e);
        }
        return result;


    }
}
