/*
 * Calls CallWebservice.getValue against the inherited service and checks the three shapes its
 * result takes: a SoapPrimitive for a single answer, a SoapObject whose properties are rows, and
 * null for an unknown method or once the service is stopped.
 */
package com.valvatix.supportuser01.bigsunworld.AsynchWa;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;

import org.junit.Test;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import static org.junit.Assert.*;

public class CallWebserviceTest extends AppTestBase {

    private static final String[] CHECK_KEYS = {"UserID", "OutletID", "Interval"};
    private static final String[] CHECK_VALUES = {"102", "201", "1"};

    @Test
    public void textRowsAndFailures() {
        CallWebservice call = new CallWebservice();
        // The key and value arrays pair up by index, so UserID is sent as 102, OutletID as 201 and
        // Interval as 1.
        Object text = call.getValue(CHECK_KEYS, CHECK_VALUES, "AttendanceCheck");
        assertTrue(text instanceof SoapPrimitive);
        assertEquals("false", text.toString());

        SoapObject rows = (SoapObject) call.getValue(new String[]{"UserID"}, new String[]{"101"}, "PendingAttendanceApproval");
        assertEquals(1, rows.getPropertyCount());
        PropertyInfo pi = new PropertyInfo();
        rows.getPropertyInfo(0, pi);
        assertEquals("PendingAttendance", pi.name);
        assertEquals("Amit Shah", ((SoapObject) rows.getProperty(0)).getPrimitivePropertyAsString("FullName"));

        assertNull(call.getValue(CHECK_KEYS, CHECK_VALUES, "NoSuchMethod"));
        // Stopping the service comes last, because the call after it must return null rather than
        // throw.
        service.stop();
        assertNull(call.getValue(CHECK_KEYS, CHECK_VALUES, "AttendanceCheck"));
    }
}
