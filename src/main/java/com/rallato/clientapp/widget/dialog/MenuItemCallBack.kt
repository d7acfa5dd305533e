package com.rallato.clientapp.widget.dialog


/**
 * 菜单回调
 */
interface MenuItemCallBack : MenuItemCallBackBase<Unit, Unit>
