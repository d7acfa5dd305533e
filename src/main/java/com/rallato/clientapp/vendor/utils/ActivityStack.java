/*
 * Keeps a process-wide list of live activities in the order they were created, and finishes chosen
 * groups of them. register hooks the application's lifecycle callbacks so each created activity is
 * appended and each destroyed one removed. Each finishing method first collects its targets into a
 * separate list and then passes it to finishAndRemove, which calls finish and drops each target
 * from the shared list at once. Because the list is copy-on-write, loops over it read a snapshot
 * and do not fail when lifecycle callbacks change it meanwhile.
 */
package com.rallato.clientapp.vendor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 页面管理实现类
 */
public class ActivityStack {

    /**
     * Index order is creation order, so the last element is the newest activity still listed;
     * finishActivitiesAboveSearch depends on that.
     */
    private static CopyOnWriteArrayList<Activity> activities = new CopyOnWriteArrayList<>();


    /**
     * 注册页面生命周期监听，记录创建和销毁的页面
     *
     * @param context 应用实例
     */
    public static void register(@NonNull Application context) {
        // Must be called with the application before the other methods can see any activity;
        // calling it twice registers two callbacks and adds each activity twice.
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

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
                // Also runs for activities that finishAndRemove has already dropped; removing an
                // absent element leaves the list unchanged.
                ActivityStack.removeActivity(activity);
            }
        });
    }

    /**
     * 结束其他页面除了自己
     *
     * @param currentActivity 当前页面
     */
    public static void finishOtherActivities(Activity currentActivity) {
        CopyOnWriteArrayList<Activity> destroyActivities = new CopyOnWriteArrayList<>();
        for (Activity activity : activities) {
            // Compares classes, not instances, so every instance of the current activity's class
            // is kept; for example, two open instances of the same page both survive.
            if (activity != null && !activity.getClass().equals(currentActivity.getClass())) {
                destroyActivities.add(activity);
            }
        }
        finishAndRemove(destroyActivities);
    }

    /**
     * 移除activity
     *
     * @param activity activity
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 获取登录页面个数
     *
     * @return 登录页面个数
     */
    public static int getLoginActivityCount() {
        int loginActivityCount = 0;
        int len = activities.size();
        for (int i = 0; i < len; i++) {
            Activity activity = activities.get(i);
            // Matches the exact runtime class name, so subclasses are not counted.
            if (activity != null && activity.getClass().getName().equals("com.rallato.newlogin.LoginActivityKt")) {
                loginActivityCount++;
            }
        }
        return loginActivityCount;
    }

    /**
     * 添加activity
     *
     * @param activity activity
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 页面是否只有1个LoginActivityKt
     *
     * @return true：是，false：否
     */
    public static boolean isSingleLoginActivity() {
        int loginActivityCount = 0;
        int len = activities.size();
        for (int i = 0; i < len; i++) {
            Activity activity = activities.get(i);
            if (activity != null && activity.getClass().getName().equals("com.rallato.newlogin.LoginActivityKt")) {
                loginActivityCount++;
            }
        }
        // Exactly one instance counts; zero or two both return false.
        return loginActivityCount == 1;
    }

    /**
     * 是否还有不属于该类型、未结束的页面
     *
     * @param type 页面类型
     * @return true：有
     */
    public static boolean hasActivityBesides(Class<?> type) {
        for (Activity activity : activities) {
            // isInstance also matches subclasses of type, and activities already finishing are
            // ignored, so a list holding only type plus finishing pages returns false.
            if (!type.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 退出应用，相当于杀死整个进程
     */
    public static void exitApp() {
        CopyOnWriteArrayList<Activity> destroyActivities = new CopyOnWriteArrayList<>();
        for (Activity activity : activities) {
            if (activity != null) {
                destroyActivities.add(activity);
            }
        }
        finishAndRemove(destroyActivities);

        android.os.Process.killProcess(android.os.Process.myPid());//获取PID
        System.exit(0);//常规java、c#的标准退出法，返回值为0代表正常退出
    }

    /**
     * 结束搜索页面之上的所有页面，没有搜索页面时结束全部页面
     */
    public static void finishActivitiesAboveSearch() {
        int searchActivityIndex = -1;
        int len = activities.size();
        for (int i = 0; i < len; i++) {
            Activity activity = activities.get(i);
            if (activity != null && activity.getClass().getName().equals("com.rallato.clientapp.container.search.CommonSearchActivity")) {
                searchActivityIndex = i;
                break;
            }
        }
        // The search page is already on top, so there is nothing to finish.
        if (searchActivityIndex != -1 && searchActivityIndex == (len - 1)) {
            return;
        }
        CopyOnWriteArrayList<Activity> destroyActivities = new CopyOnWriteArrayList<>();
        // Walks from the top down to just above the search page; with searchActivityIndex at -1
        // the loop reaches index 0 and finishes everything. Example: [Main, Search, A, B] gives
        // index 1, so B and then A are finished.
        for (int i = len - 1; i > searchActivityIndex; i --) {
            destroyActivities.add(activities.get(i));
        }
        finishAndRemove(destroyActivities);
    }

    /**
     * 页面是否打开
     *
     * @param canonicalName 类的规范名称
     * @return true：打开
     */
    public static boolean isActivityOpen(@NonNull String canonicalName) {
        boolean hit = false;
        for (Activity activity : activities) {
            // Canonical names write nested classes with a dot, so callers must pass that form
            // rather than getName's.
            if (activity.getClass().getCanonicalName().equals(canonicalName)) {
                hit = true;
                break;
            }
        }
        return hit;
    }

    /**
     * 结束并移除list的activities
     *
     * @param destroyActivities 页面集合
     */
    private static void finishAndRemove(CopyOnWriteArrayList<Activity> destroyActivities) {
        for (Activity destroyActivity : destroyActivities) {
            // Removing here keeps the list accurate at once, before the system delivers
            // onActivityDestroyed.
            destroyActivity.finish();
            activities.remove(destroyActivity);
        }
        destroyActivities.clear();
    }

    /**
     * 结束除指定类名以外的所有页面
     *
     * @param name 保留的页面类名
     */
    public static void finishActivitiesByName(String name) {
        CopyOnWriteArrayList<Activity> destroyActivities = new CopyOnWriteArrayList<>();
        for (Activity activity : activities) {
            // Keeps every instance whose runtime class name equals name and finishes all others; a
            // name that matches nothing finishes every activity.
            if (!activity.getClass().getName().equals(name)) {
                destroyActivities.add(activity);
            }
        }
        finishAndRemove(destroyActivities);
    }
}
