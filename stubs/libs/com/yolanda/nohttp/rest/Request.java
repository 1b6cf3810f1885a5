// Replacement for NoHttp's Request (library not available): URL, method and form fields of a request.
// Adding a key again replaces its value; the fields are copied when the request is queued.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request<T> {
    private final String url;
    final RequestMethod method;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private boolean canceled;
    private int generation;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public synchronized void add(String key, String value) {
        params.put(key, value);
    }

    public synchronized void add(String key, double value) {
        params.put(key, String.valueOf(value));
    }

    public synchronized void add(String key, Binary binary) {
        params.put(key, binary);
    }

    public String url() {
        return url;
    }

    /** Drops every answer of this request that has not been delivered yet. */
    public synchronized void cancel() {
        canceled = true;
        generation++;
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    synchronized int begin() {
        canceled = false;
        return generation;
    }

    synchronized boolean isLive(int gen) {
        return generation == gen;
    }

    synchronized Map<String, Object> params() {
        return new LinkedHashMap<>(params);
    }

    abstract T parseResponse(byte[] body);
}
