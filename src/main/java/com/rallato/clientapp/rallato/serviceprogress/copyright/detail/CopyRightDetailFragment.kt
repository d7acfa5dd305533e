package com.rallato.clientapp.rallato.serviceprogress.copyright.detail

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.qiyukf.QiyuKFProviderService
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QZDSkipHelper
import com.rallato.clientapp.rallato.serviceprogress.common.bean.AppNoticeModel
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonUnfoldMoreBean
import com.rallato.clientapp.rallato.serviceprogress.copyright.qiyu.QiyuCopyrightProgressAttendment
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

/**
 * @Description 版权进度详情页面 Fragment
 */
class CopyRightDetailFragment : BaseMVPFragment<ICopyrightDetailPresenter>(), ICopyrightDetailView {

    /**
     * Lazy, so it is built on first use in initData, which must come after the view exists because
     * it injects into content_layout. Retry runs initData again, which repeats the presenter
     * query.
     */
    private val stateBaseViewPopup by lazy {
        StateViewHolder(
            requireActivity(),
            object : StateViewHolder.IOnRetryListener {
                override fun onRetry() {
                    initData()
                }
            })
            .apply {
                inject(requireView().findViewById<LinearLayout>(R.id.content_layout))
                withStateViewBean(
                    StateViewBean(
                        emptyViewResId = R.mipmap.state_view_empty_bg,
                        allErrorShowNetworkError = true
                    )
                )
            }
    }

    /**
     * The adapter's list is cleared and refilled in showDetailItems.
     */
    private val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter(
            viewHolderHelper = ViewHolderHelper(qzdContext),
            groups = arrayOf("rallato")
        )
    }
    var consultationBtn: TextView? = null

    /**
     * Nullable because the "caseCode" argument may be missing, and initData checks for this before
     * querying.
     */
    var caseCode: String? = ""

    /**
     * Stays empty until showCategory runs, and while it is empty the consultation button does
     * nothing.
     */
    var jsonStr: String = ""
    var type: String = ""

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_progress_detail_layout
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        arguments?.apply {
            caseCode = getString("caseCode")
            type= getString("type")
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.service_progress_detail_title_str)
        consultationBtn = rootView.findViewById(R.id.consultation_btn)
        requireView().findViewById<RecyclerView>(R.id.content_ll).bind2VLayoutAdapter(adapter)
    }

    override fun onInit() {
        super.onInit()
        // Presenter 由构造函数自行与页面关联
        CopyrightDetailPresenterImpl(
            this, CopyrightDetailModel(requireActivity().application)
        )
    }

    override fun initData() {
        super.initData()
        // isNullOrEmpty rejects both null and "", so the !! on the next line cannot throw.
        if (!caseCode.isNullOrEmpty()) {
            presenter.queryCopyrightDetail(stateBaseViewPopup, caseCode!!,type)
        } else {
            ToastUtils.showShortToastIfContextValid(requireActivity(),"caseCode不能为空")
        }
    }

    override fun initListener() {
        super.initListener()
        // Events are matched on their action string, and data is cast to the type that action
        // carries. Actions not listed here are ignored.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            it?.apply {
                when (action) {
                    "NoticeItemViewHolder_click_item_action" -> {
                        (data as AppNoticeModel).let {ms->
                            QZDSkipHelper.skipToNotice(requireActivity(), ms, getString(R.string.copyright))
                        }
                    }
                    // 点击展开更多的处理点击事件
                    "UnfoldMoreViewHolder_click" -> {
                        (data as CommonUnfoldMoreBean).apply {
                            disposeDataShowOrHideToggle(adapter)
                        }
                    }
                }
            }
        })
        consultationBtn?.setOnClickListener {
            // If fromJson returns null, nothing opens. The parsed attendment's type is replaced
            // with this page's type before it is handed to the service.
            if (jsonStr.isNotEmpty()){
                JsonUtils.fromJson(jsonStr,QiyuCopyrightProgressAttendment::class.java)?.apply {
                    this.type = this@CopyRightDetailFragment.type
                    QiyuKFProviderService.getInstance().openService(requireContext(),this)
                }
            }

        }
    }

    /**
     * Replaces the whole list. Only HolderBean entries are kept, so any other
     * HolderMetaDataProvider in showData is dropped without notice.
     */
    override fun showDetailItems(showData: List<HolderMetaDataProvider>) {
        adapter.mDatas.clear()
        adapter.mDatas.addAll(showData.filterIsInstance<HolderBean>())
        adapter.notifyDataSetChanged()
    }

    /**
     * The raw string is kept unparsed and is only decoded as QiyuCopyrightProgressAttendment when
     * the consultation button is tapped.
     */
    override fun showCategory(category: String) {
        this.jsonStr = category
    }
}
