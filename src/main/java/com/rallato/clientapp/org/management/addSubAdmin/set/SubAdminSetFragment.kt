/*
 * Shows the company's sub-admins and opens the screen that adds one. The list is requested from
 * the presenter in onResume, so it loads on first display and again each time the screen comes
 * back to the front. The presenter delivers it through showSubAdminList, which replaces the
 * adapter's content.
 */
package com.rallato.clientapp.org.management.addSubAdmin.set

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.management.addSubAdmin.add.SubAdminAddActivity
import com.rallato.clientapp.org.management.addSubAdmin.bean.AdminInfoBean

/**
 * 子管理员列表：每次显示时向服务端取一次（添加子管理员回来后即含新的）。
 */
class SubAdminSetFragment : BaseMVPFragment<SubAdminSetPresenter>(), SubAdminSetView {

    private val adminAdapter by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("org"))
    }

    /**
     * Lazy because it needs the fragment's view; a retry issues the same list request.
     */
    private val stateView: IStateView by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                presenter.getSubAdminList(stateView)
            }
        }).inject(requireView().findViewById(R.id.rv_sub_admin))
    }

    override fun onInit() {
        SubAdminSetPresenterImpl(this, SubAdminSetDataSourceImpl())
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_sub_admin_set

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<TextView>(R.id.tv_actionbar_title).setText(R.string.org_sub_admin_title)
        rootView.findViewById<View>(R.id.tv_actionbar_back).setOnClickListener { requireActivity().finish() }
        rootView.findViewById<RecyclerView>(R.id.rv_sub_admin).bind2VLayoutAdapter(adminAdapter)
        // No result is read back from the add screen; the returning onResume reloads the list
        // instead.
        rootView.findViewById<View>(R.id.tv_add_sub_admin).setOnClickListener { SubAdminAddActivity.start(this) }
    }

    override fun onResume() {
        super.onResume()
        // Running on every resume rather than once in initData makes changes made on other screens
        // show up here.
        presenter.getSubAdminList(stateView)
    }

    override fun showSubAdminList(bean: List<AdminInfoBean>) {
        // The old rows are cleared so repeated loads don't pile up.
        adminAdapter.mDatas.clear()
        adminAdapter.mDatas.addAll(bean)
        adminAdapter.notifyDataSetChanged()
    }
}
