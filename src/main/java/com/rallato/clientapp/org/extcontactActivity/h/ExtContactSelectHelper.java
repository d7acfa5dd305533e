/*
 * Disables list entries that already appear in ChatContact.mOldSingleSelect by checking each entry
 * with contains and changing its flag in place; when that selection is empty, the list is left
 * untouched.
 */
package com.rallato.clientapp.org.extcontactActivity.h;

import com.rallato.greendao.temp_org.AppExternalPersonListVo;
import com.rallato.library.bean.org.ChatContact;

import java.util.List;

public class ExtContactSelectHelper {

    /**
     * 如果单选列表中有已选择则必须置灰已选中的
     */
    public static void disableSelected(List<AppExternalPersonListVo> list) {
        if (ChatContact.mOldSingleSelect.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AppExternalPersonListVo orgPerson = list.get(i);
                // Entries are only switched off here, so an entry disabled earlier stays disabled
                // even if it is no longer in the selection.
                if (ChatContact.mOldSingleSelect.contains(orgPerson)) {
                    list.get(i).setEnable(false);
                }
            }
        }
    }

}
