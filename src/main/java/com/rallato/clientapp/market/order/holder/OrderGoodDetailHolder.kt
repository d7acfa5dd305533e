/*
 * Fills one goods row from any bean that implements the nested BaseGoodDetailBean interface, so
 * different order data can share this layout. initView binds the views with ButterKnife. logoIv
 * and titleTv are nullable @JvmField fields reached through safe calls, while the other three are
 * lateinit and must be bound before update runs. update shows or hides the logo, fills the title
 * and description, turns the price into one display string and formats the purchase count.
 */
package com.rallato.clientapp.market.order.holder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.market.R
import com.rallato.clientapp.vendor.customview.CustomTextView
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * 商品详情
 */
class OrderGoodDetailHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<OrderGoodDetailHolder.BaseGoodDetailBean>(parent, layoutId) {

    interface BaseGoodDetailBean : HolderBean {
        val logoUrl: String//图片地址
        val titleStr: String
        val descStr: String
        val priceStr: String
        val symbol: String
        val countStr: String//购买数量
    }

    @BindView(R.id.img)
    @JvmField
    var logoIv: ImageView? = null
    @BindView(R.id.title)
    @JvmField
    var titleTv: TextView? = null
    @BindView(R.id.tv_desc)
    lateinit var descTv: TextView
    @BindView(R.id.tv_price)
    lateinit var priceTv: CustomTextView
    @BindView(R.id.tv_num)
    lateinit var numTv: TextView

    @SuppressLint("SetTextI18n")
    override fun update(data: BaseGoodDetailBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        if (data.logoUrl.isEmpty()) {
            //隐藏
            logoIv?.visibility = View.GONE
        } else {
            //显示
            logoIv?.visibility = View.VISIBLE
            logoIv?.let { ImageLoadUtils.loadPlaceholderImage(mContext, data.logoUrl, it) }
        }
        titleTv?.text = StringUtils2.orDefault(data.titleStr)
        // The description view is hidden when descStr is empty, but its text is still replaced,
        // falling back to an empty default.
        descTv.setVisible(!data.descStr.isNullOrEmpty())
        descTv.text = StringUtils2.orDefault(data.descStr, "")
        //特殊价格处理
        val price: String = if (data.priceStr.isEmpty() || data.priceStr.toDouble() == 0.0) {
            mContext.resources.getString(R.string.free_str)
        } else {
            //symbol为空时使用默认货币格式
            if (TextUtils.isEmpty(data.symbol)) {
                // With no symbol, the raw priceStr becomes the argument of the
                // common_monetary_unit_str template.
                String.format(mContext.resources.getString(R.string.common_monetary_unit_str), data.priceStr)
            } else {
                // With a symbol, the two are joined by a single space, so symbol "USD" and price
                // "12.50" give "USD 12.50".
                data.symbol + " " + data.priceStr
            }
        }
        priceTv.text = price
        numTv.text = String.format(mContext.resources.getString(R.string.common_number_unit_str), data.countStr)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

}
