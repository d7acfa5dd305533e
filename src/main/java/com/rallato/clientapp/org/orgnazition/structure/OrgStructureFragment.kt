/*
 * Shows an organization-structure browser: a breadcrumb row of StructureLabelBean labels in
 * label_rv, above a child fragment routed from resultPagePath into content_layout. onBeforeCreate
 * injects the autowired arguments. initView binds the action bar and adds the child fragment.
 * initData builds the starting breadcrumb, and initListener wires search and the shared
 * SimpleViewModel event stream. adapter.mDatas holds the visible trail, and pathLists stores a
 * snapshot after each change so back steps can restore earlier trails. The back key steps back,
 * while activity and permission results go to the child tagged "CommonResultFragmentX1".
 */
package com.rallato.clientapp.org.orgnazition.structure

import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.orgnazition.bean.OrgStructureBean
import com.rallato.clientapp.org.orgnazition.bean.StructureLabelBean
import com.rallato.clientapp.org.orgnazition.iView.IOnKeyDownListenter
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment
import kotlinx.android.synthetic.main.org_structure_fragment_layout.*

/**
 * @class
 * @classdesc 组织机构页面
 */
@Route(path = "/org/OrgStructureFragment")
class OrgStructureFragment : BaseFragment(), IOnKeyDownListenter {
    @JvmField
    @Autowired
    var titleStr: String? = null

    // Route of the child result fragment; when null no child fragment is added. onBeforeCreate
    // also reads companyId from the bundle's "resultPagePath" query string.
    @JvmField
    @Autowired
    var resultPagePath: Uri? = null

    // Semicolon-separated ids paired by position with departmentNames in initLabelDatas, e.g.
    // "a;b;" with "Sales;East;" gives two department labels.
    @JvmField
    @Autowired
    var departmentIds: String? = null

    @JvmField
    @Autowired
    var departmentNames: String? = null

    @JvmField
    @Autowired
    var companyName: String? = null
    // Forwarded to search; any value above zero also makes the search open with request code 3.
    @JvmField
    @Autowired
    var fromType = 0

    // Passed unchanged to the search screen.
    @JvmField
    @Autowired
    var noSelectedUserIdList: java.util.ArrayList<String>? = null

    private lateinit var tvActionBarTitle: TextView
    private lateinit var ivActionBarLeft: ImageView
    // Taken from the resultPagePath query parameter; when null, the login helper's company id is
    // used instead.
    private var companyId: String? = null
    /**当前部门**/
    private var currentDeparmentId: String? = ""

    // Appended to every label but the last and stripped from the last, so the trail reads "A > B >
    // C".
    private val labelSpace = " > "

    // Stack of trail snapshots, with the first entry being the initial trail. A size above one
    // means back can step, and ivActionBarLeft is shown only then.
    private var pathLists: MutableList<List<HolderBean>> = ArrayList()

    // Items are cast to StructureLabelBean throughout, so every entry added must be one.
    private val adapter by lazy {
        BaseAdapter<HolderBean>(
            viewHolderHelper = ViewHolderHelper(qzdContext),
            groups = arrayOf("org")
        )
    }

    private val loginHelper by lazy {
        IQzdLoginHelperProvider.getLoginHelperProvider()
    }

    // Pops the newest snapshot and restores the previous trail into the adapter. With only the
    // initial snapshot left, it finishes the activity instead.
    private fun clickBackForStep() {
        if (pathLists.size > 1) {
            pathLists.removeAt(pathLists.size - 1)
            val pathList = pathLists.last()
            adapter.mDatas.clear()
            adapter.mDatas.addAll(pathList)
            updateLabelRv()

            // This fragment's own observer has no branch for the "_refresh" action. The event
            // carries the new last label for other observers of the same view model.
            getFragmentViewModel(this@OrgStructureFragment, SimpleViewModel::class.java).eventLiveData.value = Event(
                "StructureLabelViewHolder_item_click_action_refresh",
                adapter.mDatas.last())
        } else {
            requireActivity().finish()
        }
    }

