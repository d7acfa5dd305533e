/*
 * Supplies the email list screen's data as RxJava Observables drawn from the local greenDAO stores
 * for accounts, folder types and message details, from the mail server through EmailApi, or from
 * both. Most methods wrap blocking work in Observable.create, run it on a new thread and deliver
 * results on the Android main thread. Server calls take host, port, address and password from the
 * shared EmailAccountInfo state. Several methods write server results back into the local stores,
 * so later local reads such as reqInitLocalData and reqEmailListDataFirstPage see them.
 * reqEmailFileTypeData and reqResetMailFlagData each combine a local and a server Observable, with
 * switchMap and concat.
 */
package com.rallato.clientapp.email.list

import android.app.Application
import com.rallato.clientapp.email.common.bean.EmailAccountWrapBean
import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.common.bean.EmailListDetailDataWrapBean
import com.rallato.clientapp.email.detail.bean.EmailDetailWarpBean
import com.rallato.clientapp.email.event.bean.QEmailChangeInfo
import com.rallato.clientapp.email.bus.EmailEventBus
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.clientapp.email.list.bean.EmailFolderTypeWrapBean
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailApi
import com.rallato.clientapp.email.utils.getEmailServiceConfigBean
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.greendao.curd.EmailAccountDaoCRUD
import com.rallato.greendao.curd.EmailDetailDaoCRUD
import com.rallato.greendao.curd.EmailFolderTypeDaoCRUD
import com.rallato.greendao.email.EmailDetailBean
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Keeps the Application so every DAO getInstance call and EmailApi request can be given a context.
 */
class EmailListDataSourceImpl(val application: Application) : IBaseDataSourceImpl(), EmailListContract.DataSource {

    /**
     * Lazily fetched login helper; supplies the identifier, company id and account used to select
     * stored mailboxes.
     */
    val loginHelper by lazy { IBaseHelperProvide.getInstance() }

    /**
     * Read once on first use and cached by lazy, so a later change of the login account is not
     * seen by reqInitLocalData.
     */
    private val qzdAccount by lazy { loginHelper.getAccount() }

    /**
     * Passes on only EnclosureChange events from the shared email event bus; other change types
     * are filtered out by the subscribe call.
     */
    override fun getEmailChangeInfo(): Observable<QEmailChangeInfo> {
        return EmailEventBus.getInstance().subscribe(QEmailChangeInfo.QEmailChangeInfoType.EnclosureChange)
    }

