/*
 * Represents one group in the cart list: a type code, its display name, the goods in that group
 * and whether the group is selected. Every instance returns the fixed view type 4180. detailBeans
 * stays null until setDetailBeans runs, so callers must check for null before iterating.
 */
package com.rallato.clientapp.bean.market.cart;

import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * @Description: 购物车列表数据模型
 */
public class CartListBean extends BaseBean implements ClickableBean{

    /**
     * Selection for the group as a whole; setSelected changes only this flag and leaves the items
     * in detailBeans untouched.
     */
    private boolean isSelected;
    private String type;
    private String typeName;
    private List<NewGoodsDetailBean> detailBeans;

    public List<NewGoodsDetailBean> getDetailBeans() {
        return detailBeans;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDetailBeans(List<NewGoodsDetailBean> detailBeans) {
        this.detailBeans = detailBeans;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int getItemViewType() {
        return 4180;
    }
}
