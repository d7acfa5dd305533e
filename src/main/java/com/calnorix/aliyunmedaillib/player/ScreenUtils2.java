/*
 * Collects static helpers for the player: screen metrics and dp conversion, network type
 * detection, text formatting for sizes, durations and highlighted spans, action bar and fullscreen
 * toggling on the hosting activity, and persisted playback preferences. Most preferences live in
 * the NICE_VIDEO_PLAY_SETTING file, covering play mode, quality, player size and the per-video
 * Wi-Fi and mobile auto-play flags. The auto-play level is the exception and is read from
 * NICE_VIDEO_AUTO_PLAYER_SETTING. shouldAutoPlay combines the current network type with these
 * stored values to decide whether a video starts on its own.
 */
package com.calnorix.aliyunmedaillib.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.rallato.library.LibraryApplication;

import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

/**
 * 屏幕尺寸、网络及播放设置相关的工具类
 */

public class ScreenUtils2 {

    /**
     * 获取屏幕的宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕的高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {

        return context.getResources().getDisplayMetrics().heightPixels;
    }




    /**
     * 按小数点后1位向上取整
     *
     * @param totalSpace 数值
     * @return 取整后的整数字符串
     */
    public static String formatOneDecimal(double totalSpace) {
        //小数点后第1位大于0则进位
        int i = (int) (10 * totalSpace);
        // j is the first decimal digit after truncation. For 3.14, i = 31 and j = 1, so the value
        // rounds up to 4; for 3.05, i = 30 and j = 0, so it stays 3. Digits past the first decimal
        // are ignored.
        int j = i % 10;
        double finalValue;
        if (j > 0) {
            finalValue = (i - j + 10) * 1F / 10;
        } else {
            finalValue = i * 1F / 10;
        }
        return String.format("%d", (int) finalValue);
    }
    /**
     * dp转px
     *
     * @param context 上下文{@link Context}
     * @param dp      dp值
     * @return px值
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Multiplies dp by the display density and truncates toward zero, so 16dp at density 2.75
        // gives 44px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Colors only the first occurrence of pre within content. color is a color resource id
     * resolved through the LibraryApplication.app resources. A null or empty content returns an
     * empty builder, and a null, empty or absent pre leaves the text unstyled.
     */
    public static SpannableStringBuilder buildHighlightedText(String content, String pre, int color) {
        if (content != null && content.length() > 0) {
            NiceLog.logDebug("getStringSpannable:" + content);
            SpannableStringBuilder sb = new SpannableStringBuilder(content);
            if (pre != null && pre.length() > 0) {
                int index = content.indexOf(pre);
                if (index >= 0) {
                    sb.setSpan(new ForegroundColorSpan(LibraryApplication.app.getResources().getColor(color)),
                            index, index + pre.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            return sb;
        }
        return new SpannableStringBuilder("");
    }

    /**
     * 获取网络类型
     *
     * @param context    上下文
     * @return 网络类型：0-无网络 1-wifi 2-移动网络
     */
    public static int getNetworkType(Context context) {
        //联网的两种方式
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection and returns 0. A connected type other than
        // Wi-Fi or mobile, such as Ethernet, also returns 0.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        int netType = 0;
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = 2;
        }
        return netType;
    }

    /**
     * Divides by 1024 * 1024, so 1,572,864 bytes give 1.5.
     */
    public static double bytesToMb(long bytes) {
        double factor=1024 * 1024;
        return bytes / factor;
    }

    public static String formatSizeMb(long fileSize) {
        double totalSpace = bytesToMb(fileSize);
        //保留两位小数
        DecimalFormat decimalFormat=new DecimalFormat("#.00");
        // The #.00 pattern keeps two decimals but drops a leading zero, so 1,572,864 bytes give
        // "1.50M" and 524,288 bytes give ".50M". The decimal separator follows the default locale.
        String result = decimalFormat.format(totalSpace);
        return result + "M";

    }

    public static String formatDuration(long duration){
        // Zero, negative values, and values of a full day (86,400,000 ms) or more all show
        // "00:00".
        if (duration<=0|duration>=24*60*60*1000){
            return "00:00";
        }
        // Milliseconds are truncated to whole seconds and then split. For example, 3,725,000 ms is
        // 3725 s, which gives 1 h, 2 min and 5 s, shown as "1:02:05"; 65,000 ms has no hours and
        // gives "01:05".
        long durationSeconds = duration / 1000;
        long secondsShown = durationSeconds % 60;
        long minutesShown = durationSeconds / 60 % 60;
        long hoursShown = durationSeconds / 3600;
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        if (hoursShown > 0) {
            return formatter.format("%d:%02d:%02d", hoursShown, minutesShown, secondsShown).toString();
        } else {
            return formatter.format("%02d:%02d", minutesShown, secondsShown).toString();
        }
    }

    @SuppressLint("RestrictedApi")
    public static void hideActionBar(Context context) {
        // The support action bar is hidden without animation only when the context unwraps to an
        // AppCompatActivity. The fullscreen flag is then set on the window of whatever Activity
        // getActivity finds, so the context must unwrap to an Activity.
        AppCompatActivity activity = getAppCompatActivity(context);
        if (activity != null) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setShowHideAnimationEnabled(false);
                supportActionBar.hide();
            }
        }
        ScreenUtils2.getActivity(context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Whether the context's activity window is in full screen (hideActionBar sets the flag, showActionBar clears it). */
    public static boolean isFullScreen(Context context) {
        Activity activity = getActivity(context);
        return activity != null && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * 从Context中获取Activity
     *
     * @param context 上下文
     * @return Activity
     */
    public static Activity getActivity(Context context) {
        // Walks base contexts through any chain of ContextWrapper layers until an Activity is
        // found. It returns null for a null context or for a chain that ends in a non-Activity
        // context.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @SuppressLint("RestrictedApi")
    public static void showActionBar(Context context) {
        AppCompatActivity activity = getAppCompatActivity(context);
        if (activity != null) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setShowHideAnimationEnabled(false);
                supportActionBar.show();
            }
        }

        // Mirrors hideActionBar by showing the action bar and clearing the fullscreen flag that
        // hideActionBar set. The context must likewise unwrap to an Activity.
        ScreenUtils2.getActivity(context).getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * get App compat activity
     *
     * @param context 上下文
     * @return AppCompatActivity
     */
    private static AppCompatActivity getAppCompatActivity(Context context) {
        // Unlike getActivity, this unwraps only support-library ContextThemeWrapper layers. An
        // AppCompatActivity behind another wrapper type therefore yields null, and the action bar
        // step is skipped.
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * =======================================================================================
     * "NICE_VIDEO_PLAY_SETTING"
     * "key"--键值对
     * {
     * "playmodel": 1,//播放模式
     * "playQuality": "SD",
     * }
     * "key_wifi Boolean Value Boolean
     * "key_mobile Boolean Value Boolean
     * "autoSetting" autoSetting:3-不自动播放
     * =======================================================================================
     */

    public static boolean isDefaultPlayMode(Context context) {
        // Play mode 1 is also the value returned when nothing is stored, so with no saved setting
        // the player counts as being in default mode.
        int playMode = getPlayMode(context);
        return playMode == 1;
    }

    public static int getPlayMode(Context context) {
        int playMode = context.getSharedPreferences("NICE_VIDEO_PLAY_SETTING", Context.MODE_PRIVATE)
                .getInt("playmodel", 1);
        return playMode;
    }

    /**
     * 判断是否自动播放
     *
     * @param context 上下文
     * @param rowId   视频标识
     * @return 是否自动播放
     */
    public static boolean shouldAutoPlay(Context context, String rowId) {
        //判断网络
        int networkType = getNetworkType(context);
        // All settings are read up front. setAutoPlayAllowed stores the per-video flags under
        // rowId + "_wifi" and rowId + "_mobile".
        int autoSetting = getAutoSetting(context);
        boolean isDefaultPlayMode = isDefaultPlayMode(context);
        boolean rowIdWifi = getBooleanSetting(context, rowId + "_wifi");
        boolean rowIdMoblie = getBooleanSetting(context, rowId + "_mobile");
        // On Wi-Fi in play mode 1, any auto setting other than 3 plays. With setting 3, the video
        // still plays if either per-video flag is set, for example after setAutoPlayAllowed was
        // called for mobile. A play mode other than 1 never auto-plays.
        if (networkType == 1) {
            //允许wifi下自动播放
            if (autoSetting != 3 && isDefaultPlayMode) {
                return true;
            } else {
                if (isDefaultPlayMode) {
                    //如果该视频的自动播放开关，wifi或者移动为真，就自动播放
                    return rowIdMoblie || rowIdWifi;
                } else {
                    return false;
                }
            }
        } else if (networkType == 2) {
            //移动网络下自动播放开启才允许
            if (isDefaultPlayMode) {
                // On mobile data, only the mobile flag or an auto setting of exactly 1 allows
                // playback. So setting 2 plays on Wi-Fi but not here.
                return rowIdMoblie || autoSetting == 1;
            } else {
                return false;
            }
        } else {
            // No network, or any type that getNetworkType maps to 0, never auto-plays.
            return false;
        }
    }

    public static int getAutoSetting(Context context) {
        // This value is stored in a separate preferences file, so clearSettings leaves it
        // untouched. 3 is the default.
        int autoSetting = context.getSharedPreferences("NICE_VIDEO_AUTO_PLAYER_SETTING", Context.MODE_PRIVATE)
                .getInt("autoSetting", 3);//autoSetting:3-不自动播放
        return autoSetting;
    }

    public static boolean getBooleanSetting(Context context, String key) {
        boolean setting = context.getSharedPreferences("NICE_VIDEO_PLAY_SETTING", Context.MODE_PRIVATE)
                .getBoolean(key, false);
        return setting;
    }

    public static void clearSettings(Context context) {
        // Clears every key in NICE_VIDEO_PLAY_SETTING, including play mode, quality, size and all
        // per-video auto-play flags. apply writes to disk asynchronously.
        context.getSharedPreferences("NICE_VIDEO_PLAY_SETTING", Context.MODE_PRIVATE)
                .edit().clear().apply();
    }

    public static String getPlayQuality(Context context) {
        // Defaults to "SD", which is one of the keys of qualityLabels.
        String playMode = context.getSharedPreferences("NICE_VIDEO_PLAY_SETTING", Context.MODE_PRIVATE)
                .getString("playQuality", "SD");
        return playMode;
    }

    public static int getPlaySize(Context context) {
        // Defaults to 2 when no size has been saved.
        int playSize = context.getSharedPreferences("NICE_VIDEO_PLAY_SETTING", Context.MODE_PRIVATE)
                .getInt("playSize", 2);
        return playSize;
    }

    public static void setPlaySize(Context context, int playSize) {
        context.getSharedPreferences("NICE_VIDEO_PLAY_SETTING", Context.MODE_PRIVATE)
                .edit().putInt("playSize", playSize).apply();
    }

    public static void setPlayMode(Context context, int playMode) {
        context.getSharedPreferences("NICE_VIDEO_PLAY_SETTING", Context.MODE_PRIVATE)
                .edit().putInt("playmodel", playMode).apply();
    }

    public static void setPlayQuality(Context context, String playQuality) {
        context.getSharedPreferences("NICE_VIDEO_PLAY_SETTING", Context.MODE_PRIVATE)
                .edit().putString("playQuality", playQuality).apply();
    }

    public static void setAutoPlayAllowed(Context context, String rowId, int networkType) {
        // Only network types 1 and 2 produce a key; any other value leaves key empty, and nothing
        // is written. The flag is only ever set to true here, and clearSettings is the only method
        // in this class that resets it.
        String key = "";
        if (networkType == 1) {
            key = rowId + "_wifi";
        } else if (networkType == 2) {
            key = rowId + "_mobile";
        }
        if (!"".equals(key)) {
            context.getSharedPreferences("NICE_VIDEO_PLAY_SETTING", Context.MODE_PRIVATE)
                    .edit().putBoolean(key, true).apply();
        }
    }

    /**
     * 视频清晰度
     */
    public static HashMap<String, String> qualityLabels = new HashMap<>();

    static {
        // 视频清晰度。取值范围：
        //       FD：流畅
        //
        //       LD：标清
        //
        //       SD：高清
        //
        //       HD：超清
        //
        //       OD：原画
        //
        //       2K：2K
        //
        //       4K：4K
        qualityLabels.put("4K", "4K");// 4K
        // Keys are the quality codes, such as the "SD" default from getPlayQuality, and the values
        // are the labels shown to the user.
        qualityLabels.put("2K", "2K");// 2K
        qualityLabels.put("HD", "超清");// 超清
        qualityLabels.put("SD", "高清");// 高清
        qualityLabels.put("LD", "标清");// 标清
        qualityLabels.put("FD", "流畅");// 流畅
        qualityLabels.put("OD", "原画");// 原画


    }
}
