package com.rallato.clientapp.vendor.utils;

/**
 * The text helpers of {@link CheckUtils}, under the name these callers use.
 */
public class StringUtils2 extends CheckUtils {
}
