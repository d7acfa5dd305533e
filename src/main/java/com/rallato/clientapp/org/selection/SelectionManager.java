/*
 * Holds one shared selection state for picking organization structures and contacts: the current
 * picks (structures, selectedContacts), a snapshot of them (savedContacts, savedStructures) and a
 * working pending list. saveSnapshot copies the picks into the snapshot, and mergeSaved folds the
 * snapshot into pending without duplicates. removePending removes an item from both pending and
 * the snapshot. Duplicate checks do not use equals; they compare a key chosen by each item's
 * ClickableBean view type: account for 292, identifier for 289, phone for 291. All state lives
 * until clearAll, since the one instance is never replaced.
 */
package com.rallato.clientapp.org.selection;

import android.util.SparseArray;

import com.rallato.clientapp.org.phone.bean.ManualAddMemberBean;
import com.rallato.clientapp.org.phone.bean.ShowOrgContactBean;
import com.rallato.clientapp.org.phone.bean.ShowOrgStructureBean;
import com.rallato.clientapp.org.phone.bean.StructureDepartmentBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个单例选择管理器
 */
public class SelectionManager {


    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static SelectionManager instance;

    private List<ShowOrgStructureBean> structures = new ArrayList<>();
    private List<BaseBean> selectedContacts = new ArrayList<>();
    private List<BaseBean> savedContacts = new ArrayList<>();
    private List<ShowOrgStructureBean> savedStructures = new ArrayList<>();
    /**
     * mergeSaved returns this list itself, not a copy, so callers see later changes made by
     * filterPending, removePending or clearAll.
     */
    private List<BaseBean> pendingContacts = new ArrayList<>();

    private SelectionManager() {
    }

    public static SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    /**
     * Key 1 holds the member total, key 2 the text summary. memberCount accumulates each pass,
     * so every structure's members are added: with structures of 3 and 5 members plus 2
     * contacts, key 1 is 10.
     */
    public SparseArray getSummary() {
        int deparmentCount = structures.size();
        int contactsCount = selectedContacts.size();
        StringBuilder sb = new StringBuilder();
        int memberCount = 0;
        if (deparmentCount > 0) {
            for (ShowOrgStructureBean bean : structures) {
                StructureDepartmentBean departmentBean = bean.getBean();
                memberCount += ParseUtils.countMembers(departmentBean.getMembers());
                // Each entry repeats the total structure count, not a position: with two
                // structures named X and Y the text is "2个部门(含子部门:X),2个部门(含子部门:Y)".
                appendItem(sb, deparmentCount + "个部门(含子部门:" + departmentBean.getDepartmentName() + ")");
            }
        }

        SparseArray result = new SparseArray();
        // Key 2 holds the StringBuilder itself rather than a String.
        result.put(1, memberCount + contactsCount);
        result.put(2, sb);
        return result;
    }

    private void appendItem(StringBuilder sb, String s) {
        // The first item goes in bare and each later one after a comma, so appending "a" then "b"
        // gives "a,b".
        if (StringUtils.isBlank(sb)) {
            sb.append(s);
        } else {
            sb.append(",");
            sb.append(s);
        }
    }


    public void copySelectedTo(List<BaseBean> dest) {
        if (dest != null) {
            // Structures are added before contacts; a null destination is ignored.
            dest.addAll(structures);
            dest.addAll(selectedContacts);
        }
    }

    public void addPending(BaseBean mPendingBean) {
        if(pendingContacts != null) {
            pendingContacts.add(mPendingBean);
        }
    }

    /**
     * 将员工添加到待处理列表末尾
     */
    public void addPendingAll(List<BaseBean> pendingBean) {
        if (pendingContacts != null) {
            pendingContacts.addAll(pendingBean);
        }
    }

    /**
     * Replaces the snapshot with the current picks; the lists share element references with the
     * live ones, so later edits to an element show in both.
     */
    public void saveSnapshot() {
        savedContacts.clear();
        savedContacts.addAll(selectedContacts);
        savedStructures.clear();
        savedStructures.addAll(structures);
    }

    public List<BaseBean> mergeSaved() {
        // Saved items whose key already appears in pending are skipped: with pending [A] and saved
        // [A, B], pending becomes [A, B].
        for (BaseBean bean : savedContacts) {
            if (!containsInPending(bean)) {
                pendingContacts.add(bean);
            }
        }
        return pendingContacts;
    }

    public void addSelected(BaseBean bean) {
        if(selectedContacts != null){
            selectedContacts.add(bean);
        }
    }

