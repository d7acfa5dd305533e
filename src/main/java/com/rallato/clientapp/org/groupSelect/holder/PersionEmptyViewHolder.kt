/*
 * Holder for a blank-state row: init binds the EmptyView, then update copies an EmptyStateItem's
 * image, title and title color into it.
 */
package com.rallato.clientapp.org.groupSelect.holder

import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.R
import com.rallato.clientapp.org.groupSelect.bean.EmptyStateItem
import com.rallato.library.holder.BaseViewHolder
import com.rallato.library.views.EmptyView

class PersionEmptyViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder(parent, layoutId) {

    @BindView(R.layout.activity_password_modify_ok_layout)
    lateinit var emptyView: EmptyView

    init {
        // Must run before update, or reading the lateinit emptyView throws.
        ButterKnife.bind(this, itemView)
    }

    /**
     * Clicks on this row are ignored.
     */
    override fun onClick(view: View?) {
    }

    override fun <T> update(data: T) {
        // Any other data type leaves the view unchanged.
        if (data is EmptyStateItem) {
            emptyView.setImageVisiable(View.VISIBLE)
            emptyView.setEmptyImage(data.imageRes)
            emptyView.setEmptyTitle(itemView.resources.getString(data.titleRes))
            emptyView.setTitleTxtColor(itemView.resources.getColor(data.colorRes1))
        }
    }
}
