/*
 * Stand-in for the ksoap2 SOAP client library (org.ksoap2), written for this project: a SOAP 1.1
 * envelope, with the object to send and the object that the reply's Body held.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public Object bodyIn;
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
