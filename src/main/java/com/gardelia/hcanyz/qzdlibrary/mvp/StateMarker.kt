package com.gardelia.hcanyz.qzdlibrary.mvp

/**
 * 状态型MVPView
 * 标记内部维护的是状态信息
 */
interface StateMarker
