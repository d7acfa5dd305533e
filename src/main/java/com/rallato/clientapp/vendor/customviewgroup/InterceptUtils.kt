/*
 * On a touch-down in an Activity, hides the soft keyboard and then the given EditText's cursor.
 * Other actions and non-Activity contexts do nothing.
 */
package com.rallato.clientapp.vendor.customviewgroup

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.widget.EditText
import com.rallato.clientapp.vendor.utils.hideInputWindow

class InterceptUtils {
  companion object {
    /**
     * 按下时隐藏输入法，并隐藏 EditText 的光标
     */
    fun hideKeyboardOnTouch(context: Context, ev: MotionEvent, text: EditText?) {
      if (ev.action == MotionEvent.ACTION_DOWN && context is Activity) {
        hideInputWindow(context)
        text?.isCursorVisible = false
      }
    }
  }
}
