package com.rallato.clientapp

/**
 * The app's default load-more footer, as SmartRefreshLayout asks for it.
 */
interface DefaultRefreshFooterCreator : com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
