/*
 * JSON reply of getCheckinLimit; its boxed fields stay null when a key is absent.
 */
package com.telrivel.basic.data;

/**
 * 打卡限制响应模型
 */
public class CheckinLimitResponse {
    public Integer checkin_count;
    public Integer checkin_limit;
    public Boolean checkin_exceeded;
    public Boolean checkin_whitelisted;
}
