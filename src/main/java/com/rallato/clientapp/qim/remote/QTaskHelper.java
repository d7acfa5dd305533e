/*
 * Base for tasks handed to ClientBootstrap through the TaskWrapper binder interface. The
 * constructor copies ApiTaskInfo settings into an extras Bundle, which the other side reads
 * through getExtras. start registers the task in a static name-keyed map and dispatches it.
 * Subclasses store a pending success or error while handling the reply. updateStatus unregisters
 * the task, runs the stored outcome or reports a TaskExecException if none was stored, then calls
 * onFinish. A cancelled task ignores updateStatus until it is registered or dispatched again.
 */
package com.rallato.clientapp.qim.remote;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.helper.BundleDumper;
import com.rallato.clientapp.qim.remote.TaskObservables.TaskObservable;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class QTaskHelper<R> extends TaskWrapper.Stub {

    private final String name;
    /**
     * Holds all routing settings. getTaskId reads task_id from it and returns -1 when it is
     * absent.
     */
    private Bundle extras = new Bundle();
    /**
     * Static registry shared by all tasks, keyed by name in insertion order. A task with the same
     * name replaces the earlier entry, and iteration must hold the map's lock, as resetAll does.
     */
    private static Map<String, QTaskHelper> tasks = Collections.synchronizedMap(new LinkedHashMap<String, QTaskHelper>());
    private boolean cancelled = false;
    /**
     * Runnable stored by setResult or setError and run by updateStatus. A later call overwrites an
     * earlier one.
     */
    private Runnable pendingResult;
    private Callback<R> callback;

    QTaskHelper(@NonNull String name) {
        this.name = name;

        // The annotation is looked up on the runtime class, and @Inherited lets a subclass pick it
        // up from a superclass. Without the annotation, no cmd is stored and getCmd returns -1.
        ApiTaskInfo apiTaskInfo = getClass().getAnnotation(ApiTaskInfo.class);
        if (apiTaskInfo != null) {
            setHostAndPath(apiTaskInfo.host(), apiTaskInfo.path());
            setShortChannelSupport(apiTaskInfo.shortChannelSupport());
            setLongChannelSupport(apiTaskInfo.longChannelSupport());
            setCmdId(apiTaskInfo.cmdID());
            setCmd(apiTaskInfo.cmd());
        }
    }

    private QTaskHelper setHostAndPath(String host, String path) {
        // An empty host is stored as null, while the path is stored unchanged.
        extras.putString("host", "".equals(host) ? null : host);
        extras.putString("cgi_path", path);

        return this;
    }

    private QTaskHelper setShortChannelSupport(boolean b) {
        extras.putBoolean("short_support", b);

        return this;
    }

    private QTaskHelper setLongChannelSupport(boolean b) {
        extras.putBoolean("long_support", b);

        return this;
    }

    private QTaskHelper setCmdId(int id) {
        extras.putInt("cmd_id", id);

        return this;
    }

    QTaskHelper setCmd(int cmd) {
        extras.putInt("cmd", cmd);
        return this;
    }

    /**
     * Copies the tasks under the map lock, then cancels and re-dispatches each one outside the
     * lock. dispatch clears cancelled, so a later updateStatus delivers again.
     */
    static void resetAll() {
        QTaskHelper[] snapshot;
        synchronized (tasks) {
            snapshot = tasks.values().toArray(new QTaskHelper[0]);
        }
        for (QTaskHelper task : snapshot) {
            task.cancel();

            // 允许callbacks重新出发
            task.dispatch();
        }
    }

    /**
     * Clears cancelled so a restarted task can deliver results again.
     */
    private void register() {
        cancelled = false;
        tasks.put(name, this);
        Log.i("QIM.MarsTaskWrapper", "task start ,name=%s", this.getClass().getCanonicalName());
    }

    private void dispatch() {
        cancelled = false;
        ClientBootstrap.dispatch(this);
    }

    @Override
    public Bundle getExtras() {
        return this.extras;
    }

    @Override
    public String getDescription() {
        return name;
    }

    public void cancel() {
        cancelled = true;
        ClientBootstrap.cancel(this);
    }

    public Observable<R> toObservable() {
        return new TaskObservable<>(this, false);
    }

    public Observable<R> toReplayObservable() {
        return new TaskObservable<>(this, true);
    }

    int getCmd() {
        return extras.getInt("cmd", -1);
    }

    int getTaskId() {
        return extras.getInt("task_id", -1);
    }

    @Override
    public @NonNull
    String toString() {
        return "AbsMarsTask: " + BundleDumper.bundleToString(extras);
    }

    public static boolean isRegistered(@NonNull String name) {
        return tasks.containsKey(name);
    }

    /**
     * Only stores the success. The callback runs when updateStatus is called, and only if a
     * callback is set by then.
     */
    final void setResult(final @NonNull R result) {
        pendingResult = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
    }

    final void setError(final @NonNull Throwable error) {
        pendingResult = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
        Log.d("QIM.MarsTaskWrapper", "task fail task id=%s, error=%s, %s", getTaskId(), error, getClass().getCanonicalName());
    }

    /**
     * Returns true only when a task with this name was in the registry and has been cancelled.
     */
    public static boolean cancelByName(@NonNull String name) {
        QTaskHelper task = tasks.get(name);
        if (task != null) {
            task.cancel();
            return true;
        }

        return false;
    }

    public void start(boolean isUrgent, Callback<R> callback) {
        register();
        this.callback = callback;

        if (isUrgent) {
            ClientBootstrap.dispatchUrgent(QTaskHelper.this);
        } else {
            ClientBootstrap.dispatch(QTaskHelper.this);
        }
    }

    @Override
    public void updateStatus(int errType, int errCode) {
        if (cancelled) {
            return;
        }
        synchronized (tasks) {
            // Removes the entry only if it still points to this task, so a newer task with the
            // same name keeps its registration.
            if (tasks.get(name) == this) {
                tasks.remove(name);
            }
        }

        Log.i("QIM.MarsTaskWrapper", "task end task id=%s,errType=%s,errCode=%s", getTaskId(), errType, errCode);
        // For example, if submit called setError, the stored runnable reports that error. If
        // submit never stored an outcome, onError receives TaskExecException(errType, errCode).
        if (pendingResult != null) {
            pendingResult.run();
        } else {
            if (callback != null) {
                callback.onError(new TaskExecException(errType, errCode));
            }
        }

        // onFinish follows onSuccess or onError on each update that is not skipped by the
        // cancelled check.
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setCallback(Callback<R> callback) {
        this.callback = callback;
    }

    public interface Callback<T> {
        void onSuccess(@NonNull T data);

        void onError(@NonNull Throwable e);

        void onFinish();
    }
}
