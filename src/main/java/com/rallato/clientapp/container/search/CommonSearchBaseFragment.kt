/*
 * Abstract base fragment for a search screen that reads its launch options from the bundle and
 * wires the search box, the hot and history keyword panels and a customization LiveData into the
 * layout. Every search goes through doSearch, which by default forwards to CommonSearchViewModel.
 * The flag isCustomSetText is shared: setText7Search sets it and the text-change subscriber clears
 * it, so text filled in by code is told apart from typing. showContentForever is set from the
 * customization data and later decides fl_content visibility on each text change. Subclasses
 * supply fillContent and may override doSearch.
 */
package com.rallato.clientapp.container.search

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.common.widget.stateview.StateViewListener
import com.rallato.clientapp.container.R
import com.rallato.clientapp.container.search.holder.SearchKeyShowHolder
import com.rallato.clientapp.container.search.keybean.SearchKeyBean
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.clientapp.vendor.customviewgroup.InterceptEventRelativeLayout
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher
import com.rallato.clientapp.vendor.utils.hideInputWindow
import com.rallato.clientapp.vendor.utils.removeAllChildViews
import com.rallato.clientapp.vendor.utils.setViewVisibility
import com.rallato.clientapp.vendor.utils.showKeyBoard
import com.rallato.clientapp.vendor.utils.showView
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 *@描述: 搜索search页面
 */
abstract class CommonSearchBaseFragment : BaseFragment() {

    /**
     * 查询关键词
     */
    var searchKey: String? = null

    /**
     * 进入页面时是否直接搜索
     */
    var firstTimedSearch = false

    /**
     * 是否实时搜索
     */
    var realTimeSearch = false

    /**
     * 没有关键词时，是否弹出软键盘
     */
    private var isAlterSoftWindow = true

    /**
     * 是否一直显示fl_content
     */
    private var showContentForever = false

    /**
     * 主要是为了区分用户主动输入和程序主动设置，如果程序主动设置搜索，屏蔽监听，不进入及时搜索逻辑。
     */
    private var isCustomSetText: Boolean = false

    /**
     * 隐藏键盘
     */
    private fun hideCursorAndKeyboard() = hideInputWindow(requireActivity())

    /**
     * Built on first access, so requireView must already return a view. In initListener this
     * holder is touched before historyHolder, so the hot panel is added to ll_custom_container
     * ahead of the history panel.
     */
    private val hotHolder: SearchKeyShowHolder by lazy {
        SearchKeyShowHolder(requireView().findViewById(R.id.ll_custom_container)).apply {
            mViewHolderHelper = ViewHolderHelper(qzdContext)
            addSelf2ViewGroup(requireView().findViewById(R.id.ll_custom_container))
        }
    }
    /**
     * Shares ll_custom_container with hotHolder; it is the only panel whose header shows a clear
     * button (showClearBt = true below).
     */
    private val historyHolder: SearchKeyShowHolder by lazy {
        SearchKeyShowHolder(requireView().findViewById(R.id.ll_custom_container)).apply {
            mViewHolderHelper = ViewHolderHelper(qzdContext)
            addSelf2ViewGroup(requireView().findViewById(R.id.ll_custom_container))
        }
    }


    private val viewModel: CommonSearchViewModel by lazy {
        getFragmentViewModel(this, CommonSearchViewModel::class.java)
    }

    /**
     * 执行设置搜索条件
     */
    private fun setText7Search(tmpSearchKey: String) {
        // Set before setText so the text-change subscriber treats this change as programmatic. In
        // real-time mode it then skips its own doSearch, since doSearchByClick below already
        // searches. Otherwise it skips showing the tip; the subscriber resets the flag.
        isCustomSetText = true
        view?.findViewById<ClearEditText>(R.id.cet_search_key)?.setText(tmpSearchKey)
        // Puts the cursor after the last character, e.g. key "shoe" gives selection 4.
        view?.findViewById<ClearEditText>(R.id.cet_search_key)?.setSelection(tmpSearchKey.length)
        doSearchByClick()
    }

