/*
 * Holds the fixed list of category type keys as a shared, mutable static array.
 */
package com.rallato.clientapp.common.common.category;

public class CategoryTypes {
    /**
     * 分类
     */
    public static String[] TYPES = new String[]{
            "patent",
            "copyright",
            "trademark",
            "governmentSupport",
    };
}
