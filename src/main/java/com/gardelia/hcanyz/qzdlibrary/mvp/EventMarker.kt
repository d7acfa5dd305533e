package com.gardelia.hcanyz.qzdlibrary.mvp

/**
 * 事件型MVPView
 */
interface EventMarker
