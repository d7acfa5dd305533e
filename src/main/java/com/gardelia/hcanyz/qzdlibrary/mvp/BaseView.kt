package com.gardelia.hcanyz.qzdlibrary.mvp

/**
 * 基础MVPView
 * 标记当前对象（一般用于View）
 */
abstract class BaseView : ViewMarker
