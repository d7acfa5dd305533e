/*
 * Lists the seven session kinds with wire numbers 1 to 7 and converts between numbers and
 * constants for the protobuf-lite runtime. forNumber is the single lookup: valueOf and the
 * internal value map both delegate to it, and the message classes call it to decide whether a
 * parsed number is known.
 */
package com.rallato.clientapp.qim.proto;

public enum SessionType implements com.google.protobuf.Internal.EnumLite {
    PAIR(1),
    MULTI(2),
    SUBS(3),
    FILE_ASST(4),
    GROUP_ASST(5),
    MAIL_ASST(6),
    GOTO_ASST(7);
    
    /**
     * Plain int copies of each constant's number, usable where a compile-time constant is
     * required, such as switch labels.
     */
    public static final int FILE_ASST_VALUE = 4;
    public static final int GOTO_ASST_VALUE = 7;
    public static final int GROUP_ASST_VALUE = 5;
    public static final int MAIL_ASST_VALUE = 6;
    public static final int MULTI_VALUE = 2;
    public static final int PAIR_VALUE = 1;
    public static final int SUBS_VALUE = 3;
    /**
     * Given to the runtime through internalGetValueMap. It resolves numbers via forNumber, so an
     * unknown number maps to null.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<SessionType> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<SessionType>() {
        public SessionType findValueByNumber(int number) {
            return forNumber(number);
        }
    };
    private final int value;

    public static com.google.protobuf.Internal.EnumLiteMap<SessionType> internalGetValueMap() {
        return internalValueMap;
    }

    private SessionType(int i) {
        this.value = i;
    }

    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static SessionType valueOf(int i) {
        return forNumber(i);
    }

    /**
     * Returns null for any number outside 1 to 7, including 0 and negatives. For example,
     * forNumber(4) gives FILE_ASST and forNumber(8) gives null.
     */
    public static SessionType forNumber(int i) {
        if (i == 1) {
            return PAIR;
        }
        if (i == 2) {
            return MULTI;
        }
        if (i == 3) {
            return SUBS;
        }
        if (i == 4) {
            return FILE_ASST;
        }
        if (i == 5) {
            return GROUP_ASST;
        }
        if (i == 6) {
            return MAIL_ASST;
        }
        if (i != 7) {
            return null;
        }
        return GOTO_ASST;
    }
}
