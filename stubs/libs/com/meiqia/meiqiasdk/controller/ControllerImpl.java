// Stand-in for Meiqia's ControllerImpl (SDK not available): the chat controller; there is no chat service.
package com.meiqia.meiqiasdk.controller;

import android.content.Context;

public class ControllerImpl {
    private final Context context;

    public ControllerImpl(Context context) {
        this.context = context;
    }
}
