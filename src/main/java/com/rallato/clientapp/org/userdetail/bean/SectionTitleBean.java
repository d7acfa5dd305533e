/*
 * Describes a section title row: the title text and whether to show a top spacer, both fixed at
 * construction since there are no setters. getItemViewType always returns 272.
 */
package com.rallato.clientapp.org.userdetail.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 联系人详情的栏目标题样式
 */
public class SectionTitleBean extends BaseBean implements ClickableBean {
    /**
     * 标题
     */
    private String title;

    /**
     * 是否显示分隔样式
     */
    private boolean isShowTopSpace;

    public SectionTitleBean(String title, boolean isShowTopSpace) {
        this.title = title;
        this.isShowTopSpace = isShowTopSpace;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTopSpace() {
        return isShowTopSpace;
    }

    @Override
    public int getItemViewType() {
        return 272;
    }
}
