/*
 * Sends NoHttp requests through one shared queue and wraps each caller's listener so an optional
 * progress dialog follows the request's life. add pairs the request with a ResponseListener; the
 * queue calls onStart, then onSucceed or onFailed, then onFinish. The wrapper shows the dialog at
 * start, forwards results to the HttpListener and dismisses the dialog at finish, and cancelling
 * the dialog cancels the request.
 */
package com.jalrevex.jingycf.nohttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

/**
 * One request queue for the whole app. isLoading shows a progress dialog until the request
 * finishes; canCancel lets the user cancel the dialog, which cancels the request.
 */
public class CallServer {
    private static CallServer callServer;
    private final RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * synchronized so two threads calling at once cannot create two queues.
     */
    public synchronized static CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * what is handed back unchanged in each callback, so one listener can tell its requests apart.
     */
    public <T> void add(Activity activity, int what, Request<T> request, HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        requestQueue.add(what, request, new ResponseListener<>(activity, request, callback, canCancel, isLoading));
    }

    private static class ResponseListener<T> implements OnResponseListener<T> {
        private final Activity activity;
        private final HttpListener<T> callback;
        private ProgressDialog dialog;

        /**
         * The dialog is built here but shown only in onStart; with isLoading false it stays null
         * and every dialog step is skipped.
         */
        ResponseListener(Activity activity, final Request<T> request, HttpListener<T> callback, boolean canCancel, boolean isLoading) {
            this.activity = activity;
            this.callback = callback;
            if (isLoading) {
                dialog = new ProgressDialog(activity);
                dialog.setMessage("请稍候...");
                // canCancel decides whether the back key cancels; outside taps never do.
                dialog.setCancelable(canCancel);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        request.cancel();
                    }
                });
            }
        }

        @Override
        public void onStart(int what) {
            // Showing is skipped when the activity is finishing, so no window is attached to a
            // screen that is closing; isShowing prevents a second show.
            if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<T> response) {
            callback.onSucceed(what, response);
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            callback.onFailed(what, url, tag, exception, responseCode, networkMillis);
        }

        @Override
        public void onFinish(int what) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
