/*
 * Runs the add-account requests against the mail server on a new thread and delivers each result
 * on the main thread. Both requests look up server settings by mailId and emit exactly one result,
 * whatever its code, then complete. reqInitEmail fetches the mailbox's folders and messages, and
 * only when the server returns code 0 does it store the account as the selected one and save the
 * data locally. reqAddAccount checks the credentials, then marks an address already stored for the
 * current identifier and company as a duplicate.
 */
package com.rallato.clientapp.email.edit

import android.app.Application
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailApi
import com.rallato.clientapp.email.utils.EmailCommonBooleanWrapBean
import com.rallato.clientapp.email.utils.getEmailServiceConfigBean
import com.rallato.greendao.curd.EmailAccountDaoCRUD
import com.rallato.greendao.curd.EmailDetailDaoCRUD
import com.rallato.greendao.curd.EmailFolderTypeDaoCRUD
import com.rallato.greendao.email.EmailAccountBean
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddEmailAccountDataSourceImpl(val application: Application) : IBaseDataSourceImpl(), AddEmailAccountContract.DataSource {
    /**
     * Lazy, so the provider is fetched only when a request first needs the identifier or company
     * id.
     */
    private val loginRouterProvide by lazy { IBaseHelperProvide.getInstance() }
    override fun reqInitEmail(mailId: String, password: String): Observable<EmailInitDataWrapBean> {
        return Observable.create<EmailInitDataWrapBean> {
            val config = getEmailServiceConfigBean(application, mailId)

            // readPort is parsed with toInt(); a non-numeric port throws inside Observable.create,
            // which reaches the subscriber as onError rather than as a result.
            val initInfo: EmailInitDataWrapBean = EmailApi.fetchInitData(application,
                    config.readHost,
                    config.readPort.toInt(),
                    mailId,
                    password
            )
            //初始化成功数据就本地化
            if (initInfo.code == 0) {
                val emailAccount = EmailAccountBean()
                val identifier = loginRouterProvide.getIdentifier()
                val companyId = loginRouterProvide.getCompanyId()
                emailAccount.run {
                    this.mailId = mailId
                    this.password = password
                    this.identifier = identifier
                    this.companyId = companyId
                    isSelect = true
                    // The database row is saved from the raw values, while the filled-in bean with
                    // isSelect set is what goes to EmailAccountInfo.
                    EmailAccountDaoCRUD.getInstance(application).saveEmailAccount(identifier, companyId, mailId, password)
                    EmailAccountInfo.setEmailAccount(application, this)
                }
                //保存文件夹
                if (initInfo.data.folderDatas.isNotEmpty()) {
                    EmailFolderTypeDaoCRUD.getInstance(application).saveEmailFolderType(initInfo.data.folderDatas)
                }
                //保存邮件
                if (initInfo.data.messageDatas.isNotEmpty()) {
                    EmailDetailDaoCRUD.getInstance(application).saveEmailDatas(initInfo.data.messageDatas)
                }
            }
            // Emitted even when code is non-zero, so callers must check code themselves; nothing
            // was stored in that case.
            it.onNext(initInfo)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun reqAddAccount(mailId: String, password: String): Observable<EmailCommonBooleanWrapBean> {
        return Observable.create<EmailCommonBooleanWrapBean> {
            val config = getEmailServiceConfigBean(application, mailId)
            val checkBack = EmailApi.checkServer(
                    config.readHost,
                    config.readPort.toInt(),
                    mailId,
                    password)
            //再次检查本地有没有重复的邮箱
            if (checkBack.code == 0) {
                // Only reached after the server check succeeds, and it compares only against
                // accounts stored under the current identifier and company.
                val dbList = EmailAccountDaoCRUD.getInstance(application)
                        .getEmailAccount(loginRouterProvide.getIdentifier(), loginRouterProvide.getCompanyId())
                // Inside the loop, it is the stored bean and hides the emitter; after the loop, it
                // is the emitter again. The comparison ignores case, so a stored Abc and an
                // entered aBC both lower to abc and count as a match.
                for (it in dbList) {
                    if (it.mailId.toLowerCase() == mailId.toLowerCase()) {
                        // 直接赋值 本地已存在的账号
                        checkBack.code = 10002
                        // One match is enough, so the rest of the list is not scanned.
                        break
                    }
                }
            }
            it.onNext(checkBack)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
