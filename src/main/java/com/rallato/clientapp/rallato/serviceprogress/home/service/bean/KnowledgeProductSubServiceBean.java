/*
 * Represents one recommended product shown as an image-and-text row. getTitleName and
 * getTitleIconUrl return an empty string when productViewName or recommendPic is null.
 * handleSubTitleTextView writes price text produced by the app's price provider. The metadata it
 * reports depends on isInternal, which KnowledgeProductServiceListBean.containerDatas overwrites
 * each time it runs.
 */
package com.rallato.clientapp.rallato.serviceprogress.home.service.bean;

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean;
import android.widget.TextView;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.clientapp.common.widget.recommendview.RecommendImageTextViewHolder;
import com.rallato.clientapp.common.widget.recommendview.RecommendMetaDataKtKt;
import com.rallato.clientapp.rallato.R;
import com.rallato.library.LibraryApplication;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData;

/**
 * 商品大类项目推荐信息
 */
public class KnowledgeProductSubServiceBean implements IApiBean, RecommendImageTextViewHolder.IRecommendData, HolderBean {
    /**
     * priceType is passed with beginPrice to the price provider when the subtitle is built.
     */
    public int priceType;
    public int category;
    public String recommendId;			//	   推荐列表id
    public String  productId;			//	   商品id
    public String  productName;		    //	   商品名称
    public String  productViewName;		//	   商品显示名
    public String  productFocus;		//	   商品详情
    public int recommendLabel;		//	   推荐标签
    public String  recommendPic;		//	   推荐图片地址
    public int sortNum;			//	   排序
    /**
     * Prices are kept as strings, and beginPrice is handed as a string to the price provider.
     */
    public String  beginPrice;			//	   起售价
    public String  endPrice;			//	   最高售价
    public String  valueId;			//	   价格id
    public String  bitNum;				//	   受理位数编码
    /**
     * Defaults to false. The parent module's containerDatas resets it from recommendCode, so a
     * value set directly here lasts only until that next call.
     */
    public boolean isInternal =false;

    @Override
    public String getTitleName() {
        return productViewName == null ? "" : productViewName;
    }

    /**
     * Reads isInternal at call time and returns the international recommend metadata when it is
     * true, otherwise the common metadata.
     */
    @Override
    public HolderMetaData<?, ?> getHolderMetaData() {
        if (isInternal) {
            return RecommendMetaDataKtKt.getInternaleCommendMetaData();
        } else {
            return RecommendMetaDataKtKt.getCommonRecommendMetaData();
        }
    }

    public String getBitNum() {
        return bitNum;
    }

    public String getProductFocus() {
        return productFocus;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductViewName() {
        return productViewName;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public int getRecommendLabel() {
        return recommendLabel;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    public int getSortNum() {
        return sortNum;
    }

    @Override
    public String getTitleIconUrl() {
        return recommendPic == null ? "" : recommendPic;
    }

    public String getValueId() {
        return valueId;
    }

    /**
     * Builds the subtitle through QzdRouterHelper's price provider, using LibraryApplication.app
     * as the context and a colour and a dimension resource for styling. Always returns true, even
     * when no TextView is passed.
     */
    @Override
    public boolean handleSubTitleTextView(TextView textView) {
        if (textView != null) {
            CharSequence spanStr = QzdRouterHelper.Companion.getPriceTypeProvide().getSpannableListServicePrice(LibraryApplication.app,priceType,beginPrice,R.color.common_d6483a, R.dimen.common_22,true);
            textView.setText(spanStr);
        }
        return true;
    }

    public void setTitleIconUrl(String titleIconUrl) {

    }

    public void setTitleName(String titleName) {

    }

    public void setBitNum(String bitNum) {
        this.bitNum = bitNum;
    }

    public void setProductFocus(String productFocus) {
        this.productFocus = productFocus;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductViewName(String productViewName) {
        this.productViewName = productViewName;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setRecommendLabel(int recommendLabel) {
        this.recommendLabel = recommendLabel;
    }

    public void setRecommendPic(String recommendPic) {
        this.recommendPic = recommendPic;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }
}
