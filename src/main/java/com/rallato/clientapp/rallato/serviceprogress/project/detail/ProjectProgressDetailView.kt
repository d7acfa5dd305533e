/*
 * Callbacks the presenter uses to hand the detail screen its consultation JSON string and the item
 * list to display.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.detail

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface ProjectProgressDetailView : PresenterOwner<ProjectProgressDetailPresenter>, MessageView {
    fun refreshConsultationData(jsonStr: String)
    fun refreshProjectProgressDetail(itemList: List<HolderBean>)
}
