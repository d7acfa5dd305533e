/*
 * Loads the user's attendance applications a page at a time and narrows them by one application
 * kind and one state, picked in a filter pop-up. In initView the fragment fetches the application
 * types once and maps each process name to its code. The filter shows those names and the fixed
 * state names, and confirming turns the chosen names back into codes. Every fresh load resets
 * paging and asks the presenter for records with the current code lists. PagingDataHelper calls
 * the same presenter method for later pages, and refreshUserApplyList replaces the rows on the
 * first page and appends them on later pages.
 */
package com.rallato.work.attendance.apply.list

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.vendor.utils.setVisibleOrGone
import com.rallato.work.R
import com.rallato.work.attendance.apply.list.filter.ApplyFilterPopup
import com.rallato.work.attendance.apply.list.presenter.IAttendanceApplyRecordContract
import com.rallato.work.attendance.bean.FilterGroupBean
import com.rallato.work.attendance.bean.FilterItemBean
import com.rallato.work.attendance.bean.UserApplyRecordBean
import com.rallato.work.attendance.data.AttendanceApplyDataSourceImpl
import com.rallato.work.attendance.data.AttendanceApplyRecordDataSourceImpl
import com.rallato.work.attendance.data.AttendanceApplyRecordPresenterImpl
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

/**
 * 我的申请: the user's own attendance applications, a page at a time, filtered by kind and state in the filter pop-up
 * (the kinds come from the application types the user may make).
 */
class AttendanceApplyRecordListFragment : BaseMVPFragment<IAttendanceApplyRecordContract.Presenter>(),
    IAttendanceApplyRecordContract.View<IAttendanceApplyRecordContract.Presenter> {

    /** The states the filter offers, by the server's codes. */
    private val states = linkedMapOf("审批中" to "1", "已通过" to "2", "已驳回" to "3", "已撤销" to "4")
    /**
     * Maps process name to process code and is filled asynchronously in initView. It stays empty
     * until that reply arrives, and if two processes share a name the later code wins.
     */
    private val kinds = linkedMapOf<String, String>()
    /**
     * These are the codes sent with each request. Each list holds at most one entry, because
     * confirming adds one choice per group at most.
     */
    private val typeIds = mutableListOf<String>()
    private val statusIds = mutableListOf<String>()
    private val adapter by lazy { BaseAdapter<UserApplyRecordBean>(viewHolderHelper = ViewHolderHelper(mQZDContext), groups = arrayOf("oa")) }
    /**
     * The state view is built lazily, after the view exists, because it injects into the refresh
     * layout found through requireView().
     */
    private val stateView by lazy {
        StateViewHolder(requireActivity(), null).apply {
            inject(requireView().findViewById(R.id.start_refreshlayout))
            withStateViewBean(StateViewBean(emptyTipStrId = R.string.apply_no_data_str))
        }
    }
    /**
     * Pages hold 20 items. The loader lambda reads the same code lists, so each later page uses
     * whichever filter was last confirmed.
     */
    private val paging: PagingDataHelper by lazy {
        PagingDataHelper(requireView().findViewById(R.id.start_refreshlayout), 20, recyclerView = requireView().findViewById(R.id.user_apply_record_rv)) {
            presenter.showRecords(stateView, paging, typeIds, statusIds)
        }
    }

    override fun createViewByLayoutId() = R.layout.fragment_user_apply_record_list_layout

    override fun onInit() {
        AttendanceApplyRecordPresenterImpl(this, AttendanceApplyRecordDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The action bar's right-hand text opens the filter, anchored at the view that was tapped.
        handleFragmentActionBarRes(rootView, R.string.attendance_apply_record_title, R.string.attendance_apply_filter, View.OnClickListener { showFilter(it) })
        // The layout's tab row is hidden, because this list has no tabs.
        rootView.findViewById<View>(R.id.tab_layout).setVisibleOrGone(false)
        rootView.findViewById<RecyclerView>(R.id.user_apply_record_rv).bind2VLayoutAdapter(adapter)
        // The subscription goes into mCompositeDisposable, and errors are dropped, which leaves
        // kinds empty and the kind group of the filter without choices.
        AttendanceApplyDataSourceImpl().queryApplyTypes().subscribe({ groups ->
            groups.forEach { g -> g.processList?.forEach { kinds[it.processName] = it.processCode } }
        }, {}).add2Composite(mCompositeDisposable)
    }

    override fun initData() {
        super.initData()
        load()
    }

    private fun load() {
        // Paging is reset first, so refreshUserApplyList treats the reply as the first page and
        // clears the previous filter's rows instead of appending to them.
        paging.reset()
        presenter.showRecords(stateView, paging, typeIds, statusIds)
    }

    /**
     * The pop-up reports selections by group title, so the titles given here must match the keys
     * that showFilter reads.
     */
    private fun group(title: String, names: Collection<String>) = FilterGroupBean().apply {
        this.title = title
        filterItems = names.map { FilterItemBean().apply { name = it } }
    }

    private fun showFilter(anchor: View) {
        // A new pop-up is built on each tap; the code lists, not the pop-up, carry the last
        // confirmed filter.
        val popup = ApplyFilterPopup(requireContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popup.addGroups(listOf(group("类型", kinds.keys), group("状态", states.keys)))
        popup.setOnConfirmListener { selected ->
            typeIds.clear()
            statusIds.clear()
            // A selected name that is missing from its map adds nothing.
            selected["类型"]?.let { kinds[it.name]?.let(typeIds::add) }
            selected["状态"]?.let { states[it.name]?.let(statusIds::add) }
            load()
        }
        popup.showAt(anchor, 0, 0)
    }

    override fun refreshUserApplyList(userApplyRecordBeans: List<UserApplyRecordBean>) {
        // Old rows are dropped only on the first page; later pages append to them.
        if (paging.isFirstPage()) adapter.mDatas.clear()
        adapter.mDatas.addAll(userApplyRecordBeans)
        adapter.notifyDataSetChanged()
    }
}
