/*
 * Defines the callbacks the presenter uses to return the list: refreshEnterpriseListData for
 * non-empty records and finishPull when the reply has none.
 */
package com.rallato.clientapp.im.service.enterprise

import com.rallato.clientapp.im.service.enterprise.bean.EnterpriseGroupBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface EnterpriseView<P : EnterprisePresenter> :
    PresenterOwner<P>,
    MessageView {
    fun refreshEnterpriseListData(records: List<EnterpriseGroupBean>)
    fun finishPull()
}
