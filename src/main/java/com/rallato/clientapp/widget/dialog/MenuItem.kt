package com.rallato.clientapp.widget.dialog


/**
 * 菜单项
 * @param menuNameStr 显示的文案
 *
 */
class MenuItem(menuNameStr:String, menuItemCallBack:MenuItemCallBack) : MenuItemBase<Unit, Unit>(menuNameStr,menuItemCallBack)
