/*
 * Shows the patent service-progress detail as a list and opens a customer-service consultation
 * from a button. caseCode and type come from the arguments. onInit builds the presenter, and
 * initData asks it to load the detail through the state view. The presenter answers through
 * refreshPatentDetail, which replaces the adapter's items. It also calls refreshConsultationData,
 * which stores the JSON that the button later parses. Row clicks arrive as action-keyed events on
 * a shared SimpleViewModel and are handled in initListener.
 */
package com.rallato.clientapp.rallato.serviceprogress.patent.detail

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
import com.rallato.clientapp.rallato.serviceprogress.patent.qiyu.QiyuPatentProgressAttendment
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_progress_detail_layout.*

/**
 * 服务进展-专利详情页面
 */
class PatentDetailFragment : BaseMVPFragment<PatentDetailPresenter>(), PatentDetailView {

    // Nullable because Bundle.getString can return null; initData refuses to load when it is null
    // or empty.
    var caseCode: String? = ""
    var type: String = ""
    // Empty until the presenter calls refreshConsultationData; while empty, the consultation
    // button does nothing.
    var jsonStr: String = ""
    var consultationBtn: TextView? = null

    /**
     * 状态视图
     */
    private val stateBaseViewPopup by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                // Retry reruns the whole load with the same caseCode and type.
                initData()
            }
        }).apply {
            // Lazy and bound to content_layout, so its first use in initData must come after the
            // view exists.
            inject(content_layout)
            withStateViewBean(StateViewBean(R.mipmap.state_view_empty_bg))
        }
    }

    private val adapter by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("rallato"))
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_progress_detail_layout
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        arguments?.let {
            caseCode = it.getString("caseCode")
            // A missing type becomes "", so loadDetail always gets a non-null type.
            type = it.getString("type") ?: ""
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.service_progress_detail_title_str)
        // If the layout lacks this view, the field stays null and the safe call in initListener
        // attaches no listener.
        consultationBtn = rootView.findViewById(R.id.consultation_btn)
        //初始化rv
        content_ll.bind2VLayoutAdapter(adapter)
    }

    override fun initData() {
        super.initData()
        // The local copy lets the null check smart-cast to String; the mutable property itself
        // could not be smart-cast.
        val caseCode = caseCode
        if (caseCode.isNullOrEmpty()) {
            ToastUtils.showShortToastIfContextValid(requireActivity(), "caseCode不能为空")
            // Returns before loadDetail, so the state view is never shown.
            return
        }
        //获取结果详情
        presenter.loadDetail(stateBaseViewPopup, caseCode, type)
    }

    override fun initListener() {
        super.initListener()
        getFragmentViewModel(this, SimpleViewModel::class.java)
                .eventLiveData.observe(this, Observer<Event<Any>> {
                    it?.run {
                        // Unmatched actions are ignored; each matched action casts data to the
                        // type its view holder posts.
                        when (action) {
                            //更多展开收起栏
                            "UnfoldMoreViewHolder_click" -> {
                                (data as CommonUnfoldMoreBean)
                                        .disposeDataShowOrHideToggle(adapter)
                            }
                            //通知点击
                            "NoticeItemViewHolder_click_item_action" -> {
                                (data as AppNoticeModel).let {
                                    // Passes the localized "patent" label along with the clicked
                                    // notice.
                                    QZDSkipHelper.skipToNotice(
                                        requireActivity(), it,
                                        getString(R.string.patent)
                                    )
                                }
                            }
                        }
                    }
                })
        consultationBtn?.setOnClickListener {
            if (jsonStr.isNotEmpty()) {
                // The stored JSON is parsed anew on each click; a null result skips opening the
                // service.
                val json = JsonUtils.fromJson(jsonStr, QiyuPatentProgressAttendment::class.java)
                json?.run {
                    // Overrides the parsed type with the type this fragment received in its
                    // arguments.
                    this.type = this@PatentDetailFragment.type
                    QiyuKFProviderService.getInstance().openService(requireContext(), json)
                }
            }
        }
    }

    override fun refreshPatentDetail(itemList: MutableList<out HolderBean>) {
        // Replaces the whole list rather than merging, then redraws everything with a full notify.
        adapter.mDatas.clear()
        adapter.mDatas.addAll(itemList)
        adapter.notifyDataSetChanged()
    }

    override fun refreshConsultationData(jsonStr: String) {
        // Only stores the string; it is parsed when the consultation button is clicked.
        this.jsonStr = jsonStr
    }

    override fun onInit() {
        super.onInit()
        // Builds the presenter with this view and a data source given the Application context, not
        // the activity.
        PatentDetailPresenterImpl(this, PatentDetailDataSourceImpl(requireActivity()
            .application))
    }
}
