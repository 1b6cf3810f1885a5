// Replacement for NoHttp's Binary (library not available): a file part of a multipart form.
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public abstract class Binary {
    private final String fileName;
    private final String mimeType;

    protected Binary(String fileName, String mimeType) {
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public abstract void writeTo(OutputStream out) throws IOException;
}
