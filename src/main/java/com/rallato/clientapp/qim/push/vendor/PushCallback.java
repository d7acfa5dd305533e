package com.rallato.clientapp.qim.push.vendor;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.api.thirdpush.bean.QPushContent;

/**
 * 用于自定义推送通知内容和点击后把用户带到指定页面。
 */
public interface PushCallback {

    /**
     * 是否在通知中显示消息内容。
     */
    boolean isShowNotification();

    /**
     * 通知图标资源。
     */
    @DrawableRes int getIconRes();

    /**
     * 收到消息回调。
     */
    void onMessage(@NonNull QPushContent pushContent);

    /**
     * 点击推送消息后要打开的Intent。
     */
    @Nullable Intent buildIntent(@NonNull QPushContent pushContent);
}
