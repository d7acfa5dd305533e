/*
 * Holds one join-company application as the API returns it and turns its raw fields into the
 * display strings that the holder reads through IApplyForJoinCompanyBean. Each overridden property
 * is recomputed from the raw fields on every read, and its setter throws the assigned value away,
 * so changes must go to raw fields such as status or phone. The status code drives both
 * isProcessed and the result label. The reviewer's name is put in front of that label unless the
 * reviewer is the logged-in user.
 */
package com.rallato.clientapp.org.addapply.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.org.ApplyForJoinCompanyMetaData
import com.rallato.clientapp.org.addapply.holder.ApplyForJoinCompanyHolder.IApplyForJoinCompanyBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class ApplyForJoinCompanyBean : IApplyForJoinCompanyBean, HolderBean, IApiBean {


    var headPortrait: String? = null
    var username: String? = null
    var phone: String? = null
    var workEmail: String? = null
    var inviteId: String? = null
    var inviteCase: String? = null
    var inviteName: String? = null
    /**
     * Review state read by isProcessed and resultTemp: 0 is pending, 1 and 3 are approved, 2 is
     * rejected.
     */
    var status: Int? = null
        get() {
            return field
        }

    var refuseMsg: String? = null
    var departmentNames: String? = null
    var identifier: String? = null
    var positionName: String? = null
    var companyId: String? = null
    var reviewerName: String? = null
    var reviewerId: String? = null
    var reviewerType: String? = null


    override var isProcessed: Boolean
        get() {
            // A null status is also unequal to 0, so it counts as processed.
            return status != 0
        }
        set(value) {}

    override var result: String
        get() {
            // LocalIdentifier is loaded only once for each bean, on first read; for example,
            // status 1 reviewed by another user reads as that reviewer's name followed by the
            // approved label.
            return if (reviewerId == LocalIdentifier) {
                resultTemp
            } else reviewerName + resultTemp
        }
        set(value) {}

    override var refuseMsgInfo: String?
        get() {
            return if (refuseMsg.isNullOrEmpty()) null else return "拒绝理由：${refuseMsg} "
        }
        set(value) {}

    override var email: String?
        get() {
            return if (workEmail.isNullOrEmpty()) null else "邮箱地址：${workEmail} "
        }
        set(value) {}

    override var position: String?
        get() {
            return if (positionName.isNullOrEmpty()) null else "职位：${positionName} "
        }
        set(value) {}

    override var invite: String?
        get() {
            // With no inviter name, the entry reads as joined by scanning the company QR code.
            return if (inviteName.isNullOrEmpty()) {
                "扫描公司二维码加入"
            } else "由${inviteName} 邀请加入"
        }
        set(value) {}

    override var phoneNum: String?
        get() = if (phone.isNullOrEmpty()) {
            null
        } else "手机号：${phone}"
        set(value) {}

    override var depart: String?
        get() = if (departmentNames.isNullOrEmpty()) {
            null
        } else "部门：${departmentNames}"
        set(value) {}

    override var headUrl: String?
        get() {
            return headPortrait
        }
        set(value) {}

    override var name: String?
        get() {
            return username
        }
        set(value) {}

    override val holderMetaData: HolderMetaData<*, *>
        get() = ApplyForJoinCompanyMetaData

    class ApplyForJoinCompanyWrappBean(data: ApplyForJoinCompanyBean) : ListBean<ApplyForJoinCompanyBean>()

    // Identifier of the logged-in user, empty when nobody is logged in
    val LocalIdentifier: String by lazy(LocalIdentifierLoader)

    /**
     * Null or any unlisted status gives an empty label, so result then shows only the reviewer's
     * name.
     */
    private val resultTemp: String
        get() = when (status) {
            0 -> "待审核"
            1, 3 -> "已同意"
            2 -> "已拒绝"
            else -> ""
        }
}
