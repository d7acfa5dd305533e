/*
 * The presenter is built with this fragment in onInit. initData shows the state pop-up and starts
 * loading the application types, and showApplyTypes fills the grid with the groups that come back.
 * A tap on a process in the grid arrives as an event on the fragment's SimpleViewModel and opens
 * that process's form through UrlNavigator. The record row above the grid opens
 * AttendanceAppRecordActivity.
 */
package com.rallato.work.attendance.apply.home

import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.rallato.clientapp.common.common.utils.UrlNavigator
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.work.R
import com.rallato.work.attendance.apply.list.AttendanceAppRecordActivity
import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeListView
import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeView
import com.rallato.work.attendance.bean.ProcessGroupBean
import com.rallato.work.attendance.bean.ProcessItem
import com.rallato.work.attendance.data.AttendanceApplyDataSourceImpl
import com.rallato.work.attendance.data.AttendanceApplyPresenterImpl
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

/**
 * The attendance screen's second tab: the kinds of application the user may make (leave, overtime, trips, a missed
 * punch...), a grid per group; a kind opens its application form, the top row the user's own applications.
 */
class NewAttendanceApplyFragment : BaseMVPFragment<AttendanceApplyTypeView>(), AttendanceApplyTypeListView<AttendanceApplyTypeView> {

    /**
     * The adapter is typed as HolderBean, and showApplyTypes adds ProcessGroupBean groups to it
     * directly, so those groups must be HolderBeans.
     */
    private val adapter by lazy { BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("oa")) }
    /**
     * The pop-up is built lazily, so requireContext() runs only when initData first shows it.
     */
    private val stateView by lazy { StateViewPopup(requireContext(), true, false) }

    /** A tab of the attendance screen's FragmentTabHost, which gives no visibility hint: load when the view is made. */
    override var isPreInitData = true

    override fun createViewByLayoutId() = R.layout.fragment_attendance_apply

    override fun onInit() {
        // The presenter is not stored here; the fragment reaches it later through presenter.
        AttendanceApplyPresenterImpl(this, AttendanceApplyDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<RecyclerView>(R.id.attendance_apply_rv).bind2VLayoutAdapter(adapter)
        // The record screen is opened with no extras.
        rootView.findViewById<View>(R.id.attendance_apply_record_tv).setOnClickListener {
            startActivity(Intent(requireContext(), AttendanceAppRecordActivity::class.java))
        }
    }

    override fun initListener() {
        super.initListener()
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            val process = event?.data as? ProcessItem
            // An event opens a form only if its action is the image-and-text click and its data is
            // a ProcessItem; the form is identified by the process's id and name.
            if (event?.action == "SimpleImageAndTextHolder_click" && process != null) {
                UrlNavigator.openPageWithExtra(requireActivity(), 0, process.processId, process.processName, null)
            }
        })
    }

    override fun initData() {
        super.initData()
        // The presenter receives the pop-up as it starts loading the application types.
        presenter.showStateView(stateView)
    }

    override fun showApplyTypes(list: List<ProcessGroupBean>) {
        // The list is cleared before adding, so a repeated delivery replaces the grid instead of
        // doubling it.
        adapter.mDatas.clear()
        adapter.mDatas.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
