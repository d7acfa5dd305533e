package com.rallato.clientapp.market.detail.mapper;

/**
 * Names of the patent types: 1 invention, 2 utility model, 3 design; others have no name.
 */
public final class PatentTypes {
    private PatentTypes() {
    }

    public static String getTypeName(int patentType) {
        switch (patentType) {
            case 1:
                return "发明专利";
            case 2:
                return "实用新型";
            case 3:
                return "外观设计";
            default:
                return null;
        }
    }
}
