/*
 * Message API: pages message lists from the local database and the server, and sends, resends,
 * forwards, recalls, deletes and searches messages. It also uploads and downloads their files.
 * Server pages are saved and fused into per-session anchor blocks in reqMsgListRaw, and list loads
 * then re-read the local database so callers get database rows. Sends build a QMsg and run a
 * QSendMsgTask, after an upload for file-class messages. SendMsgObserver records Sending, Success,
 * Fail or Canceled, saves the message and dispatches through ApiHolder.msgService. Messages in the
 * fixed temporary session are created only locally; sendTmpMsgs copies them into real sessions.
 */
package com.rallato.clientapp.qim.api.msg;

import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.upload.UploadTask;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.common.bean.UserStatus;
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo;
import com.rallato.clientapp.qim.api.msg.bean.MsgChangeEvent;
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo;
import com.rallato.clientapp.qim.api.msg.bean.MsgListResult;
import com.rallato.clientapp.qim.api.msg.bean.QMsg;
import com.rallato.clientapp.qim.api.msg.bean.QMsgReadInfo;
import com.rallato.clientapp.qim.api.msg.bean.QMsgSearchHttpWrapper;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomInfoWrapper;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFace2;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFile;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFileClassBase;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentImage;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentLocation;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentSound;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentSys;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentTranspond;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentTranspondItem;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentTranspondMerge;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentVideo;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgCustomCard;
import com.rallato.clientapp.qim.api.msg.common.IdTriple;
import com.rallato.clientapp.qim.api.msg.common.MsgContentType;
import com.rallato.clientapp.qim.api.msg.common.MsgOrigin;
import com.rallato.clientapp.qim.api.msg.common.MsgSendStatus;
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo;
import com.rallato.clientapp.qim.api.msg.common.RepealState;
import com.rallato.clientapp.qim.api.msg.common.SessionIdParts;
import com.rallato.clientapp.qim.api.msg.task.QSendMsgRes;
import com.rallato.clientapp.qim.api.msg.task.QSendMsgTask;
import com.rallato.clientapp.qim.api.msg.task.QSendMsgTaskConverter;
import com.rallato.clientapp.qim.api.session.SessionDbHelper;
import com.rallato.clientapp.qim.api.session.bean.QSession;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.qim.api.session.bean.QSessionMsgAnchorInfo;
import com.rallato.clientapp.qim.api.user.bean.UserInfo;
import com.rallato.clientapp.qim.account.AccountApi;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.helper.QimUtils;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.http.bean.QServerStatusBean;
import com.rallato.clientapp.qim.http.download.DownloadCache;
import com.rallato.clientapp.qim.http.download.QDownloadTask;
import com.rallato.clientapp.qim.client.ApiClient;
import com.rallato.clientapp.qim.client.WeakDownloadListener;
import com.rallato.clientapp.qim.error.ApiException;
import com.rallato.clientapp.qim.rx.HttpGlobalHelper;
import com.rallato.clientapp.qim.remote.QTaskHelper;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 消息服务类
 */
@SuppressWarnings("WeakerAccess")
public class QMsgApi {

    /**
     * 临时消息所在的会话ID
     */
    private static final String TMP_SESSION_ID = "________233_________";

    /**
     * 加载消息列表
     * 本地没有数据时先从服务端拉取
     *
     * @param anchorMsgId 定位的消息
     * @param op          操作
     */
    public Observable<MsgListResult> loadMsgList(@NonNull final QMessageIdInfo anchorMsgId, @NonNull final MsgLoadOp op) {
        // Derives an inclusive id window from the op and clamps it to 0 and the session max. It
        // fetches from the server only when that window has no local data, and in every case ends
        // by reading the local database through applyLoadOp.
        final String anchorSessionId = anchorMsgId.sessionId;
        // Emits one empty list only to trigger the switchMap added in applyLoadOp when the data is
        // already local. Otherwise it is replaced by a server source.
        Observable<List<QMsg>> msgObservable = Observable.fromCallable(ArrayList::new);
        final long anchorMessageIdLong = anchorMsgId.messageIdLong;
        // Largest message id recorded in the session's anchor blocks. It caps every window below
        // and is the reference for the later-data flag in the result.
        final long sessionMaxEndMessageIdLong = QSessionMsgAnchorInfo.findSessionMaxEndMessageIdLong(anchorSessionId);
        // Page size for every op; reqMsgListRecursive also treats any server page shorter than 30
        // as the last one in its direction.
        final int defaultLimit = 30;
        long startMessageIdLong;
        long endMessageIdLong;//包含边界
        switch (op) {
            case MSG_LOCAL_LAST://加载最新
                // With a session max of 100 the window is 70..100.
                startMessageIdLong = sessionMaxEndMessageIdLong - defaultLimit;
                endMessageIdLong = sessionMaxEndMessageIdLong;
                break;
            case MSG_AFTER://向后拉取
                // Anchor 50 gives 51..80 before the cap to the session max.
                startMessageIdLong = anchorMessageIdLong + 1;
                endMessageIdLong = anchorMessageIdLong + defaultLimit;
                break;
            case MSG_CENTER://定位某一条消息
                // Fifteen ids on each side of the anchor.
                int excludeAnchorPreCount = defaultLimit / 2;
                int excludeAnchorNextCount = defaultLimit / 2;
                final QSessionMsgAnchorInfo.QSessionMsgAnchorBlock anchorBlock = QSessionMsgAnchorInfo.findSessionMsgAnchorInfoByMsgIdLong(anchorSessionId, anchorMessageIdLong);
                // When the anchor lies in a known block, the window starts no earlier than the
                // block start and runs to the block end. For example, anchor 50 in block 10..80
                // gives max(10, 35)..80 = 35..80. Without a block, anchor 50 gives 35..65.
                if (anchorBlock != null) {
                    final long reqStartRange = Math.max(anchorBlock.getStartMessageIdLong(), anchorMessageIdLong - excludeAnchorPreCount);
                    final long reqEndRange = anchorBlock.getEndMessageIdLong();
                    startMessageIdLong = reqStartRange;
                    endMessageIdLong = reqEndRange;
                } else {
                    //正常拉取
                    startMessageIdLong = anchorMessageIdLong - excludeAnchorPreCount;
                    endMessageIdLong = anchorMessageIdLong + excludeAnchorNextCount;
                }
                break;
            case MSG_PRE://向前拉取
            default:
                // Anchor 50 gives 20..49. Anchor 10 gives -20..9, which the clamp below turns into
                // 0..9.
                startMessageIdLong = anchorMessageIdLong - defaultLimit;
                endMessageIdLong = anchorMessageIdLong - 1;
                break;
        }
        // Negative ids become 0 and the end is capped at the session max. MSG_AFTER from anchor 50
        // with a max of 60 requests 51..60.
        final long reqStartMessageIdLong = Math.max(0, startMessageIdLong);
        final long reqEndMessageIdLong = Math.min(sessionMaxEndMessageIdLong, Math.max(0, endMessageIdLong));
        //加载最新时检查会话是否有本地消息,否则检查范围内是否有本地数据
        final boolean hasLocalData =
                MsgLoadOp.MSG_LOCAL_LAST.equals(op) && (sessionMaxEndMessageIdLong > 0 || MsgDbHelper.getLatestNormalMsg(anchorSessionId) != null)
                        || QSessionMsgAnchorInfo.hasLocalData(anchorSessionId, reqStartMessageIdLong, reqEndMessageIdLong);
        // The condition parses as (MSG_LOCAL_LAST and (max above 0 or a latest normal message
        // exists)) or the range has local data. The range check therefore applies to every op,
        // MSG_LOCAL_LAST included.
        if (!hasLocalData) {
            //从服务器加载消息
            msgObservable = chooseLoadSource(anchorSessionId, op, reqStartMessageIdLong, reqEndMessageIdLong, defaultLimit);
        }

        // Server pages are saved to the database inside reqMsgListRaw. The switchMap added here
        // then replaces every emitted page with a fresh local read.
        msgObservable = applyLoadOp(msgObservable, anchorMsgId, op, anchorSessionId, anchorMessageIdLong, hasLocalData, defaultLimit);
        SessionType sessionType = SessionType.valueOfBySessionId(anchorMsgId.sessionId);
        // For sessions whose type reports isWebViewContentSession, a local hit is followed 300 ms
        // later by a server reload and a second local read, so subscribers receive two lists in
        // order. concatWith starts the reload only after the first read completes.
        if (hasLocalData && sessionType.isWebViewContentSession()) {
            //已加载本地消息,延迟后再从服务端拉取一次
            msgObservable = msgObservable.concatWith(Observable.just(1)
                    .delay(300, TimeUnit.MILLISECONDS)
                    .flatMap(new Function<Integer, ObservableSource<List<QMsg>>>() {
                        @Override
                        public ObservableSource<List<QMsg>> apply(Integer ignored) {
                            return applyLoadOp(chooseLoadSource(anchorSessionId, op, reqStartMessageIdLong, reqEndMessageIdLong, defaultLimit),
                                    anchorMsgId, op, anchorSessionId, anchorMessageIdLong, true, defaultLimit);
                        }
                    }));
        }
        Log.i("QIM.QApiMsg", "query7ReqMsgList,sessionId:%s,reqStartMessageIdLong:%s,reqEndMessageIdLong:%s,msgListQueryOp:%s,hasLocalData;%s", anchorSessionId, reqStartMessageIdLong, reqEndMessageIdLong, op, hasLocalData);
        // Captured before any server fetch of this call, so computeReachEnd compares against the
        // max known when the load started.
        final long
                finalServerHasMaxMessageId = sessionMaxEndMessageIdLong;
        final Observable<List<MsgInfo>> listObservable = msgObservable.map(toMsgInfoListFunction());
        //noinspection Convert2Lambda
        return listObservable.map(new Function<List<MsgInfo>, MsgListResult>() {
            @Override
            public MsgListResult apply(List<MsgInfo> msgInfos) {
                // A flag stays null when the op does not look in that direction: MSG_AFTER leaves
                // the earlier flag null and MSG_PRE leaves the later flag null. A non-empty list
                // is taken to mean earlier data may remain.
                final boolean hasMsg = !msgInfos.isEmpty();
                Boolean checkUndoneLoadEarlyData = null;
                Boolean checkUndoneLoadLaterData;
                switch (op) {
                    case MSG_CENTER:
                    case MSG_LOCAL_LAST:
                        checkUndoneLoadEarlyData = hasMsg;
                        checkUndoneLoadLaterData = computeReachEnd(finalServerHasMaxMessageId, msgInfos, hasMsg);
                        break;
                    case MSG_AFTER:
                        checkUndoneLoadLaterData = computeReachEnd(finalServerHasMaxMessageId, msgInfos, hasMsg);
                        break;
                    default:
                        checkUndoneLoadEarlyData = hasMsg;
                        checkUndoneLoadLaterData = null;
                        break;
                }
                return new MsgListResult(msgInfos, checkUndoneLoadEarlyData, checkUndoneLoadLaterData);
            }
        }).compose(RxSchedulers.<MsgListResult>ioToMainTransformer());
    }


    /**
     * True only for a non-empty list whose larger end id is below the session max, meaning later
     * messages remain. With a max of 100, a list ending at 80 gives true and one ending at 100
     * gives false. Both ends are compared so the list order does not matter.
     */
    private Boolean computeReachEnd(long finalServerHasMaxMessageId, List<MsgInfo> msgInfos, boolean hasMsg) {
        return hasMsg && Math.max(QimUtils.firstOrNull(msgInfos).getMessageIdInfo().messageIdLong,
                QimUtils.lastOrNull(msgInfos).getMessageIdInfo().messageIdLong) < finalServerHasMaxMessageId;
    }

