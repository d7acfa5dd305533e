package com.rallato.clientapp.im.group.bean;

import java.io.Serializable;

/**
 * A group member picked to be mentioned ("@") in a message; id "all" is everyone.
 */
public class AtBean implements Serializable {
    private String id;
    private String companyId;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
