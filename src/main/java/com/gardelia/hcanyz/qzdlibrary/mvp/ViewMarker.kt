package com.gardelia.hcanyz.qzdlibrary.mvp

/**
 * [View]的标签父接口
 */
interface ViewMarker
