/*
 * Shows a project's progress detail for the case code passed in the fragment arguments, and opens
 * a customer-service session from the consultation button. onBeforeCreate reads caseCode, onInit
 * builds the presenter with its data source, initView binds the adapter to content_ll, and
 * initData asks the presenter to query through the lazy state view. The presenter calls back
 * refreshProjectProgressDetail to replace the adapter's items and refreshConsultationData to store
 * jsonStr, which a later button click parses. Item events from the fragment's SimpleViewModel send
 * notice taps to the notice page and hand unfold taps to their CommonUnfoldMoreBean.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.detail

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.qiyukf.QiyuKFProviderService
import com.rallato.clientapp.rallato.common.utils.QZDSkipHelper
import com.rallato.clientapp.rallato.serviceprogress.common.bean.AppNoticeModel
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonUnfoldMoreBean
import com.rallato.clientapp.rallato.serviceprogress.project.qiyu.QiyiProjectProgressAttendMent
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.rallato.clientapp.rallato.R
import kotlinx.android.synthetic.main.fragment_progress_detail_layout.*

class ProjectProgressDetailFragment : BaseMVPFragment<ProjectProgressDetailPresenter>(), ProjectProgressDetailView {

    // Empty or null makes initData show a toast and skip the query.
    var caseCode: String? = ""
    // Found in initView; the safe call in initListener means a layout without consultation_btn
    // just gets no click handler.
    var consultationBtn: TextView? = null
    // Stays empty until the presenter delivers data, and while empty a click on the consultation
    // button does nothing.
    var jsonStr: String = ""

    // The presenter calls this once per map entry, so with several entries the last key is the one
    // kept.
    override fun refreshConsultationData(jsonStr: String) {
        this.jsonStr = jsonStr
    }

    // Lazy because it injects into content_layout, which only exists after the view is created;
    // retry reruns the whole load (initData).
    private val stateBaseViewPopup: StateViewHolder by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                initData()
            }
        }).apply {
            inject(content_layout)
            withStateViewBean(StateViewBean(emptyViewResId = R.mipmap.state_view_empty_bg, allErrorShowNetworkError = true))
        }
    }

    // Its mDatas list is owned here and replaced wholesale by refreshProjectProgressDetail.
    private val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(
                viewHolderHelper = ViewHolderHelper(qzdContext),
                groups = arrayOf("rallato"))
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_progress_detail_layout

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)

        // A missing key leaves caseCode null, while a value that is not a String makes the cast
        // throw ClassCastException.
        arguments?.let { caseCode = it.get("caseCode") as String? }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.service_progress_detail_title_str)
        consultationBtn = rootView.findViewById(R.id.consultation_btn)
        val contentLl = content_ll
        contentLl.bind2VLayoutAdapter(adapter)
    }

    override fun initListener() {
        super.initListener()
        // Observation is tied to this fragment's lifecycle; actions are matched as exact strings
        // and any other action is ignored.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            if (it != null) {
                when (it.action) {
                    "NoticeItemViewHolder_click_item_action" -> {
                        val requireActivity = requireActivity()
                        val moduleName = getString(R.string.project)
                        // The event data is cast to AppNoticeModel, so an event sent under this
                        // action with other data throws.
                        QZDSkipHelper.skipToNotice(requireActivity, it.data as AppNoticeModel, moduleName)
                    }
                    //点击收起-展开更多
                    "UnfoldMoreViewHolder_click" -> {
                        val data = it.data as CommonUnfoldMoreBean
                        data.disposeDataShowOrHideToggle(adapter)
                    }

                    else -> {
                    }
                }
            }
        })
        consultationBtn?.setOnClickListener {
            if (jsonStr.isNotEmpty()) {
                // If parsing yields null, no service is opened and the click is silently ignored.
                val qiyuService = JsonUtils.JsonParser.fromJson(jsonStr, QiyiProjectProgressAttendMent::class.java)
                if (null != qiyuService) {
                    QiyuKFProviderService.getInstance().openService(requireContext(), qiyuService)
                }
            }
        }
    }

    // the detail loads once the view exists (the presenter is made in onInit, in onCreate)
    override fun initData() {
        super.initData()
        if (caseCode.isNullOrEmpty()) {
            ToastUtils.showShortToastIfContextValid(requireActivity(), "caseCode不能为空")
            return
        }
        // caseCode is known non-null and non-empty here, so toString passes the code itself.
        presenter.queryProjectProgressDetail(stateBaseViewPopup, caseCode.toString())
    }

    override fun refreshProjectProgressDetail(itemList: List<HolderBean>) {
        // Clears before adding so repeated loads, such as a retry from the state view, replace the
        // list instead of appending to it.
        adapter.mDatas.clear()
        adapter.mDatas.addAll(itemList)
        adapter.notifyDataSetChanged()
    }

    override fun onInit() {
        super.onInit()
        // the presenter attaches itself to this view when constructed
        ProjectProgressDetailPresenterImpl(
                this, ProjectProgressDetailDataSourceImpl(requireActivity().application))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
