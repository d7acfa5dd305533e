/*
 * Row model for a select-all entry in the group selection list. It carries a title, a company and
 * deparentMentId, plus the common selected, greyed and unusable flags that AllSelectedViewHolder
 * reads to set its checkbox. Single selection is not kept, and the row reports the fixed view type
 * 771.
 */
package com.rallato.clientapp.org.groupSelect.bean;

import com.rallato.greendao.temp_org.CommonSelect;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.bean.BaseBean;

public class AllSelectBean extends BaseBean implements ClickableBean, CommonSelect {

    private String title;

    private String company;

    private String deparentMentId;

    private boolean commonSelected;

    private boolean commonUnEnable;

    private boolean commonUnUse;

    /**
     * Leaves every field null or false; the three-argument constructor below fills the text
     * fields.
     */
    public AllSelectBean() {

    }

    public boolean getCommonSelected() {
        return commonSelected;
    }

    public void setCommonSelected(boolean commonSelected) {
        this.commonSelected = commonSelected;
    }

    public boolean getCommonUnEnable() {
        return commonUnEnable;
    }

    public void setCommonUnEnable(boolean commonUnEnable) {
        this.commonUnEnable = commonUnEnable;
    }

    public boolean getCommonUnUse() {
        return commonUnUse;
    }

    public void setCommonUnUse(boolean commonUnUse) {
        this.commonUnUse = commonUnUse;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDeparentMentId() {
        return deparentMentId;
    }

    public void setDeparentMentId(String deparentMentId) {
        this.deparentMentId = deparentMentId;
    }

    /**
     * Fixed at 771, which differs from the 768, 769 and 772 returned by the other row beans shown
     * here.
     */
    @Override
    public int getItemViewType() {
        return 771;
    }

    /**
     * Discards the value, so getSingleSelected returns false whatever is passed.
     */
    @Override
    public void setSingleSelected(boolean singleSelected) {

    }

    @Override
    public boolean getSingleSelected() {
        return false;
    }

    /**
     * Sets only the text fields. All three flags start false, so the row begins unselected and
     * enabled.
     */
    public AllSelectBean(String title, String company, String departmentId) {
        this.title = title;
        this.company = company;
        this.deparentMentId = departmentId;
    }
}
