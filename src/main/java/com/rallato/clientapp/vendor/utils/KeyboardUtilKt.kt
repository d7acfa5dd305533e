/*
 * Hides and shows the soft keyboard through InputMethodManager, working from an Activity's focused
 * view or from a given View, and stops an EditText from raising the keyboard when it gains focus.
 * Showing is delayed by 200 ms on a Timer. The functions named with JvmName give Java callers
 * plain static forms of the extensions.
 */
@file:JvmName("KeyboardUtilKt")

package com.rallato.clientapp.vendor.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.Timer
import java.util.TimerTask

/**
 * @desc 隐藏键盘
 */
fun Activity.hideInputWindow() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val currentFocus = this.currentFocus
    // Hiding happens only when the input method is active and the focused view is attached to a
    // window; otherwise nothing happens.
    if (imm.isActive && currentFocus != null && currentFocus.applicationWindowToken != null) {
        imm.hideSoftInputFromWindow(currentFocus.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

/**
 * @desc 弹出键盘
 */
fun View.showKeyBoard() {
    // This is a one-shot Timer: run cancels it after the single firing, so its thread ends. The
    // request runs on the Timer's own thread.
    val timer = Timer()
    timer.schedule(object : TimerTask() {
        override fun run() {
            timer.cancel()
            val activity = context as? Activity
            // A finishing or destroyed Activity gets no show request. A context that is not an
            // Activity skips this check.
            if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
                return
            }

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this@showKeyBoard, 0)
        }
    }, 200)
}

/**
 * 当软键盘弹出状态的时候隐藏键盘
 */
fun View.hideInputWindowWithView() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (imm.isActive && applicationWindowToken != null) {
        imm.hideSoftInputFromWindow(applicationWindowToken, 0)
    }
}

/**
 * 通过反射关闭获取焦点时自动弹出软键盘
 */
fun EditText.disableInputWindow() {
    // Each method is looked up by reflection in its own try block, and failures are ignored. A
    // missing method therefore does nothing and does not stop the other attempt.
    try {
        val setShowSoftInputOnFocus = EditText::class.java.getMethod(
            "setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType
        )
        setShowSoftInputOnFocus.isAccessible = true
        setShowSoftInputOnFocus.invoke(this, false)
    } catch (ignored: Exception) {
    }

    try {
        val setSoftInputShownOnFocus = EditText::class.java.getMethod(
            "setSoftInputShownOnFocus", Boolean::class.javaPrimitiveType
        )
        setSoftInputShownOnFocus.isAccessible = true
        setSoftInputShownOnFocus.invoke(this, false)
    } catch (ignored: Exception) {
    }
}

fun Activity.hideSoftInput() = hideInputWindow()

@JvmName("showKeyBoardOf")
fun showKeyBoard(view: View) = view.showKeyBoard()

@JvmName("hideInputWindowOf")
fun hideInputWindow(activity: Activity) = activity.hideInputWindow()
