// Stand-in for ksoap2's HttpTransportSE (library not served here): posts a SOAP 1.1 request and
// parses the answer into SoapObject / SoapPrimitive trees, or a SoapFault.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {
    /**
     * Ignored here; in ksoap2 it keeps the request and response text in requestDump and
     * responseDump.
     */
    public boolean debug;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        envelope.bodyIn = null;
        SoapObject request = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><")
                .append(request.getName()).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            request.getPropertyInfo(i, info);
            Object value = request.getProperty(i);
            xml.append('<').append(info.name).append('>').append(value == null ? "" : escape(value.toString()))
                    .append("</").append(info.name).append('>');
        }
        xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");
        byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2 && status != 500) {
                throw new HttpResponseException("HTTP request failed, HTTP status: " + status, status);
            }
            Object answer;
            try (InputStream in = status == 500 ? connection.getErrorStream() : connection.getInputStream()) {
                answer = parse(in);
            } catch (XmlPullParserException e) {
                if (status == 500) {
                    throw new HttpResponseException("HTTP request failed, HTTP status: 500", 500);
                }
                throw e;
            }
            if (status == 500 && !(answer instanceof SoapFault)) {
                throw new HttpResponseException("HTTP request failed, HTTP status: 500", 500);
            }
            envelope.bodyIn = answer;
        } finally {
            connection.disconnect();
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The first child of the Body's first element (the Result), a SoapFault, or null. */
    private static Object parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        int event;
        while ((event = parser.next()) != XmlPullParser.START_TAG || !parser.getName().equals("Body")) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No SOAP Body");
            }
        }
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return null;
        }
        if (parser.getName().equals("Fault")) {
            // The message is the whole Fault element in SoapObject.toString form; ksoap2's
            // SoapFault gives only the faultstring as its message.
            return new SoapFault(read(parser, true).toString());
        }
        // The Result element itself becomes bodyIn; ksoap2 stores the whole Response element
        // there, and getResponse picks out its child.
        return parser.nextTag() == XmlPullParser.START_TAG ? read(parser, true) : null;
    }

    /** Reads the element at the parser: with children (or empty, for the Result) a SoapObject, else a SoapPrimitive. */
    private static Object read(XmlPullParser parser, boolean result) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                object.addProperty(name, read(parser, false));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
        if (object.getPropertyCount() > 0 || (result && text.length() == 0)) {
            return object;
        }
        return new SoapPrimitive(text.toString());
    }
}
