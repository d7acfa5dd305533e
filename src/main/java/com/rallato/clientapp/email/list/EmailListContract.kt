/*
 * Splits the mail list into the calls the screen makes on its presenter and the requests the data
 * source answers. The data source meets EmailListApi by forwarding each of its methods to a req*
 * request by position, so what each argument carries is set by the req* parameter it lands in.
 */
package com.rallato.clientapp.email.list

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.email.common.bean.EmailAccountWrapBean
import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.common.bean.EmailListDetailDataWrapBean
import com.rallato.clientapp.email.detail.bean.EmailDetailWarpBean
import com.rallato.clientapp.email.event.bean.QEmailChangeInfo
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.clientapp.email.list.bean.EmailFolderTypeWrapBean
import com.rallato.greendao.email.EmailAccountBean
import com.rallato.greendao.email.EmailFolderTypeBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * The mail list's parts, as EmailListPresenterImpl and EmailListDataSourceImpl implement them. The data source's
 * requests are written as req* (EmailListDataSourceImpl); the presenter asks them under EmailListApi's names.
 */
interface EmailListContract {

    /** The screen side: EmailListView, owned by this contract's presenter. */
    interface View : EmailListView<Presenter>

    interface Presenter : Detachable {
        fun postInboxUnreadNum(folderReqName: String)
        /**
         * Called instead of postInit when the list opens with isAdded true, so it works from what
         * the mail database already holds.
         */
        fun postInitLocal(iStateView: IStateView)
        fun initDataChangeListener()
        /**
         * The fragment calls this for each shown mail without text yet; the answer comes back
         * through showDetail.
         */
        fun getEmailDetail(folderReqName: String, uId: Long)
        fun postLoadFileTypeListData(bean: EmailFolderTypeBean, iStateView: IStateView)
        /**
         * Used by pull-to-refresh and again after any flag answer (showFlagResult).
         */
        fun postSyncNetworkData(folderReqName: String, iStateView: IStateView)
        /**
         * uId is the last shown mail's uid, or Long.MAX_VALUE when nothing is shown.
         */
        fun postLoadListData(folderReqName: String, uId: Long, iStateView: IStateView)
        fun postInit(iStateView: IStateView)
        fun postChangeEmailAccount(bean: EmailAccountBean, iStateView: IStateView)
        /**
         * uIds lets one call change the flag of several mails of the folder.
         */
        fun postResetMailFlag(folderReqName: String, mailId: String, uIds: List<Long>, flagType: Int, iStateView: IStateView)
    }

    interface DataSource : EmailListApi {
        fun getEmailChangeInfo(): Observable<QEmailChangeInfo>
        fun reqSyncNetworkData(folderReqName: String): Observable<EmailListDetailDataWrapBean>
        fun reqEmailAccountData(identifier: String): Observable<List<EmailAccountWrapBean>>
        fun reqInitEmailListData(): Observable<EmailInitDataWrapBean>
        fun reqEmailListDataFirstPage(folderName: String, uId: Long): Observable<EmailListDetailDataWrapBean>
        fun reqNetworkDataByDate(folderReqName: String, uId: Long): Observable<EmailListDetailDataWrapBean>
        fun reqInitLocalData(): Observable<EmailInitDataVo>
        fun reqAllMailTidyData(folderReqName: String): Observable<List<EmailDetailWarpBean>>
        /**
         * The caller's CompositeDisposable is handed in along with the account's mailId.
         */
        fun reqEmailFileTypeData(mailId: String, mCompositeDisposable: CompositeDisposable): Observable<List<EmailFolderTypeWrapBean>>
        fun reqInboxUnReadNum(folderReqName: String): Observable<Int>
        fun reqResetMailFlagData(folderReqName: String, mailId: String, uIds: List<Long>, flagType: Int): Observable<EmailFlagResultVo>

        /**
         * The EmailListApi argument is forwarded as the account identifier.
         */
        override fun queryAccounts(f: String) = reqEmailAccountData(f)
        override fun queryFolderTypes(accountId: String, dispose: CompositeDisposable) = reqEmailFileTypeData(accountId, dispose)
        /**
         * mailId here is passed on as the folder request name, as in queryListDetail below.
         */
        override fun queryDetailList(mailId: String) = reqAllMailTidyData(mailId)
        /**
         * Forwarded by position: accountId becomes the folder request name, flag the mailId,
         * folder the uids and flagReq the flag type.
         */
        override fun updateFlags(accountId: String, flag: String, folder: List<Long>, flagReq: Int) =
            reqResetMailFlagData(accountId, flag, folder, flagReq)
        override fun queryEmailSummary() = getEmailChangeInfo()
        /**
         * deliverDate is passed on as the uid parameter of the req* request, here and in
         * loadListDetailMore.
         */
        override fun loadListDetail(f: String, deliverDate: Long) = reqEmailListDataFirstPage(f, deliverDate)
        override fun loadListDetailMore(f: String, deliverDate: Long) = reqNetworkDataByDate(f, deliverDate)
        override fun queryUnreadCount(f: String) = reqInboxUnReadNum(f)
        override fun queryListDetail(mailId: String) = reqSyncNetworkData(mailId)
        override fun queryInitData() = reqInitEmailListData()
        override fun queryInitInfo() = reqInitLocalData()
    }
}
