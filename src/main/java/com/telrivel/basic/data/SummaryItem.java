/*
 * Pairs an alcohol string with an int total that defaults to 0.
 */
package com.telrivel.basic.data;

public class SummaryItem {
    public String alcohol;
    public int total;
}
