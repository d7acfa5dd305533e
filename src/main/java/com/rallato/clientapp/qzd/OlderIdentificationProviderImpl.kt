/*
 * Opens the certification screens by building explicit Intents to activities in the certification
 * package and starting them from the caller's context. Any arguments travel as Intent extras under
 * fixed string keys, so each receiving activity must read exactly those keys. The ARouter @Route
 * annotation registers the class under its path, so other modules can reach these screens through
 * IOlderIdentificationProvide without referencing the activities.
 */
package com.rallato.clientapp.qzd

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.client.identification.api.IOlderIdentificationProvide
import com.rallato.client.identification.bean.CompanyAuthModel
import com.rallato.clientapp.qzd.certification.CheckCertActivity
import com.rallato.clientapp.qzd.certification.ChooseCertActivity
import com.rallato.clientapp.qzd.certification.SelectCertificationActivity
import com.rallato.clientapp.qzd.certification.UploadQualificationtActivity

@Route(path = "/app/identification/IOlderIdentificationProvide")
class OlderIdentificationProviderImpl : IOlderIdentificationProvide {
    /**
     * Left empty: no setup is needed before the open methods are called.
     */
    override fun init(context: Context?) {

    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added here or in the other open methods, and Android requires
     * it when starting from a non-Activity context, so callers should pass an Activity.
     */
    override fun openCheckCert(context: Context, authType: Int, authLevel: Int, isAdmin: Boolean) {
        val intent  = Intent(context,CheckCertActivity::class.java)
        intent.putExtra("authType",authType)
        intent.putExtra("authLevel",authLevel)
        intent.putExtra("isAdmin",isAdmin)
        context.startActivity(intent)
    }

    /**
     * 选择认证类型的界面
     */
    override fun openSelectCertification(context: Context) {
        val intent = Intent(context, SelectCertificationActivity::class.java)
        context.startActivity(intent)
    }

    override fun openChooseCert(context: Context, isSenior: Boolean) {
        val intent = Intent(context,ChooseCertActivity::class.java)
        intent.putExtra("isSenior",isSenior)
        context.startActivity(intent)
    }

    /**
     * 资质认证界面跳转
     */
    override fun openUploadQualification(context: Context, companyAuthModel: CompanyAuthModel) {
        val intent = Intent(context,UploadQualificationtActivity::class.java)
        // The model goes in as one object extra under the key "CompanyAuthModel", so
        // CompanyAuthModel must be Parcelable or Serializable for this putExtra overload to apply.
        intent.putExtra("CompanyAuthModel",companyAuthModel)
        context.startActivity(intent)
    }

}
