/*
 * Starts the market provider's project-evaluation query once, and ignores both its result and any
 * error.
 */
package com.rallato.clientapp.common;

import com.rallato.clientapp.common.common.QzdRouterHelper;

public class DataPreloader {
    public static void preload() {
        QzdRouterHelper.Companion.getMarketProvider().queryIsDoneProjectEvaluate().subscribe(result -> {},
                error -> {});
    }
}
