/*
 * Wraps a handful of backend POST calls (an admin message, a permission reminder, an email with
 * attachment, the company auth level and the user's company/permission info) as RxJava
 * subscriptions whose results go back through caller-supplied success and error lambdas. Each call
 * builds a string map body, converts the response with toBean, and ties the subscription to the
 * caller's CompositeDisposable. The two auth and permission calls also do work inside map before
 * the success callback: they compare server values with the locally stored LoginUserModel, write
 * changes through greenDAO and push the updated model back through updateMemoryUserInfo.
 */
package com.rallato.clientapp.common.common

import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.login.ICommonToLoginProvide
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.vendor.utils.UtilStringJava
import com.rallato.greendao.auth.CompanyAuthLevelStatusModel
import com.rallato.greendao.curd.GreenDaoHelper
import com.rallato.greendao.greendao.LoginUserModelDao
import com.rallato.greendao.login.LoginCompanyModel
import com.rallato.greendao.login.LoginUserModel
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap

class CommonNetData {

    /**
     * Holds one mutable, process-wide Int in its companion, so every reader and writer of
     * MsgType.value shares the same number.
     */
    class MsgType {
        companion object {
            /**
             * Starts at 1 and can be reassigned from anywhere, because it is a companion var
             * rather than a constant.
             */
            var value: Int = 1
        }
    }

    /**
     * 包装类
     */
    class WrapperLoginCompanyModel(override var data: LoginCompanyModel) : Bean3<LoginCompanyModel>()

    /**
     * 包装类
     */
    class WrapperAuthStatusModel(override var data: CompanyAuthLevelStatusModel) : Bean3<CompanyAuthLevelStatusModel>()

