/*
 * Interface for a face entry with a read-only id, name, url and group id, and a sort key that can
 * be read and written.
 */
package com.rallato.clientapp.qim.api.face.bean;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

public interface QFaceInfo extends QIApiBean {
    String getFaceId();

    String getName();

    String getUrl();

    String getFaceGroupId();

    double getSort();

    void setSort(double sort);
}
