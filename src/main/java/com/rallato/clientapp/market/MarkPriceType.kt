/*
 * Turns a numeric price type and price strings into display text, either as a plain String or as a
 * SpannableStringBuilder whose price part takes a given color and text size. In every function,
 * type 1 shows the negotiable label, types 2 to 4 build a "¥" amount with an optional unit suffix,
 * and any other type gives empty text. The routed instance only delegates to the companion, so
 * callers can also use the companion functions directly.
 */
package com.rallato.clientapp.market

import android.content.Context
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.text.SpannableStringBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.market.IPriceTypeProvide
import com.rallato.clientapp.market.R
import com.rallato.clientapp.vendor.utils.UtilStringJava
import com.rallato.clientapp.vendor.utils.UtilStringRegex

/**
 * Registered under this path so it can be looked up through ARouter as an IPriceTypeProvide.
 */
@Route(path = "/market/PriceTypeProvide")
class MarkPriceType : IPriceTypeProvide {


    /**
     * No setup is needed, because each companion function receives its Context per call.
     */
    override fun init(context: Context?) {

    }

    override fun getSpannableListServicePrice(context: Context, priceType: Int, beginPrice: String?, color: Int, size: Int, isService: Boolean): SpannableStringBuilder {
        // isService is passed as hasUnit: true picks the per-piece at-least suffix and false picks
        // the plain at-least suffix.
        return Companion.getSpannableMoney(context, priceType, beginPrice, color, size, isService)
    }

