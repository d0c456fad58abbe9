/*
 * As a subclass, it is accepted anywhere code takes a TokenResponse.
 */
package com.telrivel.basic.data;

/**
 * 微信登录响应（扩展TokenResponse，添加openid）
 */
public class WechatLoginResponse extends TokenResponse {
    public String openid;  // 微信openid
}
