package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (com.alipay.sdk): a plain pay task that never pays. payV2 answers
 * "6001" (the user left the pay sheet) for every order string; whether an order is paid is decided
 * by the backend, which records a payment only when a test's own call tells it so.
 */
public class PayTask {
    public static final String UNPAID_STATUS = "6001";

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call would; the result map carries resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID_STATUS);
        result.put("result", "");
        result.put("memo", orderInfo == null || orderInfo.isEmpty() ? "no order" : "not paid");
        return result;
    }
}
