/*
 * Wrapper bean holding a list of BaseBean items behind one getter and setter; the list reference
 * is stored as given.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class WorkBenchAppOaBean extends BaseBean {

    private List<BaseBean> mAppOa;

    public List<BaseBean> getAppOa() {
        return mAppOa;
    }

    public void setAppOa(List<BaseBean> mAppOa) {
        this.mAppOa = mAppOa;
    }
}
