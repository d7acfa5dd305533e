/*
 * Shows a paged list of a company's VIP users and opens a member picker to add more, up to a
 * limit. Every load goes through postDoRequest to the presenter, with the company id from the
 * login helper. Results return in disposeQueryCompanyVipListSuccess, which replaces the list on
 * the first page and appends on later pages. A local broadcast with action
 * "company_vip_user_change" resets paging and reloads from page one. The receiver is registered in
 * initView and unregistered in onDestroy.
 */
package com.rallato.clientapp.org.management.vip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.management.vip.bean.VipUserBean
import com.rallato.clientapp.org.management.vip.presenter.IVipManageContract
import com.rallato.clientapp.org.management.vip.presenter.VipManageDataSourceImpl
import com.rallato.clientapp.org.management.vip.presenter.VipManagePresenter
import com.rallato.clientapp.org.management.vip.presenter.VipManagePresenterImpl
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.library.LibraryApplication
import com.rallato.library.bean.org.ChatContact
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseMVPActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.activity_vip_manage_list.*

class VipManageListActivity :
    BaseMVPActivity<VipManagePresenter>(),
    IVipManageContract.IView {
    /** 会员总数 */
    private var vipTotal = 0

    /** 会员上限 */
    private var vipCountLimit = 5

    // Kept so onDestroy can unregister the same instance that registerReceiver registered; it
    // stays null until initView runs.
    private var mBroadcastReceiver: BroadcastReceiver? = null

    private val mAdapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(
            viewHolderHelper = ViewHolderHelper(qzdContext),
            groups = arrayOf("org")
        )
    }

    private val stateViewBean: StateViewBean by lazy {
        StateViewBean(
            emptyViewResId = R.mipmap.empty_bg_contract,
            emptyTipStrId = R.string.empty_data
        )
    }

    /** 状态视图 */
    private val stateViewHolder: StateViewHolder by lazy {
        // Paging is reset before reloading so the reply counts as the first page and replaces the
        // old list instead of being appended to it.
        StateViewHolder(this, object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                pagingDataHelper.reset()
                postDoRequest(true)
            }
        }).apply {
            inject(srl_vip_manage_list_control)
            withStateViewBean(stateViewBean)
        }
    }

    /** 分页处理 */
    private val pagingDataHelper: PagingDataHelper by lazy {
        // Refresh resets to the first page, while load-more does not, so its results are appended.
        // Both pass false, so the state view is not handed to the presenter for these requests.
        PagingDataHelper(
            srl_vip_manage_list_control,
            500,
            recyclerView = rlv_vip_manage_list_content,
            onRefresh = {
                pagingDataHelper.reset()
                postDoRequest(false)
            },
            onLoadMore = { postDoRequest(false) }
        )
    }

    /**
     * 请求VIP管理列表
     */
    private fun postDoRequest(isShowState: Boolean) {
        // A null state view is passed when isShowState is false.
        presenter.queryCompanyVipList(
            if (isShowState) stateViewHolder else null,
            pagingDataHelper,
            IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()
        )
    }

    /**
     * 注册广播
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("company_vip_user_change")
        mBroadcastReceiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "company_vip_user_change" -> {
                        // Reset first so the reply counts as the first page and clears the stale
                        // list rather than appending to it.
                        pagingDataHelper.reset()
                        postDoRequest(true)
                    }
                }
            }
        }
        mBroadcastReceiver?.let {
            LocalBroadcastManager.getInstance(LibraryApplication.app).registerReceiver(it, filter)
        }
    }

    /**
     * 载入数据
     */
    override fun initData() {
        super.initData()
        // The first load passes true, so the presenter receives the state view.
        postDoRequest(true)
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // the presenter attaches itself to this view
        VipManagePresenterImpl(this, VipManageDataSourceImpl())
    }

    /**
     * 表示层VIP管理列表展示
     */
    override fun disposeQueryCompanyVipListSuccess(data: List<VipUserBean>, vipCountLimit: Int, vipTotal: Int) {
        // Limit and total are taken only from the first-page reply, and later pages keep them.
        // Example: a first page of 3 users leaves 3 rows, and a second page of 2 makes 5.
        if (pagingDataHelper.isFirstPage()) {
            this.vipCountLimit = vipCountLimit
            this.vipTotal = vipTotal
            if (data.isEmpty()) {
                // An empty first page calls the state view's showError, and the list is still
                // cleared below.
                stateViewHolder.showError()
            }
            mAdapter.mDatas.clear()
        }
        mAdapter.mDatas.addAll(data)
        // The whole list is redrawn even when only one page was appended.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 表示层保存结果
     */
    override fun disposeSaveSelectedVipSuccess(message: String) {
    }

    /**
     * 表示层请求失败
     */
    override fun showErrorTip(errorException: ResultErrorException) {
        // Failures only show a toast with the exception's message.
        showToast(errorException.msg)
    }

    /**
     * 初始化界面
     */
    override fun initView(rootView: View) {
        super.initView(rootView)
        // Wires the action bar's add button to VipAddOnClickListener.
        handleActivityActionBarRes(rootView, R.string.set_vip, R.string.org_add_str, VipAddOnClickListener())
        rlv_vip_manage_list_content.bind2VLayoutAdapter(mAdapter)
        registerReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBroadcastReceiver?.let {
            LocalBroadcastManager.getInstance(LibraryApplication.app).unregisterReceiver(it)
        }
    }

    /**
     * 创建视图通过布局id
     */
    override fun createViewByLayoutId(): Int {
        return R.layout.activity_vip_manage_list
    }

    // ================================================Inner Class===========================================================

    /**
     * 点击添加会员
     */
    inner class VipAddOnClickListener : View.OnClickListener {

        override fun onClick(view: View) {
            if (ClickUtils.isFastDoubleClick()) return
            // With limit 5 and total 5, only the hint toast shows; with total 3, canAddCount is 2
            // and the picker may select at most 2.
            if (vipTotal >= vipCountLimit) {
                showToast(getString(R.string.vip_max_hint))
                return
            }
            val canAddCount = vipCountLimit - vipTotal
            // The shared selection is seeded with the loaded rows only, so users on pages not yet
            // loaded are not included.
            ChatContact.mCommonPersonSelectedBean.clear()
            ChatContact.mCommonPersonSelectedBean.addAll(mAdapter.mDatas)
            QzdRouterHelper.openGroupSelectMember(this@VipManageListActivity, 12, 0, maxSelectNum = canAddCount)
        }
    }
}
