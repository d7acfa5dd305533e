package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's Wechat platform: its name.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
