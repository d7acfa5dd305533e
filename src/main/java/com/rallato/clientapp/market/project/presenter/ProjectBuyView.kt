/*
 * Declares what the project-purchase screen offers: owning its presenter, showing messages,
 * rendering a page of items and showing an ApiException.
 */
package com.rallato.clientapp.market.project.presenter

import com.rallato.clientapp.market.project.bean.ProjectBuyItemBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface ProjectBuyView : PresenterOwner<ProjectBuyPresenter>, MessageView {
    fun showProjectBuyItems(list: List<ProjectBuyItemBean>)
    fun showError(e: ApiException)
}
