/*
 * Handles a message long-press event by selecting the view and loading the event's menu items into
 * the popup adapter, using an empty list when they're null. It also attaches a DismissListener
 * that undoes the selection, then shows the popup centred horizontally. The vertical position
 * depends on where the message's top sits on screen.
 */
package com.rallato.clientapp.im.chat

import android.arch.lifecycle.Observer
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.common.ViewFlagHolder as MsgLongClickEvent
import com.rallato.clientapp.vendor.utils.DensityUtils
import com.rallato.clientapp.vendor.utils.DensityUtils as ScreenUtils

internal class MenuObserver(private val fragment: CvsDetailFragment) : Observer<MsgLongClickEvent<List<MenuBean>>?> {
    override fun onChanged(event: MsgLongClickEvent<List<MenuBean>>?) {
        event?.let {
            it.view.isSelected = true
            fragment.mLongOpPopWindowAdapter.replaceAllData(it.data.orEmpty())
            fragment.mLongOpPopWindow.setOnDismissListener(DismissListener(it, fragment))
            val location = IntArray(2)
            it.view.getLocationOnScreen(location)

            val y = location[1]
            // This centres the popup: a 1080-wide screen and a 400-wide popup give x = 340.
            val x = (DensityUtils.getScreenWidth(fragment.requireActivity()) - fragment.mLongOpPopWindow.measureWidth()) / 2
            //消息位于屏幕下半部分时，弹框显示在消息上方
            if (y > ScreenUtils.getScreenHeight(fragment.requireActivity()) / 2) {
                // In the lower half, the popup height is subtracted from the message top, so a top
                // at 1500 with a 300-tall popup gives 1200.
                val y2 = y - fragment.mLongOpPopWindow.measureHeight(true)
                fragment.showLongPopWindow(it, x, y2)
            } else {
                // 如果消息高度+弹框高度>半屏高度，则弹框显示在屏幕中间，否则，展示在消息的底部
                if (it.view.height + fragment.mLongOpPopWindow.measureHeight(true) > ScreenUtils.getScreenHeight(fragment.requireActivity()) / 2) {
                    val y2 = ScreenUtils.getScreenHeight(fragment.requireActivity()) / 2
                    fragment.showLongPopWindow(it, x, y2)
                } else {
                    val y2 = y + it.view.height
                    fragment.showLongPopWindow(it, x, y2)
                }
            }
        }
    }
}
