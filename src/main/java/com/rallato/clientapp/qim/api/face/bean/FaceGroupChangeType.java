/*
 * Wraps a change kind so it can be passed where a Named value is expected; name() returns the enum
 * constant's name, such as SingleFaceGroupChange, and needs a non-null kind.
 */
package com.rallato.clientapp.qim.api.face.bean;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.api.common.bean.Named;

public class FaceGroupChangeType implements Named {
    private ChangeKind kind;
    public FaceGroupChangeType(ChangeKind kind) {
        this.kind = kind;
    }

    public enum ChangeKind {
        FaceGroupChange,
        SingleFaceGroupChange
    }

    @NonNull
    @Override
    public String name() {
        return kind.name();
    }
}
