/*
 * Holds one named group of company application entries for a list row, with flags for drawing a
 * divider line and for a collapsed state.
 */
package com.rallato.clientapp.bean.rallato;

import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

public class AllApplicationBean extends BaseBean implements ClickableBean {
    public String type;
    public String name;
    /**
     * Starts true, so a divider line is shown unless setShowLine(false) is called; isPackUp starts
     * false.
     */
    public boolean isShowLine = true  ;
    public boolean isPackUp;
    /**
     * Null until filled; the getter returns this same list, not a copy.
     */
    public List<CompanyApplicationBean> applicationJsonModels;


    public List<CompanyApplicationBean> getApplicationJsonModels() {
        return applicationJsonModels;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isPackUp() {
        return isPackUp;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setPackUp(boolean packUp) {
        isPackUp = packUp;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    @Override
    public int getItemViewType() {
        return 515;
    }
}
