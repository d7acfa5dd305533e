package com.rallato.clientapp.widget.dialog

import e.x

/**
 * 菜单回调
 */
interface MenuItemCallBack : MenuItemCallBackBase<x,x>
