/*
 * Mutable bean for a face group, implementing QFaceGroupInfo. It holds the group id, type string,
 * icon, owning user and company, sort key, version, timestamps, grid layout (row, column,
 * maxCount) and a per-face size limit. The enum type is derived on each call from the stored
 * string through FaceGroupType.valueOfByType, and a zero faceMaxSize is reported as 102400.
 * Equality and hashing use faceGroupId alone, so two instances with the same id but different
 * versions or icons count as one in sets and maps.
 */
package com.rallato.clientapp.qim.api.face.bean;

import com.rallato.clientapp.qim.api.face.type.FaceGroupType;

import java.util.Objects;

public class QFaceGroup implements QFaceGroupInfo {
    private String faceGroupId;

    /**
     * face的类型：
     * {@link com.rallato.clientapp.qim.api.face.type.FaceGroupType}
     */
    private String type;
    private String icon;
    private String userId;
    private String companyId;
    private double sort;

    private int version;
    private long createTime;
    private long updateTime;
    private int row;
    private int column;
    private int maxCount;
    private int faceMaxSize; // 102400 最大100k

    public QFaceGroup(String faceGroupId, String type, String icon, String userId, String companyId, double sort, int version, long createTime, long updateTime, int row, int column, int maxCount, int faceMaxSize) {
        this.faceGroupId = faceGroupId;
        this.type = type;
        this.icon = icon;
        this.userId = userId;
        this.companyId = companyId;
        this.sort = sort;
        this.version = version;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.row = row;
        this.column = column;
        this.maxCount = maxCount;
        this.faceMaxSize = faceMaxSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a QFaceGroup, even when the ids match.
        if (o == null || QFaceGroup.class != o.getClass()) return false;
        QFaceGroup that = (QFaceGroup) o;
        // Objects.equals treats two null ids as equal, so two groups that both lack an id compare
        // equal.
        return Objects.equals(faceGroupId, that.faceGroupId);
    }

    @Override
    public int getColumn() {
        return column;
    }

    public String getCompanyId() {
        return companyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String getFaceGroupId() {
        return faceGroupId;
    }

    @Override
    public FaceGroupType getFaceGroupTypeEnum() {
        // A type string that matches no FaceGroupType, null included, yields Invalid, because the
        // lookup compares with equals and falls through to the end.
        return FaceGroupType.valueOfByType(getType());
    }

    @Override
    public int getFaceMaxSize() {
        // Zero means unset. A group built with faceMaxSize 0, or built by the no-arg constructor,
        // reports 102400; any other value, even a negative one, is returned unchanged.
        return faceMaxSize == 0 ? 102400 : faceMaxSize;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public int getRow() {
        return row;
    }

    public double getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // Hashes only faceGroupId so that it agrees with equals. Changing the id of an instance
        // already held in a HashSet or used as a HashMap key leaves it filed under its old hash.
        return Objects.hash(faceGroupId);
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFaceGroupId(String faceGroupId) {
        this.faceGroupId = faceGroupId;
    }

    public void setFaceMaxSize(int faceMaxSize) {
        // Setting 0 makes getFaceMaxSize fall back to 102400 again.
        this.faceMaxSize = faceMaxSize;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setSort(double sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "QFaceGroup{" +
                "faceGroupId='" + faceGroupId + '\'' +
                ", type='" + type + '\'' +
                ", icon='" + icon + '\'' +
                ", userId='" + userId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", sort=" + sort +
                ", version=" + version +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", row=" + row +
                ", column=" + column +
                ", maxCount=" + maxCount +
                ", faceMaxSize=" + faceMaxSize +
                '}';
    }

    /**
     * Leaves every field at its Java default, so getFaceMaxSize reports 102400 and
     * getFaceGroupTypeEnum reports Invalid until a type is set.
     */
    public QFaceGroup() {
    }
}
