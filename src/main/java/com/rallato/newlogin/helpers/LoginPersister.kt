/*
 * Stores a logged-in user's data in the GreenDao database and keeps the in-memory session in step
 * with it. saveLoginUser empties the role, permission, director-lend and login-user tables, then
 * writes the new user's rows tagged with its identifier, records the login ids, switches the
 * account, sets the session user and clears the "loginout" flag. saveDirectorLendInfo updates the
 * director info for the current model and writes the model again through saveUserModel only when
 * the vip flag changes. getLatestLoginUser reads back the newest stored user, and UserSession
 * falls back to it whenever no user is cached in memory.
 */
package com.rallato.newlogin.helpers

import android.content.Context
import com.rallato.clientapp.vendor.utils.PrefsUtils
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.greendao.curd.GreenDaoHelper
import com.rallato.greendao.greendao.LoginUserModelDao
import com.rallato.greendao.login.LoginUserModel
import com.rallato.greendao.login.QzdDirectorLendInfo
import com.rallato.newlogin.api.bean.DirectorLendInfo

/**
 * 负责将登录数据写入本地存储
 */
class LoginPersister {
    companion object {

        fun saveLoginUser(application: Context, info: LoginUserModel) {
            val daoSession = GreenDaoHelper.getGlobalDaoSession()
            val roleDao = daoSession.getRoleVoDao()
            // Each table is emptied before the insert, so only the rows of the user being saved
            // remain and data from a previous account cannot linger.
            roleDao.deleteAll()
            info.roles?.let { roles ->
                roles.forEach {
                    // Each non-null role gets the user's identifier so its stored row can be tied
                    // back to this login.
                    it?.let { role -> role.identifier = info.identifier }
                }
                roleDao.insertOrReplaceInTx(info.roles)
            }
            val userPermissionBeanDao = daoSession.getUserPermissionBeanDao()
            userPermissionBeanDao.deleteAll()
            info.userPermissionModel?.let { userPermissionModel ->
                userPermissionModel.identifier = info.identifier
                userPermissionBeanDao.insertOrReplaceInTx(userPermissionModel)
            }

            // 管家信息
            val qzdDirectorLendInfoDao = daoSession.qzdDirectorLendInfoDao
            qzdDirectorLendInfoDao.deleteAll()
            info.directorLendInfo?.let { directorLendInfo ->
                directorLendInfo.identifier = info.identifier
                qzdDirectorLendInfoDao.insertOrReplaceInTx(directorLendInfo)
            }
            // The login time is stamped before the insert because getLatestLoginUser sorts on this
            // column to find the newest user.
            info.loginTime = System.currentTimeMillis()

            val activeDao = daoSession.loginUserModelDao
            // Emptying the table first leaves this model as the only stored login user row.
            activeDao.deleteAll()
            activeDao.insertOrReplaceInTx(info)
            StorageUtils.saveLoginIds(info.identifier, info.companyId)

            GreenDaoHelper.changeAccount(application)
            // The session user is set only after the rows are stored, so a later database fallback
            // in UserSession returns the same model.
            UserSession.setCurrentUser(info)
            val loginSharePreferences =
                LoginSharePreferencesManager().loginSharePreferencesManager
            // Writing false to "loginout" is what lets UserSession.isLoggedIn report true again
            // once a model exists.
            PrefsUtils.putBoolean(
                loginSharePreferences,
                "loginout",
                false
            )
        }

        /**
         * 保存用户管家信息
         */
        fun saveDirectorLendInfo(qzdDirectorLendInfo: DirectorLendInfo) {
            val daoSession = GreenDaoHelper.getGlobalDaoSession()
            var changeVipLevel = false
            val currentModel = UserSession.getCurrentModel()
            // When vipLevel is true, the stored row is rebuilt from the current model's existing
            // object, or a new one if there is none. Its identifier comes from the session, and
            // its director fields are overwritten from the response.
            if (qzdDirectorLendInfo.vipLevel) {
                val qzdDirectorLendInfoDao = daoSession.qzdDirectorLendInfoDao
                qzdDirectorLendInfoDao.deleteAll()
                val directorLendInfo =
                    currentModel?.directorLendInfo ?: QzdDirectorLendInfo()
                directorLendInfo.identifier = UserSession.getIdentifier()
                directorLendInfo.directorCompanyId = qzdDirectorLendInfo.directorCompanyId
                directorLendInfo.directorPhone = qzdDirectorLendInfo.directorPhone
                directorLendInfo.directorUserId = qzdDirectorLendInfo.directorUserId
                directorLendInfo.directorUsername = qzdDirectorLendInfo.directorUsername
                directorLendInfo.sessionId = qzdDirectorLendInfo.sessionId
                qzdDirectorLendInfoDao.insertOrReplaceInTx(directorLendInfo)
                // With no current model the row is still stored, but it is not attached to any
                // in-memory model.
                currentModel?.directorLendInfo = directorLendInfo

            } else if (currentModel != null) {
                currentModel.directorLendInfo = null
                daoSession.qzdDirectorLendInfoDao.deleteAll()
            }

            // The model row is rewritten only when the vip flag actually changes. For example,
            // stored false and incoming true causes a write, while true and true only updates the
            // director row and the in-memory object.
            if (currentModel != null && currentModel.vipLevel != qzdDirectorLendInfo.vipLevel) {
                currentModel.vipLevel = qzdDirectorLendInfo.vipLevel
                changeVipLevel = true
            }

            if (changeVipLevel) {
                currentModel?.let { saveUserModel(it) }
            }
        }



        /**
         * 获取最新一条登录用户信息采用
         */
        fun getLatestLoginUser(): LoginUserModel? {
            var loginUser: LoginUserModel? = null
            val daoSession = GreenDaoHelper.getGlobalDaoSession()
            val queryBuilder = daoSession.loginUserModelDao.queryBuilder()
            // Sorting descending by loginTime puts the most recent login at index 0 when more than
            // one row exists; an empty table gives null.
            queryBuilder.orderDesc(LoginUserModelDao.Properties.LoginTime)
            val list = queryBuilder.list()
            if (list.isNotEmpty()) {
                loginUser = list[0]
            }
            return loginUser
        }

        /**
         * 更新已登录用户信息
         */
        fun saveUserModel(userModel: LoginUserModel) {
            val daoSession = GreenDaoHelper.getGlobalDaoSession()
            val queryBuilder = daoSession.loginUserModelDao

            // Inserts or replaces by the entity key, without clearing other rows or touching
            // loginTime.
            queryBuilder.insertOrReplaceInTx(userModel)
        }

    }
}
