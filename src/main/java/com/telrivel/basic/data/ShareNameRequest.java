/*
 * Wraps one name string, set only through the constructor.
 */
package com.telrivel.basic.data;

public class ShareNameRequest {
    public String name;

    public ShareNameRequest(String name) {
        this.name = name;
    }
}
