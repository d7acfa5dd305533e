/*
 * Holds one industry entry for a selection list: its code, display name, selected flag and a list
 * of TmTypesBean children. getItemViewType returns a fixed value so an adapter can pick a layout
 * for it. The code, name and tmTypes setters return this so they can be chained, but setSelected
 * returns nothing.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务市场 - 商标交易 - 行业类别选择
 *
 */
public class FbIndustryBean extends BaseBean implements ClickableBean {


    public String industryCode;
    public String industryName;
    public boolean isSelected;
    /**
     * Starts as an empty list, so an entry that was never given types reads as empty rather than
     * null; setTmTypes replaces the list object itself.
     */
    public List<TmTypesBean> tmTypes = new ArrayList<>();

    public String getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public List<TmTypesBean> getTmTypes() {
        return tmTypes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public FbIndustryBean setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
        return this;
    }

    public FbIndustryBean setIndustryName(String industryName) {
        this.industryName = industryName;
        return this;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public FbIndustryBean setTmTypes(List<TmTypesBean> tmTypes) {
        this.tmTypes = tmTypes;
        return this;
    }

    @Override
    public int getItemViewType() {
        return 4197;
    }
}
