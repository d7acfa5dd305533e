package com.rallato.clientapp.market.detail.view;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.view.BaseView;

/**
 * 专利、商标详情结果
 */

public interface ResultView extends BaseView {

    /**
     * 显示详情
     *
     * @param baseBean 详情数据
     */
    void showResult(BaseBean baseBean);
}
