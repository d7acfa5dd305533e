/*
 * Writes a ZIP of one file, or of every child of a folder with entry paths taken relative to that
 * folder. For example, /x holding a.txt and sub/b.txt gives the entries "a.txt" and "sub/b.txt".
 * addToZip recurses into subfolders, adding "name/" to the entry prefix at each level.
 * IOExceptions are printed and rethrown to the caller.
 */
package com.rallato.clientapp.vendor.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    public static void zipFiles(String folderPath, String targetZipPath) throws IOException {
        ZipOutputStream zos = null;
        try {
            File zipFile = new File(targetZipPath);  // 输出 ZIP 文件
            File folder = new File(folderPath);  // 要压缩的文件夹或文件
            zos = new ZipOutputStream(new FileOutputStream(zipFile));

            // A single file becomes one entry named only after the file.
            if (folder.isFile()) {
                addToZip(zos, folder, "");
            } else {
                // listFiles returns null when the path does not exist or cannot be read, which is
                // reported as an IOException.
                File[] files = folder.listFiles();
                if (files == null) {
                    throw new IOException("Cannot list folder: " + folderPath);
                }
                for (File file : files) {
                    addToZip(zos, file, "");
                }
            }

        } catch (IOException e) {
            // IOExceptions are printed and then rethrown to the caller.
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the ZipOutputStream writes the archive's directory. This runs even when an
            // exception is rethrown.
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void addToZip(ZipOutputStream zipOut, File file, String parentPath) throws IOException {
        FileInputStream fis = null;
        try {
            // A folder adds no entry of its own, so an empty folder does not appear in the ZIP.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File subFile : files) {
                    addToZip(zipOut, subFile, parentPath + file.getName() + "/");
                }
            } else {
                byte[] buffer = new byte[4096];
                fis = new FileInputStream(file);
                // Entry paths use "/" as the separator, whatever the platform.
                zipOut.putNextEntry(new ZipEntry(parentPath + file.getName()));
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, length);
                }
                zipOut.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Each input file is closed after it has been copied, whether or not the copy
            // succeeded.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
