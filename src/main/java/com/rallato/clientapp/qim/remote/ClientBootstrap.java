package com.rallato.clientapp.qim.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.proto.PushMessage;
import com.rallato.clientapp.qim.remote.service.MarsServiceNative;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's side of the long link: hands QTaskHelper tasks to MarsService, turns the pushes it filters into
 * PushMessage streams by cmd (delivered on the looper given to init), and keeps the session alive: a
 * session the server no longer knows is authenticated and bound again, and so is a link that came back.
 */
public final class ClientBootstrap {

    /** What the SDK was set up with. */
    public static final class SdkConfig {
        public AppLogic.AccountInfo accountInfo;
    }

    public static final SdkConfig sdkConfig = new SdkConfig();
    public static ClientBootstrap instance;

    private static final Subject<PushMessage> pushes = PublishSubject.<PushMessage>create().toSerialized();

    private final MarsService service;
    private final Handler handler;
    private boolean linkLost;

    private ClientBootstrap(@NonNull MarsService service, @NonNull Looper looper) {
        this.service = service;
        this.handler = new Handler(looper);
    }

    public static synchronized void init(@NonNull Context context, @NonNull Looper looper, @Nullable ServiceStatusCall statusCall) {
        if (instance != null) {
            return;
        }
        MarsService service = MarsService.Stub.asInterface(MarsServiceNative.obtain(context));
        ClientBootstrap bootstrap = new ClientBootstrap(service, looper);
        try {
            service.registerFilter(new MarsPushMessageFilter.Stub() {
                @Override
                public boolean filterMessage(int cmd, byte[] payloads) {
                    return bootstrap.onPush(payloads);
                }
            });
            service.registerListener(new ServiceStatusCall.Stub() {
                @Override
                public void onLongLinkStatusChange(boolean connected) {
                    bootstrap.onLinkStatus(connected);
                }
            });
            if (statusCall != null) {
                service.registerListener(statusCall);
            }
        } catch (RemoteException e) {
            Log.e("QIM.ClientBootstrap", "init fail: %s", e);
        }
        instance = bootstrap;
    }

    public static void dispatch(@NonNull QTaskHelper task) {
        start(task);
    }

    /** Tasks leave in the order they come, so an urgent one is sent at once like the others. */
    public static void dispatchUrgent(@NonNull QTaskHelper task) {
        start(task);
    }

    private static void start(@NonNull QTaskHelper task) {
        ClientBootstrap b = instance;
        if (b == null) {
            task.updateStatus(StnLogic.ectLocal, -1);
            return;
        }
        try {
            b.service.startTask(task, task.getExtras());
        } catch (RemoteException e) {
            task.updateStatus(StnLogic.ectLocal, -1);
        }
    }

    public static void cancel(@NonNull QTaskHelper task) {
        ClientBootstrap b = instance;
        int taskId = task.getTaskId();
        if (b == null || taskId < 0) {
            return;
        }
        try {
            b.service.cancelTask(taskId);
        } catch (RemoteException e) {
            Log.e("QIM.ClientBootstrap", "cancel fail: %s", e);
        }
    }

    /** The packets the server pushes under cmd. */
    public static Observable<PushMessage> observePush(final int cmd) {
        return pushes.filter(message -> message.getCmd() == cmd);
    }

    /** The server no longer knows the session: agree on a new key and bind the account again. */
    public static void onSessionInvalid() {
        Log.i("QIM.ClientBootstrap", "session invalid, auth again");
        ApiHolder.globalConfig.getAuthInfo().generateKey();
        rebind();
    }

    public void onAppForegroundChanged(boolean foreground) {
        if (AccountDbHelper.getIdentifier().isEmpty()) {
            return;
        }
        ApiHolder.pathUtil.reportUserProcess(foreground ? 1 : 0).subscribe(ok -> {
        }, e -> Log.i("QIM.ClientBootstrap", "report foreground=%s fail: %s", foreground, e));
    }

    private boolean onPush(byte[] payloads) {
        try {
            final PushMessage message = PushMessage.parseFrom(PacketCodec.decode(payloads).body);
            handler.post(() -> pushes.onNext(message));
            return true;
        } catch (Exception e) {
            Log.e("QIM.ClientBootstrap", "push dropped: %s", e);
            return false;
        }
    }

    private void onLinkStatus(boolean connected) {
        if (!connected) {
            linkLost = true;
        } else if (linkLost) {
            linkLost = false;
            rebind();
        }
    }

    private static void rebind() {
        if (AccountDbHelper.getIdentifier().isEmpty()) {
            return;
        }
        ApiHolder.pathUtil.bindAccountAuto().subscribe(ok -> {
        }, e -> Log.i("QIM.ClientBootstrap", "bind again fail: %s", e));
    }
}
