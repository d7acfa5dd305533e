/*
 * Shows the user's conversation list in a pull-to-refresh RecyclerView and is the view side of
 * CvsListPresenter. Every list load goes through doPullOutCvsListData, and results come back
 * through refreshConversationList, the notify*2 methods and finishRefresh. Pull-down, retry,
 * reconnects, resume, app foregrounding and event-bus messages all feed that same guarded load.
 * isLoadingData keeps loads to one at a time, and lastRefreshTime lets resume and foregrounding
 * skip data under two minutes old. Logout and login switch the header, search box and refresh
 * gesture through accountChange. Long-pressing a row opens a pin, mute and delete popup that calls
 * back into the presenter.
 */
package com.rallato.clientapp.im.conversation

import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.registerNetworkStateListener
import com.rallato.clientapp.common.common.url.HostUrls
import com.rallato.clientapp.common.container.home.HomeOpViewModel
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.widget.ListPopWindow
import com.rallato.clientapp.im.conversation.bean.CvsActionBean
import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.rallato.clientapp.im.widget.ChatEntryPanel
import com.rallato.clientapp.im.service.ServiceListActivity
import com.rallato.clientapp.im.service.holder.CvsManagerHolder
import com.rallato.clientapp.qim.account.AccountDbHelper
import com.rallato.clientapp.vendor.utils.AppForegroundObserver
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver
import com.rallato.clientapp.vendor.utils.NetworkUtils
import com.rallato.clientapp.vendor.utils.setVisibleOrGone
import com.rallato.clientapp.vendor.utils.setVisibleOrInvisible
import com.rallato.clientapp.widget.dialog.MenuDialog
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.vendor.utils.DensityUtils as ScreenUtils
import com.rallato.im.api.GroupConfig
import com.rallato.newlogin.api.common.ActionEvent
import com.rallato.newlogin.api.common.ActionType
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.newlogin.api.common.LoginState
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter as ThrottledDelegateAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.ViewEvent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2BaseAdapter

class CvsListFragment:BaseMVPFragment<CvsListPresenter>(),CvsListView<CvsListPresenter> {

    /**
     * Time in ms of the last list replacement or row update. A value of 0 means nothing has loaded
     * yet, so refreshIfStale does nothing before the first load.
     */
    private var lastRefreshTime: Long = 0
    /**
     * Set when a load starts and cleared only by finishRefresh(realFinish = true). While it is
     * set, doPullOutCvsListData returns at once and a login event won't show the loading state.
     */
    private var isLoadingData: Boolean = false

