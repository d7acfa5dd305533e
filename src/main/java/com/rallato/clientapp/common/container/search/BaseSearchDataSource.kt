package com.rallato.clientapp.common.container.search

import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView

/**
 * 负责处理 搜索缓存这一步所需的必要业务逻辑
 *
 */
abstract class BaseSearchDataSource : BaseView(), SearchDataSource
