/*
 * Holds the two strings given to the constructor, code and device_fingerprint, without checking
 * either for null.
 */
package com.telrivel.basic.data;

/**
 * 微信登录请求
 */
public class WechatLoginRequest {
    public String code;  // 微信登录凭证
    public String device_fingerprint;  // 设备指纹

    public WechatLoginRequest(String code, String device_fingerprint) {
        this.code = code;
        this.device_fingerprint = device_fingerprint;
    }
}
