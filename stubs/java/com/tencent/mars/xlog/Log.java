package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog (not served): the log facade the app calls. Messages are formatted with
 * String.format when arguments are given and handed to the installed LogImp (Xlog), or to android.util.Log.
 */
public class Log {

    /** Where formatted log lines go. */
    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderFlush(boolean isSync);
    }

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderFlush(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush(isSync);
        }
    }

    public static void v(String tag, String format, Object... args) {
        print(LEVEL_VERBOSE, tag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        print(LEVEL_DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        print(LEVEL_INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        print(LEVEL_WARNING, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        print(LEVEL_ERROR, tag, format, args);
    }

    private static void print(int level, String tag, String format, Object... args) {
        String msg = format;
        if (format != null && args != null && args.length > 0) {
            try {
                msg = String.format(format, args);
            } catch (RuntimeException e) {
                // When String.format rejects the pattern or its arguments, the message becomes the
                // raw format followed by each argument after a space, so a mismatched call still
                // logs instead of throwing.
                StringBuilder b = new StringBuilder(format);
                for (Object a : args) {
                    b.append(' ').append(a);
                }
                msg = b.toString();
            }
        }
        LogImp imp = logImp;
        if (imp != null) {
            imp.log(level, tag, msg);
        } else {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, String.valueOf(msg));
        }
    }
}
