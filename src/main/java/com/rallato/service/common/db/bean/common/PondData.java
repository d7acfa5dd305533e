/*
 * Holds one pond value as a string under its type id, with an optional row id. The two-argument
 * constructor leaves the id null.
 */
package com.rallato.service.common.db.bean.common;

/**
 * A stored value of a shared pond, looked up by its type id.
 */
public class PondData {

    /**
     * This is a nullable Long, not a long, so an unsaved value can have no id.
     */
    private Long id;
    private String typeId;
    private String data;

    public PondData() {
    }

    public PondData(Long id, String typeId, String data) {
        this.id = id;
        this.typeId = typeId;
        this.data = data;
    }

    public PondData(String typeId, String data) {
        this.typeId = typeId;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
