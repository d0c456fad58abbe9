/*
 * The checkin fields are boxed Integer and Boolean, so unlike user_id, which defaults to 0, they
 * can be null.
 */
package com.telrivel.basic.data;

public class TokenResponse {
    public String token;
    public String expires_at;
    public int user_id;
    public Integer checkin_count;
    public Integer checkin_limit;
    public Boolean checkin_exceeded;
    public Boolean checkin_whitelisted;
}
