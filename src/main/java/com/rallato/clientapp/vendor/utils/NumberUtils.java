package com.rallato.clientapp.vendor.utils;

/**
 * The number parsing of {@link ParseUtils}, under the name these callers use.
 */
public class NumberUtils extends ParseUtils {
}
