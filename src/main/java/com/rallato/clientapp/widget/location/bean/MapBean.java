package com.rallato.clientapp.widget.location.bean;

/**
 * One row of the navigation menu: its id (1 for the first map app) and its text.
 */
public class MapBean {
    private final int id;
    private final String menuStr;

    public MapBean(int id, String menuStr) {
        this.id = id;
        this.menuStr = menuStr;
    }

    public int getMenuResid() {
        return id;
    }

    public String getMenuStr() {
        return menuStr;
    }
}
