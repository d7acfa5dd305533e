/*
 * Attaches the affected face group to a change kind, so a receiver learns both what changed and
 * which group changed. name() still reports only the kind, and toString reports only the group.
 */
package com.rallato.clientapp.qim.api.face.bean;

public class SingleFaceGroupChangeInfo extends FaceGroupChangeType {
    private QFaceGroupInfo faceGroupInfo;

    public SingleFaceGroupChangeInfo(ChangeKind kind, QFaceGroupInfo faceGroupInfo) {
        super(kind);
        this.faceGroupInfo = faceGroupInfo;
    }

    public QFaceGroupInfo getFaceGroupInfo() {
        return faceGroupInfo;
    }

    @Override
    public String toString() {
        return "QSingleFaceGroupChangeInfo{" +
                "qFaceGroupInfo=" + faceGroupInfo +
                '}';
    }
}
