/*
 * Describes one shown profile item: its id, type, title and content, a security flag and two flags
 * marking the content as an email or a phone number. Methods only read or write these fields, and
 * getItemViewType always returns 265.
 */
package com.rallato.clientapp.org.userdetail.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ShowItemProfileBean extends BaseBean implements ClickableBean, IApiBean {
    //用户描述项Id
    private String itemId;
    //用户描述项类型
    private Integer itemType;
    /**
     * Starts as true, not null; setSecurityLevel(null) can still clear it.
     */
    private Boolean securityLevel = true;
    //显示内容
    private String showContent;
    //显示标题
    private String showTitle;
    //是否邮件
    private boolean isEmail;
    //是否手机
    private boolean isPhone;

    public String getItemId() {
        return itemId;
    }

    public Integer getItemType() {
        return itemType;
    }

    public Boolean getSecurityLevel() {
        return securityLevel;
    }

    public String getShowContent() {
        return showContent;
    }

    public String getShowTitle() {
        return showTitle;
    }

    /**
     * isEmail and isPhone are independent primitives, false until set; nothing stops both being
     * true.
     */
    public boolean isEmail() {
        return isEmail;
    }

    public boolean isPhone() {
        return isPhone;
    }

    /**
     * Sets the email flag, not the content text.
     */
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
