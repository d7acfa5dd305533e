/*
 * Shows one month of the signed-in user's attendance. changeMonth shifts a Calendar, formats it as
 * year-month text and asks the presenter to load that month for the current company.
 * showMouthCount keeps the reply and rebuilds the list as one title row followed by eight count
 * rows. A tap on a count row arrives as an event on the SimpleViewModel, and toggle uses the kept
 * reply to insert that count's day items just below the row or to remove them.
 */
package com.rallato.work.attendance.count

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.work.R
import com.rallato.work.attendance.bean.AttendanceDayItem
import com.rallato.work.attendance.bean.MouthCountVO
import com.rallato.work.attendance.bean.ProcessGroupBean
import com.rallato.work.attendance.count.bean.AttendanceCountTitleBean
import com.rallato.work.attendance.count.bean.AttendanceStateBean
import com.rallato.work.attendance.count.presenter.AttendanceCountCallback
import com.rallato.work.attendance.count.presenter.AttendanceCountStateView
import com.rallato.work.attendance.data.AttendanceMouthCountDataSourceImpl
import com.rallato.work.attendance.data.AttendanceMouthCountPresenterImpl
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import java.util.Calendar

/**
 * The attendance screen's third tab: the signed-in user's counts for a month (late, early, missed punches, absent,
 * leave, overtime, days worked and rested) under a title with the attendance group and the average work time.
 * A count row opens to its days; the arrows change the month.
 */
class AttendanceCountFragment : BaseMVPFragment<AttendanceCountStateView>(), AttendanceCountCallback<AttendanceCountStateView> {

    /**
     * The adapter is typed as HolderBean, but rows views the same list with a wider element type,
     * which lets day items be inserted.
     */
    private val adapter by lazy { BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("oa")) }
    private val stateView by lazy { StateViewPopup(requireContext(), true, false) }
    /**
     * The month starts at the current date, and changeMonth shifts it in place, so the shown month
     * carries over between loads.
     */
    private val month: Calendar = Calendar.getInstance()
    /**
     * The last month loaded; toggle does nothing until it is set.
     */
    private var count: MouthCountVO? = null
    /** The rows: HolderBeans, and the days (AttendanceDayItem names its holder but is no HolderBean). */
    @Suppress("UNCHECKED_CAST")
    private val rows get() = adapter.mDatas as MutableList<HolderMetaDataProvider>

    /** A tab of the attendance screen's FragmentTabHost, which gives no visibility hint: load when the view is made. */
    override var isPreInitData = true

    override fun createViewByLayoutId() = R.layout.fragment_attendance_count

    override fun onInit() {
        AttendanceMouthCountPresenterImpl(this, AttendanceMouthCountDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<RecyclerView>(R.id.attendance_count_rv).bind2VLayoutAdapter(adapter)
        // Calendar rolls the year, so stepping back from January gives December of the previous
        // year.
        rootView.findViewById<View>(R.id.attendance_count_prev_tv).setOnClickListener { changeMonth(-1) }
        rootView.findViewById<View>(R.id.attendance_count_next_tv).setOnClickListener { changeMonth(1) }
    }

    override fun initListener() {
        super.initListener()
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            val row = event?.data as? AttendanceStateBean
            if (event?.action == "AttendanceCountCardViewHolder_item_click_action" && row != null) toggle(row)
        })
    }

    override fun initData() {
        super.initData()
        // A step of 0 loads the current month without moving it.
        changeMonth(0)
    }

    private fun changeMonth(step: Int) {
        month.add(Calendar.MONTH, step)
        // Calendar months count from zero, hence the +1; March (index 2) prints as "-03" because
        // of the zero padding.
        val text = String.format("%d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1)
        view?.findViewById<TextView>(R.id.attendance_count_month_tv)?.text = text
        // The presenter receives the same text that the header shows.
        presenter.loadWithState(stateView, IBaseHelperProvide.getInstance().getCompanyId(), text)
    }

    override fun showMouthCount(mouthCountInfo: MouthCountVO) {
        count = mouthCountInfo
        val user = IBaseHelperProvide.getInstance()
        // The list is cleared first, so day rows expanded in the previous month disappear as well.
        rows.clear()
        rows.add(AttendanceCountTitleBean(user.getAvatar(), user.getUserName(),
            mouthCountInfo.attendanceGroupName.orEmpty(), mouthCountInfo.averageWorkTime, user.getUserName().takeLast(2)))
        // A null count shows as "0". The first argument is the row's type, which toggle maps to a
        // day list; type 0 has no list, so the two day rows never expand.
        rows.add(AttendanceStateBean(0, "出勤天数", (mouthCountInfo.attendanceDays ?: 0).toString(), "天", 0, false))
        rows.add(AttendanceStateBean(0, "休息天数", (mouthCountInfo.restDays ?: 0).toString(), "天", 0, false))
        // Only the late row carries a non-zero fifth value, lateTime, which falls back to 0 when
        // null.
        rows.add(AttendanceStateBean(1, "迟到", (mouthCountInfo.lateCount ?: 0).toString(), "次", mouthCountInfo.lateTime ?: 0, false))
        rows.add(AttendanceStateBean(2, "早退", (mouthCountInfo.leaveEarlyDays ?: 0).toString(), "次", 0, false))
        rows.add(AttendanceStateBean(3, "缺卡", (mouthCountInfo.lackCount ?: 0).toString(), "次", 0, false))
        rows.add(AttendanceStateBean(4, "旷工", (mouthCountInfo.absentCount ?: 0).toString(), "天", 0, false))
        rows.add(AttendanceStateBean(5, "请假", (mouthCountInfo.askLeaveCount ?: 0).toString(), "天", 0, false))
        rows.add(AttendanceStateBean(6, "加班", (mouthCountInfo.workExtraCount ?: 0).toString(), "小时", 0, false))
        adapter.notifyDataSetChanged()
    }

    /** Opens a count row to the days behind it (the last day draws the row's bottom line), or closes it. */
    private fun toggle(row: AttendanceStateBean) {
        // Before the first reply there are no days to show, so the tap is ignored.
        val vo = count ?: return
        val days: List<AttendanceDayItem> = when (row.attendanceType) {
            1 -> vo.lateInfos
            2 -> vo.leaveEarlyInfos
            3 -> vo.lackInfos
            4 -> vo.absentInfos
            5 -> vo.askLeaveInfos
            6 -> vo.extraInfos
            else -> emptyList()
        }
        // A count with no days returns before the flag is flipped, so its row never enters the
        // expanded state.
        if (days.isEmpty()) return
        // The index is taken before the flip, and the days are inserted directly after the row.
        val at = rows.indexOf(row)
        row.isExpande = !row.isExpande
        if (row.isExpande) {
            // Only the final day is marked as last; with three days, only the third is marked.
            days.forEachIndexed { i, day -> day.isLast = i == days.size - 1 }
            rows.addAll(at + 1, days)
        } else {
            // The same day objects come again from the kept reply, so exactly the inserted rows
            // are removed.
            rows.removeAll(days)
        }
        adapter.notifyDataSetChanged()
    }

    /** The count screen asks for no application types. */
    override fun showApplyTypes(list: List<ProcessGroupBean>) {}
}
