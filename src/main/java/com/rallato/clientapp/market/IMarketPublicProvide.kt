/*
 * Router-discoverable contract that lets other modules open the market home screen and ask which
 * subsidy page, if any, a click may open.
 */
package com.rallato.clientapp.market

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

interface IMarketPublicProvide : IProvider {
    /**
     * 进入需求市场列表主界面
     */
    fun startToMarketHomeActivity(context: Activity)


    /**
     * 判断是否有权限跳转到政府补助清单页
     */
    fun judgeSkipToGovernmentSupportList(context: Activity): ClickState?

}
