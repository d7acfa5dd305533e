/*
 * Persists and reads the logged-in account in the global GreenDao session, together with its
 * consultant, expert and director lend records. saveLoginUser replaces every stored account and
 * linked record with the new login and stamps its login time. It then updates account storage, the
 * DB account switch, LoginHelper's cached user and the logged-out flag, in that order.
 * getLatestLoginUser reads the account back by that login time, and updateDirectorLendInfo patches
 * the cached current user while keeping one lend row.
 */
package com.rallato.service.login.switchmap

import com.rallato.clientapp.vendor.utils.PrefsUtils
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.newlogin.api.bean.DirectorLendInfo
import com.rallato.service.common.db.GreenDaoHelper
import com.rallato.service.common.db.bean.login.MerchantLoginUserModel
import com.rallato.service.common.db.bean.login.TechDirectorLendInfo
import com.rallato.service.common.db.gen.MerchantLoginUserModelDao
import com.rallato.service.login.LoginSharePreferencesManager
import com.rallato.service.login.provider.LoginHelper

class LoginDbHelper {

    companion object {
        /**
         * 保存登录账号信息
         */
        fun saveLoginUser(info: MerchantLoginUserModel) {
            val session = GreenDaoHelper.getGlobalDaoSession()
            val consultantInfoModel = session.consultantInfoModelDao
            // Each linked table is cleared before inserting, so only records of the new account
            // remain; a record with a null identifier is dropped.
            consultantInfoModel.deleteAll()
            val consultantInfo = info.consultantInfoModel
            if (consultantInfo != null && consultantInfo.identifier != null) {
                consultantInfoModel.insertOrReplaceInTx(consultantInfo)
            }
            val directorLendInfo = session.techDirectorLendInfoDao
            directorLendInfo.deleteAll()
            info.directorLendInfo?.let {
                // The lend record is keyed to the account identifier before saving.
                it.identifier = info.identifier
                directorLendInfo.insertOrReplaceInTx(it)
            }
            val expertUserInfo = session.expertUserInfoDao
            expertUserInfo.deleteAll()
            val expertInfo = info.expertUserInfo
            if (expertInfo != null && expertInfo.identifier != null) {
                expertUserInfo.insertOrReplaceInTx(expertInfo)
            }
            // Stamped before the insert so getLatestLoginUser, which orders by this field, returns
            // this account.
            info.loginTime = System.currentTimeMillis()
            val loginUserModelDao = session.merchantLoginUserModelDao
            // 删除所有登录用户
            loginUserModelDao.deleteAll()
            // 保存本次登录的账号信息
            loginUserModelDao.insertOrReplaceInTx(info)
            // Account storage and the DB account switch are updated only after every row for the
            // new login has been written.
            StorageUtils.saveUserAccount(
                info.identifier,
                info.companyId
            )
            GreenDaoHelper.changeAccount()
            // 保存用户信息
            LoginHelper.setLoginUser(info)
            // 标记为未登出
            PrefsUtils.putBoolean(
                LoginSharePreferencesManager().loginSharePreferencesManager,
                "loginout",
                false
            )
        }

        /**
         * 插入或覆盖用户model
         *
         * @param userModel  新的用户Model
         */
        fun insertUserModel(userModel: MerchantLoginUserModel) {
            // Unlike saveLoginUser, this leaves other user rows and loginTime untouched, so an
            // existing row with the same key is overwritten as given.
            val daoSession = GreenDaoHelper.getGlobalDaoSession()
            val userModelDao = daoSession.merchantLoginUserModelDao
            userModelDao.insertOrReplaceInTx(userModel)
        }

        /**
         * 查询最后一个登入用户
         */
        fun getLatestLoginUser(): MerchantLoginUserModel? {
            val daoSession = GreenDaoHelper.getGlobalDaoSession()
            val qb = daoSession.merchantLoginUserModelDao.queryBuilder()
            // Sorts all rows by newest loginTime and takes the first: rows stamped 100 and 250
            // return the 250 one, and an empty table returns null.
            qb.orderDesc(MerchantLoginUserModelDao.Properties.LoginTime)
            val loginUserList = qb.list()
            return if (loginUserList.isNotEmpty()) loginUserList[0] else null
        }

        fun updateDirectorLendInfo(qzdDirectorLendInfo: DirectorLendInfo) {
            val session = GreenDaoHelper.getGlobalDaoSession()
            val loginUser = LoginHelper.getCurrentUser()
            if (loginUser != null) {
                // Does nothing without a current user; the expert row is rewritten only when
                // authStatus differs.
                loginUser.getExpertUserInfo()?.let { expertInfo ->
                    if (expertInfo.authStatus != qzdDirectorLendInfo.authStatus) {
                        expertInfo.authStatus = qzdDirectorLendInfo.authStatus
                        session.expertUserInfoDao.insertOrReplaceInTx(expertInfo)
                    }
                }
                // Reuses the cached lend record or creates one, overwrites its five fields from
                // the response and ties it to the current identifier. Only the in-memory user gets
                // the reference here, while the lend table is cleared and refilled so it holds
                // this single row.
                var directorLendInfo = loginUser.directorLendInfo
                if (directorLendInfo == null) {
                    directorLendInfo = TechDirectorLendInfo()
                }
                directorLendInfo.directorCompanyId = qzdDirectorLendInfo.directorCompanyId
                directorLendInfo.directorPhone = qzdDirectorLendInfo.directorPhone
                directorLendInfo.directorUserId = qzdDirectorLendInfo.directorUserId
                directorLendInfo.directorUsername = qzdDirectorLendInfo.directorUsername
                directorLendInfo.sessionId = qzdDirectorLendInfo.sessionId
                directorLendInfo.identifier = LoginHelper.getIdentifier()
                loginUser.directorLendInfo = directorLendInfo
                val lendDao = session.techDirectorLendInfoDao
                lendDao.deleteAll()
                lendDao.insertOrReplaceInTx(directorLendInfo)
            }
        }
    }
}
