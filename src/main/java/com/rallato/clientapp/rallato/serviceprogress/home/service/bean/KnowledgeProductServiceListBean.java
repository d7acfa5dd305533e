/*
 * Describes one product recommendation module and supplies its products as container rows.
 * containerDatas rebuilds a reused list from recommendProductDtoList, first setting each product's
 * isInternal flag from recommendCode, and each product then picks its row metadata from that flag.
 * The title hooks show viewName and report whether the module has any products.
 * setRecommendProductDtoList copies elements into the module's own list instead of adopting the
 * caller's list.
 */
package com.rallato.clientapp.rallato.serviceprogress.home.service.bean;

import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.HContainerMetaDataKt;
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.HContainerViewHolder;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识产权商品模块
 */
public class KnowledgeProductServiceListBean implements IApiBean, HContainerViewHolder.IContainerData {
    public String  modelType;	    //模块类型
    public String  viewName;		//显示在APP的模块名称
    public String  operateType;		//操作类型
    public String  recommendCode;		//商品推荐唯一编码
    public String  recommendName;		//商品推荐名称
    public String  attribute1;		//扩展字段
    public String  attribute2;		//扩展字段
    public String  attribute3;		//扩展字段
    public int  defaultNum;
    public String  id;
    public String  recommendType;
    public String  sortNum;
    /**
     * Created on the first containerDatas call. Every call returns this same instance, cleared and
     * refilled, so a caller holding an earlier result sees it change.
     */
    private List<HolderBean> resultList;

    // 商品组合列表
    public List<KnowledgeProductSubServiceBean> recommendProductDtoList = new ArrayList<>();

    /**
     * recommendCode must be non-null, because equals is called on it directly. For example, with
     * recommendCode "QZD-INTERNATIONAL-TRADEMARK-CHANNEL" and three products, all three get
     * isInternal true and report the international metadata. Any other code sets all three to
     * false.
     */
    @Override
    public List<HolderBean> containerDatas() {
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        resultList.clear();
        if(recommendCode.equals("QZD-INTERNATIONAL-PATENT-CHANNEL")||recommendCode
                .equals("QZD-INTERNATIONAL-TRADEMARK-CHANNEL")){
            for (KnowledgeProductSubServiceBean item : recommendProductDtoList) {
                item.isInternal = true;
            }
        }else {
            for (KnowledgeProductSubServiceBean item : recommendProductDtoList) {
                item.isInternal = false;
            }
        }

        // Products are added only after their flags are set, in the same order as
        // recommendProductDtoList.
        resultList.addAll(recommendProductDtoList);
        return resultList;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public int getDefaultNum() {
        return defaultNum;
    }

    /**
     * The module always uses the common titled container metadata, whatever its recommendCode.
     */
    @Override
    public HolderMetaData<?, ?> getHolderMetaData() {
        return HContainerMetaDataKt.getCommonHasTitleHContainerMetaData();
    }


    public String getId() {
        return id;
    }

    public String getModelType() {
        return modelType;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public List<KnowledgeProductSubServiceBean> getRecommendProductDtoList() {
        return recommendProductDtoList;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public String getSortNum() {
        return sortNum;
    }

    public String getViewName() {
        return viewName;
    }

    /**
     * Both title hooks return true only when the module has at least one product.
     */
    @Override
    public boolean handTitleRightImage(View view) {
        return !recommendProductDtoList.isEmpty();
    }

    @Override
    public boolean handTitleTextView(TextView textView) {
        // The viewName text is set whenever a TextView is passed, even for a module with no
        // products.
        if (textView != null) {
            textView.setText(StringUtils.displayText(viewName));
        }
        return !recommendProductDtoList.isEmpty();
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    public void setDefaultNum(int defaultNum) {
        this.defaultNum = defaultNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    /**
     * Copies the given elements into the existing list, so later changes to the argument do not
     * reach this bean. Null leaves the list empty.
     */
    public void setRecommendProductDtoList(List<KnowledgeProductSubServiceBean> recommendProductDtoList) {
        this.recommendProductDtoList.clear();
        if (recommendProductDtoList != null) {
            this.recommendProductDtoList.addAll(recommendProductDtoList);
        }
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

}
