package com.rallato.library.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares to a WeChat friend through ShareSDK. The icon and label are how the share entry is shown.
 */
public class WeChatShare {

    private final int iconRes;
    private final int labelRes;

    public WeChatShare(int iconRes, int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public void share(Platform.ShareParams params) {
        ShareSDK.getPlatform(Wechat.NAME).share(params);
    }
}
