/*
 * Presenter contract for the screen: it receives the mail id and password the user submits and can
 * show messages.
 */
package com.rallato.clientapp.email.create.password

import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface CreateQZDMailPasswordPresenter: PresenterOwner<CreateQZDMailPasswordView>, MessageView {
    fun submitMailId(mailId: String)

    /**
     * 提交密码
     */
    fun submitPassword(password: String)
}
