/*
 * Runs the account-name check, drives the state view during the request and reports exactly one
 * callback to the view for each result.
 */
package com.rallato.clientapp.email.create.account

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle

class CreateQZDMailPresenterImpl(view: CreateQZDMailView, dataSource: CreateQZDMailDataSource) : BasePresenter<CreateQZDMailView, CreateQZDMailDataSource>(view, dataSource), CreateQZDMailPresenter {
    override fun verifyAccount(iStateView: StateViewApi, account: String) {
        // bindStateView ties the request to the given state view and the view. The subscription is
        // then disposed with the presenter's lifecycle.
        val disposable = mDataSource.verifyAccount(account).bindStateView(iStateView, view).subscribe({
            // A reply can arrive successfully yet still carry a non-zero code. Only code 0 counts
            // as verified, and it passes the data string on.
            if (it.code != 0) {
                view?.onVerifyError(it.code, it.msg())
            } else {
                view?.onAccountVerified(it.data)
            }
        }, {
            // ApiException keeps its own code and msg. Any other error becomes code -1 with its
            // message, or "" when there is none.
            if (it is ApiException) {
                view?.onVerifyError(it.code, it.msg)
            } else {
                view?.onVerifyError(-1, it.message ?: "")
            }
        })
        disposable.disposableWithLifecycle(lifecycle)
    }
}
