/*
 * Wraps the activity as the GridCallback that showCategories passes to the category adapter; it
 * declares no methods beyond its constructor.
 */
package com.rallato.clientapp.qzd.appeditor;

import com.rallato.clientapp.qzd.appeditor.adapter.GridCallback;

public final class AppManageListener implements GridCallback {

    private final AppManageActivity activity;

    public AppManageListener(AppManageActivity activity) {
        this.activity = activity;
    }
}
