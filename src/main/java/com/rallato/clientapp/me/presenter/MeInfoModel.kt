/*
 * Each request posts JSON to a path of the app's server, parses the reply into a wrapper bean with
 * toBean, and maps it to its data or to its msg ("" when null). asMap makes the profile update
 * send only the fields that are set: it turns the bean into JSON, reads the JSON back as a map,
 * drops null values and turns keys and values into strings.
 */
package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.me.bean.MeInfoBean
import com.rallato.clientapp.me.bean.SmsInfoBean
import com.rallato.clientapp.update.bean.ApkVersion
import com.rallato.clientapp.vendor.utils.JsonUtils
import io.reactivex.Observable

/** The profile requests of the server. */
class MeInfoModel : IMeContract.IDataSource {
    /**
     * A bean with identifier "u1", nickname "Ann" and every other field null becomes
     * {"identifier": "u1", "nickname": "Ann"}.
     */
    private fun asMap(meInfo: MeInfoBean): Map<String, String> =
        (JsonUtils.fromJson(JsonUtils.toJson(meInfo), Map::class.java) as Map<*, *>?).orEmpty()
            .filterValues { it != null }.map { it.key.toString() to it.value.toString() }.toMap()

    override fun queryMeInfoDetails(identifier: String): Observable<MeInfoBean> =
        api().postJson("/qzd-bff-app/qzd/v1/my/getUserInfo", mapOf("identifier" to identifier))
            .toBean(MeInfoBean.MeInfoBeanWrapperBean::class.java).map { it.data }

    override fun updateMeInfo(meInfo: MeInfoBean): Observable<String> =
        api().postJson("/qzd-bff-app/qzd/v1/my/updateUserInfo", asMap(meInfo))
            .toBean(StringBean::class.java).map { it.msg ?: "" }

    /**
     * The server gets the code and the new number; the session is updated by the caller.
     */
    override fun updateMePhoneNumber(code: String, newPhone: String): Observable<String> =
        api().postJson("/qzd-bff-app/qzd/v1/my/updatePhone", mapOf("code" to code, "phone" to newPhone))
            .toBean(StringBean::class.java).map { it.msg ?: "" }

    override fun updateMePassword(oldPassword: String, newPassword: String): Observable<String> =
        api().postJson("/qzd-bff-app/qzd/v1/my/updatePassword", mapOf("oldPassword" to oldPassword, "password" to newPassword))
            .toBean(StringBean::class.java).map { it.msg ?: "" }

    /**
     * Reuses the profile request; the card gets the same MeInfoBean.
     */
    override fun queryMeQrCodeCard(identifier: String): Observable<MeInfoBean> = queryMeInfoDetails(identifier)

    override fun queryMePhoneSMS(codeType: Int, newPhone: String): Observable<SmsInfoBean> =
        api().postJson("/qzd-bff-app/qzd/v1/unite/sms/sendSmsInLogin", mapOf("account" to newPhone, "smsType" to codeType.toString()))
            .toBean(SmsInfoBean.SmsInfoBeanWrapperBean::class.java).map { it.data }

    override fun queryVersionUpdate(platform: String, compareVersion: Int): Observable<ApkVersion> =
        api().postJson("/qzd-bff-app/qzd/v1/version/getAppLatestVersion",
            mapOf("platform" to platform, "versionCode" to compareVersion.toString()))
            .toBean(ApkVersion.WrapperApkVersion::class.java).map { it.data }
}
