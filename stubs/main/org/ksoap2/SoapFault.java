// Stand-in for ksoap2's SoapFault (library not served here): a soap:Fault answer.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String message) {
        super(message);
    }
}
