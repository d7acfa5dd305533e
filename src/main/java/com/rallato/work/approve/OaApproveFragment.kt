/*
 * The approval home builds its presenter with this fragment, then shows a state pop-up while the
 * presenter loads. The presenter reports back through setRequestType with the waiting count and
 * through showApplyTypes with the grouped application types, which fill the grid. Three header
 * rows each open ApproveRecordListActivity with their own title and operate type. Taps on grid
 * items arrive as events on the fragment's SimpleViewModel and open the chosen process's page.
 */
package com.rallato.work.approve

import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.common.utils.UrlNavigator
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.work.R
import com.rallato.work.approve.contract.ApproveRequestContract
import com.rallato.work.approve.contract.ApproveStateContract
import com.rallato.work.attendance.apply.list.ApproveRecordListActivity
import com.rallato.work.attendance.bean.ProcessGroupBean
import com.rallato.work.attendance.bean.ProcessItem
import com.rallato.work.attendance.data.OaApproveDataSourceImpl
import com.rallato.work.attendance.data.OaApprovePresenterImpl
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

/**
 * The approval home (OaApproveActivity): the applications waiting for the user (with their count), those the user
 * approved and the user's own open their record lists; below, the application types the user may apply for.
 */
class OaApproveFragment : BaseMVPFragment<ApproveStateContract>(), ApproveRequestContract<ApproveStateContract> {

    /**
     * The pop-up is built lazily on its first use in initData, so requireActivity() runs only once
     * the fragment is attached.
     */
    private val stateView by lazy {
        StateViewPopup(requireActivity(), true, false).apply {
            inject(null)
            withStateViewBean(StateViewBean())
        }
    }

    /**
     * The grid's rows are ProcessGroupBean groups, and showApplyTypes replaces them as a whole.
     */
    private val adapter by lazy { BaseAdapter<ProcessGroupBean>(viewHolderHelper = ViewHolderHelper(mQZDContext), groups = arrayOf("oa")) }

    override fun createViewByLayoutId() = R.layout.fragment_oa_approve_layout

    override fun onInit() {
        super.onInit()
        // The instance is not kept here; the fragment reaches it later through presenter, so this
        // must run before initData uses it.
        OaApprovePresenterImpl(this, OaApproveDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.work_approve_title)
        rootView.findViewById<RecyclerView>(R.id.approve_type_rv).bind2VLayoutAdapter(adapter)
        // All three rows send the same two extras, "title" and "operateType"; only the title
        // resource and the operate-type string differ.
        openRecords(rootView, R.id.un_approve_layout, R.string.un_approve_title_str, "3")
        openRecords(rootView, R.id.already_approve_layout, R.string.already_approve_title_str, "1")
        openRecords(rootView, R.id.my_apply_layout, R.string.work_approve_mine, "2")
    }

    private fun openRecords(rootView: View, id: Int, titleRes: Int, operateType: String) {
        rootView.findViewById<View>(id).setOnClickListener {
            // The title is resolved with getString at click time, so the list screen receives
            // text, not a resource id.
            startActivity(Intent(requireActivity(), ApproveRecordListActivity::class.java)
                .putExtra("title", getString(titleRes))
                .putExtra("operateType", operateType))
        }
    }

    override fun initListener() {
        super.initListener()
        // Only events with the "SimpleImageAndTextHolder_click" action whose data is a ProcessItem
        // open a page; every other event is ignored.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            val process = event?.data as? ProcessItem
            if (event?.action == "SimpleImageAndTextHolder_click" && process != null) {
                UrlNavigator.openPageWithExtra(requireActivity(), 0, process.processId, process.processName, null)
            }
        })
    }

    override fun initData() {
        super.initData()
        // The pop-up is handed to the presenter before showStateView starts the load, so the
        // presenter already holds it when the load reports back.
        presenter.setStateView(stateView)
        presenter.showStateView(stateView)
    }

    /** The number of applications waiting for the user. */
    override fun setRequestType(requestType: Int) {
        // A count of 0 or less clears the badge instead of showing a number; for example 5 shows
        // "5" and 0 shows nothing.
        view?.findViewById<TextView>(R.id.un_approve_count_tv)?.text = if (requestType > 0) requestType.toString() else ""
    }

    override fun showApplyTypes(list: List<ProcessGroupBean>) {
        // The list is cleared before adding, so each delivery replaces the grid rather than
        // appending to it; an empty list leaves the grid empty.
        adapter.mDatas.clear()
        adapter.mDatas.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
