package com.rallato.clientapp.recommend.model;

/**
 * 文章列表接口
 */
public interface ArticleListContract {
}
