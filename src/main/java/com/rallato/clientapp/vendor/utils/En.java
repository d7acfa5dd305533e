/*
 * Loads the native library enzd when the class is first used and declares methods implemented
 * there. getUuid keeps an identifier in files/en/enkeys. It reads the file's first line, and if
 * that is missing or empty it gets a new value from getRandomUuid and writes it back. It then
 * returns the value passed through RomHelper.SignatureHolder.md5, so repeated calls give the same
 * result while the file survives.
 */
package com.rallato.clientapp.vendor.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 获取设备标识uuid
 */

public class En {

    public static final String EN_KEY = "qwpebereyu";
    public static final String EN_KEY2 = "qwpoiertyu";
    public static final String EN_KEY3 = "qwpio2ertyu";


    static {
        // If the library can't be loaded, loadLibrary throws UnsatisfiedLinkError and the class
        // fails to initialise.
        System.loadLibrary("enzd");
    }

    /**
     * 获取设备唯一标识
     *
     * @param context 上下文
     */
    public static native String getEnUuid(Context context);

    private static String getUuid(Context context) {
        File dir = context.getFilesDir();
        File enuuidFile = new File(dir, "/en/enkeys");
        // Creates the en directory first, because FileWriter does not create parent directories.
        if (!enuuidFile.getParentFile().exists()) {
            enuuidFile.getParentFile().mkdirs();
        }
        String uuidString = null;
        if (enuuidFile.exists()) {
            uuidString = readFileFistLine(enuuidFile);
        }
        if (TextUtils.isEmpty(uuidString)) {
            uuidString = getRandomUuid();
            // The write result is ignored; if writing fails the value is still returned but not
            // stored, so the next call creates a different one.
            writeFileFistLine(enuuidFile, uuidString);
        }
        uuidString = md5Key(uuidString);
        return uuidString;
    }

    private static String md5Key(String unKey) {
        return RomHelper.SignatureHolder.md5(unKey);
    }

    private static native String getRandomUuid();

    /**
     * Returns null when the file is empty or reading throws, which getUuid treats the same as a
     * missing file.
     */
    private static String readFileFistLine(File file) {
        String firstLine = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            firstLine = br.readLine();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return firstLine;
    }

    private static boolean writeFileFistLine(File file, String data) {
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(data);
            bw.newLine();
            bw.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
