/*
 * Serializable base for list beans that carry an int click type, with a setter that returns the
 * bean for chaining and a click hook that does nothing unless a subclass overrides it.
 */
package com.rallato.library.bean;

import android.app.Activity;

import java.io.Serializable;

/**
 * 基础数据bean
 */
public abstract class BaseBean implements Serializable {

    /***点击类型**/
    protected int clickType;

    public Integer getClickType() {
        return clickType;
    }

    /**
     * Passing a null Integer throws NullPointerException on unboxing, because the field is a
     * primitive int.
     */
    public void setClickType(Integer clickType) {
        this.clickType = clickType;
    }

    public BaseBean setClickTypeAndReturn(Integer clickType) {
        this.clickType = clickType;
        return this;
    }

    public void onBeanClick(Activity context) {
    }
}
