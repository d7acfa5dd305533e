/*
 * Groups CompanyApplicationBean items under a title and an image id as one list entry, whose view
 * type defaults to 342 and can be changed with setItemViewType. Items go in one at a time through
 * addData or all at once through setDatas.
 */
package com.rallato.clientapp.bean;

import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

public class ListCompanyApplicationBean extends BaseBean implements ClickableBean {
    public String title;
    public int imageId;
    private List<CompanyApplicationBean> datas;

    public int itemViewType = 342;

    /**
     * When CheckUtils.isEmptyList reports the current list empty, a new ArrayList replaces it
     * before the add, so the first addData on a fresh bean needs no setDatas call.
     */
    public void addData(CompanyApplicationBean bean){
        if (CheckUtils.isEmptyList(datas)){
            datas = new ArrayList<>();
        }
        datas.add(bean);
    }

    public void clear(){
        datas.clear();
    }

    public List<CompanyApplicationBean> getDatas() {
        return datas;
    }

    public int getImageId() {
        return imageId;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    public String getTitle() {
        return title;
    }


    public void setDatas(List<CompanyApplicationBean> datas) {
        this.datas = datas;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
