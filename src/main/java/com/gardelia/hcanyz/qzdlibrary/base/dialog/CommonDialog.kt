package com.gardelia.hcanyz.qzdlibrary.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog with the layout of [getLayoutId], placed by its [Style]; a width or height ratio above 0
 * sizes it to that share of the screen, else it wraps its content.
 */
abstract class CommonDialog(
    context: Context,
    private val style: Style,
    private val widthRatio: Float,
    private val heightRatio: Float
) : Dialog(context) {

    enum class Style(val gravity: Int) {
        CenterDialogStyle(Gravity.CENTER)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.let { window ->
            val metrics = context.resources.displayMetrics
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(style.gravity)
            window.setLayout(
                if (widthRatio > 0) (metrics.widthPixels * widthRatio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (heightRatio > 0) (metrics.heightPixels * heightRatio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        initView()
    }
}
