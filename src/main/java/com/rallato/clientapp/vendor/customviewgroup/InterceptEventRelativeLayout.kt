package com.rallato.clientapp.vendor.customviewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import android.widget.RelativeLayout

/**
 * A layout that, while [isNeedToHideKeyboard] is set, hides the soft keyboard (and the cursor of
 * its focused EditText) when a touch starts anywhere in it; the touch still reaches the children.
 */
class InterceptEventRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    var isNeedToHideKeyboard = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isNeedToHideKeyboard) {
            InterceptUtils.hideKeyboardOnTouch(context, ev, findFocus() as? EditText)
        }
        return super.onInterceptTouchEvent(ev)
    }
}
