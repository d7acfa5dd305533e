package com.rallato.work.attendance.bean;

import com.rallato.library.bean.BaseBean;

/**
 * A row of the attendance range popup: a WiFi network or a place of the group ("wifi" / "address"),
 * with the distance text shown beside it.
 */
public class AddressItem extends BaseBean {

    private String id;
    private String name;
    private String distance;
    private String type;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
