/*
 * Supplies the me module's fixed menu lists, the display names looked up in them, and localized
 * labels for feedback state and client type. Each menu function builds a new ArrayList of
 * SelectableItem on every call. getItemName searches the main or settings list for a single label.
 * loadItemsFromArray builds the same kind of item list from a string-array resource. Nothing is
 * cached and no state is shared between calls.
 */
package com.rallato.clientapp.me.format

import android.content.Context
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.SceneTypeBean as SelectableItem

/**
 * me模块数据适配器
 */
class FeedbackUtil {

    /**
     * All helpers are stateless, so they can be called from anywhere without setup, and callers
     * may change a returned list without affecting later calls.
     */
    companion object {

        /**
         * 主菜单
         */
        private fun mainMenu() = arrayListOf(
            SelectableItem(1, 1, "消息", true),
            SelectableItem(1, 2, "通讯录", false),
            SelectableItem(1, 3, "工作台", false),
            SelectableItem(1, 4, "我", false),
            SelectableItem(1, 5, "考勤", false),
            SelectableItem(1, 6, "审批", false),
            SelectableItem(1, 7, "邮箱", false),
            SelectableItem(1, 8, "企知道", false),
            SelectableItem(1, 0, "其他", false),
            SelectableItem(1, 10, "首页", true),
            SelectableItem(1, 9, "商城", true)
        )

        /**
         * 一级菜单选项的item
         */
        fun getItemName(type: Int, id: Int) = when (type) {
            //主菜单
            1 -> mainMenu().filter { it.itemId == type && it.itemType?.toInt() == id }
                    .map { it.name }.firstOrNull() ?: "——"
            //设置
            2 -> settingMenu().filter { it.itemId == type && it.itemType?.toInt() == id }
                    .map { it.name }.firstOrNull() ?: "——"
            else -> "——"
        }

        /**
         * Only state 0 maps to the unreplied label; every other value, including negatives, is
         * shown as replied.
         */
        fun getStateText(context: Context, state: Int) = if (state == 0) {
            context.getString(R.string.state_unreply_str)
        } else {
            context.getString(R.string.state_reply_str)
        }

        /**
         * Type 1 gives the phone label and 2 the PC label. Any other value falls back to the fixed
         * "——" placeholder, which comes from no resource and so is not localized.
         */
        fun getClientTypeName(context: Context, type: Int) =
                when (type) {
                    1 -> {
                        context.resources.getString(R.string.client_type_phone_str)
                    }
                    2 -> {
                        context.resources.getString(R.string.client_type_pc_str)
                    }
                    else -> {
                        "——"
                    }
                }

        /**
         * 设置
         */
        fun settingMenu() = arrayListOf(
            SelectableItem(2, 1, "消息", true),
            SelectableItem(2, 2, "通讯录", false),
            SelectableItem(2, 3, "设置", false),
            SelectableItem(2, 0, "其他", false)
        )

        /**
         * 移动端:首页,消息,工作台,我,邮箱,其他
         */
        fun tabMenu() = arrayListOf(
            SelectableItem(1, 10, "首页", true),
            SelectableItem(1, 1, "消息", false),
            SelectableItem(1, 3, "工作台", false),
            SelectableItem(1, 4, "我", false),
            SelectableItem(1, 7, "邮箱", false),
            SelectableItem(1, 0, "其他", false)
        )

        /**
         * 基础菜单
         * 消息,通讯录,工作台,我,考勤,审批,邮箱,企知道,其他
         */
        fun baseMenu() = arrayListOf(
            SelectableItem(1, 1, "消息", true),
            SelectableItem(1, 2, "通讯录", false),
            SelectableItem(1, 3, "工作台", false),
            SelectableItem(1, 4, "我", false),
            SelectableItem(1, 5, "考勤", false),
            SelectableItem(1, 6, "审批", false),
            SelectableItem(1, 7, "邮箱", false),
            SelectableItem(1, 8, "企知道", false),
            SelectableItem(1, 0, "其他", false)
        )

        /**
         * Ids are given by position, starting at "1". The first entry is always the selected one.
         * When type is non-zero, the last entry gets id "0", matching the "其他" entries of the
         * hard-coded lists. Example: a 4-string array with type 2 gives ids "1","2","3","0". With
         * type 0 it gives "1","2","3","4". An empty array returns an empty list.
         */
        fun loadItemsFromArray(context: Context, type: Int, arrayId: Int): MutableList<SelectableItem> {
            val items = arrayListOf<SelectableItem>()
            val itemArray = context.resources.getStringArray(arrayId)
            itemArray.asList().forEachIndexed { index, value ->
                val item = when {
                    index == 0 -> {
                        SelectableItem(type, (index + 1).toString(), value, true)
                    }
                    // This branch is checked after index 0. So a one-element array keeps id "1"
                    // and stays selected, even when type is non-zero.
                    type != 0 && index == (itemArray.asList()).size - 1 -> {
                        SelectableItem(type, "0", value, false)
                    }
                    else -> {
                        SelectableItem(type, (index + 1).toString(), value, false)
                    }
                }
                items.add(item)
            }
            return items
        }
    }
}
