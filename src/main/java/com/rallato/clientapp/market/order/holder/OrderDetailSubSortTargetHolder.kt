/*
 * Binds an OrderDetailSubSortTargetBean to one list row, showing an image, the product name, a
 * quantity and a type heading. initView binds the four views through ButterKnife, and update
 * relies on those lateinit fields being set there first. update checks the same product type code
 * twice. For code "1000004" it shows a fixed circular icon and the order_valuation_type heading.
 * For any other code it shows the bean's logo, or hides the image, and uses the common sort
 * heading.
 */
package com.rallato.clientapp.market.order.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.OrderDetailSubSortTargetBean
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * 订单详情子分类条目
 */
class OrderDetailSubSortTargetHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<OrderDetailSubSortTargetBean>(parent, layoutId) {


    @BindView(R.id.iv_img)
    lateinit var imageIv: ImageView
    @BindView(R.id.tv_title)
    lateinit var titleTv: TextView
    @BindView(R.id.tv_num)
    lateinit var numTv: TextView
    @BindView(R.id.tv_type_title)
    lateinit var typeTitleTv: TextView

    override fun update(data: OrderDetailSubSortTargetBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        if (data.productTypeCode == "1000004") {
            imageIv.visibility = View.VISIBLE
            ImageLoadUtils.loadIdCircleImage(mContext, R.mipmap.common_icon_market_project_buy, imageIv)
        } else {
            // An empty logoUrl sets the image to GONE so the row keeps no space for it. Each
            // branch sets visibility explicitly, so a reused row never keeps the previous item's
            // state.
            if (data.logoUrl.isEmpty()) {
                //隐藏
                imageIv.visibility = View.GONE
            } else {
                //显示
                imageIv.visibility = View.VISIBLE
                ImageLoadUtils.loadImageRoundedOnly(mContext, data.logoUrl, imageIv)
            }
        }
        titleTv.text = data.productName
        // The number is passed into the common_number_unit_str resource template as its format
        // argument rather than shown raw.
        numTv.text = String.format(mContext.resources.getString(R.string.common_number_unit_str), data.number)
        typeTitleTv.text = if (data.productTypeCode == "1000004") mContext.resources.getString(R.string.order_valuation_type) else mContext.resources.getString(R.string.order_common_sort_str)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

}
