/*
 * Sorts trademark entries into four lists and counts all but the default one; each list starts
 * empty and can be replaced wholesale by its setter.
 */
package com.rallato.clientapp.bean.trademark.detail;

import com.rallato.library.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class TrademarkGroupVo extends BaseBean {


    List<TrademarkLibBean> defaultGroup = new ArrayList<>();//  			默认分组
    List<TrademarkLibBean> registeredGroup = new ArrayList<>();//		已注册商标分组
    List<TrademarkLibBean> pendingGroup = new ArrayList<>();// 			待决商标分组
    List<TrademarkLibBean> dieGroup = new ArrayList<>();// 			    已失效分组

    public List<TrademarkLibBean> getDefaultGroup() {
        return defaultGroup;
    }

    public List<TrademarkLibBean> getDieGroup() {
        return dieGroup;
    }

    public List<TrademarkLibBean> getPendingGroup() {
        return pendingGroup;
    }

    public List<TrademarkLibBean> getRegisteredGroup() {
        return registeredGroup;
    }

    /**
     * Setters store the given list itself, so later changes to that list show up in takeGroupSize.
     */
    public void setDefaultGroup(List<TrademarkLibBean> defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public void setDieGroup(List<TrademarkLibBean> dieGroup) {
        this.dieGroup = dieGroup;
    }

    public void setPendingGroup(List<TrademarkLibBean> pendingGroup) {
        this.pendingGroup = pendingGroup;
    }

    public void setRegisteredGroup(List<TrademarkLibBean> registeredGroup) {
        this.registeredGroup = registeredGroup;
    }

    // The default group is not counted
    public int takeGroupSize() {
        // Adds the three sizes, e.g. registered 3, pending 2 and dieGroup 1 give 6 however many
        // default entries exist; a group replaced by null makes this throw NullPointerException.
        return registeredGroup.size() + pendingGroup.size() + dieGroup.size();
    }
}
