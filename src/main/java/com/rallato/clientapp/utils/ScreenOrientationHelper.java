/*
 * Makes an activity follow the device's physical rotation. One shared instance holds an
 * OrientationEventListener that turns sensor angles into one of four screen orientations and
 * requests the result on the attached activity. start attaches an activity and enables the
 * listener, creating it on first use, and stop disables it and detaches the activity. While locked
 * is set, sensor updates are ignored.
 */
package com.rallato.clientapp.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class ScreenOrientationHelper {
    private OrientationEventListener orientationListener;
    /**
     * Created eagerly and shared by every caller, so only one activity can be attached at a time;
     * a later start replaces the earlier activity.
     */
    private static ScreenOrientationHelper instance = new ScreenOrientationHelper();
    private Activity activity;
    /**
     * Last orientation requested; it starts as portrait and is not reset by stop, so it carries
     * over between start calls.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean locked = false;

    public static ScreenOrientationHelper getInstance() {
        return instance;
    }

    private void initOrientationListener() {
        // The listener is built on the application context, and the activity is read only when an
        // event arrives, so one listener serves every later start.
        orientationListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!locked && activity != null) {
                    if (rotation == ORIENTATION_UNKNOWN) {
                        return;
                    }

                    int toOrientation = mapOrientation(rotation);

                    // Requesting only on a change avoids repeated setRequestedOrientation calls
                    // while the device wobbles within one angle band.
                    if (toOrientation == orientation) {
                        return;
                    } else {
                        orientation = toOrientation;
                    }

                    activity.setRequestedOrientation(orientation);
                }
            }
        };
    }

    public void start(Activity activity) {
        // The activity is held until stop(), which disables the listener and drops the reference.
        this.activity = activity;
        if (null == orientationListener) {
            initOrientationListener();
        }
        orientationListener.enable();
    }

    public void stop() {
        if (null != orientationListener) {
            orientationListener.disable();
        }
        activity = null;
    }

    public void setLocked(boolean locked, int newOrientation) {
        // Only the lock flag is stored; while it is true, onOrientationChanged returns without
        // requesting anything.
        this.locked = locked;
    }

    /**
     * Bands: 0 to 30 and above 330 give portrait, 61 to 120 reverse landscape, 151 to 210 reverse
     * portrait and 241 to 300 landscape. Angles in the gaps between bands keep the default
     * portrait. Example: 90 gives reverse landscape, while 45 gives portrait, which is requested
     * if the last orientation was something else.
     */
    private int mapOrientation(int rotation) {
        int toOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        if (rotation >= 0 && rotation <= 30 || rotation > 330) {
            IAliyunVodPlayer.VideoRotate.ROTATE_0.getRotate();
        } else if (rotation > 60 && rotation <= 120) {
            toOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            IAliyunVodPlayer.VideoRotate.ROTATE_180.getRotate();
        } else if (rotation > 150 && rotation <= 210) {
            toOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            IAliyunVodPlayer.VideoRotate.ROTATE_0.getRotate();
        } else if (rotation > 240 && rotation <= 300) {
            toOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return toOrientation;
    }
}
