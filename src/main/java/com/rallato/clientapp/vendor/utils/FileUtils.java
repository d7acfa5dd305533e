/*
 * Static helpers that copy the files of an asset folder into one fixed private directory and list
 * the .png files found there, plus asset text reading, recursive deletion and stream-to-file
 * writing with progress. The directory path is computed once into sysheadDir and shared by the
 * copy and list methods, so a list only finds images after a copy has filled the directory.
 * Several methods only forward to StorageUtils or to writeStream.
 */
package com.rallato.clientapp.vendor.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    /**
     * Resolved once, when the class loads, from the File that
     * FileUtils2.getPrivateFile(".syshead") returns; it is later used only as a path string.
     */
    public static String sysheadDir = FileUtils2.getPrivateFile(".syshead").getAbsolutePath();

    // 列出所有的png文件
    public static List<String> listPngFiles() {

        List<String> files = new ArrayList<String>();

        File dir = new File(FileUtils.sysheadDir);
        // If the path is missing or is not a directory, the list comes back empty; only direct
        // children are checked, not subfolders.
        if (dir.isDirectory()) {

            String file;
            for (File f : dir.listFiles()) {
                file = f.getAbsolutePath();
                // The suffix test is case-sensitive, so "a.png" is listed and "a.PNG" is not.
                if (file.endsWith(".png"))
                    files.add(file);
            }

        }

        return files;
    }

    public static String readAssetText(Context context, String fileName) {

        StringBuilder buf = new StringBuilder();
        AssetManager assets = context.getAssets();
        // The try-with-resources closes the asset reader even when a read fails.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assets.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no separator: "a\nb" becomes "ab". After an IOException,
                // the text read up to that point is returned.
                buf.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buf.toString();
    }

    /**
     * 从asset copy文件到指定目录
     *
     * @param asset_dir asset中的目录
     */
    public static void copyAssetsToDir(Context context, String asset_dir) {

        // The target folder must exist before the FileOutputStream calls below can create files in
        // it.
        File tempfolder = new File(FileUtils.sysheadDir);
        if (!tempfolder.exists()) {
            tempfolder.mkdirs();
        }

        try {
            // The names are relative to asset_dir. Each one is copied flat to sysheadDir/name,
            // which replaces any file already there with that name.
            String[] files = context.getAssets().list(asset_dir);
            InputStream is = null;
            FileOutputStream fo = null;

            if (files != null)
                for (String file : files) {

                    try (InputStream in = context.getAssets().open(asset_dir + "/" + file);
                         FileOutputStream out = new FileOutputStream(new File(FileUtils.sysheadDir
                                 + "/" + file))) {
                        is = in;
                        fo = out;
                        byte buffer[] = new byte[1024];
                        int count = 0;
                        while ((count = is.read(buffer)) != -1) {
                            fo.write(buffer, 0, count);
                        }
                    }

                }

            // Each pair of streams is closed within the loop; with an empty list this line
            // throws a NullPointerException, which the catch block swallows.
            fo.flush();
            is.close();
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除指定路径的文件夹
     *
     * @param path
     */
    public static void deleteDirectory(String path) {
        File dir = new File(path);
        deleteRecursively(dir);
    }

    /**
     * A null or missing root does nothing, and a root that is a plain file is left alone.
     * Otherwise the walk is depth-first: files are deleted, subfolders are emptied by the
     * recursive call, and the root is deleted last so that it is empty by then.
     */
    public static void deleteRecursively(File root) {
        if (root != null && root.exists()) {
            if (root.isDirectory()) {
                File[] files = root.listFiles();
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        deleteRecursively(file);
                    }
                }
                root.delete();
            }
        }
    }

    // Storage helpers in the forms the callers use (see StorageUtils).

    public static File getDir(Context context, boolean external, String rootType, String... subDirs) {
        return StorageUtils.getStorageDir(context, external, rootType, subDirs);
    }

    /** e.g. ("cache", "a.txt") -> "cache/a.txt" */
    public static String joinPath(String first, String second) {
        return first + File.separator + second;
    }

    public static boolean isExists(String path) {
        return StorageUtils.isFileExists(path);
    }

    public static <T> T readValue(File file, Class<T> type) {
        return StorageUtils.readFile(file, type);
    }

    /** Writes the stream to dir/relativePath (folders made as needed); the file's path, or "" on failure. */
    public static String writeStream(InputStream in, File dir, String relativePath, OnProgressListener listener) {
        // relativePath may contain subfolders; its parent folder is created before the output
        // stream opens.
        File file = new File(dir, relativePath);
        StorageUtils.ensureDir(file.getParentFile());
        // Both the caller's stream and the output are closed here, on success or failure.
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long written = 0;
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                // The total is passed as -1 because the stream length is unknown, and written is a
                // running sum: chunks of 8192 and 100 bytes report 8192 and then 8292.
                if (listener != null) listener.onProgress(written, -1);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    public static String saveInputStream(InputStream in, String dirPath, String fileName, OnProgressListener listener) {
        // fileName is resolved under dirPath and may itself contain subfolders.
        return writeStream(in, new File(dirPath), fileName, listener);
    }
}
