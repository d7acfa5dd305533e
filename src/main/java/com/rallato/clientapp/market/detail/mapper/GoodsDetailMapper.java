/*
 * Builds NewGoodsDetailBean lists for the cart from product, trademark and patent details, either
 * as one default item or as one item per selected SKU. The single-item methods return null on null
 * input, otherwise a one-element list with quantity 1 and the bean's begin price as unit price.
 * The SKU methods return null for a null or empty SKU list, otherwise one entry per SKU combining
 * product-level fields from the detail bean with the code, price, description and trademark type
 * of each SKU. Every entry carries the isVerifyPriceChange flag given by the caller.
 */
package com.rallato.clientapp.market.detail.mapper;

import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.clientapp.market.detail.bean.ProductDetailBean;
import com.rallato.clientapp.market.detail.bean.ServerPatentTransactionModel;
import com.rallato.clientapp.market.detail.bean.ServerSkuModel;
import com.rallato.clientapp.market.detail.bean.ServerTrademarkTransactionModel;
import com.rallato.clientapp.vendor.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 商品转换
 * </p>
 */

public class GoodsDetailMapper {

    /**
     * 商标转换
     */
    public static List<NewGoodsDetailBean> trademarkToGoods(ServerTrademarkTransactionModel detailBean, boolean
            isVerifyPriceChange) {
        // A null detail gives null, not an empty list, so callers passing the result on must check
        // it.
        if (detailBean == null) {
            return null;
        }
        List<NewGoodsDetailBean> goodsList = new ArrayList<>();
        NewGoodsDetailBean goods = new NewGoodsDetailBean();
        goods.setProductTypeCode(detailBean.getProductTypeCode());
        goods.setCompanyId(detailBean.getCompanyId());
        // A trademark is added as a single unit at its beginning price; no separate price field is
        // set, unlike in the consult mapper.
        goods.setNumber(1);
        goods.setProductId(detailBean.getTrademarkId());
        goods.setSkuCode(detailBean.getTrademarkSku());
        goods.setTrademarkTypeId(detailBean.getBigType());
        goods.setProductName(detailBean.getTrademarkName());
        goods.setSkuDesc(detailBean.getDesc());
        goods.setUnitPrice(detailBean.getBeginPrice());
        goods.setTrademarkTypeName(detailBean.getBigTypeName());
        goods.setVerifyPriceChange(isVerifyPriceChange);//是否校验价格变化
        goodsList.add(goods);
        return goodsList;
    }

    /**
     * 产品转换
     */
    public static List<NewGoodsDetailBean> productToGoods(ProductDetailBean detailBean, boolean isVerifyPriceChange) {
        if (detailBean == null) {
            return null;
        }
        List<NewGoodsDetailBean> goodsList = new ArrayList<>();
        NewGoodsDetailBean goods = new NewGoodsDetailBean();
        goods.setProductTypeCode(detailBean.getProductTypeCode());
        goods.setProductTypeName(detailBean.getProductTypeName());
        goods.setCompanyId(detailBean.getCompanyId());
        goods.setNumber(1);
        goods.setProductId(detailBean.getProductId());
        // Products use their product code as the SKU code for this default single item.
        goods.setSkuCode(detailBean.getProductCode());
        goods.setUnitPrice(detailBean.getBeginPrice());
        goods.setProductName(detailBean.getProductName());
        goods.setVerifyPriceChange(isVerifyPriceChange);//是否校验价格变化
        goodsList.add(goods);
        return goodsList;
    }

    /**
     * 专利商转化
     */
    public static List<NewGoodsDetailBean> patentToGoods(ServerPatentTransactionModel detailBean, boolean isVerifyPriceChange) {
        if (detailBean == null) {
            return null;
        }
        List<NewGoodsDetailBean> goodsList = new ArrayList<>();
        NewGoodsDetailBean goods = new NewGoodsDetailBean();
        goods.setProductTypeCode(detailBean.getProductTypeCode());
        goods.setCompanyId(detailBean.getCompanyId());
        goods.setNumber(1);
        goods.setProductId(detailBean.getPatentId());
        // The patent SKU and description fill the SKU fields; no trademark type is set for
        // patents.
        goods.setSkuCode(detailBean.getPatentSku());
        goods.setUnitPrice(detailBean.getBeginPrice());
        goods.setProductName(detailBean.getPatentName());
        goods.setSkuDesc(detailBean.getDesc());
        goods.setVerifyPriceChange(isVerifyPriceChange);//是否校验价格变化
        goodsList.add(goods);
        return goodsList;
    }

