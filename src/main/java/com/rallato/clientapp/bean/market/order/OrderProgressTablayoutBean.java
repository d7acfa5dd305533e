/*
 * Tab entry that links a project type code and name to the adapter position where that type's
 * progress rows begin.
 */
package com.rallato.clientapp.bean.market.order;

import com.rallato.library.bean.BaseTabBean;

/**
 * 订单进度tablayout条目实体类
 */
public class OrderProgressTablayoutBean extends BaseTabBean {

    private String code;//code 项目类型
    /**
     * Must stay in step with the adapter's contents; if rows are inserted or removed before this
     * point, the stored position no longer matches.
     */
    private int viewStartPosition;//该项目类型具体进度数据在适配器内位置
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getViewStartPosition() {
        return viewStartPosition;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setViewStartPosition(int viewStartPosition) {
        this.viewStartPosition = viewStartPosition;
    }

    @Override
    public int getClickType() {
        return 0;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }
}
