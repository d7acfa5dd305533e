/*
 * Fills one list row for a publicity record. update picks the title field by searchType and fills
 * the data-source template. It then shows or hides the sub-rows: each child of llOther takes the
 * otherItems entry at the same index, and the four fixed rows take detailItems 0 to 3.
 * updateRlView shows a row and sets its title and content by id, or hides it when given null.
 * initView must bind the views before update runs.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.viewhoder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.PublicityDetailBean
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.PublicityItemDetailBean
import com.rallato.clientapp.vendor.utils.gone
import com.rallato.clientapp.vendor.utils.toggleShow
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * 公示查询-列表项
 */
class PubliclibDetailViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<PublicityDetailBean>(parent, layoutId) {

    @BindView(com.rallato.clientapp.R.layout.dialog_pic_chioce)
    lateinit var llOther: ViewGroup
    @BindView(com.rallato.clientapp.R.layout.holder_feedback_scene_type_item)
    lateinit var rlDetail1: ViewGroup
    @BindView(com.rallato.clientapp.rallato.R.layout.holder_filterview_area)
    lateinit var rlDetail2: ViewGroup
    @BindView(com.rallato.clientapp.rallato.R.layout.holder_filterview_area_item)
    lateinit var rlDetail3: ViewGroup
    @BindView(com.rallato.clientapp.rallato.R.layout.holder_filterview_defalut)
    lateinit var rlDetail4: ViewGroup
    @BindView(com.rallato.service.R.layout.item_search_total)
    lateinit var tvFrom: TextView
    @BindView(com.rallato.service.R.layout.item_title)
    lateinit var tvRoot: TextView


    override fun update(data: PublicityDetailBean, payloads: MutableList<Any>) {
        super.update(data, payloads)

        // 标题内容随搜索类型变化
        when (data.searchType) {
            // For any other searchType, null included, tvRoot keeps the text it already had, which
            // may come from a previously bound record.
            1 -> tvRoot.text = data.projectName
            // Types 2 and 3 both use heightCompanyNameTitle.
            2 -> tvRoot.text = data.heightCompanyNameTitle
            3 -> tvRoot.text = data.heightCompanyNameTitle
        }

        val template = mContext.resources.getString(com.rallato.clientapp.rallato.R.string.common_data_source)
        tvFrom.text = String.format(template, data.dataSource)

        // Example: with five children and three otherItems, children 0 to 2 are filled and
        // children 3 and 4 are hidden.
        for (index in 0 until llOther.childCount) {
            // Every child of llOther must be a ViewGroup, or the cast throws ClassCastException.
            val rl = llOther.getChildAt(index) as ViewGroup
            if (index < data.otherItems.size) {
                updateRlView(rl, data.otherItems[index])
            } else {
                updateRlView(rl, null)
            }
        }

        // detailItems must hold at least four entries; fewer throws IndexOutOfBoundsException.
        updateRlView(rlDetail1, data.detailItems[0])
        updateRlView(rlDetail2, data.detailItems[1])
        updateRlView(rlDetail3, data.detailItems[2])
        updateRlView(rlDetail4, data.detailItems[3])
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    @SuppressLint("InvalidR2Usage")
    fun updateRlView(viewGroup: ViewGroup, bean: PublicityItemDetailBean?) {
        if (bean != null) {
            // The row is shown again because a recycled row may have been hidden for an earlier
            // record.
            viewGroup.toggleShow(true)
            viewGroup.findViewById<TextView>(com.rallato.clientapp.rallato.R.id.publicity_title)?.text = bean.showTitle
            viewGroup.findViewById<TextView>(com.rallato.clientapp.rallato.R.id.publicity_content)?.text = bean.showContent
        } else {
            viewGroup.gone()
        }
    }

}
