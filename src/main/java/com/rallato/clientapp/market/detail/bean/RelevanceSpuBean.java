/*
 * Groups related SPU nodes under a column name as a ShowSubBaseBean section, and getSubBean
 * exposes the spus list as that section's children.
 */
package com.rallato.clientapp.market.detail.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

public class RelevanceSpuBean extends ShowSubBaseBean implements ClickableBean {
    private String columnName;
    /**
     * Has no accessor, so no method in this class reads or writes it.
     */
    private String serviceBranch;
    private List<ProductSpuBean> spus;

    public String getColumnName() {
        return columnName;
    }


    public List<ProductSpuBean> getSpus() {
        return spus;
    }

    /**
     * Returns the spus list itself, so a null spus gives a null sub-bean list.
     */
    @Override
    public List<? extends BaseBean> getSubBean() {
        return getSpus();
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setSpus(List<ProductSpuBean> spus) {
        this.spus = spus;
    }

    @Override
    public int getItemViewType() {
        return 4194;
    }
}
