/*
 * Shows the expert list in rv_experts with pull-to-refresh, and works as the view half of an MVP
 * pair. onInit builds an ExpertsPresenterImpl backed by ExpertsRemoteDataSource. The first load in
 * initData and every refresh gesture call pullExpertsListData with the same StateViewHolder. The
 * presenter answers through refreshExpertsListData or finishPull. The adapter and the state holder
 * are each built once, on first read, and reused for every load.
 */
package com.rallato.clientapp.im.service.experts

import android.support.v7.widget.RecyclerView
import android.view.View
import com.rallato.clientapp.im.R
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.service.experts.bean.ExpertsBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2BaseAdapter
import kotlinx.android.synthetic.main.fragment_experts_list.*

/**
 * 专家列表
 *
 */
class ExpertsFragment : BaseMVPFragment<ExpertsPresenter>(), ExpertsView<ExpertsPresenter> {

    // Built on first read of mExpertsAdapter, so initView and all later refreshExpertsListData
    // calls share this one adapter instance.
    private val expertsAdapterLazy = lazy {
        BaseAdapter<ExpertsBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("service"))
    }

    // Built on first read of stateViewHolder, and requireActivity() throws if the fragment is not
    // attached at that moment. The first read must therefore happen once the fragment is attached,
    // as initView does.
    private val stateViewHolderLazy = lazy {
        StateViewHolder(requireActivity(), null).apply {
            withStateViewBean(
                StateViewBean(
                    emptyTipStrId = R.string.state_view_empty_str,
                    justFirstShowLoadingState = true
                )
            )
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_experts_list
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The state view is set around the list before the adapter is bound. This holder is the
        // one passed to every pullExpertsListData call.
        stateViewHolder.inject(rv_experts, 1f)
        rv_experts.bind2BaseAdapter(mExpertsAdapter)
    }

    override fun initData() {
        super.initData()
        // The first load runs through the same presenter path as a manual pull-to-refresh.
        presenter.pullExpertsListData(stateViewHolder)
    }

    override fun initListener() {
        super.initListener()
        smartRefreshView.setOnRefreshListener {
            //下拉刷新操作
            presenter.pullExpertsListData(stateViewHolder)
        }
    }

    override fun onInit() {
        super.onInit()
        // creating the presenter wires it to this view
        ExpertsPresenterImpl(this, ExpertsRemoteDataSource())
    }

    // Only stops the refresh indicator and leaves the adapter untouched, so an empty or failed
    // load keeps whatever list was already shown.
    override fun finishPull() {
        smartRefreshView.finishRefresh()
    }

    override fun refreshExpertsListData(records: List<ExpertsBean>) {
        smartRefreshView.finishRefresh()
        // Replaces rather than appends, so each load shows exactly the records of the latest page.
        mExpertsAdapter.replaceAllData(records)
    }

    // The delegate reads expertsAdapterLazy, which is declared earlier. The Lazy object therefore
    // already exists when this property is initialised during construction.
    private val mExpertsAdapter: BaseAdapter<ExpertsBean> by expertsAdapterLazy

    private val stateViewHolder: StateViewHolder by stateViewHolderLazy

    /** Asks for the list as soon as the page's view exists, not only when the pager shows it. */
    fun refresh() {
        isPreInitData = true
    }
}
