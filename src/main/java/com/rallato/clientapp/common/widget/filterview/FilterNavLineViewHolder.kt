/*
 * Renders a FilterNavBean as a row of tab TextViews, one per filter entry, with an indicator line
 * under the selected tab. On each bind, update rebuilds the tabs and records the checked one in
 * selectedTextView. A layout listener registered in initView waits until data is bound and the
 * container has a width. It then sizes the indicator and moves it to that tab. A click updates the
 * checked flags, slides the indicator from the previous tab, and sets the shared view model's
 * confirm event.
 */
package com.rallato.clientapp.common.widget.filterview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.R
import com.rallato.clientapp.vendor.utils.hide
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class FilterNavLineViewHolder(parent: ViewGroup, layoutId: Int = R.layout.holder_filterview_title) : BaseViewHolder<FilterNavBean>(parent, layoutId) {

    @BindView(R.id.llContainer)
    lateinit var llContainer: LinearLayout
    @BindView(R.id.vLine)
    lateinit var vLine: View
    /**
     * Read as the start point of the slide, then replaced after a click.
     */
    var selectedTextView: TextView? = null

    override fun update(data: FilterNavBean, payloads: MutableList<Any>) {
        super.update(data, payloads)

        // Tabs are rebuilt on every bind, so the old selection is dropped before the loop picks a
        // new one.
        llContainer.removeAllViews()
        selectedTextView = null
        data.filterViewList.forEachIndexed { index, bean ->
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.holder_filterview_title_item, llContainer, false) as TextView
            itemView.text = bean.name
            // The index tag gives the indicator offset, and the value tag lets a click flip the
            // entry's checked flag.
            itemView.tag = index
            itemView.setTag(R.id.value, bean)
            itemView.isSelected = bean.checked
            // If several entries are checked, the last one wins.
            if (bean.checked) {
                selectedTextView = itemView
            }
            itemView.setOnClickListener {
                clickTextView(it as TextView)
            }
            llContainer.addView(itemView)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
        llContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout passes before any data is bound return early and leave the listener
                // registered for a later pass.
                val data = mData ?: return
                if (llContainer.measuredWidth > 0) {
                    // Removed on the first pass that has a width, so sizing and initial placement
                    // run once for this holder.
                    llContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val measuredWidth = llContainer.measuredWidth
                    val lp = vLine.layoutParams as FrameLayout.LayoutParams
                    // The indicator gets an equal share per tab, e.g. 900 px over 3 tabs gives 300
                    // px; an empty list counts as one share.
                    lp.width = measuredWidth / data.filterViewList.size.coerceAtLeast(1)
                    vLine.layoutParams = lp
                    val selectedTV = this@FilterNavLineViewHolder.selectedTextView
                    if (selectedTV != null) {
                        vLine.setVisible(true)
                        // Start and target are both this same tab here, so the animation only
                        // places the line at its offset.
                        startMoveAnimation(selectedTV)
                    } else {
                        vLine.hide()
                    }
                }
            }
        })
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun startMoveAnimation(view: TextView) {
        // Offsets are tab index times indicator width. With 300 px tabs, moving from index 0 to 2
        // animates marginStart from 0 to 600.
        var lastPosition = 0
        val nextPosition = (view.tag as Int) * vLine.layoutParams.width
        selectedTextView?.let {
            lastPosition = (it.tag as Int) * vLine.layoutParams.width
        }
        // A running slide is cancelled so that two update listeners never write marginStart at
        // once.
        animator?.apply { cancel() }
        animator = ObjectAnimator.ofInt(lastPosition, nextPosition)
        animator?.run {
            addUpdateListener {
                // The animated value is a pixel offset, applied as the line's marginStart on each
                // frame.
                val angle = it.animatedValue as Int
                val lp = vLine.layoutParams as FrameLayout.LayoutParams
                lp.marginStart = angle
                vLine.layoutParams = lp
            }
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
            start()
        }
    }

    /**
     * Kept so that a new selection can cancel a slide still in progress.
     */
    var animator: ValueAnimator? = null

    private fun clickTextView(view: TextView) {
        // Clicking the already selected tab changes nothing and sends no confirm event.
        if (this.selectedTextView == view) {
            return
        }
        this.selectedTextView?.let {
            (it.getTag(R.id.value) as IFilterViewData).checked = false
            it.isSelected = false
        }
        (view.getTag(R.id.value) as IFilterViewData).checked = true
        view.isSelected = true
        vLine.setVisible(true)
        // Runs before selectedTextView is replaced, so the slide starts from the previously
        // selected tab.
        startMoveAnimation(view)
        // Signals the change to whatever observes the confirm event of the view model from
        // getViewModel.
        getViewModel(FilterViewInnerModel::class.java).getConfirmEvent().value = ""
        this.selectedTextView = view
    }

}
