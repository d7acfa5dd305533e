/*
 * Lets the admin choose which base functions and applications a sub-admin may use. initData asks
 * the presenter for the permission list through the state view, and the presenter answers with
 * showPermissionList. That method marks items as selected from the calling activity's intent
 * extras and flattens them into one adapter list. Group switch events arriving through the
 * fragment's view model cascade to that group's applications. save() reads the isSelected flags
 * back from the same model objects the rows show, and returns them to the caller.
 */
package com.rallato.clientapp.org.management.addSubAdmin.permission

import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.management.addSubAdmin.bean.AllApplicationModel
import com.rallato.clientapp.org.management.addSubAdmin.bean.ApplicationJsonModel
import com.rallato.clientapp.org.management.addSubAdmin.bean.BaseFunctionJson
import com.rallato.clientapp.org.management.addSubAdmin.bean.NewPermissionListModel

/**
 * 分配权限：基础功能与各组应用，打开组开关即选中组内全部应用。保存时把所选的 id（";" 分隔）、名称（"、"
 * 分隔）与 permissionAll（全选为 1，否则 2）以结果码 1001 交回。
 */
class AssignPermissionFragment : BaseMVPFragment<AssignPermissionPresenter>(), AssignPermissionView {

    private val permissionAdapter by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("org"))
    }
    /**
     * The last list shown; save() reads the selections from it and does nothing while it is still
     * null.
     */
    private var model: NewPermissionListModel? = null

    /**
     * Built on first use because it needs the fragment's view; a retry repeats the same list
     * request.
     */
    private val stateView: IStateView by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() = presenter.reqPermissionList(stateView)
        }).inject(requireView().findViewById(R.id.rv_permission))
    }

    override fun onInit() {
        AssignPermissionPresenterImpl(this, AssignPermissionDataSourceImpl())
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_assign_permission

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The action bar's text button, labelled save, runs save().
        handleFragmentActionBarRes(rootView, R.string.org_assign_permission_title, R.string.save, View.OnClickListener { save() })
        rootView.findViewById<RecyclerView>(R.id.rv_permission).bind2VLayoutAdapter(permissionAdapter)
    }

    override fun initData() {
        super.initData()
        presenter.reqPermissionList(stateView)
    }

    override fun initListener() {
        super.initListener()
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            val group = event?.data as? AllApplicationModel ?: return@Observer
            // Events whose data isn't an AllApplicationModel are dropped before the action is
            // checked. For a group switch, the group's isSelected is copied to every application
            // in it, so switching a group on selects all its applications and switching it off
            // clears them.
            if (event.action == "AdminPermissionTypeHolder_event_click") {
                group.applicationJsonModels.forEach { it.isSelected = group.isSelected }
                // The whole list is refreshed because the group's application rows follow it in
                // the adapter.
                permissionAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun showPermissionList(bean: NewPermissionListModel) {
        model = bean
        val args = requireActivity().intent
        // Earlier choices come in as ';'-separated ids, e.g. "a1;a3" gives [a1, a3]; a missing
        // extra means none is chosen.
        val applications = args.getStringExtra("applicationIds")?.split(";") ?: emptyList()
        val functions = args.getStringExtra("functionIds")?.split(";") ?: emptyList()
        // permissionAll 1 selects everything whatever the id lists hold; a missing extra or any
        // other value falls back to the lists.
        val all = args.getIntExtra("permissionAll", 2) == 1
        // Clearing first keeps a second reply, such as one after a retry, from adding rows twice.
        permissionAdapter.mDatas.clear()
        // Row order: all base functions first, then each group row followed directly by its
        // applications.
        bean.baseFunctionJsons.forEach {
            it.isSelected = all || it.functionId in functions
            permissionAdapter.mDatas.add(it)
        }
        bean.allApplicationModels.forEach { group ->
            group.applicationJsonModels.forEach { it.isSelected = all || it.applicationId in applications }
            // A group shows as on only when it has applications and all of them are selected; e.g.
            // 2 of 3 selected leaves it off, and an empty group is off.
            group.isSelected = group.applicationJsonModels.isNotEmpty() && group.applicationJsonModels.all { it.isSelected }
            permissionAdapter.mDatas.add(group)
            permissionAdapter.mDatas.addAll(group.applicationJsonModels)
        }
        permissionAdapter.notifyDataSetChanged()
    }

    private fun save() {
        val bean = model ?: return
        val functions: List<BaseFunctionJson> = bean.baseFunctionJsons.filter { it.isSelected }
        val applications: List<ApplicationJsonModel> = bean.allApplicationModels.flatMap { it.applicationJsonModels }.filter { it.isSelected }
        // Counts are compared with totals: 3 of 3 functions and 5 of 5 applications across all
        // groups gives permissionAll 1, and one unchecked item gives 2. With no functions and no
        // applications at all, both sides are 0 and the result is 1.
        val everything = functions.size == bean.baseFunctionJsons.size &&
                applications.size == bean.allApplicationModels.sumBy { it.applicationJsonModels.size }
        // Result code 1001 carries ids joined by ';' (a null id becomes an empty entry) and names
        // joined by '、', under the same keys showPermissionList reads, so reopening the screen
        // with these extras restores the choice.
        requireActivity().setResult(1001, Intent()
            .putExtra("applicationIds", applications.joinToString(";") { it.applicationId ?: "" })
            .putExtra("applicationNames", applications.joinToString("、") { it.showName })
            .putExtra("functionIds", functions.joinToString(";") { it.functionId ?: "" })
            .putExtra("functionNames", functions.joinToString("、") { it.showName })
            .putExtra("permissionAll", if (everything) 1 else 2))
        requireActivity().finish()
    }
}
