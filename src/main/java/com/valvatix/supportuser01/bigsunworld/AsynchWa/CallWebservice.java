/*
 * Turns parallel key and value arrays into a SOAP 1.1 request in the BusinessObject namespace,
 * posts it to WebServiceParameter.URL and returns whatever the envelope gives back. getValue
 * stores its inputs in fields, setRequest reads them to build the request, and getResponse sends
 * it, with the method name also forming the SOAP action. Any transport, parse or SOAP failure ends
 * in null.
 */
package com.valvatix.supportuser01.bigsunworld.AsynchWa;

import com.valvatix.supportuser01.bigsunworld.WebServiceParameter;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CallWebservice {

    private static final String NAMESPACE = "BusinessObject";
    private String MethodName;

    protected String[] key;
    protected String[] value;

    public Object getValue(String[] key, String[] value, String MethodName) {

        this.key = key;
        this.value = value;
        this.MethodName = MethodName;

        SoapObject soapObject = setRequest();
        return getResponse(soapObject);

    }

    private SoapObject setRequest() {

        SoapObject request = new SoapObject(NAMESPACE, MethodName);

            // Pairs are matched by index and the loop runs over key.length, so value needs at
            // least that many entries. For example, key {"UserID"} with value {"7"} adds the
            // property UserID=7.
            for (int i = 0; i < key.length; i++) {
                request.addProperty(key[i], value[i]);
            }

        return request;
    }


    private Object getResponse(SoapObject request) {

        Object response = null;

        //envolope version SOAP 1.1
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);

        try {
            // The SOAP action becomes, for example, BusinessObject/AttendanceCheck.
            androidHttpTransport.call(NAMESPACE + "/" + MethodName, envelope);
        } catch (IOException | XmlPullParserException exception) {
            System.out.println(exception);
            exception.printStackTrace();
            return response;
        }

        //Getting response
        try {
            // A SOAP fault leaves response null, so the caller gets the same null as for a network
            // failure.
            response = envelope.getResponse();
        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        } catch (Exception e) {
            System.out.println(e.toString());

        }
        return response;
    }

}
