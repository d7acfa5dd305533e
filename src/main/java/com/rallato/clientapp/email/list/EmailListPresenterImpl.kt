/*
 * Drives an email list screen by subscribing to data-source Observables and turning each result
 * into calls on a nullable view, so a detached view simply drops updates. Raw beans are wrapped in
 * view beans before being shown, and every subscription is registered in mCompositeDisposable
 * through add2Composite. Several methods chain two steps with flatMap: a local load is shown
 * first, then a network query whose result reaches showDetailList or showMoreList. Results carry a
 * code: 0 means data, 10000 only hides loading, and any other code yields an empty list or an
 * error message.
 */
package com.rallato.clientapp.email.list

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.email.common.bean.EmailAccountWrapBean
import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.common.bean.EmailListDetailDataWrapBean
import com.rallato.clientapp.email.detail.bean.EmailDetailWarpBean
import com.rallato.clientapp.email.event.bean.QEmailChangeInfo
import com.rallato.clientapp.email.observable.ConsumerObserver
import com.rallato.clientapp.email.event.work.QEmailDetailWorkFactory
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.clientapp.email.list.bean.EmailFolderTypeWrapBean
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.greendao.email.EmailAccountBean
import com.rallato.greendao.email.EmailDetailBean
import com.rallato.greendao.email.EmailFolderTypeBean
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.helper.rx.RxProcessException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * Keeps no state of its own; the view and data source go to the base presenter and are read back
 * as mView and mDataSource.
 */
