/*
 * Searches contacts to forward a message to, in single-select or multi-select mode. Search text
 * goes through doSearch to the presenter, which answers through showForwardContacts by refilling
 * the adapter. In multi-select mode, each result is wrapped in ForwardSelectTargetHolderBean and
 * starts checked when its identifier is already in the target list shared through ImForwardUtils.
 * Two SimpleViewModel LiveData streams carry row events: check events and click events on
 * checkable rows add or remove entries in that shared list, capped at 9. A click in single-select
 * mode replaces the list with one target and opens ForwardDialog.
 */
package com.rallato.clientapp.im.forward.selector

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import rx.view.textChanges
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.ImForwardUtils
import com.rallato.clientapp.im.forward.bean.ForwardBean
import com.rallato.clientapp.im.forward.bean.ForwardCompareTargetBean
import com.rallato.clientapp.im.forward.bean.ForwardDialogContactBean
import com.rallato.clientapp.im.forward.bean.ForwardSelectTargetHolderBean
import com.rallato.clientapp.im.forward.dialog.ForwardDialog
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.hideInputWindow
import com.rallato.library.utils.RecyclerViewUtils
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_select_forward_layout.*

class SelectForwardContactFragment : BaseMVPFragment<ForwardContactPresenter>(),
        ForwardContactView {

    // Chooses between checkable holder rows kept in the shared list and plain rows that open the
    // forward dialog on tap; it also decides whether cancel clears the shared targets.
    @Autowired(name = "isMoreSelect")
    @JvmField
    var isMoreSelect = false

    @Autowired(name = "messageId")
    @JvmField
    var messageId: String? = null

    // Passed to ForwardDialog; onInit reads it from the context key "isTempMsg", not "isTemp".
    @Autowired(name = "isTemp")
    @JvmField
    var isTemp = false

    /**
     * 用来标志当前文本改变是通过代码设置的
     */
    private var isCustomSetText: Boolean = false

    override fun createViewByLayoutId() = R.layout.fragment_select_forward_layout

    // Lazy, so it binds to result_rv on first use, which must come after the view exists. The
    // retry callback does nothing, and the bean sets the empty-state image and text.
    private val stateViewHolder: StateViewHolder by lazy {
        StateViewHolder(this.requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
            }
        }).apply {
            inject(result_rv)
            withStateViewBean(StateViewBean(R.mipmap.state_view_empty_bg, R.string.state_view_empty_str))
        }
    }

    // Holds ForwardBean rows in single-select mode and ForwardSelectTargetHolderBean rows in
    // multi-select mode, so handlers check the item type before casting.
    private val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("im"))
    }

    /**
     * 是否实时搜索
     */
    private var realTimeSearch: Boolean = true

    // Counts the shared target list, not the displayed rows, so targets picked in earlier searches
    // count toward the limit of 9.
    private fun filterCheckSize(): Int = ImForwardUtils.getForwardTargets().size

    /**
     * 进行搜索
     * @param searchKey 搜索关键字
     */
    private fun doSearch(searchKey: String) {
        // Results come back through showForwardContacts; the state view is handed to the presenter
        // along with the key.
        presenter.searchForwardContacts(searchKey, stateViewHolder)
    }

    private fun hideCursorAndKeyboard() {
        requireActivity().hideInputWindow()
    }

    //执行搜索
    private fun doSearchByClick(forceSearch: Boolean = false) {
        // Read directly from the view, so it is whatever text is shown at the time of the call.
        val key = cet_search_key.text
        // An empty key only hides the keyboard unless forceSearch is set. For example, with "" and
        // forceSearch false nothing is searched; with forceSearch true, an empty string is
        // searched.
        if (key.isEmpty()) {
            hideCursorAndKeyboard()
        }
        if (forceSearch || key.isNotEmpty()) {
            doSearch(key.toString())
        }
    }

    /**
     *  显示联系人
     * @param forwardContacts 返回的联系人列表
     */
    override fun showForwardContacts(forwardContacts: List<ForwardBean>) {
        LoggerUtil.logger.log("forward", "forwardContacts:" + forwardContacts.size)
        // Every call replaces the whole list rather than appending, then refreshes all rows once
        // at the end.
        if (isMoreSelect) {
            adapter.mDatas.clear()
            val transFormForwardContact = forwardContacts.map { ForwardSelectTargetHolderBean(it) }
            // Restores check marks across searches. If the shared list holds "a" and the results
            // hold "a" and "b", row "a" starts checked and "b" does not.
            transFormForwardContact.forEach { holderBean ->
                ImForwardUtils.getForwardTargets().forEach { localBean ->
                    if (localBean.id == holderBean.mForwardBean.identifier) {
                        holderBean.cvhChecked = true
                    }
                }
            }
            adapter.mDatas.addAll(transFormForwardContact)
        } else {
            adapter.mDatas.clear()
            adapter.mDatas.addAll(forwardContacts)
        }
        adapter.notifyDataSetChanged()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Attaches the adapter here so rows can render once showForwardContacts fills mDatas.
        result_rv.bind2VLayoutAdapter(adapter)
    }

    @SuppressLint("CheckResult")
    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Fills the @Autowired fields from the routing extras; onInit later reassigns them from
        // qzdContext.
        ARouter.getInstance().inject(this)
    }

    override fun onInit() {
        super.onInit()
        // A missing key gives null for messageId and false for the flags; a value of the wrong
        // type throws ClassCastException at the cast.
        messageId = qzdContext["messageId"]?.run { this as String }
        isMoreSelect = qzdContext["isMoreSelect"]?.run { this as Boolean
        } ?: false
        isTemp = qzdContext["isTempMsg"]?.run { this as Boolean
        } ?: false
        ForwardContactPresenterImpl(this, ForwardContactDataSourceImpl())
    }

    @SuppressLint("CheckResult")
    override fun initListener() {
        super.initListener()
        // The keyboard search action calls doSearchByClick without force, so an empty box does not
        // search.
        cet_search_key.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearchByClick()
                true
            } else {
                false
            }
        }
        RecyclerViewUtils.setup(requireActivity(), result_rv)
        // Each text change with a non-empty key searches while realTimeSearch is true. Clearing
        // the box empties the list instead of searching, so nothing is shown.
        cet_search_key.textChanges()
                .subscribe { searchKey ->
                    if (searchKey != null) {
                        if (searchKey.isNotEmpty()) {
                            if (realTimeSearch) {
                                doSearch(searchKey.toString())
                            }
                        } else {
                            //为空则显示初始视图
                            adapter.mDatas.clear()
                            adapter.notifyDataSetChanged()
                        }
                        // Reset after every non-null emission, whatever branch ran.
                        isCustomSetText = false
                    }
                }
        tv_search_cancel.setOnClickListener {
            // In single-select mode the shared targets are cleared before closing; in multi-select
            // mode they are kept.
            if (!isMoreSelect) {
                ImForwardUtils.clearForwardTargets()
            }
            requireActivity().finish()
        }
        /**
         * 多选事件
         */
        getFragmentViewModel(this, SimpleViewModel::class.java).checkAbleEventLiveData.observe(this, Observer { checkEvent ->
            hideCursorAndKeyboard()
            if (checkEvent != null) {
                if (checkEvent.data is ICheckViewData) {
                    // This handler does not flip cvhChecked itself; it reads the flag as the state
                    // after the tap, so false means remove and true means add.
                    val holderBean = checkEvent.data as ForwardSelectTargetHolderBean
                    /**
                     * 当前选中的targetId
                     */
                    val targetId = holderBean.mForwardBean.identifier
                    /**
                     * 从所有现实的结果里面选中一个，加到选中的里面，但是删除操作发生在显示的结果里面，非当前显示的结果不会收到影响
                     */
                    var foundId = -1
                    // Only the first displayed row with the same identifier is handled, because of
                    // the break.
                    for (indexedData in adapter.mDatas.withIndex()) {
                        if (indexedData.value is ForwardSelectTargetHolderBean) {
                            val itemBean = indexedData.value as ForwardSelectTargetHolderBean
                            val itemId = itemBean.mForwardBean.identifier
                            if (itemId == targetId) {
                                if (!itemBean.cvhChecked) {
                                    foundId = indexedData.index
                                    // Removes the matching shared entry if there is one; an
                                    // identifier not in the list is ignored.
                                    val deleteObj = ImForwardUtils.getForwardTargets().find {
                                        it.id == targetId
                                    }
                                    deleteObj?.run {
                                        ImForwardUtils.getForwardTargets().remove(this)
                                    }
                                } else {
                                    // With 8 targets the tap adds a ninth. With 9,
                                    // toggleCheck(false, false) sets the row back to unchecked and
                                    // a toast shows the limit, with foundId left at -1.
                                    if (filterCheckSize() < 9) {
                                        foundId = indexedData.index
                                        ImForwardUtils.getForwardTargets().add(ForwardCompareTargetBean(itemBean.titleTextStr, itemId, itemBean.headUrl, SessionType.Single))
                                    } else {
                                        checkEvent.checkAble.toggleCheck(false, false)
                                        val alertTip = getString(R.string.at_mostselect_count, "9")
                                        ToastUtils.showLongToast(requireContext(), alertTip)
                                    }
                                }
                                break
                            }
                        }
                    }
                    if (foundId >= 0) {
                        // Redraws just the one changed row rather than the whole list.
                        adapter.notifyItemRangeChanged(foundId, 1)
                    }
                }
            }
        })
        /**
         * 单选事件
         */
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            hideCursorAndKeyboard()
            // A null event is dropped after the keyboard is hidden.
            it ?: return@Observer
            when (it.action) {
                "StripeViewHolder_click_item_action" -> {
                    LoggerUtil.logger.log("fraward", "StripeViewHolder event_action_check_change")
                    // Unlike the check handler, this path flips cvhChecked itself, so a tap
                    // anywhere on a checkable row toggles it.
                    if (it.data is ICheckViewData) {
                        val holderBean = it.data as ForwardSelectTargetHolderBean
                        /**
                         * 当前选中的targetId
                         */
                        val targetId = holderBean.mForwardBean.identifier
                        /**
                         * 从所有现实的结果里面选中一个，加到选中的里面，但是删除操作发生在显示的结果里面，非当前显示的结果不会收到影响
                         */
                        var foundId = -1
                        for (indexedData in adapter.mDatas.withIndex()) {
                            if (indexedData.value is ForwardSelectTargetHolderBean) {
                                val itemBean = indexedData.value as ForwardSelectTargetHolderBean
                                val itemId = itemBean.mForwardBean.identifier
                                if (itemId == targetId) {
                                    // Already checked: uncheck it and drop the matching shared
                                    // entry.
                                    if (itemBean.cvhChecked) {
                                        itemBean.cvhChecked = !itemBean.cvhChecked
                                        foundId = indexedData.index
                                        val deleteObj = ImForwardUtils.getForwardTargets().find {
                                            it.id == targetId
                                        }
                                        deleteObj?.run {
                                            ImForwardUtils.getForwardTargets().remove(this)
                                        }
                                    } else {
                                        // Below the cap, the row is checked and added. At 9,
                                        // nothing flips and no row is redrawn; only the toast
                                        // appears.
                                        if (filterCheckSize() < 9) {
                                            itemBean.cvhChecked = !itemBean.cvhChecked
                                            foundId = indexedData.index
                                            ImForwardUtils.getForwardTargets().add(ForwardCompareTargetBean(itemBean.titleTextStr, itemId, itemBean.headUrl, SessionType.Single))
                                        } else {
                                            val alertTip = getString(R.string.at_mostselect_count, "9")
                                            ToastUtils.showLongToast(requireContext(), alertTip)
                                        }
                                    }
                                    break
                                }
                            }
                        }
                        if (foundId >= 0) {
                            adapter.notifyItemRangeChanged(foundId, 1)
                        }
                    } else {
                        // Single-select rows carry a plain ForwardBean: the shared list is
                        // replaced by that one target before the dialog opens.
                        val checkAbleBean = it.data as ForwardBean
                        ImForwardUtils.getForwardTargets().clear()
                        ImForwardUtils.getForwardTargets().add(ForwardCompareTargetBean(checkAbleBean.titleTextStr,
                                checkAbleBean.identifier, checkAbleBean.headUrl, SessionType.Single))
                        showForwardDialog(false)
                    }
                }
            }
        })
    }

    // Only calls the base class.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showForwardDialog(isMoreSelect: Boolean) {
        // The dialog gets the shared target count; messageId goes through toString(), so a null id
        // arrives as "null".
        val dialog = ForwardDialog(requireActivity(), filterCheckSize(), messageId.toString(), isTemp)
        dialog.show()
        // Each shared target is wrapped with the mode flag and the total count. The parameter
        // shadows the field, and the only call here passes false.
        dialog.updateForwardContact(
                ImForwardUtils.getForwardTargets().map { flag ->
                    ForwardDialogContactBean(flag, isMoreSelect,
                            ImForwardUtils.getForwardTargets().size)
                }, isMoreSelect)
        // Only success is handled. The toast shows and the dialog closes, then a "finish_forward"
        // broadcast goes out before this activity finishes, so receivers of that action can close
        // as well.
        dialog.setForwardListener(object : ForwardDialog.ForwardListener {
            override fun onForwardSuccess() {
                ToastUtils.showShortToast(this@SelectForwardContactFragment.requireActivity(), getString(R.string.im_forward_success))
                dialog.dismiss()
                this@SelectForwardContactFragment.requireActivity().sendBroadcast(Intent("finish_forward"))
                this@SelectForwardContactFragment.requireActivity().finish()
            }
        })
    }
}
