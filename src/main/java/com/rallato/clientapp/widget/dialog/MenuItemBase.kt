package com.rallato.clientapp.widget.dialog

/**
 * 菜单项基类
 * @param menuNameStr 显示的文案
 * @param menuItemCallBack 菜单回调
 * @property order 顺序
 */
open class MenuItemBase<T,HANDLE>(menuNameStr:CharSequence,menuItemCallBack:MenuItemCallBackBase<T,HANDLE>){
  /**
   * Both default to 0, so items given no order tie.
   */
  var state = 0
  var order = 0
  val menuName: CharSequence = menuNameStr
  val callBack: MenuItemCallBackBase<T,HANDLE> = menuItemCallBack
}
