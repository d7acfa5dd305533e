/*
 * Resolves the app's directories and files, names and classifies files by extension, measures and
 * deletes file trees, and copies, saves, shares and opens files through intents. Every directory
 * method ends in getStorageDir or getRootDir. The account part of a path is read from
 * currentAccount at each call, so paths built before and after setCurrentAccount differ. The first
 * Context passed to a method that calls remember is kept in appContext and backs the context-free
 * overloads, so such a call has to come first. Every is* check goes through getFileExtension, so
 * files are classified by their lower-cased extension and never by their content.
 */
package com.rallato.clientapp.vendor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import kotlin.Pair;

/**
 * Where the app keeps its files, and rules about file names and types.
 * <p>
 * A directory is base / root type / sub dirs, where base is the external files dir (falling back
 * to the internal one) or the internal files dir, and the root type "other" is kept apart for
 * each account (set on login with {@link #setCurrentAccount}); "global" and the rest are shared.
 */
public class StorageUtils {

    /**
     * "other" is the only root type that getStorageDir splits by account. Every other root,
     * ROOT_GLOBAL included, is shared by all accounts on the device.
     */
    public static final String ROOT_ACCOUNT = "other";
    public static final String ROOT_GLOBAL = "global";

    /**
     * These extension lists are in lower case and are compared with the lower-cased result of
     * getFileExtension, so "PNG" and "png" both count as images. tif and tiff are not in IMAGE.
     */
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "bmp", "webp", "gif"};
    private static final String[] VIDEO = {"mp4", "3gp", "mov", "avi", "mkv", "wmv", "flv", "rmvb", "m4v"};
    private static final String[] DOCUMENT = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "csv"};
    private static final String[] WEB = {"html", "htm"};

    /**
     * Filled once by remember and never replaced afterwards. getDirectory(boolean, ...),
     * getPrivateFile and formatFileSize(long) read it.
     */
    private static Context appContext;
    /**
     * Empty only until the first setCurrentAccount call, because that call always stores at least
     * the "_" separator.
     */
    private static String currentAccount = "";

    /**
     * Stores the application context rather than the given one, so an Activity passed in is not
     * held by this static field. Only the first call with a non-null context has any effect.
     */
    private static void remember(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    // ---- account ----

    public static void setCurrentAccount(String userId, String companyId) {
        // For example, ("7", "3") gives "7_3", which is used as a folder name under ROOT_ACCOUNT.
        // Changing the account changes the paths returned by later calls but moves no files.
        currentAccount = CheckUtils.orEmpty(userId) + "_" + CheckUtils.orEmpty(companyId);
    }

    public static void saveLoginIds(String userId, String companyId) {
        setCurrentAccount(userId, companyId);
    }

    public static void saveUserAccount(String userId, String companyId) {
        setCurrentAccount(userId, companyId);
    }

    /** The account's folder name, "empty_0" before a login. */
    public static String getCurrentAccount() {
        return currentAccount.isEmpty() ? "empty_0" : currentAccount;
    }

    // ---- directories ----

    public static File getRootDir(Context context) {
        remember(context);
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files dir is used in that case.
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    public static String getRootPath(Context context) {
        return getRootDir(context).getAbsolutePath();
    }

    public static File getStorageDir(Context context) {
        return getRootDir(context);
    }

    /**
     * For example, (ctx, true, "other", "email", "42") with account "7_3" gives
     * root/other/7_3/email/42. When external is false, the base is the internal files dir even if
     * external storage is present.
     */
    public static File getStorageDir(Context context, boolean external, String rootType, String... subDirs) {
        remember(context);
        File dir = external ? getRootDir(context) : context.getFilesDir();
        dir = new File(dir, rootType);
        if (ROOT_ACCOUNT.equals(rootType)) {
            dir = new File(dir, getCurrentAccount());
        }
        for (String sub : subDirs) {
            dir = new File(dir, sub);
        }
        // The folders are created along the way, but the File is returned whether or not mkdirs
        // succeeded.
        ensureDir(dir);
        return dir;
    }

    public static File getDirectory(Context context, boolean external, String rootType, String... subDirs) {
        return getStorageDir(context, external, rootType, subDirs);
    }

    /** Needs a context seen before (the app's start passes one). */
    public static File getDirectory(boolean external, String rootType, String... subDirs) {
        // appContext is passed straight through, so these overloads fail with a
        // NullPointerException until a method that calls remember has stored a context.
        return getStorageDir(appContext, external, rootType, subDirs);
    }

    public static String getDirPath(boolean external, String rootType, String... subDirs) {
        return getDirectory(external, rootType, subDirs).getAbsolutePath();
    }

    /** A path such as "/message/trasition/" under the external root. */
    public static File getDirectory(Context context, String path) {
        // The path is resolved against getRootDir even when it starts with a slash. The folder is
        // created before it is returned.
        File dir = new File(getRootDir(context), path);
        ensureDir(dir);
        return dir;
    }

    public static File getDir(Context context, String path) {
        return getDirectory(context, path);
    }

    /** The folder of a module's files relative to a root, e.g. "email". */
    public static String getSubDir(String name) {
        // Returns the name unchanged, so a module's folder is exactly the given name.
        return name;
    }

    public static File getFileDir(Context context) {
        remember(context);
        return context.getFilesDir();
    }

    /**
     * Only builds the File in the internal files dir. Nothing is created, and appContext has to be
     * set already.
     */
    public static File getPrivateFile(String name) {
        return new File(appContext.getFilesDir(), name);
    }

    /**
     * Uses the same rule as getRootDir: the external cache when there is one, otherwise the
     * internal cache.
     */
    public static File getCacheDirectory(Context context) {
        remember(context);
        File external = context.getExternalCacheDir();
        return external != null ? external : context.getCacheDir();
    }

    /**
     * Only builds the File; the file itself is not created.
     */
    public static File getCacheFile(Context context, String name) {
        return new File(getCacheDirectory(context), name);
    }

    public static File getFile(Context context, String name) {
        return getCacheFile(context, name);
    }

    /**
     * Always on internal storage (external is false), in a "db" folder under the root type. With
     * ROOT_ACCOUNT, each account gets its own database file under the same name.
     */
    public static File getDatabaseFile(Context context, String rootType, String dbName) {
        return new File(getStorageDir(context, false, rootType, "db"), dbName);
    }

    public static File getEmailDir(Context context, String emailId) {
        // Per account and on external storage, for example root/other/7_3/email/<emailId>.
        return getStorageDir(context, true, ROOT_ACCOUNT, getSubDir("email"), emailId);
    }

    public static File getContractDir(Context context) {
        return getStorageDir(context, true, ROOT_ACCOUNT, "contract");
    }

    public static File getDownloadDir(Context context) {
        // Under ROOT_GLOBAL, so downloads do not depend on the logged-in account. The IM log below
        // follows the same rule.
        return getStorageDir(context, true, ROOT_GLOBAL, "download");
    }

    public static File getImLogDir(Context context) {
        return getStorageDir(context, true, ROOT_GLOBAL, "im", "log");
    }

    public static boolean ensureDir(File dir) {
        // Returns true when the path is already a directory or has just been created. Returns
        // false for null, and also when a plain file occupies the path, because then isDirectory
        // is false and mkdirs fails.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** The folders a file goes into (its parent directories), as ImFileUtils.getImFile asks before the file is written. */
    public static boolean makeDirs(File file) {
        // Only the parent chain is created; the file itself is left for the caller to write.
        return file != null && ensureDir(file.getParentFile());
    }

    // ---- the update APK ----

    /** e.g. ("2.3.0", 230) -> "clientapp_2.3.0_230.apk"; also the download's tag. */
    public static String getApkFileName(String versionName, int versionCode) {
        return "clientapp_" + versionName + "_" + versionCode + ".apk";
    }

    public static String apkFileName(String versionName, int versionCode) {
        return getApkFileName(versionName, versionCode);
    }

    public static String makeApkFileName(String versionName, int versionCode) {
        return getApkFileName(versionName, versionCode);
    }

    public static String getDownloadTag(String versionName, int versionCode) {
        return getApkFileName(versionName, versionCode);
    }

    public static File getApkFile(Context context, String fileName) {
        // Kept in the shared global "apk" folder, so the path of an update package does not depend
        // on the account.
        return new File(getStorageDir(context, true, ROOT_GLOBAL, "apk"), fileName);
    }

    public static File apkFile(Context context, String fileName) {
        return getApkFile(context, fileName);
    }

    public static String getApkFilePath(Context context, String fileName) {
        return getApkFile(context, fileName).getAbsolutePath();
    }

    // ---- sizes and deletion ----

    public static long getFileSize(File file, long defaultSize) {
        // A directory or a missing file gives defaultSize, not 0.
        return file != null && file.isFile() ? file.length() : defaultSize;
    }

    /**
     * A missing top-level path gives defaultSize, and a plain file gives its own length. Children
     * are summed recursively with a default of 0, so a child that vanishes during the walk adds
     * nothing, and a folder whose listing fails (listFiles null) counts as 0.
     */
    public static long getFolderSize(File dir, long defaultSize) {
        if (dir == null || !dir.exists()) return defaultSize;
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) size += getFolderSize(f, 0L);
        }
        return size;
    }

    /**
     * Bytes as text with [decimals] places in the unit that fits: B, KB, MB, GB or TB, from the unit
     * of [min] bytes (1 B, 1024 KB, ...) up to the unit of [max] bytes (a 300-byte file is 0.29KB
     * from KB on).
     */
    public static String formatFileSize(long size, Context context, long min, long max, int decimals) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 while a larger unit is allowed. It always divides while below the unit
        // of min, and past that only while the value is still 1024 or more. It never goes past the
        // unit of max or past TB. For example, 1536 bytes with min 1 becomes 1.5 in KB, and 300
        // bytes with min 1024 becomes 0.29296875 in KB.
        for (long unitBytes = 1; unit < units.length - 1 && unitBytes < max
                && (unitBytes < min || value >= 1024); unitBytes *= 1024) {
            value /= 1024;
            unit++;
        }
        // Locale.CHINA prints "." as the decimal separator. The unit follows the number with no
        // space, for example "1.5KB".
        return String.format(Locale.CHINA, "%." + decimals + "f" + units[unit], value);
    }

    public static String formatFileSize(long size) {
        // With a min of 1 byte and a max of 1024^4 bytes, sizes run from B up to TB with one
        // decimal place.
        return formatFileSize(size, appContext, 1L, 1099511627776L, 1);
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) return false;
        // Children are deleted first because File.delete only removes empty directories. The
        // result tells only whether the top entry went; a child that stays makes its parent's
        // delete fail.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) delete(f);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteFile(String path) {
        // A null path gives false without touching the disk.
        return path != null && delete(new File(path));
    }

    /** Empties the app's caches; true when everything went. */
    public static boolean cleanCache(Context context) {
        boolean ok = true;
        // getExternalCacheDir can be null, so it is skipped. Only the contents are deleted; the
        // cache folders themselves stay.
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            if (dir == null) continue;
            File[] files = dir.listFiles();
            if (files != null) {
                // &= keeps going after a failure, so as much as possible is removed, and the
                // result stays false once any deletion has failed.
                for (File f : files) ok &= delete(f);
            }
        }
        return ok;
    }

    public static boolean isFileExists(String path) {
        // A blank or null path gives false without touching the disk.
        return !CheckUtils.isBlankOrNull(path) && new File(path).exists();
    }

    // ---- names ----

    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /** The last path segment without a query, e.g. "http://h/a/b.pdf?x=1" -> "b.pdf". */
    public static String getFileName(String path, String defaultName) {
        if (CheckUtils.isBlankOrNull(path)) return defaultName;
        String name = path;
        // The query is cut off before looking for the last "/", so a slash inside the query cannot
        // become the name.
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        name = name.substring(name.lastIndexOf('/') + 1);
        // A path ending in "/" leaves an empty name, which gives defaultName.
        return name.isEmpty() ? defaultName : name;
    }

    public static String getFileNameFromUrl(String url, String defaultName) {
        return getFileName(url, defaultName);
    }

    public static String getDownloadFileName(String url, String defaultName) {
        return getFileName(url, defaultName);
    }

    public static String getFilePath(String url, String defaultName) {
        return getFileName(url, defaultName);
    }

    /** The extension in lower case without the point, e.g. "a.PDF" -> "pdf". */
    public static String getFileExtension(String name, String defaultExtension) {
        String fileName = getFileName(name, "");
        int dot = fileName.lastIndexOf('.');
        // A trailing dot gives the default. A leading dot still counts, so ".pdf" gives "pdf".
        return dot < 0 || dot == fileName.length() - 1 ? defaultExtension : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getFileExtension(String name) {
        return getFileExtension(name, "");
    }

    public static String getFileSuffix(String name) {
        return getFileExtension(name, "");
    }

    /** The name without its extension, e.g. "a.b.pdf" -> "a.b". */
    public static String getFileBaseName(String name, String defaultName) {
        String fileName = getFileName(name, "");
        int dot = fileName.lastIndexOf('.');
        // When dot is 0 or less, the whole name is kept, so ".pdf" has the base ".pdf", while
        // getFileExtension gives "pdf" for the same name.
        String base = dot <= 0 ? fileName : fileName.substring(0, dot);
        return base.isEmpty() ? defaultName : base;
    }

    public static String stripExtension(String name, String defaultName) {
        return getFileBaseName(name, defaultName);
    }

    /** (base name, extension with its point), e.g. "a.pdf" -> ("a", ".pdf"), "a" -> ("a", ""). */
    public static Pair<String, String> splitFileName(String name) {
        // Works on the whole string without getFileName, so a dot in a folder name splits there.
        // For example, "v1.2/a" gives ("v1", ".2/a").
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? new Pair<>(name, "") : new Pair<>(name.substring(0, dot), name.substring(dot));
    }

    /** The name after the last "/" (and before any "?"), with characters that no file system takes replaced by "_". */
    public static String toSafeFileName(String name) {
        // After getFileName, no "/" or "?" remains. Each of the other listed characters becomes
        // "_", for example "a:b*.pdf" becomes "a_b_.pdf".
        return getFileName(name, "").replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public static boolean isValidFileName(String name) {
        // True only when nothing is cut off or replaced. For example, "dir/a.pdf" becomes "a.pdf"
        // and "a:b" becomes "a_b", so both give false.
        return !CheckUtils.isBlankOrNull(name) && name.equals(toSafeFileName(name));
    }

    /** A name for display: the safe form of the name, or the default when it is blank. */
    public static String formatFileName(String name, String defaultName) {
        // Replaces characters in the whole string without cutting off folders, so "dir/a.pdf"
        // becomes "dir_a.pdf".
        return CheckUtils.isBlankOrNull(name) ? defaultName : name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    // ---- types ----

    private static boolean hasExtension(String name, String... extensions) {
        // The extension is already in lower case, so it is compared exactly with the given
        // lower-case list.
        String ext = getFileExtension(name, "");
        for (String e : extensions) {
            if (e.equals(ext)) return true;
        }
        return false;
    }

    public static boolean isImageFile(String name) {
        return hasExtension(name, IMAGE);
    }

    public static boolean isImage(String name) {
        return isImageFile(name);
    }

    public static boolean isGifFile(String name) {
        return hasExtension(name, "gif");
    }

    public static boolean isTiffFile(String name) {
        return hasExtension(name, "tif", "tiff");
    }

    public static boolean isVideoFile(String name) {
        return hasExtension(name, VIDEO);
    }

    public static boolean isVideo(String name) {
        return isVideoFile(name);
    }

    public static boolean isDocumentFile(String name) {
        return hasExtension(name, DOCUMENT);
    }

    public static boolean isDocument(String name) {
        return isDocumentFile(name);
    }

    public static boolean isDocFile(String name) {
        return hasExtension(name, "doc", "docx");
    }

    public static boolean isPdfFile(String name) {
        return hasExtension(name, "pdf");
    }

    /** Files the in-app reader shows: documents. */
    public static boolean isTbsSupportedFile(String name) {
        return isDocumentFile(name);
    }

    public static boolean isLocalWebFile(String name) {
        return hasExtension(name, WEB);
    }

    /** Office files that are previewed as a web page. */
    public static boolean isWebPreviewFile(String name) {
        return hasExtension(name, "xls", "xlsx", "ppt", "pptx");
    }

    /** Archives and packages are handed to another app. */
    public static boolean isSystemOpenFile(String name) {
        return hasExtension(name, "zip", "rar", "7z", "apk");
    }

    /** Neither an image, a video, a document nor a web page: the app cannot show it. */
    public static boolean isNotSupportedLocal(String name) {
        // Names outside the four lists, such as tif or zip, count as not supported here.
        return !(isImageFile(name) || isVideoFile(name) || isDocumentFile(name) || isLocalWebFile(name));
    }

    /** A plain coloured square per kind of file: images, videos, documents, pdf, others. */
    public static Drawable getFileIcon(String name, Context context) {
        int color;
        // PDF is checked first because "pdf" is also in DOCUMENT. Checking documents first would
        // give PDFs the document colour.
        if (isPdfFile(name)) color = Color.parseColor("#E94B3C");
        else if (isImageFile(name)) color = Color.parseColor("#2FA84F");
        else if (isVideoFile(name)) color = Color.parseColor("#8E44AD");
        else if (isDocumentFile(name)) color = Color.parseColor("#3E59CC");
        else color = Color.parseColor("#9AA0A6");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The corner radius is in pixels.
        drawable.setCornerRadius(8f);
        return drawable;
    }

    public static Drawable getFileTypeIcon(String name, Context context) {
        return getFileIcon(name, context);
    }

    public static Drawable fileIconDrawable(String name, Context context) {
        return getFileIcon(name, context);
    }

    // ---- copying, reading and saving ----

    public static boolean copyFile(File src, File dst, boolean overwrite) {
        // src has to be a regular file. If dst exists and overwrite is false, the method returns
        // false without reading anything.
        if (src == null || !src.isFile()) return false;
        if (dst.exists() && !overwrite) return false;
        // The parent folders are created first because FileOutputStream does not create them.
        ensureDir(dst.getParentFile());
        // try-with-resources closes both streams on every path. An IOException during the copy
        // gives false.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
    }

    /** The file's bytes (type byte[]) or text (type String); null when it cannot be read. */
    @SuppressWarnings("unchecked")
    public static <T> T readFile(String path, Class<T> type) {
        // The whole file is read into memory. A missing or unreadable file throws an IOException
        // here, which gives null.
        try (InputStream in = new FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            byte[] bytes = out.toByteArray();
            // String.class is decoded as UTF-8. Any other type gets the raw byte array cast to T.
            return type == String.class ? (T) new String(bytes, "UTF-8") : (T) bytes;
        } catch (IOException e) {
            return null;
        }
    }

    public static <T> T readFile(File file, Class<T> type) {
        // The file must not be null, because its path is taken before any check.
        return readFile(file.getAbsolutePath(), type);
    }

    public static File saveToAlbum(File file, Context context, String extension, boolean notify) {
        return saveFile(file, context, extension, notify);
    }

    /** Saves into the gallery (Pictures/Movies of the device); the saved file or null. */
    public static File saveToAlbum(String path, Context context, String extension, boolean notify) {
        return saveFile(new File(path), context, extension, notify);
    }

    public static File saveFile(File file, Context context, String extension, boolean notify) {
        // An IOException from opening the file or from saveStream gives null.
        try (InputStream in = new FileInputStream(file)) {
            return saveStream(in, context, extension, notify);
        } catch (IOException e) {
            return null;
        }
    }

    public static File saveBitmap(Bitmap bitmap, Context context, String extension, boolean notify) {
        File dir = albumDir(extension);
        // The new file is named from the current time in milliseconds plus the given extension.
        File out = new File(dir, System.currentTimeMillis() + "." + extension);
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is used only for "png" (in any case). Every other extension, webp included, is
            // JPEG-encoded at quality 100 under the given extension.
            bitmap.compress("png".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os);
        } catch (IOException e) {
            return null;
        }
        // With notify, the media scanner is told about the file.
        if (notify) scan(context, out);
        return out;
    }

    private static File saveStream(InputStream in, Context context, String extension, boolean notify) throws IOException {
        // The stream is copied byte for byte, with no re-encoding, into the album folder chosen by
        // the extension.
        File out = new File(albumDir(extension), System.currentTimeMillis() + "." + extension);
        try (OutputStream os = new FileOutputStream(out)) {
            copy(in, os);
        }
        if (notify) scan(context, out);
        return out;
    }

    private static File albumDir(String extension) {
        // The "a." prefix turns the bare extension into a name that hasExtension can read. Video
        // extensions go to Movies and everything else goes to Pictures.
        boolean video = hasExtension("a." + extension, VIDEO);
        File dir = Environment.getExternalStoragePublicDirectory(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        ensureDir(dir);
        return dir;
    }

    private static void scan(Context context, File file) {
        // The media scanner broadcast lets gallery apps list the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    private static Uri uriOf(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    private static String mimeOf(String name) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(name, ""));
        return mime == null ? "*/*" : mime;
    }

    /** Offers the file to other apps. */
    public static void shareFile(File file, Context context, String extension, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The "a." prefix again lets a bare extension be read as a file name.
        intent.setType(mimeOf("a." + extension));
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, file));
        // Grants the receiving app read access to the content Uri built by uriOf.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so callers holding such a context pass true.
        if (newTask) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Opens the file in whatever app the system has for its type. */
    public static void openWithSystem(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(context, file), mimeOf(path));
        // Always starts in a new task, so any kind of Context can be passed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
