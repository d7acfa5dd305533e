/*
 * Describes one menu entry with an icon resource id, a label given either as a string or as a
 * string resource id, and a menu type drawn from the constants COPY through UP_TEXT. The view type
 * starts at 259 and can be replaced with setItemViewType.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class MenuBean extends BaseBean implements ClickableBean {

    public static final int COPY = 0;
    public static final int DELETE = 1;
    public static final int COLLECT = 2;
    public static final int PULLBACK = 3;
    public static final int FORWARD = 4;
    public static final int CONVERT = 5;
    public static final int UP_TEXT = 6;

    private int itemViewType = 259;
    private int menuResid;
    private String menuStr;
    private int menuStrId;
    private int menuType;

    /**
     * Each constructor fills only its own pair of fields and leaves the rest at 0 or null; for
     * example, a bean built with an icon and a string id has menuStr null and menuType 0, which
     * equals COPY.
     */
    public MenuBean(int menuResid, int menuStrId) {
        this.menuResid = menuResid;
        this.menuStrId = menuStrId;
    }

    public MenuBean(int menuResid, String menuStr) {
        this.menuResid = menuResid;
        this.menuStr = menuStr;
    }

    public MenuBean(String menuStr,int menuType) {
        this.menuStr = menuStr;
        this.menuType = menuType;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    public int getMenuResid() {
        return menuResid;
    }

    public String getMenuStr() {
        return menuStr;
    }

    public int getMenuStrId() {
        return menuStrId;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public void setMenuResid(int menuResid) {
        this.menuResid = menuResid;
    }

    public void setMenuStr(String menuStr) {
        this.menuStr = menuStr;
    }

    public void setMenuStrId(int menuStrId) {
        this.menuStrId = menuStrId;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }
}