    /**
     * 转化sku
     */
    public static List<NewGoodsDetailBean> skusToGoods(ProductDetailBean detailBean, List<ServerSkuModel> skuList, boolean isVerifyPriceChange) {
        // Only the SKU list is checked; detailBean is read for every SKU, so it must be non-null
        // whenever skuList has entries.
        if (CheckUtils.isEmptyList(skuList)) {
            return null;
        }
        List<NewGoodsDetailBean> goodsList = new ArrayList<>();
        for (ServerSkuModel skuModel : skuList) {
            NewGoodsDetailBean goods = new NewGoodsDetailBean();
            goods.setProductTypeCode(detailBean.getProductTypeCode());
            goods.setProductTypeName(detailBean.getProductTypeName());
            goods.setCompanyId(detailBean.getCompanyId());
            // Each SKU keeps its own count as quantity, e.g. two SKUs with counts 1 and 3 produce
            // entries with numbers 1 and 3.
            goods.setNumber(skuModel.getSkuCounts());
            goods.setProductId(detailBean.getProductId());
            // The SKU price is turned into text with String.valueOf, so the unit price is the
            // SKU's own price and not the product's begin price.
            goods.setUnitPrice(String.valueOf(skuModel.getPrice()));
            goods.setTrademarkTypeName(skuModel.getTrademarkTypeName());
            goods.setTrademarkTypeId(skuModel.getTrademarkTypeId());
            goods.setProductName(detailBean.getProductName());
            goods.setSkuCode(skuModel.getSkuCode());
            goods.setSkuDesc(skuModel.getSkuDesc());
            goods.setVerifyPriceChange(isVerifyPriceChange);//是否校验价格变化
            goodsList.add(goods);
        }
        return goodsList;
    }

    /**
     * 根据购物车数量转化sku
     *
     * @param number 每个 sku 的数量
     */
    public static List<NewGoodsDetailBean> skusToGoodsWithCount(ProductDetailBean detailBean, int number, List<ServerSkuModel> skuList, boolean isVerifyPriceChange) {
        // A null or empty SKU list yields null; as in skusToGoods, detailBean must be non-null
        // whenever there are SKUs.
        if (CheckUtils.isEmptyList(skuList)) {
            return null;
        }
        List<NewGoodsDetailBean> goodsList = new ArrayList<>();
        for (ServerSkuModel skuModel : skuList) {
            NewGoodsDetailBean goods = new NewGoodsDetailBean();
            goods.setProductTypeCode(detailBean.getProductTypeCode());
            goods.setProductTypeName(detailBean.getProductTypeName());
            goods.setCompanyId(detailBean.getCompanyId());
            // Unlike skusToGoods, every entry gets the same caller-supplied quantity, e.g. number
            // 2 with three SKUs gives three entries each of quantity 2.
            goods.setNumber(number);
            goods.setProductId(detailBean.getProductId());
            goods.setSkuCode(skuModel.getSkuCode());
            goods.setUnitPrice(String.valueOf(skuModel.getPrice()));
            goods.setTrademarkTypeName(skuModel.getTrademarkTypeName());
            goods.setTrademarkTypeId(skuModel.getTrademarkTypeId());
            goods.setProductName(detailBean.getProductName());
            goods.setSkuCode(skuModel.getSkuCode());
            goods.setSkuDesc(skuModel.getSkuDesc());
            goods.setVerifyPriceChange(isVerifyPriceChange);//是否校验价格变化
            goodsList.add(goods);
        }
        return goodsList;
    }
}
