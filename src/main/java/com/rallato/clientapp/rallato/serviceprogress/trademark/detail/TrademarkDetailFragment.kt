/*
 * Shows one trademark case as a recycler list, with a consultation button. onBeforeCreate reads
 * caseCode and type from the arguments, onInit constructs the presenter with a data source, and
 * initView binds the adapter to content_ll. initData then asks the presenter to load through the
 * lazily built state view. The presenter pushes results back through refreshTrademarkDetail, which
 * replaces the list rows, and through refreshConsultationData, which stores the JSON that the
 * button later parses. Row clicks arrive as events on a fragment-scoped SimpleViewModel.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.detail

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.qiyukf.QiyuKFProviderService
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QZDSkipHelper
import com.rallato.clientapp.rallato.serviceprogress.common.bean.AppNoticeModel
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonUnfoldMoreBean
import com.rallato.clientapp.rallato.serviceprogress.trademark.qiyu.QiyuTradeMarkProgressAttendment
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_progress_detail_layout.*

class TrademarkDetailFragment : BaseMVPFragment<TrademarkDetailPresenter>(), TrademarkDetailView {

    // Stays empty until refreshConsultationData runs. While it is empty, tapping the consultation
    // button does nothing.
    var jsonStr: String = ""

    // Nullable because it is read with Bundle.getString. A null or empty value both block loading
    // in initData.
    private var caseCode: String? = ""

    private var type: String = ""

    // Set in initView. The safe call in initListener means the click listener is attached only if
    // this is already found.
    private var consultationBtn: TextView? = null

    // On first access this injects into content_layout, so it must not be touched before the view
    // exists. Retry calls initData again, which repeats the load.
    private val stateBaseViewPopup by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                initData()
            }
        }).apply {
            inject(content_layout)
            withStateViewBean(StateViewBean(R.mipmap.state_view_empty_bg))
        }
    }

    private val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext),
                groups = arrayOf("rallato"))
    }

    override fun initData() {
        super.initData()
        // Null and empty case codes get the same toast and no load request.
        caseCode?.let {
            if (it.isNotEmpty()) {
                presenter.loadTrademarkDetail(stateBaseViewPopup, it, type)
            } else {
                ToastUtils.showShortToastIfContextValid(requireActivity(), "caseCode不能为空")
            }
        } ?: ToastUtils.showShortToastIfContextValid(requireActivity(), "caseCode不能为空")
    }

    override fun initListener() {
        super.initListener()
        // Each action's data is cast to a fixed bean type, so senders must attach that type.
        // Actions not listed here are ignored.
        getFragmentViewModel(this, SimpleViewModel::class.java).getEventLiveData()
                .observe(this, Observer { event ->
                    event?.let {
                        when (it.action) {
                            "UnfoldMoreViewHolder_click" -> (it.data as CommonUnfoldMoreBean).disposeDataShowOrHideToggle(adapter)
                            "NoticeItemViewHolder_click_item_action" -> {
                                val model = it.data as AppNoticeModel
                                QZDSkipHelper.skipToNotice(requireActivity(), model, getString(R.string.trademark))
                            }
                        }
                    }
                })
        consultationBtn?.setOnClickListener {
            if (jsonStr.isNotEmpty()) {
                // The safe call below skips opening the service when parsing yields null.
                val attendment = JsonUtils.fromJson(jsonStr, QiyuTradeMarkProgressAttendment::class.java)
                attendment?.let { it1 -> QiyuKFProviderService.getInstance().openService(requireContext(), it1) }
            }
        }
    }

    override fun refreshConsultationData(jsonStr: String) {
        // Each call overwrites the previous JSON, so the button always uses the latest payload.
        this.jsonStr = jsonStr
    }

    // The presenter is made in onCreate (before any view); the detail loads once the view exists.
    override fun onInit() {
        super.onInit()
        val dataSource = TrademarkDetailDataSourceImpl(
                requireActivity().application)
        // The constructed presenter is not kept in a local here.
        TrademarkDetailPresenterImpl(this, dataSource)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_progress_detail_layout
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // With no arguments, caseCode stays "" and type stays "", so initData shows the toast.
        arguments?.let {
            caseCode = it.getString("caseCode")
            type = it.getString("type")
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.service_progress_detail_title_str)
        consultationBtn = rootView.findViewById(R.id.consultation_btn)
        content_ll.bind2VLayoutAdapter(adapter)
    }

    override fun refreshTrademarkDetail(itemList: List<HolderBean>) {
        // Clearing before adding replaces the whole list, so repeated loads (for example after
        // retry) do not duplicate rows.
        adapter.mDatas.clear()
        adapter.mDatas.addAll(itemList)
        adapter.notifyDataSetChanged()
    }
}