    /**
     * For the folder name "red_star" no request is made and an empty wrapper is emitted; any other
     * folder is fetched from the server relative to the newest stored message.
     */
    override fun reqSyncNetworkData(folderReqName: String): Observable<EmailListDetailDataWrapBean> {
        return Observable.create<EmailListDetailDataWrapBean> {
            var list: EmailListDetailDataWrapBean? = null
            if ("red_star" == folderReqName) {
                val data: MutableList<EmailDetailBean> = mutableListOf()
                list = EmailListDetailDataWrapBean(data)
            } else {
                val lastDetailBean = EmailDetailDaoCRUD.getInstance(application).getLatestData(
                    EmailAccountInfo.mailId,
                    folderReqName
                )
                // With nothing stored the fetch starts from uid 1 with mode 0; with a stored
                // newest message of uid 540 it passes uid 540 with mode 1.
                val isLoadUp = if (lastDetailBean == null) 0 else 1
                val uid = if (lastDetailBean == null) 1L else lastDetailBean.uid
                list =
                    EmailApi.fetchEmailList(
                        application,
                        EmailAccountInfo.readHost,
                        EmailAccountInfo.readPort,
                        EmailAccountInfo.mailId,
                        EmailAccountInfo.password,
                        folderReqName, uid, isLoadUp
                    )
            }
            // Any exception thrown by the fetch above is caught by Observable.create and delivered
            // as onError instead of reaching these calls.
            it.onNext(list)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Loads the stored accounts for the given identifier and the helper's company id and wraps
     * each one for the list.
     */
    override fun reqEmailAccountData(identifier: String): Observable<List<EmailAccountWrapBean>> {
        return Observable.create<List<EmailAccountWrapBean>> {
            val emailAccountBeans =
                EmailAccountDaoCRUD.getInstance(application)
                    .getEmailAccount(identifier, loginHelper.getCompanyId())

            val items = mutableListOf<EmailAccountWrapBean>()
            for (item in emailAccountBeans) {
                items.add(EmailAccountWrapBean(item))
            }
            // An empty result is reported as an error, not as an empty list; the onComplete after
            // onError has no effect because the emitter is already terminated.
            if (items.isNotEmpty()) {
                it.onNext(items)
            } else {
                it.onError(Throwable("邮箱账号为空"))
            }
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches the initial folders and messages from the server and caches each part separately
     * only when code is 0 and that part is non-empty.
     */
    override fun reqInitEmailListData(): Observable<EmailInitDataWrapBean> {
        return Observable.create<EmailInitDataWrapBean> {
            val emailInitData =
                EmailApi.fetchInitData(
                    application,
                    EmailAccountInfo.readHost,
                    EmailAccountInfo.readPort,
                    EmailAccountInfo.mailId,
                    EmailAccountInfo.password
                )
            if (emailInitData.code == 0 && emailInitData.data.folderDatas.isNotEmpty()) {
                EmailFolderTypeDaoCRUD.getInstance(application)
                    .saveEmailFolderType(emailInitData.data.folderDatas)
            }
            if (emailInitData.code == 0 && emailInitData.data.messageDatas.isNotEmpty()) {
                EmailDetailDaoCRUD.getInstance(application)
                    .saveEmailDatas(emailInitData.data.messageDatas)
            }
            // The response is emitted whatever its code, so subscribers must check code
            // themselves.
            it.onNext(emailInitData)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads the first page from the local store only; the "red_star" name selects the starred
     * query, any other name a folder query, with uId handed to the DAO unchanged.
     */
    override fun reqEmailListDataFirstPage(folderName: String, uId: Long): Observable<EmailListDetailDataWrapBean> {
        return Observable.create<EmailListDetailDataWrapBean> {
            val emailListDetailDataWrapBean: EmailListDetailDataWrapBean
            val emailListDetailBeans: MutableList<EmailDetailBean>
            if ("red_star" == folderName) {
                emailListDetailBeans =
                    EmailDetailDaoCRUD.getInstance(application).getEmailStarDatas(EmailAccountInfo.mailId, uId)
            } else {
               emailListDetailBeans =
                    EmailDetailDaoCRUD.getInstance(application).getEmailDatas(
                        EmailAccountInfo.mailId, folderName, uId
                    )
            }
            emailListDetailDataWrapBean= EmailListDetailDataWrapBean(emailListDetailBeans)
            it.onNext(emailListDetailDataWrapBean)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This query runs when the method is called, on the caller's thread, not when the Observable
     * is subscribed, so the smallest stored uid is fixed at call time.
     */
    override fun reqNetworkDataByDate(folderReqName: String, uId: Long): Observable<EmailListDetailDataWrapBean> {
        val minUid = EmailDetailDaoCRUD.getInstance(application)
            .getEmailMinUid(EmailAccountInfo.mailId, folderReqName)

        return Observable.create<EmailListDetailDataWrapBean> {
            // Requests the folder from the server with the smallest stored uid as anchor and mode
            // 2.
            val emailInitData =
                EmailApi.fetchEmailList(
                    application, EmailAccountInfo.readHost, EmailAccountInfo.readPort,
                    EmailAccountInfo.mailId, EmailAccountInfo.password, folderReqName,
                    minUid, 2
                )
            var temp = mutableListOf<EmailDetailBean>()

            var isCheck = false
            emailInitData.data.forEach { bean ->
                val listBean: EmailDetailBean = bean
                if (isCheck) {
                    temp.add(listBean)
                } else if (listBean.uid != uId) {
                    isCheck = true
                    temp.add(listBean)
                }
            }
            // Emits the server response as returned.
            it.onNext(emailInitData)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the startup view from local data alone: all accounts, the selected account's folders
     * and that account's inbox messages.
     */
    override fun reqInitLocalData(): Observable<EmailInitDataVo> {
        return Observable.create<EmailInitDataVo> {
            val mEmailInitDataVo: EmailInitDataVo = EmailInitDataVo()
            val emailAccountBeans =
                EmailAccountDaoCRUD.getInstance(application)
                    .getEmailAccount(loginHelper.getIdentifier(), loginHelper.getCompanyId())
            val emailAccountBean =
                EmailAccountDaoCRUD.getInstance(application)
                    .getSelectEmailAccount(loginHelper.getIdentifier(), loginHelper.getCompanyId())
            val emailFolderTypeBeans =
                EmailFolderTypeDaoCRUD.getInstance(application)
                    .getEmailFolderType(emailAccountBean?.mailId)

            // The inbox is picked by its display name; if no folder matches, or no account is
            // selected, null is passed on to the message query.
            val emailFolderTypeBean =
                emailFolderTypeBeans.find { folder -> folder.folderViewName == "收件箱" }

            val emailListDetailBeans =
                EmailDetailDaoCRUD.getInstance(application).getEmailDatas(
                    emailAccountBean?.mailId, emailFolderTypeBean?.folderReqName
                )

            mEmailInitDataVo.folderDatas = emailFolderTypeBeans

            //邮箱
            if (!CheckUtils.isBlankOrNull(qzdAccount)) {
                // Moves the last account whose mailId equals the login account to the front, e.g.
                // [a, b, c] with c matching becomes [c, a, b]; with no match the order is kept.
                val index =  emailAccountBeans.indexOfLast {  it.mailId==qzdAccount }
                if (index!=-1){
                    val  bean = emailAccountBeans[index]
                    emailAccountBeans.removeAt(index)
                    emailAccountBeans.add(0,bean)
                }
            }

            mEmailInitDataVo.accountBeans.addAll(emailAccountBeans)

            mEmailInitDataVo.messageDatas = emailListDetailBeans

            it.onNext(mEmailInitDataVo)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Downloads every message of the folder and saves the non-null result; it never calls onNext,
     * so subscribers only see completion or an error.
     */
    override fun reqAllMailTidyData(folderReqName: String): Observable<List<EmailDetailWarpBean>> {
        return Observable.create<List<EmailDetailWarpBean>> {
            val emailInitData =
                EmailApi.fetchAllEmails(
                    application,
                    EmailAccountInfo.readHost,
                    EmailAccountInfo.readPort,
                    EmailAccountInfo.mailId,
                    EmailAccountInfo.password,
                    folderReqName
                )

            if (emailInitData != null) {
                EmailDetailDaoCRUD.getInstance(application).saveEmailDatas(emailInitData)
            }
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits the stored folders of mailId at once when there are any, otherwise waits for the
     * server's folder list.
     */
    override fun reqEmailFileTypeData(
        mailId: String, mCompositeDisposable: CompositeDisposable
    ): Observable<List<EmailFolderTypeWrapBean>> {

        val localDataObservable =
            Observable.create<List<EmailFolderTypeWrapBean>> {
                val emailFolderTypeBeans =
                    EmailFolderTypeDaoCRUD.getInstance(application).getEmailFolderType(mailId)
               val list= mutableListOf<EmailFolderTypeWrapBean>()
                emailFolderTypeBeans.forEach {bean->
                    list.add(EmailFolderTypeWrapBean(bean))
                }
                it.onNext(list)
                it.onComplete()
            }
        val serviceDataObservable =
            Observable.create<List<EmailFolderTypeWrapBean>> {
                // Server settings are looked up for the current EmailAccountInfo address, not for
                // the mailId argument; a non-numeric readPort makes toInt throw, which becomes
                // onError.
                val emailServiceConfigBean = getEmailServiceConfigBean(application, EmailAccountInfo.mailId)
                val emailfolderTypeBeans =
                    EmailApi.fetchFolderTypes(
                        emailServiceConfigBean.readHost, emailServiceConfigBean.readPort.toInt(),
                        EmailAccountInfo.mailId, EmailAccountInfo.password
                    )

                val list= mutableListOf<EmailFolderTypeWrapBean>()
                emailfolderTypeBeans?.forEach {bean->
                    list.add(EmailFolderTypeWrapBean(bean))
                }

                // A null server result saves nothing and leaves the list empty, which leads to the
                // error below.
                if (emailfolderTypeBeans != null) {
                    EmailFolderTypeDaoCRUD.getInstance(application)
                        .saveEmailFolderType(emailfolderTypeBeans)
                }

                if (list.isNotEmpty()) {
                    it.onNext(list)
                } else {
                    it.onError(Throwable("获取邮件文件夹失败"))
                }
                it.onComplete()
            }
        // With local folders present, emit them at once and refresh from the server in the background
        val resultObservable =
            localDataObservable.switchMap {
                // Empty local folders make the server Observable the result, so its error surfaces
                // to the caller; otherwise the server call runs detached as a refresh that only
                // updates the store.
                if (it == null || it.isEmpty()) {
                    serviceDataObservable
                } else {
                    val subscribe = serviceDataObservable.subscribeOn(Schedulers.newThread())
                        .subscribe(NoOpListConsumer, NoOpErrorConsumer)
                    // The detached refresh is tracked in the caller's CompositeDisposable so
                    // clearing it cancels the refresh.
                    add2Composite(subscribe, mCompositeDisposable)
                    // fromArray with one argument emits the local list as a single item and
                    // completes.
                    io.reactivex.Observable.fromArray(it)
                }
            }
        // Both the local read and the switchMap body run on a new thread; only the emissions are
        // moved to the main thread.
        return resultObservable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Counts the unread messages of the folder in the local store, writes that count to the stored
     * folder record when one exists, and emits the count.
     */
    override fun reqInboxUnReadNum(folderReqName: String): Observable<Int> {
        return Observable.create<Int> {
            val emailListDetailBeans =
                EmailDetailDaoCRUD.getInstance(application)
                    .getInboxUnReadEmailNum(EmailAccountInfo.mailId, folderReqName)

            val emailFolderTypeBean =
                EmailFolderTypeDaoCRUD.getInstance(application)
                    .getEmailFolderTypeByReqName(EmailAccountInfo.mailId, folderReqName)
            if (emailFolderTypeBean != null) {
                emailFolderTypeBean.unReadNum = emailListDetailBeans
                EmailFolderTypeDaoCRUD.getInstance(application).saveEmailFolderType(emailFolderTypeBean)
            }
            it.onNext(emailListDetailBeans)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Applies a flag change to the stored copies of the messages first, emits that result, then
     * sends the same change to the server.
     */
    override fun reqResetMailFlagData(
        folderReqName: String, mailId: String, uIds: List<Long>, flagType: Int
    ): Observable<EmailFlagResultVo> {
        // Sends the flag change to the server; it emits no item and only completes or fails.
        val updateObservable =
            Observable.create<EmailFlagResultVo> {
                EmailApi.updateEmailFlags(
                    application,
                    EmailAccountInfo.readHost,
                    EmailAccountInfo.readPort,
                    EmailAccountInfo.mailId,
                    EmailAccountInfo.password,
                    folderReqName,
                    uIds,
                    flagType
                )
                it.onComplete()
            }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
        // Loads the stored messages of the folder with the given uids and sorts them into updates
        // and deletions according to flagType.
        val queryObservable =
            Observable.create<EmailFlagResultVo> {
                val emailFolderTypeBean =
                    EmailFolderTypeDaoCRUD.getInstance(application)
                        .getEmailFolderType(EmailAccountInfo.mailId, folderReqName)
                val emailDetail =
                    EmailDetailDaoCRUD.getInstance(application)
                        .getEmailDatas(EmailAccountInfo.mailId, folderReqName, uIds)
                val needDeleteEmaill = mutableListOf<EmailDetailBean>()
                val needUpdateEmaill = mutableListOf<EmailDetailBean>()
                emailDetail.forEach {
                    // Codes 5 and 12 both remove the message locally; any other unlisted code
                    // changes nothing, so the emitted result then has no beans.
                    when (flagType) {
                        //红色旗帜
                        1 -> {
                            it.redBanner = true
                            needUpdateEmaill.add(it)
                        }
                        //取消红色旗帜
                        2 -> {
                            it.redBanner = false
                            needUpdateEmaill.add(it)
                        }
                        //已读
                        3 -> {
                            it.alRead = true
                            needUpdateEmaill.add(it)
                        }
                        //未读
                        4 -> {
                            it.alRead = false
                            needUpdateEmaill.add(it)
                        }
                        5 -> {
                            needDeleteEmaill.add(it)
                        }
                        12 -> {
                            needDeleteEmaill.add(it)
                        }
                        else -> {
                        }
                    }
                }

                // Each flagType leads to one branch, so beans holds either the updated or the
                // deleted messages, never both.
                val emailFlagResultBean = EmailFlagResultVo()
                emailFlagResultBean.flagType = flagType
                //更新本地数据
                if (needUpdateEmaill.isNotEmpty()) {
                    EmailDetailDaoCRUD.getInstance(application).saveEmailDatas(needUpdateEmaill)
                    emailFlagResultBean.beans.addAll(needUpdateEmaill)
                }

                if (needDeleteEmaill.isNotEmpty()) {
                    EmailDetailDaoCRUD.getInstance(application).deleteEmailDatas(needDeleteEmaill)
                    //删除本地数据
                    emailFlagResultBean.beans.addAll(needDeleteEmaill)
                }
                it.onNext(emailFlagResultBean)
                it.onComplete()
            }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
        // concat subscribes to the server update only after the local change has completed, so the
        // UI sees the change before the server call; if the local step fails the server is never
        // updated, and a server failure arrives after the local change has already been saved.
        return Observable.concat(queryObservable, updateObservable)
    }

    /**
     * Used by the background folder refresh, which needs no result; the error consumer keeps a
     * failed refresh from going to RxJava's global error handler.
     */
    private object NoOpListConsumer : Consumer<List<EmailFolderTypeWrapBean>> {
        override fun accept(t: List<EmailFolderTypeWrapBean>) {}
    }

    private object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {}
    }
}
