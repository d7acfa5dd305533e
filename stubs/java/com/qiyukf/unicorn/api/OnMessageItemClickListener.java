package com.qiyukf.unicorn.api;

import android.content.Context;

/** Stand-in for the Qiyu SDK's message-click hook (not served). */
public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
