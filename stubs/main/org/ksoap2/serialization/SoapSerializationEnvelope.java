// Stand-in for ksoap2's SoapSerializationEnvelope (library not served here).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The Result element; throws the fault the service answered, or a SoapFault when no answer was read. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (bodyIn == null) {
            throw new SoapFault("No response");
        }
        return bodyIn;
    }
}
