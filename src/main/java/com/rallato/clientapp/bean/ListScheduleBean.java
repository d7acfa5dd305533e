/*
 * Wraps a list of ScheduleBean items as a single list entry with a fixed view type.
 */
package com.rallato.clientapp.bean;

import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.work.schedule.bean.ScheduleBean;

import java.util.List;

public class ListScheduleBean extends BaseBean implements ClickableBean {

    private List<ScheduleBean> datas;


    public ListScheduleBean() {
    }

    /**
     * Clears only when CheckUtils.isEmptyList reports the list non-empty; because setDatas keeps
     * the given reference, clearing empties that same list object.
     */
    public void clear(){
        if (!CheckUtils.isEmptyList(datas)){
            datas.clear();
        }
    }

    public List<ScheduleBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ScheduleBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewType() {
        return 277;
    }
}
