package com.rallato.clientapp.email.create.account

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle

class CreateQZDMailPresenterImpl(view: CreateQZDMailView, dataSource: CreateQZDMailDataSource) : BasePresenter<CreateQZDMailView, CreateQZDMailDataSource>(view, dataSource), CreateQZDMailPresenter {
    override fun verifyAccount(iStateView: StateViewApi, account: String) {
        val disposable = mDataSource.verifyAccount(account).bindStateView(iStateView, getView()).subscribe({
            // A delivered response is still an error unless its code is 0, so both paths end in
            // onVerifyError.
            if (it.getCode() != 0) {
                getView()?.onVerifyError(it.getCode(), it.msg())
            } else {
                getView()?.onAccountVerified(it.getData())
            }
        }, {
            if (it is ApiException) {
                getView()?.onVerifyError(it.getCode(), it.getMsg())
            } else {
                // Non-API failures use code -1 and an empty message when none exists.
                getView()?.onVerifyError(-1, it.message ?: "")
            }
        })
        // Tied to the lifecycle so a late reply is dropped instead of reaching a destroyed view.
        disposable.disposableWithLifecycle(getLifecycle())
    }
}
