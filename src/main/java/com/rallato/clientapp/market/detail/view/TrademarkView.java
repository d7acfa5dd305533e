package com.rallato.clientapp.market.detail.view;

import com.rallato.clientapp.market.detail.bean.TrademarkClassyBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.view.BaseView;

import java.util.List;

/**
 * 产品详情与商标分类
 */

public interface TrademarkView extends BaseView {
    /**
     * 显示产品详情
     *
     * @param trademarkTransactionModel 详情数据
     */
    void showTrademarkResult(BaseBean trademarkTransactionModel);

    /**
     * 商标分类
     *
     * @param trademarkClassyBeans 商标分类列表
     */
    void showTrademarkClasses(List<TrademarkClassyBean> trademarkClassyBeans);
}
