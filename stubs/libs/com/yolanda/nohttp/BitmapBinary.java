// Replacement for NoHttp's BitmapBinary (library not available): a bitmap sent as a JPEG part.
package com.yolanda.nohttp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapBinary extends Binary {
    private final byte[] jpeg;

    public BitmapBinary(Bitmap bitmap, String fileName) {
        super(fileName, "image/jpeg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        jpeg = out.toByteArray();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(jpeg);
    }
}
