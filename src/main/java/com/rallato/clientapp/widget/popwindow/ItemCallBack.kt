/*
 * Parameterless callback interface that PopBean carries as its itemCallBack.
 */
package com.rallato.clientapp.widget.popwindow

interface ItemCallBack {
    fun onCallBack()
}
