/*
 * Renders one step of a progress timeline as a list row. initView reads four pixel sizes from
 * dimension resources and binds the seven views with ButterKnife, and update depends on both.
 * update styles the step by isCurrentSate: the current step gets the common_3e59cc marker and text
 * colour, while other steps get common_999. It then sizes the circle marker and top connector,
 * hides the bottom connector on the last step, and shows the two optional text lines only when
 * they are non-empty.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

class ProgressViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<ProgressViewHolder.IProgressData>(parent, layoutId) {
    @BindView(com.rallato.clientapp.R.id.tip_tv_2)
    lateinit var progressState2Tv: TextView

    @BindView(com.rallato.clientapp.R.id.time_tv)
    lateinit var progressTimeTv: TextView

    @BindView(com.rallato.clientapp.R.id.middle_tip_tv)
    lateinit var middleStateTv: TextView

    @BindView(com.rallato.clientapp.R.id.bottom_line)
    lateinit var bottomLine: View

    @BindView(com.rallato.clientapp.R.id.top_line)
    lateinit var topLine: View

    @BindView(com.rallato.clientapp.R.id.tip_tv)
    lateinit var progressStateTv: TextView

    @BindView(com.rallato.clientapp.R.id.state_tv)
    lateinit var stateTv: TextView


    /**
     * Pixel sizes cached once in initView. The current* pair applies to the current step and the
     * nomal* pair to every other step.
     */
    var currentWidth: Int = 0
    var nomalWidth: Int = 0
    var currentHeight: Int = 0
    var nomalHeight: Int = 0

    override fun update(data: IProgressData, payloads: MutableList<Any>) {
        super.update(data, payloads)

        progressStateTv.text = data.progressTitleName

        if (data.isCurrentSate) {
            // INVISIBLE hides the top connector but keeps its space, so the marker stays in the
            // same place as on other rows.
            topLine.visibility = View.INVISIBLE
            bottomLine.setVisible(true)
            // For the current step, an empty time falls back to progress_current_title_str. Other
            // steps show the time as given, even when it is empty.
            if (data.progressStateTime.isEmpty()) {
                progressTimeTv.text =
                    mContext.resources.getString(R.string.progress_current_title_str)
            } else {
                progressTimeTv.text = data.progressStateTime
            }
            progressTimeTv.setTextColor(mContext.resources.getColor(R.color.common_555))

            middleStateTv.setBackgroundResource(R.drawable.common_circle_shape_3e59cc)
            progressStateTv.setTextColor(
                mContext.resources.getColor(R.color.common_3e59cc)
            )
            stateTv.setTextColor(
                mContext.resources.getColor(R.color.common_3e59cc)
            )
            progressState2Tv.setTextColor(
                mContext.resources.getColor(R.color.common_3e59cc)
            )
        } else {
            progressTimeTv.text = data.progressStateTime
            progressTimeTv.setTextColor(mContext.resources.getColor(R.color.common_999))

            middleStateTv.setBackgroundResource(R.drawable.common_circle_shape_e1e2e3)
            progressStateTv.setTextColor(
                mContext.resources.getColor(R.color.common_999)
            )
            stateTv.setTextColor(
                mContext.resources.getColor(R.color.common_999)
            )
            progressState2Tv.setTextColor(
                mContext.resources.getColor(R.color.common_999)
            )
            // Shows the top connector again, because an earlier update of this same holder may
            // have hidden it for a current step.
            topLine.setVisible(true)
        }

        middleStateTv.layoutParams.width = if (data.isCurrentSate) currentWidth else nomalWidth
        // Height takes the width values, so the marker is square: currentWidth by currentWidth for
        // the current step, nomalWidth by nomalWidth otherwise.
        middleStateTv.layoutParams.height = if (data.isCurrentSate) currentWidth else nomalWidth
        topLine.layoutParams.height = if (data.isCurrentSate) currentHeight else nomalHeight

        // Runs after both branches, so on the last step this hides the bottom connector even
        // though the current-step branch showed it.
        if (data.isLastState) {
            bottomLine.setVisible(false)
        } else {
            bottomLine.setVisible(true)
        }

        // An empty string hides the line. The text is still assigned, which clears any old text on
        // the reused view.
        stateTv.setVisible(data.state.isNotEmpty())
        stateTv.text = data.state

        progressState2Tv.setVisible(data.progress2State.isNotEmpty())
        progressState2Tv.text = data.progress2State
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        currentWidth = mContext.resources.getDimensionPixelSize(R.dimen.common_20)
        nomalWidth = mContext.resources.getDimensionPixelSize(R.dimen.common_14)
        currentHeight = mContext.resources.getDimensionPixelSize(R.dimen.common_12)
        nomalHeight = mContext.resources.getDimensionPixelSize(R.dimen.common_16)

        ButterKnife.bind(this, rootView)
    }

    /**
     * isCurrentSate picks the styling and isLastState controls the bottom connector. An empty
     * state or progress2State hides its line.
     */
    interface IProgressData : HolderBean {
        val isLastState: Boolean
        val isCurrentSate: Boolean
        val progressStateTime: String
        val progressTitleName: String
        val state: String
        val progress2State: String
    }
}
