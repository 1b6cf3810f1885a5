// Replacement for NoHttp's StringRequest (library not available): a request whose body is read as UTF-8 text.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.nio.charset.StandardCharsets;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    String parseResponse(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }
}
