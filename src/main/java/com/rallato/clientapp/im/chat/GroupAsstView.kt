/*
 * Declares the group assistant screen's loading controls and a setter for a StateViewApi. It
 * extends the library's Detachable and StateMarker interfaces.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface GroupAsstView : Detachable, StateMarker {

    /**
     * 显示加载框
     */
    fun showLoading()

    /**
     * 隐藏加载框
     */
    fun hideLoading()

    fun setStateView(stateViewApi: StateViewApi)
}
