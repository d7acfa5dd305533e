package com.rallato.library.listener;

import android.view.View;

/**
 * Shows the "select all" state of a filter on its views.
 */
public interface IFilterViewData {
    void updateSelectAll(View selectAllView, View icon);
}
