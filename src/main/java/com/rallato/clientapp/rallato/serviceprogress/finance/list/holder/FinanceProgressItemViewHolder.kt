/*
 * Binds one FinanceProgressItemBean to a list row. initView looks up the five TextViews once,
 * update fills them from the bean, and initListener publishes the bound item when the row is
 * clicked. The view fields stay null until initView runs, and the safe calls in update skip any
 * view that was not found. Clicks go to SimpleViewModel's eventLiveData under the tag
 * CommonItemHolder_clickitem.
 */
package com.rallato.clientapp.rallato.serviceprogress.finance.list.holder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QzdCommonUtil
import com.rallato.clientapp.rallato.serviceprogress.finance.list.bean.FinanceProgressItemBean
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.orDefault
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class FinanceProgressItemViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<FinanceProgressItemBean>(parent, layoutId) {

    private var typeTv: TextView? = null
    private var stateTv: TextView? = null
    private var applyTimeTv: TextView? = null
    private var progressTv: TextView? = null
    private var progressUpdateTimeTv: TextView? = null

    // 获取View里面的控件
    private fun findViews(root: View) {

        typeTv = root.findViewById(R.id.item_project_type_title_tv)
        stateTv = root.findViewById(R.id.item_project_state_tv)
        applyTimeTv = root.findViewById(R.id.project_apply_time_tv)
        progressTv = root.findViewById(R.id.project_progress_tv)
        progressUpdateTimeTv = root.findViewById(R.id.project_progress_update_time_tv)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // The lambda reads mData and fetches the view model at click time, so the event carries
        // whichever bean is bound then, even after the holder has been reused.
        rootView.setOnClickListener { getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CommonItemHolder_clickitem", mData) }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Must run before update, because update writes only to these fields and leaves any null
        // view untouched.
        findViews(rootView)
    }

    @SuppressLint("SetTextI18n")
    override fun update(data: FinanceProgressItemBean, payloads: MutableList<Any>) {
        super.update(data, payloads)

        // reqStatus 为 100 时显示状态控件
        stateTv?.setVisible(data.reqStatus == 100)
        // 更新类型
        typeTv?.text = data.financeTypeName.orDefault()
        // 申请日期
        applyTimeTv?.text = QzdCommonUtil.getStartTimeLabel(data.financeType) + ": " + DateUtils2.formatTimestamp(data.serviceStartDate?.toLongOrNull(), "yyyy-MM").orDefault()
        // 项目状态
        stateTv?.text = data.caseStatusName.orDefault("")
        // 项目状态颜色
        stateTv?.setTextColor(QzdCommonUtil.getColorByLevel(data.caseStatus))
        // 项目阶段
        progressTv?.text = data.stageName.orDefault("")
        // 最后一次项目状态更新日期
        progressUpdateTimeTv?.text = DateUtils2.formatDateOrEmpty(data.updateTime)
    }

}
