/*
 * Screen contract for organization creation: receives a request result and is told when submission
 * succeeds.
 */
package com.rallato.clientapp.org.createOrganization.contract;

import com.rallato.library.view.BaseView;

public interface CreateOrgView extends BaseView {

    /**
     * 显示请求结果
     */
    void showResult(Object object);

    /**
     *  提交成功回调
     */
    void onSubmitSuccess();
}
