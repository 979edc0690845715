// Stand-in for ksoap2's SoapEnvelope (library not served here): holds the request and the parsed answer.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public Object bodyOut;
    /** Set by the transport: the Result element (SoapObject or SoapPrimitive), a SoapFault, or null. */
    public Object bodyIn;
}
