/*
 * Process-wide holder for one nullable Integer id; its single instance is created eagerly.
 */
package com.rallato.clientapp.common.common.url;

/**
 * 保存一个id，未设置时返回0
 */
public class CurrentIdHolder {
    private static CurrentIdHolder instance = new CurrentIdHolder();

    public static CurrentIdHolder getInstance() {
        return instance;
    }

    private Integer value;

    public void setValue(Integer value) {
        this.value = value;
    }

    public int getValue() {
        // Null, including after setValue(null), reads as 0, so callers never unbox a null.
        return value == null ? 0 : value;
    }
}
