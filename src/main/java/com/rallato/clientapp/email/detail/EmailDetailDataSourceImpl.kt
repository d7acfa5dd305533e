/*
 * Backs the email detail screen with four operations: load one message, change its flags, send
 * mail and download an attachment. Each method wraps blocking DAO or EmailApi calls in an RxJava
 * Observable that does nothing until subscribed, runs on a new thread and delivers on the Android
 * main thread. Account address, hosts, ports and password are read from EmailAccountInfo at
 * subscription time. Flag changes chain a server request and a local database update, so the local
 * step runs only after the server call completes.
 */
package com.rallato.clientapp.email.detail

import android.content.Context
import com.rallato.clientapp.email.common.bean.EmailDetailResultWrapBean
import com.rallato.clientapp.email.common.bean.EmailSendResultWrapBean
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailApi
import com.rallato.clientapp.email.utils.EmailSendResultCallback
import com.rallato.clientapp.email.utils.EmailTransitionUtils
import com.rallato.clientapp.vendor.utils.NetworkUtils
import com.rallato.clientapp.vendor.utils.OnProgressListener
import com.rallato.greendao.curd.EmailDetailDaoCRUD
import com.rallato.greendao.curd.EmailFolderTypeDaoCRUD
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * The application Context is kept to open the DAO singletons, check connectivity and pass to
 * EmailApi.
 */
class EmailDetailDataSourceImpl(val application: Context) : IBaseDataSourceImpl(), EmailDetailContract.DataSource {

