package cn.sharesdk.wechat.utils;

/**
 * Stand-in for a WeChat app-extension payload.
 */
public class WXAppExtendObject {
    public String extInfo;
}