    /**
     * Replaces each list the source emits with a local database read chosen by the op, so callers
     * only see local rows. switchMap runs a new read for every emitted server page and disposes
     * the previous one.
     */
    @NonNull
    private Observable<List<QMsg>> applyLoadOp(@NonNull Observable<List<QMsg>> msgObservable, @NonNull final QMessageIdInfo anchorMsgId, @NonNull final MsgLoadOp op, final String anchorSessionId, final long anchorMessageIdLong, final boolean hasLocalData, final int defaultLimit) {
        switch (op) {
            case MSG_LOCAL_LAST:
                msgObservable = msgObservable.switchMap(new Function<List<QMsg>, ObservableSource<List<QMsg>>>() {
                    @Override
                    public ObservableSource<List<QMsg>> apply(List<QMsg> qMsgs) {
                        // Up to 30 messages before the anchor's client sort value, excluding the
                        // anchor itself.
                        return queryLocalMsgs(anchorMsgId, true, false, defaultLimit);
                    }
                });
                msgObservable = msgObservable.doOnNext(new Consumer<List<QMsg>>() {
                    @Override
                    public void accept(List<QMsg> list) {
                        // Only when the first read came from local data does it ask
                        // reqMsgListAutoUntilLast for newer messages. On the server path the
                        // source has already paged down from the newest message.
                        if (hasLocalData) {
                            //请求一把增量数据
                            QMsgApi.this.reqMsgListAutoUntilLast(false, anchorSessionId, anchorMessageIdLong);
                        }
                    }
                });
                break;
            case MSG_AFTER:
                msgObservable = msgObservable.switchMap(new Function<List<QMsg>, ObservableSource<List<QMsg>>>() {
                    @Override
                    public ObservableSource<List<QMsg>> apply(List<QMsg> qMsgs) {
                        // Up to 30 messages after the anchor, excluding it.
                        return queryLocalMsgs(anchorMsgId, false, false, defaultLimit);
                    }
                });
                break;
            case MSG_CENTER:
                //noinspection Convert2Lambda
                msgObservable = msgObservable.switchMap(new Function<List<QMsg>, ObservableSource<List<QMsg>>>() {

                    @Override
                    public ObservableSource<List<QMsg>> apply(List<QMsg> list) {
                        // Recomputes the window as loadMsgList did, but after the server pages
                        // were fused into blocks, so a block created by the fetch now bounds the
                        // read. Anchor 50 in block 10..80 reads from sort value (35, 0) up to (81,
                        // 0).
                        final QSessionMsgAnchorInfo.QSessionMsgAnchorBlock qAnchorBlock = QSessionMsgAnchorInfo.findSessionMsgAnchorInfoByMsgIdLong(anchorSessionId, anchorMessageIdLong);
                        long startAnchorMessageIdLong;
                        long endAnchorMessageIdLong;
                        if (qAnchorBlock != null) {
                            startAnchorMessageIdLong = Math.max(qAnchorBlock.getStartMessageIdLong(), anchorMessageIdLong - defaultLimit / 2);
                            endAnchorMessageIdLong = qAnchorBlock.getEndMessageIdLong();
                        } else {
                            startAnchorMessageIdLong = anchorMessageIdLong - defaultLimit / 2;
                            endAnchorMessageIdLong = anchorMessageIdLong + defaultLimit / 2;
                        }
                        final String startAnchorId = IdTriple.formatSortValue(startAnchorMessageIdLong, 0);
                        final String endAnchorId = IdTriple.formatSortValue(endAnchorMessageIdLong + 1, 0);
                        return queryMsgsInRange(anchorSessionId, startAnchorId, endAnchorId, true);
                    }
                });
                break;
            case MSG_PRE:
            default:
                msgObservable = msgObservable.switchMap(new Function<List<QMsg>, ObservableSource<List<QMsg>>>() {
                    @Override
                    public ObservableSource<List<QMsg>> apply(List<QMsg> qMsgs) {
                        // Same read as MSG_LOCAL_LAST: up to 30 messages before the anchor.
                        return queryLocalMsgs(anchorMsgId, true, false, defaultLimit);
                    }
                });
                break;
        }
        return msgObservable;
    }

    /**
     * Picks the server walk for the op, each with a 30 message limit. MSG_LOCAL_LAST pages down
     * from the newest message, MSG_AFTER pages forward from the window start, and MSG_CENTER and
     * MSG_PRE page backward from the window end.
     */
    private Observable<List<QMsg>> chooseLoadSource(String anchorSessionId, @NonNull MsgLoadOp op, long reqStartMessageIdLong, long reqEndMessageIdLong, int defaultLimit) {
        final Observable<List<QMsg>> msgObservable;
        switch (op) {
            // Anchor one above the capped end with LAST_TO_MSG, bound at that end: a session max
            // of 0 gives anchor 1 and bound 0. For each page, its last element, the highest id
            // once reqMsgListRecursive has sorted it, goes to checkLastMsgAndDispatch.
            case MSG_LOCAL_LAST:
                //从服务器加载
                msgObservable = reqMsgListRangeDefault(anchorSessionId, reqEndMessageIdLong + 1, reqEndMessageIdLong, defaultLimit)
                        .doOnNext(new Consumer<List<QMsg>>() {
                            @Override
                            public void accept(List<QMsg> list) {
                                final QMsg lastMsg = QimUtils.lastOrNull(list);
                                if (lastMsg != null) {
                                    ApiHolder.msgService.checkLastMsgAndDispatch(new MsgInfo(lastMsg));
                                }
                            }
                        });
                break;
            case MSG_AFTER:
                //从服务器加载后续的消息
                msgObservable = reqMsgListByOp(anchorSessionId, reqStartMessageIdLong, MsgListReqOp.MSG_TO_LAST, defaultLimit);
                break;
            case MSG_CENTER:
                //从服务器加载前后的消息
                msgObservable = reqMsgListByOp(anchorSessionId, reqEndMessageIdLong, MsgListReqOp.MSG_TO_FIRST, defaultLimit);
                break;
            case MSG_PRE:
            default:
                //从服务器加载前面的消息
                msgObservable = reqMsgListByOp(anchorSessionId, reqEndMessageIdLong, MsgListReqOp.MSG_TO_FIRST, defaultLimit);
                break;
        }
        return msgObservable;
    }

    /**
     * 请求单条消息并分发
     *
     * @param sessionId  sessionId
     * @param msgId      msg
     */
    void reqMsgAuto(@NonNull final String sessionId, @NonNull final String msgId) {
        // Fetches one message, which reqMsgRaw saves, then dispatches it as a one-element new
        // message list with both dispatch flags false. Errors are only logged. The Disposable is
        // not kept, so the request cannot be cancelled from here.
        reqMsgRaw(sessionId, msgId)
                .subscribe(new Consumer<QMsg>() {
                    @Override
                    public void accept(QMsg qMsg) {
                        final List<MsgInfo> msgInfos = new ArrayList<>();
                        msgInfos.add(new MsgInfo(qMsg));
                        ApiHolder.msgService.dispatchManualNewMsg(false, false, sessionId, msgInfos);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("QIM.QApiMsg", "reqMsgAuto error :%s", throwable);
                    }
                });
    }

    /**
     * 从服务端请求单条消息并保存到本地
     */
    private Observable<QMsg> reqMsgRaw(@NonNull final String sessionId, @NonNull final String msgId) {
        // Saves the response's QMsg before emitting it. A save failure surfaces
        // as an error.
        return ApiClient.getApiService().getMessageDetail(msgId)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(bean -> {
                    // A save failure in the map turns into an error of the returned observable,
                    // and the message is not emitted.
                    final QMsg qMsg = bean.content;
                    MsgDbHelper.saveMsg(qMsg);
                    return qMsg;
                })
                .doOnError(throwable -> Log.i("QIM.QApiMsg", "reqMsgRaw fail,sessionId:%s,messageId:%s,error:%s", sessionId, msgId, throwable))
                .compose(HttpGlobalHelper.<QMsg>wrapUnknownErrors())
                .compose(RxSchedulers.<QMsg>ioToMainTransformer());
    }

    /**
     * 请求最新消息
     */
    public void reqMsgListAutoUntilLast(final boolean manualDispatchMsgUnreadCounts, final @NonNull String sessionId, final long receiveMessageIdLong) {
        //消息最新提示同步消息
        Log.i("QIM.QApiMsg", "start reqMsgListAutoUntilLast,sessionId:%s,manualDispatchMsgUnreadCounts:%s,receiveMessageIdLong:%s", sessionId, manualDispatchMsgUnreadCounts, receiveMessageIdLong);
        // Does nothing while QMsgWorkers reports list work already active for the session, so
        // repeated triggers, such as every local MSG_LOCAL_LAST load, do not queue duplicate work.
        if (QMsgWorkers.hasActiveListWork(sessionId)) {
            return;
        }
        QMsgWorkers.enqueueUntilLast(manualDispatchMsgUnreadCounts, sessionId, receiveMessageIdLong);
    }

