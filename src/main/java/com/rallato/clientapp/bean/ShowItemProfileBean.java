/*
 * Describes one row of an item profile: an id, a title, a content text and an Integer item type.
 * It also carries flags telling whether the content is a phone number or an email and whether it
 * may be shown. Setters fill every field after construction, and every instance reports the same
 * fixed item view type.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ShowItemProfileBean extends BaseBean implements ClickableBean {
    /**
     * 员工ID
     */
    private String itemId;
    /**
     * 标题
     */
    private String showTitle;
    /**
     * 内容
     */
    private String showContent;
    private Integer itemType;
    /**
     * 是否手机号
     */
    private boolean isPhone;
    /**
     * 是否邮箱
     */
    private boolean isEmail;
    /**
     * 是否显示内容
     */
    private Boolean securityLevel = true;

    public String getItemId() {
        return itemId;
    }

    public Integer getItemType() {
        return itemType;
    }

    /**
     * Starts as true when never set; being a Boolean it can be set to null, so callers that unbox
     * it must handle that case.
     */
    public Boolean getSecurityLevel() {
        return securityLevel;
    }

    public String getShowContent() {
        return showContent;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public boolean isEmail() {
        return isEmail;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setEmail(boolean email) {
        isEmail = email;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }

    public void setSecurityLevel(Boolean securityLevel) {
        this.securityLevel = securityLevel;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public int getItemViewType() {
        return 265;
    }
}
