/*
 * Searches the members of one group by keyword, lists the matches, and opens a member's user
 * detail page when a row is tapped. The group id comes from the "resultPagePath" Uri during
 * onBeforeCreate. Each search, whether started by onDoSearch or by pull-to-refresh, sends the
 * group id, the current keyword and the state view holder to the presenter. Results come back
 * through refreshMemberList. The state view holder is also shared with the parent's
 * CommonSearchViewModel.
 */
package com.rallato.clientapp.im.search.group

import android.arch.lifecycle.Observer
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.CommonSearchResultFragment
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.search.bean.GroupMembersSearchBean
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_cvs_detail_search_list.*

/**
 * @Description 群成员搜索模块
 */
@Route(path = "/im/CommonGroupMemberSearchFragment")
class CommonGroupMemberSearchFragment : CommonSearchResultFragment<GroupMembersSearchPresenter>(), GroupMembersSearchView {

    // Stays null when the Uri or its groupId parameter is missing, and onDoSearch then sends no
    // request.
    private var mGroupId: String? = null

    private val mCvsSearchListAdapter: BaseAdapter<GroupMembersSearchBean> by lazy {
        BaseAdapter<GroupMembersSearchBean>(
                viewHolderHelper = ViewHolderHelper(qzdContext),
                groups = arrayOf("im"))
    }

    // Built on first access, which injects it into srlRefresh, so that view must already exist;
    // the first access is in initData.
    private val stateViewHolder by lazy {
        StateViewHolder(requireActivity(), null).apply {
            inject(srlRefresh)
            withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_content))
        }
    }

    override fun createViewByLayoutId() = R.layout.fragment_cvs_detail_search_list

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        searchCustomized(SearchCustomizedBean(hitString = getString(R.string.im_search_keywords)))
        // Any exception while reading the bundle is rethrown as
        // IllegalArgumentException("searchType error"), which stops the fragment from being
        // created.
        try {
            val uri = qzdContext.getBundleValue<Uri>("resultPagePath")
            mGroupId = uri?.getQueryParameter("groupId")
        } catch (e: Exception) {
            throw IllegalArgumentException("searchType error")
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Only refresh is enabled, because each result list replaces the previous one rather than
        // adding a page.
        srlRefresh.setEnableLoadMore(false)
        // 列表配置
        rcyContent.bind2VLayoutAdapter(mCvsSearchListAdapter)
    }

    override fun initData() {
        super.initData()
        // Lets the parent search container drive the same state view, including the empty-content
        // tip.
        getViewModelByParent(this, CommonSearchViewModel::class.java).stateViewListenerLiveData.value = stateViewHolder
    }

    override fun initListener() {
        super.initListener()
        // 刷新接口
        srlRefresh.setOnRefreshListener { onDoSearch() }
        // 列表事件监听
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            when (it?.action) {
                "CommonItemHolder_clickitem" -> {
                    // If the event data is not a GroupMembersSearchBean, item is null and the ids
                    // passed on are null.
                    val item = (it?.data as? GroupMembersSearchBean)
                    // Passes the member's company id and user id, along with the current company
                    // id from IBaseHelperProvide.
                    QzdRouterHelper.openUserDetail(requireActivity(), item?.qGroupMemberSearchInfo?.companyId, item?.qGroupMemberSearchInfo?.getUserId(), IBaseHelperProvide.getInstance().getCompanyId())
                }
            }
        })
    }

    override fun onInit() {
        super.onInit()
        // 创建Presenter
        GroupMembersSearchPresenterImpl(this, GroupMembersSearchModel())
    }

    // Does nothing while mGroupId is null; otherwise it searches with curSearchKey from the base
    // class.
    override fun onDoSearch() {
        // 搜索
        (mGroupId as? String)?.let { presenter.postMembersSearch(it, curSearchKey, stateViewHolder) }
    }

    // 刷新列表
    override fun refreshMemberList(searchList: MutableList<GroupMembersSearchBean>) {
        // Replaces every row, so an empty list clears the previous results.
        mCvsSearchListAdapter.replaceAllData(searchList)
    }

    // Errors are ignored here, and the list keeps its previous rows.
    override fun error() {
    }

    companion object
}
