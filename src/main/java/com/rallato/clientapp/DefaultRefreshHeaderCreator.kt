package com.rallato.clientapp

/**
 * The app's default pull-to-refresh header, as SmartRefreshLayout asks for it.
 */
interface DefaultRefreshHeaderCreator : com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
