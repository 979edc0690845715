package com.valvatix.supportuser01.bigsunworld.AsynchWa;

import org.ksoap2.serialization.SoapObject;

/**
 * Reads an optional child of a response row.
 */
public class CustomTryCatch {

    // The named child's text, or null when the row has no such child.
    public static String mTryCatch(SoapObject soapObject, String name) {
        try {
            return soapObject.getPrimitivePropertyAsString(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