    override fun getEmailDetail(
        folderReqName: String,
        uId: Long,
        mailType: String
    ): Observable<EmailDetailResultWrapBean> {
        return Observable.create(ObservableOnSubscribe<EmailDetailResultWrapBean> {
            // The cached record is looked up by account, uid and folder; it may be null when the
            // message was never stored.
            val emailDetailBean =
                EmailDetailDaoCRUD.getInstance(application).getEmailData(EmailAccountInfo.mailId, uId, folderReqName)

            var resultWrapBean: EmailDetailResultWrapBean

            // While offline, the local record is returned with code 0 even when it lacks detail or
            // does not exist, so subscribers cannot tell a missing message from a cached one by
            // code alone.
            if (emailDetailBean?.haveDetail == true || !NetworkUtils.isNetworkConnected(application)) {
                //有即抽取到的信息或者无网络时，返回本地数据
                resultWrapBean = EmailDetailResultWrapBean(emailDetailBean)
                resultWrapBean.code = 0
                it.onNext(resultWrapBean)
            } else {
                //读取网络数据并返回
                resultWrapBean = EmailApi.getEmailDetail(application, folderReqName, uId, true)
                // Codes other than 0 and 10004 are emitted unchanged and leave the database
                // untouched.
                when (resultWrapBean.code) {
                    0 -> {
                        //沿用本地已有记录的id，覆盖保存
                        if (null != emailDetailBean) {
                            resultWrapBean.data.id = emailDetailBean.id
                        }
                        EmailDetailDaoCRUD.getInstance(application).saveEmailData(resultWrapBean.data)
                    }
                    10004 -> {
                        //邮件不存在，需要删除
                        if (null != emailDetailBean) {
                            resultWrapBean.data.id = emailDetailBean.id
                            // When a local record exists, subscribers receive the stored bean
                            // instead of the server's data, and that stored row is what gets
                            // deleted. Without a local record, the server's data object is passed
                            // to the delete.
                            resultWrapBean.data = emailDetailBean
                        }
                        EmailDetailDaoCRUD.getInstance(application).deleteEmailData(resultWrapBean.data)
                    }
                }

                it.onNext(resultWrapBean)
            }

            // Exactly one onNext is followed by completion; an exception thrown above reaches
            // subscribers through onError instead.
            it.onComplete()

        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun reqResetMailFlagData(
        folderReqName: String,
        mailId: String,
        uId: Long,
        flagType: Int
    ): Observable<EmailFlagResultVo> {
        // The API and DAO take uid lists, so the single uid is wrapped in a one-element list.
        val uids = ArrayList<Long>()
        uids.add(uId)

        val observableWithNet = Observable.create(ObservableOnSubscribe<EmailFlagResultVo> {
            // The server's reply is discarded and this observable emits no items. An exception
            // here ends the concat with an error, so the local update below never runs.
            EmailApi.updateEmailFlags(
                application,
                EmailAccountInfo.readHost,
                EmailAccountInfo.readPort,
                EmailAccountInfo.mailId,
                EmailAccountInfo.password,
                folderReqName,
                uids,
                flagType
            )
            it.onComplete()
        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

        //本地处理
        val observableLocal = Observable.create(ObservableOnSubscribe<EmailFlagResultVo> {
            EmailFolderTypeDaoCRUD.getInstance(application).getEmailFolderType(EmailAccountInfo.mailId, folderReqName)
            // Only rows that are already stored locally are updated. If the uid is not cached,
            // nothing is saved and an empty result is emitted.
            val emails = EmailDetailDaoCRUD.getInstance(application)
                .getEmailDatas(EmailAccountInfo.mailId, folderReqName, uids)

            val emaildatas = ArrayList<EmailDetailBean>()
            val deleteEmailDatas = ArrayList<EmailDetailBean>()
            for (emailBean in emails) {
                // Flag types 1 and 2 set or clear the red banner, 3 and 4 set read or unread, and
                // 5 deletes. Any other value fills neither list, so a result with no beans is
                // emitted.
                when (flagType) {
                    1 -> {
                        //有红标
                        emailBean.redBanner = true
                        emaildatas.add(emailBean)
                    }

                    2 -> {
                        //无红标
                        emailBean.redBanner = false
                        emaildatas.add(emailBean)
                    }

                    3 -> {
                        //已读
                        emailBean.alRead = true
                        emaildatas.add(emailBean)
                    }

                    4 -> {
                        //未读
                        emailBean.alRead = false
                        emaildatas.add(emailBean)
                    }

                    5 -> {
                        //删除（不保存到本地）
                        deleteEmailDatas.add(emailBean)
                    }
                }
            }

            val resultVo = EmailFlagResultVo()
            resultVo.flagType = flagType
            // For example, flagType 3 with a cached uid 42 sets alRead to true on that bean, saves
            // it and returns it in beans.
            if (!emaildatas.isEmpty()) {
                EmailDetailDaoCRUD.getInstance(application).saveEmailDatas(emaildatas)
                resultVo.beans.addAll(emaildatas)
            }

            if (!deleteEmailDatas.isEmpty()) {
                EmailDetailDaoCRUD.getInstance(application).deleteEmailDatas(deleteEmailDatas)
                // Deleted beans are still reported in beans, so subscribers can tell from flagType
                // which rows to remove.
                resultVo.beans.addAll(deleteEmailDatas)
            }
            it.onNext(resultVo)
            it.onComplete()
        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

        // Concat subscribes to the local step only after the network step completes. The only item
        // subscribers see is the local result.
        return Observable.concat(observableWithNet, observableLocal)
    }

    override fun reqSendEmail(
        subject: String?,
        content: String?,
        mailTo: String,
        mailCc: String?,
        mailBcc: String?,
        folderReqName: String?,
        cidBeans: List<EmailEnclosureBean>?
    ): Observable<EmailSendResultWrapBean> {
        return Observable.create(ObservableOnSubscribe<EmailSendResultWrapBean> {
            // Emission and completion are driven by the callback rather than by this call
            // returning. If the callback never fires, the observable never completes.
            EmailApi.sendEmail(
                EmailAccountInfo.readHost,
                EmailAccountInfo.readPort,
                EmailAccountInfo.sendHost,
                EmailAccountInfo.sendPort,
                EmailAccountInfo.mailId,
                EmailAccountInfo.password,
                mailTo,
                mailCc,
                mailBcc,
                content,
                subject,
                null,
                cidBeans = cidBeans,
                callback = object : EmailSendResultCallback {
                    override fun onSendResult(wrapBean: EmailSendResultWrapBean) {
                        // Recipients are saved in every callback before the result is forwarded,
                        // regardless of what wrapBean reports.
                        EmailTransitionUtils.saveContractAccounts(
                            application,
                            mailTo,
                            mailCc,
                            mailBcc
                        )
                        it.onNext(wrapBean)
                        it.onComplete()
                    }
                })
        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //下载附件
    override fun downloadEnclosure(
        folderReqName: String,
        uid: Long,
        fileName: String,
        size: Int,
        onProgressListener: OnProgressListener
    ): Observable<Triple<String?, String?, Int>> {
        return Observable.create(ObservableOnSubscribe<Triple<String?, String?, Int>> {
            // A null download result emits nothing, so subscribers get completion without a value
            // and must handle that case.
            EmailApi.downloadEnclosure(
                application,
                folderReqName,
                uid,
                fileName,
                size,
                onProgressListener
            )?.let { result ->
                it.onNext(result)
            }

            it.onComplete()
        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
