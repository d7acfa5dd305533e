/*
 * Groups a titled list of cells for one grid block; the list can hold any BaseBean, such as
 * DetailGridItemBean, and the block itself reports fixed view type 357.
 */
package com.rallato.clientapp.bean.policysupport.detial;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

public class DetailGridListBean extends BaseBean implements ClickableBean {
    private String titile;
    private List<BaseBean> gridList;

    /**
     * Returns the stored list reference itself, not a copy, and returns null until setGridList is
     * called.
     */
    public List<BaseBean> getGridList() {
        return gridList;
    }

    public String getTitile() {
        return titile;
    }

    public void setGridList(List<BaseBean> gridList) {
        this.gridList = gridList;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    @Override
    public int getItemViewType() {
        return 357;
    }
}
