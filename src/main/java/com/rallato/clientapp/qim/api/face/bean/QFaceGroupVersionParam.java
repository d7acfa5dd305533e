/*
 * Pairs a face group id with an int version in a mutable QIApiBean. Neither value is checked on
 * construction or when set.
 */
package com.rallato.clientapp.qim.api.face.bean;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QFaceGroupVersionParam implements QIApiBean {
    private String faceGroupId;
    private int version;

    public QFaceGroupVersionParam(String faceGroupId, int version) {
        this.faceGroupId = faceGroupId;
        this.version = version;
    }

    public String getFaceGroupId() {
        return faceGroupId;
    }

    public int getVersion() {
        return version;
    }

    public void setFaceGroupId(String faceGroupId) {
        this.faceGroupId = faceGroupId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints the id quoted and the version bare; for example, id g1 and version 3 give
        // QFaceGroupVersionParam{faceGroupId='g1', version=3}.
        return "QFaceGroupVersionParam{" +
                "faceGroupId='" + faceGroupId + '\'' +
                ", version=" + version +
                '}';
    }
}
