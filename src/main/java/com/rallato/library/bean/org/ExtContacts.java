/*
 * Keeps static, process-wide lists of selected single contacts and departments for temporary
 * contacts, separate from the lists in ChatContact; clear() empties both.
 */
package com.rallato.library.bean.org;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时联系人的选中记录
 */

public class ExtContacts {

    public static List<BaseBean> mSingleSelect = new ArrayList<>();
    public static List<BaseBean> mDepartmentSelect = new ArrayList<>();


    public static void clear() {
        if (!StringUtils.isEmptyList(mSingleSelect)) {
            mSingleSelect.clear();
        }
        if (!StringUtils.isEmptyList(mDepartmentSelect)) {
            mDepartmentSelect.clear();
        }
    }
}
