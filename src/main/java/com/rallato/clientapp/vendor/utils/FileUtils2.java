package com.rallato.clientapp.vendor.utils;

/**
 * The file helpers of {@link StorageUtils}, under the name these callers use.
 */
public class FileUtils2 extends StorageUtils {
}
