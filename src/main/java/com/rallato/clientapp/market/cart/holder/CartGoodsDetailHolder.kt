/*
 * Fills one shopping-cart row from a NewGoodsDetailBean and reports taps on it as events posted to
 * a shared SimpleViewModel, without acting on them here. initView binds the views, initListener
 * attaches listeners, and update repaints the row for each bean. Depending on status, update
 * either makes the row editable or greys it out with a badge. The listeners read mData when the
 * click happens, so they always act on the bean most recently bound. Selection and quantity
 * changes are written into that bean before the event is posted, so observers receive the
 * already-updated bean as the payload.
 */
package com.rallato.clientapp.market.cart.holder

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean
import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil
import com.rallato.clientapp.vendor.CartAddAndDeleteView
import com.rallato.clientapp.vendor.customview.CustomTextView
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.vendor.utils.setPxTextSize
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.ViewEvent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class CartGoodsDetailHolder(parent: ViewGroup, layoutId: Int = R.layout.layout_shop_cart_goods_detail_item) : BaseViewHolder<NewGoodsDetailBean>(parent, layoutId) {

    @BindView(R.id.check_img)
    lateinit var checkBox: CheckBox

    @BindView(R.id.check_rly)
    lateinit var checkRly: RelativeLayout

    @BindView(R.id.logo_iv)
    lateinit var logoIv: ImageView

    @BindView(R.id.name_tv)
    lateinit var nameTv: TextView

    @BindView(R.id.tv1)
    lateinit var tv1: TextView

    @BindView(R.id.num_tv)
    lateinit var numTv: TextView

    @BindView(R.id.price_tv)
    lateinit var priceTv: CustomTextView

    @BindView(R.id.invalid_tv)
    lateinit var invalidTv: TextView

    @BindView(R.id.change_num_view)
    lateinit var  changeNumView: CartAddAndDeleteView

    @BindView(R.id.mask_view)
    lateinit var maskView: View

    companion object {}

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Every @BindView field is lateinit and is only assigned by this bind, so touching any of
        // them before this call throws.
        ButterKnife.bind(this, rootView)
    }


    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Tapping the area around the checkbox toggles the box by hand and flips isSelected on the
        // bean. It posts the same event key as a direct checkbox tap, so observers handle both the
        // same way.
        checkRly.setOnClickListener {
            checkBox.toggle()
            (mData as NewGoodsDetailBean).isSelected = !(mData as NewGoodsDetailBean).isSelected
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CartGoodsDetailHolder_item_select_click", mData)
        }

        // The new quantity is stored on the bean before the event is posted, so an observer reads
        // the changed number straight from the payload.
        changeNumView.setmNumChangeListener(object : CartAddAndDeleteView.NumChangeListener {
            override fun onNumChanged(num: Int) {
                (mData as NewGoodsDetailBean).number = num
                getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CartGoodsDetailHolder_num_change_click", mData)
            }

        })

        // A CheckBox already toggles its own checked state when clicked, so this listener only
        // mirrors the change into the bean and reports it.
        checkBox.setOnClickListener {
            (mData as NewGoodsDetailBean).isSelected = !(mData as NewGoodsDetailBean).isSelected
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CartGoodsDetailHolder_item_select_click", mData)
        }

        //长按
        rootView.setOnLongClickListener {
            // Returning true consumes the long press, so Android does not also deliver the plain
            // click below, and navigation does not follow a long press.
            getViewModel(SimpleViewModel::class.java).viewEventLiveData.value = ViewEvent("CartGoodsDetailHolder_item_long_click", mData, it)
            true
        }

        rootView.setOnClickListener {
            // Repeated taps that ClickUtils reports as too fast are dropped, so a detail page is
            // not opened more than once.
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val bean = mData as NewGoodsDetailBean
            // only available goods (status 0) open a detail page
            if (bean.status != 0)
                return@setOnClickListener

            // A missing productId or productTypeCode ends the click silently. A type code not
            // listed below also matches no branch and opens nothing.
            val productId = bean.productId ?: return@setOnClickListener
            when (bean.productTypeCode ?: return@setOnClickListener) {
                "2000001" ->{
                    QzdRouterHelper.openTradeMarkTransactionDetail(mContext, productId, null)
                }
                "2000002" ->{
                    QzdRouterHelper.openPatentTransactionDetail(mContext, productId, null)
                }
                "1000001", "1000002", "1000003" ->{
                    QzdRouterHelper.openProductDetail(mContext, productId, null)
                }
                "1000004" -> {
                    GovernmentSupportUtil.openProductDetail(mContext, productId, StringUtils2.orDefault(bean.productName, ""))
                }
            }


        }
    }

    override fun update(data: NewGoodsDetailBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // Type 1000004 always shows a bundled icon and ignores data.image. Every other type loads
        // its URL with a flat colour as the placeholder.
        when(data.productTypeCode){
            "1000004" -> {
                ImageLoadUtils.loadResImage(mContext, R.mipmap.common_icon_market_project_buy, logoIv)
            }
            else -> {
                // With an empty image URL nothing is loaded, so the placeholder is shown instead.
                if (!CheckUtils.isEmptyStr(data.image)) {
                    ImageLoadUtils.loadUrlImage(mContext, data.image, R.color.common_f5f5f5, logoIv)
                } else {
                    logoIv.setImageResource(R.color.common_f5f5f5)
                }
            }
        }



        nameTv.text = data.productName
        // If skuDesc is empty, type 1000004 leaves the spec line blank and every other type shows
        // a dash.
        if (CheckUtils.isEmptyList(data.skuDesc)) {
            when(data.productTypeCode){
                "1000004" -> {
                    tv1.text = ""
                }
                else -> {
                    tv1.text = "-"
                }
            }
        } else {
            tv1.text = getSkuDescStr(data)
        }

        // 0: available, 1: invalid, 2: sold out
        when (data.status) {
            // Any status other than 0, 1 or 2 changes none of the views below, so the row keeps
            // whatever state the previous bind left on it.
            0 -> {
                showViableStatueView(data)
            }
            1 -> {
                val buy = mContext.resources.getString(R.string.goods_invalid)
                val curGoodsNum = data.number.toString()
                val curGoodsPrice = mContext.resources.getString(R.string.cart_invalid_goods_tip_str)
                // Invalid and sold-out rows go through the same greyed layout. They differ only in
                // the badge label and the text shown where the price normally appears.
                setInvalidStatueView(buy, curGoodsNum, curGoodsPrice)
            }
            2 -> {
                val buy = mContext.resources.getString(R.string.goods_sale_out)
                val curGoodsNum = data.number.toString()
                val curGoodsPrice = mContext.resources.getString(R.string.cart_sale_out_goods_tip_str)
                setInvalidStatueView(buy, curGoodsNum, curGoodsPrice)
            }
        }
    }

    private fun showViableStatueView(bean: NewGoodsDetailBean) {
        nameTv.setTextColor(mContext.resources.getColor(R.color.common_222))
        checkRly.visibility = View.VISIBLE
        // The checkbox is reset from the bean on every bind, because the view is reused for other
        // items and would otherwise show an earlier item's selection.
        checkBox.isChecked = bean.isSelected
        invalidTv.visibility = View.GONE
        maskView.visibility = View.GONE

        // When category() is true, the quantity can be edited with the stepper. Otherwise it is
        // shown as fixed text in the cart_goods_num format.
        if (bean.category()) {
            numTv.visibility = View.GONE
            changeNumView.visibility = View.VISIBLE
            changeNumView.setNum(bean.number!!)
        } else {
            numTv.visibility = View.VISIBLE
            val curGoodsNum = String.format(mContext.resources.getString(R.string.cart_goods_num), bean.number.toString())
            numTv.text = curGoodsNum
            changeNumView.visibility = View.GONE
        }

        // The price from getShowPrice() is formatted by CheckUtils.formatPrice and then placed
        // into the pay_home_total_price_str template.
        val curGoodsPrice = String.format(mContext.resources.getString(R.string.pay_home_total_price_str), CheckUtils.formatPrice(bean.getShowPrice()))
        priceTv.text = curGoodsPrice
        // Size and colour are set again on every bind because setInvalidStatueView switches them
        // to the smaller grey style. A reused row would otherwise keep that style.
        priceTv.setPxTextSize(mContext.resources.getDimensionPixelSize(R.dimen.dimen_size_32).toFloat())
        priceTv.setTextColor(mContext.resources.getColor(R.color.common_cf525e))
    }

    private fun getSkuDescStr(bean: NewGoodsDetailBean): String {
        val stringBuilder = StringBuilder()
        // Trademark and patent items show only the first skuDesc entry, after a label string.
        // Every other type joins all entries with newlines.
        when (bean.productTypeCode) {
            "2000001" ->{
                stringBuilder.append(mContext.resources.getString(R.string.trademark_order))
                stringBuilder.append(bean.skuDesc!![0])
                return stringBuilder.toString()
            }
            "2000002" ->{
                stringBuilder.append(mContext.resources.getString(R.string.patent_order))
                stringBuilder.append(bean.skuDesc!![0])
                return stringBuilder.toString()
            }
        }

        // A newline goes in before each entry except while the builder is still empty. For
        // example, ["Red", "XL"] becomes "Red\nXL", with no leading or trailing break.
        for( str in bean.skuDesc!!){
            when(stringBuilder.length){
                0 -> {
                    stringBuilder.append(str)
                }
                else -> {
                    stringBuilder.append("\n")
                    stringBuilder.append(str)
                }
            }
        }
        return stringBuilder.toString()
    }

    private fun setInvalidStatueView(str1: String, str2: String, str3: String) {
        nameTv.setTextColor(mContext.resources.getColor(R.color.common_999))
        // INVISIBLE rather than GONE keeps the space of the selection area, so greyed rows stay
        // lined up with selectable ones and cannot be selected.
        checkRly.visibility = View.INVISIBLE
        invalidTv.visibility = View.VISIBLE
        maskView.visibility = View.VISIBLE

        invalidTv.text = str1
        // The badge gets a new rounded grey background each time a row is shown in the greyed
        // state.
        invalidTv.background = ImageUtil.factory.createRoundBackground(mContext.resources.getColor(R.color.color_999999), mContext.resources.getDimensionPixelSize(R.dimen.dimen_size_30))
        numTv.visibility = View.VISIBLE
        val curGoodsNum = String.format(mContext.resources.getString(R.string.cart_goods_num), str2)
        numTv.text = curGoodsNum
        // The stepper is hidden so a greyed item's quantity cannot be changed. Only the fixed
        // count text stays visible.
        changeNumView.visibility = View.GONE

        // The price slot shows the explanation text passed in instead of a price, in a smaller
        // grey style that showViableStatueView undoes.
        priceTv.text = str3
        priceTv.setPxTextSize(mContext.resources.getDimensionPixelSize(R.dimen.dimen_size_28).toFloat())
        priceTv.setTextColor(mContext.resources.getColor(R.color.common_ff575757))
    }


}
