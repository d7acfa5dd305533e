/*
 * Event carrying a checked flag and the ICheckAble target that a receiver can set or toggle.
 */
package com.gardelia.hcanyz.qzdlibrary.helper.lifecycle

class CheckAbleEvent<T>(action: String, data: T, val checkAble: ICheckAble, private val checked: Boolean) : Event<T>(action, data) {
    val isChecked: Boolean get() = checked

    interface ICheckAble {
        fun setCheck(checked: Boolean)

        fun toggleCheck(checked: Boolean, preferEvent: Boolean = true)
    }
}
