package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent Mars xlog (not served): writes log lines as plain text into
 * {@code <logDir>/<prefix>_<yyyyMMdd>.xlog} (no compression or encryption), optionally echoing them to logcat.
 */
public class Xlog implements Log.LogImp {

    public static final int LEVEL_VERBOSE = Log.LEVEL_VERBOSE;
    public static final int LEVEL_INFO = Log.LEVEL_INFO;
    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static int level = LEVEL_INFO;
    private static String logDir;
    private static String namePrefix;
    private static boolean console = true;

    /**
     * Only level, logDir and namePrefix are kept; isLoadLib, mode, cacheDir and pubKey are
     * ignored, whereas the xlog library loads its native library, picks sync or async writing from
     * mode and caches through cacheDir.
     */
    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                                         String namePrefix, String pubKey) {
        Xlog.level = level;
        Xlog.logDir = logDir;
        Xlog.namePrefix = namePrefix;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        console = isOpen;
    }

    @Override
    public void log(int lvl, String tag, String msg) {
        if (lvl < level) {
            return;
        }
        if (console) {
            android.util.Log.println(android.util.Log.VERBOSE + lvl, tag, String.valueOf(msg));
        }
        write(lvl, tag, msg);
    }

    private static synchronized void write(int lvl, String tag, String msg) {
        if (logDir == null || logDir.isEmpty()) {
            return;
        }
        File dir = new File(logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        File file = new File(dir, namePrefix + "_" + day + ".xlog");
        try (Writer w = new FileWriter(file, true)) {
            w.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + "VDIWE".charAt(Math.max(0, Math.min(4, lvl)))
                    + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // logging must never break the caller
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        // lines are written at once
    }
}
