/*
 * Declares the routing contract for opening service screens, creating the merchant product and
 * tech fragments, and setting a test address. getProvider looks up the implementation at runtime
 * through ARouter under "/service/provider". Callers then call the skip methods with a Context.
 */
package com.rallato.clientapp.service.api

import android.content.Context
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 功能：服务相关页面的跳转路由
 *
 */
interface IApiServiceProvider : IProvider {
    companion object {
        /**
         * Each call asks ARouter for the provider again. The navigation result is cast to this
         * interface, so a null result throws instead of returning null.
         */
        fun getProvider(): IApiServiceProvider =
            ARouter.getInstance().build("/service/provider").navigation() as IApiServiceProvider
    }

    /**
     * 跳转到科技成果主页
     */
    fun skipEnterpriseTechHomeActivity(context: Context)

    /**
     * 跳转到专家信息
     */
    fun skipProfessorInfo(context: Context)

    /**
     * 跳转到顾问
     */
    fun skipAdviserInfo(context: Context, id: String, type: String, from: String = "")

    /**
     * 跳转到顾问
     */
    fun skipAdviserInfo2(context: Context, userId: String, companyId: String)

    /**
     * 顾问个人信息
     */
    fun skipAdviserSelfInfo(context: Context)

    /**
     * 发布我的供应
     */
    fun skipPushlishSale(context: Context, userId: String, companyId: String)

    /**
     * 发布采购
     */
    fun skipPushlishbBuy(context: Context)

    /**
     * 我的关注
     */
    fun skipMeFollow(context: Context)

    /**
     * 动态详情
     */
    fun skipFeedDetail(context: Context, feedId: String)

    /**
     * 我的收藏
     */
    fun skipMeCollect(context: Context)

    /**
     * 我的发布
     */
    fun skipMePushlish(context: Context)

    /**
     * 供应商产品
     */
    fun createMerchantProductHomeFragment(): Fragment

    /**
     * 供应商服务
     */
    fun createMerchantTechHomeFragment(): Fragment

    /**
     *设置测试地址
     */
    fun testUrl(context: Context, url: String)

}
