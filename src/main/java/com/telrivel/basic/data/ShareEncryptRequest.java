/*
 * Holds seven public String values, set once by the constructor. Readings such as heart and hrv
 * travel here as text, while StatusRequest uses int.
 */
package com.telrivel.basic.data;

public class ShareEncryptRequest {
    public String phone;
    public String heart;
    public String hrv;
    public String state;
    public String lat;
    public String lng;
    public String nav;

    /**
     * Stores each argument as given, with no null or format check.
     */
    public ShareEncryptRequest(String phone, String heart, String hrv, String state, String lat, String lng, String nav) {
        this.phone = phone;
        this.heart = heart;
        this.hrv = hrv;
        this.state = state;
        this.lat = lat;
        this.lng = lng;
        this.nav = nav;
    }
}
