/*
 * Process-wide singleton, holding the application context, that compresses one image per
 * starCompress call on a new thread. The listener set by withListener is captured at call time,
 * told onCompressStart on the caller's thread, and given a CompressResult on the main thread
 * through a Handler. compress decodes with a power-of-two sample size and scales down to the
 * bounds. It then lowers JPEG quality in steps of 10 until the bytes fit the limit or quality
 * reaches 10, and writes them to a timestamped file in the cache directory.
 */
package com.jalrevex.jingycf.widget.imgcompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shrinks an image to fit a size and a file size limit, writes it as a JPEG in the cache folder
 * on a worker thread, and reports on the main thread.
 */
public class LGImgCompressor {
    /**
     * Created on the first getInstance; later calls ignore their context.
     */
    private static LGImgCompressor instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompressListener compressListener;

    public interface CompressListener {
        void onCompressStart();

        void onCompressEnd(CompressResult compressResult);
    }

    /** Status 0 is success, 1 failure; outPath is the written JPEG (the source on failure). */
    public static class CompressResult {
        static final int RESULT_OK = 0;
        static final int RESULT_ERROR = 1;
        private int status = RESULT_OK;
        private String outPath;

        public int getStatus() {
            return status;
        }

        public String getOutPath() {
            return outPath;
        }
    }

    private LGImgCompressor(Context context) {
        // Only the application context is held, so the long-lived singleton keeps no Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context);
        }
        return instance;
    }

    public LGImgCompressor withListener(CompressListener compressListener) {
        this.compressListener = compressListener;
        return this;
    }

    /** Compresses the image at imageUri to at most reqWidth x reqHeight and maxSizeKB. */
    public void starCompress(final String imageUri, final int reqWidth, final int reqHeight, final int maxSizeKB) {
        // Captured now so a later withListener call does not redirect this compression's result.
        final CompressListener listener = compressListener;
        if (listener != null) {
            listener.onCompressStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CompressResult result = new CompressResult();
                try {
                    // Any exception during compression becomes RESULT_ERROR, with outPath set to
                    // the input string.
                    result.outPath = compress(Uri.parse(imageUri), reqWidth, reqHeight, maxSizeKB);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.status = CompressResult.RESULT_ERROR;
                    result.outPath = imageUri;
                }
                // The result is posted to the main looper so the listener runs on the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCompressEnd(result);
                        }
                    }
                });
            }
        }).start();
    }

    private String compress(Uri uri, int reqWidth, int reqHeight, int maxSizeKB) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sampleSize = 1;
        // Doubles the sample size while the halved image still covers both bounds: a 4000x3000
        // source with 1000x1000 bounds stops at 2, since 3000/4 = 750 falls short, and decodes
        // about 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + uri);
        }
        // The scale fits both bounds and never enlarges: 2000x1500 into 1000x1000 gives min(0.5,
        // 0.667) = 0.5, so 1000x750.
        float scale = Math.min(1f, Math.min(reqWidth / (float) bitmap.getWidth(), reqHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 100 while the output exceeds the limit, and stops at 10 even if
        // the output is still too large; maxSizeKB 200 means 204800 bytes.
        while (out.size() > maxSizeKB * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // The millisecond timestamp gives each output file its name in the cache directory.
        File outFile = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(outFile);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return outFile.getAbsolutePath();
    }
}
