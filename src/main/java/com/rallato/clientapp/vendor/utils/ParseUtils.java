package com.rallato.clientapp.vendor.utils;

/**
 * Number parsing of text from the server and from view tags. Surrounding spaces are ignored;
 * other text that is not a number throws NumberFormatException (CheckUtils has the safe forms).
 */
public class ParseUtils {

    public static int parseInt(String src) {
        return Integer.parseInt(src.trim());
    }

    public static int toInt(String src) {
        return parseInt(src);
    }

    public static int parseTag(String src) {
        return parseInt(src);
    }

    public static int parseNumber(String src) {
        return parseInt(src);
    }

    public static int countMembers(String src) {
        return parseInt(src);
    }

    public static long parseLong(String src) {
        return Long.parseLong(src.trim());
    }

    public static long toLong(String src) {
        return parseLong(src);
    }

    public static long parseId(String src) {
        return parseLong(src);
    }

    public static long parseToMillis(String src) {
        return parseLong(src);
    }

    public static double parseDouble(String src) {
        return Double.parseDouble(src.trim());
    }
}
