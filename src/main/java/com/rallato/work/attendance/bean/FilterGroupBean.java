/*
 * Holds one filter group: a title and its list of choices. Its view type 320 selects
 * FilterGroupHolder2 in FilterGroupAdapter, and its title becomes the key for the group's choice
 * in the popup's selection map.
 */
package com.rallato.work.attendance.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * 筛选的组实体bean, 一组有多个子item组成
 */
public class FilterGroupBean extends BaseBean implements ClickableBean {
    private List<FilterItemBean> filterItems;          // 筛选的子item
    private String title;                              // 组title

    public List<FilterItemBean> getFilterItems() {
        return filterItems;
    }

    public String getTitle() {
        return title;
    }

    public void setFilterItems(List<FilterItemBean> filterItems) {
        this.filterItems = filterItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemViewType() {
        return 320;
    }
}
