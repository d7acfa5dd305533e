package com.gardelia.hcanyz.qzdlibrary.mvp

/**
 * 带生命周期的MVPView
 */
interface LifecycleMarker
