/*
 * Company row bean whose public fields CompanyViewHolder reads directly: name, logo URL, fold
 * state and the departments shown under it. It reports view type 772.
 */
package com.rallato.clientapp.org.groupSelect.bean;

import com.rallato.clientapp.org.home.bean.UserInDepartmentBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 *
 * 企业列
 */
public class CompanyBean extends BaseBean implements ClickableBean {
    public String companyName;    //公司名

    public String imageUrl;   //公司的图片

    public boolean isFold;

    public List<UserInDepartmentBean> showDepartments;

    public CompanyBean() {

    }


    @Override
    public int getItemViewType() {
        return 772;
    }

    /**
     * Leaves companyName and imageUrl null, so CompanyViewHolder shows the default logo and an
     * empty name.
     */
    public CompanyBean(List<UserInDepartmentBean> showDepartments, boolean isFold) {
        this.showDepartments = showDepartments;
        this.isFold = isFold;
    }
}
