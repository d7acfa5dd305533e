package com.rallato.clientapp.rallato

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * What the services module asks of the app module; RallatoProviderImpl ("/app/rallato/provider") answers it.
 */
interface IRallatoProvide : IProvider {
    fun openCertification(context: Context)

    fun openSelectCertification(context: Context)

    fun openPatentDetail(xContext: Context, patentId: String?)

    fun openPatentH5Detail(context: Context, patentId: String?)

    fun openAppManage(context: Activity)

    fun openCompanyAuthPage(context: Context)

    fun openLegalAuthPage(context: Context)
}
