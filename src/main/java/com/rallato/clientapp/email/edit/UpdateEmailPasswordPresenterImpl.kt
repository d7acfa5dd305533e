/*
 * Runs the two requests of the mail password screen and reports their results to
 * UpdateEmailPasswordView. The password update passes its string result to onPasswordUpdated. The
 * add-account path chains add, then init, as the add-account presenter does, and reports through
 * showEmailInitData, showError and showToast. Both chains are bound to the caller's state view,
 * and their subscriptions are stored in mCompositeDisposable.
 */
package com.rallato.clientapp.email.edit

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.Observable

/**
 * 邮箱修改密码的presenter
 */
class UpdateEmailPasswordPresenterImpl(view: UpdateEmailPasswordView, dataSource: UpdateEmailPasswordDataSource) :
    IBasePresenterImpl<UpdateEmailPasswordView, UpdateEmailPasswordDataSource>(view, dataSource), UpdateEmailPasswordPresenter {

    override fun postUpdatePassword(
        stateView: IStateView,
        codeId: String,
        qzdAccount: String,
        md5Password: String,
        md5IdfSign: String
    ) {
        // Arguments are passed by position in the order reqUpdatePassword declares them, so
        // codeId, qzdAccount, md5Password and md5IdfSign map onto mailAccount, userAccount,
        // userPassword and deviceID.
        mDataSource.reqUpdatePassword(codeId, qzdAccount, md5Password, md5IdfSign)
            .bindStateView(stateView, mView)
            .subscribe({
                mView?.onPasswordUpdated(it.data)
            }, {
                // 忽略错误
            })
            .add2Composite(mCompositeDisposable)
    }

    override fun postAddAccount(stateView: StateViewPopup, mailId: String, password: String) {

        // Set before the chain is bound, so the popup's toast is off while the subscriber below
        // shows its own messages.
        stateView.setShowToast(false)
        mDataSource.reqAddAccount(mailId, password).flatMap {
            // A failed add skips reqInitEmail. Its code and message are moved into an init bean,
            // so the subscriber sees one response type.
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
                mView?.showEmailInitData(it.data)
            } else {
                when (it.code) {
                    10002 -> {
                        mView?.showError(it.msg(), it.code)
                    }
                    else -> {
                        if (it.data.folderDatas.size > 0 && it.data.messageDatas.size == 0) {
                            //如果文件夹不为空，并且邮件列表为空，就提示用户,初始化失败，请去设置
                            mView?.showError("如果账号密码或者授权码正确仍提示验证失败，请前往设置", 10003)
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
                mView?.showError(it.msg, it.code)
            } else {
                //其他异常
                mView?.showToast(it.toString())
            }
        }).add2Composite(mCompositeDisposable)
    }
}
