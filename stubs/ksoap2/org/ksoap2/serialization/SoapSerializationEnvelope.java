/*
 * Stand-in for the ksoap2 SOAP client library (org.ksoap2), written for this project: the envelope
 * whose request and reply are SoapObjects.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
