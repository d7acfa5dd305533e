/*
 * Bridges the MarsService binder to the Mars STN long link. startTask builds an StnLogic.Task from
 * the caller's extras, stores the caller's TaskWrapper under the new task id and hands the task to
 * StnLogic. STN then calls back into this same object: req2Buf takes the request bytes from the
 * stored wrapper, buf2Resp gives it the response, and onTaskEnd removes it and reports the end
 * status. Pushes go through the registered filters until one claims them, and link status changes
 * go to every listener. Binder calls and STN callbacks may reach the shared map and lists from
 * different threads, so they are concurrent collections.
 */
package com.rallato.clientapp.qim.remote.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.helper.ImConfig;
import com.rallato.clientapp.qim.remote.MarsPushMessageFilter;
import com.rallato.clientapp.qim.remote.MarsService;
import com.rallato.clientapp.qim.remote.ServiceStatusCall;
import com.rallato.clientapp.qim.remote.TaskWrapper;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MarsService over the long link (StnLogic): each task's extras give its cmd id (1 is the auth, sent
 * without a session; every other task first makes sure of one), and the task id is put back into them.
 */
public class MarsServiceImpl extends MarsService.Stub implements StnLogic.ICallBack {

    /**
     * Tasks with this cmd id get needAuthed false, so the auth request can go out before a session
     * exists.
     */
    private static final int AUTH_CMD_ID = 1;

    /**
     * Maps task id to the caller's wrapper. An entry lives from startTask until onTaskEnd or
     * cancelTask removes it, and a callback for an id that is missing is treated as a task that is
     * gone.
     */
    private final Map<Integer, TaskWrapper> tasks = new ConcurrentHashMap<>();
    private final List<MarsPushMessageFilter> filters = new CopyOnWriteArrayList<>();
    private final List<ServiceStatusCall> listeners = new CopyOnWriteArrayList<>();
    /**
     * Copied into each new task as its total timeout, so setTimeout only affects tasks started
     * afterwards.
     */
    private volatile int timeout = 15000;

    public MarsServiceImpl() {
        StnLogic.setLonglinkSvrAddr(ImConfig.linkHost, ImConfig.linkPorts);
        // From here on, this object receives every STN callback: req2Buf, buf2Resp, onTaskEnd,
        // makesureAuthed, onPush and status changes.
        StnLogic.setCallBack(this);
    }

    @Override
    public int startTask(TaskWrapper taskWrapper, Bundle bundle) {
        StnLogic.Task task = new StnLogic.Task();
        Bundle extras = bundle != null ? bundle : new Bundle();
        // Extras without cmd_id default to 2, and because 2 is not AUTH_CMD_ID the task needs an
        // authed session.
        task.cmdID = extras.getInt("cmd_id", 2);
        task.needAuthed = task.cmdID != AUTH_CMD_ID;
        task.totalTimeout = timeout;
        // taskID is set when the Task is constructed, so it can be written back and used as the
        // map key before the task is started.
        extras.putInt("task_id", task.taskID);
        // The wrapper is stored before StnLogic.startTask because STN may ask req2Buf for this id
        // as soon as the task runs.
        tasks.put(task.taskID, taskWrapper);
        StnLogic.startTask(task);
        return task.taskID;
    }

    @Override
    public void cancelTask(int taskId) {
        // Removing the wrapper first means a later buf2Resp for this id ends the task, and
        // onTaskEnd then reports nothing.
        tasks.remove(taskId);
        StnLogic.stopTask(taskId);
    }

    @Override
    public void registerListener(ServiceStatusCall serviceStatusCall) {
        listeners.add(serviceStatusCall);
    }

    @Override
    public void registerFilter(MarsPushMessageFilter filter) {
        filters.add(filter);
    }

    @Override
    public void unregisterFilter(MarsPushMessageFilter filter) {
        filters.remove(filter);
    }

    @Override
    public void sendMessage(long id, String json) {
        Log.i("QIM.MarsService", "sendMessage id=%s is not carried by the long link", id);
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public boolean makesureAuthed() {
        // Starts an automatic auth attempt, then answers whether the auth info is ready at this
        // moment.
        ApiHolder.globalConfig.authAuto();
        return ApiHolder.globalConfig.getAuthInfo().isReady();
    }

    @Override
    public byte[] req2Buf(int taskID, Object userContext, int[] errCode) {
        TaskWrapper wrapper = tasks.get(taskID);
        // An unknown id, for example a cancelled task, gives null and leaves errCode untouched.
        return wrapper == null ? null : wrapper.getBytes();
    }

    @Override
    public int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode) {
        TaskWrapper wrapper = tasks.get(taskID);
        // The wrapper's submit result goes straight back to STN; a missing wrapper ends the task.
        return wrapper == null ? StnLogic.RESP_FAIL_HANDLE_TASK_END : wrapper.submit(respBuffer);
    }

    @Override
    public int onTaskEnd(int taskID, Object userContext, int errType, int errCode) {
        // The wrapper is removed rather than read, so its end status is reported at most once.
        TaskWrapper wrapper = tasks.remove(taskID);
        if (wrapper != null) {
            wrapper.updateStatus(errType, errCode);
        }
        return 0;
    }

    @Override
    public void onPush(int cmdid, byte[] data) {
        // The loop walks a copy-on-write snapshot, so removing a filter inside the loop neither
        // fails nor skips the next filter.
        for (MarsPushMessageFilter filter : filters) {
            try {
                if (filter.filterMessage(cmdid, data)) {
                    return;
                }
            } catch (RemoteException e) {
                // The filter's remote side failed, so it is unregistered and the push moves on to
                // the next filter.
                filters.remove(filter);
            }
        }
    }

    @Override
    public void onLongLinkStatusChange(boolean connected) {
        for (ServiceStatusCall listener : listeners) {
            listener.onLongLinkStatusChange(connected);
        }
    }
}
