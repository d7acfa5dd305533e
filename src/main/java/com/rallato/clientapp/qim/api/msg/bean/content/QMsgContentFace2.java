/*
 * Message content for a face or sticker: four identifying strings copied from a QFaceInfo and
 * serialised whole by buildContent. Helpers map the group id to a FaceGroupType and ask the face
 * API whether the face is already collected.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo;
import com.rallato.clientapp.qim.api.face.type.FaceGroupType;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QMsgContentFace2 implements QIApiBean {

    @SuppressWarnings("unused")
    public QMsgContentFace2() { }

    /**
     * Reads the four getters once, so later changes to faceInfo do not show up here.
     */
    public QMsgContentFace2(@NonNull QFaceInfo faceInfo) {
        faceId = faceInfo.getFaceId();
        name = faceInfo.getName();
        url = faceInfo.getUrl();
        faceGroupId = faceInfo.getFaceGroupId();
    }

    private String faceGroupId;

    private String faceId;

    private String name;

    private String url;

    public String buildContent() {
        return new Gson().toJson(this);
    }

    public String getFaceGroupId() {
        return faceGroupId;
    }

    public FaceGroupType getFaceGroupTypeEnum() {
        return FaceGroupType.valueOfByFaceGroupId(getFaceGroupId());
    }

    public String getFaceId() {
        return faceId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasCollectThisFace() {
        // Looks up by faceId alone, passing null as the first argument to faceApi.hasFace.
        return ApiHolder.faceApi.hasFace(null, faceId);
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

    public void setUrl(String url) {
        this.url = url;
    }
}
