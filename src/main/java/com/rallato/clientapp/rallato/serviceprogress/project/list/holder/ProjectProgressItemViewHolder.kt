/*
 * Binds one ProjectProgressItemBean to a list item view. initView caches the TextViews once
 * through findView. update fills them from the bean on every bind, so update only changes the
 * screen after initView has run. The views are nullable, so a layout without one of the ids simply
 * skips that field. A tap on the row posts the holder's mData to a SimpleViewModel's eventLiveData
 * under the key "CommonItemHolder_clickitem", and whoever observes that view model handles the
 * click.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.list.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QzdCommonUtil
import com.rallato.clientapp.rallato.serviceprogress.project.list.bean.ProjectProgressItemBean
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * @Description: 项目列表item holder
 */
class ProjectProgressItemViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<ProjectProgressItemBean>(parent, layoutId) {

    /**
     * Each view stays null until findView runs, and stays null afterwards if the layout lacks its
     * id.
     */
    private var typeTitleTv: TextView? = null
    private var stateTv: TextView? = null
    private var nameTv: TextView? = null
    private var applyTimeTv: TextView? = null
    private var applyBatchTv: TextView? = null
    private var progressTv: TextView? = null
    private var progressUpdateTimeTv: TextView? = null

    private fun findView(view: View) {
        typeTitleTv = view.findViewById(R.id.item_project_type_title_tv)
        stateTv = view.findViewById(R.id.item_project_state_tv)
        nameTv = view.findViewById(R.id.item_project_name_tv)
        applyTimeTv = view.findViewById(R.id.project_apply_time_tv)
        applyBatchTv = view.findViewById(R.id.project_apply_batch_tv)
        progressTv = view.findViewById(R.id.project_progress_tv)
        progressUpdateTimeTv = view.findViewById(R.id.project_progress_update_time_tv)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)

        // mData is read when the click happens, not when the listener is set.
        rootView.setOnClickListener {
            getViewModel(SimpleViewModel::class.java)
                .eventLiveData.value = Event("CommonItemHolder_clickitem" ,mData)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        findView(rootView)
    }

    override fun update(data: ProjectProgressItemBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        typeTitleTv?.let {
            // policy_project_str is the fallback title when there is no business line name.
            it.text = StringUtils2.valueOrDefault(data.businessLineName, mContext.resources.getString(R.string.policy_project_str))
        }
        applyTimeTv?.let {
            // reporting_time_str is a format string filled with applyDateShow, so a missing date
            // shows "--" inside the sentence.
            it.text = mContext.resources.getString(R.string.reporting_time_str, data.applyDateShow)
        }

        // Holders are reused, so both branches set visibility explicitly. Without the VISIBLE
        // branch, a row that once showed a business-line-3 item would keep its batch hidden.
        if (data.isBusinessAuth()) {
            applyBatchTv?.let {
                it.visibility = View.GONE
            }
        } else {
            applyBatchTv?.let {
                it.visibility = View.VISIBLE
            }
            applyBatchTv?.let {
                it.text =
                    mContext.resources.getString(
                        R.string.declaration_batches_str,
                        if (CheckUtils.isBlankOrNull(data.batch)) "--" else data.batch
                    )
            }
        }
        stateTv?.let {
            // The state label is visible only when reqStatus is exactly 100. A null reqStatus
            // counts as not 100.
            it.setVisible(data.reqStatus == 100)
        }
        stateTv?.let {
            it.text = StringUtils2.valueOrDefault(data.caseStatusName, "")
        }
        stateTv?.let {
            // The text color comes from caseStatus through getColorByLevel. caseStatus is 0 when
            // the bean never had it set.
            it.setTextColor(QzdCommonUtil.getColorByLevel(data.caseStatus))
        }

        nameTv?.let {
            it.text = StringUtils2.valueOrDefault(data.caseName, "")
        }

        progressTv?.let {
            // The progress line shows statusName, while rateProgressName and stageName are not
            // read here.
            it.text = StringUtils2.valueOrDefault(data.statusName, "")
        }
        progressUpdateTimeTv?.let {
            // A zero update timestamp shows "--".
            it.text = data.updateTimeShow
        }
    }
}
