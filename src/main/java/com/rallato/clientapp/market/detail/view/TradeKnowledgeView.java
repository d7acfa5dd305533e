package com.rallato.clientapp.market.detail.view;

import com.rallato.clientapp.market.konwtrade.bean.RecommendBean;
import com.rallato.library.view.BaseView;

/**
 * 交易知识有关
 */
public interface TradeKnowledgeView extends BaseView {
    /**
     * 交易知识
     *
     * @param recommendBean 交易知识列表
     */
    void showTradeKnowledge(RecommendBean recommendBean);
}
