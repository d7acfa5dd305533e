/*
 * Rewrites xdpi in the display metrics so that the platform's pt unit scales with the screen's
 * short side, making designWidth pt span that side. register applies it to the Application's
 * resources and adds lifecycle callbacks that reapply it to the Application and the Activity on
 * every create, start and resume. The value is cached in a static field shared by all instances.
 */
package com.rallato.clientapp.vendor.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenAdapter {

    /**设计图的宽度*/
    private float designWidth = 750f;

    private Application application;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Cached xdpi; 0 means not yet computed. After the first success it is reused for the life of
     * the process, whatever designWidth later calls pass.
     */
    private static float dpi;

    public ScreenAdapter(Application application, float designWidth){
        this.application = application;
        this.designWidth = designWidth;
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                applyDensity(ScreenAdapter.this.application, ScreenAdapter.this.designWidth);
                applyDensity(activity, ScreenAdapter.this.designWidth);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                applyDensity(ScreenAdapter.this.application, ScreenAdapter.this.designWidth);
                applyDensity(activity, ScreenAdapter.this.designWidth);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                applyDensity(ScreenAdapter.this.application, ScreenAdapter.this.designWidth);
                applyDensity(activity, ScreenAdapter.this.designWidth);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
    }

    /**
     * 按设计图宽度修改 xdpi，使 pt 单位按设计图比例换算
     * @param context 上下文
     * @param designWidth 设计图的宽度
     */
    public static void applyDensity(Context context, float designWidth){
        // Writes to the live metrics and, for the resource subclasses matched in getTmpMetrics, to
        // their private temporary metrics too.
        if (context == null) return;

        context.getResources().getDisplayMetrics().xdpi = computeDpi(context, designWidth);

        DisplayMetrics displayMetrics = getTmpMetrics(context.getResources());
        if (displayMetrics != null) {
            displayMetrics.xdpi = computeDpi(context, designWidth);
        }
    }

    /**
     * 计算并缓存 xdpi，使屏幕短边等于 designWidth 个 pt
     */
    public static float computeDpi(Context context, float designWidth) {
        if (dpi != 0) return dpi;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returning 0 here leaves the cache empty, so a later call tries again.
        if (windowManager == null) return 0;

        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);

        // pt converts at xdpi / 72 pixels, so one pt becomes min(x, y) / designWidth pixels: a
        // 1080-pixel short side with designWidth 750 gives 103.68, and 750 pt gives 1080 px.
        dpi = Math.min(point.x, point.y) / designWidth * 72f;
        return dpi;
    }

    public static float ptToPx(Context context, float ptValue){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, ptValue,
                context.getResources().getDisplayMetrics());
    }


    /**
     * Reads the private field by reflection only for the two named subclasses; any failure gives
     * null, which applyDensity skips.
     */
    private static DisplayMetrics getTmpMetrics(Resources resources) {
        if ("MiuiResources".equals(resources.getClass().getSimpleName()) || "XResources".equals(resources.getClass().getSimpleName())) {
            try {
                Field field = Resources.class.getDeclaredField("mTmpMetrics");
                field.setAccessible(true);
                return (DisplayMetrics) field.get(resources);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Applies at once because the callbacks only cover lifecycle events after registration.
     */
    public void register(){
        applyDensity(application, designWidth);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
