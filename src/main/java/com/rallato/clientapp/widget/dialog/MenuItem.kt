package com.rallato.clientapp.widget.dialog


/**
 * 菜单项
 * @param menuNameStr 显示的文案
 *
 */
class MenuItem(menuNameStr:String, menuItemCallBack:MenuItemCallBack) : MenuItemBase<Unit, Unit>(menuNameStr,menuItemCallBack) {
    /** The item's icon in a panel of icons (the chat's more panel, MoreAdapter). */
    @android.support.annotation.DrawableRes
    var iconRes: Int = 0
}
