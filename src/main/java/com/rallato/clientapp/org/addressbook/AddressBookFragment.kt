/*
 * Shows the organisation address book as a RecyclerView list whose rows come from the presenter
 * through showUserDepartmentOrgs into the single adapter list. Row clicks arrive as events on the
 * fragment's SimpleViewModel LiveData. An OrgStripeBean row expands by inserting its expendList
 * directly after itself and collapses by removing those rows. Local broadcasts either flag a
 * reload for the next onResume, reload at once, or swap the main organisation's expanded rows. The
 * receiver and the observers are removed again in onDestroy.
 */
package com.rallato.clientapp.org.addressbook

import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.widget.itemview.IViewHolderItemClick
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.org.OrgConstant
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.addMember.AddMemberActivity
import com.rallato.clientapp.org.home.bean.OrgStripeBean
import com.rallato.clientapp.vendor.utils.setVisibleOrGone
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

import kotlinx.android.synthetic.main.fragment_address_book.*

import java.util.concurrent.atomic.AtomicBoolean

class AddressBookFragment : BaseMVPFragment<AddressBookPresenter>(), AddressBookView {

    @BindView(R.id.ll_common_search)
    lateinit var llCommonSearch: View

    @BindView(R.id.rv_address_book)
    lateinit var rvAddressBook: RecyclerView

    @BindView(R.id.tv_actionbar_back)
    lateinit var tvActionBarBack: ImageView

    @BindView(R.id.iv_actionbar_right)
    lateinit var tvActionBarRight: ImageView

    @BindView(R.id.tv_actionbar_title)
    lateinit var tvActionBarTitle: TextView

