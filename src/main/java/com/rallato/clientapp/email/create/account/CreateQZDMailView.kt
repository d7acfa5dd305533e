/*
 * View callbacks for the name check, carrying either an error code and message or the verified
 * data string.
 */
package com.rallato.clientapp.email.create.account

import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface CreateQZDMailView : PresenterOwner<CreateQZDMailPresenter>,MessageView {
    open fun onVerifyError(code:Int,msg:String)
    open fun onAccountVerified(data:String)
}
