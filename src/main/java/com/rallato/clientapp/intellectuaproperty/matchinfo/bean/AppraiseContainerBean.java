/*
 * Holds one questionnaire page: its title, a single or multiple choice flag and its answers,
 * through plain getters and setters.
 */
package com.rallato.clientapp.intellectuaproperty.matchinfo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the company questionnaire (assets/appraise.json): a question and its answers.
 */
public class AppraiseContainerBean {
    private String title;
    /**
     * Only the page's flag; each AppraiseItemBean keeps its own moreSelect, which picks its row
     * type, and nothing here keeps the two in step.
     */
    private boolean moreSelect;
    /**
     * Starts as an empty list, but setValues accepts null.
     */
    private List<AppraiseItemBean> values = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMoreSelect() {
        return moreSelect;
    }

    public void setMoreSelect(boolean moreSelect) {
        this.moreSelect = moreSelect;
    }

    public List<AppraiseItemBean> getValues() {
        return values;
    }

    public void setValues(List<AppraiseItemBean> values) {
        this.values = values;
    }
}
