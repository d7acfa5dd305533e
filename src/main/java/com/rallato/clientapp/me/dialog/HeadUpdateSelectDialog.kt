package com.rallato.clientapp.me.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.info.MeInfoSelectDefaultHeadPortraitActivity
import com.rallato.clientapp.widget.pictureselector.util.UtilPictureSelector

/**
 * Change the head portrait, from the bottom of the screen: a camera shot (answers under 188), a picture from
 * the album (answers under 2) or one of the default portraits (answers under 0 with its path in "syshead").
 */
class HeadUpdateSelectDialog(private val activity: Activity) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_me_head_select)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_me_head_camera).setOnClickListener { dismiss(); UtilPictureSelector.openCamera(activity) }
        findViewById<TextView>(R.id.tv_me_head_album).setOnClickListener { dismiss(); UtilPictureSelector.photoAlbums(activity, 1, 1, 1, 2) }
        findViewById<TextView>(R.id.tv_me_head_default).setOnClickListener {
            dismiss()
            activity.startActivityForResult(Intent(activity, MeInfoSelectDefaultHeadPortraitActivity::class.java), 0)
        }
        findViewById<TextView>(R.id.tv_me_head_cancel).setOnClickListener { dismiss() }
    }
}
