/*
 * Login view contract that joins ownership of a Detachable presenter P with MessageView messaging.
 */
package com.rallato.newlogin.presenter

import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface ILoginView<P : Detachable> : PresenterOwner<P>, MessageView
