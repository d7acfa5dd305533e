package com.rallato.clientapp.common.rallato.detail

import android.content.Context

import java.io.Serializable

/**
 * Implementations must be Serializable, since the listener may be passed in a Bundle or Intent.
 */
interface RightButtonListener: Serializable {

    /**
     * 右上角按钮点击回调
     * @param context 上下文
     * @param buttonTitle 按钮标题
     */
    fun rightBtnClick(context: Context?, buttonTitle: String)
}
