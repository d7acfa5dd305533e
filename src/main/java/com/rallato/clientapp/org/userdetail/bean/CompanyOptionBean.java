package com.rallato.clientapp.org.userdetail.bean;

import java.io.Serializable;

/** A field the company defines for its members (name) and a member's value for it. */
public class CompanyOptionBean implements Serializable {
    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
