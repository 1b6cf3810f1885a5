// Stand-in for Umeng's PushAgent (SDK not available): there is no push service; starting does nothing
// and every alias call is answered as a success.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias " + alias + " (" + aliasType + ") set");
    }
}
