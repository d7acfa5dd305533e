/*
 * Labels one project state with a title and two int resource ids for its colors; the three
 * constructors set none, the title only, or all three values.
 */
package com.rallato.clientapp.bean.trademark.detail;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ProjectStateBean extends BaseBean implements ClickableBean {
    public int colorResId;
    public int textColorId;
    public String title;

    /**
     * Leaves both color ids at 0, which Android never assigns as a resource id, so they must be
     * set before use.
     */
    public ProjectStateBean(String title) {
        this.title = title;
    }

    public int getColorResId() {
        return colorResId;
    }

    public int getTextColorId() {
        return textColorId;
    }

    public String getTitle() {
        return title;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ProjectStateBean(String title, int colorResId, int textColorId) {
        this.title = title;
        this.colorResId = colorResId;
        this.textColorId = textColorId;
    }

    /**
     * Leaves the title null as well as both ids at 0.
     */
    public ProjectStateBean() {
    }

    @Override
    public int getItemViewType() {
        return 370;
    }
}
