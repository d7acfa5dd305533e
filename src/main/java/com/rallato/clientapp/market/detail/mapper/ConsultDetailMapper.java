/*
 * Turns a single product, trademark or patent detail into a one-element list of
 * OrderConsultDetailBean entries for the consult-style ordering flow. Each static method returns
 * null for a null input, otherwise one new bean with quantity fixed at 1 and both unit price and
 * price set to the bean's beginning price. Field sources differ per type: trademarks also carry
 * their top-level type id and name, patents and trademarks carry a description, and products carry
 * a type name.
 */
package com.rallato.clientapp.market.detail.mapper;

import com.rallato.clientapp.market.detail.bean.ProductDetailBean;
import com.rallato.clientapp.market.detail.bean.ServerPatentTransactionModel;
import com.rallato.clientapp.market.detail.bean.ServerTrademarkTransactionModel;
import com.rallato.clientapp.market.order.bean.OrderConsultDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 询符模式的商品转换类
 * </p>
 */

public class ConsultDetailMapper {

    /**
     * 商标转换
     */
    public static List<OrderConsultDetailBean> trademarkToConsultDetails(ServerTrademarkTransactionModel detailBean) {
        if (detailBean == null) {
            return null;
        }
        // Non-null input always produces a list with exactly one entry.
        List<OrderConsultDetailBean> goodsList = new ArrayList<>();
        OrderConsultDetailBean goods = new OrderConsultDetailBean();
        goods.setProductTypeCode(detailBean.getProductTypeCode());
        goods.setCompanyId(detailBean.getCompanyId());
        // Quantity is fixed at 1 and price equals unit price, so the line total is just the
        // beginning price; e.g. a begin price of 500 sets both unit price and price to 500.
        goods.setNumber(1);
        goods.setProductId(detailBean.getTrademarkId());
        // The trademark SKU becomes the sku code, and the big type id and name fill the trademark
        // type fields.
        goods.setSkuCode(detailBean.getTrademarkSku());
        goods.setTrademarkTypeId(detailBean.getBigType());
        goods.setProductName(detailBean.getTrademarkName());
        goods.setSkuDescs(detailBean.getDesc());
        goods.setUnitPrice(detailBean.getBeginPrice());
        goods.setPrice(detailBean.getBeginPrice());
        goods.setTrademarkTypeName(detailBean.getBigTypeName());
        goodsList.add(goods);
        return goodsList;
    }

    /**
     * 产品转换
     */
    public static ArrayList<OrderConsultDetailBean> productToConsultDetails(ProductDetailBean detailBean) {
        if (detailBean == null) {
            return null;
        }
        ArrayList<OrderConsultDetailBean> goodsList = new ArrayList<>();
        OrderConsultDetailBean goods = new OrderConsultDetailBean();
        goods.setProductTypeCode(detailBean.getProductTypeCode());
        goods.setProductTypeName(detailBean.getProductTypeName());
        goods.setCompanyId(detailBean.getCompanyId());
        goods.setNumber(1);
        goods.setProductId(detailBean.getProductId());
        // Products use their product code as the sku code and set a type name but no description.
        goods.setSkuCode(detailBean.getProductCode());
        goods.setUnitPrice(detailBean.getBeginPrice());
        goods.setPrice(detailBean.getBeginPrice());
        goods.setProductName(detailBean.getProductName());
        goodsList.add(goods);
        return goodsList;
    }

    /**
     * 专利商转化
     */
    public static List<OrderConsultDetailBean> patentToConsultDetails(ServerPatentTransactionModel detailBean) {
        if (detailBean == null) {
            return null;
        }
        List<OrderConsultDetailBean> goodsList = new ArrayList<>();
        OrderConsultDetailBean goods = new OrderConsultDetailBean();
        goods.setProductTypeCode(detailBean.getProductTypeCode());
        goods.setCompanyId(detailBean.getCompanyId());
        goods.setNumber(1);
        goods.setProductId(detailBean.getPatentId());
        // Patents map their patent SKU and description but set no trademark type fields.
        goods.setSkuCode(detailBean.getPatentSku());
        goods.setUnitPrice(detailBean.getBeginPrice());
        goods.setPrice(detailBean.getBeginPrice());
        goods.setProductName(detailBean.getPatentName());
        goods.setSkuDescs(detailBean.getDesc());
        goodsList.add(goods);
        return goodsList;
    }

}
