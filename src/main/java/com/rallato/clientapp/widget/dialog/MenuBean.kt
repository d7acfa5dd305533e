package com.rallato.clientapp.widget.dialog

/**
 * A menu item under the names the screens give it.
 */
typealias MenuBean<T, HANDLE> = MenuItemBase<T, HANDLE>

typealias MenuPair<T, HANDLE> = MenuItemBase<T, HANDLE>

typealias BottomMenuItem<T, HANDLE> = MenuItemBase<T, HANDLE>

typealias BottomMenuAction<T, HANDLE> = MenuItemCallBackBase<T, HANDLE>

typealias BottomMenuDialog<T, HANDLE> = MenuDialog<T, HANDLE>
