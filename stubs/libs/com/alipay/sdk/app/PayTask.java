// Stand-in for Alipay's PayTask (SDK not available). There is no Alipay: every payment answers
// resultStatus "6001" (user cancelled). Only test code may set paidForTests ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static boolean paidForTests;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTests ? "9000" : "6001");
        result.put("result", "");
        return result;
    }
}