    public void removePending(BaseBean bean) {
        if (pendingContacts != null) {
            pendingContacts.remove(bean);
            // Dropping the item from the snapshot too keeps a later mergeSaved from putting it
            // back into pending.
            if (containsInSaved(bean)) {
                savedContacts.remove(bean);
            }
        }
    }

    public void removeStructure(ShowOrgStructureBean bean) {
        if (structures != null) {
            structures.remove(bean);
        }
    }

    public void removeSelected(BaseBean bean) {
        if (selectedContacts != null) {
            selectedContacts.remove(bean);
        }
    }


    public int getStructureCount() {
        return structures.size();
    }



    public boolean containsInPending(BaseBean bean ) {
        // The bean must be a ClickableBean, and each type is cast to its matching class, so the
        // casts hold only if view types and classes pair up as below; types other than 292, 289
        // and 291 never match.
        switch (((ClickableBean) bean).getItemViewType()) {
            case 292:
                for (BaseBean b : pendingContacts) {
                    // An item of another view type never matches, even with an equal key.
                    if (((ClickableBean) b).getItemViewType() == 292) {
                        if (((ManualAddMemberBean) bean).getAccount().equals(((ManualAddMemberBean) b).getAccount())) {
                            return true;
                        }
                    }
                }
                break;
            case 289:
                for (BaseBean b : pendingContacts) {
                    if (((ClickableBean) b).getItemViewType() == 289) {
                        if (((ShowOrgContactBean) bean).getBean().getIdentifier().equals(((ShowOrgContactBean) b).getBean().getIdentifier())) {
                            return true;
                        }
                    }
                }
                break;

            case 291:
                for (BaseBean b : pendingContacts) {
                    if (((ClickableBean) b).getItemViewType() == 291) {
                        if (((ContactInfo) bean).getPhone().equals(((ContactInfo) b).getPhone())) {
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    public boolean containsInSaved(BaseBean bean) {
        // Covers only types 289 and 291; a type 292 item is never found in the snapshot, so
        // removePending leaves the snapshot alone for it.
        switch (((ClickableBean) bean).getItemViewType()) {
            case 289:
                for (BaseBean b : savedContacts) {
                    if (((ClickableBean) b).getItemViewType() == 289) {
                        if (((ShowOrgContactBean) bean).getBean().getIdentifier().equals(((ShowOrgContactBean) b).getBean().getIdentifier())) {
                            return true;
                        }
                    }
                }
                break;

            case 291:
                for (BaseBean b : savedContacts) {
                    if (((ClickableBean) b).getItemViewType() == 291) {
                        if (((ContactInfo) bean).getPhone().equals(((ContactInfo) b).getPhone())) {
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }


    public boolean containsSelected(BaseBean bean) {
        // Same key rules as containsInSaved, applied to the current contact picks; type 292
        // returns false.
        switch (((ClickableBean) bean).getItemViewType()) {
            case 289:
                for (BaseBean b : selectedContacts) {
                    if (((ClickableBean) b).getItemViewType() == 289) {
                        if (((ShowOrgContactBean) bean).getBean().getIdentifier().equals(((ShowOrgContactBean) b).getBean().getIdentifier())) {
                            return true;
                        }
                    }
                }
                break;

            case 291:
                for (BaseBean b : selectedContacts) {
                    if (((ClickableBean) b).getItemViewType() == 291) {
                        if (((ContactInfo) bean).getPhone().equals(((ContactInfo) b).getPhone())) {
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Empties all five lists in place; the singleton itself stays, so this is how state from an
     * earlier selection is discarded.
     */
    public void clearAll() {
       if (selectedContacts != null) {
           selectedContacts.clear();
       }
       if (structures != null) {
           structures.clear();
       }

        if (savedContacts != null) {
            savedContacts.clear();
        }
        if (savedStructures != null) {
            savedStructures.clear();
        }

        if(pendingContacts != null){
            pendingContacts.clear();
        }
    }

    /**
     * 只保留手动添加的成员
     */
    public void filterPending() {
        if(pendingContacts != null){
            // Kept items stay in their original order, and the list is rebuilt in place so any
            // caller holding it from mergeSaved sees the filtered result.
            List<BaseBean> extra = new ArrayList<>();
            for(BaseBean b : pendingContacts){
                if(((ClickableBean) b).getItemViewType() == 292){
                    extra.add(b);
                }
            }
            pendingContacts.clear();
            pendingContacts.addAll(extra);
        }
    }
}