    /**
     * Holds the rows in mDatas, which the unread-scroll and long-press code index directly. It is
     * released in onDestroy.
     */
    private val mCvsListAdapter by lazy {
        ThrottledDelegateAdapter<CvsListBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("im")).apply {
            openThrottle(true)
        }
    }

    /**
     * Built on first use only when the fragment is attached and has a view. Otherwise it is null,
     * and lazy keeps that null, so a later access does not retry.
     */
    private val mCvsListTestHolder by lazy {
        if (this.isAdded && view != null) {
            ChatEntryPanel(requireContext(), view as ViewGroup)
        } else null
    }
    /**
     * Uses requireView, so first access must come after the view exists. It wraps manager_layout
     * and adds itself into that same layout.
     */
    private val mCvsManagerHolder by lazy {
        CvsManagerHolder(requireView().findViewById<FrameLayout>(R.id.manager_layout)).apply {
            addSelf2ViewGroup(requireView().findViewById<FrameLayout>(R.id.manager_layout))
        }
    }

    /**
     * Its retry button forces a network reload. The bean set here supplies the empty image and
     * text that showStateView falls back to.
     */
    private val mStateViewHolder by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                doPullOutCvsListData(true)
            }
        }).also {
            it.withStateViewBean(StateViewBean(R.mipmap.empty_bg_message, R.string.state_view_empty_msg_str, false, true))
        }
    }

    /**
     * Links the delete dialog to the presenter for one session. onItemClick hands this object to
     * the chosen item's callback as its Refreshable; DeleteMenuAction then calls onRefresh, which
     * removes sessionId.
     */
    inner class SessionDeleteHandler(private val sessionId: String):MenuDialog.OnItemClickListener,Refreshable{
        override fun onRefresh() {
            presenter.removeSession(sessionId)
        }

        override fun onItemClick(position: Int) {
            // position indexes menuBeansRealShow, the same list the dialog was built from, so the
            // two must stay in step.
            menuBeansRealShow[position].callBack.onItemClick(requireActivity(),this,"",position)
        }

    }
    /**
     * Replaced on every delete request so that the shared dialog targets the row long-pressed
     * last.
     */
    private var menuItemClickInterface: SessionDeleteHandler? = null


    /**
     * Built on the first delete request and reused after that.
     */
    private var menuDialog: MenuDialog<String, Refreshable>? = null

    /**
     * Holds a single delete item whose callback is DeleteMenuAction.
     */
    private val menuBeansRealShow: MutableList<MenuItemBase<String, Refreshable>> by lazy {
        arrayListOf(MenuItemBase("删除", DeleteMenuAction()).apply {
            order = resources.getColor(R.color.common_cf525e)
        })
    }

    /**
     * Asks the presenter for the list first. Then, only when AccountDbHelper reports a login, it
     * starts a load with forceNetData = false.
     */
    override fun initData() {
        super.initData()
        presenter.reqCvsList()

        if (AccountDbHelper.isLoggedIn()){
            doPullOutCvsListData(false)
        }
    }

    override fun initListener() {
        super.initListener()
        // Only the director-lend-info and export-auth-change actions are handled. Each one reloads
        // the conversation for the current session id, and is skipped once the fragment is
        // detached.
        LiveEventBus.get("data_change").observe(this, Observer<Any> { t ->
            val action = (t as? ActionEvent)?.action
            if (action != null) {
                when (action) {
                    ActionType.ACTION_DIRECTOR_LEND_INFO,
                    ActionType.ACTION_EXPORT_AUTH_CHANGE -> {
                        if(isAdded){
                            presenter.reqSingleCvs2(IBaseHelperProvide.getInstance().getSessionId())
                        }
                    }
                }
            }
        })


        // On login this only shows the loading state, and not if a load is already running. The
        // data load itself starts from accountChange(false).
        LiveEventBus.get("login_state").observe(this, Observer<Any> { t ->
            when (t as? LoginState) {
                LoginState.LOGIN_IN -> {
                    if (!isLoadingData) {
                        mStateViewHolder.showLoading()
                    }
                }
                else -> {
                    //退出登录,已通过accountChange处理
                }
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.fixed_cvs_myclients).setOnClickListener {
            startActivity(Intent(requireActivity(), ServiceListActivity::class.java))
        }

        // Regaining a connection hides the offline banner and forces a network reload without an
        // error toast. Losing it shows the banner.
        registerNetworkStateListener(this,object :NetWorkStateReceiver.SimpleConnectListener() {
            override fun onConnectionChanged(connected: Boolean) {
                if (connected){
                    requireView().findViewById<ConstraintLayout>(R.id.network_tip).setVisibleOrGone(false)
                    doPullOutCvsListData(true,false)
                }else{
                    requireView().findViewById<ConstraintLayout>(R.id.network_tip).setVisibleOrGone(true)
                }
            }
        })
        // Paired with removeListener in onDestroy.
        AppForegroundObserver.getInstance().addListener(foregroundCallBack)

        // Jumps to the next unread conversation after the first visible row. If none is found, it
        // wraps round to rows up to the first visible one, and with nothing unread it goes to row
        // 0. Example: first visible 3, unread at 1 and 7 gives row 7; unread only at 1 gives row
        // 1; none gives row 0.
        getActivityViewModel(requireActivity(), HomeOpViewModel::class.java).scrollToUnreadEvent.observe(this, Observer<Int> {
            //滚动没停止,不处理
            if (requireView().findViewById<RecyclerView>(R.id.rcy_content).scrollState != RecyclerView.SCROLL_STATE_IDLE) return@Observer
            //当前可见的第一条
            val firstVisibleItemIndex = requireView().findViewById<RecyclerView>(R.id.rcy_content).getChildLayoutPosition(requireView().findViewById<RecyclerView>(R.id.rcy_content).getChildAt(0))
            if (mCvsListAdapter.mDatas.size> 0){
                for (i in firstVisibleItemIndex + 1 until mCvsListAdapter.mDatas.size){
                    // The forward search also needs the list to still scroll down. At the bottom
                    // of the list it finds nothing and falls through to the wrap-around search.
                    if (mCvsListAdapter.mDatas[i].qSessionInfo.msgUnreadCounts>0 && requireView().findViewById<RecyclerView>(R.id.rcy_content).canScrollVertically(1)){
                        smoothScrollToListPosition(i)
                        return@Observer
                    }
                }
                if (firstVisibleItemIndex >= 0){
                    // The range is inclusive, so the first visible row is checked last.
                    for (i in 0..firstVisibleItemIndex){
                        if (mCvsListAdapter.mDatas[i].qSessionInfo.msgUnreadCounts>0){
                            smoothScrollToListPosition(i)
                            return@Observer
                        }
                    }
                }

            }
            // Reached only when no unread row was found.
            if (mCvsListAdapter.mDatas.isNotEmpty()){
                smoothScrollToListPosition(0)
            }

        })
        // Finishes the second half of a long jump begun by smoothScrollToListPosition.
        requireView().findViewById<RecyclerView>(R.id.rcy_content).addOnScrollListener(CvsScrollListener())
        requireView().findViewById<RecyclerView>(R.id.rcy_content).run {
            this.isFocusableInTouchMode = false;
        }

        // Pull-down forces a network reload. The isLoadingData guard drops the call if a load is
        // already running.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                doPullOutCvsListData(true)
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.network_tip).setOnClickListener {
            startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
        }

        // Row long-presses arrive as ITEM_LONG_CLICK events on this fragment's SimpleViewModel,
        // carrying the pressed view and its CvsListBean.
        getFragmentViewModel(this, SimpleViewModel::class.java).viewEventLiveData.observe(this, Observer<ViewEvent<Any>> { t ->
            when (t?.action) {
                "ITEM_LONG_CLICK" -> {
                    val cvsListBean = t!!.data as CvsListBean
                    setListPopWindowData(t.view, cvsListBean)
                }
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_common_search).setOnClickListener {
            // Logged-out users are sent to login instead of to search.
            if (IBaseHelperProvide.getInstance().isLoggedIn()) {
                // With groups enabled, search gets an extra group page. Each title labels the page
                // path at the same index in resultPagePathsMultiViewPager, so both must keep the
                // same length and order.
                QzdRouterHelper.openCommonSearchMultiView(requireContext(),
                        resultPagePathsMultiViewPager = if (GroupConfig.isEnabled()) arrayOf("/common/search/MainSearchResultMultiLinear",
                                "/org/SearchContact",
                                "/im/CvsListSearch",
                                "/im/CvsAllDetailSearch") else arrayOf("/common/search/MainSearchResultMultiLinear",
                                "/im/SearchContact",
                                "/im/CvsAllDetailSearch"),
                        titles = if (GroupConfig.isEnabled()) arrayListOf(getString(R.string.im_search_all),
                                getString(R.string.im_search_contacts),
                                getString(R.string.im_search_group),
                                getString(R.string.im_search_chat_history)) else arrayListOf(getString(R.string.im_search_all),
                                getString(R.string.im_search_contacts),
                                getString(R.string.im_search_chat_history)),
                        searchKey = "",
                        realTimeSearch = true,
                        resultPagePathsMultiLinear = if (GroupConfig.isEnabled()) arrayOf("/org/SearchContactSection",
                                "/im/CvsListSectionSearch",
                                "/im/CvsAllDetailSectionSearch") else arrayOf("/im/SearchContactSection",
                                "/im/CvsAllDetailSectionSearch"))
            } else {
                IBaseHelperProvide.getInstance().startLogin(requireActivity(), false, false)
            }
        }

    }

    /**
     * Unregistering the listener stops the app-wide observer from calling back into a destroyed
     * fragment.
     */
    override fun onDestroy() {
        if (HostUrls.isRelease()){
            mCvsListTestHolder?.hide()
        }
        mCvsListAdapter.release()
        AppForegroundObserver.getInstance().removeListener(foregroundCallBack)
        super.onDestroy()
    }


    /**
     * Reloads only if stale, matches the offline banner to the current connectivity, then redraws
     * all rows.
     */
    override fun onResume() {
        super.onResume()
        refreshIfStale()
        if (NetworkUtils.isNetworkConnected(requireActivity())) {
            requireView().findViewById<ConstraintLayout>(R.id.network_tip).setVisibleOrGone(false)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.network_tip).setVisibleOrGone(true)
        }
        notifyDataSetChanged2()

    }

    override fun notifyDataSetChanged2() {
        mCvsListAdapter.emitNotifyDataSetChanged()
    }

    /**
     * Reloads only when a load has finished before and it was more than 2 × 60 × 1000 = 120 000 ms
     * ago. Example: with the last load at t, a resume at t + 90 s does nothing, while one at t +
     * 150 s forces a network reload without a toast.
     */
    private fun refreshIfStale() {
        //如果不超过2分钟,不需要刷新,既为无效刷新
        if (lastRefreshTime != 0L && (System.currentTimeMillis() - lastRefreshTime) > 2 * 60 * 1000) {
            doPullOutCvsListData(forceNetData = true, toastError = false)
        }
    }

    /**
     * Does nothing when logged out or while a load is in flight. Otherwise it marks a load as
     * running and passes the state overlay to the presenter.
     */
    private fun doPullOutCvsListData(forceNetData: Boolean, toastError: Boolean = true) {
        if (!IBaseHelperProvide.getInstance().isLoggedIn()) return
        if (isLoadingData) return
        isLoadingData = true
        presenter.reqCvsListData(forceNetData, toastError, mStateViewHolder)
    }

    /**
     * Works from the rows now on screen. A target above them gets a plain smooth scroll. A target
     * among them is scrolled by its child's top so it ends at the top. A target below them is
     * scrolled into view first, with a pending jump left for CvsScrollListener.
     */
    private fun smoothScrollToListPosition(position: Int) {
        val firstItem = requireView().findViewById<RecyclerView>(R.id.rcy_content).getChildLayoutPosition(requireView().findViewById<RecyclerView>(R.id.rcy_content).getChildAt(0))
        val lastItem = requireView().findViewById<RecyclerView>(R.id.rcy_content).getChildLayoutPosition(requireView().findViewById<RecyclerView>(R.id.rcy_content).getChildAt(requireView().findViewById<RecyclerView>(R.id.rcy_content).childCount - 1))
        //然后区分情况
        if (position < firstItem) {
            //第一种可能:跳转位置在第一个可见位置之前，使用smoothScrollToPosition
            requireView().findViewById<RecyclerView>(R.id.rcy_content).smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            //第二种可能:跳转位置在第一个可见项之后，且已经显示在当前屏幕
            //smoothScrollBy来滑动到指定位置
            val movePosition = position - firstItem
            // movePosition is a child index within the RecyclerView, not an adapter position, and
            // the range check protects getChildAt. Example: with rows 4 to 9 visible, target 9 is
            // child 5, and scrolling by its top + 1 brings it to the top.
            if (movePosition in 0..(requireView().findViewById<RecyclerView>(R.id.rcy_content).childCount - 1)) {
                val top = requireView().findViewById<RecyclerView>(R.id.rcy_content).getChildAt(movePosition).top
                requireView().findViewById<RecyclerView>(R.id.rcy_content).smoothScrollBy(0, top + 1)
            }
        } else {
            //第三种可能:跳转位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            //再通过onScrollStateChanged控制再次调用smoothScrollToListPosition，执行上一个判断中的方法
            requireView().findViewById<RecyclerView>(R.id.rcy_content).smoothScrollToPosition(position)
            // Read back by CvsScrollListener once the scroll stops.
            mToPosition = position
            mShouldScroll = true
        }
    }

    /**
     * True while a jump waits for its first scroll to stop. mToPosition holds the target, and -1
     * means none has been set.
     */
    private var mShouldScroll: Boolean = false
    private var mToPosition: Int = -1

    private inner class CvsScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The flag is cleared before the call, so each pending jump is finished only once.
            if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                mShouldScroll = false
                smoothScrollToListPosition(mToPosition)
            }
        }
    }

    /**
     * Logout empties the rows, shows the login prompt, and turns off pull-down, search, my-clients
     * and the manager panel. Login restores refresh, search and my-clients, then starts a load
     * with forceNetData = false.
     */
    override fun accountChange(isLogout: Boolean) {
        if (isLogout) {
            mCvsListAdapter.mDatas.clear()
            mCvsListAdapter.notifyDataSetChanged()
            mStateViewHolder.showStateLogin()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableRefresh(false)
            requireView().findViewById<RelativeLayout>(R.id.fixed_cvs_myclients).setVisibleOrGone(false)
            requireView().findViewById<LinearLayout>(R.id.ll_common_search).setVisibleOrInvisible(false)
            requireView().findViewById<FrameLayout>(R.id.manager_layout).setVisibleOrGone(false)

        } else {

            updateMyClientsVisibility()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableRefresh(true)
            requireView().findViewById<LinearLayout>(R.id.ll_common_search).setVisibleOrGone(true)
            doPullOutCvsListData(false)
        }
    }

    /**
     * With rows present it shows content. With no rows after a network result, it shows the empty
     * message with the default text restored. With no rows otherwise, it keeps loading.
     */
    override fun showStateView(realChange: Boolean) {
        if (mCvsListAdapter.mDatas.isNotEmpty()) {
            mStateViewHolder.showContent()
        } else if (realChange) {
            mStateViewHolder.mData?.emptyTipStrId = R.string.state_view_empty_msg_str
            mStateViewHolder.showEmpty()
        } else {
            mStateViewHolder.showLoading()
        }
    }

    override fun onInit() {
        super.onInit()
        // creates the presenter for this view
        CvsListPresenterImpl(this, CvsListDataSourceImpl())
    }

    override fun notifyItemRemoved2(position: Int) {
        mCvsListAdapter.notifyItemRemoved(position)
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_cvs_list

    override fun initView(rootView: View) {
        super.initView(rootView)

        // The state overlay is attached to the list before the adapter is bound.
        mStateViewHolder.inject(requireView().findViewById<RecyclerView>(R.id.rcy_content), 1.0f)

        requireView().findViewById<RecyclerView>(R.id.rcy_content).bind2BaseAdapter(mCvsListAdapter)
        if (HostUrls.isRelease()){
            // Posted, so the panel is shown on a later main-thread pass, after initView returns.
            rootView.post {
                mCvsListTestHolder?.show()
            }
        }

        // Search and pull-to-refresh start enabled only for a logged-in user, and accountChange
        // toggles them later.
        requireView().findViewById<LinearLayout>(R.id.ll_common_search).setVisibleOrGone( show = IBaseHelperProvide.getInstance().isLoggedIn())
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableRefresh(IBaseHelperProvide.getInstance().isLoggedIn())
    }

    /**
     * A null conversation hides the manager panel. Otherwise the panel gets data in a one-element
     * list, or an empty list when data is null.
     */
    override fun refreshStaffConversation(cvsBean: CvsListBean?, data: Any?) {
        if (cvsBean != null) {
            mCvsManagerHolder.performUpdate(cvsBean, if (data != null) arrayListOf(data) else arrayListOf())
            requireView().findViewById<FrameLayout>(R.id.manager_layout).setVisibleOrGone(true)
        } else {
            requireView().findViewById<FrameLayout>(R.id.manager_layout).setVisibleOrGone(false)
        }
    }

    override fun hasRcyData(): Boolean {
        return !mCvsListAdapter.mDatas.isEmpty()
    }

    /**
     * The given list becomes the adapter's backing list. netData does two jobs: it decides whether
     * the in-flight load counts as finished, and whether an empty list shows the empty message or
     * keeps loading.
     */
    override fun refreshConversationList(netData: Boolean, data: MutableList<CvsListBean>) {
        lastRefreshTime = System.currentTimeMillis()
        mCvsListAdapter.mDatas = data
        notifyDataSetChanged2()
        finishRefresh(netData, true)
        showStateView(netData)
        updateMyClientsVisibility()
    }

    /**
     * With realFinish false the spinner stops but isLoadingData stays set, so a non-network result
     * doesn't allow a second load. The view may already be gone, so it is checked for null.
     */
    override fun finishRefresh(realFinish: Boolean, success: Boolean) {
        if (realFinish) {
            isLoadingData = false
        }
        if (view?.findViewById<SmartRefreshLayout>(R.id.srl_refresh) != null) {
            view?.findViewById<SmartRefreshLayout>(R.id.srl_refresh)!!.finishRefresh(success)
        }
    }

    override fun notifyItemChanged2(positionStart: Int, payload:  Any?) {
        mCvsListAdapter.notifyItemChanged(positionStart, payload)
        // A single-row update also counts as fresh data, which delays the next stale reload.
        lastRefreshTime = System.currentTimeMillis()
    }



    /**
     * Pin or unpin is always offered. Mute or unmute appears only for sessions that are not the
     * file assistant and whose hookPermission allows it, and delete only for sessions that are not
     * the file assistant. Each action's tag routes the click below.
     */
    private fun setListPopWindowData(view: View, cvsBean: CvsListBean) {
        val popWindow = ListPopWindow(requireActivity(), requireActivity().resources.getDimensionPixelSize(R.dimen.common_300), FrameLayout.LayoutParams.WRAP_CONTENT)
        val title1: String = getString(if (cvsBean.qSessionInfo.isTop) R.string.im_cancel_stick_top else R.string.im_stick_top)
        popWindow.addAction(CvsActionBean(title1, "top"))

        if(!cvsBean.isFileAsst()){
            if(cvsBean.qSessionInfo.hookPermission.isNoDisturbing){
                val title2: String = getString(if (cvsBean.qSessionInfo.isMuteNotify) R.string.im_cancel_no_disturbing else R.string.im_no_disturbing)
                popWindow.addAction(CvsActionBean(title2, "disturbing"))
            }
        }

        if(!cvsBean.isFileAsst()){
            val title3: String = getString(R.string.im_conversation_delete)
            popWindow.addAction(CvsActionBean(title3, "delete"))
        }


        popWindow.setOnItemClickListener(object : ListPopWindow.OnItemClickListener {
            override fun onItemClick(action: CvsActionBean, position: Int) {
                when (action.tag) {
                    "top" -> {
                        // Sends the opposite of the row's current pin state. The mute action below
                        // does the same with its mute state.
                        presenter.repOnTopSession(cvsBean.qSessionInfo.sessionId, !cvsBean.qSessionInfo.isTop)
                    }
                    "disturbing" -> {
                        presenter.repNoDisturbingSession(cvsBean.qSessionInfo.sessionId, !cvsBean.qSessionInfo.isMuteNotify)
                    }
                    "delete" -> {
                        // The dialog is built once and then reused, and only its click handler is
                        // swapped to target this session.
                        if (menuDialog == null) {
                            menuDialog = MenuDialog(requireActivity(), menuBeansRealShow)
                            menuDialog?.setTitle("删除该聊天")
                        }
                        menuItemClickInterface = SessionDeleteHandler(cvsBean.qSessionInfo.sessionId)
                        menuDialog?.setItemClickListener(menuItemClickInterface!!)
                        menuDialog?.showMenu()
                    }
                }
            }

        })
        showPopWindow(view, popWindow)
    }

    private fun showPopWindow(view: View, popWindow: ListPopWindow) {
        val locations = IntArray(2)
        view.getLocationOnScreen(locations)
        // A row whose top lies below mid-screen gets a vertical offset of minus its own height,
        // and any other row gets minus common_50. Example: on a 2000 px screen, a row at y = 1200
        // is past 1000, so the first branch runs.
        if (locations[1] > ScreenUtils.getScreenHeight(requireActivity()) / 2) {
            popWindow.show(view, resources.getDimensionPixelSize(R.dimen.common_400), -view.height)
        } else {
            popWindow.show(view, resources.getDimensionPixelSize(R.dimen.common_400)
                    , -resources.getDimensionPixelSize(R.dimen.common_50))
        }
    }

    /**
     * Lazy, so the instance added in initListener and the one removed in onDestroy are the same
     * object.
     */
    private val foregroundCallBack by lazy {
        object : AppForegroundObserver.AppForegroundListener {
            override fun onForeground() {
                refreshIfStale()
            }

            override fun onBackground() {
            }
        }
    }

    private fun updateMyClientsVisibility() {
        val loggedIn = IBaseHelperProvide.getInstance().isLoggedIn()
        // The my-clients entry is visible only while logged in.
        requireView().findViewById<RelativeLayout>(R.id.fixed_cvs_myclients).setVisibleOrGone(loggedIn)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
