/*
 * Maps the two entries of a camera-or-album menu onto the JS interface's picker calls, passing the
 * activity, optional fragment and request code unchanged.
 */
package com.rallato.clientapp.widget.webview

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.rallato.clientapp.widget.dialog.MenuDialog

/** 选择拍照或相册 */
class ActionChoiceListener(
    private val activity: FragmentActivity,
    private val fragment: Fragment?,
    private val requestCode: Int,
    private val jsInterface: BaseJsInterface<*, *>
) : MenuDialog.OnItemClickListener {
    override fun onItemClick(position: Int) {
        // Position 0 opens the camera and 1 the single-picture album; any other position does
        // nothing.
        when (position) {
            0 -> jsInterface.selectCamera(activity, fragment, requestCode, 0)
            1 -> jsInterface.selectSinglePictAlbum(activity, fragment, requestCode)
            else -> {}
        }
    }
}
