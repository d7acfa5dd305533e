/*
 * Serializable open base holding callBackMethod, which stays null until assigned.
 */
package com.rallato.clientapp.widget.webview.bean

import java.io.Serializable

/**
 * 说明 与H5交互回调的基类
 **/
open class CallBackBean : Serializable {
    var callBackMethod: String? = null
}
