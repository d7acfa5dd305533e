package com.rallato.client.identification.api

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.rallato.client.identification.bean.CompanyAuthModel

/** The enterprise-certification screens of the app module. */
interface IOlderIdentificationProvide : IProvider {
    /** Check the certification level reached. */
    fun openCheckCert(context: Context, authType: Int, authLevel: Int, isAdmin: Boolean)

    /** Choose the certification type. */
    fun openSelectCertification(context: Context)

    /** Choose the documents (a senior certification asks for more). */
    fun openChooseCert(context: Context, isSenior: Boolean)

    /** Upload the qualification of the company described. */
    fun openUploadQualification(context: Context, companyAuthModel: CompanyAuthModel)
}
