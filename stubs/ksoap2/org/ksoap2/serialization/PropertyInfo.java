/*
 * Stand-in for the ksoap2 SOAP client library (org.ksoap2), written for this project: one named value
 * of a SoapObject. On the wire its type follows the value, as in ksoap2.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    private String name;
    private Object value;
    private Object type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
