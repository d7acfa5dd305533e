/*
 * Shows one project level option as a row with a name and a check box, and on a tap flips the
 * option's cvhChecked flag and posts it to ProjectFilterViewModel's liveData. update writes into
 * the views that initView binds through ButterKnife.
 */
package com.rallato.clientapp.common.widget.filterview.project

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.R
import com.rallato.clientapp.rallato.project.filter.ProjectFilterViewModel
import com.rallato.clientapp.rallato.project.filter.ProjectLevelTypeBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 *@desc : 项目级别筛选器
 */
class ProjectLevelFilterHolder(context: Context, layout: Int) :BaseViewHolder<ProjectLevelTypeBean>(context,layout)  {

    companion object {

    }

    @BindView(R.id.title_tv)
    lateinit var mProjectNameTv:TextView

    @BindView(R.id.cb_select)
    lateinit var cbSelect: CheckBox

    @SuppressLint("SetTextI18n")
    override fun update(data: ProjectLevelTypeBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        mProjectNameTv.setText(data.name)
        // The check box only mirrors cvhChecked, and the row click below changes the flag on the
        // data, not the box itself.
        cbSelect.isChecked = data.cvhChecked
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this,rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)

        rootView.setOnClickListener {
            // A level with cvhChecked false becomes true. The !! throws if no data has been bound
            // yet.
            mData?.cvhChecked = !(mData?.cvhChecked!!)

            // The tag string lets observers of the shared liveData tell this tap apart from other
            // events.
            getViewModel(ProjectFilterViewModel::class.java).liveData.value =
                com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event("ProjectLevelFilterHolder_click", mData!!)

        }

    }
}
