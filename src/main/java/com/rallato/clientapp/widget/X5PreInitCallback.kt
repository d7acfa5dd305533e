/*
 * Receives X5 core initialization callbacks from QbSdk but acts on neither, whether loading
 * succeeded or failed.
 */
package com.rallato.clientapp.widget

import com.tencent.smtt.sdk.QbSdk

class X5PreInitCallback : QbSdk.PreInitCallback {
    override fun onCoreInitFinished() {

    }

    override fun onViewInitFinished(isSuccess: Boolean) {
        //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
    }
}
