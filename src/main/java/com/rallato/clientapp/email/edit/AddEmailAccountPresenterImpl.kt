/*
 * Adds a mail account and then initializes it as one request chain, and sends the outcome to the
 * add-account view. The add response decides whether the init request runs. A failed add is
 * repackaged as an init-shaped bean, so a single subscriber handles both outcomes. The chain is
 * bound to the given state popup, and its subscription is kept in the presenter's composite
 * disposable.
 */
package com.rallato.clientapp.email.edit

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.Observable

/**
 * 添加邮箱账号的presenter
 */
class AddEmailAccountPresenterImpl(view: AddEmailAccountContract.View, dataSource: AddEmailAccountContract.DataSource) :
    IBasePresenterImpl<AddEmailAccountContract.View, AddEmailAccountContract.DataSource>(view, dataSource),
    AddEmailAccountContract.Presenter {

    override fun showStateView(stateView: StateViewPopup, mailId: String, password: String) {

        stateView.setShowToast(false)
        //首先先添加一个账号
        mDataSource.reqAddAccount(mailId, password).flatMap {
            // Only code 0 goes on to reqInitEmail. Any other code, for example 5 with its message,
            // becomes one EmailInitDataWrapBean that carries code 5 and that message, emitted once
            // by fromArray.
            return@flatMap if (it.code == 0) {
                //如果没有异常，直接 执行初始化的请求
                mDataSource.reqInitEmail(mailId, password)
            } else {
                //添加的时候就失败了，把错误信息传下去
                val bean = EmailInitDataWrapBean(EmailInitDataVo())
                bean.code = it.code
                bean.msg = it.msg()
                Observable.fromArray(bean)
            }
        }.bindStateView(stateView, mView).subscribe({
            if (it.code == 0) {
                //初始化成功
                mView?.showInitData(it.data)
            } else {
                when (it.code) {
                    10002 -> {
                        mView?.showErrorCode(it.msg(), it.code)
                    }
                    else -> {
                        // For a non-zero code other than 10002, the fixed settings prompt is shown
                        // under code 10003 when folders came back but no messages; otherwise a
                        // toast shows the response message.
                        if (it.data.folderDatas.size > 0 && it.data.messageDatas.size == 0) {
                            //如果文件夹不为空，并且邮件列表为空，就提示用户,初始化失败，请去设置
                            mView?.showErrorCode("如果账号密码或者授权码正确仍提示验证失败，请前往设置", 10003)
                        } else {
                            mView?.showToast(it.msg())
                        }
                    }
                }
            }

        }, {
            //错误信息提示
            if (it is ApiException) {
                //请求异常
                mView?.showErrorCode(it.msg, it.code)
            } else {
                //其他异常
                mView?.showToast(it.toString())
            }
        }).add2Composite(mCompositeDisposable)
    }
}
