/*
 * Searches the members of one group and, when a result is tapped, offers to hand group ownership
 * to that member. The group id comes from the "resultPagePath" Uri before the view is built. Each
 * search, started by onDoSearch or by pull-to-refresh, goes through the presenter and comes back
 * through refreshMemberList into the list adapter. Item taps arrive as events on a fragment-scoped
 * SimpleViewModel and open a confirm dialog; confirming calls the group API, and every resulting
 * subscription is collected in transferDisposables, which onDestroy clears.
 */
package com.rallato.clientapp.im.search.group

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.container.search.CommonSearchResultFragment
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.UserNameUtil
import com.rallato.clientapp.im.group.GroupDialogHelper
import com.rallato.clientapp.im.search.bean.GroupMembersSearchBean
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart
import com.rallato.clientapp.qim.api.session.SessionDbHelper
import com.rallato.clientapp.vendor.dialog.DialogCallbacks.ConfirmCallback
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_cvs_detail_search_list.*

/**
 * 群成员搜索
 *
 */
@Route(path = "/im/GroupMembersSearchFragment")
class GroupMembersSearchFragment : CommonSearchResultFragment<GroupMembersSearchPresenter>(),
    GroupMembersSearchView {

    // Read from the "groupId" query parameter. It stays null when the Uri or the parameter is
    // missing, and then both searching and transferring do nothing.
    private var groupId: String? = null

    // Holds the subscriptions from ownership transfers so they can all be disposed together when
    // the fragment is destroyed.
    private val transferDisposables = CompositeDisposable()

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_cvs_detail_search_list
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Injection runs first, so routed fields are set before the hint and the group id are
        // prepared.
        ARouter.getInstance().inject(this)

        val hint = getString(R.string.im_search_keywords)
        searchCustomized(SearchCustomizedBean(hitString = hint))

        // Any exception while reading the bundle value is rethrown as IllegalArgumentException. A
        // malformed argument therefore stops creation instead of leaving groupId silently null.
        try {
            val params = qzdContext.getBundleValue<Uri>("resultPagePath")
            groupId = params?.getQueryParameter("groupId")
        } catch (e: Exception) {
            throw IllegalArgumentException("searchType error")
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        srlRefresh.run {
            // Only refresh is enabled, because a search returns one full list that
            // refreshMemberList replaces rather than appends to.
            setEnableLoadMore(false)
        }
        rcyContent.bind2VLayoutAdapter(searchListAdapter)
    }

    override fun initData() {
        super.initData()
        // Hands this fragment's state view holder to the parent's shared search view model, so the
        // parent container can drive the state shown over this list.
        getViewModelByParent(this, CommonSearchViewModel::class.java).stateViewListenerLiveData.value =
            stateViewHolder
    }

    override fun initListener() {
        super.initListener()
        srlRefresh.run {
            setOnRefreshListener { onDoSearch() }
        }
        // ItemClickObserver reacts only to the "CommonItemHolder_clickitem" action posted on this
        // fragment-scoped view model.
        getFragmentViewModel(this, SimpleViewModel::class.java)
            .eventLiveData.observe(this, ItemClickObserver())
    }

    override fun onDoSearch() {
        // With a null groupId no request is sent, so a refresh triggers no new search.
        groupId?.let {
            presenter.postMembersSearch(it, curSearchKey, stateViewHolder)
        }
    }

    override fun refreshMemberList(searchList: MutableList<GroupMembersSearchBean>) {
        // Replaces the whole adapter content, so an empty list clears the previous results.
        searchListAdapter.replaceAllData(searchList)
    }

    override fun onInit() {
        super.onInit()
        // Builds the presenter with this view and a fresh model; this class does not store the
        // instance.
        GroupMembersSearchPresenterImpl(this, GroupMembersSearchModel())
    }

    override fun onDestroy() {
        transferDisposables.clear()
        super.onDestroy()
    }

    override fun error() {}

    // Created on first use, which happens in initView when it is bound to rcyContent.
    private val searchListAdapter by lazy {
        BaseAdapter<GroupMembersSearchBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("im"))
    }

    // Lazy because it needs the activity and srlRefresh, which exist only after the view is
    // created. It is injected over the refresh layout and shows the no-content text when a search
    // finds nothing.
    private val stateViewHolder by lazy {
        StateViewHolder(requireActivity(), null).apply {
            inject(srlRefresh)
            withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_content))
        }
    }

    private inner class ItemClickObserver : Observer<Event<Any>> {
        override fun onChanged(t: Event<Any>?) {
            if (t != null) {
                when (t.action) {
                    "CommonItemHolder_clickitem" -> {
                        // A payload of any other type yields null here, and that null is passed to
                        // both the name lookup and the callback.
                        var searchInfo = t.data as? GroupMembersSearchBean
                        GroupDialogHelper.showNewOwnerConfirmDialog(context,
                                UserNameUtil.displayNameWithAlias(searchInfo?.qGroupMemberSearchInfo), GroupMemberTransferCallback(searchInfo))
                    }
                }
            }
        }

        /**
         * Carries the tapped member to the confirmation step; nothing happens when the dialog
         * reports false.
         */
        private inner class GroupMemberTransferCallback(val searchInfo: GroupMembersSearchBean?) : ConfirmCallback {
            override fun onConfirm(confirmStatus: Boolean) {
                if (confirmStatus) {
                    // companyId and the user id together form the QUserIdPart for the new owner.
                    // The plain userId is also passed on for the id-only transfer call.
                    val transferFriendsUserId = searchInfo?.qGroupMemberSearchInfo?.companyId!!
                    val userId = searchInfo?.qGroupMemberSearchInfo?.getUserId()!!
                    val userIdPart = QUserIdPart(userId, transferFriendsUserId)
                    // The transfer is skipped silently when groupId is null. The returned
                    // Disposable is kept and cancelled when the fragment is destroyed.
                    this@GroupMembersSearchFragment.groupId?.let { transferDisposables.add(transferGroupOwner(it, userIdPart, userId)) }
                }
            }
        }
    }


    @SuppressLint("LongLogTag")
    private fun transferGroupOwner(groupId: String, newOwner: QUserIdPart, userId: String): Disposable {
        val session = SessionDbHelper.querySession(groupId)
        // Chooses the API by the stored session's internalFlag. A flag of 0 uses transferOwner
        // with the full QUserIdPart. Any other value, or no stored session at all (null compared
        // with 0 is unequal), uses transferOwnerById with only the user id. Both branches show a
        // success or failure toast based on the Boolean result, and show the failure toast after
        // logging an error.
        return if (session?.internalFlag != 0) {
            ApiHolder.groupApi.transferOwnerById(groupId, userId)
                .subscribe(Consumer { success ->
                    if (success) {
                        ToastUtils.showShortToast(context, getString(R.string.transation_success_str))
                    } else {
                        ToastUtils.showShortToast(context, getString(R.string.transation_fail_str))
                    }
                }, Consumer { error ->
                    TransferErrorLogger.accept(error)
                    ToastUtils.showShortToast(context, getString(R.string.transation_fail_str))
                })
        } else {
            ApiHolder.groupApi.transferOwner(groupId, newOwner)
                .subscribe(Consumer { success ->
                    if (success) {
                        ToastUtils.showShortToast(context, getString(R.string.transation_success_str))
                    } else {
                        ToastUtils.showShortToast(context, getString(R.string.transation_fail_str))
                    }
                }, Consumer { error ->
                    AutoBindErrorLogger.accept(error)
                    ToastUtils.showShortToast(context, getString(R.string.transation_fail_str))
                })
        }
    }


    companion object {
        /**
         * Log tag used by both error loggers, read through getTag().
         */
        private var TAG = "GroupMembersSearchFragment"
        fun getTag(): String {
            return TAG
        }

        /**
         * 群主转让失败时记录日志
         */
        private object AutoBindErrorLogger : Consumer<Throwable> {
            /**
             * Receives errors from transferOwner. TransferErrorLogger below handles errors from
             * transferOwnerById, and both write the same message.
             */
            @Throws(Exception::class)
            override fun accept(error: Throwable?) {
                Log.e(getTag(), "setForeground: fail, autoBindUser error: %s", error)
            }
        }

        /**
         * 群主转让失败时记录日志
         */
        private object TransferErrorLogger : Consumer<Throwable> {
            override fun accept(error: Throwable) {
                Log.e(getTag(), "setForeground: fail, autoBindUser error: %s", error)
            }

        }
    }
}
