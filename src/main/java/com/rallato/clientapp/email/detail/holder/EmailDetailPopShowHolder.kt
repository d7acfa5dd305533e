/*
 * Shows the entries of a PopListBean in a list with a cancel button beneath. initView injects the
 * views and attaches a lazily created adapter to the list. Each update then refills that adapter
 * from the bean's datas. A tap on cancel goes straight to the OnCancelAction passed in at
 * construction.
 */
package com.rallato.clientapp.email.detail.holder

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.common.widget.popwindow.bean.PopListBean
import com.rallato.clientapp.email.R as EmailR
import com.rallato.clientapp.email.R2
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

/**
 * 邮箱详情按钮 pop holder
 */
class EmailDetailPopShowHolder(context: Context, private val cancelAction: OnCancelAction) :
    BaseViewHolder<PopListBean>(context, EmailR.layout.holder_email_detail_pop) {

    @BindView(R2.id.title_tv)
    lateinit var titleTv: TextView

    @BindView(R2.id.pop_recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R2.id.cancel_btn)
    lateinit var cancelTtn: TextView

    /**
     * Created on first use, so the same adapter serves the RecyclerView and every later update.
     */
    private val popAdapter: BaseAdapter<HolderBean> by lazy { BaseAdapter<HolderBean>() }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // cancelTtn is lateinit, so ButterKnife.bind in initView must already have run, or this
        // access throws.
        cancelTtn.setOnClickListener {
            cancelAction.onCancel()
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Must come before bind2VLayoutAdapter, which reads the injected recyclerView.
        ButterKnife.bind(this, rootView)
        // 初始化列表
        recyclerView.bind2VLayoutAdapter(popAdapter)
    }

    override fun update(data: PopListBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // Clearing first makes each update replace the list rather than append to it; an empty
        // datas leaves the list blank.
        popAdapter.mDatas.clear()
        popAdapter.mDatas.addAll(data.datas)
        popAdapter.notifyDataSetChanged()
    }

    interface OnCancelAction {
        fun onCancel()
    }
}
