/*
 * Shows a popup's PopListBean rows in one RecyclerView. initView binds the views and hooks a
 * single adapter to the list, and each update replaces that adapter's whole row list with the
 * bean's rows. Both steps use the same adapter, so initView has to run before update.
 */
package com.rallato.clientapp.common.widget.popwindow.holder

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.popwindow.bean.PopListBean

/**
 * The list of a popup's action rows (shown inside CommonListPopWindow).
 */
class PopShowCenterHolder(activity: Activity) : BaseViewHolder<PopListBean>(activity, R.layout.pop_show_center_holder_layout) {

    @BindView(R.id.pop_recycler_view)
    lateinit var recyclerView: RecyclerView

    /**
     * Created on first use and kept for the holder's life, so every update refills the same
     * adapter the RecyclerView was given.
     */
    private val popAdapter: BaseAdapter<HolderBean> by lazy { BaseAdapter<HolderBean>() }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
        recyclerView.bind2VLayoutAdapter(popAdapter)
    }

    override fun update(data: PopListBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // Clearing before addAll keeps no rows from an earlier bean: 3 old rows followed by a
        // 2-row bean leaves exactly 2.
        popAdapter.mDatas.clear()
        popAdapter.mDatas.addAll(data.datas)
        popAdapter.notifyDataSetChanged()
    }
}
