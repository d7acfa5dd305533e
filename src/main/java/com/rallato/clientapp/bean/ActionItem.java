/*
 * Holds a title, an optional drawable and a free-form type string for one clickable entry. The
 * constructors fill the title and drawable and the setters fill the rest. getItemViewType gives
 * the same fixed code for every instance.
 */
package com.rallato.clientapp.bean;

import android.graphics.drawable.Drawable;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ActionItem extends BaseBean implements ClickableBean {
    //标题
    private String mTitle;
    //图片
    private Drawable mDrawable;

    private String type;

    public ActionItem() {
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return type;
    }

    public Drawable getmDrawable() {
        return mDrawable;
    }

    /**
     * Returns the same String that getTitle returns, widened to CharSequence.
     */
    public CharSequence getmTitle() {
        return mTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setmDrawable(Drawable mDrawable) {
        this.mDrawable = mDrawable;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public ActionItem(String mTitle) {
        this.mTitle = mTitle;
    }

    public ActionItem(Drawable mDrawable, String mTitle) {
        this.mDrawable = mDrawable;
        this.mTitle = mTitle;
    }

    @Override
    public int getItemViewType() {
        // The constant ignores every field, so each ActionItem reports this view type whatever its
        // title, drawable or type.
        return 4134;
    }
}
