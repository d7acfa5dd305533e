/*
 * View callback that receives the list of ProductTypeBean loaded as a case's progress, through
 * request code 4.
 */
package com.rallato.clientapp.market.order.list.view;

import com.rallato.clientapp.market.order.list.bean.ProductTypeBean;
import com.rallato.library.view.BaseView;

import java.util.List;

/**
 * 案件进度的回调View接口
 *
 */
public interface OrderCaseProgressView extends BaseView {
    void getOrderCaseProgressSuccess(List<ProductTypeBean> productTypes);

}
