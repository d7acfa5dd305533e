/*
 * Turns several product sources into OrderConsultDetailBean objects: cart goods, a product detail
 * with its SKU models, and video or offline consultation details. Every builder is a stateless
 * companion function that creates new beans and copies fields across. The only outside input they
 * share is the company name read from IQzdLoginHelperProvider. The SKU and consultation builders
 * do not read it the same way, and the cart and consultation builders set it as companyName. No
 * call order is needed between the builders.
 */
package com.rallato.clientapp.market.helper

import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean
import com.rallato.clientapp.market.consult.offline.bean.ConsultOfflineDetailBean
import com.rallato.clientapp.market.consult.video.bean.ConsultVideoDetailModelBean
import com.rallato.clientapp.market.detail.bean.ProductDetailBean
import com.rallato.clientapp.market.detail.bean.ServerSkuModel
import com.rallato.clientapp.market.order.bean.OrderConsultDetailBean
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.vendor.utils.UtilStringJava
import com.rallato.newlogin.api.IQzdLoginHelperProvider

class OrderConfirmDataHelper {

    companion object {
        /**
         * Maps each cart goods bean, in input order, to a new OrderConsultDetailBean, so an empty
         * input yields an empty list. Text fields go through StringUtils2.orDefault with an
         * empty-string fallback. companyName comes from IQzdLoginHelperProvider rather than from
         * the goods bean.
         */
        fun buildFromNewGoods(newGoodsDetailBeans: List<NewGoodsDetailBean>): ArrayList<OrderConsultDetailBean> {
            val consultListBeans = ArrayList<OrderConsultDetailBean>()
            newGoodsDetailBeans.forEach { newGoodsBean ->
                val orderConsultDetailBean = OrderConsultDetailBean()
                orderConsultDetailBean.cartId = newGoodsBean.cartId
                orderConsultDetailBean.productId = StringUtils2.orDefault(newGoodsBean.productId, "")
                // price and unitPrice below both read the goods unitPrice but use different
                // fallbacks: empty string here, "0" there.
                orderConsultDetailBean.price = StringUtils2.orDefault(newGoodsBean.unitPrice, "")
                orderConsultDetailBean.productName = StringUtils2.orDefault(newGoodsBean.productName, "")
                orderConsultDetailBean.productTypeCode = StringUtils2.orDefault(newGoodsBean.productTypeCode, "")
                orderConsultDetailBean.companyId = StringUtils2.orDefault(newGoodsBean.companyId, "")
                orderConsultDetailBean.companyName = IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyName()
                orderConsultDetailBean.image = StringUtils2.orDefault(newGoodsBean.image, "")

                orderConsultDetailBean.productTypeName = StringUtils2.orDefault(newGoodsBean.productTypeName, "")
                orderConsultDetailBean.trademarkTypeId = newGoodsBean.trademarkTypeId
                orderConsultDetailBean.trademarkTypeName = newGoodsBean.trademarkTypeName
                // number and skuDescs are assigned only when the source is non-null, so otherwise
                // the new bean keeps its own default; skuDesc is copied into a new mutable list.
                newGoodsBean.number?.let { orderConsultDetailBean.number = it }
                orderConsultDetailBean.skuCode = StringUtils2.orDefault(newGoodsBean.skuCode, "")
                newGoodsBean.skuDesc?.let { orderConsultDetailBean.skuDescs = it.toMutableList() }
                orderConsultDetailBean.unitPrice = StringUtils2.orDefault(newGoodsBean.unitPrice, "0")
                consultListBeans.add(orderConsultDetailBean)
            }

            return consultListBeans
        }

        /**
         * Returns null, not an empty list, when UtilStringJava.isEmpty reports lists as empty.
         * Otherwise it builds one bean per SKU: product-level fields come from productDetailBean,
         * and count, price, trademark, code and descriptions come from each SKU. companyName and
         * image are never set here.
         */
        fun buildFromProductSkus(productDetailBean: ProductDetailBean, lists: List<ServerSkuModel>): List<OrderConsultDetailBean>? {
            if (UtilStringJava.isEmpty(lists)) {
                return null
            }
            val consultVideoDetailBeans = ArrayList<OrderConsultDetailBean>()
            for (serverSkuModel in lists) {
                serverSkuModel.let {
                    val orderConsultDetailBean = OrderConsultDetailBean()
                    orderConsultDetailBean.productTypeCode = productDetailBean.productTypeCode
                    orderConsultDetailBean.productTypeName = productDetailBean.productTypeName
                    orderConsultDetailBean.companyId = productDetailBean.companyId
                    orderConsultDetailBean.number = it.skuCounts
                    orderConsultDetailBean.productId = productDetailBean.productId
                    // The same price text is written to both unitPrice and price.
                    orderConsultDetailBean.unitPrice = it.price.toString()
                    orderConsultDetailBean.price = it.price.toString()
                    orderConsultDetailBean.trademarkTypeName = it.trademarkTypeName
                    orderConsultDetailBean.trademarkTypeId = it.trademarkTypeId

                    orderConsultDetailBean.productName = productDetailBean.productName
                    orderConsultDetailBean.skuCode = it.skuCode
                    orderConsultDetailBean.skuDescs = it.skuDesc
                    consultVideoDetailBeans.add(orderConsultDetailBean)
                }
            }

            return consultVideoDetailBeans
        }

        /**
         * Unlike buildFromProductSkus, every SKU row gets the same productCounts rather than its
         * own count, and an empty skuModels gives an empty list instead of null. It also fills in
         * companyName and the image.
         */
        fun buildFromProductSkuCounts(productDetailBean: ProductDetailBean, productCounts: Int, skuModels: MutableList<ServerSkuModel>): List<OrderConsultDetailBean> {
            val consultVideoDetailBeans = ArrayList<OrderConsultDetailBean>()
            for (serverSkuModel in skuModels) {
                serverSkuModel.let {
                    val orderConsultDetailBean = OrderConsultDetailBean()
                    orderConsultDetailBean.productId = productDetailBean.productId
                    orderConsultDetailBean.price = it.price
                    orderConsultDetailBean.productName = productDetailBean.productName
                    orderConsultDetailBean.productTypeCode = productDetailBean.productTypeCode
                    orderConsultDetailBean.companyId = productDetailBean.companyId
                    orderConsultDetailBean.companyName = IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyName()
                    // Takes the first product image, so imageAry must hold at least one element or
                    // this index access throws.
                    orderConsultDetailBean.image = productDetailBean.imageAry[0]

                    orderConsultDetailBean.productTypeName = productDetailBean.productTypeName
                    orderConsultDetailBean.number = productCounts
                    orderConsultDetailBean.skuCode = it.skuCode
                    orderConsultDetailBean.skuDescs = it.skuDesc
                    orderConsultDetailBean.unitPrice = it.price
                    consultVideoDetailBeans.add(orderConsultDetailBean)
                }
            }

            return consultVideoDetailBeans
        }

        /**
         * Builds a single bean for a video consultation with quantity num; the consultation's
         * productCode is used as skuCode.
         */
        fun buildFromConsultVideo(consultVideoDetailBean: ConsultVideoDetailModelBean, num: Int): OrderConsultDetailBean {
            val orderConsultDetailBean = OrderConsultDetailBean()
            orderConsultDetailBean.productId = consultVideoDetailBean.productId
            orderConsultDetailBean.price = consultVideoDetailBean.price
            orderConsultDetailBean.productName = consultVideoDetailBean.productName
            orderConsultDetailBean.productTypeCode = consultVideoDetailBean.productTypeCode
            orderConsultDetailBean.companyId = consultVideoDetailBean.companyId
            orderConsultDetailBean.companyName = IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyName()
            orderConsultDetailBean.image = consultVideoDetailBean.breviaryImage
            orderConsultDetailBean.productTypeName = consultVideoDetailBean.productTypeName
            orderConsultDetailBean.number = num
            orderConsultDetailBean.skuCode = consultVideoDetailBean.productCode
            // skuDescs becomes a one-element list holding the company name from the login helper
            // provider, not any text from the consultation bean.
            val descs = ArrayList<String>()
            descs.add(IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyName())
            orderConsultDetailBean.skuDescs = descs
            // unitPrice falls back to "0", while price above is copied as-is, so the two can
            // differ when the source price is missing.
            orderConsultDetailBean.unitPrice = StringUtils2.orDefault(consultVideoDetailBean.price, "0")


            return orderConsultDetailBean
        }

        /**
         * Same field mapping as buildFromConsultVideo, applied to an offline consultation bean
         * with quantity num.
         */
        fun buildFromConsultOffline(consultVideoDetailBean: ConsultOfflineDetailBean, num: Int): OrderConsultDetailBean {
            val orderConsultDetailBean = OrderConsultDetailBean()
            // The company name is read once and reused for both companyName and the single
            // skuDescs entry.
            val companyName = IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyName()
            orderConsultDetailBean.productId = consultVideoDetailBean.productId
            orderConsultDetailBean.price = consultVideoDetailBean.price
            orderConsultDetailBean.productName = consultVideoDetailBean.productName
            orderConsultDetailBean.productTypeCode = consultVideoDetailBean.productTypeCode
            orderConsultDetailBean.companyId = consultVideoDetailBean.companyId
            orderConsultDetailBean.companyName = companyName
            orderConsultDetailBean.image = consultVideoDetailBean.breviaryImage
            orderConsultDetailBean.productTypeName = consultVideoDetailBean.productTypeName
            orderConsultDetailBean.number = num
            orderConsultDetailBean.skuCode = consultVideoDetailBean.productCode

            val descs = ArrayList<String>()
            descs.add(companyName)
            orderConsultDetailBean.skuDescs = descs
            orderConsultDetailBean.unitPrice = StringUtils2.orDefault(consultVideoDetailBean.price, "0")
            return orderConsultDetailBean
        }
    }
}
