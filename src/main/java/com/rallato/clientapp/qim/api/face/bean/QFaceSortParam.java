/*
 * Pairs a face id with a double sort key in a mutable QIApiBean, with no checks on either value.
 */
package com.rallato.clientapp.qim.api.face.bean;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QFaceSortParam implements QIApiBean {
    private String faceId;
    private double sort;

    public QFaceSortParam(String faceId, double sort) {
        this.faceId = faceId;
        this.sort = sort;
    }

    public String getFaceId() {
        return faceId;
    }

    public double getSort() {
        return sort;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setSort(double sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Prints the sort key under a version label; for example, id f1 with sort 2.5 gives
        // QFaceGroupVersionParam{faceId='f1', version=2.5}.
        return "QFaceGroupVersionParam{" +
                "faceId='" + faceId + '\'' +
                ", version=" + sort +
                '}';
    }
}