    companion object {

        fun getSpannableMoney(context: Context,priceType:Int, beginPrice:String?, @ColorRes color:Int, @DimenRes size:Int, hasUnit:Boolean):SpannableStringBuilder{
            return when(priceType){
                1->{
                    // The whole label is the highlight target, so all of it takes the color, and
                    // the dimension resource is converted to pixels first.
                    UtilStringJava.highlightWithSize(context, context.resources.getString(R.string.negotiable), context.resources.getString(R.string.negotiable), color, context.resources.getDimensionPixelSize(size))
                }
                // Types 2, 3 and 4 share one layout here and use only beginPrice. The list
                // functions below differ: there, type 3 shows a range.
                2,3,4->{
                    if(hasUnit){
                        // Only the "¥ A" prefix is the highlight target, so for a formatted amount
                        // A the text reads "¥ A <suffix>" and the suffix keeps the default style.
                        UtilStringJava.highlightWithSize(context, "¥ ${UtilStringJava.formatPrice(beginPrice)} ${context.resources.getString(R.string.bag_at_least_per_piece)}", "¥ ${UtilStringJava.formatPrice(beginPrice)}", color, context.resources.getDimensionPixelSize(size))
                    }else{
                        UtilStringJava.highlightWithSize(context, "¥ ${UtilStringJava.formatPrice(beginPrice)} ${context.resources.getString(R.string.bag_at_least_piece)}", "¥ ${UtilStringJava.formatPrice(beginPrice)}", color, context.resources.getDimensionPixelSize(size))
                    }
                }
                else->{
                    SpannableStringBuilder("")
                }
            }
        }

        // 获取价格
        fun getPrice(context: Context, priceType: Int, beginPrice: String?):String{
            // This function uses formatWan instead of formatPrice. Type 2 gets no suffix, while
            // types 3 and 4 add the at-least label.
            return when(priceType){
                1-> context.resources.getString(R.string.negotiable)
                2-> "¥ ${UtilStringJava.formatWan(beginPrice)}"
                3 , 4-> "¥ ${UtilStringJava.formatWan(beginPrice)} ${context.resources.getString(R.string.bag_at_least_piece)}"
                else->{
                    ""
                }
            }
        }

        // 按价格类型生成高亮的价格文本
        fun getSpannableListServicePrice(context: Context, priceType: Int, @ColorRes color: Int, @DimenRes size: Int, beginPrice: String?, endPrice:String?):SpannableStringBuilder{
            // Defaults isService to true, so the per-piece unit labels are appended.
            return getSpannableListServicePrice(context,priceType,color,size,beginPrice,endPrice,true)
        }

        // 按价格类型生成高亮的价格文本
        fun getSpannableListServicePrice(context: Context, priceType: Int, @ColorRes color: Int, @DimenRes size: Int, beginPrice: String?, endPrice:String?,isService:Boolean):SpannableStringBuilder{
            // Unlike getSpannableMoney, this passes size to highlightPrices as the resource id
            // rather than as pixels, and highlightPrices decides which parts of the text are
            // styled.
            return when(priceType){
                1-> UtilStringJava.highlightWithSize(context, context.resources.getString(R.string.negotiable), context.resources.getString(R.string.negotiable), color, context.resources.getDimensionPixelSize(size))
                2-> UtilStringRegex.highlightPrices(context, if(isService){
                    "¥ ${UtilStringJava.formatPrice(beginPrice)} ${context.resources.getString(R.string.bag_per_piece)}"
                }else{
                    "¥ ${UtilStringJava.formatPrice(beginPrice)}"
                }, color ,size)
                // Type 3 shows a range from beginPrice to endPrice. With isService, each end
                // carries its own per-piece label.
                3-> UtilStringRegex.highlightPrices(context, if(isService){
                    "¥ ${UtilStringJava.formatPrice(beginPrice)} ${context.resources.getString(R.string.bag_per_piece)}  - ${UtilStringJava.formatPrice(endPrice)} ${context.resources.getString(R.string.bag_per_piece)}"
                }else{
                    "¥ ${UtilStringJava.formatPrice(beginPrice)} - ${UtilStringJava.formatPrice(endPrice)}"
                }, color,size)
                // Type 4 shows only the starting price, followed by an at-least label.
                4-> UtilStringRegex.highlightPrices(context, if(isService){
                    "¥ ${UtilStringJava.formatPrice(beginPrice)} ${context.resources.getString(R.string.bag_at_least_per_piece)} "
                }else{
                    "¥ ${UtilStringJava.formatPrice(beginPrice)} ${context.resources.getString(R.string.bag_at_least_piece)}"
                }, color, size)
                else-> SpannableStringBuilder()
            }
        }


        // 按价格类型生成价格文本
        fun getListServicePrice(context: Context, priceType: Int, beginPrice: String?,isService:Boolean):String{
            // Types 2, 3 and 4 all produce the same text. Service prices go through formatPrice
            // and the others through formatWan, and no space separates the amount from its label.
            return when(priceType){
                1-> context.resources.getString(R.string.negotiable)
                2,3->if(isService){
                    "¥ ${UtilStringJava.formatPrice(beginPrice)}${context.resources.getString(R.string.bag_at_least_per_piece)}"
                }else{
                    "¥ ${UtilStringJava.formatWan(beginPrice)}${context.resources.getString(R.string.bag_at_least_piece)}"
                }
                4->if(isService){
                    "¥ ${UtilStringJava.formatPrice(beginPrice)}${context.resources.getString(R.string.bag_at_least_per_piece)}"
                }else{
                    "¥ ${UtilStringJava.formatWan(beginPrice)}${context.resources.getString(R.string.bag_at_least_piece)}"
                }
                else-> ""
            }
        }

        // 按价格类型生成价格文本
        fun getPriceShowStr(context: Context, priceType: Int, price: String?,isService:Boolean):String{
            // This is a plain-text counterpart for a single price. Type 2 adds the per-piece label
            // only when isService is true, and types 3 and 4 always add an at-least label.
            return when(priceType){
                1-> context.resources.getString(R.string.negotiable)
                2-> if(isService){
                    "¥ ${UtilStringJava.formatPrice(price)} ${context.resources.getString(R.string.bag_per_piece)}"
                }else{
                    "¥ ${UtilStringJava.formatPrice(price)}"
                }
                3,4-> if(isService){
                    "¥ ${UtilStringJava.formatPrice(price)} ${context.resources.getString(R.string.bag_at_least_per_piece)}"
                }else{
                    "¥ ${UtilStringJava.formatPrice(price)} ${context.resources.getString(R.string.bag_at_least_piece)}"
                }

                else -> ""
            }
        }
    }
}
