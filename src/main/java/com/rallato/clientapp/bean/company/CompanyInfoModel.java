/*
 * Represents one selectable company in a list, holding an id, name, logo and a selection flag. It
 * reports the fixed item view type 372 through ClickableBean. The fields are private, so all
 * access goes through the getters and setters.
 */
package com.rallato.clientapp.bean.company;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class CompanyInfoModel extends BaseBean implements ClickableBean {
    private String companyId;
    private String companyName;
    private String companyLogo;
    private boolean isSelected;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * The flag starts false and changes only through this setter; nothing here clears it on other
     * instances.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int getItemViewType() {
        return 372;
    }
}
