/*
 * Turns an AttendanceNotify SOAP response into ApproveReject entries, which are held in a static
 * list that the alarm receiver reads afterwards.
 */
package com.valvatix.supportuser01.bigsunworld.notification;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomTryCatch;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

class AttandanceOutPut {
    /**
     * Replaced with a new list on each getOutPut call, so it holds only the entries from the
     * latest response.
     */
    static List<ApproveReject> approveRejects;


    static boolean getOutPut(SoapObject response) {
        approveRejects = new ArrayList<>();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i, pi);
            Object property = response.getProperty(i);
            // Only complex "PendingAttendance" children become entries; all other properties are
            // skipped.
            if (pi.name.equals("PendingAttendance")) {
                if (property instanceof SoapObject) {
                    SoapObject transDetail = (SoapObject) property;
                    ApproveReject entity = new ApproveReject();
                    String sDate = CustomTryCatch.mTryCatch(transDetail,"Date");
                    entity.setDate( sDate);
                    String Interval = CustomTryCatch.mTryCatch(transDetail,"Interval");
                    entity.setInterval(Interval);
                    String Status = CustomTryCatch.mTryCatch(transDetail,"Status");
                    entity.setStatus( Status);
                    approveRejects.add(entity);
                }
            }
        }
        // The method always returns true when the loop completes; a parsing failure surfaces as an
        // exception from the loop, not as false.
        return true;

    }
}
