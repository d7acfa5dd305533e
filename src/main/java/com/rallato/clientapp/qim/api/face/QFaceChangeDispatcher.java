/*
 * Single shared relay of face-group changes to listeners, built on ListenerBase's keyed dispatch.
 * Creating it subscribes to server pushes with id 1025 on the main thread: a "del" operation
 * deletes the group locally, while "add" and "change" schedule a full group-list sync; other
 * operations do nothing. QFaceApiImpl calls dispatchGlobalChange when groups disappear and
 * dispatchGroupChange after one group's data changes, the latter publishing under both the shared
 * "all233" key and the group's own id.
 */
package com.rallato.clientapp.qim.api.face;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.face.bean.FaceGroupChangeType;
import com.rallato.clientapp.qim.api.face.bean.QFaceGroupInfo;
import com.rallato.clientapp.qim.api.face.bean.SingleFaceGroupChangeInfo;
import com.rallato.clientapp.qim.remote.ClientBootstrap;
import com.rallato.clientapp.qim.event.listener.ListenerBase;
import com.rallato.clientapp.qim.helper.CallbackSubscriber;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.proto.FaceSyncMessage;
import com.rallato.clientapp.qim.proto.PushMessage;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

public class QFaceChangeDispatcher extends ListenerBase<FaceGroupChangeType> {

    private static QFaceChangeDispatcher instance;

    private QFaceChangeDispatcher() {

        disposables.add(ClientBootstrap.observePush(1025).compose(RxSchedulers.mainThreadTransformer())
                .subscribeWith(new CallbackSubscriber<>(this::handleFaceSyncMessage,
                        throwable -> Log.e("QIM.QListenerCommon", "recv obFaceSync error, exception = %s", throwable))));

    }

    /**
     * The first call builds the instance and so also starts the push subscription; until something
     * calls this, pushes are not handled.
     */
    public static synchronized QFaceChangeDispatcher getInstance() {
        if (instance == null) {
            synchronized (QFaceChangeDispatcher.class) {
                if (instance == null) {
                    instance = new QFaceChangeDispatcher();
                }
            }
        }
        return instance;
    }

    public Observable<SingleFaceGroupChangeInfo> observeFaceGroupChanges() {
        // Subscribes for the SingleFaceGroupChange kind under the shared key and casts each event
        // to SingleFaceGroupChangeInfo.
        return observe(buildKey("all233",
                new FaceGroupChangeType.ChangeKind[]{FaceGroupChangeType.ChangeKind.SingleFaceGroupChange}))
                .cast(SingleFaceGroupChangeInfo.class);
    }


    private void handleFaceSyncMessage(PushMessage pushMessage) {
        // A parse error or a null operation is caught and logged, so one bad push does not end the
        // subscription.
        try {
            FaceSyncMessage faceSync = FaceSyncMessage.parseFrom(pushMessage.getBody());
            String faceGroupId = faceSync.getFaceGroupId();
            switch (faceSync.getOperation()) {
                case "del":
                    ApiHolder.faceApi.deleteFaceGroup(faceGroupId);
                    break;
                case "add":
                case "change":
                    ApiHolder.faceApi.scheduleFaceGroupSync();
                    break;
            }
        } catch (Exception e) {
            Log.e("QIM.QListenerCommon", "recv obFaceSync error, exception = %s", e);
        }
    }

    void dispatchGlobalChange() {
        FaceGroupChangeType qFaceGroupChangeInfo = new FaceGroupChangeType(FaceGroupChangeType.ChangeKind.FaceGroupChange);
        dispatch("all233", qFaceGroupChangeInfo);
        Log.i("QIM.QListenerCommon", "manualDispatchGlobalChange ,qFaceGroupChangeInfo:%s", qFaceGroupChangeInfo);
    }

    void dispatchGroupChange(@NonNull QFaceGroupInfo faceGroupInfo) {
        SingleFaceGroupChangeInfo qFaceGroupChangeInfo = new SingleFaceGroupChangeInfo(
                FaceGroupChangeType.ChangeKind.SingleFaceGroupChange, faceGroupInfo);
        dispatch("all233", qFaceGroupChangeInfo);
        // Sent twice so listeners on the shared key and listeners on this group's id both receive
        // the same event.
        dispatch(faceGroupInfo.getFaceGroupId(), qFaceGroupChangeInfo);
        Log.i("QIM.QListenerCommon", "manualDispatchGlobalChange ,qFaceGroupChangeInfo:%s", qFaceGroupChangeInfo);
    }
}
