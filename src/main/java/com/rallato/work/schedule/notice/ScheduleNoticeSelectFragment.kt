/*
 * Shows the schedule reminder options as a checkable list and hands the checked ones to
 * ShareScheduleNoticeDataHelper when the user taps done. Arguments pick which option set is
 * loaded, initData pre-checks items from the helper's current selection, and the observer in
 * initListener keeps the choice consistent. That choice is either the single "no reminder" item
 * (noticeValue -1) alone, or up to five other reminders.
 */
package com.rallato.work.schedule.notice

import android.app.Activity
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.work.R
import com.rallato.work.help.ScheduleNoticeProvider
import com.rallato.work.help.ShareScheduleNoticeDataHelper
import com.rallato.work.schedule.bean.ScheduleNoticeBean
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_schedule_notice_select_layout.*

class ScheduleNoticeSelectFragment : BaseFragment() {

    // Read from the "allDay" argument; 1 loads the all-day option set and any other value loads
    // the timed one.
    private var allDay = 0

    val adapter: BaseAdapter<ScheduleNoticeBean> by lazy {
        BaseAdapter<ScheduleNoticeBean>(
                viewHolderHelper = ViewHolderHelper(qzdContext),
                groups = arrayOf("oa")
        )
    }

    // Found in initView after the action bar is built. The safe calls make the styling a no-op if
    // the id is absent.
    private var actionBarRightView: TextView? = null


    // Counts over the whole list, so the item just checked is included.
    private fun countChecked() = adapter.mDatas.count { it.cvhChecked }

    private fun initActionBarRightTv() {
        actionBarRightView?.visibility = View.VISIBLE
        actionBarRightView?.text = resources.getString(R.string.schedule_done)
        actionBarRightView?.setPadding(resources.getDimensionPixelOffset(R.dimen.common_15),
                resources.getDimensionPixelOffset(R.dimen.common_10),
                resources.getDimensionPixelOffset(R.dimen.common_15),
                resources.getDimensionPixelOffset(R.dimen.common_10))
        actionBarRightView?.setTextColor(resources.getColor(R.color.common_white))
        actionBarRightView?.background = resources.getDrawable(R.drawable.common_selector_action_bar_right_bg)
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        arguments?.let {
            allDay = it.getInt("allDay", 0)
        }
    }

    override fun createViewByLayoutId() = R.layout.fragment_schedule_notice_select_layout

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView,
                R.string.schedule_select_notice_title_str,
                R.string.schedule_done,
                View.OnClickListener {
                    // Only checked items are added. The activity then finishes with RESULT_OK so
                    // the caller can read the helper.
                    val dataHelper = ShareScheduleNoticeDataHelper.getInstance(true)
                    adapter.mDatas.forEach {
                        if (it.cvhChecked) {
                            dataHelper.addNoticeItem(it)
                        }
                    }
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                })

        actionBarRightView = rootView.findViewById(R.id.tv_actionbar_right)
        initActionBarRightTv()

        list_rv.bind2VLayoutAdapter(adapter)
    }

    override fun initData() {
        super.initData()
        val list = ScheduleNoticeProvider.notices.getNotices(requireActivity(),
                if (1 == allDay) "schedule_allday" else "schedule_time")


        val dataHelper = ShareScheduleNoticeDataHelper.getInstance()
        // When "no reminder" is the current selection, only the -1 item starts checked. Otherwise
        // each item is checked if the helper already holds it.
        if (dataHelper.isSelectNoItem()) {
            //如果此时提醒为无提醒，则其他选项置为false
            list.forEach { it.cvhChecked = (it.noticeValue == -1L) }
        } else {
            list.forEach {
                it.cvhChecked = dataHelper.isExist(it)
            }
        }

        adapter.mDatas.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun initListener() {
        super.initListener()
        // Only check events are handled. Unchecking an item needs no correction here.
        getFragmentViewModel(this, SimpleViewModel::class.java).checkAbleEventLiveData.observe(this, Observer {
            it?.run {
                when (action) {
                    "CheckViewBaseHolder_check_change" -> {
                        val bean = data as? ScheduleNoticeBean
                        bean?.run {
                            if (cvhChecked) {
                                val value = noticeValue
                                // Picking a real reminder first clears the -1 item, so "no
                                // reminder" never counts toward the limit.
                                if (noticeValue != -1L) {
                                    adapter.mDatas.firstOrNull { it.noticeValue == -1L }?.cvhChecked = false
                                    //判断提醒最大可选个数
                                    val checkedCount = countChecked()
                                    // With five reminders already checked, checking a sixth gives
                                    // a count of 6. The first item with that noticeValue is
                                    // unchecked again and the toast reports the limit of 5.
                                    if (checkedCount >= 6) {
                                        adapter.mDatas.firstOrNull { it.noticeValue == value }?.cvhChecked = false
                                        ToastUtils.showShortToastIfContextValid(requireActivity(),
                                                resources.getString(R.string.max_select_tip, 5.toString()))
                                    }
                                } else {
                                    //需要把其他选项至成false
                                    adapter.mDatas.forEach { it.cvhChecked = (it.noticeValue == -1L) }
                                }
                                // The whole list is redrawn because other rows than the tapped one
                                // may have changed.
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        })
    }
}