    // Restyles labels in place. The last label loses its separator and turns dark, and the others
    // gain it once and turn blue. After a pop from [通讯录, Co, Sales] to [通讯录, Co], "Co > " becomes
    // "Co" again.
    private fun doLabelsColors() {
        adapter.mDatas.forEachIndexed { index, any ->
            val pathBean = any as StructureLabelBean
            if (index == adapter.mDatas.size - 1) {
                val title = pathBean.showName.let {
                    if (it.contains(labelSpace)) {
                        // Keeps only the text before the first separator.
                        it.subSequence(0, it.indexOf(labelSpace)).toString()
                    } else {
                        it
                    }
                }
                pathBean.showName = AvatarUtils.spannedTitle(
                    title.toString(),
                    resources.getColor(R.color.common_222)
                )
            } else {
                // The contains check stops the separator from doubling, since this runs after
                // every trail change.
                if (!pathBean.showName.contains(labelSpace)) {
                    pathBean.showName = "${pathBean.showName}${labelSpace}"
                }
                pathBean.showName = AvatarUtils.spannedTitle(
                    pathBean.showName.toString(),
                    resources.getColor(R.color.common_3e59cc)
                )
            }
        }
    }

    // Builds root label "通讯录" with empty ids, then the company label, then the argument
    // departments, and resets the history to this single trail.
    private fun initLabelDatas() {
        adapter.mDatas.clear()
        adapter.mDatas.add(StructureLabelBean("通讯录", "", ""))
        adapter.mDatas.add(
            StructureLabelBean(
                showName = companyName ?: loginHelper.getCompanyName(),
                companyId = companyId ?: loginHelper.getCompanyId(),
                departmentId = ""
            )
        )
        val departmentNames = departmentNames
        val departmentIds = departmentIds
        if (departmentNames != null && departmentIds != null) {
            // Only when both strings contain ';' are they split; trailing empty pieces are dropped
            // and names are paired with ids by index. Otherwise each whole string becomes one
            // label.
            if (departmentNames.contains(";") && departmentIds.contains(";")) {
                val idList = departmentIds.split(";").dropLastWhile { it.isEmpty() }
                val names = departmentNames.split(";").dropLastWhile { it.isEmpty() }
                for (i in names.indices) {
                    adapter.mDatas.add(
                        StructureLabelBean(
                            showName = names[i],
                            companyId = companyId ?: loginHelper.getCompanyId(),
                            departmentId = idList[i]
                        )
                    )
                }
            } else {
                adapter.mDatas.add(
                    StructureLabelBean(
                        showName = departmentNames,
                        companyId = companyId ?: loginHelper.getCompanyId(),
                        departmentId = departmentIds
                    )
                )
            }
        }
        pathLists.clear()
        // toList stores a new list, so later edits to mDatas leave this snapshot's order intact.
        pathLists.add(adapter.mDatas.toList())
        updateLabelRv()
    }

    // Recolors, redraws and scrolls to the newest label. It also records the last label's
    // department id, which the search click sends as the current department.
    private fun updateLabelRv() {
        doLabelsColors()
        adapter.notifyDataSetChanged()
        currentDeparmentId = (adapter.mDatas.last() as? StructureLabelBean)?.departmentId
        label_rv.scrollToPosition(adapter.mDatas.size - 1)
        ivActionBarLeft.setVisible(pathLists.size > 1)
    }

    override fun initData() {
        super.initData()
        initLabelDatas()
    }

