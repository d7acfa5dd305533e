/*
 * Wraps a target content view in a state layout and switches between loading, empty, error or
 * no-network, no-permission, login-required and normal displays, using the flags and resource ids
 * in its StateViewBean data. inject must run first: it puts the holder's root view where the
 * target sat in its parent, moves the target inside it, applies an optional vertical offset, and
 * may show the no-network or login state right away. Most show methods start from resetView, then
 * reveal their own views and notify the optional IStateViewListener. Retry taps on the no-network
 * screen go to the IOnRetryListener passed to the constructor.
 */
package com.rallato.clientapp.common.widget.stateview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.R2
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.vendor.utils.NetworkUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.setGone
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class StateViewHolder(
    context: Activity,
    private var iOnRetryListener: IOnRetryListener?
) :
    BaseViewHolder<StateViewBean>(context, R.layout.holder_stateview_defalut), IStateView {

    /**
     * These fields are bound by ButterKnife in initView, so reading them before the layout is
     * initialized throws an uninitialized-property error.
     */
    @BindView(R2.id.mTopBannerIv)
    lateinit var mTopBannerIv: ImageView

    @BindView(R2.id.state_view_root_view)
    lateinit var stateViewRootView: RelativeLayout

    @BindView(R2.id.rl_container)
    lateinit var rlContainer: RelativeLayout

    @BindView(R2.id.tip_messageIv)
    lateinit var tipMessageIv: ImageView

    @BindView(R2.id.tip_messageTv)
    lateinit var tipMessageTv: TextView

    @BindView(R2.id.tip_messageTv_search)
    lateinit var tipMessageTvSearch: TextView

    /**
     * Despite the id, this text view carries the message for both the no-network and the
     * no-permission states.
     */
    @BindView(R2.id.no_network_ll)
    lateinit var noNetworkTipTv: TextView

    @BindView(R2.id.progress_bar)
    lateinit var progressBar: ProgressBar
    @BindView(R2.id.register_or_login_btn)
    lateinit var registerOrLoginBtn: TextView

    /**
     * Set by inject and null until then, so the state methods skip showing or hiding the target
     * before injection.
     */
    private var mTargetView: View? = null

    private var iStateViewListener: IStateViewListener? = null

    /**
     * Common baseline for the state methods: target visible, every indicator gone, and the root
     * click cleared so the retry handler from the no-network state does not stay active.
     */
    private fun resetView() {
        mTargetView?.apply {
            setVisible(true)
        }
        mTopBannerIv.setGone()
        noNetworkTipTv.setGone()
        tipMessageIv.setGone()
        tipMessageTv.setGone()
        tipMessageTvSearch.setGone()
        registerOrLoginBtn.setGone()
        progressBar.setGone()
        rootView().setOnClickListener(null)
    }

    private fun showNoNetwork() {
        resetView()
        mTargetView?.apply {
            setVisible(false)
        }
        mData?.apply {
            tipMessageIv.setBackgroundResource(R.mipmap.state_view_no_network_bg)
        }
        tipMessageIv.setVisible(true)
        noNetworkTipTv.setVisible(true)
        // The whole state area retries on tap only in this state, because resetView removes the
        // listener again.
        rootView().setOnClickListener {
            iOnRetryListener?.onRetry()
        }
        iStateViewListener?.onShowNoNetwork()
    }

    /**
     * Together with justFirstShowLoadingState in the data, this lets the spinner appear only on
     * the first loading call; setFirstShowLoadingState lets callers re-arm it.
     */
    private var isFirstShowLoadingState = false
    fun setFirstShowLoadingState(value: Boolean) {
        isFirstShowLoadingState = value
    }

    /**
     * 空数据
     */
    override fun showStateEmpty() {
        resetView()
        mData?.apply {
            // A zero emptyViewResId selects the text-only variant, showing emptyTipStrId in
            // tipMessageTvSearch with no image; otherwise the image, an optional banner and
            // tipMessageTv are used.
            if (emptyViewResId == 0) {
                tipMessageTv.setVisible(false)
                tipMessageTvSearch.setVisible(true)
                tipMessageTvSearch.text = mContext.resources.getString(emptyTipStrId)
            } else {
                if (emptyBannerResId != 0) {
                    mTopBannerIv.setVisible(true)
                    mTopBannerIv.setImageResource(emptyBannerResId)
                }
                tipMessageIv.setBackgroundResource(emptyViewResId)
                tipMessageIv.setVisible(true)
                tipMessageTvSearch.setVisible(false)
                tipMessageTv.setVisible(true)
                tipMessageTv.text = mContext.resources.getString(emptyTipStrId)
            }
            // The content stays visible under the empty tip only when isEmptyShowContent is true.
            mTargetView?.apply {
                setVisible(isEmptyShowContent)
            }
        }
        iStateViewListener?.onShowEmpty()
    }

    /**
     * 内容
     */
    override fun showStateNormal() {
        resetView()
        iStateViewListener?.onShowContent()
    }

    // 只通知监听者
    override fun showStateReLogin() {
        iStateViewListener?.onShowContent()
    }

    /**
     * 无权限
     */
    override fun showStateNoPermission() {
        resetView()
        mTargetView?.apply {
            setVisible(false)
        }
        mData?.apply {
            tipMessageIv.setBackgroundResource(R.mipmap.empty_bg_permission)
            noNetworkTipTv.text = "无相关权限，请联系公司管理员"
        }
        tipMessageIv.setVisible(true)
        noNetworkTipTv.setVisible(true)
        iStateViewListener?.onShowNoPermission()
    }

    /**
     * 未登录，展示去登录/注册按钮
     */
    override fun showStateLogin() {
        resetView()
        mTargetView?.apply {
            setVisible(false)
        }
        // The login state reuses the empty-state image and text ids from the data.
        mData?.apply {
            tipMessageIv.setBackgroundResource(emptyViewResId)
            tipMessageTv.text = mContext.resources.getString(emptyTipStrId)
        }
        tipMessageIv.setVisible(true)
        tipMessageTv.setVisible(true)
        tipMessageTvSearch.setGone()
        registerOrLoginBtn.setVisible(true)
        iStateViewListener?.onShowLogin()
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        registerOrLoginBtn.setOnClickListener {
            LoginHelper.login(mContext, false,null)
        }
    }

    interface IOnRetryListener {
        fun onRetry()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    /**
     * With allErrorShowNetworkError every error shows the no-network screen; with needNetwork that
     * screen appears only when NetworkUtils reports no connection, and otherwise exception.msg is
     * toasted if needShowToast is set. When mData is null, the view is only reset.
     */
    override fun showStateError(exception: ResultErrorException) {
        resetView()
        mData?.apply {
            if (allErrorShowNetworkError) {
                showNoNetwork()
            } else if (needNetwork) {
                if (!NetworkUtils.isNetworkConnected(mContext)) {
                    showNoNetwork()
                } else if (needShowToast) {
                    ToastUtils.showShortToastIfContextValid(mContext, exception.msg)
                }
            } else {
                if (needShowToast) {
                    ToastUtils.showShortToastIfContextValid(mContext, exception.msg)
                }
            }
        }
    }

    override fun showStateLoading() {
        // Example: the first call with the flag false shows the spinner and sets the flag; a
        // second call with justFirstShowLoadingState true returns early without resetting, so the
        // current display stays.
        if (isFirstShowLoadingState) {
            mData?.apply {
                if (justFirstShowLoadingState) {
                    return
                }
            }
        }
        isFirstShowLoadingState = true
        resetView()
        progressBar.setVisible(true)
        iStateViewListener?.onShowLoading()
    }


    /**
     * Changes no views; it only forwards onShowLoading to the listener.
     */
    override fun doFinally() {
        iStateViewListener?.onShowLoading()
    }

    override fun inject(target: View, offsetY: Float?): IStateView {
        this.mTargetView = target
        // 用状态布局替换目标视图，再把目标视图放进状态布局
        (target.parent as ViewGroup).apply {
            val mContentViewPosition = indexOfChild(target)
            removeViewAt(mContentViewPosition)
            addView(rootView(), mContentViewPosition, target.layoutParams)
            stateViewRootView.addView(target)
        }
        // A null or zero offset leaves the layout alone; a negative one makes the root and
        // container wrap content; a positive one such as 48.7f becomes a bottom margin of 48 on
        // the container, since toInt truncates.
        if (offsetY != null && offsetY != 0f) {
            if (offsetY < 0) {
                stateViewRootView.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    stateViewRootView.layoutParams = this
                }

                rlContainer.layoutParams = (rlContainer.layoutParams as RelativeLayout.LayoutParams).apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } else {
                rlContainer.layoutParams = (rlContainer.layoutParams as RelativeLayout.LayoutParams).apply {
                    setMargins(0, 0, 0, offsetY.toInt())
                }
            }
        }
        // Initial check after injection: a missing connection takes priority over the login
        // requirement.
        mData?.apply {
            if (needNetwork && !NetworkUtils.isNetworkConnected(mContext)) {
                showNoNetwork()
            } else if (needLogined && !LoginHelper.isLoggedIn) {
                showStateLogin()
            }
        }
        iStateViewListener?.onInject(target)
        return this
    }

    /**
     * Passes an offset of 0, which skips the layout adjustment.
     */
    fun inject(target: View): IStateView {
        inject(target, 0f)
        return this
    }

    override fun addIStateViewListener(iStateViewListener: IStateViewListener): IStateView {
        this.iStateViewListener = iStateViewListener
        return this
    }

    override fun performRefreshData(data: StateViewBean?): IStateView {
        performUpdate(data)
        return this
    }

}
