/*
 * Describes one business-type entry under an order: a code, a display name, a drawable resource id
 * and a flag for being the only entry. copy returns a separate duplicate.
 */
package com.rallato.clientapp.bean.market.order;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 类描述：订单项目类型实体
 */
public class OrderLibSubProjectBean extends BaseBean implements ClickableBean, Cloneable {

    private String bussinessCode;
    private String bussinessName;
    private boolean onlyOne = false; //是否只有一个
    private int drawableId;

    /**
     * Duplicates through clone, which is allowed because this class implements Cloneable, and
     * returns a new object holding the same String values and primitives. If clone throws, the
     * stack trace is printed and a new empty bean with default field values is returned, never
     * null.
     */
    public OrderLibSubProjectBean copy() {
        try {
            return (OrderLibSubProjectBean) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new OrderLibSubProjectBean();
    }

    public String getBussinessCode() {
        return bussinessCode;
    }

    public String getBussinessName() {
        return bussinessName;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public boolean isOnlyOne() {
        return onlyOne;
    }

    public void setBussinessCode(String bussinessCode) {
        this.bussinessCode = bussinessCode;
    }

    public void setBussinessName(String bussinessName) {
        this.bussinessName = bussinessName;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setOnlyOne(boolean onlyOne) {
        this.onlyOne = onlyOne;
    }

    @Override
    public int getItemViewType() {
        return 4099;
    }
}
