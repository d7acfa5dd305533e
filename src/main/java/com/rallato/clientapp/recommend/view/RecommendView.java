/*
 * Screen contract for recommendations: on top of SearchBaseView, it receives either a RecommendVO
 * or a page of articles.
 */
package com.rallato.clientapp.recommend.view;

import com.rallato.clientapp.bean.ArticleVO;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.RecommendVO;
import com.rallato.clientapp.callback.SearchBaseView;

public interface RecommendView extends SearchBaseView {

    void showRecommend2(RecommendVO resData);

    void showArticleList(ListBaseBean<ArticleVO> bean);
}
