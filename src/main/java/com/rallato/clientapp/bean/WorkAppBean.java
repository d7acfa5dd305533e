/*
 * Work-app tile with a public title, title image id and menu list that reports one fixed item view
 * type through ClickableBean.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.entity.ClickableBean;
import com.rallato.library.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class WorkAppBean extends BaseBean implements ClickableBean {

    public String title;
    public int titleImageId;
    /**
     * Starts as an empty list, so callers can add menu entries without a null check.
     */
    public List<MenuBean> menuItems = new ArrayList<>();

    @Override
    public int getItemViewType() {
        return 275;
    }

}
