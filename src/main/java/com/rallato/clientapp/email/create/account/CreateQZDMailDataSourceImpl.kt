/*
 * Validates an account name by posting it as JSON field "qzdAccount" to the validAccount endpoint,
 * then converts the reply into EmailCommonStringWrapBean. Result codes are not inspected here; the
 * presenter handles that.
 */
package com.rallato.clientapp.email.create.account

import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.email.utils.EmailCommonStringWrapBean
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView

import io.reactivex.Observable

class CreateQZDMailDataSourceImpl : BaseView(), CreateQZDMailDataSource {
    override fun verifyAccount(account: String): Observable<EmailCommonStringWrapBean> {
        return ApiClient.convert(
            ApiClient.getService().postJson(
                "/qzd-bff-app/qzd/v1/mail/validAccount",
                mapOf("qzdAccount" to account)
            ),
            EmailCommonStringWrapBean::class.java
        )
    }
}
