package com.rallato.clientapp.market.search.presenter;

/**
 * 搜索页/分类  数据接口类
 */
public interface RecommendApi {
}
