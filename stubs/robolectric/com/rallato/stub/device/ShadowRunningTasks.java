/*
 * Stand-in for the device's list of running tasks (ActivityManager.getRunningTasks), which Robolectric leaves
 * empty: as a device answers the app with its own task, it names the app's latest resumed activity on top. A
 * list that a test sets is answered as set.
 */
package com.rallato.stub.device;

import android.app.Activity;
import android.app.ActivityManager;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

@Implements(ActivityManager.class)
public class ShadowRunningTasks extends ShadowActivityManager {

    @Implementation
    @Override
    protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        List<ActivityManager.RunningTaskInfo> set = super.getRunningTasks(maxNum);
        if (!set.isEmpty()) {
            return set;
        }
        Activity top = null;
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            top = a; // in the order they were made: the last is the latest
        }
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = top.getComponentName();
            tasks.add(task);
        }
        return tasks;
    }
}
