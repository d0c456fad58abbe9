/*
 * Holds a single link string, null until something assigns it.
 */
package com.telrivel.basic.data;

public class ShareEncryptResponse {
    public String link;
}