    /**
     * All request helpers live here, so they are called statically as CommonNetData.x(...), with
     * no instance.
     */
    companion object {

        /**
         * 调用接口
         * 发送管理员消息
         */
        fun sendMsgToAdmin(compositeDisposable: CompositeDisposable, msg: String, msgType: Int, sendSuccess: (String) -> Unit, sendError: (String) -> Unit) {
            // Each pair's first value is the JSON key and its second the value; msgType is sent as
            // its decimal string, e.g. 3 becomes "3".
            val params = "msg" to msg
            val paramsType = "msgType" to msgType.toString()
            val request = HashMap<String, String>()
            request[params.first] = params.second
            request[paramsType.first] = paramsType.second
            // A successful StringBean response hands its msg() text to sendSuccess; any error goes
            // to the second lambda.
            val sendNetCall = toBean(
                api().postJson("/qzd-bff-app/qzd/v1/tencent/sendMsgToAdmin", request),
                StringBean::class.java
            ).subscribe({
                sendSuccess(it.msg())
            }, {
                // Only an ApiException carries a server message; any other throwable, such as a
                // network failure, is reported with a fixed fallback text instead.
                if (it is ApiException) {
                    sendError(it.msg)
                } else {
                    sendError("未知错误")
                }
            })
            // Attaching the subscription to the caller's composite lets the caller's own disposal
            // govern this pending request.
            sendNetCall.add2Composite(compositeDisposable)
        }

        /**
         * IPS权限申请接口
         */
        fun sendApplyPermission(compositeDisposable: CompositeDisposable, applicationCode: String, sendSuccess: (String) -> Unit, sendError: (String) -> Unit) {
            // The body holds only applicationCode, so the whole request depends on that one value.
            val params = linkedMapOf<String, String>("applicationCode" to applicationCode)
            val sendNetCall = toBean(
                api().postJson("/qzd-bff-app/qzd/v1/tencent/sendAddIpsPermissionsReminder", params),
                StringBean::class.java
            ).subscribe({ b ->
                sendSuccess(b.msg())
            }, {
                if (it is ApiException) {
                    sendError(it.msg)
                } else {
                    sendError("未知错误")
                }
            })
            sendNetCall.add2Composite(compositeDisposable)
        }

        /**
         * 邮件+邮件附件 ([subject]主题  [content]内容  [mailTo]收件人  [enclosure]邮件附件)
         */
        fun systemSendMailEnclosure(
            compositeDisposable: CompositeDisposable,
            subject: String,
            content: String,
            mailTo: String,
            enclosure: String,
            sendEmailSuccess: (String) -> Unit,
            sendEmailFail: (Int, String) -> Unit
        ) {
            // All four fields are always sent, even when empty, because each is put into the map
            // without checks.
            val params = "enclosure" to enclosure
            val paramsTitle = "subject" to subject
            val paramsContent = "content" to content
            val paramsMailTo = "mailTo" to mailTo
            val request = HashMap<String, String>()
            request[params.first] = params.second
            request[paramsTitle.first] = paramsTitle.second
            request[paramsContent.first] = paramsContent.second
            request[paramsMailTo.first] = paramsMailTo.second
            val sendNetCall = toBean(
                api().postJson("/qzd-bff-app/qzd/v1/mail/systemSendMailEnclosure", request),
                StringBean::class.java
            ).subscribe({
                sendEmailSuccess(it.msg())
            }, {
                // Unlike the other senders, the failure callback also gets a code: the
                // ApiException code, or -1 when the error is not an ApiException.
                if (it is ApiException) {
                    sendEmailFail(it.code, it.msg)
                } else {
                    sendEmailFail(-1, "未知错误")
                }
            })
            sendNetCall.add2Composite(compositeDisposable)
        }

        /**
         * 获取企业认证级别
         * companyId
         */
        fun updateCompanyAuthState(compositeDisposable: CompositeDisposable, companyId: String?, refreshPermission: ((CompanyAuthLevelStatusModel) -> Unit), errorFun: (Throwable) -> Unit, updateMemoryUserInfo: (LoginUserModel) -> Unit) {

            // With a null companyId the body is an empty map, so the request goes out with no
            // companyId field.
            val par = linkedMapOf<String, String>()
            companyId?.let {
                par["companyId"] = companyId
            }

            val permission = toBean(
                api().postJson("/qzd-bff-app/qzd/v1/company/getCompanyAuth", par),
                CommonNetData.WrapperAuthStatusModel::class.java
            ).map {
                // Inside map, the local sync below finishes before refreshPermission is called,
                // and any exception thrown here reaches errorFun instead.
                val lastHasAuthentication = it.data.hasAuthentication
                // When the server gives no authentication value, the stored user is left untouched
                // and only the response data is passed on.
                if (lastHasAuthentication != null && !UtilStringJava.isEmpty(lastHasAuthentication)) {
                    val companyAuth: ICommonToLoginProvide = QzdRouterHelper.getCommonToLoginProvide()
                    // The current user is the row whose Identifier equals the login provider's
                    // identifier; taking element 0 throws when no row matches, which ends in
                    // errorFun.
                    val userModelDao = GreenDaoHelper.getGlobalDaoSession().loginUserModelDao
                    val userModel = userModelDao.queryBuilder()
                        .where(LoginUserModelDao.Properties.Identifier.eq(companyAuth.getIdentifier())).list()[0]
                    // Example: server "1" with stored empty → stored becomes "1", is saved and is
                    // pushed to memory; with stored "1" nothing is written.
                    if (UtilStringJava.isEmpty(userModel.hasAuthentication)) {
                        userModel.setHasAuthentication(lastHasAuthentication)
                        userModelDao.insertOrReplace(userModel)
                        updateMemoryUserInfo(userModel)
                    } else if (!UtilStringJava.isEmpty(userModel.hasAuthentication) && userModel.hasAuthentication != lastHasAuthentication) {
                        userModel.setHasAuthentication(lastHasAuthentication)
                        userModelDao.insertOrReplace(userModel)
                        updateMemoryUserInfo(userModel)
                    }
                }
                // The unwrapped CompanyAuthLevelStatusModel, not the wrapper, is what
                // refreshPermission receives.
                it.data
            }.subscribe({
                refreshPermission(it)
            }, {
                errorFun(it)
            })
            permission.add2Composite(compositeDisposable)

        }

        /**
         * 更新权限
         */
        fun updatePermission(
            mContext: Context,
            compositeDisposable: CompositeDisposable,
            refreshPermission: ((LoginCompanyModel) -> Unit),
            errorFun: (Throwable) -> Unit,
            getCaschUserInfo: () -> LoginUserModel?,
            updateMemoryUserInfo: (LoginUserModel) -> Unit

        ) {


            // The request has no body; the result is unwrapped from WrapperLoginCompanyModel, and
            // the database and cached user are brought in line with it inside map.
            val permisssion = toBean(
                api().postJson("/qzd-bff-app/qzd/v1/account/getUserCompanyInfo"),
                WrapperLoginCompanyModel::class.java
            )
                .map {
                    val permissionModel = it.data
                    val mDaoSession = GreenDaoHelper.getGlobalDaoSession()
                    val userPermissionDao = mDaoSession.getUserPermissionBeanDao()
                    val roleVoDao = mDaoSession.getRoleVoDao()

                    // Both tables are cleared before refilling, so when the user has no company,
                    // or no permission or roles come back, they stay empty instead of keeping old
                    // rows.
                    userPermissionDao.deleteAll()
                    roleVoDao.deleteAll()
                    // The cached user's permission and roles are cleared together with the tables
                    // so memory and database agree after this step.
                    val caschUserInfo = getCaschUserInfo()
                    caschUserInfo?.userPermissionModel = null
                    caschUserInfo?.roles = null

                    //存入登录信息
                    if (permissionModel.hasCompany) {
                        // The permission row is stamped with the response identifier before
                        // insertOrReplace, so the stored row carries that identifier.
                        val identfier = permissionModel.identifier
                        val permissionItem = permissionModel.userPermissionModel
                        permissionItem?.run {
                            this.identifier = identfier
                            caschUserInfo?.userPermissionModel = permissionModel.userPermissionModel
                            userPermissionDao.insertOrReplace(permissionModel.userPermissionModel)
                        }
                        // Roles are stored in one transaction and only when the list is non-empty;
                        // an empty list leaves both the table and the cached roles null or empty.
                        permissionModel.roles?.let { list ->
                            if (list.size > 0) {
                                caschUserInfo?.roles = permissionModel.roles
                                roleVoDao.insertInTx(list)
                            }
                        }
                    }
                    val userModelDao = mDaoSession.getLoginUserModelDao()
                    // From here every field is compared with the cached user, and isUpdateAuth
                    // records whether anything changed so that one save and one broadcast cover
                    // all changes.
                    if(caschUserInfo!=null && permissionModel!=null){
                        //确定是否需要保存并发出通知
                        var isUpdateAuth = false
                        // 更新用户最新的组织 (its name and its id, which hasCompany and getCompanyId read)
                        permissionModel.companyName.let { name ->
                            if (!UtilStringJava.isBlankOrNull(name)) {
                                // A change in either the name or the id replaces both, e.g. the
                                // same name with a new id still updates companyId and sets the
                                // flag.
                                if (caschUserInfo.companyName != name || caschUserInfo.companyId != permissionModel.companyId) {
                                    caschUserInfo.companyName = name
                                    caschUserInfo.companyId = permissionModel.companyId
                                    isUpdateAuth = true
                                }
                            }
                        }
                        //更新简写
                        (permissionModel.companySimpleName ?: "").let { name ->
                            if (UtilStringJava.isBlankOrNull(caschUserInfo.companySimpleName)) {
                                // A null short name from the server becomes "", and a blank cached
                                // value is always overwritten, so cached null with server null
                                // still sets "" and triggers a save and broadcast.
                                caschUserInfo.companySimpleName = name
                                isUpdateAuth = true
                            }else{

                                if (caschUserInfo.companySimpleName != name) {
                                    caschUserInfo.companySimpleName = name
                                    isUpdateAuth = true
                                }
                            }
                        }
                        // For the auth name, logo, authentication and vip level, a blank or empty
                        // server value never clears the cached one; only non-empty values that
                        // differ are copied.
                        permissionModel.companyAuthName.let { name ->
                            if (!UtilStringJava.isBlankOrNull(name)) {
                                if(UtilStringJava.isBlankOrNull(caschUserInfo.companyAuthName)){
                                    caschUserInfo.companyAuthName = name
                                    isUpdateAuth = true
                                }else{
                                    if (caschUserInfo.companyAuthName != name) {
                                        caschUserInfo.companyAuthName = name
                                        isUpdateAuth = true
                                    }
                                }
                            }
                        }
                        // Example: cached logo "a.png", server "b.png" → cached becomes "b.png"
                        // and the flag is set; a blank server logo leaves "a.png".
                        permissionModel.companyLogo.let { logo ->
                            if (!UtilStringJava.isBlankOrNull(logo)) {
                                if(UtilStringJava.isBlankOrNull(caschUserInfo.companyLogo)){

                                    caschUserInfo.companyLogo = logo
                                    isUpdateAuth = true
                                }else{
                                    if (caschUserInfo.companyLogo != logo) {
                                        caschUserInfo.companyLogo = logo
                                        isUpdateAuth = true
                                    }
                                }
                            }
                        }
                        // Uses isEmpty rather than isBlankOrNull, so a whitespace-only server
                        // value still counts as present and is copied.
                        permissionModel.hasAuthentication.let { hasAuthentication ->
                            if (!UtilStringJava.isEmpty(hasAuthentication)) {
                                if (UtilStringJava.isEmpty(caschUserInfo.hasAuthentication)) {
                                    caschUserInfo.hasAuthentication = hasAuthentication
                                    isUpdateAuth = true
                                } else if (caschUserInfo.hasAuthentication != hasAuthentication) {
                                    caschUserInfo.hasAuthentication = hasAuthentication
                                    isUpdateAuth = true
                                }
                            }
                        }

                        permissionModel.vipLevel.let { vip ->
                            if (!UtilStringJava.isEmpty(vip)) {
                                if (UtilStringJava.isEmpty(caschUserInfo.getVipLevel())) {
                                    caschUserInfo.vipLevel = vip
                                    isUpdateAuth = true
                                } else if (caschUserInfo.vipLevel != vip) {
                                    caschUserInfo.vipLevel = vip
                                    isUpdateAuth = true
                                }
                            }
                        }

                        // Only a real change saves the user row and sends the local broadcast, so
                        // listeners for that action are not woken when nothing changed.
                        if (isUpdateAuth) {
                            userModelDao.insertOrReplace(caschUserInfo)
                            //发出通知
                            val intent = Intent("com.company.change.name.action")
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                        }
                    }

                    // greenDAO's detachAll clears this DAO's identity cache, so later queries read
                    // the user row from the database rather than reusing cached entities.
                    userModelDao.detachAll()

                    // The in-memory user is refreshed whenever a cached user exists, even when no
                    // field changed.
                    caschUserInfo?.let { userInfo -> updateMemoryUserInfo(userInfo) }
                    // The full company model, not only the permission part, is what
                    // refreshPermission receives.
                    permissionModel
                }
                .subscribe({
                    refreshPermission(it)
                }, {
                    errorFun(it)
                })
            permisssion.add2Composite(compositeDisposable)

        }
    }
}
