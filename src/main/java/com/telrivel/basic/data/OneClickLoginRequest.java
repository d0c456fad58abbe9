/*
 * Body of oneClickLogin; the annotations map androidId to the android_id key, the same key
 * OTPVerify sends, while the other keys equal their field names.
 */
package com.telrivel.basic.data;

import com.google.gson.annotations.SerializedName;

public class OneClickLoginRequest {
    @SerializedName("phone")
    public String phone;
    @SerializedName("imei")
    public String imei;
    @SerializedName("mac")
    public String mac;
    @SerializedName("android_id")
    public String androidId;
    
    public OneClickLoginRequest(String phone, String imei, String mac, String androidId) {
        this.phone = phone;
        this.imei = imei;
        this.mac = mac;
        this.androidId = androidId;
    }
}
