/*
 * Posts a JSON request for a user's brief details and hands the decoded result to a callback view.
 * Company and identifier values go into the request map only when they are non-null. The reply is
 * converted to a wrapper bean and bound to the given state view. Its subscription is added to a
 * shared composite, so the owner can dispose all pending requests at once.
 */
package com.rallato.clientapp.org.userdetail.presenter

import android.annotation.SuppressLint
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.org.userdetail.bean.UserSimpleInfo
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.ICommonFunContract
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap

/**
 * 获取用户简要信息的 presenter
 */
class UserSimpleDetailPresenter {

    /**
     * Created lazily on first use; each request adds its subscription here.
     */
    val mCompositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    interface ISimpleDetailView {
        fun onSuccess(userSimpleInfo: UserSimpleInfo?)
        fun onError(msg: String)
    }

    @SuppressLint("CheckResult")
    fun postUserSimpleDetail(companyId: String?, identifier: String?, stateView: IStateView, commonFunView: ICommonFunContract.View, iview: ISimpleDetailView?) {
        val param = HashMap<String, String>()
        companyId?.apply {
            param["companyId"] = companyId
        }
        identifier?.apply {
            param["identifier"] = identifier
        }
        api().postJson("/qzd-bff-app/qzd/v1/unite/userinfo/getUserSimpleInfo", param)
                .convertTo(UserSimpleInfo.UserSimpleInfoWrapperBean::class.java)
                .bindStateView(stateView, commonFunView)
                .subscribe({
                    iview?.onSuccess(it.data)
                }, {
                    // Only ApiException failures call onError with their message; errors of other
                    // types reach no callback.
                    if (it is ApiException) {
                        iview?.onError(it.msg)
                    }
                })
                .add2Composite(mCompositeDisposable)
    }
}
