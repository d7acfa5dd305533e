/*
 * Describes one service app entry, built either empty for field-by-field filling or from a
 * resource id and a name. It reports a settable item view type through ClickableBean, and
 * setItemViewType returns the bean itself so it can be chained right after construction.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.library.entity.ClickableBean;
import com.rallato.library.bean.BaseBean;

public class ServiceAppBean extends BaseBean implements ClickableBean {

    /**
     * code : ""
     * id : 1
     * name : ""
     * picUrl : ""
     */

    private String code, name, picUrl;
    private int id;
    private int resId;
    private int itemViewType;

    public ServiceAppBean() {
        super();
    }

    /**
     * Leaves code, picUrl, id and itemViewType at their defaults, null or 0, until setters fill
     * them.
     */
    public ServiceAppBean(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    /**
     * Returns this rather than void, so new ServiceAppBean(resId, name).setItemViewType(type)
     * builds and tags an entry in one expression.
     */
    public ServiceAppBean setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }
}
