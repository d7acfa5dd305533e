package com.rallato.clientapp.im.chat.bean

import android.content.Context
import android.support.annotation.StringRes
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.rallato.clientapp.im.MenuItemFactory
import com.rallato.clientapp.im.common.IMenuFunctionHandler
import com.rallato.library.LibraryApplication

/**
 * One entry of a message's long-press menu: its text and what a tap does (handed the chat screen's
 * [IMenuFunctionHandler]).
 */
class MenuBean(
    @StringRes val menuStrRes: Int,
    val menuItemCallBack: (Context, IMenuFunctionHandler) -> Unit
) : HolderBean {

    val menuStr: String
        get() = LibraryApplication.app.getString(menuStrRes)

    override val holderMetaData by lazy { MenuItemFactory() }
}
