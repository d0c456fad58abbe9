/*
 * Body of requestOtp, holding only the phone number the code is for.
 */
package com.telrivel.basic.data;

public class OTPRequest { public String phone; public OTPRequest(String phone){this.phone=phone;} }
