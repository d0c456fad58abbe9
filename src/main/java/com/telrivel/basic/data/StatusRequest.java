/*
 * Pairs heart_rate and hrv as plain ints, numeric rather than text.
 */
package com.telrivel.basic.data;

public class StatusRequest {
    public int heart_rate;
    public int hrv;

    public StatusRequest(int heart_rate, int hrv) {
        this.heart_rate = heart_rate;
        this.hrv = hrv;
    }
}