    /**
     * 请求会话本地最大消息之后的消息,新消息与本地锚点相接或者非用户会话时分发
     */
    Observable<List<MsgInfo>> reqMsgListAuto(@NonNull final String sessionId) {
        // Asks for the newest messages down to the local max using LAST_TO_MSG, with the anchor
        // one above that max: 60 messages for user sessions and 30 otherwise.
        final long sessionMaxEndMessageIdLong = QSessionMsgAnchorInfo.findSessionMaxEndMessageIdLong(sessionId);
        Log.i("QIM.QApiMsg", "start reqMsgListAuto,sessionId:%s,manualDispatchMsgUnreadCounts:%s,", sessionId, false);
        final boolean userSession = SessionType.valueOfBySessionId(sessionId).isUserSession();
        return reqMsgListRangeDefault(sessionId, sessionMaxEndMessageIdLong + 1, sessionMaxEndMessageIdLong, userSession ? 60 : 30)
                .map(toMsgInfoListFunction())
                .doOnNext(new Consumer<List<MsgInfo>>() {
                    @Override
                    public void accept(List<MsgInfo> msgInfos) {
                        if (!msgInfos.isEmpty()) {
                            final long firstMessageIdLong = QimUtils.firstOrNull(msgInfos).getMessageIdInfo().messageIdLong;
                            final long lastMessageIdLong = QimUtils.lastOrNull(msgInfos).getMessageIdInfo().messageIdLong;
                            // Re-read after reqMsgListRaw has saved this page and fused its anchor
                            // block. If the session max now falls inside the page's id range, the
                            // page joins local history and is dispatched. For a page 101..130, a
                            // re-read max of 130 dispatches and a max of 100 does not.
                            final long newSessionMaxEndMessageIdLong = QSessionMsgAnchorInfo.findSessionMaxEndMessageIdLong(sessionId);
                            final boolean manualDispatchNewMsg = newSessionMaxEndMessageIdLong >= firstMessageIdLong
                                    && newSessionMaxEndMessageIdLong <= lastMessageIdLong;
                            Log.i("QIM.QApiMsg", "reqMsgListAuto,sessionId=%s,manualDispatchNewMsg=%s,newSessionMaxEndMessageIdLong=%s,firstMessageIdLong=%s,lastMessageIdLong=%s",
                                    sessionId, manualDispatchNewMsg, newSessionMaxEndMessageIdLong, firstMessageIdLong, lastMessageIdLong);
                            // Non-user sessions dispatch every non-empty page regardless of that
                            // check.
                            if (manualDispatchNewMsg || !userSession) {
                                ApiHolder.msgService.dispatchManualNewMsg(false, false, sessionId, msgInfos);
                            }
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("QIM.QApiMsg", "reqMsgListAuto fail=%s", throwable);
                    }
                });
    }

    /**
     * 请求从指定消息到最新的全部消息并分发
     */
    Observable<List<MsgInfo>> reqMsgListAutoUntilLastServer(final boolean manualDispatchMsgUnreadCounts, final @NonNull String sessionId, final long reqMessageIdLong) {
        //消息最新提示同步消息
        Log.i("QIM.QApiMsg", "start reqMsgListAutoUntilLastServer,sessionId:%s,manualDispatchMsgUnreadCounts:%s,reqMessageIdLong:%s", sessionId, manualDispatchMsgUnreadCounts, reqMessageIdLong);
        // Integer.MAX_VALUE as the limit means the forward walk stops only at a page shorter than
        // 30. Each page is dispatched as it arrives, with the second dispatch flag true.
        return reqMsgListByOp(sessionId, reqMessageIdLong, MsgListReqOp.MSG_TO_LAST, Integer.MAX_VALUE)
                .map(toMsgInfoListFunction())
                .doOnNext(new Consumer<List<MsgInfo>>() {
                    @Override
                    public void accept(List<MsgInfo> msgInfos) {
                        ApiHolder.msgService.dispatchManualNewMsg(manualDispatchMsgUnreadCounts, true, sessionId, msgInfos);
                    }
                });
    }

    private Observable<List<QMsg>> reqMsgListByOp(@NonNull String sessionId, long anchorMessageIdLong, @NonNull MsgListReqOp op, int limit) {
        long boundMessageIdLong;
        // MSG_TO_FIRST walks down to id 0. MSG_TO_LAST gets Long.MAX_VALUE, a bound
        // reqMsgListRecursive never tests for that op, so forward walks end only at the limit or a
        // short page. LAST_TO_MSG is rejected here and used only through reqMsgListRangeDefault.
        if (op == MsgListReqOp.MSG_TO_FIRST) {
            boundMessageIdLong = 0L;
        } else {
            if (op != MsgListReqOp.MSG_TO_LAST) {
                throw new IllegalArgumentException("only support MSG_TO_FIRST|MSG_TO_LAST");
            }
            boundMessageIdLong = Long.MAX_VALUE;
        }
        return reqMsgListRecursive(sessionId, anchorMessageIdLong, boundMessageIdLong, 0, limit, op);
    }

    private Observable<List<QMsg>> reqMsgListRangeDefault(@NonNull String sessionId, long anchorMessageIdLong, long boundMessageIdLong, int limit) {
        // LAST_TO_MSG with the anchor one above the bound requests the newest page.
        // reqMsgListRecursive then continues with MSG_TO_FIRST while pages stay at or above the
        // bound.
        return reqMsgListRecursive(sessionId, anchorMessageIdLong, boundMessageIdLong, 0, limit, MsgListReqOp.LAST_TO_MSG);
    }

    /**
     * 按页连续请求消息,直到不足一页、达到数量上限或者越过边界
     */
    private Observable<List<QMsg>> reqMsgListRecursive(@NonNull final String sessionId, long anchorMessageIdLong, final long boundMessageIdLong, final int loadedCount, final int limit, @NonNull final MsgListReqOp op) {
        // Each call fetches one page, sorts it ascending by id and emits it, with further pages
        // concatenated after it. Subscribers therefore receive one list per page, not a merged
        // list. loadedCount carries the running total across calls.
        return reqMsgListRaw(sessionId, anchorMessageIdLong, op).switchMap(new Function<List<QMsg>, ObservableSource<List<QMsg>>>() {
            @Override
            public ObservableSource<List<QMsg>> apply(List<QMsg> list) {
                final int size = list.size();
                final int totalCount = loadedCount + size;
                Collections.sort(list, new Comparator<QMsg>() {
                    @Override
                    public int compare(QMsg msg, QMsg msg1) {
                        return (int) (msg.getMessageIdLong() - msg1.getMessageIdLong());
                    }
                });
                final Observable<List<QMsg>> observable = Observable.just(list);
                // A page under 30 messages is taken as the end of the data in that direction.
                if (size < 30) {
                    return observable;
                }
                final long firstMessageIdLong = QimUtils.firstOrNull(list).getMessageIdLong();
                final long lastMessageIdLong = QimUtils.lastOrNull(list).getMessageIdLong();
                final long minMessageIdLong = Math.min(firstMessageIdLong, lastMessageIdLong);
                final long maxMessageIdLong = Math.max(firstMessageIdLong, lastMessageIdLong);
                // A walk continues only while under the limit: forward walks always continue, and
                // backward walks continue while the page's smallest id is at or above the bound.
                // For LAST_TO_MSG with bound 100 and limit 60, page 171..200 continues from 170 as
                // MSG_TO_FIRST, and page 141..170 brings the total to 60 and stops.
                if (totalCount < limit && (!op.equals(MsgListReqOp.LAST_TO_MSG) && !op.equals(MsgListReqOp.MSG_TO_FIRST) || minMessageIdLong >= boundMessageIdLong)) {
                    if (!op.equals(MsgListReqOp.LAST_TO_MSG) && !op.equals(MsgListReqOp.MSG_TO_FIRST)) {
                        if (!op.equals(MsgListReqOp.MSG_TO_LAST)) {
                            throw new IllegalStateException("recursionObservable error op");
                        }
                        // Forward walks resume one past the largest id of this page.
                        return observable.concatWith(reqMsgListRecursive(sessionId, maxMessageIdLong + 1, boundMessageIdLong, totalCount, limit, MsgListReqOp.MSG_TO_LAST));
                    }
                    return observable.concatWith(reqMsgListRecursive(sessionId, minMessageIdLong - 1, boundMessageIdLong, totalCount, limit, MsgListReqOp.MSG_TO_FIRST));
                }
                return observable;
            }
        });
    }

    /**
     * 请求一页消息,保存到本地并合并会话锚点
     */
    private Observable<List<QMsg>> reqMsgListRaw(@NonNull final String sessionId, final long anchorMessageIdLong, @NonNull final MsgListReqOp op) {
        // The anchor parameter is always 0. The anchor message is addressed by the session id
        // joined with its numeric id, and op carries MsgListReqOp.type, 1, 2 or 3.
        final Map<String, String> map = new HashMap<>();
        map.put("anchor", String.valueOf(0));
        map.put("messageId", SessionIdParts.joinParts(sessionId, anchorMessageIdLong));
        map.put("op", String.valueOf(op.type));
        Log.i("QIM.QApiMsg", "start reqMsgListRaw,sessionId:%s,anchorMessageIdLong:%s,MsgListReqOp:%s", sessionId, anchorMessageIdLong, op);
        return ApiClient.getApiService().getMessageList(map)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(bean -> {
                    List<QMsg> msgList = bean.content.getMsgList();
                    // A null list from the server is treated as empty, so an empty page is
                    // returned without touching the database.
                    if (msgList == null) {
                        msgList = new ArrayList<>();
                    }
                    if (!msgList.isEmpty()) {
                        // The page is saved before its anchor block is fused. Min and max are
                        // taken from both ends because the page is sorted only later, in
                        // reqMsgListRecursive.
                        MsgDbHelper.saveMsgs(msgList);
                        final long firstMessageIdLong = QimUtils.firstOrNull(msgList).getMessageIdLong();
                        final long lastMessageIdLong = QimUtils.lastOrNull(msgList).getMessageIdLong();
                        QSessionMsgAnchorInfo.fusionSessionMsgAnchorInfo(sessionId, Math.min(firstMessageIdLong, lastMessageIdLong),
                                Math.max(firstMessageIdLong, lastMessageIdLong), anchorMessageIdLong, op);
                    }
                    Log.i("QIM.QApiMsg", "reqMsgListRaw success,sessionId:%s,anchorMessageIdLong:%s,MsgListReqOp:%s,listSize:%s", sessionId, anchorMessageIdLong, op, msgList.size());
                    return msgList;
                })
                .doOnError(throwable -> Log.i("QIM.QApiMsg", "reqMsgListRaw fail,sessionId:%s,anchorMessageIdLong:%s,MsgListReqOp:%s,error:%s", sessionId, anchorMessageIdLong, op, throwable))
                .compose(HttpGlobalHelper.<List<QMsg>>wrapUnknownErrors());
    }

    private Observable<List<QMsg>> queryLocalMsgs(@NonNull final QMessageIdInfo anchorMsgId, final boolean before, final boolean include, final int limit) {
        // fromCallable defers the query until subscription, so it runs on the thread of the
        // subscribing chain and every subscription queries again.
        return Observable.fromCallable(new Callable<List<QMsg>>() {
            @Override
            public List<QMsg> call() {
                return MsgDbHelper.queryMsgListByAnchor(anchorMsgId.sessionId, anchorMsgId.clientMessageSortValue, before, include, limit);
            }
        });
    }

    private Observable<List<QMsg>> queryMsgsInRange(@NonNull final String sessionId, @NonNull final String startAnchorId, @NonNull final String endAnchorId, final boolean asc) {
        // Deferred like queryLocalMsgs; asc selects ascending order of the returned rows.
        return Observable.fromCallable(new Callable<List<QMsg>>() {
            @Override
            public List<QMsg> call() {
                return MsgDbHelper.queryMsgListBetweenAnchors(sessionId, startAnchorId, endAnchorId, asc);
            }
        });
    }

    /**
     * 请求消息已读信息并更新本地已读人数
     */
    public Observable<QMsgReadInfo.QMsgReadInfoHttpWrapper> reqMsgReadInfo(@NonNull final String msgId) {
        Observable<QMsgReadInfo.QMsgReadInfoHttpWrapper> observable = ApiClient.getApiService()
                .getMessageReadInfo(msgId)
                .compose(HttpGlobalHelper.<QServerStatusBean<QMsgReadInfo.QMsgReadInfoHttpWrapper>>globalResultHandler())
                .map(new Function<QServerStatusBean<QMsgReadInfo.QMsgReadInfoHttpWrapper>, QMsgReadInfo.QMsgReadInfoHttpWrapper>() {

                    @Override
                    public QMsgReadInfo.QMsgReadInfoHttpWrapper apply(QServerStatusBean<QMsgReadInfo.QMsgReadInfoHttpWrapper> qMsgHttpWrapperQServerStatusBean) {
                        return qMsgHttpWrapperQServerStatusBean.content;
                    }
                })
                .doOnNext(new Consumer<QMsgReadInfo.QMsgReadInfoHttpWrapper>() {
                    @Override
                    public void accept(QMsgReadInfo.QMsgReadInfoHttpWrapper wrapper) {
                        // Updates the read person count for this single message. A read change is
                        // dispatched for each message MsgDbHelper returns as changed, which may be
                        // none.
                        final List<Pair<String, Integer>> updates = new ArrayList<>();
                        final Pair<String, Integer> idUpdate = new Pair<>(msgId, wrapper.getReadPersonCount());
                        updates.add(idUpdate);
                        final List<QMsg> needNotifyMsgs = MsgDbHelper.updateReadPersonCounts(updates);
                        for (QMsg needNotifyMsg : needNotifyMsgs) {
                            ApiHolder.msgService.dispatchCountMsgReadChange(new MsgInfo(needNotifyMsg));
                        }
                    }
                });
        return observable
                .compose(HttpGlobalHelper.<QMsgReadInfo.QMsgReadInfoHttpWrapper>wrapUnknownErrors())
                .compose(RxSchedulers.<QMsgReadInfo.QMsgReadInfoHttpWrapper>ioToMainTransformer());
    }

    /**
     * 取消正在发送的消息
     *
     * @param uniqueKey 消息ID
     */
    public Single<Boolean> cancelUpload(@NonNull final QMessageIdInfo uniqueKey) {
        // The lookup runs on the caller's thread when cancelUpload is called. Only messages still
        // marked Sending can be cancelled; any other message resolves to false at once.
        final QMsg msg = findMsg(uniqueKey);
        if (msg == null || msg.getMessageSendStatus() != MsgSendStatus.Sending.type) {
            return Single.just(false);
        }
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UploadTask task;
                boolean hasCancel = false;
                final String uniqueKey = msg.getUniqueKey();
                if (msg.isFileClass()) {
                    task = OkUpload.getInstance().getTask(uniqueKey);
                    if (task != null) {
                        // Only a LOADING or WAITING upload is paused. A finished, paused or absent
                        // task falls through to the task cancel below.
                        if (task.progress.status == Progress.LOADING || task.progress.status == Progress.WAITING) {
                            //暂停上传
                            task.pause();
                            hasCancel = true;
                        }
                    }
                }
                // Gives true when the upload was paused, else whatever QTaskHelper.cancelByName
                // reports for the same unique key. That fallback is also the only path for
                // messages without a file.
                return hasCancel ? hasCancel : QTaskHelper.cancelByName(uniqueKey);
            }
        });

    }

    /**
     * 暂停正在下载的消息文件
     *
     * @param qMessageIdInfo qMessageIdInfo
     */
    public Single<Boolean> cancelDownload(@NonNull final QMessageIdInfo qMessageIdInfo) {
        final QMsg msg = findMsg(qMessageIdInfo);
        if (msg == null) {
            return Single.just(false);
        }
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DownloadTask task;
                boolean hasCancel = false;
                final String uniqueKey = msg.getUniqueKey();
                if (msg.isFileClass()) {
                    task = OkDownload.getInstance().getTask(uniqueKey);
                    if (task != null) {
                        // Unlike cancelUpload there is no fallback: non-file messages, and
                        // downloads not LOADING or WAITING, resolve to false.
                        if (task.progress.status == Progress.LOADING || task.progress.status == Progress.WAITING) {
                            //暂停下载
                            task.pause();
                            hasCancel = true;
                        }
                    }
                }
                return hasCancel;
            }
        });
    }

    /**
     * 重发消息
     */
    public Observable<MsgInfo> resendMsg(@NonNull final QMessageIdInfo messageIdInfo) {
        //try send
        final QMsg relSendMsg = MsgDbHelper.findMsgByIdInfo(messageIdInfo);
        Log.i("QIM.QApiMsg", "reSendMsg,qMsg:%s", relSendMsg);
        if (relSendMsg == null) {
            return Observable.error(new IllegalArgumentException("send fail, msg does not exist"));
        } else {
            //转发消息的重发
            final String rawMsgData = relSendMsg.getRawMsgData();
            // An empty raw data means an ordinary resend. Non-empty raw data must parse as the
            // JSON of a Transpond message and is forwarded again in the else branch.
            if (TextUtils.isEmpty(rawMsgData)) {
                if (relSendMsg.isFileClass()) {
                    final String oldUniqueKey = relSendMsg.getUniqueKey();
                    // MsgDbHelper.resendMsg returns the message to send. Its unique key is read
                    // separately below, and the key read before the call is kept as the old one.
                    final QMsg needSendMsg = MsgDbHelper.resendMsg(relSendMsg);
                    final QMsgContentFileClassBase fileClass = (QMsgContentFileClassBase) needSendMsg.parseContent();
                    // If an earlier upload already produced a server URL, the file is not uploaded
                    // again and the message goes straight to sendMsg.
                    if (!TextUtils.isEmpty(fileClass.getServerUrl())) {
                        return sendMsg(needSendMsg, false);
                    } else {
                        final Progress progress = UploadManager.getInstance().get(oldUniqueKey);
                        if (progress != null) {
                            // The progress row is inserted under the new message key before the
                            // old key is deleted. When no progress is stored, nothing is moved.
                            progress.tag = needSendMsg.getUniqueKey();
                            UploadManager.getInstance().insert(progress);
                            UploadManager.getInstance().delete(oldUniqueKey);
                        }
                        //需要重新上传,上传进度记录转到新的消息
                        return sendFileClassMsg(needSendMsg, fileClass.getServerUploadFileType(), fileClass.getLocalFilePath(), fileClass, false);
                    }

                } else {
                    return sendMsg(MsgDbHelper.resendMsg(relSendMsg), false);
                }
            } else {
                QMsg qMsgInfo = null;
                try {
                    // Malformed JSON is swallowed and handled as a null parse just below.
                    qMsgInfo = new Gson().fromJson(rawMsgData, QMsg.class);
                } catch (Exception ignored) {

                }
                if (qMsgInfo == null) {
                    return Observable.error(new IllegalArgumentException("send fail, msg does not exist or error"));
                } else if (!MsgContentType.Transpond.equals(qMsgInfo.getContentTypeEnum())) {
                    return Observable.error(new IllegalArgumentException("send fail, msg type is not Transpond"));
                } else {
                    //转发消息重发
                    final QMsgContentTranspond needSendContent = (QMsgContentTranspond) qMsgInfo.parseContent();
                    if (needSendContent == null) {
                        return Observable.error(new IllegalArgumentException("send fail, msg type is not Transpond"));
                    } else {
                        //删除本地消息
                        MsgDbHelper.markMsgDeleted(relSendMsg.getQMessageIdInfo());
                        // The old local copy is marked deleted and a new forward is created in the
                        // same session. The stored idempotent id replaces the new message's own
                        // id, and the source is the fromMsgId kept in the forward content. The
                        // result is emitted before the server answers.
                        return transpondMsg(MsgContentType.Transpond,
                                relSendMsg.getSessionId(),
                                needSendContent.getText(),
                                relSendMsg.getIdempotentId(),
                                new String[]{needSendContent.getMessage().getFromMsgId()});
                    }
                }
            }
        }
    }

    /**
     * 撤回消息
     */
    public Observable<Boolean> repealMsg(@NonNull final QMessageIdInfo messageIdInfo) {
        // The local status changes to Repealed only after the server call succeeds. getMsgInfo
        // re-reads the row so the dispatch carries the new state; a missing row skips the
        // dispatch.
        return ApiClient.getApiService().repealMessage(messageIdInfo.joinMessageId())
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(bean -> {
                    MsgDbHelper.updateMsgStatus(messageIdInfo, RepealState.Repealed);
                    final MsgInfo msgInfo = ApiHolder.msgApi.getMsgInfo(messageIdInfo);
                    if (msgInfo != null) {
                        ApiHolder.msgService.dispatchMsgStatusChange(msgInfo);
                    }
                    return true;
                })
                .compose(HttpGlobalHelper.<Boolean>wrapUnknownErrors())
                .compose(RxSchedulers.<Boolean>ioToMainTransformer());
    }

    public Observable<MsgInfo> createTmpFileMsg(@NonNull String localFilePath, @Nullable final String fileName) {
        // Nothing is sent. The file message is saved in the temporary session with Tmp status, the
        // current time in milliseconds as its message id and client id 0, and is emitted at once.
        // sendTmpMsgs can later copy it into real sessions.
        File file = new File(localFilePath);
        if (!file.exists() || !file.isFile()) {
            return Observable.error(new FileNotFoundException(localFilePath));
        } else {
            final QMsgContentFile message = new QMsgContentFile();
            message.setLocalFilePath(localFilePath);
            // A null or empty file name falls back to the file's own name.
            if (TextUtils.isEmpty(fileName)) {
                message.setFileName(file.getName());
            } else {
                message.setFileName(fileName);
            }
            message.setFileSize(file.length());
            //操作本地数据库
            QMsg needSaveMsg = createMsg(TMP_SESSION_ID, message.buildContent(), MsgContentType.File);
            //保存相关的时间信息
            needSaveMsg.setMessageIdLong(System.currentTimeMillis());
            needSaveMsg.setClientMsgIdLong(0L);
            needSaveMsg.setLocalStatus(UserStatus.Tmp.type);
            MsgDbHelper.saveMsg(needSaveMsg);
            return Observable.just(new MsgInfo(needSaveMsg));
        }
    }

    /**
     * 将临时会话中的消息发送到多个会话,发送成功后可附带发送提示文本
     *
     * @param sessionIds   需要发送的sessionId
     * @param tip          附带的提示文本
     * @param sendTmpMsgId 临时消息ID
     */
    public Observable<Boolean> sendTmpMsgs(@NonNull final String[] sessionIds, @NonNull final String tip, @NonNull final String[] sendTmpMsgId) {
        // One sendTmpMsg per session, zipped into one result. It is true only if every session
        // emits true, and an error from any session errors the whole result. An empty sessionIds
        // array completes without a value.
        final List<Observable<Boolean>> list = new ArrayList<>();
        for (String sessionId : sessionIds) {
            list.add(sendTmpMsg(sessionId, tip, sendTmpMsgId));
        }
        return Observable.zip(list, new Function<Object[], Boolean>() {
            @Override
            public Boolean apply(Object[] booleans) {
                boolean hasSend = true;
                for (Object aBoolean : booleans) {
                    hasSend &= (boolean) aBoolean;
                }
                return hasSend;
            }
        });
    }

    private Observable<Boolean> sendTmpMsg(@NonNull final String sessionId, @NonNull final String tip, @NonNull final String[] sendTmpMsgId) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Ids are processed in order and each send starts immediately. When a later id is
                // missing or lies outside the temporary session, the earlier ids have already been
                // sent before the error is emitted.
                for (String msgId : sendTmpMsgId) {
                    final QMessageIdInfo idInfo = QMessageIdInfo.createByMessageId(msgId);
                    final QMsg sendChildMsg = findMsg(idInfo);
                    if (sendChildMsg == null) {
                        emitter.onError(new IllegalArgumentException(String.format("not findMsg by msgIdList:%s", msgId)));
                        return;
                    } else {
                        if (!TMP_SESSION_ID.equals(sendChildMsg.getSessionId())) {
                            emitter.onError(new IllegalArgumentException(String.format("msg not in tmp session by msgIdList:%s", msgId)));
                            return;
                        } else {
                            // A new message is built in the target session from the temporary
                            // message's content, type and custom info; the temporary message
                            // itself is never sent.
                            final QMsg needSendMsg = createMsg(sessionId, sendChildMsg.getContent(), sendChildMsg.getContentTypeEnum(), sendChildMsg.getCustomInfo());
                            Observable<MsgInfo> sendObservable;
                            if (needSendMsg.isFileClass()) {
                                final QMsgContentFileClassBase fileClass = (QMsgContentFileClassBase) needSendMsg.parseContent();
                                // isTmp true makes SendMsgObserver hold the emitter strongly. The
                                // Disposable from the subscribe below is discarded, so nothing
                                // else in this method keeps the send chain alive.
                                sendObservable = sendFileClassMsg(needSendMsg, fileClass.getServerUploadFileType(), fileClass.getLocalFilePath(), fileClass, true);

                            } else {
                                sendObservable = sendMsg(needSendMsg, true);
                            }
                            sendObservable
                                    .doOnNext(new Consumer<MsgInfo>() {
                                        @Override
                                        public void accept(MsgInfo msgInfo) {
                                            //删除临时消息
                                            MsgDbHelper.markMsgDeleted(idInfo);
                                            // doOnNext also sees the Sending emission from
                                            // onSubscribe, so the temporary message is marked
                                            // deleted on the first emission. The tip text is sent
                                            // only on an emission whose status is Success.
                                            if (!TextUtils.isEmpty(tip) && msgInfo.getSendStatusEnum().equals(MsgSendStatus.Success)) {
                                                sendTextMsg(sessionId, tip, null)
                                                        .subscribe(new Consumer<MsgInfo>() {
                                                            @Override
                                                            public void accept(MsgInfo msgInfo1) {
                                                                //must take it
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) {
                                                                //not show ,must take it
                                                            }
                                                        });
                                            }
                                        }
                                    })
                                    .subscribe(new Consumer<MsgInfo>() {
                                        @Override
                                        public void accept(MsgInfo msgInfo) {
                                            //thrall handled it
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            //thrall handled it
                                        }
                                    });
                        }
                    }
                }
                // Emits true as soon as every send has been started; the value does not reflect
                // whether any send succeeded.
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * 转发消息到多个会话
     *
     * @param contentType  转发消息contentType为Transpond 或者 TranspondMerge
     * @param sessionIds   需要发送的sessionId
     * @param content      转发时附带发送的文本
     * @param contentMsgId msg
     */
    public Observable<Boolean> forwardMsgs(@NonNull final MsgContentType contentType, @NonNull final String[] sessionIds, @NonNull final String content, @NonNull final String[] contentMsgId) {
        // Only Transpond and TranspondMerge are accepted; any other type fails before a request is
        // made.
        if (!(contentType.equals(MsgContentType.Transpond) || contentType.equals(MsgContentType.TranspondMerge))) {
            return Observable.error(new IllegalArgumentException("error QMsgContentType"));
        }
        final List<Observable<Boolean>> list = new ArrayList<>();
        for (String sessionId : sessionIds) {
            // transpondMsg starts its server request when called and emits its local MsgInfo at
            // once, so each entry becomes true without waiting for the server. Bad or missing
            // source ids arrive as errors and fail the whole zip.
            final Observable<Boolean> sendMsgObservable = transpondMsg(
                    contentType,
                    sessionId,
                    content,
                    null,
                    contentMsgId
            ).map(new Function<MsgInfo, Boolean>() {
                @Override
                public Boolean apply(MsgInfo msgInfo) {
                    return true;
                }
            });
            list.add(sendMsgObservable);
        }
        return Observable.zip(list, new Function<Object[], Boolean>() {
            @Override
            public Boolean apply(Object[] objects) {
                boolean result = true;
                for (Object object : objects) {
                    result &= (boolean) object;
                }
                return result;
            }
        });
    }

    public void stopAutoReq(@NonNull final String sessionId) {
        // Hands the session to QMsgWorkers; reqMsgListAutoUntilLast checks hasActiveListWork for
        // the same session before it queues anything.
        QMsgWorkers.enqueueListWork(sessionId);
    }

    /**
     * 根据消息ID删除消息
     */
    public Observable<Boolean> deleteMsg(@NonNull final QMessageIdInfo messageIdInfo) {
        // Local only, with no server call. The row is marked deleted first and then re-read, so
        // the dispatched MsgInfo carries the deleted state; if the re-read finds nothing, no event
        // is sent.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                //操作本地数据库
                MsgDbHelper.markMsgDeleted(messageIdInfo);
                //通知删除
                final MsgInfo msgInfo = ApiHolder.msgApi.getMsgInfo(messageIdInfo);
                if (msgInfo != null) {
                    ApiHolder.msgService.dispatchMsgStatusChange(msgInfo);
                }
                Log.i("QIM.QApiMsg", "delMsg success,messageIdInfo:%s", messageIdInfo);
                return true;
            }
        }).compose(HttpGlobalHelper.<Boolean>wrapUnknownErrors())
                .compose(RxSchedulers.<Boolean>ioToMainTransformer());
    }

    /**
     * 删除指定会话的全部消息,并记录会话清空时最后一条消息的发送时间
     *
     * @param hiddenAnchor 为false时同时清空会话的消息锚点
     */
    public Observable<Boolean> deleteAllMsgBySession(@NonNull final String sessionId, final boolean hiddenAnchor) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Read before the bulk delete. Its send time becomes the session's clear time,
                // which the search methods use to drop remote results sent at or before it.
                final QMsg lastMarkMsgInfo = MsgDbHelper.getLatestNormalMsg(sessionId);
                //操作本地数据库
                MsgDbHelper.markSessionMsgsDeleted(sessionId, hiddenAnchor);
                final QSession session = SessionDbHelper.querySession(sessionId);
                if (session != null) {
                    if (lastMarkMsgInfo != null) {
                        //记录会话清空时的最后发送时间
                        session.setClearedLastMsgSendTime(lastMarkMsgInfo.getSendTime());
                    }
                    if (!hiddenAnchor) {
                        session.setMsgAnchorBlock(null);
                    }
                    SessionDbHelper.updateSession(session);
                    // The session row is updated and dispatched only when one exists; without it
                    // the messages are still marked deleted.
                    ApiHolder.sessionManager.dispatchInfoChange(new QSessionInfo(session));
                }
                Log.i("QIM.QApiMsg", "deleteAllMsgBySessionId success,messageIdInfo:%s", sessionId);
                return true;
            }
        }).compose(HttpGlobalHelper.<Boolean>wrapUnknownErrors())
                .compose(RxSchedulers.<Boolean>ioToMainTransformer());
    }

    public Observable<Boolean> markSoundRead(@NonNull final QMessageIdInfo messageIdInfo) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Resolves to false when the message is missing or is not a Sound message.
                // Otherwise the hasRead flag is written into the content JSON, the row replaced
                // and a status change dispatched. No scheduler transformer is applied, so the work
                // runs on the subscriber's thread.
                boolean result = false;
                final QMsg findQMsg = ApiHolder.msgApi.findMsg(messageIdInfo);
                if (findQMsg != null) {
                    if (findQMsg.getContentTypeEnum().equals(MsgContentType.Sound)) {
                        final QMsgContentSound qMsgContentSound = (QMsgContentSound) findQMsg.parseContent();
                        qMsgContentSound.setHasRead(true);
                        findQMsg.setContent(qMsgContentSound.buildContent());
                        MsgDbHelper.replaceMsg(findQMsg);
                        ApiHolder.msgService.dispatchMsgStatusChange(new MsgInfo(findQMsg));
                        Log.i("QIM.QApiMsg", "soundMsgHasRead success,messageIdInfo:%s", messageIdInfo);
                        result = true;
                    }
                }
                return result;
            }
        });
    }

    /**
     * 获取单条消息
     */
    @Nullable
    public MsgInfo getMsgInfo(@NonNull QMessageIdInfo uniqueKey) {
        final QMsg msgInfo = MsgDbHelper.findMsgByIdInfo(uniqueKey);
        return msgInfo == null ? null : new MsgInfo(msgInfo);
    }

    /**
     * 获取当前会话最后的消息
     */
    @Nullable
    public MsgInfo getLastMsgInfo(@NonNull String sessionId) {
        final QMsg qMsgInfo = MsgDbHelper.getLatestNormalMsg(sessionId);
        return qMsgInfo == null ? null : new MsgInfo(qMsgInfo);
    }

    /**
     * 搜索会话内的文本消息,合并本地与远端结果
     */
    public Observable<List<MsgInfo>> searchMsgList(@NonNull final String keyword, @NonNull final String sessionId) {
        // The local keyword query and a remote text search with limit 0 run in parallel.
        // searchMsgsRemote turns remote failures into an empty list, so the zip still emits with
        // only local results.
        final Observable<List<QMsg>> local = Observable
                .fromCallable(new Callable<List<QMsg>>() {
                    @Override
                    public List<QMsg> call() {
                        //深度搜索
                        return MsgDbHelper.queryTextMsgsByKeyword(keyword, sessionId);
                    }
                })
                .compose(RxSchedulers.<List<QMsg>>ioToMainTransformer());

        final Observable<List<QMsgSearchHttpWrapper>> remote = searchMsgsRemote(keyword, 0, sessionId, MsgContentType.Text);
        return Observable.zip(local, remote, new BiFunction<List<QMsg>, List<QMsgSearchHttpWrapper>, List<QMsg>>() {
            @Override
            public List<QMsg> apply(List<QMsg> localMsgs, List<QMsgSearchHttpWrapper> searchMsgs) {
                // The set removes duplicates only as far as QMsg.equals and hashCode treat a local
                // and a remote copy as equal. Only remote messages are checked against the
                // session's clear time.
                final Set<QMsg> set = new HashSet<>(localMsgs);
                final QSessionInfo sessionInfo = ApiHolder.session.bindSessionInfo(sessionId);
                //添加远端消息
                for (QMsgSearchHttpWrapper msg : searchMsgs) {
                    for (QMsg qMsg : msg.getMessages()) {
                        //过滤已删除会话消息
                        if (sessionInfo != null && qMsg.getSendTime() <= sessionInfo.getClearedLastMsgSendTime()) {
                            continue;
                        }
                        set.add(qMsg);
                    }
                }
                final List<QMsg> filterDelMsgs = new ArrayList<>();
                for (QMsg msg : set) {
                    //过滤已删除消息
                    if (!msg.isDeleted()) {
                        filterDelMsgs.add(msg);
                    }
                }
                // Deleted messages are filtered out before sorting. Every search in this class
                // passes true as the first sortMsgs argument.
                MsgDbHelper.sortMsgs(true, filterDelMsgs);
                return filterDelMsgs;
            }
        }).map(toMsgInfoListFunction());
    }

    private Function<List<QMsg>, List<MsgInfo>> toMsgInfoListFunction() {
        return new Function<List<QMsg>, List<MsgInfo>>() {
            @Override
            public List<MsgInfo> apply(List<QMsg> qMsgs) {
                // fromIterable over an in-memory list completes synchronously, so blockingGet
                // returns at once with one MsgInfo per QMsg in the same order.
                return Observable.fromIterable(qMsgs).map(new Function<QMsg, MsgInfo>() {
                    @Override
                    public MsgInfo apply(QMsg qMsg) {
                        return new MsgInfo(qMsg);
                    }
                }).toList().blockingGet();
            }
        };
    }

    /**
     * 搜索全部会话的文本消息,按会话分组,合并本地与远端结果
     *
     * @param keyword 关键字
     * @param limit   远端搜索数量
     */
    public Observable<Map<QSessionInfo, List<MsgInfo>>> searchMsgsGroupedBySession(@NonNull final String keyword, final int limit) {

        // The local search emits a single list, which reduce folds once into a map keyed by
        // QSessionInfo through SessionMsgListMerger. The seed is one HashMap created here.
        final Observable<Map<QSessionInfo, List<QMsg>>> local =
                Observable.fromCallable(new Callable<List<QMsg>>() {
                    @Override
                    public List<QMsg> call() {
                        //深度搜索
                        return MsgDbHelper.queryTextMsgsByKeyword(keyword, null);
                    }
                })
                        .reduce(new HashMap<QSessionInfo, List<QMsg>>(), SessionMsgListMerger.INSTANCE)
                        .toObservable()
                        .compose(RxSchedulers.<Map<QSessionInfo, List<QMsg>>>ioToMainTransformer());

        final Observable<Map<QSessionInfo, List<QMsg>>> remote =
                searchMsgsRemote(keyword, limit, null, MsgContentType.Text)
                        .map(new Function<List<QMsgSearchHttpWrapper>, Map<QSessionInfo, List<QMsg>>>() {
                            @Override
                            public Map<QSessionInfo, List<QMsg>> apply(List<QMsgSearchHttpWrapper> search) {
                                // Each remote wrapper becomes an entry keyed by a QSessionInfo
                                // built from its session. If two wrappers give equal keys, put
                                // keeps only the later wrapper's messages.
                                Map<QSessionInfo, List<QMsg>> result = new HashMap<>();
                                for (QMsgSearchHttpWrapper wrapper : search) {
                                    result.put(new QSessionInfo(wrapper.getSession()), wrapper.getMessages());
                                }
                                return result;
                            }
                        });


        return Observable.zip(local, remote, new BiFunction<Map<QSessionInfo, List<QMsg>>, Map<QSessionInfo, List<QMsg>>, Map<QSessionInfo, List<MsgInfo>>>() {
            @Override
            public Map<QSessionInfo, List<MsgInfo>> apply(Map<QSessionInfo, List<QMsg>> localSearchMsgResult, Map<QSessionInfo, List<QMsg>> remoteSearchMsgResult) throws Exception {
                //合并所有消息
                final Map<QSessionInfo, Set<QMsg>> mergeResultMap = new HashMap<>();
                final Set<QSessionInfo> sessionInfos = localSearchMsgResult.keySet();
                for (QSessionInfo sessionInfo : sessionInfos) {
                    Set<QMsg> msgInfos = mergeResultMap.get(sessionInfo);
                    if (msgInfos == null) {
                        msgInfos = new HashSet<>();
                        mergeResultMap.put(sessionInfo, msgInfos);
                    }
                    msgInfos.addAll(localSearchMsgResult.get(sessionInfo));
                }
                final Set<QSessionInfo> sessionIds = remoteSearchMsgResult.keySet();
                for (QSessionInfo sessionId : sessionIds) {
                    Set<QMsg> msgInfos = mergeResultMap.get(sessionId);
                    if (msgInfos == null) {
                        msgInfos = new HashSet<>();
                        mergeResultMap.put(sessionId, msgInfos);
                    }
                    // The clear time comes from the bound session for that id, not from the key
                    // built from the remote wrapper; an unbound session skips the time filter.
                    final QSessionInfo sessionInfo = ApiHolder.session.bindSessionInfo(sessionId.getSessionId());
                    for (QMsg qMsg : remoteSearchMsgResult.get(sessionId)) {
                        //过滤已删除会话消息
                        if (sessionInfo != null && qMsg.getSendTime() <= sessionInfo.getClearedLastMsgSendTime()) {
                            continue;
                        }
                        msgInfos.add(qMsg);
                    }
                }
                //执行过滤,重新排序
                final Function<List<QMsg>, List<MsgInfo>> toMsgInfoFunction = toMsgInfoListFunction();
                final Map<QSessionInfo, List<MsgInfo>> tranResultMap = new LinkedHashMap<>();
                final Set<QSessionInfo> keySessionInfo = mergeResultMap.keySet();
                for (QSessionInfo id : keySessionInfo) {
                    //过滤已删除
                    final Set<QMsg> msgInfoSet = mergeResultMap.get(id);
                    final List<QMsg> msgInfoList = new ArrayList<>();
                    for (QMsg msgInfo : msgInfoSet) {
                        if (!msgInfo.isDeleted()) {
                            msgInfoList.add(msgInfo);
                        }
                    }
                    // Sessions left with no undeleted messages are dropped; each remaining list is
                    // sorted and converted before it goes into the map.
                    if (!msgInfoList.isEmpty()) {
                        MsgDbHelper.sortMsgs(true, msgInfoList);
                        tranResultMap.put(id, toMsgInfoFunction.apply(msgInfoList));
                    }
                }
                return tranResultMap;
            }
        });
    }

    /**
     * 将本地搜索结果按用户会话及文件会话分组
     */
    private static final class SessionMsgListMerger implements BiFunction<Map<QSessionInfo, List<QMsg>>, List<QMsg>, Map<QSessionInfo, List<QMsg>>> {

        /**
         * Keeps no state, so one shared instance serves every reduce.
         */
        private static final SessionMsgListMerger INSTANCE = new SessionMsgListMerger();

        @Override
        public Map<QSessionInfo, List<QMsg>> apply(Map<QSessionInfo, List<QMsg>> stringListMap, List<QMsg> msgs) throws Exception {
            // Messages whose session cannot be bound are left out of the grouped local results, as
            // are those whose session is neither a user session nor a FILE session. The passed map
            // is mutated and returned.
            for (QMsg msgInfo : msgs) {
                final String sessionId = msgInfo.getSessionId();
                QSessionInfo session = ApiHolder.session.bindSessionInfo(sessionId);
                if (session != null
                        && (session.isUserSession() || session.getConversationTypeEnum() == SessionType.FILE)) {
                    List<QMsg> msgInfos = stringListMap.get(session);
                    if (msgInfos == null) {
                        msgInfos = new ArrayList<>();
                        stringListMap.put(session, msgInfos);
                    }
                    msgInfos.add(msgInfo);
                }
            }
            return stringListMap;
        }
    }

    /**
     * 深度搜索指定消息类型
     *
     * @param types     search type
     * @param sessionId sessionId
     */
    public Observable<List<MsgInfo>> searchMsgsByType(@NonNull @Size(min = 1) final MsgContentType[] types, @NonNull final String sessionId) {
        final Observable<List<QMsg>> local = Observable
                .fromCallable(new Callable<List<QMsg>>() {
                    @Override
                    public List<QMsg> call() {
                        //深度搜索
                        return MsgDbHelper.queryMsgsByContentTypes(types, sessionId);
                    }
                })
                .compose(RxSchedulers.<List<QMsg>>ioToMainTransformer());


        // The remote search sends an empty keyword with the content types as filter and limit 0.
        // Merging and filtering then follow searchMsgList.
        final Observable<List<QMsgSearchHttpWrapper>> remote = searchMsgsRemote("", 0, sessionId, types);
        return Observable.zip(local, remote, new BiFunction<List<QMsg>, List<QMsgSearchHttpWrapper>, List<QMsg>>() {
            @Override
            public List<QMsg> apply(List<QMsg> localMsgs, List<QMsgSearchHttpWrapper> searchMsgs) {
                final Set<QMsg> set = new HashSet<>(localMsgs);
                final QSessionInfo sessionInfo = ApiHolder.session.bindSessionInfo(sessionId);
                //添加远端消息
                for (QMsgSearchHttpWrapper msg : searchMsgs) {
                    for (QMsg qMsg : msg.getMessages()) {
                        //过滤已删除会话消息
                        if (sessionInfo != null && qMsg.getSendTime() <= sessionInfo.getClearedLastMsgSendTime()) {
                            continue;
                        }
                        set.add(qMsg);
                    }
                }
                final List<QMsg> filterDelMsgs = new ArrayList<>();
                for (QMsg msg : set) {
                    //过滤已删除消息
                    if (!msg.isDeleted()) {
                        filterDelMsgs.add(msg);
                    }
                }
                MsgDbHelper.sortMsgs(true, filterDelMsgs);
                return filterDelMsgs;
            }
        }).map(toMsgInfoListFunction());
    }

    private Observable<List<QMsgSearchHttpWrapper>> searchMsgsRemote(@NonNull final String keyword, final int limit, @Nullable final String sessionId, @Nullable final MsgContentType... types) {
        final Map<String, Object> bodys = new HashMap<>();
        // convId is left out for a null or empty session id.
        if (!TextUtils.isEmpty(sessionId)) {
            bodys.put("convId", sessionId);
        }
        bodys.put("keyword", keyword);
        bodys.put("limit", limit);
        if (types != null && types.length > 0) {
            final Set<String> contentTypes = new HashSet<>();
            // Each type contributes its mineType string and the set collapses repeats. No
            // contentType key is sent when types is null or empty.
            for (MsgContentType type : types) {
                contentTypes.add(type.mineType);
            }
            bodys.put("contentType", contentTypes);
        }
        // After wrapUnknownErrors, any error is replaced by an empty list, so callers never see a
        // remote search failure.
        return ApiClient.getApiService().searchChatRecords(bodys)
                .compose(HttpGlobalHelper.<QServerStatusBean<List<QMsgSearchHttpWrapper>>>globalResultHandler())
                .map(new Function<QServerStatusBean<List<QMsgSearchHttpWrapper>>, List<QMsgSearchHttpWrapper>>() {
                    @Override
                    public List<QMsgSearchHttpWrapper> apply(QServerStatusBean<List<QMsgSearchHttpWrapper>> bean) {
                        return bean.content;
                    }
                })
                .doOnNext(new Consumer<List<QMsgSearchHttpWrapper>>() {
                    @Override
                    public void accept(List<QMsgSearchHttpWrapper> list) {
                    }
                })
                .compose(HttpGlobalHelper.<List<QMsgSearchHttpWrapper>>wrapUnknownErrors())
                .onErrorReturnItem(new ArrayList<QMsgSearchHttpWrapper>())
                .compose(RxSchedulers.<List<QMsgSearchHttpWrapper>>ioToMainTransformer());
    }


    /**
     * 发送文件消息
     *
     * @param sessionId sessionId
     * @param filePath  绝对路径
     */
    public Observable<MsgInfo> sendFileMsg(@NonNull String sessionId, @NonNull String filePath) {
        final File file = new File(filePath);
        // Missing paths and directories fail with FileNotFoundException before any message is
        // created.
        if (!file.exists() || !file.isFile()) {
            return Observable.error(new FileNotFoundException(filePath));
        } else {
            final QMsgContentFile cache = new QMsgContentFile();
            cache.setLocalFilePath(filePath);
            cache.setFileName(file.getName());
            cache.setFileSize(file.length());
            //操作本地数据库
            final QMsg needSaveMsg = createMsg(sessionId, cache.buildContent(), MsgContentType.File);
            // Nothing is uploaded until the returned observable is subscribed.
            // FileClassSendSubscribe then uploads the file and sends the message.
            return sendFileClassMsg(needSaveMsg, cache.getServerUploadFileType(), filePath, cache, false);
        }
    }

    /**
     * 发送文本消息
     *
     * @param sessionId sessionId
     */
    public Observable<MsgInfo> sendTextMsg(@NonNull String sessionId, @NonNull String content,
                                           @Nullable QMsgContentCustomInfoWrapper customInfo) {
        // A null custom info is sent as an empty string.
        final String customInfoContent = customInfo != null ? customInfo.buildContent(false) : "";
        final QMsg needSaveMsg = createMsg(sessionId,
                content,
                MsgContentType.Text,
                customInfoContent
        );
        return sendMsg(needSaveMsg, false);
    }

    /**
     * 发送语音消息,需要接入方自行录音后传入path和长度
     */
    public Observable<MsgInfo> sendSoundMsg(@NonNull String sessionId, @NonNull String filePath, long duration) {
        final File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return Observable.error(new FileNotFoundException(filePath));
        } else {
            // Only the file size is read from disk; the duration is stored as passed.
            final QMsgContentSound message = new QMsgContentSound();
            message.setLocalFilePath(filePath);
            message.setSoundLength(duration);
            message.setFileSize(file.length());
            //操作本地数据库
            final QMsg needSaveMsg = createMsg(sessionId, message.buildContent(), MsgContentType.Sound);
            return sendFileClassMsg(needSaveMsg, message.getServerUploadFileType(), filePath, message, false);
        }
    }

    /**
     * 发送图片及GIF消息,图片旋转90或270度时交换宽高
     *
     * @param sessionId     sessionId
     * @param filePath      local file path
     * @param origin        是否原图
     * @param type          类型
     * @param originImgSize 原图的文件大小
     * @param imgWidth      图片宽度
     * @param imgHeight     图片高度
     */
    public Observable<MsgInfo> sendImageMsg(@NonNull String sessionId, @NonNull String filePath,
                                            long originImgSize, boolean origin, int imgWidth,
                                            int imgHeight, @NonNull MsgContentType type) {
        final File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return Observable.error(new FileNotFoundException(filePath));
        } else {
            try {
                // The orientation falls back to 1 when the tag is absent. For 90 or 270 degree
                // rotations, width and height are swapped with an XOR swap, so 1080x1920 becomes
                // 1920x1080. An unreadable EXIF leaves both as passed.
                int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                boolean b1 = orientation == ExifInterface.ORIENTATION_ROTATE_90;
                boolean b2 = orientation == ExifInterface.ORIENTATION_ROTATE_270;
                if ((b1 | b2)) {
                    imgWidth ^= imgHeight;
                    imgHeight ^= imgWidth;
                    imgWidth ^= imgHeight;
                }
            } catch (IOException ignored) {

            }
            final QMsgContentImage image = new QMsgContentImage();
            image.setLocalFilePath(filePath);
            image.setOrigin(origin);
            image.setImgWidth(imgWidth);
            image.setImgHeight(imgHeight);
            image.setOriginImgSize(originImgSize);
            image.setFileSize(file.length());
            //操作本地数据库
            final QMsg needSaveMsg = createMsg(sessionId, image.buildContent(), type);
            return sendFileClassMsg(needSaveMsg, image.getServerUploadFileType(), filePath, image, false);
        }
    }

    /**
     * 创建临时图片消息
     *
     * @param filePath      local file path
     * @param origin        是否原图
     * @param type          类型
     * @param originImgSize 原图的文件大小
     * @param imgWidth      图片宽度
     * @param imgHeight     图片高度
     */
    public Observable<MsgInfo> createTmpImageMsg(@NonNull String filePath,
                                                 long originImgSize, boolean origin, int imgWidth,
                                                 int imgHeight, @NonNull MsgContentType type) {
        final File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return Observable.error(new FileNotFoundException(filePath));
        } else {
            // Unlike sendImageMsg, no EXIF rotation is applied; width and height are stored as
            // passed. The message is saved in the temporary session with Tmp status and emitted
            // with no network call.
            final QMsgContentImage image = new QMsgContentImage();
            image.setLocalFilePath(filePath);
            image.setOrigin(origin);
            image.setImgWidth(imgWidth);
            image.setImgHeight(imgHeight);
            image.setOriginImgSize(originImgSize);
            image.setFileSize(file.length());
            //操作本地数据库
            QMsg needSaveMsg = createMsg(TMP_SESSION_ID, image.buildContent(), type);
            //保存相关的时间信息
            needSaveMsg.setMessageIdLong(System.currentTimeMillis());
            needSaveMsg.setClientMsgIdLong(0L);
            needSaveMsg.setLocalStatus(UserStatus.Tmp.type);
            MsgDbHelper.saveMsg(needSaveMsg);
            return Observable.just(new MsgInfo(needSaveMsg));
        }
    }

    /**
     * 发送视频消息
     *
     * @param sessionId sessionId
     */
    public Observable<MsgInfo> sendVideoMsg(@NonNull String sessionId, @NonNull String filePath,
                                            int imgWidth, int imgHeight, long duration) {
        final File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return Observable.error(new FileNotFoundException(filePath));
        } else {
            final QMsgContentVideo message = new QMsgContentVideo();
            message.setLocalFilePath(filePath);
            message.setImgWidth(imgWidth);
            message.setImgHeight(imgHeight);
            message.setDuration(duration);
            message.setFileSize(file.length());
            //操作本地数据库
            final QMsg needSaveMsg = createMsg(sessionId, message.buildContent(), MsgContentType.Video);
            return sendFileClassMsg(needSaveMsg, message.getServerUploadFileType(), filePath, message, false);
        }
    }


    public Observable<MsgInfo> createTmpVideoMsg(@NonNull String filePath,
                                                 int imgWidth, int imgHeight, long duration) {
        final File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return Observable.error(new FileNotFoundException(filePath));
        } else {
            // Saved and emitted like createTmpFileMsg, with the duration and size in the content;
            // nothing is sent.
            final QMsgContentVideo message = new QMsgContentVideo();
            message.setLocalFilePath(filePath);
            message.setImgWidth(imgWidth);
            message.setImgHeight(imgHeight);
            message.setDuration(duration);
            message.setFileSize(file.length());
            //操作本地数据库
            QMsg needSaveMsg = createMsg(TMP_SESSION_ID, message.buildContent(), MsgContentType.Video);
            //保存相关的时间信息
            needSaveMsg.setMessageIdLong(System.currentTimeMillis());
            needSaveMsg.setClientMsgIdLong(0L);
            needSaveMsg.setLocalStatus(UserStatus.Tmp.type);
            MsgDbHelper.saveMsg(needSaveMsg);
            return Observable.just(new MsgInfo(needSaveMsg));
        }
    }

    /**
     * 创建临时卡片消息
     */
    public Observable<MsgInfo> sendCustomCardMsg(@Nullable final String url, @Nullable final String icon, @NonNull String title, @NonNull String desc,
                                                 @NonNull String summary, @Nullable String summary2) {
        //操作本地数据库
        final QMsgCustomCard message = new QMsgCustomCard();
        // Only creates and saves a card message in the temporary session with Tmp status, without
        // a network request. sendTmpMsgs can later copy it into real sessions.
        message.setIcon(icon);
        message.setTitle(title);
        message.setDesc(desc);
        message.setSummary(summary);
        message.setSummary2(summary2);
        message.setUrl(url);
        QMsg needSaveMsg = createMsg(TMP_SESSION_ID, message.buildContent(), MsgContentType.CustomCard);
        //保存相关的时间信息
        needSaveMsg.setMessageIdLong(System.currentTimeMillis());
        needSaveMsg.setClientMsgIdLong(0L);
        needSaveMsg.setLocalStatus(UserStatus.Tmp.type);
        MsgDbHelper.saveMsg(needSaveMsg);
        return Observable.just(new MsgInfo(needSaveMsg));
    }

    /**
     * 转发消息
     *
     * @param sendNotes    转发时候发送的文本
     * @param sessionId    转发目标会话
     * @param sendMsgId    被转发的消息ID
     * @param idempotentId 幂等性ID
     */
    private Observable<MsgInfo> transpondMsg(@NonNull MsgContentType contentType,
                                             @NonNull final String sessionId,
                                             @NonNull final String sendNotes,
                                             @Nullable String idempotentId,
                                             @NonNull String[] sendMsgId) {
        // Builds the forward request and the local content on the client and starts the request
        // immediately. It then returns the local MsgInfo without waiting, so the outcome reaches
        // the app only through SendMsgObserver's dispatches.
        String contentJson;
        final Map<String, Object> map = new HashMap<>();
        // conversation carries the numeric session type, and msgIdlist the source ids as given.
        map.put("conversation", String.valueOf(SessionType.valueOfBySessionId(sessionId).type));
        map.put("from", AccountDbHelper.getIdentifier());
        map.put("to", sessionId);
        map.put("contentType", contentType.mineType);
        map.put("msgIdlist", sendMsgId);
        // A single forward needs exactly one source id and wraps a copy of it. A merged forward
        // needs at least one id. Any id missing from the local database fails the whole call
        // before a request is made.
        if (contentType.equals(MsgContentType.Transpond)) {
            //单条客户端生成
            if (sendMsgId.length != 1) {
                return Observable.error(new IllegalArgumentException("error msgIdList"));
            }
            final String msgId = sendMsgId[0];
            final QMsg originQMsg = findMsg(QMessageIdInfo.createByMessageId(msgId));
            if (originQMsg == null) {
                return Observable.error(new IllegalArgumentException(String.format("not findMsg by msgIdList:%s", msgId)));
            } else {
                final QMsgContentTranspondItem item = toTranspondItem(originQMsg);
                final QMsgContentTranspond content = new QMsgContentTranspond();
                content.setMessage(item);
                contentJson = content.buildContent();
            }
        } else {
            //组合客户端生成
            final QMsgContentTranspondMerge content = new QMsgContentTranspondMerge();
            if (sendMsgId.length < 1) {
                return Observable.error(new IllegalArgumentException("error msgIdList"));
            } else {
                final List<QMsgContentTranspondItem> items = new ArrayList<>();
                content.setMessageList(items);
                for (String msgId : sendMsgId) {
                    final QMsg originQMsg = findMsg(QMessageIdInfo.createByMessageId(msgId));
                    if (originQMsg == null) {
                        return Observable.error(new IllegalArgumentException(String.format("not findMsg by msgIdList:%s", msgId)));
                    }
                    items.add(toTranspondItem(originQMsg));
                }
                contentJson = content.buildContent();
            }
        }
        final QMsg needSendMsg = createMsg(sessionId, contentJson, contentType);
        map.put("clientMsgId", needSendMsg.getClientMsgId());
        // A given idempotent id, as passed by resendMsg, replaces the new message's own.
        map.put("idempotentId", TextUtils.isEmpty(idempotentId) ? needSendMsg.getIdempotentId() : idempotentId);
        final MsgInfo msgInfo = new MsgInfo(needSendMsg);
        // Subscribed here, at call time, not when the returned observable is subscribed. The
        // two-argument SendMsgObserver has no emitter, so it only saves the message and
        // dispatches.
        ApiClient.getApiService().transpondMessage(map)
                .compose(HttpGlobalHelper.<QServerStatusBean<QSendMsgRes>>globalResultHandler())
                .map(new Function<QServerStatusBean<QSendMsgRes>, QSendMsgRes>() {
                    @Override
                    public QSendMsgRes apply(QServerStatusBean<QSendMsgRes> bean) {
                        // The notes go out as a separate text message only after the forward
                        // succeeds, and that message's result is ignored.
                        if (!TextUtils.isEmpty(sendNotes)) {
                            sendTextMsg(sessionId, sendNotes, null)
                                    .subscribe(new Consumer<MsgInfo>() {
                                        @Override
                                        public void accept(MsgInfo msgInfo) {
                                            //must take it
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            //not show ,must take it
                                        }
                                    });
                        }
                        final QSendMsgRes qSendMsgRes = bean.content;
                        //本地解析转发的Content,方便显示
                        String content;
                        // For a single forward the locally shown content is the inner message's
                        // content; for a merge it is the whole merge JSON. SendMsgObserver.onNext
                        // then stores it as the message content.
                        if (contentType.equals(MsgContentType.Transpond)) {
                            final QMsgContentTranspond parseInfo = (QMsgContentTranspond) MsgContentType.parseContent(needSendMsg.getMsgTypeEnum(), contentType, contentJson, "");
                            content = parseInfo.getMessage().getContent();
                        } else {
                            content = contentJson;
                        }
                        qSendMsgRes.setContent(content);
                        return qSendMsgRes;
                    }
                })
                .compose(HttpGlobalHelper.<QSendMsgRes>wrapUnknownErrors())
                .compose(RxSchedulers.<QSendMsgRes>ioToMainTransformer())
                .subscribe(new SendMsgObserver(needSendMsg, msgInfo));
        return Observable.just(msgInfo);
    }

    @NonNull
    private QMsgContentTranspondItem toTranspondItem(QMsg originQMsg) {
        // Copies content, type, custom info and sender of the source and keeps its server message
        // id as fromMsgId, which resendMsg reads to forward it again.
        final QMsgContentTranspondItem item = new QMsgContentTranspondItem();
        item.setContent(originQMsg.getContent());
        item.setContentType(originQMsg.getContentType());
        item.setCustomInfo(originQMsg.getCustomInfo());
        item.setFromMsgId(originQMsg.getMessageId());
        item.setFromUserId(originQMsg.getSender());
        item.setFromCompanyId(originQMsg.getCompanyId());
        return item;
    }

    /**
     * 定位消息
     */
    public Observable<MsgInfo> sendLocationMsg(@NonNull String sessionId, @NonNull String title,
                                               @Nullable String desc, double latitude, double longitude) {
        final QMsgContentLocation message = new QMsgContentLocation();
        message.setTitle(title);
        message.setDesc(desc);
        message.setLatitude(latitude);
        message.setLongitude(longitude);
        //操作本地数据库
        final QMsg needSaveMsg = createMsg(sessionId, message.buildContent(), MsgContentType.Location);
        return sendMsg(needSaveMsg, false);
    }

    /**
     * 发送表情消息,只支持Face和FaceGif
     */
    @SuppressWarnings("SpellCheckingInspection")
    public Observable<MsgInfo> sendEmojiMsg(@NonNull String sessionId, @NonNull MsgContentType
            qMsgContentType, @NonNull String faceName) {
        if (!(qMsgContentType.equals(MsgContentType.Face) ||
                qMsgContentType.equals(MsgContentType.FaceGif))) {
            return Observable.error(new IllegalArgumentException("error QMsgContentType"));
        } else {
            // The face name itself is the message content, with no content object around it.
            final QMsg needSaveMsg = createMsg(sessionId, faceName, qMsgContentType);
            return sendMsg(needSaveMsg, false);
        }
    }

    /**
     * 发送Face2表情消息
     */
    public Observable<MsgInfo> sendFace2Msg(@NonNull String sessionId, @NonNull QFaceInfo qFaceInfo
    ) {
        final QMsgContentFace2 qMsgContentFace2 = new QMsgContentFace2(qFaceInfo);
        final String content = qMsgContentFace2.buildContent();
        final QMsg needSaveMsg = createMsg(sessionId, content, MsgContentType.Face2);
        return sendMsg(needSaveMsg, false);
    }

    private QMsg createMsg(@NonNull String sessionId,
                           @NonNull String content,
                           @NonNull MsgContentType type,
                           @Nullable String customInfo) {
        return MsgDbHelper.createMsg(sessionId,
                content,
                type,
                customInfo,
                null
        );
    }

    private QMsg createMsg(@NonNull String sessionId,
                           @NonNull String content,
                           @NonNull MsgContentType type) {
        // Shorthand with an empty custom info.
        return createMsg(sessionId,
                content,
                type,
                "");
    }

    private Observable<MsgInfo> sendMsg(@NonNull final QMsg qMsg, final boolean isTmp) {
        final MsgInfo msgInfo = new MsgInfo(qMsg);
        // The work is deferred to subscription, and each subscription builds a new QSendMsgTask
        // for the same QMsg.
        return Observable.create(new ObservableOnSubscribe<MsgInfo>() {
            @Override
            public void subscribe(ObservableEmitter<MsgInfo> emitter) {
                // Types flagged isNeedEncodeTextClass have their text XML-escaped for the server.
                // Other types send the content as stored.
                final String content = qMsg.getContent();
                String realContent;
                //需要进行转译的内容
                if (qMsg.getContentTypeEnum().isNeedEncodeTextClass()) {
                    realContent = QimUtils.escapeXml(content);
                } else {
                    realContent = content;
                }
                // Captured before handleCustomInfo, which can rewrite the content and custom info
                // for local display. The server gets the original custom info, and the rewritten
                // content is passed as the local copy.
                final String realCustomInfo = qMsg.getCustomInfo();
                //本地显示的内容需要处理自定义信息
                handleCustomInfo(qMsg, null);
                final QSendMsgTask task = new QSendMsgTask(
                        qMsg.getUniqueKey(),
                        new QSendMsgTaskConverter(qMsg.getContentTypeEnum(),
                                qMsg.getSessionId(),
                                realContent,
                                qMsg.getClientMsgId(),
                                qMsg.getIdempotentId(),
                                realCustomInfo,
                                qMsg.getContent())
                );
                task.toObservable()
                        .compose(RxSchedulers.<QSendMsgRes>mainThreadTransformer())
                        .subscribe(new SendMsgObserver(qMsg, msgInfo, emitter, isTmp));
            }
        });
    }

    /**
     * 处理消息的自定义信息,必要时立即下载文件
     *
     * @param msg    需要处理的消息
     * @param oldMsg 已处理过的同一条消息,可为空
     */
    void handleCustomInfo(@NonNull QMsg msg, @Nullable QMsg oldMsg) {
        try {
            final String customInfo = msg.getCustomInfo();
            final MsgContentType contentType = msg.getContentTypeEnum();
            // System text with custom info is checked first, so it never reaches the user text
            // handler. Merged forwards are processed whatever their custom info.
            if (msg.getMsgTypeEnum().equals(MsgOrigin.System) && MsgContentType.Text.equals(contentType)
                    && !TextUtils.isEmpty(customInfo)) {
                handleSysCustomInfo(msg, oldMsg);
            } else if (MsgContentType.Text.equals(contentType) && !TextUtils.isEmpty(customInfo)) {
                handleTextCustomInfo(msg, oldMsg);
            } else if (MsgContentType.TranspondMerge.equals(contentType)) {
                handleTranspondMergeCustomInfo(msg, oldMsg);
            }
        } catch (Exception e) {
            // A parse failure is only logged, so the download step below still runs.
            Log.e("QIM.QApiMsg", "handlerCustomInfo error:%s", e);
        }
        // A message not in a local send state whose type needs its file at once starts a download
        // right away.
        if (!msg.getMsgSendStatusEnum().isLocal() && msg.getContentTypeEnum().isNeedDownloadNowClass()) {
            msg.fetchFile(null, true);
        }
    }

    private void handleTextCustomInfo(@NonNull QMsg msg, @Nullable QMsg oldMsg) {
        // When the earlier stored copy was already processed, its content and custom info are
        // reused and the template is not rendered again.
        if (oldMsg != null) {
            final QMsgContentCustomInfoWrapper oldWrapper = (QMsgContentCustomInfoWrapper) oldMsg.parseContent();
            if (oldWrapper != null && oldWrapper.hasProcessed) {
                msg.setContent(oldMsg.getContent());
                msg.setCustomInfo(oldMsg.getCustomInfo());
                return;
            }
        }
        final QMsgContentCustomInfoWrapper wrapper = (QMsgContentCustomInfoWrapper) msg.parseContent();
        // The raw content becomes the template. The rendered text replaces the content, and the
        // custom info is rewritten in its processed form.
        if (!wrapper.hasProcessed) {
            wrapper.setTemplate(msg.getContent());
            msg.setContent(wrapper.parseContentInternal());
            msg.setCustomInfo(wrapper.buildContent(true));
        }
        //群聊中他人发送的@我消息,记录未读的@消息ID
        if (!msg.isSelfSend() && !msg.isTranspondClass() && wrapper.hasAtMeInfo()) {
            // Records an @ mention only in group sessions and only above the last id reported
            // read: with 120 reported, message 125 is recorded and 118 is not.
            final QSessionInfo sessionInfo = ApiHolder.session.bindSessionInfo(msg.getSessionId());
            final long messageIdLong = msg.getMessageIdLong();
            if (sessionInfo != null && messageIdLong > sessionInfo.getLocalMaxReportReadMessageIdLong()
                    && sessionInfo.getConversationTypeEnum().equals(SessionType.Group)) {
                sessionInfo.addAtMeMessageIdLong(messageIdLong);
            }
        }
    }

    private void handleTranspondMergeCustomInfo(@NonNull QMsg msg, @Nullable QMsg oldMsg) {
        // Applies the same template processing to every text item with custom info inside a merged
        // forward, then writes the rebuilt list back as the content. A null parse leaves the
        // message unchanged.
        final QMsgContentTranspondMerge merge = (QMsgContentTranspondMerge) msg.parseContent();
        if (merge != null) {
            for (QMsgContentTranspondItem item : merge.getMessageList()) {
                if (item.getContentTypeEnum().equals(MsgContentType.Text) && !TextUtils.isEmpty(item.getCustomInfo())) {
                    final QMsgContentCustomInfoWrapper wrapper = (QMsgContentCustomInfoWrapper) item.parseContent();
                    if (!wrapper.hasProcessed) {
                        wrapper.setTemplate(item.getContent());
                        item.setContent(wrapper.parseContentInternal());
                        item.setCustomInfo(wrapper.buildContent(true));
                    }
                }
            }
            msg.setContent(merge.buildContent());
        }
    }

    private void handleSysCustomInfo(@NonNull QMsg msg, @Nullable QMsg oldMsg) {
        if (oldMsg != null) {
            final QMsgContentSys oldSys = (QMsgContentSys) oldMsg.parseContent();
            if (oldSys != null && oldSys.getCustomInfoWrapper() != null && oldSys.getCustomInfoWrapper().hasProcessed) {
                msg.setContent(oldMsg.getContent());
                msg.setCustomInfo(oldMsg.getCustomInfo());
                return;
            }
        }
        // The system text is the template. After rendering, the content JSON is rebuilt from the
        // updated system content.
        final QMsgContentSys sys = (QMsgContentSys) msg.parseContent();
        final QMsgContentCustomInfoWrapper customInfoWrapper = sys.getCustomInfoWrapper();
        if (!customInfoWrapper.hasProcessed) {
            customInfoWrapper.setTemplate(sys.getMsg());
            sys.setMsg(customInfoWrapper.parseContentInternal());
            msg.setContent(sys.buildContent());
            msg.setCustomInfo(customInfoWrapper.buildContent(true));
        }
    }

    /**
     * 上传文件成功之后发送文件类消息
     *
     * @param qMsg     qMsg
     * @param filePath local file path
     */
    private Observable<MsgInfo> sendFileClassMsg(@NonNull final QMsg qMsg, @NonNull final String
            uploadType, @NonNull final String filePath, @NonNull final QMsgContentFileClassBase
                                                         cache, boolean isTmp) {
        // One MsgInfo is created per call and shared by every subscription, while each
        // subscription runs its own upload.
        final MsgInfo msgInfo = new MsgInfo(qMsg);
        return Observable.create(new FileClassSendSubscribe(qMsg, filePath, uploadType, cache, msgInfo, isTmp));
    }


    /**
     * 下载用户消息中的文件、视频和语音
     *
     * @param qMsgInfo         qMsgInfo
     * @param weakDownListener 需要使用弱引用防止内存泄漏
     */
    public void fetchFile(@NonNull QMessageIdInfo qMsgInfo, @Nullable final WeakDownloadListener
            weakDownListener, boolean isTmp) {
        final QMsg findQMsg = findMsg(qMsgInfo);
        // Missing messages, non-user messages and types other than File, Video and Sound are
        // ignored.
        if (findQMsg == null) {
            return;
        }
        if (findQMsg.getMsgTypeEnum().equals(MsgOrigin.User)) {
            switch (findQMsg.getContentTypeEnum()) {
                case File:
                    downloadFile(findQMsg, weakDownListener, isTmp);
                    break;
                case Video:
                    downloadFile(findQMsg, weakDownListener, isTmp);
                    break;
                case Sound:
                    downloadFile(findQMsg, weakDownListener, isTmp);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 监听消息文件的上传和下载进度
     */
    public Observable<MsgInfo> observeFile(@NonNull final QMessageIdInfo qMessageIdInfo) {
        // Combines download and upload progress events of the message's session and keeps only
        // those for this message id, so one stream reports both directions.
        return ApiHolder.msgService.getMsgChangeObservable(qMessageIdInfo.sessionId,
                MsgChangeEvent.MsgEventType.FileMsgDownloadProgressChange, MsgChangeEvent.MsgEventType.FileMsgUploadProgressChange)
                .filter(event -> event.getMsgInfo() != null && qMessageIdInfo.equals(event.getMsgInfo().getMessageIdInfo()))
                .map(MsgChangeEvent::getMsgInfo);
    }

    @Nullable
    private QMsg findMsg(@NonNull QMessageIdInfo qMessageIdInfo) {
        return MsgDbHelper.findMsgByIdInfo(qMessageIdInfo);
    }

    private void downloadFile(@NonNull final QMsg qMsg, @Nullable final WeakDownloadListener
            weakDownListener, boolean isTmp) {
        // Each callback re-reads the message so it works on the current row and skips deleted
        // ones. Only onFinish saves with replaceMsg; start, progress and error changes are only
        // dispatched, and isTmp suppresses every dispatch.
        final QMsgContentFileClassBase image = (QMsgContentFileClassBase) qMsg.parseContent();
        final String url = image.getServerUrl();
        final String finalUrl = url;
        final WeakDownloadListener downloadListenerWrap = new WeakDownloadListener(weakDownListener) {
            @Override
            public void onFinish(File file, Progress progress) {
                super.onFinish(file, progress);
                //下载完成
                final QMsg findQMsg = QMsgApi.this.findMsg(qMsg.getQMessageIdInfo());
                if (findQMsg != null) {
                    if (!findQMsg.isDeleted()) {
                        final QMsgContentFileClassBase fileCache = (QMsgContentFileClassBase) findQMsg.parseContent();
                        fileCache.setTaskStatus(QMsgContentFileClassBase.TaskStatus.Complete);
                        fileCache.setLocalFilePath(file.getAbsolutePath());
                        findQMsg.setContent(fileCache.buildContent());
                        MsgDbHelper.replaceMsg(findQMsg);
                        if (!isTmp) {
                            ApiHolder.msgService.dispatchFileMsgDownloadProgressChange(new MsgInfo(findQMsg));
                        }
                    }
                }
            }

            @Override
            public void onError(Progress progress) {
                super.onError(progress);
                final QMsg findQMsg = QMsgApi.this.findMsg(qMsg.getQMessageIdInfo());
                if (findQMsg != null) {
                    if (!findQMsg.isDeleted()) {
                        final QMsgContentFileClassBase fileCache = (QMsgContentFileClassBase) findQMsg.parseContent();
                        // An ApiException maps to Canceled and any other error to Fail, the same
                        // rule used for uploads and sends.
                        if (progress.exception instanceof ApiException) {
                            fileCache.setTaskStatus(QMsgContentFileClassBase.TaskStatus.Canceled);
                        } else {
                            fileCache.setTaskStatus(QMsgContentFileClassBase.TaskStatus.Fail);
                        }
                        findQMsg.setContent(fileCache.buildContent());
                        if (!isTmp) {
                            ApiHolder.msgService.dispatchFileMsgDownloadProgressChange(new MsgInfo(findQMsg));
                        }
                    }
                }
            }

            @Override
            public void onProgress(Progress progress) {
                super.onProgress(progress);
                if (progress.status == Progress.LOADING) {
                    final QMsg findQMsg = QMsgApi.this.findMsg(qMsg.getQMessageIdInfo());
                    if (findQMsg != null) {
                        if (!findQMsg.isDeleted()) {
                            final QMsgContentFileClassBase fileCache = (QMsgContentFileClassBase) findQMsg.parseContent();
                            fileCache.setTaskStatus(QMsgContentFileClassBase.TaskStatus.Ing);
                            // The fraction runs from 0 to 1 and is stored as a percentage, so 0.42
                            // becomes 42.
                            fileCache.setProgress(progress.fraction * 100);
                            findQMsg.setContent(fileCache.buildContent());
                            if (!isTmp) {
                                ApiHolder.msgService.dispatchFileMsgDownloadProgressChange(new MsgInfo(findQMsg));
                            }
                        }
                    }
                    Log.d("QIM.QApiMsg", "fetchFile,url:%s,progress:%s", finalUrl, progress.fraction);
                }
            }

            @Override
            public void onStart(Progress progress) {
                super.onStart(progress);
                //准备下载
                final QMsg findQMsg = QMsgApi.this.findMsg(qMsg.getQMessageIdInfo());
                if (findQMsg != null) {
                    if (!findQMsg.isDeleted()) {
                        final QMsgContentFileClassBase fileCache = (QMsgContentFileClassBase) findQMsg.parseContent();
                        fileCache.setTaskStatus(QMsgContentFileClassBase.TaskStatus.Ing);
                        fileCache.setProgress(0);
                        findQMsg.setContent(fileCache.buildContent());
                        if (!isTmp) {
                            ApiHolder.msgService.dispatchFileMsgDownloadProgressChange(new MsgInfo(findQMsg));
                        }
                    }
                }
            }
        };
        final GetRequest<File> getRequest = OkGo.get(url);
        // The task is obtained from DownloadCache under the message's unique key and given
        // priority 0.
        final QDownloadTask task = DownloadCache.obtainTask(qMsg.getUniqueKey(), getRequest);
        task.priority(0);
        boolean isRestart = false;
        final String localPath = image.getLocalFilePath();
        final File localFile = new File(TextUtils.isEmpty(localPath) ? "" : localPath);
        // When a file exists at the stored path, the download targets that folder and name.
        // start(true) is requested only when this Android client sent the message and the file
        // length equals the recorded size. Without such a file, the account download dir is used.
        if (localFile.exists()) {
            task.folder(localFile.getParent());
            task.fileName(localFile.getName());
            if (qMsg.isSelfSend() && qMsg.isAndroidSend() && (localFile.length() == image.getFileSize())) {
                isRestart = true;
            }
        } else {
            task.folder(AccountApi.getDownloadDir());
        }
        task.unRegister("QSimpleDownloadListener_WRAP");
        task.register(downloadListenerWrap).save();
        task.start(isRestart);
    }

    public enum MsgLoadOp {
        /**
         * 加载会话最后消息
         */
        MSG_LOCAL_LAST,
        /**
         * 加载指定消息
         */
        MSG_CENTER,
        /**
         * 向前加载
         */
        MSG_PRE,
        /**
         * 向后加载
         */
        MSG_AFTER
    }

    /**
     * 服务端消息列表请求方式
     */
    public enum MsgListReqOp {

        /**
         * The number is what reqMsgListRaw sends as op. LAST_TO_MSG only opens a walk, which
         * reqMsgListRecursive continues with MSG_TO_FIRST.
         */
        LAST_TO_MSG(1),

        MSG_TO_FIRST(2),

        MSG_TO_LAST(3),
        ;

        final int type;

        MsgListReqOp(int type) {
            this.type = type;
        }

    }

    /**
     * 发送结果观察者:更新消息发送状态,保存并分发
     */
    static class SendMsgObserver extends AtomicReference<Disposable> implements Observer<QSendMsgRes>, Disposable {

        private static final long serialVersionUID = 8365844056538948494L;
        private final QMsg qMsg;
        private final MsgInfo qMsgInfo;
        /**
         * Strong reference, set only for temporary sends; the weak reference below covers the
         * rest. The two-argument constructor sets neither, so that observer only saves and
         * dispatches.
         */
        private ObservableEmitter<MsgInfo> emitter;
        /**
         * 非临时消息只弱引用发射器
         */
        private WeakReference<ObservableEmitter<MsgInfo>> emitterWeakR;

        SendMsgObserver(@NonNull QMsg qMsg,
                        @NonNull MsgInfo qMsgInfo,
                        @NonNull ObservableEmitter<MsgInfo> emitter,
                        boolean isTmp) {
            this.qMsg = qMsg;
            this.qMsgInfo = qMsgInfo;
            if (isTmp) {
                this.emitter = emitter;
            } else {
                this.emitterWeakR = new WeakReference<>(emitter);
            }
        }

        /**
         * Used by transpondMsg, where no emitter waits on the result.
         */
        SendMsgObserver(@NonNull QMsg qMsg,
                        @NonNull MsgInfo qMsgInfo) {
            this.qMsg = qMsg;
            this.qMsgInfo = qMsgInfo;
        }

        @Override
        public void dispose() {
            // Disposes the upstream held in this AtomicReference and drops both emitter references
            // without signalling the emitter.
            DisposableHelper.dispose(this);
            if (emitterWeakR != null) {
                emitterWeakR.clear();
                emitterWeakR = null;
            }
            emitter = null;
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @SuppressWarnings({"CodeBlock2Expr"})
        @Override
        public void onSubscribe(Disposable d) {
            // setOnce returns false for any second upstream, so this setup runs at most once.
            if (DisposableHelper.setOnce(this, d)) {
                try {
                    final String sessionId = qMsg.getSessionId();
                    try {
                        // A first message to a single-chat peer with no session row creates a Tmp
                        // session from the peer's user info, username else nickname, and announces
                        // it. Any failure here is ignored so the send continues.
                        if (SessionType.Single.equals(SessionType.valueOfBySessionId(sessionId))) {
                            if (SessionDbHelper.querySession(sessionId) == null) {
                                //补充Session
                                final QUserIdPart userIdPart = SessionType.splitSingleUserId(sessionId);
                                UserInfo userInfo = null;
                                if (userIdPart != null) {
                                    userInfo = ApiHolder.userApi.getUserInfo(userIdPart.getUserId(), userIdPart.getCompanyId());
                                }
                                if (userInfo != null) {
                                    String title = userInfo.getUsername();
                                    if (TextUtils.isEmpty(title)) {
                                        title = userInfo.getNickName();
                                    }
                                    final QSession session = new QSession(sessionId, title,
                                            SessionType.Single.type,
                                            userInfo.getHeadPortrait(),
                                            userInfo.getCompanyId(),
                                            UserStatus.Tmp.type,
                                            SessionDbHelper.nextSortValue()
                                    );
                                    SessionDbHelper.insertSession(session);
                                    final QSessionInfo sessionInfo = new QSessionInfo(session);
                                    ApiHolder.sessionManager.dispatchNewSession(sessionInfo);
                                }
                            }
                        }
                    } catch (Exception ignored) {

                    }
                    // The message is saved as Sending and emitted, then dispatched. Finally its
                    // session is touched and re-sorted.
                    qMsg.setMessageSendStatus(MsgSendStatus.Sending.type);
                    MsgDbHelper.saveMsg(qMsg);
                    if (emitterWeakR != null) {
                        final ObservableEmitter<MsgInfo> emitter = emitterWeakR.get();
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onNext(qMsgInfo);
                        }
                    }
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onNext(qMsgInfo);
                    }
                    ApiHolder.msgService.dispatchMsgSendStatusChange(qMsgInfo);
                    final QSession session = SessionDbHelper.querySession(qMsg.getSessionId());
                    if (session != null) {
                        SessionDbHelper.touchSession(session);
                        ApiHolder.sessionManager.dispatchSortChange(new QSessionInfo(session));
                    }
                    Log.i("QIM.QApiMsg", "send msg onSubscribe,qMsg:%s", qMsg);
                } catch (Throwable e) {
                    // A failure in this setup disposes the upstream and goes through onError,
                    // which marks the message Fail or Canceled.
                    Exceptions.throwIfFatal(e);
                    d.dispose();
                    onError(e);
                }
            }
        }

        @Override
        public void onNext(QSendMsgRes qSendMsgRes) {
            // The content returned by the server replaces the local content, and mergeMsg stores
            // the message under the server's message id. The same MsgInfo object is emitted again.
            if (!isDisposed()) {
                try {
                    //发送成功
                    qMsg.setContent(qSendMsgRes.getContent());//需要显示的内容
                    qMsg.setMessageSendStatus(MsgSendStatus.Success.type);//发送成功
                    MsgDbHelper.mergeMsg(qSendMsgRes.getMessageId(), qMsg);
                    if (emitterWeakR != null) {
                        final ObservableEmitter<MsgInfo> emitter = emitterWeakR.get();
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onNext(qMsgInfo);
                        }
                    }
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onNext(qMsgInfo);
                    }
                    ApiHolder.msgService.dispatchMsgSendStatusChange(qMsgInfo);
                    Log.i("QIM.QApiMsg", "send msg success,qMsg:%s", qMsg);//success
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    get().dispose();
                    onError(e);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Disposes the upstream and stores DISPOSED, so isDisposed turns true and later onNext
            // and onError calls are ignored.
            if (!isDisposed()) {
                get().dispose();
                lazySet(DisposableHelper.DISPOSED);
                try {
                    // An ApiException marks the send Canceled and any other error marks it Fail.
                    // The row is replaced, the error forwarded and a status change dispatched.
                    if (e instanceof ApiException) {
                        qMsg.setMessageSendStatus(MsgSendStatus.Canceled.type);
                    } else {
                        qMsg.setMessageSendStatus(MsgSendStatus.Fail.type);
                    }
                    MsgDbHelper.replaceMsg(qMsg);
                    if (emitterWeakR != null) {
                        final ObservableEmitter<MsgInfo> emitter = emitterWeakR.get();
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    ApiHolder.msgService.dispatchMsgSendStatusChange(qMsgInfo);
                    Log.i("QIM.QApiMsg", "send msg error,qMsg:%s,error:%s", qMsg, e);//error
                } catch (Exception e1) {
                    Exceptions.throwIfFatal(e1);
                    // An error raised while recording the failure is combined with the original
                    // error and passed to RxJavaPlugins.
                    RxJavaPlugins.onError(new CompositeException(e, e1));
                }
            }
        }

        @Override
        public void onComplete() {
            // Completion is forwarded before the disposed check; each emitter's own isDisposed
            // check keeps a terminated emitter from being signalled again.
            if (emitterWeakR != null) {
                final ObservableEmitter<MsgInfo> emitter = emitterWeakR.get();
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onComplete();
            }
            if (!isDisposed()) {
                get().dispose();
                lazySet(DisposableHelper.DISPOSED);
            }
        }

    }


}
