// Stand-in for OkGo's HttpHeaders, written for this project: named header values in insertion order.
package com.lzy.okgo.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public HttpHeaders(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        headers.put(key, value);
    }

    public void putAll(HttpHeaders other) {
        headers.putAll(other.headers);
    }

    public Map<String, String> toMap() {
        return Collections.unmodifiableMap(headers);
    }
}
