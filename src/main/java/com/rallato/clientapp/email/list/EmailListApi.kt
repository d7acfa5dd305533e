package com.rallato.clientapp.email.list

import com.rallato.clientapp.email.common.bean.EmailAccountWrapBean
import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.common.bean.EmailListDetailDataWrapBean
import com.rallato.clientapp.email.detail.bean.EmailDetailWarpBean
import com.rallato.clientapp.email.event.bean.QEmailChangeInfo
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.clientapp.email.list.bean.EmailFolderTypeWrapBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Data source for the mail list screen; every call returns an Observable, so nothing runs until
 * the caller subscribes.
 */
interface EmailListApi: ViewMarker {

    //查询邮箱账号
    fun queryAccounts(f: String): Observable<List<EmailAccountWrapBean>>
    //查询文件夹
    fun queryFolderTypes(accountId: String, dispose: CompositeDisposable): Observable<List<EmailFolderTypeWrapBean>>
    //查询邮件详情列表
    fun queryDetailList(mailId: String): Observable<List<EmailDetailWarpBean>>
    //更新标志位
    fun updateFlags(accountId: String,flag:String,folder:List<Long>,flagReq:Int): Observable<EmailFlagResultVo>
    /**
     * 通知邮箱更改信息
     */
    fun queryEmailSummary(): Observable<QEmailChangeInfo>
    /**
     * 邮件列表详情数据，第一个列表
     * @param f 文件夹
     * @param deliverDate 发件时间毫秒
     */
    fun loadListDetail(f: String,deliverDate:Long): Observable<EmailListDetailDataWrapBean>

    /**
     * 邮件列表详情数据， 下拉
     * @param f 文件夹
     * @param deliverDate 发件时间毫秒
     */
    fun loadListDetailMore(f: String,deliverDate:Long): Observable<EmailListDetailDataWrapBean>
    /**
     * 查询账户未读消息
     * f 账户
     */
    fun queryUnreadCount(f:String): Observable<Int>
    /**
     * 邮件列表详情数据
     * @param mailId  等同 MsgUid
     */
    fun queryListDetail(mailId: String): Observable<EmailListDetailDataWrapBean>

    /**
     * 邮件初始化数据
     */
    fun queryInitData(): Observable<EmailInitDataWrapBean>

    /**
     * 邮件账户信息
     */
    fun queryInitInfo(): Observable<EmailInitDataVo>
}