    override fun initListener() {
        super.initListener()

        view?.apply {
            findViewById<View>(R.id.ll_common_search).setOnClickListener {
                QzdRouterHelper.openSearchOrgWithUsers(
                    context = requireActivity(),
                    companyId = companyId,
                    currentDepartId = currentDeparmentId,
                    fromType = fromType,
                    requestCode = if(fromType > 0) 3 else null,
                    noSelectedUserIdList = noSelectedUserIdList)
            }
        }

        // Handles breadcrumb clicks and drill-downs posted to the fragment-scoped SimpleViewModel.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { liveEvent ->
            liveEvent?.let {
                when (it.action) {
                    "StructureLabelViewHolder_item_click_action" -> {
                        LoggerUtil.logger.log("org", "刷新 label")
                        // Matches by identity (===), so the clicked bean must be the same instance
                        // held in mDatas.
                        val index = adapter.mDatas.indexOfFirst { it === liveEvent.data as StructureLabelBean }
                        updataListByFindIndex(index)
                    }
                    "addLabel" ->{
                        LoggerUtil.logger.log("org", "add label")
                        // A drill-down appends a label for the entered department, sets the title
                        // from the event data and pushes a snapshot.
                        val data = (liveEvent.data as OrgStructureBean)
                        tvActionBarTitle.text = data.titleTextStr
                        adapter.mDatas.add(
                            StructureLabelBean(
                                showName = data.departmentName ?: "",
                                companyId = data.companyId ?: "",
                                departmentId = data.departmentId ?: ""
                            )
                        )
                        pathLists.add(adapter.mDatas.toList())
                        updateLabelRv()
                    }

                }
            }
        })
    }

    // Index 0, the root label, closes the activity, and the last index changes nothing. Otherwise
    // the trail is cut after the clicked label. Clicking index 1 of four labels removes indices 3
    // then 2. A snapshot is pushed, so back returns to the four-label trail.
    private fun updataListByFindIndex(findLabel: Int) {
        if (findLabel == 0) {
            requireActivity().finish()
        } else if (findLabel == adapter.mDatas.lastIndex) {
            // the current label was clicked, nothing to change
        } else {
            val data = adapter.mDatas[findLabel] as StructureLabelBean
            tvActionBarTitle.text = AvatarUtils.spannedTitle(
                data.showName.toString().replace(labelSpace, ""),
                resources.getColor(R.color.common_222)
            )
            if (findLabel < adapter.mDatas.size) {
                // Removing from the end down keeps the remaining indices valid.
                for (i in adapter.mDatas.size - 1 downTo findLabel + 1) {
                    adapter.mDatas.removeAt(i)
                }
                pathLists.add(adapter.mDatas.toList())
                updateLabelRv()
            }

        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.org_structure_fragment_layout
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the child fragment, which is found by the tag given in
        // initView.
        childFragmentManager.findFragmentByTag("CommonResultFragmentX1")?.onActivityResult(requestCode, resultCode, data)
    }

    // Every back key press is consumed, stepping the trail or finishing on the root.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBackForStep()
            return true
        }
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        childFragmentManager.findFragmentByTag("CommonResultFragmentX1")?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Injection fills the autowired fields before companyId is derived.
        ARouter.getInstance().inject(this)
        try {
            val uri = qzdContext.getBundleValue("resultPagePath") as Uri?
            companyId = uri?.getQueryParameter("companyId")
        }catch (e: Exception){
            // Any failure reading the bundle value is rethrown as IllegalArgumentException.
            throw IllegalArgumentException("searchType error")
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        tvActionBarTitle = rootView.findViewById(R.id.tv_actionbar_title)
        tvActionBarTitle.text = titleStr
        ivActionBarLeft = rootView.findViewById(R.id.iv_actionbar_left)
        rootView.findViewById<View>(R.id.tv_actionbar_back).setOnClickListener {
            clickBackForStep()
        }
        // Unlike the back text, this icon closes the whole activity at once.
        ivActionBarLeft.setOnClickListener {
            requireActivity().finish()
        }
        label_rv.bind2VLayoutAdapter(adapter, 0)
        val uri = resultPagePath
        if (uri != null) {
            // The child receives this fragment's bundle as its arguments.
            val postcard = ARouter.getInstance().build(uri).with(qzdContext.getBundleValue())
            createOrFindRecycleFragment(
                postcard, "CommonResultFragmentX1", R.id.content_layout)
        }
    }

    // Only delegates to super.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