class EmailListPresenterImpl(view: EmailListContract.View, dataSource: EmailListContract.DataSource) :
    IBasePresenterImpl<EmailListContract.View, EmailListContract.DataSource>(view, dataSource),
    EmailListContract.Presenter {

    override fun postInboxUnreadNum(folderReqName: String) {
        // The unread count goes straight to showProgress; the error consumer is empty, so a failed
        // count leaves the view as it was.
        add2Composite(mDataSource.queryUnreadCount(folderReqName).subscribe(Consumer {
            mView?.showProgress(it)
        }, Consumer<Throwable> {
        }), mCompositeDisposable)
    }

    /**
     * 加载本地数据(账号数据，文件夹数据，邮件数据)
     */
    override fun postInitLocal(iStateView: IStateView) {
        // Shows accounts, then folders, then messages, each converted into its wrap bean; a null
        // result shows nothing and errors are only logged.
        add2Composite(mDataSource.queryInitInfo()
            .subscribe(Consumer<EmailInitDataVo> {
                if (it != null) {
                    val accountWrapBeans = mutableListOf<EmailAccountWrapBean>()
                    it.accountBeans.forEach { bean -> accountWrapBeans.add(EmailAccountWrapBean(bean)) }
                    mView?.showAccounts(accountWrapBeans)
                    val emailFolderTypeWrapBeans = mutableListOf<EmailFolderTypeWrapBean>()
                    it.folderDatas.forEach { bean -> emailFolderTypeWrapBeans.add(EmailFolderTypeWrapBean(bean)) }
                    mView?.showFolderTypes(emailFolderTypeWrapBeans)
                    val emailDetailWarpBeans = mutableListOf<EmailDetailWarpBean>()
                    it.messageDatas.forEach { bean -> emailDetailWarpBeans.add(EmailDetailWarpBean(bean)) }
                    mView?.showRefreshList(emailDetailWarpBeans)
                }
            }, Consumer<Throwable> {
                LoggerUtil.logger.log("postInitLocal-throwable", it.message.toString())
            }), mCompositeDisposable)
    }

    override fun initDataChangeListener() {
        // Without a logged-in user no change listener is subscribed at all.
        if (!IBaseHelperProvide.getInstance().isLoggedIn()) {
            return
        }
        // subscribeWith returns the ConsumerObserver itself, which is what lets it be added to the
        // composite; each change info pushes its bean to showDetail.
        add2Composite(mDataSource.queryEmailSummary().subscribeWith(ConsumerObserver(Consumer<QEmailChangeInfo> {
            mView?.showDetail(it.getBean())
        }, Consumer<Throwable> {
        })), mCompositeDisposable)
    }

    override fun getEmailDetail(folderReqName: String, uId: Long) {
        // Only enqueues work; no Observable is created, so nothing is added to the composite here.
        QEmailDetailWorkFactory.enqueueEmailInfo(uId, folderReqName)
    }

    override fun postLoadFileTypeListData(bean: EmailFolderTypeBean, iStateView: IStateView) {
        // Loads local mail with Long.MAX_VALUE as the uid argument, shows it at once, then swaps
        // to the network query for the same folder.
        val observable =
            mDataSource.loadListDetail(bean.folderReqName, Long.MAX_VALUE).flatMap { detail ->
                if (detail.code == 0) {
                    val emailDetailWarpBeans = mutableListOf<EmailDetailWarpBean>()
                    detail.data.forEach { b -> emailDetailWarpBeans.add(EmailDetailWarpBean(b)) }
                    // For the "red_star" folder the local list is not shown as a refresh; it
                    // reaches showDetailList through the subscriber instead.
                    if (bean.folderReqName != "red_star") {
                        mView?.showRefreshList(emailDetailWarpBeans)
                    }
                }

                if (bean.folderReqName != "red_star") {
                    mDataSource.queryListDetail(bean.folderReqName)
                } else {
                    // "red_star" makes no network query: the local result itself, whatever its
                    // code, is passed on. For example, three local starred mails with code 0 end
                    // up as a three-item showDetailList.
                    Observable.fromArray(detail)
                }
            }
        val disposable =
            bindStateView(observable, iStateView, mView).subscribe(Consumer<EmailListDetailDataWrapBean> { detail ->
                when (detail.code) {
                    0 -> {
                        val emailDetailWarpBeans = mutableListOf<EmailDetailWarpBean>()
                        detail.data.forEach { b -> emailDetailWarpBeans.add(EmailDetailWarpBean(b)) }
                        mView?.showDetailList(emailDetailWarpBeans)
                    }
                    // Code 10000 only ends loading and leaves the list unchanged. Every other
                    // non-zero code adds no mail to the list.
                    10000 -> {
                        mView?.hideLoading()
                    }
                    else -> {
                        mView?.showDetailList(listOf())
                    }
                }
            }, Consumer<Throwable> {
                LoggerUtil.logger.log("postLoadFileTypeListData-throwable", it.message.toString())
            })

        add2Composite(disposable, mCompositeDisposable)
    }

    /**
     * 同步网络数据
     */
    override fun postSyncNetworkData(folderReqName: String, iStateView: IStateView) {
        // Network query only; unlike the folder load above, a thrown error also reaches showError
        // with code -1.
        val disposable = bindStateView(mDataSource.queryListDetail(folderReqName), iStateView, mView)
            .subscribe(Consumer<EmailListDetailDataWrapBean> { detail ->
                when (detail.code) {
                    0 -> {
                        val emailDetailWarpBeans = mutableListOf<EmailDetailWarpBean>()
                        detail.data.forEach { b -> emailDetailWarpBeans.add(EmailDetailWarpBean(b)) }
                        mView?.showDetailList(emailDetailWarpBeans)
                    }
                    10000 -> {
                        mView?.hideLoading()
                    }
                    else -> {
                        mView?.showDetailList(listOf())
                    }
                }
            }, Consumer<Throwable> {
                mView?.showError(-1, it.message.toString())
                LoggerUtil.logger.log("postSyncNetworkData-throwable", it.message.toString())
            })
        add2Composite(disposable, mCompositeDisposable)
    }

    override fun postLoadListData(folderReqName: String, uId: Long, iStateView: IStateView) {
        val observable =
            mDataSource.loadListDetail(folderReqName, uId).flatMap { detail ->
                //忽略第一封邮件
                if (detail.code == 0) {
                    // Checks whether every mail shares one sendDate, using -1 as "nothing seen
                    // yet". Dates [5,5,5] keep isSame true, [5,7] set it false, and an empty list
                    // keeps it true.
                    var isSame = true
                    var tmepValue: Long = -1
                    detail.data.forEach { bean ->
                        if (tmepValue == -1L) {
                            tmepValue = bean.sendDate
                        } else {
                            if (tmepValue != bean.sendDate) {
                                isSame = false
                            }
                        }
                    }

                    //发件时间都相同或少于两封时，非星标文件夹改为请求更多数据
                    if (detail.data.size < 2 || isSame) {
                        if (folderReqName != "red_star") {
                            mDataSource.loadListDetailMore(folderReqName, uId)
                        } else {
                            // Drops leading mails whose uid equals uId until the first mail with a
                            // null or different uid, then keeps everything after it. With uId 9
                            // and uids [9,9,8,9] the result is [8,9].
                            val emailDetailBeans = arrayListOf<EmailDetailBean>()
                            var isTag = false
                            for (temp in detail.data) {
                                if (!isTag) {
                                    if (temp.uid == null || uId != temp.uid) {
                                        emailDetailBeans.add(temp)
                                        isTag = true
                                    }
                                } else {
                                    emailDetailBeans.add(temp)
                                }

                            }
                            // Replaces the list inside the same detail object, so the subscriber
                            // sees the filtered mails.
                            detail.data = emailDetailBeans
                            Observable.fromArray(detail)
                        }
                    } else {
                        // Same filtering as the "red_star" branch with the flag inverted: matching
                        // leading uids are skipped and the rest kept.
                        val emailDetailBeans = arrayListOf<EmailDetailBean>()
                        var isTag = true
                        for (temp in detail.data) {
                            if (!isTag) {
                                emailDetailBeans.add(temp)
                            } else {
                                if (temp.uid == null || uId != temp.uid) {
                                    emailDetailBeans.add(temp)
                                    isTag = false
                                }
                            }
                        }
                        detail.data = emailDetailBeans
                        Observable.fromArray(detail)
                    }
                } else {
                    // A non-zero code skips all filtering and goes straight to the subscriber's
                    // code handling.
                    Observable.fromArray(detail)
                }
            }
        val disposable =
            bindStateView(observable, iStateView, mView).subscribe(Consumer<EmailListDetailDataWrapBean> { detail ->
                when (detail.code) {
                    0 -> {
                        // Sorts detail.data in place, newest first, before wrapping; send dates
                        // [3,9,5] become [9,5,3].
                        detail.data.sortWith(compareByDescending<EmailDetailBean> { it.sendDate })
                        val emailDetailWarpBeans = mutableListOf<EmailDetailWarpBean>()
                        detail.data.forEach { b -> emailDetailWarpBeans.add(EmailDetailWarpBean(b)) }
                        mView?.showMoreList(emailDetailWarpBeans)
                    }
                    10000 -> {
                        mView?.hideLoading()
                    }
                    else -> {
                        // A failed page shows both an error state and a toast, whereas the refresh
                        // methods show an empty list instead.
                        mView?.showError(-1, "加载失败")
                        mView?.showToast("加载失败")
                    }
                }
            }, Consumer<Throwable> {
                mView?.showError(-1, it.message.toString())
                LoggerUtil.logger.log("postLoadListData-throwable", it.message.toString())
            })

        add2Composite(disposable, mCompositeDisposable)
    }

    override fun postInit(iStateView: IStateView) {
        // Accounts are looked up for the current user id; only a non-empty account list leads on
        // to the init data query.
        val observable =
            mDataSource.queryAccounts(IBaseHelperProvide.getInstance().getUserId()).flatMap { accountWrapBeans ->
                if (accountWrapBeans.isEmpty()) {
                    mView?.showEmpty()
                    // With no accounts the empty view is shown and the chain ends with
                    // RxProcessException(1) rather than querying init data.
                    Observable.error<EmailInitDataWrapBean>(RxProcessException(1))
                } else {
                    mView?.showAccounts(accountWrapBeans)
                    mDataSource.queryInitData()
                }
            }
        val disposable =
            bindStateView(observable, iStateView, mView).subscribe(Consumer<EmailInitDataWrapBean> { detail ->
                if (detail.code == 0) {
                    mView?.showRefreshList(detail.data.messageDatas.map { bean ->
                        EmailDetailWarpBean(
                            bean
                        )
                    })
                    mView?.showFolderTypes(detail.data.folderDatas.map { bean ->
                        EmailFolderTypeWrapBean(
                            bean
                        )
                    })
                    // Picks the first folder whose view name equals the inbox label and calls
                    // queryDetailList with its request name; when no folder matches, no call is
                    // made.
                    detail.data.folderDatas.firstOrNull {
                        it.folderViewName == "收件箱"
                    }?.apply {
                        mDataSource.queryDetailList(this.folderReqName)
                    }
                }
            }, Consumer<Throwable> {
                // Errors here include the RxProcessException raised for an account list with no
                // entries, if it reaches this consumer.
                mView?.showError(-1, it.message.toString())
                LoggerUtil.logger.log("postInit-throwable", it.message.toString())
            })
        add2Composite(disposable, mCompositeDisposable)
    }

    override fun postChangeEmailAccount(bean: EmailAccountBean, iStateView: IStateView) {
        val observable =
            mDataSource.queryFolderTypes(bean.mailId, mCompositeDisposable).flatMap { emailFolderTypeWrapBeans ->
                emailFolderTypeWrapBeans.forEach {
                    if (it.typeBean.folderViewName == "收件箱") {
                        it.typeBean.isSelect = true
                    }
                }
                mView?.showFolderTypes(emailFolderTypeWrapBeans)
                // The local and network loads use the fixed request name "INBOX", independent of
                // which folder was marked.
                mDataSource.loadListDetail("INBOX", Long.MAX_VALUE)
            }.flatMap { detail ->
                if (detail.code != 0) {
                    mView?.showToast("加载失败")
                } else {
                    val emailDetailWarpBeans = mutableListOf<EmailDetailWarpBean>()
                    detail.data.forEach { b -> emailDetailWarpBeans.add(EmailDetailWarpBean(b)) }
                    mView?.showRefreshList(emailDetailWarpBeans)
                }
                mDataSource.queryListDetail("INBOX")
            }
        val disposable =
            bindStateView(observable, iStateView, mView).subscribe(Consumer<EmailListDetailDataWrapBean> { detail ->
                when (detail.code) {
                    0 -> {
                        val emailDetailWarpBeans = mutableListOf<EmailDetailWarpBean>()
                        detail.data.forEach { b -> emailDetailWarpBeans.add(EmailDetailWarpBean(b)) }
                        mView?.showDetailList(emailDetailWarpBeans)
                    }
                    10000 -> {
                        mView?.hideLoading()
                    }
                    else -> {
                        mView?.showDetailList(listOf())
                    }
                }
            }, Consumer<Throwable> {
                // Any error adds no mail to the list.
                mView?.showDetailList(listOf())
            })
        add2Composite(disposable, mCompositeDisposable)
    }

    /**
     * 邮件标记
     */
    override fun postResetMailFlag(
        folderReqName: String,
        mailId: String,
        uIds: List<Long>,
        flagType: Int,
        iStateView: IStateView
    ) {
        // The flag update result goes directly to showFlagResult, while errors are only logged and
        // leave the view unchanged.
        add2Composite(
            bindStateView(mDataSource.updateFlags(folderReqName, mailId, uIds, flagType), iStateView, mView)
                .subscribe(Consumer<EmailFlagResultVo> {
                    mView?.showFlagResult(it)
                }, Consumer<Throwable> {
                    LoggerUtil.logger.log("postResetMailFlag-throwable", it.message.toString())
                }), mCompositeDisposable
        )
    }

    companion object
}
