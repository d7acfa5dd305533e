/*
 * Names the kinds of face group and maps to them from two inputs: the lowercase type string stored
 * on a group, and the numeric prefix of a group id. Unknown input to either lookup yields Invalid
 * rather than an error.
 */
package com.rallato.clientapp.qim.api.face.type;

import android.support.annotation.NonNull;

public enum FaceGroupType {
    Invalid("invalid"),
    Platform("platform"),
    Company("company"),
    User("user"),
    Custom("custom");

    public String type;

    FaceGroupType(String type) {
        this.type = type;
    }

    public static FaceGroupType valueOfByFaceGroupId(@NonNull String faceGroupId) {
        try {
            // Takes the text before the first hyphen, so 2-abc gives 2 and therefore User. A
            // non-numeric prefix or a null id throws and is caught, ending at Invalid, as does any
            // number outside 0 to 3.
            String split = faceGroupId.split("-")[0];
            int i = Integer.parseInt(split);
            if (i == 0) {
                return FaceGroupType.Platform;
            }
            if (i == 1) {
                return FaceGroupType.Company;
            }
            if (i == 2) {
                return FaceGroupType.User;
            }
            if (i == 3) {
                return FaceGroupType.Custom;
            }
        } catch (Exception ignore) {

        }
        return FaceGroupType.Invalid;
    }

    public static FaceGroupType valueOfByType(@NonNull String type) {
        for (FaceGroupType faceGroupType : FaceGroupType.values()) {
            // The match is exact and case-sensitive, so User with a capital letter returns
            // Invalid, as does the string invalid.
            if (faceGroupType.type.equals(type)) {
                return faceGroupType;
            }
        }
        return FaceGroupType.Invalid;
    }

    /**
     * Platform and Company groups count as system groups; User, Custom and Invalid do not.
     */
    public boolean isSysFaceGroup() {
        return this == Platform || this == Company;
    }
}
