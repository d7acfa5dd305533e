/*
 * Shows the check state as an overlay: the superscript image is visible and fl_content is marked
 * selected only when the item is both enabled and checked. A row tap flips the state through
 * toggleCheck. It adds no long-click handling.
 */
package com.rallato.clientapp.common.widget.checkview

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.R
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 选择框架 覆盖层 框架
 */
class CheckViewOverlyingHolder(
    mergeHolderMetaData: HolderMetaData<*, *>,
    parent: ViewGroup,
    layoutId: Int
) : CheckViewBaseHolder(mergeHolderMetaData, parent, layoutId) {
    /**
     * Nullable, so update skips the image whenever it is null.
     */
    @JvmField
    @BindView(R.id.iv_superscript)
    var iv_superscript: ImageView? = null

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            mData?.run {
                toggleCheck(!cvhChecked)
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: ICheckViewData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        iv_superscript?.run {
            // A disabled item never shows the mark, even if its cvhChecked is true.
            this.setVisible(
                data.cvhEnable && data.cvhChecked
            )
        }

        fl_content.run {
            // Android views pass the selected state to state-based drawables in the frame and its
            // children.
            this.isSelected=data.cvhEnable && data.cvhChecked
        }
    }
}
