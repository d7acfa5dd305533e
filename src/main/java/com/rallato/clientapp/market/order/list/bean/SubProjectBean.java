/*
 * Holds one sub-business type entry for display: a code, a name, a drawable id and an onlyOne
 * flag, with a fixed item view type. copy produces an independent bean with the same field values
 * through Object.clone, so a caller can change the copy's fields without touching the original.
 */
package com.rallato.clientapp.market.order.list.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 子业务类型显示bean
 */
public class SubProjectBean extends BaseBean implements ClickableBean, Cloneable {


    private String bussinessCode;
    private String bussinessName;
    /**
     * Starts false; only setOnlyOne changes it.
     */
    private boolean onlyOne = false;
    private int drawableId;

    public String getBussinessCode() {
        return bussinessCode;
    }

    public void setBussinessCode(String bussinessCode) {
        this.bussinessCode = bussinessCode;
    }

    public String getBussinessName() {
        return bussinessName;
    }

    public void setBussinessName(String bussinessName) {
        this.bussinessName = bussinessName;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public boolean isOnlyOne() {
        return onlyOne;
    }

    public void setOnlyOne(boolean onlyOne) {
        this.onlyOne = onlyOne;
    }

    @Override
    public int getItemViewType() {
        return 4099;
    }

    /**
     * The class implements Cloneable, so Object.clone makes a field-by-field copy. The strings are
     * shared, but since they are immutable, changing the copy's fields leaves this bean as it was.
     * If clone ever throws, the stack trace is printed and a fresh bean with default field values
     * is returned, not the original.
     */
    public SubProjectBean copy() {
        SubProjectBean temp;
        try {
            temp = (SubProjectBean) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            temp = new SubProjectBean();
        }
        return temp;
    }
}
