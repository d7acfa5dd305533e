/*
 * Variant of the black status bar base activity that, after the parent's pre-create setup has
 * cached resources, switches the status bar to the white style.
 */
package com.rallato.clientapp.widget.activitys;

import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.library.WeakRefHolder;

/**
 * 白色状态栏基类（老版本）
 */
public abstract class OldBaseWhiteStatusActivity<T extends WeakRefHolder> extends OldBaseBlackStatusActivity<T> {

    @Override
    public void onBeforeCreate(android.os.Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        StatusBarUtils.setWhiteStatusBar(this);
    }
}
