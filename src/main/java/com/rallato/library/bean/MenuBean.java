/*
 * Describes one menu entry, built from an icon plus a text string, an icon plus a string resource
 * id, or a text plus a menu type; fields that the chosen constructor skips stay null or 0.
 */
package com.rallato.library.bean;

import com.rallato.library.entity.ClickableBean;

public class MenuBean extends BaseBean implements ClickableBean {
    /**
     * Candidate values for menuType, running from 0 to 6.
     */
    public static final int COPY = 0;
    public static final int DELETE = 1;
    public static final int COLLECT = 2;
    public static final int PULLBACK = 3;
    public static final int FORWARD = 4;
    public static final int CONVERT = 5;
    public static final int UP_TEXT = 6;

    private String menuStr;
    private int menuStrId;
    private int menuResid;
    private int menuType;
    /**
     * Defaults to 259 and can be replaced for each entry through setItemViewType.
     */
    private int itemViewType = 259;

    public MenuBean(int menuResid, String menuStr) {
        this.menuResid = menuResid;
        this.menuStr = menuStr;
    }

    /**
     * Here menuStr stays null, so callers must read menuStrId instead.
     */
    public MenuBean(int menuResid, int menuStrId) {
        this.menuResid = menuResid;
        this.menuStrId = menuStrId;
    }

    /**
     * Argument order picks the constructor: (String, int) sets menuType, while (int, String) sets
     * the icon resource.
     */
    public MenuBean(String menuStr, int menuType) {
        this.menuStr = menuStr;
        this.menuType = menuType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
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
