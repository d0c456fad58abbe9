/*
 * Holds one public name string; with no constructor, it starts null.
 */
package com.telrivel.basic.data;

public class ShareNameResponse {
    public String name;
}