    /**
     * mDatas of this adapter is the one list changed by showUserDepartmentOrgs, click expansion
     * and updateMainOrgPerssion, and each change ends with notifyDataSetChanged.
     */
    private val orgHomeAdapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(
            viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("org")
        )
    }

    /**
     * Built on the first requestData call, so the activity and rv_address_book must exist by then;
     * the retry callback runs requestData again.
     */
    private val stateViewPopup: StateViewHolder by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                requestData()
            }
        }).apply {
            inject(rv_address_book)
            withStateViewBean(
                StateViewBean(
                    emptyViewResId = R.mipmap.empty_bg_contract
                )
            )
        }
    }

    /**
     * The same instance is handed to the presenter in onInit and read by updateMainOrgPerssion for
     * the new main-org rows.
     */
    private val mDataSourceImpl: AddressBookDataSourceImpl by lazy {
        AddressBookDataSourceImpl(requireContext())
    }

    /**
     * Starts true so the first onResume loads data; the refresh-contact broadcast sets it again to
     * defer a reload until the next resume.
     */
    private var isUpdate = AtomicBoolean(true)

    override fun initListener() {
        super.initListener()
        registerBroadcastReceiver()
        // 监听事件
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            it?.apply {
                when (action) {
                    "StripeViewHolder_click_item_action",
                    "VerticalImageTextViewHolder_click_item_action" -> {
                        (data as IViewHolderItemClick).clickAction(requireActivity())
                        (data as? OrgStripeBean)?.apply {
                            // Nothing happens for a stripe with a null expendList. For example, a
                            // stripe at index 2 with three child rows gets them inserted at
                            // indexes 3 to 5; collapsing removes every element equal to one of
                            // those rows.
                            expendList?.also { list ->
                                if (expend) {
                                    //执行收起
                                    orgHomeAdapter.mDatas.removeAll(list)
                                } else {
                                    //展开
                                    orgHomeAdapter.mDatas.addAll(
                                        orgHomeAdapter.mDatas.indexOf(
                                            this
                                        ) + 1, list
                                    )
                                }
                                // The flag flips only after the list changes, so it keeps matching
                                // whether the child rows are currently present.
                                expend = !expend
                                orgHomeAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                    "StripeViewHolder_click_item_right_action" -> (data as StripeViewHolder.IStripeData).rightViewClick(
                        requireActivity()
                    )
                    "CommonSearchLayoutHolder_click" -> {
                    }
                    else -> {
                    }
                }
            }
        })
        // The add-member row is shown only when checkOrgAccess returns true for this context, and
        // gone otherwise.
        llAddNumber.setVisibleOrGone(
            OrgConstant.checkOrgAccess(requireContext())
        )
        llAddNumber.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    AddMemberActivity::class.java
                )
            )
        }
    }

    override fun onInit() {
        AddressBookPresenterImpl(
            this,
            mDataSourceImpl
        )
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_address_book
    }

    /**
     * Only the three actions added in registerBroadcastReceiver reach this method, and any other
     * action falls through the when without effect.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.refresh.frequent.contact.action" -> isUpdate.set(true)
                "com.company.change.name.action" -> requestData()
                "com.main.update.data"->updateMainOrgPerssion()
            }
        }
    }

    /**
     * 注册广播监听
     * com.refresh.frequent.contact.action：下次显示时刷新数据
     * com.company.change.name.action：刷新企业名称
     * com.main.update.data：更新主组织数据
     */
    private fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter()
        with(intentFilter) {
            addAction("com.refresh.frequent.contact.action")
            addAction("com.company.change.name.action")
            addAction("com.main.update.data")
        }
        // Registered with LocalBroadcastManager on the application context, so only broadcasts
        // sent in-process through the same manager are received.
        LocalBroadcastManager.getInstance(LibraryApplication.app)
            .registerReceiver(broadcastReceiver, intentFilter)
    }

    private fun requestData() {
        // Passing stateViewPopup forces its lazy creation on the first call.
        presenter.getUserDepartmentOrg(stateViewPopup)
    }

    /**
     * 更新第一个主组织条目的展开列表
     */
    private fun updateMainOrgPerssion() {
        // Only the first stripe with mainOrg set is updated, because of the return below; if no
        // such stripe exists, the list is left unchanged.
        for (item in orgHomeAdapter.mDatas) {
            (item as? OrgStripeBean)?.apply {
                if (mainOrg) {
                    // The new list replaces the old one; if that stripe is expanded, the rows
                    // already inserted are swapped for the new ones.
                    val newList = mDataSourceImpl.getMainOrgExpendList()
                    if (expend) {
                        expendList?.let { orgHomeAdapter.mDatas.removeAll(it) }
                        // The index is looked up after the old rows are removed, so the new rows
                        // land directly below the stripe.
                        orgHomeAdapter.mDatas.addAll(orgHomeAdapter.mDatas.indexOf(this) + 1, newList)
                    }
                    // The new list is stored even when the stripe is collapsed, so the next expand
                    // inserts the updated rows.
                    expendList = newList
                    orgHomeAdapter.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    override fun onDestroy() {
        // Clears the shared company-org list held in OrgConstant when this fragment is destroyed.
        OrgConstant.currentCompanyOrgs.clear()
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(LibraryApplication.app).unregisterReceiver(it)
        }

        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData
            .removeObservers(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before the request, so later resumes skip reloading until another
        // refresh broadcast arrives.
        if (isUpdate.get()){
            isUpdate.set(false)
            requestData()
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // ButterKnife binds the @BindView fields here, and every listener below depends on that
        // binding.
        ButterKnife.bind(this, rootView)
        tvActionBarBack
            .setOnClickListener {
            requireActivity().finish()
        }
        tvActionBarTitle.text =
            getString(R.string.home_contact_tab)
        tvActionBarRight
            .setImageResource(R.mipmap.common_group_chat)
        tvActionBarRight.setOnClickListener {
            QzdRouterHelper.openGroupSelectMember(this.activity!!, 5,
                1, 5)
        }

        llCommonSearch.setOnClickListener {
            // The inline comments pair each of the four routes with the tab name at the same index
            // in tabNames.
            val types = arrayOf(
                "/common/search/MainSearchResultMultiLinear",//全部
                "/org/SearchContact",//联系人
                "/im/CvsListSearch",//群组
                "/im/CvsAllDetailSearch"//聊天记录
            )
            val typeSection = arrayOf(
                "/org/SearchContactSection",
                "/im/CvsListSectionSearch",
                "/im/CvsAllDetailSectionSearch"
            )
            val tabNames = arrayListOf(
                "全部",
                "联系人",
                "群组",
                "聊天记录"
            )
            QzdRouterHelper.openCommonSearchMultiView(
                this.requireContext(),
                types,
                tabNames,
                "",
                true,
                typeSection
            )
        }

        // Attaches the lazily created adapter, so later mDatas changes show up in this
        // RecyclerView.
        rvAddressBook.bind2VLayoutAdapter(
            orgHomeAdapter)
    }

    /**
     * Replaces the whole list. Child rows inserted by earlier expansions are dropped with it, and
     * only the new beans' own expend flags apply.
     */
    override fun showUserDepartmentOrgs(orgHomeDatas: ArrayList<HolderBean>) {
        orgHomeAdapter.mDatas.clear()
        orgHomeAdapter.mDatas.addAll(orgHomeDatas)
        orgHomeAdapter.notifyDataSetChanged()
    }
}
