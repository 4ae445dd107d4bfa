package com.lorravik.push.http;

/**
 * One form parameter of an HttpRequest.
 */
public final class Param {
    public final String name;
    public final String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
