/*
 * Static helpers shared by the SDK. Server config is stored as JSON under key "server_config" in
 * the "qim_common" preferences. getServerConfig reads it, falling back to defaults, and
 * getConfigValue serves it to ImConfig and CryptoUtils. The path helpers build per-account folders
 * under the app files directory for logs. listLogFiles picks .xlog files by a date number taken
 * from their names, and zipFiles packs them. The rest covers gzip, Base64, XML escaping, process
 * name lookup and null or empty fallbacks.
 */
package com.rallato.clientapp.qim.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.QimSdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class QimUtils {
    /**
     * Returns null for both a null list and an empty list.
     */
    @Nullable
    public static <T> T firstOrNull(@Nullable List<T> l) {
        if (l == null || l.isEmpty()) {
            return null;
        }

        return l.get(0);
    }

    @Nullable
    public static <T> T lastOrNull(@Nullable List<T> l) {
        if (l == null || l.isEmpty()) {
            return null;
        }

        return l.get(l.size() - 1);
    }

    @NonNull
    public static String unescapeXml(@NonNull String input) {
        // &amp; is replaced last so "&amp;lt;" becomes "&lt;" and not "<".
        return input.replace("&gt;", ">")
                .replace("&lt;", "<")
                .replace("&quot;", "\"")
                .replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    @NonNull
    public static String urlEncode(@NonNull String s) {
        try {
            // URLEncoder turns spaces into '+'. If the charset were unsupported, the input would
            // come back unchanged.
            return URLEncoder.encode(s, ImConfig.utf8Charset.displayName());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return s;
    }


    @NonNull
    public static String escapeXml(@NonNull String input) {
        // & is replaced first; otherwise the & of each inserted entity would be escaped again,
        // turning "<" into "&amp;lt;".
        return input.replace("&", "&amp;")
                .replace(">", "&gt;")
                .replace("<", "&lt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    public static String getConfigValue(@NonNull String k, @NonNull String d) {
        Map<String, String> map = getServerConfig();
        // Missing keys and empty values both give d. For example, a stored "host" of "" returns
        // the default.
        if (map == null || TextUtils.isEmpty(map.get(k))) {
            return d;
        }

        return map.get(k);
    }

    /**
     * Port list format: plain integers separated by commas.
     */
    static int[] parsePorts(@NonNull String ports) {
        try {
            // Any bad entry makes the whole list fall back to 80 and 8443. For example, "80, 8443"
            // fails on the leading space, and "" splits to one empty entry and fails too.
            String[] arr = ports.split(",");
            int[] r = new int[arr.length];
            for (int i = 0; i < arr.length; i++) {
                r[i] = Integer.parseInt(arr[i]);
            }

            return r;
        } catch (Exception e) {
            String[] arr = ("80,8443").split(",");
            int[] r = new int[arr.length];
            for (int i = 0; i < arr.length; i++) {
                r[i] = Integer.parseInt(arr[i]);
            }

            return r;
        }
    }

    @NonNull
    public static byte[] base64Decode(@NonNull String s) {
        // Android Base64 throws IllegalArgumentException on malformed input.
        return Base64.decode(s, Base64.DEFAULT);
    }

    @NonNull
    public static String base64DecodeToString(@NonNull String s) {
        try {
            // Decodes with the platform default charset. On failure it returns the input
            // unchanged, so callers cannot tell decoded text from the original.
            return new String(android.util.Base64.decode(s, Base64.DEFAULT));
        } catch (Exception e) {

        }

        return s;
    }

    private static String getAppDirName() {
        return "examplecorp";
    }


    public static byte[] gzip(byte[] data) throws IOException {
        GZIPOutputStream gzip = null;
        ByteArrayOutputStream outputStream = null;
        try {

            outputStream = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(outputStream);

            gzip.write(data);
        } finally {
            if (gzip != null) {
                gzip.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return outputStream.toByteArray();
    }


    public static byte[] gunzip(@NonNull byte[] data) throws IOException {

        GZIPInputStream gzip = null;
        ByteArrayInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = new ByteArrayInputStream(data);
            outputStream = new ByteArrayOutputStream();
            // The GZIPInputStream constructor throws an IOException when the data has no gzip
            // header.
            gzip = new GZIPInputStream(inputStream);
            byte[] b = new byte[4096];

            int len;
            while ((len = gzip.read(b)) >= 0) {
                outputStream.write(b, 0, len);
            }
        } finally {
            if (gzip != null) {
                gzip.close();
            }

            if (inputStream != null) {
                inputStream.close();
            }

            if (outputStream != null) {
                outputStream.close();
            }
        }

        return outputStream.toByteArray();
    }

    private static File ensureDir(File dir) {
        // The mkdirs result is ignored, so the returned folder may not exist.
        dir.mkdirs();

        return dir;
    }

    private static String dirPath(String accountId) {
        return getAppDirName() + File.separator + accountId + File.separator;
    }

    private static String resolvePath(String accountId, String path) {
        // Yields "<app>/<account>//<path>". java.io.File collapses the double separator.
        return dirPath(accountId) + File.separator + path;
    }

    private static String joinPath(String accountId, String path, String path2) {
        return resolvePath(accountId, path) + File.separator + path2;
    }

    public static File getGlobalLogDir() {
        // Under the files directory: <app>/global/logs.
        return ensureDir(new File(QimSdk.getApplication().getFilesDir(), resolvePath("global", "logs")));
    }

    public static File getLogDir() {
        // Same as getGlobalLogDir with an extra "qim" subfolder.
        return ensureDir(new File(QimSdk.getApplication().getFilesDir(), joinPath("global", "logs", "qim")));
    }

    public static Map<String, String> getServerConfig() {
        SharedPreferences pref = QimSdk.getApplication().getSharedPreferences("qim_common", Context.MODE_PRIVATE);
        String json = pref.getString("server_config", "");

        try {
            // An empty preference string makes Gson return null, and malformed JSON throws; both
            // paths end with the default map below.
            Map<String, String> config = new Gson().fromJson(json, Map.class);
            if (config != null) {
                return config;
            }
        } catch (Exception e) {

        }

        Map<String, String> config = new HashMap<>();
        config.put("host", "https://chat-server.example");
        config.put("link_host", "longlink.example");
        config.put("link_ports", "80,8443");


        return config;
    }

    public static void saveServerConfig(@NonNull Map<String, String> config) {
        SharedPreferences pref = QimSdk.getApplication().getSharedPreferences("qim_common", Context.MODE_PRIVATE);
        String json = new Gson().toJson(config);
        // apply() writes asynchronously. getServerConfig sees the new value at once through the
        // in-memory SharedPreferences.
        pref.edit().putString("server_config", json).apply();
    }

    /**
     * start and end are millisecond timestamps and must be non-null Longs, since they are unboxed.
     */
    public static List<File> listLogFiles(File folder, Long start, Long end) {
        List<File> files = new ArrayList<>();

        // Searches subfolders recursively.
        if (folder.listFiles() != null)
            for (File f : folder.listFiles()) {
                if (f.isDirectory()) {
                    files.addAll(listLogFiles(f, start, end));
                } else if (f.isFile() && f.getName().endsWith(".xlog")) {
                    int p = f.getName().lastIndexOf("_");
                    int p2 = f.getName().lastIndexOf(".xlog");
                    // The digits between the last '_' and ".xlog" must parse as a long, or
                    // NumberFormatException leaves this method.
                    long v = Long.parseLong(f.getName().substring(p + 1, p2));
                    // Both bounds become yyyyMMdd numbers, so numeric order matches date order. A
                    // start of 0 or less becomes 0 and sets no lower bound. An end of 0 or less
                    // makes the upper bound 0.
                    if (v >= toDateNumber(start, "yyyyMMdd") && v <= toDateNumber(end, "yyyyMMdd")) {
                        files.add(f);
                    }
                }
            }
        return files;
    }

    public static long toDateNumber(Long val, final String dateFormat) {
        // Non-positive timestamps map to 0 without formatting.
        if (val <= 0) {
            return 0;
        }

        return formatDateNumber(new Date(val), dateFormat);
    }

    @android.annotation.SuppressLint("SimpleDateFormat")
    public static long formatDateNumber(Date time, String format) {
        // The pattern must produce only digits. "yyyyMMdd" gives an 8-digit number, while a
        // pattern with '-' would make parseLong throw.
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        fmt.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String fmtStr = fmt.format(time);
        return Long.parseLong(fmtStr);
    }


    /**
     * 文件压缩
     *
     * @param zipFile 文件压缩到哪个文件
     * @return 返回是否压缩成功
     */
    public static boolean zipFiles(List<File> files, File zipFile) {
        if (!zipFile.exists()) {
            try {
                zipFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream bin = null;
        boolean res = false;
        try {
            fos = new FileOutputStream(zipFile);
            zos = new ZipOutputStream(fos);
            for (File file : files) {
                bin = new FileInputStream(file);
                // Entries use only the file name, so two files with the same name from different
                // folders cause a ZipException, which makes the method return false.
                ZipEntry entry = new ZipEntry(file.getName());
                zos.putNextEntry(entry);
                byte[] buf = new byte[1024];
                int count = -1;
                while ((count = bin.read(buf)) > 0) {
                    zos.write(buf, 0, count);
                }
                // Each input is closed after copying. finally closes the last one again, and a
                // second close does nothing.
                bin.close();
            }
            // Reached only after every file was copied; any IOException leaves res false.
            res = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zos != null) {
                    // Closes the last open entry before the archive is finished.
                    zos.closeEntry();
                    zos.close();
                }
                if (bin != null) {
                    bin.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }


    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) for (ActivityManager.RunningAppProcessInfo info : list) {
                // Finds the entry matching this process id. Returns "" when there is no match or
                // no ActivityManager.
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
        }
        return processName == null ? "" : processName;
    }


    @NonNull
    public static <T> T firstNonNull(@Nullable T value, @NonNull T fallback) {
        // Returns value unless it is null.
        if (value == null) {
            return fallback;
        }

        return value;
    }

}
