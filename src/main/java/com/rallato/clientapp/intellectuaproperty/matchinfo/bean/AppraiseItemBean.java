package com.rallato.clientapp.intellectuaproperty.matchinfo.bean;

import com.rallato.library.entity.ClickableBean;

/**
 * One answer of the company questionnaire (assets/appraise.json): its key is what the company's extend
 * info stores. Single-choice answers show as a text row (view type 358), multi-choice ones as a
 * checkbox row (547).
 */
public class AppraiseItemBean implements ClickableBean {
    private int key;
    private String title;
    private boolean select;
    private boolean enable = true;
    private boolean moreSelect;

    public AppraiseItemBean() {
    }

    public AppraiseItemBean(int key, String title, boolean moreSelect) {
        this.key = key;
        this.title = title;
        this.moreSelect = moreSelect;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isMoreSelect() {
        return moreSelect;
    }

    public void setMoreSelect(boolean moreSelect) {
        this.moreSelect = moreSelect;
    }

    @Override
    public int getItemViewType() {
        return moreSelect ? 547 : 358;
    }
}
