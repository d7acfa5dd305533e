/*
 * Holds one clickable item made of an icon resource, a title given as text or as a string resource
 * id, an optional url, company and group ids, and flags for admin and arrow. getItemViewType
 * returns the same fixed code for every instance, and the public fields can be set directly or
 * through the setters.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 联系fragment的image item bean
 */

public class ContactFragmentItemBean extends BaseBean implements ClickableBean {
    public boolean isAdmin;
    public String companyId;
    public String companyName;
    public String groupId;
    /**
     * Defaults to 0, which is never a valid Android resource id.
     */
    public int iconResId;
    public boolean isArrow;
    /**
     * titleTxt and titleTxtId are independent of each other, and nothing in this class decides
     * which one wins when both are set.
     */
    public String titleTxt;
    public int titleTxtId;
    public String url;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitleTxt() {
        return titleTxt;
    }

    public int getTitleTxtId() {
        return titleTxtId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isArrow() {
        return isArrow;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setArrow(boolean arrow) {
        isArrow = arrow;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
    }

    public void setTitleTxtId(int titleTxtId) {
        this.titleTxtId = titleTxtId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getItemViewType() {
        return 280;
    }
}
