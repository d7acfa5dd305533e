/*
 * Shows one level of the organisation, its departments and members, and moves to another level by
 * reloading with a different department id. Loads go through the presenter's postOrgData with the
 * current company and department ids, and results come back in refreshOrgData, which replaces the
 * list. Events flow both ways through view models: a department tap is forwarded to the parent
 * fragment as "addLabel" before loading, and a breadcrumb tap seen on the parent's view model sets
 * the department to load.
 */
package com.rallato.clientapp.org.orgnazition.structure

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.rallato.clientapp.common.widget.itemview.IViewHolderItemClick
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.orgnazition.bean.OrgStructureBean
import com.rallato.clientapp.org.orgnazition.bean.StructureLabelBean
import com.rallato.clientapp.org.orgnazition.common.CommonResultFragment
import com.rallato.clientapp.org.orgnazition.common.OrgPresenter
import com.rallato.clientapp.org.orgnazition.structure.impl.StructureDataSource
import com.rallato.clientapp.org.orgnazition.structure.impl.StructurePresenter

/**
 * 组织架构的一级：部门与成员。点部门时告诉上层（OrgStructureFragment 的 "addLabel"）并进入该部门；
 * 上层点路径标签时回到那一级。
 */
@Route(path = "/org/OrgStructureResultFragment")
class OrgStructureResultFragment : CommonResultFragment<OrgPresenter>() {

    private val stateView: IStateView by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            // A retry reloads whatever department is current.
            override fun onRetry() = load()
        }).inject(requireView().findViewById(R.id.result_rv))
    }

    override fun onInit() {
        StructurePresenter(this, StructureDataSource())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val list = rootView.findViewById<RecyclerView>(R.id.result_rv)
        val manager = VirtualLayoutManager(requireContext())
        list.layoutManager = manager
        list.adapter = DelegateAdapter(manager, true).apply { addAdapter(getAdapter()) }
    }

    override fun initData() {
        super.initData()
        load()
    }

    private fun load() {
        // The department id is whatever was set last, so a reload stays on the current level.
        presenter.postOrgData(getCompanyId(), getDepartmentId(), null, null, stateView, null)
    }

    override fun initListener() {
        super.initListener()
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            if (event?.action != "StripeViewHolder_click_item_action") return@Observer
            val data = event.data
            // Departments open in place; any other item that implements IViewHolderItemClick
            // handles its own tap, and the rest are ignored.
            if (data is OrgStructureBean) {
                // The parent is told first so its path gains the new department; without a parent
                // fragment the level still changes, just with no label added.
                parentFragment?.let {
                    getFragmentViewModel(it, SimpleViewModel::class.java).eventLiveData.value = Event("addLabel", data)
                }
                setDepartmentId(data.departmentId)
                load()
            } else {
                (data as? IViewHolderItemClick)?.clickAction(requireActivity())
            }
        })
        // Breadcrumb clicks arrive on the parent's model; events whose data isn't a
        // StructureLabelBean are dropped, and startsWith also accepts actions that extend the base
        // name.
        parentFragment?.let { parent ->
            getFragmentViewModel(parent, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
                val label = event?.data as? StructureLabelBean ?: return@Observer
                if (event.action.startsWith("StructureLabelViewHolder_item_click_action")) {
                    setDepartmentId(label.departmentId)
                    load()
                }
            })
        }
    }

    override fun refreshOrgData(list: List<HolderMetaDataProvider>) {
        // Clearing first makes each level replace the previous one instead of adding to it.
        getAdapter().mDatas.clear()
        getAdapter().mDatas.addAll(list)
        getAdapter().notifyDataSetChanged()
    }
}
