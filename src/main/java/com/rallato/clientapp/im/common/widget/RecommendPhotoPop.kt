package com.rallato.clientapp.im.common.widget

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

/**
 * "The photo you just took": a small picture above the input panel; a tap on it is reported.
 */
class RecommendPhotoPop private constructor(private val imageView: ImageView) :
        PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    interface OnPhotoClickListener {
        fun onPhotoClick()
    }

    init {
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
    }

    fun setOnPhotoClickListener(listener: OnPhotoClickListener) {
        imageView.setOnClickListener { listener.onPhotoClick() }
    }

    companion object {
        /** Shows the picture at [path] at the right, above the panel of the given height. */
        fun show(activity: Activity, anchor: View, panelHeight: Int, path: String?): RecommendPhotoPop {
            val size = (72 * activity.resources.displayMetrics.density).toInt()
            val image = ImageView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
                path?.let { p -> BitmapFactory.decodeFile(p)?.let { setImageBitmap(it) } }
            }
            return RecommendPhotoPop(image).apply {
                width = size
                height = size
                showAtLocation(anchor, Gravity.BOTTOM or Gravity.END, 0, panelHeight + anchor.height)
            }
        }
    }
}
