/*
 * Presenter contract: the view submits a server configuration together with the state view that
 * shows that request's progress.
 */
package com.rallato.clientapp.email.set

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.greendao.email.EmailServiceBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface EmailServiceSettingPresenter: Detachable, StateMarker {
    /**
     * 提交邮箱服务器配置
     */
    fun submitServiceSetting(stateViewHolder: StateViewApi, bean: EmailServiceBean)
}
