/*
 * Implements the search contract on local databases: search keywords are saved, listed and cleared
 * by search type and user id, and mail is searched in the current account's folders. Each method
 * wraps one blocking DAO call in Observable.create, runs it on a new thread and delivers the
 * single result on the Android main thread before completing. Nothing runs until a caller
 * subscribes, and each subscription repeats the database work.
 */
package com.rallato.clientapp.email.search

import android.app.Application
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailListUtils
import com.rallato.greendao.curd.EmailDetailDaoCRUD
import com.rallato.greendao.curd.SearchItemBeanDaoCRUD
import com.rallato.greendao.email.EmailDetailBean
import com.rallato.greendao.history.SearchItem
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EmailSearchDataSourceImpl(val application: Application) : IBaseDataSourceImpl(), EmailSearchContract.DataSource {

    /**
     * Created on first use, which can happen on a worker thread inside getSearchHistory or
     * deleteSearchHistory; its user id scopes the history that is read and deleted.
     */
    val loginHelper: IBaseHelperProvide by lazy { IBaseHelperProvide.getInstance() }

    override fun saveSearchHistory(item: SearchItem): Observable<Boolean> {
        return Observable.create<Boolean> {
            SearchItemBeanDaoCRUD.getInstance(application).addSearchHistory(item)
            // True is emitted whenever the DAO call returns; an exception thrown by the DAO
            // reaches subscribers through onError instead.
            it.onNext(true)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }


    override fun getSearchHistory(searchType: Int): Observable<MutableList<SearchItem>> {
        return Observable.create<MutableList<SearchItem>> {
            it.onNext(SearchItemBeanDaoCRUD.getInstance(application).searchHistory(searchType, loginHelper.getUserId()))
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }


    override fun deleteSearchHistory(searchType: Int): Observable<Boolean> {
        return Observable.create<Boolean> {
            SearchItemBeanDaoCRUD.getInstance(application).deleteAll(searchType, loginHelper.getUserId())
            it.onNext(true)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun searchMailMessages(folderName: String, searchKey: String): Observable<List<EmailDetailBean>> {
        return Observable.create<List<EmailDetailBean>> {
            // The literal folder name "red_star" selects searchRedStarEmailBeans, which receives
            // only the account id and key and no folder. Drafts and sent folders of the account go
            // to searchDraftEmailBeans, and every other folder name goes to searchEmailBeans.
            val searchMailMessages: List<EmailDetailBean> = if (folderName == "red_star") {
                EmailDetailDaoCRUD.getInstance(application).searchRedStarEmailBeans(EmailAccountInfo.mailId, searchKey)
            } else {
                //草稿箱
                if (EmailListUtils.isDraftFolder(application, EmailAccountInfo.mailId, folderName)
                        || EmailListUtils.isSentFolder(application, EmailAccountInfo.mailId, folderName)) {
                    // Drafts and sent mails (the account's own) are searched by recipient.
                    EmailDetailDaoCRUD.getInstance(application).searchDraftEmailBeans(EmailAccountInfo.mailId, folderName, searchKey)
                } else {
                    EmailDetailDaoCRUD.getInstance(application).searchEmailBeans(EmailAccountInfo.mailId, folderName, searchKey)
                }
            }
            it.onNext(searchMailMessages)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
