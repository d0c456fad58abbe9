/*
 * Body of verify: the phone, the code received for it, and device identifiers, sent under their
 * field names, including android_id.
 */
package com.telrivel.basic.data;

public class OTPVerify { 
    public String phone; 
    public String otp; 
    public String imei;
    public String mac;
    public String android_id;
    
    public OTPVerify(String phone, String otp, String imei, String mac, String android_id){
        this.phone=phone; 
        this.otp=otp;
        this.imei=imei;
        this.mac=mac;
        this.android_id=android_id;
    } 
}
