// Stand-in for ksoap2's PropertyInfo (library not served here): the name of a SoapObject child.
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
}
