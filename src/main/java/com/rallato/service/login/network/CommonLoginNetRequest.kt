/*
 * Fetches the current user's profile and director lend data from two backend endpoints and turns
 * each response into an Observable<Boolean>. Each request is parsed into its wrapper type and
 * passed through a mapper object. The mapper writes changed values onto the cached current user
 * from LoginHelper and into the GreenDao tables. Each chain ends in an onErrorReturn handler, so
 * callers get false instead of an error. The profile mapper only persists after checking that the
 * response belongs to the logged-in user; the director mapper leaves storage to LoginDbHelper and
 * can post a change event.
 */
package com.rallato.service.login.network

import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.newlogin.api.bean.DirectorLendInfo
import com.rallato.newlogin.api.common.ActionEvent
import com.rallato.newlogin.api.common.ActionType
import com.rallato.service.common.db.GreenDaoHelper
import com.rallato.service.login.provider.LoginHelper
import com.rallato.service.login.switchmap.LoginDbHelper
import io.reactivex.Observable
import io.reactivex.functions.Function

class CommonLoginNetRequest {
    companion object {
        /**
         * 获取当前登录用户的所有类型的用户信息
         */
        fun getMerchantUserInfo(): Observable<Boolean> {
            // Any error raised by the request, the parsing or the mapper is turned into a single
            // false emission by onErrorReturn, including the NullPointerException for a missing
            // data field.
            return api().postJson(
                "app-bff-merchant/app/v1/merchant/userinfo/getMerchantUserInfo"
            )
                .convertTo(MerchantAllTypeUserInfoModel.WrapperMerchantAllTypeUserInfoModel::class.java)
                .map(MerchantUserInfoMapper)
                .onErrorReturn(MerchantErrorToFalse)
        }

        /**
         * 获取当前登录用户的授权信息,sessionId
         * isNeedSendBroadCast 是否需要发送状态变更广播
         */
        fun getDirectorLendInfo(isNeedSendBroadCast: Boolean): Observable<Boolean> {
            // Emits true whenever a response is parsed, even when its data is null; only errors
            // yield false.
            return api().postJson(
                "app-bff-merchant/app/v1/unite/user/getDirectorLendInfo"
            )
                .convertTo(DirectorLendInfo.WrapperDirectorLendInfo::class.java)
                .map(DirectorLendInfoMapper(isNeedSendBroadCast))
                .onErrorReturn(DirectorErrorToFalse)
        }

        /**
         * Merges profile fields from the response into the current user object. Each changed
         * scalar field sets needRefreshDb, so the user row is written at most once, at the end.
         */
        private object MerchantUserInfoMapper : Function<MerchantAllTypeUserInfoModel.WrapperMerchantAllTypeUserInfoModel, Boolean> {
            override fun apply(it: MerchantAllTypeUserInfoModel.WrapperMerchantAllTypeUserInfoModel): Boolean {
                if (it.data != null) {
                    val loginUser = LoginHelper.getCurrentUser()
                    // A response for another account yields false and nothing is written. If there
                    // is no current user and the response identifier is also null, the check
                    // passes and the block below is skipped, so true is returned without any
                    // write.
                    if (it.data.identifier != loginUser?.identifier) {
                        return false
                    }
                    var needRefreshDb = false
                    loginUser?.let { _ ->
                        val session = GreenDaoHelper.getGlobalDaoSession()
                        it.data.gender?.let { gender ->
                            if (loginUser.gender == null) {
                                needRefreshDb = true
                                loginUser.gender = gender
                            } else if (loginUser.gender != gender) {
                                needRefreshDb = true
                                loginUser.gender = gender
                            }
                        }
                        it.data.headPortrait?.let { headPorTrait ->
                            if (loginUser.headPortrait == null) {
                                needRefreshDb = true
                                loginUser.headPortrait = headPorTrait
                            } else if (loginUser.headPortrait != headPorTrait && headPorTrait.isNotEmpty()) {
                                needRefreshDb = true
                                loginUser.headPortrait = headPorTrait
                            }
                        }
                        it.data.nickname?.let { nickname ->
                            if (loginUser.nickname == null) {
                                needRefreshDb = true
                                loginUser.nickname = nickname
                            } else if (loginUser.nickname != nickname && nickname.isNotEmpty()) {
                                needRefreshDb = true
                                loginUser.nickname = nickname
                            }
                        }
                        it.data.username?.let { username ->
                            if (loginUser.username == null) {
                                needRefreshDb = true
                                loginUser.username = username
                            } else if (loginUser.username != username && username.isNotEmpty()) {
                                needRefreshDb = true
                                loginUser.username = username
                            }
                        }
                        it.data.userType?.let { userType ->
                            if (loginUser.userType == null) {
                                needRefreshDb = true
                                loginUser.userType = userType
                            } else if (loginUser.userType != userType) {
                                needRefreshDb = true
                                loginUser.userType = userType
                            }
                        }
                        // Consultant and expert records go straight to their own tables when their
                        // identifier is non-empty. They do not set needRefreshDb, so on their own
                        // they never cause the user row to be rewritten.
                        it.data.consultantInfoModel?.let { consultantInfo ->
                            if (consultantInfo.identifier.isNotEmpty()) {
                                session.consultantInfoModelDao
                                    .insertOrReplaceInTx(consultantInfo)
                                loginUser.consultantInfoModel = consultantInfo
                            }
                        }
                        it.data.expertUserInfo?.let { expertUserInfo ->
                            if (expertUserInfo.identifier.isNotEmpty()) {
                                session.expertUserInfoDao
                                    .insertOrReplaceInTx(expertUserInfo)
                                loginUser.expertUserInfo = expertUserInfo
                            }
                        }
                        if(needRefreshDb) {
                            val loginUserDao = session.merchantLoginUserModelDao
                            loginUserDao.insertOrReplaceInTx(loginUser)
                        }
                    }
                    return true
                } else {
                    // Thrown so that onErrorReturn maps a response without data to false.
                    throw NullPointerException()
                }
            }
        }

        private object MerchantErrorToFalse: Function<Throwable, Boolean> {
            override fun apply(it: Throwable): Boolean {
                return false
            }
        }

        /**
         * Stores the lend info, if present, through LoginDbHelper, then optionally announces it on
         * the "data_change" bus key; the event is posted even when data is null.
         */
        private class DirectorLendInfoMapper(private val isNeedSendBroadCast: Boolean) : Function<DirectorLendInfo.WrapperDirectorLendInfo, Boolean> {
            override fun apply(it: DirectorLendInfo.WrapperDirectorLendInfo): Boolean {
                it.data?.let { qzdDirectorLendInfo ->
                    LoginDbHelper.updateDirectorLendInfo(qzdDirectorLendInfo)
                }
                if(isNeedSendBroadCast) {
                    LiveEventBus.get("data_change")
                        .post(
                            ActionEvent(
                                ActionType.ACTION_DIRECTOR_LEND_INFO, 0
                            )
                        )
                }
                return true
            }
        }

        private object DirectorErrorToFalse: Function<Throwable, Boolean> {
            override fun apply(it: Throwable): Boolean {
                return false
            }
        }
    }
}
