/*
 * Lists government-support projects through the MVP presenter. initData asks for the first page
 * with the state view shown, the presenter returns pages through showProjectBuyItems or showError,
 * and PagingDataHelper handles refresh and load-more on the refresh layout. A tap on a project
 * reaches this screen as an event on the activity-scoped SimpleViewModel, not through the adapter.
 * The three lazy members refer to each other and to the synthetic views, so they are first touched
 * only after the layout exists.
 */
package com.rallato.clientapp.market.project

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.project.bean.ProjectBuyItemBean
import com.rallato.clientapp.market.project.presenter.ProjectBuyDataSourceImpl
import com.rallato.clientapp.market.project.presenter.ProjectBuyPresenter
import com.rallato.clientapp.market.project.presenter.ProjectBuyPresenterImpl
import com.rallato.clientapp.market.project.presenter.ProjectBuyView
import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil
import com.rallato.clientapp.vendor.TemplateTitleView
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseMVPActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.activity_government_support_list.*

/**
 * 政府补助清单: the government-support projects on sale, page by page (pull to refresh, scroll to
 * load more); a project opens its detail.
 */
class GovernmentSupportListActivity : BaseMVPActivity<ProjectBuyPresenter>(), ProjectBuyView {

    // Lazy, so qzdContext is read only when initView first binds the list.
    private val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(null, null, ViewHolderHelper(qzdContext), arrayOf("market"))
    }

    private val stateViewHolder: StateViewHolder by lazy {
        // A retry restarts from a reset paging state and shows the state view again while it
        // loads.
        StateViewHolder(this, object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                pagingDataHelper.reset()
                request(true)
            }
        }).apply {
            inject(refresh_layout)
            withStateViewBean(StateViewBean())
        }
    }

    private val pagingDataHelper: PagingDataHelper by lazy {
        // The first callback resets paging before it asks; the second asks with the paging left as
        // it is. Neither passes the state view.
        PagingDataHelper(refresh_layout, 20, 0.5f, recycler_view, {
            pagingDataHelper.reset()
            request(false)
        }, { request(false) })
    }

    override fun createViewByLayoutId(): Int = R.layout.activity_government_support_list

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Built before the view with this screen as its view and a fresh data source; the instance
        // is not stored here.
        ProjectBuyPresenterImpl(this, ProjectBuyDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<TemplateTitleView>(R.id.common_title_view).setTitleText(getString(R.string.government_support_list_title))
        recycler_view.bind2VLayoutAdapter(adapter)
    }

    override fun initListener() {
        super.initListener()
        // The row holder posts its click as an event with the action
        // "ProjectBuyListViewHolder_click". Events with any other action, or data that is not a
        // ProjectBuyItemBean, are ignored. A null productName is sent as an empty string.
        getActivityViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            if (it?.action == "ProjectBuyListViewHolder_click") {
                (it.data as? ProjectBuyItemBean)?.let { project ->
                    GovernmentSupportUtil.openProductDetail(this, project.productId, project.productName.orEmpty())
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        request(true)
    }

    private fun request(showState: Boolean) {
        // Only the first load and a retry hand the state view to the presenter. Refresh and
        // load-more pass null and rely on the refresh layout instead.
        presenter.queryProjectBuyList(pagingDataHelper, if (showState) stateViewHolder else null)
    }

    override fun showProjectBuyItems(list: List<ProjectBuyItemBean>) {
        // A first page replaces the list, so a refresh does not append to old rows; later pages
        // are appended.
        if (pagingDataHelper.isFirstPage()) {
            adapter.mDatas.clear()
        }
        adapter.mDatas.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun showError(e: ApiException) {
        // A null message shows an empty toast.
        showToast(e.msg ?: "")
    }
}
