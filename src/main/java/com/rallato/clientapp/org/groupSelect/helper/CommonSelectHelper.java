/*
 * Keeps selection flags on CommonSelectPersonBean items in a grouped picker list in step with the
 * static shared list ChatContact.mCommonPersonSelectedBean. Persons are matched by company id plus
 * identifier, not by object identity, so copies of one person in different lists count as the same
 * person. toggleCommonSelect writes a bean's selected flag into the shared list, and
 * syncSelectedFromChat or syncCommonSelected copy that list back onto displayed items.
 * markCommonStates flags items as not enabled or not usable. syncCommonSelected skips items
 * flagged not enabled, so marking has to run before syncing for those items to stay unchanged.
 */
package com.rallato.clientapp.org.groupSelect.helper;

import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.library.bean.org.ChatContact;

import java.util.List;
import java.util.Objects;

public class CommonSelectHelper {
    /**
     * A null grouped list does nothing, and entries of any other type in the shared list are
     * ignored.
     */
    public static void syncSelectedFromChat(List<Object> groupedPersonList) {
        if (groupedPersonList == null) {
            return;
        }
        for (Object selected : ChatContact.mCommonPersonSelectedBean) {
            if (selected instanceof CommonSelectPersonBean) {
                syncCommonSelected(groupedPersonList, (CommonSelectPersonBean) selected);
            }
        }
    }

    /**
     * Entries of commonPersonList set the unEnable flag and entries of effectivePersonList set the
     * unUse flag on the matching grouped item; a person in both lists gets both flags.
     */
    public static void markCommonStates(List<Object> groupedPersonList, List<Object> commonPersonList, List<Object> effectivePersonList) {
        if (groupedPersonList == null) {
            return;
        }
        for (Object item : commonPersonList) {
            if (item instanceof CommonSelectPersonBean) {
                CommonSelectPersonBean common = (CommonSelectPersonBean) item;
                markCommonUnEnable(groupedPersonList, common);
            }
        }
        for (Object item : effectivePersonList) {
            if (item instanceof CommonSelectPersonBean) {
                CommonSelectPersonBean common = (CommonSelectPersonBean) item;
                markCommonUnUse(groupedPersonList, common);
            }
        }
    }

    public static void markCommonUnEnable(List<Object> groupedPersonList, CommonSelectPersonBean common) {
        if (groupedPersonList == null) {
            return;
        }
        // Scans from the end and returns at the first match, so if a person appears twice only the
        // copy nearest the end is flagged.
        for (int i = groupedPersonList.size() - 1; i >= 0; i--) {
            Object item = groupedPersonList.get(i);
            if (item instanceof CommonSelectPersonBean) {
                CommonSelectPersonBean targetItem = (CommonSelectPersonBean) item;
                if (isSameCommonPerson(targetItem, common)) {
                    targetItem.setCommonUnEnable(true);
                    return;
                }
            }
        }
    }

    public static void markCommonUnUse(List<Object> groupedPersonList, CommonSelectPersonBean common) {
        if (groupedPersonList == null) {
            return;
        }
        // Same backward scan as markCommonUnEnable; only the last matching copy gets the unUse
        // flag.
        for (int i = groupedPersonList.size() - 1; i >= 0; i--) {
            Object item = groupedPersonList.get(i);
            if (item instanceof CommonSelectPersonBean) {
                CommonSelectPersonBean targetItem = (CommonSelectPersonBean) item;
                if (isSameCommonPerson(targetItem, common)) {
                    targetItem.setCommonUnUse(true);
                    return;
                }
            }
        }
    }

    /**
     * Reads the flag the caller has already set on selectedItem. Example: bean A with
     * selected=true and no match in the shared list is appended. Later a bean for the same person
     * with selected=false finds that entry, removes it and clears the stored bean's flag. An
     * unselected item with no match changes nothing.
     */
    public static void toggleCommonSelect(CommonSelectPersonBean selectedItem) {
        int index = indexOfCommonSelect(selectedItem);
        CommonSelectPersonBean selectPersonBean = index != -1 ? (CommonSelectPersonBean) ChatContact.mCommonPersonSelectedBean.get(index) : null;
        if (selectPersonBean != null) {
            if (!selectedItem.getCommonSelected()) {
                ChatContact.mCommonPersonSelectedBean.remove(index);
                selectPersonBean.setCommonSelected(false);
                return;
            }
            selectPersonBean.setCommonSelected(true);
            return;
        }
        if (selectedItem.getCommonSelected()) {
            ChatContact.mCommonPersonSelectedBean.add(selectedItem);
        }
    }

    public static void syncCommonSelected(List<Object> groupedPersonList, CommonSelectPersonBean selectedItem) {
        if (groupedPersonList == null) {
            return;
        }
        for (int i = groupedPersonList.size() - 1; i >= 0; i--) {
            Object item = groupedPersonList.get(i);
            if (item instanceof CommonSelectPersonBean) {
                CommonSelectPersonBean targetItem = (CommonSelectPersonBean) item;
                // Items marked not enabled are passed over, and the search goes on toward the
                // start for an enabled copy of the same person.
                if (!targetItem.getCommonUnEnable() && isSameCommonPerson(targetItem, selectedItem)) {
                    targetItem.setCommonSelected(selectedItem.getCommonSelected());
                    return;
                }
            }
        }
    }

    private static int indexOfCommonSelect(CommonSelectPersonBean target) {
        for (int i = 0; i < ChatContact.mCommonPersonSelectedBean.size(); i++) {
            Object item = ChatContact.mCommonPersonSelectedBean.get(i);
            if (item instanceof CommonSelectPersonBean && isSameCommonPerson((CommonSelectPersonBean) item, target)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isSameCommonPerson(CommonSelectPersonBean left, CommonSelectPersonBean right) {
        // Objects.equals makes the check null-tolerant: two beans whose ids are both null count as
        // the same person.
        return Objects.equals(left.commonCompanyId(), right.commonCompanyId())
                && Objects.equals(left.commonidentifier(), right.commonidentifier());
    }

    /**
     * 1 maps to "share" and 2 to "all"; every other value, including 0 and negatives, falls back
     * to "own".
     */
    public static String getSelectTypeName(int selectType) {
        switch (selectType) {
            case 1:
                return "share";
            case 2:
                return "all";
            default:
                return "own";
        }
    }
}
