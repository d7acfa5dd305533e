package com.rallato.work.attendance.apply.list.bean;

import com.rallato.library.bean.BaseTabBean;

/**
 * A tab of the approval records: its id is the records' operate type ("3" awaiting approval, "1" approved).
 */
public class ApproveTabBean extends BaseTabBean {

    @Override
    public int getClickType() {
        return id;
    }
}
