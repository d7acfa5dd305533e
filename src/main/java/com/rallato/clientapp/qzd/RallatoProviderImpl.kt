/*
 * Implements the app-level IRallatoProvide navigation, registered with ARouter under its path.
 * Some methods hand off to another component, such as the identification provider or
 * SearchDetailNavigator, and others start an activity directly. openCompanyAuthPage and
 * openLegalAuthPage add no logic of their own: they forward to openCertification and
 * openSelectCertification.
 */
package com.rallato.clientapp.qzd

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.client.identification.api.IIdentificationProvider
import com.rallato.clientapp.rallato.IRallatoProvide
import com.rallato.clientapp.rallato.home.SearchDetailNavigator
import com.rallato.clientapp.qzd.appeditor.AppManageActivity
import com.rallato.clientapp.qzd.certification.SelectCertificationActivity
import com.rallato.clientapp.vendor.utils.ClickUtils

@Route(path = "/app/rallato/provider")
class RallatoProviderImpl : IRallatoProvide {
    /**
     * 跳转到认证界面
     */
    override fun openCertification(context: Context) {
        // The identification provider, fetched through its static accessor, decides which
        // certification activity to open.
        IIdentificationProvider.getIdentificationProvider().skipInCertActivity(context)
    }

    override fun init(context: Context?) {

    }


    override fun openSelectCertification(context: Context) {
        val intent = Intent(context, SelectCertificationActivity::class.java)
        context.startActivity(intent)
    }

    override fun openPatentDetail(xContext: Context, patentId: String?) {
        SearchDetailNavigator.openPatentDetail(xContext, patentId)
    }

    /**
     * Makes the same SearchDetailNavigator call as openPatentDetail, so both methods open the same
     * screen for a given patentId.
     */
    override fun openPatentH5Detail(context: Context, patentId: String?) {
        SearchDetailNavigator.openPatentDetail(context, patentId)
    }

    override fun openCompanyAuthPage(context: Context) {
        openCertification(context)
    }

    override fun openLegalAuthPage(context: Context) {
        openSelectCertification(context)
    }

    /**
     * 跳转业务管理界面
     */
    override fun openAppManage(context: Activity) {
        // Returns early when ClickUtils reports a fast click against the 300 threshold, so a quick
        // repeated tap does not push a second AppManageActivity.
        if (ClickUtils.throttle.isFastClick(300)) {
            return
        }
        val intent = Intent(context, AppManageActivity::class.java)
        context.startActivity(intent)
    }
}
