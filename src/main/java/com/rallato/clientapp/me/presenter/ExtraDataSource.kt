package com.rallato.clientapp.me.presenter

import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker

/**
 * 数据源的接口，在此添加需要的方法
 *
 */
internal interface ExtraDataSource : ViewMarker
