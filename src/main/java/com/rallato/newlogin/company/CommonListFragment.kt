/*
 * Shows one of two lists, picked by the routed viewType: with 0, a fixed menu of ways to add a
 * member (manual entry, or picking a phone contact after a contacts permission check); with any
 * other value, the companies held in the shared login data pond. Row clicks come back as events on
 * a fragment-scoped SimpleViewModel and are dispatched by action name: menu rows run their own
 * lambda, and company rows start a company check request. When viewType is 1, search box edits are
 * debounced and either filter the companies by name or restore the full list. ARouter fills
 * viewType in onBeforeCreate, and initView, initData and initListener all branch on it; onDestroy
 * removes the observers and, for viewType 1, clears the pond.
 */
package com.rallato.newlogin.company

import android.Manifest
import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import rx.view.textChanges
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.handleFragmentActionBarText
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.UtilPermission
import com.rallato.clientapp.vendor.utils.hideInputWindow
import com.rallato.clientapp.vendor.utils.visible
import com.rallato.clientapp.widget.viewholder.CommonTipTitleViewHolder
import com.rallato.newlogin.MemberHolderMetaData
import com.rallato.newlogin.R
import com.rallato.newlogin.api.bean.FirstCompanySimpleModel
import com.rallato.newlogin.bean.FirstLoginCompanyModel
import com.rallato.newlogin.common.CommonLoginFragment
import com.rallato.newlogin.company.bean.StNameBean
import com.rallato.newlogin.company.viewholder.AddMemberViewHolder
import com.rallato.newlogin.helpers.LoginCommonNetRequest
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.provide.ISharePondProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CommonListFragment : CommonLoginFragment(), UtilPermission.PermissionRequestListener {

    /**
     * Set by ARouter injection. 0 selects the member menu and any other value the company list,
     * but the search wiring and the pond clearing run only for exactly 1.
     */
    @Autowired
    @JvmField var viewType: Int = 0

    /**
     * Filled in initView from one of two string resources and handed to the action bar helper.
     */
    var titleStr: String = ""

    /**
     * Looked up only in company mode, where the back icon is swapped for a close icon with wider
     * padding.
     */
    private var titleBackIv: ImageView? = null

    /**
     * Shared by every list builder below. Each rebuild clears mDatas, adds the new rows and calls
     * notifyDataSetChanged, so rows are replaced rather than appended.
     */
    private val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("login"))
    }

    /**
     * Source of the company model for the full list, the search and the click handler.
     */
    private val loginShareDataPond by lazy {
        LoginRouter.getSharePondProvider()
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_common_list_layout
    }

    override fun initData() {
        super.initData()
        // Menu rows, in order: tip title, manual add button, spacer, contacts button.
        if (viewType == 0) {
            val dataList = mutableListOf<HolderBean>()
            val tipTitleData = CommonTipTitleViewHolder.CommonTipTitleData()
            tipTitleData.titleStr = "请选择添加方式"
            dataList.add(tipTitleData)

            // The lambda ignores its Context argument and navigates with requireActivity().
            dataList.add(
                AddMemberBtnBean(
                    defaultResId = R.drawable.icon_manual_add_btn,
                    titleTextStr = "手动添加",
                    memberClickAction = { mContext ->
                        LoginRouter.navigateToManualMember(requireActivity())
                    }
                )
            )
            val spaceData = SimpleSpaceHolder.SimpleSpaceBean(R.dimen.common_16, R.color.common_f5f5f5)
            dataList.add(spaceData)
            // Asks for READ_CONTACTS with request code 101. That code is what
            // finallyRequestedPermission matches to open the contact picker.
            dataList.add(
                AddMemberBtnBean(defaultResId = R.drawable.icon_contact_add_btn,
                    titleTextStr = "手机联系人",
                    memberClickAction = { mContext ->
                        UtilPermission.checkAndRequestPermissions(
                            this,
                            arrayOf(Manifest.permission.READ_CONTACTS),
                            101,
                            this)
                    })
            )
            adapter.mDatas.clear()
            adapter.mDatas.addAll(dataList)
            adapter.notifyDataSetChanged()
        } else {
            addAllCompanyData()
        }
    }

    /**
     * If the pond has no model or no company list, only the grey tip title row is shown.
     */
    private fun addAllCompanyData() {
        val dataList = mutableListOf<HolderBean>()
        val tipTitleData = CommonTipTitleViewHolder.CommonTipTitleData()
        tipTitleData.titleStr = "选择您所在的企业"
        tipTitleData.tipTextColor = resources.getColor(R.color.common_999)
        dataList.add(tipTitleData)
        val companyModel = loginShareDataPond.getShareData("")
        companyModel?.companys?.let {
            for (item in it) {
                // Each company's hasDefault and titleTextStr are reset before it is shown.
                item.hasDefault = 0
                item.titleTextStr = ""
            }
            dataList.addAll(it)
        }
        adapter.mDatas.clear()
        adapter.mDatas.addAll(dataList)
        adapter.notifyDataSetChanged()
    }

    /**
     * Keeps only companies whose name contains the key. String.contains is case-sensitive, so
     * "Tech" matches "Tech Co" but not "tech co". Each match gets a highlight lambda that colours
     * the key in its name. Unlike the full list, no title row is added.
     */
    private fun doSearch(searchKey: String) {
        val dataList = mutableListOf<HolderBean>()
        val companyModel = loginShareDataPond.getShareData("")
        companyModel?.companys?.let {
            for (item in it) {
                item.hasDefault = 0
                if (item.companyName.contains(searchKey)) {
                    item.highlight { charSequence ->
                        searchKey?.let {
                            AvatarUtils.highlight(
                                charSequence.toString(),
                                it,
                                resources.getColor(R.color.color_3e59cc)
                            )
                        } ?: charSequence
                    }
                    dataList.add(item)
                }
            }
        }
        // No match, or no companies at all, yields a single placeholder row instead of an empty
        // list.
        if (dataList.size <= 0) {
            val noDataBean = StNameBean(stName = "无相关搜索结果")
            dataList.add(noDataBean)
        }
        adapter.mDatas.clear()
        adapter.mDatas.addAll(dataList)
        adapter.notifyDataSetChanged()
    }

    override fun initListener() {
        super.initListener()
        // Registered with the fragment as lifecycle owner and also removed explicitly in
        // onDestroy.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer<Event<Any>> { event ->
            when (event?.action) {
                "AddMemberViewHolder_item_click_action" -> {
                    (event?.data as? AddMemberBtnBean)?.clickAction(requireActivity())
                }
                "StripeViewHolder_click_item_action" -> {
                    // A company click is dropped when the pond holds no model, because codeId
                    // comes from that model. The company id comes from the clicked row's data.
                    val companyModel = loginShareDataPond.getShareData("")
                    companyModel?.let { model ->
                        val navigationModel = event?.data as FirstCompanySimpleModel
                        checkCompany(navigationModel.companyId, model.codeId)
                    }
                }
            }
        })

        // Search is wired only in company mode, matching the search layout made visible in
        // initView.
        if (viewType == 1) {
            val searchET = requireView().findViewById<ClearEditText>(R.id.search_ev)
            // Cleared at destroy, so a change still waiting out the debounce doesn't reach a closed screen.
            disposable.add(searchET.textChanges()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // After 500 ms without edits, the latest text is handled once, so typing three
                    // letters quickly runs one search. Whitespace-only text is not empty, so it is
                    // trimmed to an empty key; every name contains that key, so all companies are
                    // listed without the title row.
                    it?.let {
                        if (it.isNotEmpty()) {
                            doSearch(it.toString().trim())
                        } else {
                            // Clearing the box restores the titled full list and hides the
                            // keyboard.
                            addAllCompanyData()
                            requireActivity().hideInputWindow()
                        }
                    }
                })
        }
    }

    /**
     * Stripe row data for the member menu. Its meta data binds it to AddMemberViewHolder, and
     * clickAction runs the lambda given at construction. The head, subtitle and second-title
     * fields are left empty.
     */
    class AddMemberBtnBean(
        override var defaultResId: Int,
        override var titleTextStr: CharSequence,
        private val memberClickAction: (Context) -> Unit
    ) : StripeViewHolder.IStripeData {
        override val holderMetaData: HolderMetaData<StripeViewHolder.IStripeData, AddMemberViewHolder> =
            MemberHolderMetaData.addMemberMetaData
        override fun clickAction(context: Context) {
            memberClickAction.invoke(context)
        }

        override var headUrl: String = ""
        override var headTvStr: String = ""
        override var subTitleStr: CharSequence = ""
        override var secondTitleStr: String = ""
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to UtilPermission with this fragment as listener, through which the two
        // callbacks below are reached.
        UtilPermission.onRequestPermissionsResult(requireActivity(), requestCode, permissions, grantResults, this)
    }

    /**
     * Only code 101 leads anywhere: it opens the phone contact picker. Other codes are only
     * logged.
     */
    override fun finallyRequestedPermission(requestCode: Int) {
        LoggerUtil.log("org", "finallyRequestedPermission requestCode:$requestCode")
        when (requestCode) {
            101 -> {//选择通讯录联系人
                QzdRouterHelper.openPhoneContact(requireActivity(), 34, true)
            }
        }
    }

    /**
     * A denial is only logged, and the user sees nothing.
     */
    override fun finallyDeniedPermission(requestCode: Int, permission: String?) {
        LoggerUtil.log("org", "finallyDeniedPermission requestCode:$requestCode")
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Fills the @Autowired viewType, which the view, data and listener setup all read.
        ARouter.getInstance().inject(this)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        if (viewType == 0) {
            titleStr = getString(R.string.create_add_member_title_str)
            // The member menu has no search, so its search layout is hidden.
            val searchLayout = requireView().findViewById<LinearLayout>(R.id.search_layout)
            searchLayout.visible(false)
        } else {
            titleBackIv = rootView.findViewById(R.id.tv_actionbar_back)
            titleBackIv?.setPadding(
                resources.getDimensionPixelSize(R.dimen.common_30),
                resources.getDimensionPixelSize(R.dimen.common_15),
                resources.getDimensionPixelSize(R.dimen.common_30),
                resources.getDimensionPixelSize(R.dimen.common_15)
            )
            titleBackIv?.setImageResource(R.drawable.icon_close)
            titleStr = getString(R.string.login_select_company_str)
            val searchLayout = requireView().findViewById<LinearLayout>(R.id.search_layout)
            searchLayout.visible(true)
        }
        handleFragmentActionBarText(requireView().findViewById<View>(R.id.header_container), titleStr)
        // The same lazy adapter is bound here that initData and the search fill.
        val rvView = requireView().findViewById<RecyclerView>(R.id.common_list_rv)
        rvView.bind2VLayoutAdapter(adapter)
    }

    /**
     * A null companyId is sent as an empty string. The request is given the fragment's disposable
     * container, so it is tied to the fragment's lifetime.
     */
    private fun checkCompany(companyId: String?, codeId: String) {
        // The loading state is shown while the check request runs, and hidden after either callback.
        stateView.showLoading()
        LoginCommonNetRequest.checkCompany(requireActivity(), disposable, companyId ?: "", codeId, { firstLoginCompanyModel ->
            handleLoginResult(firstLoginCompanyModel)
            stateView.hideLoading()
        }, { error ->
            handleLoginError(error)
            stateView.hideLoading()
        })
    }

    override fun onDestroy() {
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.removeObservers(this)
        // The pond is cleared only for viewType 1, after the observers are removed and before
        // super.onDestroy().
        if (viewType == 1) {
            loginShareDataPond.clear()
        }
        super.onDestroy()
    }
}
