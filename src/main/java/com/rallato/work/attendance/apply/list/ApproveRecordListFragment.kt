/*
 * Shows a paged list of attendance approval records, with one tab for pending records (operateType
 * "3") and one for approved records ("1"). The arguments set the title and the starting type, and
 * initView selects the matching tab and binds the adapter. Every load goes through
 * getApplyRecordList, which hands the state view holder, the type and the paging helper to the
 * presenter. That includes the first load from initData, tab clicks, the "h5_refresh_view" local
 * broadcast and the paging helper's callback. Results come back through refreshUserApplyList, and
 * tapping a row opens its detail page through UrlNavigator.
 */
package com.rallato.work.attendance.apply.list

import android.arch.lifecycle.Observer
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.handleFragmentActionBarText
import com.rallato.clientapp.common.common.registerLocalReceiver
import com.rallato.clientapp.common.common.utils.UrlNavigator
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.setVisibleOrGone
import com.rallato.library.holder.TabLayout
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.work.R
import com.rallato.work.attendance.data.AttendanceApplyRecordDataSourceImpl
import com.rallato.work.attendance.data.AttendanceApplyRecordPresenterImpl
import com.rallato.work.attendance.apply.list.bean.ApproveTabBean
import com.rallato.work.attendance.apply.list.presenter.IAttendanceApplyRecordContract
import com.rallato.work.attendance.bean.UserApplyRecordBean
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_user_apply_record_list_layout.*

class ApproveRecordListFragment : BaseMVPFragment<IAttendanceApplyRecordContract.Presenter>(),
    IAttendanceApplyRecordContract.View<IAttendanceApplyRecordContract.Presenter> {

    private var titleStr: String? = ""

    // Lazy because it attaches to start_refreshlayout, which exists only after the view is
    // created. Its first use is the request made from initData. The empty state shows
    // apply_no_data_str.
    private val stateViewHolder: StateViewHolder by lazy {
        val holder = StateViewHolder(requireActivity(), null)
        holder.inject(start_refreshlayout)
        holder.withStateViewBean(
            StateViewBean(emptyTipStrId = R.string.apply_no_data_str)
        )
        holder
    }

    // List order sets tab positions: position 0 is id 3 (pending) and position 1 is id 1
    // (approved). onTabItemClick maps a position back through this list, so clicking position 1
    // sets operateType to "1".
    private val approveTabBeans by lazy {
        mutableListOf(
            ApproveTabBean().apply {
                id = 3
                tabTitle = requireActivity().resources.getString(R.string.un_approve_title_str)
            },
            ApproveTabBean().apply {
                id = 1
                tabTitle = requireActivity().resources.getString(R.string.already_approve_title_str)
            })
    }

    private val paggindHelper: PagingDataHelper by lazy {
        // The callback calls getApplyRecordList without reset, so the helper keeps its current
        // page when it asks for more rows.
        PagingDataHelper(start_refreshlayout, 20, recyclerView = user_apply_record_rv) {
            getApplyRecordList()
        }
    }

    private val adapter: BaseAdapter<UserApplyRecordBean> by lazy {
        BaseAdapter<UserApplyRecordBean>(
            viewHolderHelper = ViewHolderHelper(mQZDContext),
            groups = arrayOf("oa")
        )
    }

    private val companyId: String by lazy {
        // Falls back to "" when getLoginInfo returns null. The value is read once and then passed
        // to every detail page this fragment opens.
        IQzdLoginHelperProvider.getLoginHelperProvider().getLoginInfo()?.let {
            StringUtils.orEmpty(it.companyId)
        } ?: ""
    }

    // "3": records awaiting approval, "1": records already approved
    private var operateType = "3"

    override fun refreshUserApplyList(userApplyRecordBeans: List<UserApplyRecordBean>) {
        // Clearing happens only on the first page, so a refresh or a tab switch replaces the rows
        // while later pages append. For example, a second page of 20 records grows a 20-row list
        // to 40.
        if (paggindHelper.isFirstPage()) {
            adapter.mDatas.clear()
        }
        adapter.mDatas.addAll(userApplyRecordBeans)
        adapter.notifyDataSetChanged()
    }

    private fun registerReceiver() {
        val deleteUserFilter = IntentFilter()
        deleteUserFilter.addAction("h5_refresh_view")
        // Any local broadcast with this action reloads from the first page using the current
        // operateType.
        registerLocalReceiver(deleteUserFilter) { context, intent ->
            when (intent?.action) {
                "h5_refresh_view" -> { //刷新列表
                    this@ApproveRecordListFragment.getApplyRecordList(true)
                }

            }
        }
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        arguments?.let {
            titleStr = it.getString("title")
            // getString can return null here. A missing key then keeps the default "3".
            operateType = it.getString("operateType") ?: operateType
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarText(rootView, titleStr)
        // Any other operateType hides the tabs and is still sent unchanged with every request.
        if ("3" == operateType || "1" == operateType) {
            // Matches each bean's id as a string against operateType, so "1" marks the second bean
            // as selected. This runs before setTabData so the flag is already set when the data is
            // applied.
            approveTabBeans.find {
                it.id.toString() == this@ApproveRecordListFragment.operateType
            }?.run {
                isSelected = true
            }
            tab_layout.setVisibleOrGone(true)
            // The tab count is taken from the list, which holds two entries.
            tab_layout.init(null, approveTabBeans.size)
            tab_layout
                .setTabItemClickLisener(object :
                    TabLayout.OnTabItemClickListener {
                    override fun onTabItemClick(view: View?, position: Int) {
                        operateType = approveTabBeans[position].id.toString()
                        getApplyRecordList(true)
                    }
                })
            tab_layout.setTabData(approveTabBeans)
        } else {
            tab_layout.setVisibleOrGone(false)
        }
        user_apply_record_rv.bind2VLayoutAdapter(
            adapter)
        registerReceiver()
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_user_apply_record_list_layout
    }

    override fun onInit() {
        super.onInit()
        // The view passed in is this fragment, and the data source is a new instance. The
        // constructed object is not stored in this class.
        AttendanceApplyRecordPresenterImpl(this@ApproveRecordListFragment,
            AttendanceApplyRecordDataSourceImpl())
    }

    override fun initData() {
        super.initData()
        getApplyRecordList()
    }

    override fun initListener() {
        super.initListener()
        getFragmentViewModel(this,
            SimpleViewModel::class.java).getEventLiveData().observe(this,
            Observer<Event<Any>> { event ->
                event?.let {
                    // Events come from a SimpleViewModel obtained for this fragment. Only
                    // "CommonItemHolder_clickitem" is handled, and its data is treated as the
                    // tapped row.
                    when (event.action) {
                        "CommonItemHolder_clickitem" -> {
                            event.data?.let {
                                val itemBean = it as UserApplyRecordBean
                                // Opens the detail page for the tapped record, using its applyId
                                // and processName together with the companyId resolved from login
                                // info.
                                UrlNavigator.openPage(requireActivity(),
                                    1,
                                    itemBean.applyId,
                                    companyId,
                                    itemBean.processName,
                                    null,
                                    null)
                            }
                        }
                    }
                }
            })
    }

    // The default false keeps the paging position, which the paging callback relies on. Passing
    // true resets it first, as tab clicks and the broadcast do.
    private fun getApplyRecordList(isNeedToLoadFirst: Boolean = false) {
        if (isNeedToLoadFirst) {
            paggindHelper.reset()
        }
        presenter.showRecordsByTag(stateViewHolder, operateType, paggindHelper)
    }
}
