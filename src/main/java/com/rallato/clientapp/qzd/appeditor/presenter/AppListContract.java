/*
 * Empty contract interface, implemented by AppListModel to mark its role.
 */
package com.rallato.clientapp.qzd.appeditor.presenter;

public interface AppListContract {
}
