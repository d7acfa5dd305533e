package cn.sharesdk.wechat.utils;

/**
 * Stand-in for a WeChat message as ShareSDK passes it on.
 */
public class WXMediaMessage {
    public Object mediaObject;
}
