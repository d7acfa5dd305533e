/*
 * Read-only view of a face group for API callers: its id, type enum, icon, grid size, count limit
 * and per-face size limit.
 */
package com.rallato.clientapp.qim.api.face.bean;

import com.rallato.clientapp.qim.api.face.type.FaceGroupType;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

public interface QFaceGroupInfo extends QIApiBean {
    int getColumn();

    String getFaceGroupId();

    FaceGroupType getFaceGroupTypeEnum();

    int getFaceMaxSize();

    String getIcon();

    int getMaxCount();

    int getRow();
}
