/*
 * Holds an int status, 0 by default, alongside the state string.
 */
package com.telrivel.basic.data;

public class StatusResponse {
    public int status;
    public String state;         // 状态文本
}
