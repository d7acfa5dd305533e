/*
 * Shows the enterprise group list in a RecyclerView inside a pull-to-refresh layout and loads it
 * through the presenter, once in initData and again on each pull. The presenter answers through
 * refreshEnterpriseListData or finishPull, and both stop the refresh spinner. Click events from
 * ServiceViewModel flip an item's isClose flag and redraw the list. A lazily built StateViewHolder
 * wraps the refresh layout for loading and empty states.
 */
package com.rallato.clientapp.im.service.enterprise

import android.arch.lifecycle.Observer
import android.view.View
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.service.ServiceViewModel
import com.rallato.clientapp.im.service.enterprise.bean.EnterpriseGroupBean
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter as ThrottledDelegateAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2BaseAdapter
import kotlinx.android.synthetic.main.fragment_enterprise_list.*

class EnterpriseFragment : BaseMVPFragment<EnterprisePresenter>(), EnterpriseView<EnterprisePresenter> {
    /**
     * 企业群数据适配器
     */
    private val mEnterpriseAdapter by lazy {
        ThrottledDelegateAdapter<EnterpriseGroupBean>(
            viewHolderHelper = ViewHolderHelper(qzdContext),
            groups = arrayOf("service")
        )
    }

    override fun onInit() {
        super.onInit()
        // The presenter is created here but not stored; it relies on the base class to register
        // itself with this view, so presenter works in initData.
        EnterprisePresenterImpl(this, EnterpriseDataSourceImpl())
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_enterprise_list
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rv_enterprise.bind2BaseAdapter(
            mEnterpriseAdapter
        )
    }

    override fun initData() {
        super.initData()
        // The same StateViewHolder goes with every pull, so the presenter binds each request to
        // one state view.
        presenter.pullEnterpriseListData(mStateViewHolder)
    }

    override fun initListener() {
        super.initListener()
        // Only the "item_click" action is handled, and null events and any other action are
        // ignored.
        getFragmentViewModel(this, ServiceViewModel::class.java).clickEvent.observe(this, Observer {
            it?.let { itResult ->
                when (itResult.action) {
                    "item_click" -> {
                        // The cast throws if an item_click event carries anything other than an
                        // EnterpriseGroupBean.
                        val chooseItem = itResult.data as EnterpriseGroupBean
                        // The bean is changed in place, so the adapter's list already holds the
                        // new flag and notifyDataSetChanged is enough to redraw it.
                        chooseItem.isClose = !chooseItem.isClose
                        mEnterpriseAdapter.notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
            }
        })
        smartRefreshView.setOnRefreshListener {
            presenter.pullEnterpriseListData(mStateViewHolder)
        }
    }

    override fun refreshEnterpriseListData(records: List<EnterpriseGroupBean>) {
        smartRefreshView.finishRefresh()
        // Empty replies never reach here, so the earlier list stays on screen when the server
        // returns no records.
        mEnterpriseAdapter.replaceAllData(records)
    }

    /**
     * 数据为空时结束刷新
     */
    override fun finishPull() {
        smartRefreshView.finishRefresh()
    }

    /**
     * 状态布局
     */
    private val mStateViewHolder: StateViewHolder by lazy {
        // First read in initData or on a pull, so smartRefreshView is already inflated by then,
        // and requireActivity throws if the fragment is detached at that moment.
        StateViewHolder(requireActivity(), null)
            .apply {
                inject(smartRefreshView, 1f)
                withStateViewBean(
                    StateViewBean(
                        emptyTipStrId = R.string.state_view_empty_str,
                        justFirstShowLoadingState = true
                    )
                )
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Asks for the list as soon as the page's view exists, not only when the pager shows it. */
    fun refresh() {
        isPreInitData = true
    }
}