    /**
     * Picks one of three start modes: a forced search, a search with the preset key, or an empty
     * box that may pop up the keyboard.
     */
    override fun initData() {
        super.initData()
        val searchKey = this.searchKey
        if (firstTimedSearch) { // 如果一启进来就直接搜索
            //直接请求数据
            doSearchByClick(true)
            view?.findViewById<ClearEditText>(R.id.cet_search_key)?.isCursorVisible = false
            requireView().findViewById<LinearLayout>(R.id.ll_custom_container).showView(false)
            hideInputWindow(requireActivity())
        } else { // 如果不是，这里就分为 自动焦点搜索输入  和 关键词搜索 这两种情况
            // A non-empty preset key is written into the box and searched through setText7Search.
            if (!searchKey.isNullOrEmpty()) { // 关键词搜索
                //直接请求数据
                setText7Search(searchKey)
                view?.findViewById<ClearEditText>(R.id.cet_search_key)?.isCursorVisible = false
                hideInputWindow(requireActivity())
            } else {// 自动焦点搜索输入
                // Defaults to true unless the bundle's isAlterSoftWindow says false.
                if (isAlterSoftWindow) {
                    view?.findViewById<ClearEditText>(R.id.cet_search_key)?.showKeyBoard()
                }
            }
        }

    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            hideInputWindow(requireActivity())
            requireActivity().finish()
        }
        // Clearing the hot list does nothing; an item tap fills the box and searches as if the
        // user had typed it.
        hotHolder.iSearchKeyShowListener = (object : SearchKeyShowHolder.ISearchKeyShowListener {
            override fun onClear() {
                // nothing to do
            }

            override fun onItemClick(searchItem: SearchKeyItemBean?) {
                searchItem?.let { setText7Search(it.searchKey) }
            }
        })
        historyHolder.iSearchKeyShowListener = (object : SearchKeyShowHolder.ISearchKeyShowListener {
            override fun onClear() {
                // Tells the view model to clear history, then empties the chips at once so the
                // panel does not wait for a reload.
                viewModel.clearAllHistorySearchKeyLiveData.value = Event("clear", "")
                // update need
                historyHolder.flex_content.removeAllChildViews()
            }

            override fun onItemClick(searchItem: SearchKeyItemBean?) {
                searchItem?.let { setText7Search(it.searchKey) }
            }
        })
        // Only the IME search action is consumed (true); any other action returns false so the
        // default handling runs.
        requireView().findViewById<ClearEditText>(R.id.cet_search_key).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearchByClick()
                true
            } else {
                false
            }
        }
        requireView().findViewById<TextView>(R.id.tv_search_tip).setOnClickListener { doSearchByClick() }

        // Each posted StateViewListener gets a retry listener whose onShowContent shows the
        // results and hides the tip and keyword panels. The keyboard is closed only outside
        // real-time mode, so typing can go on while results update.
        viewModel.stateViewListenerLiveData.observe(this, Observer {
            it?.setOnRetryListener(object : StateViewListener() {
                override fun onShowContent() {
                    super.onShowContent()
                    requireView().findViewById<FrameLayout>(R.id.fl_content).showView(true)
                    requireView().findViewById<TextView>(R.id.tv_search_tip).showView(false)
                    requireView().findViewById<LinearLayout>(R.id.ll_custom_container).showView(false)
                    if (!realTimeSearch) {
                        hideCursorAndKeyboard()
                    }
                }
            })
        })

        // Brings the cursor back after initData or the keyboard-hidden callback turned it off.
        requireView().findViewById<ClearEditText>(R.id.cet_search_key).setOnClickListener {
            requireView().findViewById<ClearEditText>(R.id.cet_search_key).isCursorVisible = true
        }

        // RxBinding's textChanges emits the current text on subscribe, so an empty box immediately
        // runs the empty branch below.
        var textViewEvent: Observable<CharSequence> = RxTextView.textChanges(requireView().findViewById<ClearEditText>(R.id.cet_search_key))

        // 如果实时性强
        if (realTimeSearch) {
            // The debounce emits only after 500 ms without a change, e.g. typing "abc" quickly
            // yields one "abc". Debounce emits off the main thread, hence observeOn before views
            // are touched.
            textViewEvent = textViewEvent.debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        }
        // Cleared at destroy, so a change still waiting out the debounce doesn't reach a closed screen.
        mCompositeDisposable.add(textViewEvent.subscribe {
            if (it != null) {
                if (it.isNotEmpty()) {
                    // Real-time mode searches on each non-empty text unless the text came from
                    // setText7Search.
                    if (realTimeSearch) {
                        if (!isCustomSetText) doSearch(it.toString())
                    } else {
                        // Outside real-time mode typing only hides the keyword panels and offers a
                        // tip built from search_tip with the text. The search itself waits for the
                        // IME action or a tap on the tip.
                        requireView().findViewById<LinearLayout>(R.id.ll_custom_container).showView(false)
                        requireView().findViewById<FrameLayout>(R.id.fl_content).setViewVisibility(showContentForever)
                        if (!isCustomSetText) {
                            requireView().findViewById<TextView>(R.id.tv_search_tip).showView(true)
                            requireView().findViewById<TextView>(R.id.tv_search_tip).text = getString(R.string.search_tip, it)
                        }
                    }
                } else {
                    // An emptied box brings back the hot and history panels and tells the view
                    // model the key is "" with onlySet = true.
                    requireView().findViewById<TextView>(R.id.tv_search_tip).showView(false)
                    requireView().findViewById<LinearLayout>(R.id.ll_custom_container).showView(true)

                    requireView().findViewById<FrameLayout>(R.id.fl_content).setViewVisibility(showContentForever, View.INVISIBLE)
                    doSearch("", onlySet = true)
                }
                // Reset only for non-null emissions, so each programmatic setText suppresses
                // exactly one emission.
                isCustomSetText = false
            }
            // Every emission, including the initial one, is passed on to textChangeLiveData.
            viewModel.textChangeLiveData.value = it

        })

        viewModel.hotSearchKeyLiveData.observe(this, Observer {
            // Each new hot list rebuilds the panel, titled with search_hot_searchkey.
            hotHolder.performUpdate(SearchKeyBean(getString(R.string.search_hot_searchkey), showClearBt = false, data = it))
        })

        viewModel.historySearchKeyLiveData.observe(this, Observer {
            historyHolder.performUpdate(SearchKeyBean(getString(R.string.search_history_searchkey), showClearBt = true, data = it))
        })

        // When the keyboard closes, the cursor is hidden; a tap on the box shows it again.
        KeyboardHeightWatcher.watch(requireActivity(), object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardHidden(height: Int) {
                view?.findViewById<ClearEditText>(R.id.cet_search_key)?.isCursorVisible = false
            }

            override fun onKeyboardShown(height: Int) {
            }

        })

    }

    override fun createViewByLayoutId() = R.layout.fragment_common_search

    /**
     * 用输入框的文本搜索
     * forceSearch 如果为true的话，就是不管文本有没有，都会执行搜索
     */
    private fun doSearchByClick(forceSearch: Boolean = false) {
        // A null editable is treated as "".
        val key: CharSequence = requireView().findViewById<ClearEditText>(R.id.cet_search_key).text ?: ""
        // An empty box only closes the keyboard, unless forceSearch still sends "".
        if (key.isEmpty()) {
            hideCursorAndKeyboard()
        }
        // e.g. forceSearch false with "" does nothing; "ab" calls doSearch("ab", userActive =
        // true).
        if (forceSearch || key.isNotEmpty()) {
            doSearch(key.toString(), true)
        }
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Injection runs before the bundle values are read.
        ARouter.getInstance().inject(this)
        // Absent values fall back to false, false and true. Any exception during these reads is
        // rethrown as IllegalArgumentException("searchType error").
        try {
            searchKey = qzdContext.getBundleValue<String>("searchKey")
            firstTimedSearch = qzdContext.getBundleValue<Boolean>("firstTimedSearch") ?: false
            realTimeSearch = qzdContext.getBundleValue<Boolean>("realTimeSearch") ?: false
            isAlterSoftWindow = qzdContext.getBundleValue<Boolean>("isAlterSoftWindow") ?: true
        } catch (e: Exception) {
            throw IllegalArgumentException("searchType error")
        }
    }

    @RequiresApi(26)
    override fun initView(rootView: View) {
        super.initView(rootView)
        // The subclass content is filled before the customization observer is registered.
        fillContent()
        viewModel.searchCustomizedLiveData.observe(this, Observer { c ->
            c?.consume()?.let {
                val data = it.data
                // 创建辅助搜索哦
                data.leftHolderData?.let {
                    // The extra helper view goes in at index 0, ahead of the search box in the
                    // header row. It is updated only when leftHolderBean is also given.
                    requireView().findViewById<LinearLayout>(R.id.rl_search_header_search).addView(it.rootView(), 0)
                    if (data.leftHolderBean != null) {
                        it.performUpdate(data.leftHolderBean)
                    }
                }

                requireView().findViewById<FrameLayout>(R.id.rl_search_header).apply {
                    // A non-empty actionBarTitle switches the header to action-bar mode: the
                    // search row is hidden, the back text finishes the activity, and the title is
                    // shown.
                    if (!TextUtils.isEmpty(data.actionBarTitle)) {
                        this.findViewById<View>(R.id.rl_actionbar_container).showView(true)
                        requireView().findViewById<LinearLayout>(R.id.rl_search_header_search).showView(false)
                        this@apply.findViewById<View>(R.id.tv_actionbar_back).setOnClickListener{
                            requireActivity().finish()
                        }
                        (this.findViewById<View>(R.id.tv_actionbar_title) as TextView).text = data.actionBarTitle
                        if (data.actionBarRightBtClick != null) {
                            (this.findViewById<TextView>(R.id.tv_actionbar_right)).apply {
                                showView(true)
                                // With no right-button text, the button is sized to common_40
                                // square and given the search icon as background instead of text.
                                if (data.actionBarRightString.isNullOrEmpty()) {
                                    val dimen = this@CommonSearchBaseFragment.resources.getDimension(R.dimen.common_40).toInt()
                                    this.layoutParams.width = dimen
                                    this.layoutParams.height = dimen
                                    this@apply.setBackgroundResource(R.mipmap.common_action_bar_search)
                                } else {
                                    this.text = data.actionBarRightString
                                }
                                this.setOnClickListener(data.actionBarRightBtClick)
                            }
                        }
                    } else {
                        // The hint changes only for a non-empty hitString; otherwise the layout's
                        // hint stays.
                        if (!TextUtils.isEmpty(data.hitString)) {
                            view?.findViewById<ClearEditText>(R.id.cet_search_key)?.hint = data.hitString
                        }
                        this.findViewById<View>(R.id.rl_actionbar_container).showView(false)
                        requireView().findViewById<LinearLayout>(R.id.rl_search_header_search).showView(true)
                    }
                }
                // Only the arrow's visibility depends on actionIvLeftBtClick. Its click listener
                // from initListener still hides the keyboard and finishes.
                if (data.actionIvLeftBtClick != null) {
                    requireView().findViewById<ImageView>(R.id.iv_back).showView(true)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_back).showView(false)
                }
                // With searchViewClickListener set, the box becomes non-focusable and taps go to
                // that listener, replacing the cursor listener from initListener. The cancel
                // button is hidden and common_30 is set as the right margin.
                if (data.searchViewClickListener != null) {
                    val dimen = resources.getDimension(R.dimen.common_30).toInt()
                    (requireView().findViewById<LinearLayout>(R.id.search_out_layout).layoutParams as LinearLayout.LayoutParams).rightMargin = dimen
                    requireView().findViewById<ClearEditText>(R.id.cet_search_key).isFocusable = false
                    requireView().findViewById<ClearEditText>(R.id.cet_search_key).setOnClickListener {
                        data.searchViewClickListener?.onClick(it)
                    }
                    requireView().findViewById<TextView>(R.id.tv_search_cancel).showView(false)
                } else {
                    requireView().findViewById<ClearEditText>(R.id.cet_search_key).isFocusable = true
                    requireView().findViewById<TextView>(R.id.tv_search_cancel).showView(true)
                }
                if (data.actionRightCancelBtClick != null) {
                    // In this case cancel sends a local broadcast with action "finish" instead of
                    // finishing the activity itself.
                    requireView().findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener {
                        hideInputWindow(requireActivity())
                        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(Intent("finish"))
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener {
                        hideInputWindow(requireActivity())
                        requireActivity().finish()
                    }
                }
                // 创建辅助能放在中间搜索词上方的视图
                data.customWithoutHistoryHolder?.let {
                    it.addSelf2ViewGroup(requireView().findViewById<LinearLayout>(R.id.ll_custom_container))
                }
                // 这个好像和frameLayout的联系稍微多一点
                this.showContentForever = data.showContentForever
                requireView().findViewById<FrameLayout>(R.id.fl_content).setViewVisibility(showContentForever)
                if (showContentForever) {
                    val lp = requireView().findViewById<LinearLayout>(R.id.ll_custom_container).layoutParams as ViewGroup.MarginLayoutParams

                    // Pushes the keyword panel down by common_120 on top of its current margin;
                    // each consumed emission adds it again.
                    lp.topMargin = (lp.topMargin + requireContext().resources.getDimension(R.dimen.common_120)).toInt()
                }

                // Passes on whether the root layout should hide the keyboard.
                requireView().findViewById<InterceptEventRelativeLayout>(R.id.ier_content).isNeedToHideKeyboard = data.isNeedToHideKeyboard
            }

        })
    }

    /**
     * Subclass hook, called from initView before the customization observer is attached.
     */
    abstract fun fillContent()

    /**
     * userActive is true on the click, IME and tip paths; onlySet is true only when the box is
     * emptied. Overrides receive both flags unchanged.
     */
    protected open fun doSearch(key: String, userActive: Boolean = false, onlySet: Boolean = false) {
        viewModel.doSearch(key, userActive, onlySet)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
