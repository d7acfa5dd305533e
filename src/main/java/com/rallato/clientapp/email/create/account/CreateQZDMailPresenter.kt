/*
 * Presenter contract for checking a mailbox name online, using a state view to reflect the
 * request.
 */
package com.rallato.clientapp.email.create.account

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface CreateQZDMailPresenter : Detachable, StateMarker {
    //联网验证账号名 是否 可用
    fun verifyAccount(iStateView: StateViewApi, account:String)
}
