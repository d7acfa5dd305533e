package com.rallato.clientapp.widget.dialog

import e.x

/**
 * 菜单项
 * @param menuNameStr 显示的文案
 *
 */
class MenuItem(menuNameStr:String, menuItemCallBack:MenuItemCallBack) : MenuItemBase<x,x>(menuNameStr,menuItemCallBack)
