package com.rallato.work.attendance.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 筛选项: one choice of a filter group in the attendance application filter.
 */
public class FilterItemBean extends BaseBean implements ClickableBean {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemViewType() {
        // The case in FilterItemAdapter.onCreateViewHolder that makes the choice row.
        return 321;
    }
}
