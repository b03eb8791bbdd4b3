/*
 * Stand-in for the ksoap2 SOAP client library (org.ksoap2), written for this project: posts the
 * envelope's SoapObject as a SOAP 1.1 request over HTTP(S) and reads the reply's Body into bodyIn.
 * Connection errors (a bad URL, TLS against a plain server, a timeout) come out as HttpURLConnection
 * throws them; an HTTP error or a SOAP Fault throws an IOException.
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    private static final String ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final String url;
    private final int timeout;
    /**
     * Kept but unused here. In ksoap2, setting debug makes the transport keep the raw request and
     * reply in requestDump and responseDump, which this class does not have.
     */
    public boolean debug;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = request((SoapObject) envelope.bodyOut).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("Connection", "close");
        connection.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            InputStream in = connection.getInputStream();
            try {
                envelope.bodyIn = parse(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String request(SoapObject body) {
        StringBuilder xml = new StringBuilder("<v:Envelope xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"")
                .append(ENVELOPE).append("\"><v:Header /><v:Body><n0:").append(body.getName())
                .append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"").append(escape(body.getNamespace())).append("\">");
        for (PropertyInfo property : body.getProperties()) {
            Object value = property.getValue();
            xml.append('<').append(property.getName());
            if (value == null) {
                xml.append(" i:null=\"true\" />");
                continue;
            }
            String type = value instanceof Integer ? "int" : value instanceof Boolean ? "boolean" : "string";
            xml.append(" i:type=\"d:").append(type).append("\">").append(escape(value.toString()))
                    .append("</").append(property.getName()).append('>');
        }
        return xml.append("</n0:").append(body.getName()).append("></v:Body></v:Envelope>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The first element of the reply's Body: a SoapObject when it has child elements. */
    private static Object parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, "UTF-8");
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("Body") && ENVELOPE.equals(parser.getNamespace())) {
                parser.nextTag();
                if (parser.getName().equals("Fault")) {
                    throw new IOException("SOAP Fault: " + value(parser));
                }
                return value(parser);
            }
        }
        throw new XmlPullParserException("No SOAP Body in the reply");
    }

    /** Reads the element that the parser is on: its text, or a SoapObject of its child elements. */
    private static Object value(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = null;
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil")) || "true".equals(parser.getAttributeValue(XSI, "null"));
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                PropertyInfo property = new PropertyInfo();
                property.setName(parser.getName());
                property.setValue(value(parser));
                object.addProperty(property);
            } else {
                text.append(parser.getText());
            }
        }
        // A leaf element comes back as a plain String here. ksoap2's SoapSerializationEnvelope
        // gives a SoapPrimitive for such a value.
        return object != null ? object : nil ? null : text.toString();
    }
}
