package com.rallato.clientapp.common.widget.popcommonitem

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A pop-up window around a given view, closed by a touch outside it.
 */
class CustomPopWindow private constructor(context: Context, contentView: View) :
        PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    init {
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
    }

    /** The content's width as it lays itself out, unconstrained. */
    fun measureWidth(): Int {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return contentView.measuredWidth
    }

    /** The content's height; measured again first when [remeasure] (its items may have changed). */
    fun measureHeight(remeasure: Boolean): Int {
        if (remeasure || contentView.measuredHeight == 0) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
        return contentView.measuredHeight
    }

    class Builder(private val context: Context) {
        private var view: View? = null

        fun setView(view: View): Builder {
            this.view = view
            return this
        }

        fun create(): CustomPopWindow = CustomPopWindow(context, view ?: View(context))

        fun build(): CustomPopWindow = create()
    }
}
