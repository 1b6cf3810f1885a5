// Replacement for NoHttp's Response (library not available): the parsed body and code of an answer.
package com.yolanda.nohttp.rest;

public class Response<T> {
    private final Request<T> request;
    private final int responseCode;
    private final T result;

    Response(Request<T> request, int responseCode, T result) {
        this.request = request;
        this.responseCode = responseCode;
        this.result = result;
    }

    public T get() {
        return result;
    }

    public int responseCode() {
        return responseCode;
    }

    public Request<T> request() {
        return request;
    }
}
