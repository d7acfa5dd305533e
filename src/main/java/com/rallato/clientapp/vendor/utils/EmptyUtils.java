package com.rallato.clientapp.vendor.utils;

/**
 * The empty checks of {@link CheckUtils}, under the name these callers use.
 */
public class EmptyUtils extends CheckUtils {
}
