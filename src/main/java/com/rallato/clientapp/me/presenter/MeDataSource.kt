package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.api.bean.ServerStatusBean
import com.rallato.clientapp.me.bean.MeInfoBean
import com.rallato.clientapp.me.bean.SmsInfoBean
import com.rallato.clientapp.update.bean.ApkVersion
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 我的数据源的接口，在此添加需要的方法
 *
 */
internal interface MeDataSource : ViewMarker {
    /**
     * 更新用户信息
     */
    fun updateMeInfo(user: MeInfoBean): Observable<String>
    /**
     * 根据电话号码或账户，查询验证信息
     */
    fun querySmsInfo(operate: Int, userName: String): Observable<SmsInfoBean>

    /**
     * 检查服务器版本
     *
     * @param userId 用户id
     */
    fun queryApkVersion(userId: String, isSingleChoice: Int): Observable<ApkVersion>



    /**
     * 查询服务器的状态
     */
    fun queryServerStatus(oldToken: String, shortToken: String): Observable<ServerStatusBean>

    /**
     * 查询服务器的状态
     */
    fun queryServerStatusByToken(oldToken: String, shortToken: String) : Observable<ServerStatusBean>

    /**
     * 通过uid查询用户信息
     */
    fun queryMeInfo(uid: String): Observable<MeInfoBean>

    /**
     * 通过账户查询用户信息
     *
     * @param userAccount 用户账户
     */
    fun queryMeInfoByAccount(userAccount: String): Observable<MeInfoBean>

}
