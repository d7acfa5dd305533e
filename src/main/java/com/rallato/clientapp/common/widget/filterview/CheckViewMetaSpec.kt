package com.rallato.clientapp.common.widget.filterview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * The content of a check frame (a check box left or right of it): the item's title. group names
 * the holder group, sample the item class (a left and a right one differ by layout, as a view type
 * registers once); the two keys are the title's and a second text's view
 * ids in the layout, or KEY_NO_SET.
 */
class CheckViewMetaSpec(
    val type: Int,
    group: String,
    sample: IFilterViewData.IFilterViewItemData,
    val titleKey: Int,
    val subKey: Int
) : HolderMetaData<IFilterViewData.IFilterViewItemData, BaseViewHolder<IFilterViewData.IFilterViewItemData>>(
    sample.javaClass as Class<IFilterViewData.IFilterViewItemData>,
    if (type == TYPE_CHECKBOX_RIGHT) R.layout.holder_checkview_meta_text_right else R.layout.holder_checkview_meta_text,
    { parent, layoutId -> TitleHolder(parent, layoutId) },
    group
) {
    class TitleHolder(parent: ViewGroup, layoutId: Int) :
        BaseViewHolder<IFilterViewData.IFilterViewItemData>(parent, layoutId) {
        private lateinit var title: TextView

        override fun initView(rootView: View) {
            super.initView(rootView)
            title = rootView.findViewById(R.id.tv_title)
        }

        override fun update(data: IFilterViewData.IFilterViewItemData, payloads: MutableList<Any>) {
            super.update(data, payloads)
            title.text = data.filterTitleKey
        }
    }

    companion object {
        const val TYPE_CHECKBOX = 1
        const val TYPE_CHECKBOX_RIGHT = 2
        const val KEY_NO_SET = 0
    }
}
