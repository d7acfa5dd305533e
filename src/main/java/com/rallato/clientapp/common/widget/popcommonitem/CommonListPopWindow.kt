/*
 * A popup window that puts a view holder's root view inside one of several layouts, picked by
 * showType. Building it inflates the layout, attaches the holder's view, and sets size and focus.
 * Callers then use show(view, x, y) for full-height or drop-down placement, or show(view) to
 * center the popup under an anchor. Closing it, by an outside tap or a dismiss call, resets the
 * host activity's window alpha to opaque, so mContext must be an Activity.
 */
package com.rallato.clientapp.common.widget.popcommonitem

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * PopWindow
 */
class CommonListPopWindow(
    private val mContext: Context,
    private val showType: Int,
    private var isMatchHeight: Boolean?,
    private val viewHolder: BaseViewHolder<*>
) : PopupWindow() {

    private var rootView: View? = null
    private var outSideView: View? = null
    private var targetView: LinearLayout? = null

    private var mScreenWidth: Int = 0

    private val mLocation = IntArray(2)
    private val mRect = Rect()

    /**
     * Defaults isMatchHeight to true, so the popup uses MATCH_PARENT for both width and height.
     */
    constructor(mContext: Context, showType: Int, viewHolder: BaseViewHolder<*>)
            : this(mContext, showType, true, viewHolder)

    init {
        // The screen width is read before any layout work, and show(view) later uses it for
        // centering and measuring.
        mScreenWidth = getScreenWidth(mContext)
        init()
        setPopupWindow()
    }

    @SuppressLint("NewApi")
    private fun init() {
        // showType selects the layout; any other value falls back to the bottom layout
        rootView = when (showType) {
            2 -> LayoutInflater.from(mContext).inflate(R.layout.pop_common_top_layout, null)
            3 -> LayoutInflater.from(mContext).inflate(R.layout.pop_common_center_layout, null)
            4 -> LayoutInflater.from(mContext).inflate(R.layout.pop_common_wrap_layout, null)
            5 -> LayoutInflater.from(mContext)
                .inflate(R.layout.pop_common_top_surround_layout, null)
            else -> LayoutInflater.from(mContext).inflate(R.layout.pop_common_bottom_layout, null)
        }
        rootView?.let {
            outSideView = it.findViewById(R.id.pop_outside_view)
            targetView = it.findViewById(R.id.pop_target_view)
        }
        // The holder's root view is placed inside pop_target_view; if the inflated layout has no
        // such view, nothing is attached.
        targetView?.addView(viewHolder.rootView())
        // A tap on the surrounding area goes through the overridden dismiss, so the alpha reset
        // still happens.
        outSideView?.setOnClickListener { dismiss() }
    }

    /**
     * 设置弹窗属性
     */
    @SuppressLint("NewApi")
    private fun setPopupWindow() {
        this.contentView = rootView
        // With clipping off, the window may extend past the screen edges.
        this.isClippingEnabled = false
        if (isMatchHeight!!) {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            this.width = ViewGroup.LayoutParams.WRAP_CONTENT
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        this.isFocusable = true
        this.isOutsideTouchable = true
        this.setBackgroundDrawable(BitmapDrawable())
    }

    /**
     * 修改透明度
     */
    override fun dismiss() {
        // The cast needs an Activity context. The window alpha is set back to 1.0 before the popup
        // closes.
        val attributes = (mContext as Activity).window.attributes
        attributes.alpha = 1.0f
        (mContext as Activity).window.attributes = attributes
        super.dismiss()
    }

    @SuppressLint("NewApi")
    private fun showCompat(view: View, x: Int, y: Int) {
        if (isMatchHeight!!) {
            // Full-height mode: the popup's top edge is the anchor's bottom plus y. For example,
            // an anchor at screen y 200 that is 100 tall, with y 10, gives a top of 310.
            view.getLocationOnScreen(mLocation)
            mRect.set(
                mLocation[0], mLocation[1],
                mLocation[0] + view.width,
                mLocation[1] + view.height
            )
            height = view.resources.displayMetrics.heightPixels
            showAtLocation(
                view,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                x,
                mRect.bottom + y
            )
        } else {
            showAsDropDown(view, x, y)
        }
    }

    /**
     * 显示弹窗
     */
    fun show(view: View, x: Int, y: Int) {
        // Calls made while the popup is already visible are ignored.
        if (isShowing) {
            return
        }
        showCompat(view, x, y)
    }

    fun show(view: View) {
        view.getLocationOnScreen(mLocation)
        mRect.set(
            mLocation[0], mLocation[1],
            mLocation[0] + view.width,
            mLocation[1] + view.height
        )
        // A fixed width of zero or more is used as it is. MATCH_PARENT uses the screen width.
        // WRAP_CONTENT measures the content with the screen width as the upper limit.
        val popupWidth = when {
            width >= 0 -> width
            width == ViewGroup.LayoutParams.MATCH_PARENT -> mScreenWidth
            else -> {
                contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(mScreenWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                contentView.measuredWidth
            }
        }
        // Centers the popup horizontally. For example, a screen 1080 wide and a popup 600 wide
        // give x = 240, placed at the anchor's bottom on screen.
        showAtLocation(view, Gravity.NO_GRAVITY, (mScreenWidth - popupWidth) / 2, mRect.bottom)
    }

    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        // The width comes from the default display's metrics in pixels.
        wm.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }
}
