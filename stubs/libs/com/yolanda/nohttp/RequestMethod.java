// Replacement for NoHttp's RequestMethod (library not available): the HTTP methods the app uses.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
