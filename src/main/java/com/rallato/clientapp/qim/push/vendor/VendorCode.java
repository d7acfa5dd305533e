/*
 * Maps a lowercased manufacturer name to a numeric device type. huawei, xiaomi and vivo match
 * exactly; anything else, including "Huawei", gives 400, so callers must lowercase first.
 */
package com.rallato.clientapp.qim.push.vendor;

/**
 * 推送供应商编号定义。
 */
public class VendorCode {

    public static int getVendorCode(String vendor) {

        switch(vendor) {
            case "huawei":
                //华为
                return 288;
            case "xiaomi":
                //小米
                return 304;
            case "vivo":
                //vivo
                return 320;

            default:
                return 400;

        }
    }
}
