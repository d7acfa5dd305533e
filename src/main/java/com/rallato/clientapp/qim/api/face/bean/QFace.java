/*
 * Holds one face entry as a mutable bean implementing QFaceInfo: its id, display name, image url,
 * owning group id, sort key, and create and update times. Getters and setters read and write the
 * fields directly with no checks. setSort is the only setter exposed through QFaceInfo, so code
 * holding the interface can reorder a face but cannot change its other data.
 */
package com.rallato.clientapp.qim.api.face.bean;

public class QFace implements QFaceInfo {
    private String faceId;
    private String name;
    private String url;
    private String faceGroupId;
    /**
     * Stored as a double, so a key that falls between two existing ones, such as 1.5 between 1 and
     * 2, can be represented.
     */
    private double sort;
    private long createTime;
    private long updateTime;

    public QFace(String faceId, String name, String url, String faceGroupId, double sort, long createTime, long updateTime) {
        this.faceId = faceId;
        this.name = name;
        this.url = url;
        this.faceGroupId = faceGroupId;
        this.sort = sort;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String getFaceGroupId() {
        return faceGroupId;
    }

    @Override
    public String getFaceId() {
        return faceId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getSort() {
        return sort;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFaceGroupId(String faceGroupId) {
        this.faceGroupId = faceGroupId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setSort(double sort) {
        this.sort = sort;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "QFace{" +
                "faceId='" + faceId + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", faceGroupId='" + faceGroupId + '\'' +
                ", sort=" + sort +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Leaves every field at its Java default: null strings and zero numbers and times.
     */
    public QFace() {
    }
}
