package com.rallato.stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** The reply wrapper that the app reads (ServerStatusBean, HttpResult and their kin): code 0 is success. */
public final class Responses {
    public static final int OK = 0;

    private Responses() {
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", OK);
        m.put("success", true);
        m.put("msg", "成功");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("success", false);
        m.put("msg", msg);
        m.put("erroDetail", msg);
        m.put("data", null);
        return m;
    }
}
