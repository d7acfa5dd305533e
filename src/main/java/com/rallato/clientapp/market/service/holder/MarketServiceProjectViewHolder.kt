/*
 * Renders one market service product row and opens the product's detail page when the card is
 * tapped. The lateinit views are filled by ButterKnife in initView, so update and the click
 * handler set in initListener need that binding to have run first. update copies the bean's image,
 * name, description, price and badge into the views, and highlights the search key inside the
 * name.
 */
package com.rallato.clientapp.market.service.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.service.bean.MarketServiceProjectBean
import com.rallato.clientapp.vendor.customview.CustomTextView
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class MarketServiceProjectViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<MarketServiceProjectBean>(parent, layoutId) {

    @BindView(com.rallato.clientapp.R.layout.layout_attendance_range_pop)
    lateinit var mTip: ImageView

    @BindView(com.rallato.clientapp.R.layout.item_image_msg)
    lateinit var mServiceProjectIv: ImageView

    @BindView(com.rallato.clientapp.R.layout.gauntlet_assist_layout)
    lateinit var mName: TextView

    @BindView(com.rallato.service.R.layout.layout_case_progress_tab_item)
    lateinit var mTitle: TextView

    @BindView(com.rallato.clientapp.R.layout.activity_new_project_lib_layout)
    lateinit var mCost: CustomTextView

    @BindView(com.rallato.service.R.layout.activity_order_visit)
    lateinit var mCvContent: View

    /**
     * Matched against the product name for highlighting; it starts empty and only this class can
     * assign it.
     */
    private var searchKey = ""


    override fun initListener(rootView: View) {
        super.initListener(rootView)
        mCvContent.setOnClickListener {
          // A tap does nothing when no bean is bound or its productId is null.
          mData?.productId?.let {
              QzdRouterHelper.openProductDetail(mContext, it, null)
          }

        }
    }


    override fun initView(rootView: View) {
        super.initView(rootView)
        // Must run before any lateinit view is read, or Kotlin throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, rootView)

    }

    protected override fun update(
        data: MarketServiceProjectBean,
        payloads: MutableList<Any>
    ) {
        super.update(data, payloads)
        // Returns before touching any view for an empty bean, so the views keep their earlier
        // contents.
        if (CheckUtils.isEmptyObject(data)!!) {
            return
        }
        val productName = data.productName
        val productDesc = data.productDesc

        val url = data.images
        ImageLoadUtils.loadImageNoTransform(mServiceProjectIv.context, url, mServiceProjectIv)

        //高亮显示
        if (searchKey == productName) {
            // An exact match colours the whole key in the name; the !! throws if the result is
            // null.
            val result = CheckUtils.highlightColor(
                mContext,
                productName,
                searchKey,
                R.color.color_3e59cc
            )
            mName.text = result!!
        } else {
            // Otherwise the key's distinct characters become the keywords to colour in the name.
            val keys = CheckUtils.distinctChars(searchKey)
            val result = CheckUtils.highlightKeywords(mContext, productName, keys, R.color.color_3e59cc)
            mName.text = result
        }

        mTitle.text = productDesc

        val string = data.getSpannableMoney(mContext)
        mCost.text = string

        setMarkLabel(mTip, data.recommendLabel)


    }


    /**
     * Maps recommendLabel 2 to the hot badge and 3 to the preferential badge; any other value,
     * such as 0, hides the view, so an earlier badge does not linger.
     */
    private fun setMarkLabel(view: ImageView, markLabel: Int) {

        when (markLabel) {

            2 -> {//热销
                view.visibility = View.VISIBLE
                view.setBackgroundResource(R.mipmap.tip_hot)
            }

            3 ->     //优惠
            {
                view.visibility = View.VISIBLE
                view.setBackgroundResource(R.mipmap.tip_preferential)
            }
            else -> view.setVisibility(View.GONE)
        }
    }

}
