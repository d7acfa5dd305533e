package com.rallato.newlogin.presenter.impl

import android.app.Application
import com.rallato.newlogin.presenter.ILoginDataSource

/**
 * 登录 DataSource
 */
class LoginDataSource(application: Application) : ILoginDataSource {
}
