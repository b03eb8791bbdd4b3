package com.crm.hds1.loopme.covid;

import com.google.android.gms.maps.model.LatLng;

/**
 * Geovalla del seguimiento covid: su centro, su radio en metros y el mensaje que se notifica al
 * salir de ella.
 */
public class GeoFenceModel {

    private LatLng latLng;
    private Double radius;
    private String message;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public Double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
