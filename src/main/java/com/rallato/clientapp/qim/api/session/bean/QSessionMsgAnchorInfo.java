package com.rallato.clientapp.qim.api.session.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.api.msg.QMsgApi;
import com.rallato.clientapp.qim.api.session.SessionDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stretches of a session's messages that are stored on this device: blocks of consecutive message ids
 * (both ends included) that hold every message the server has in that range. A fetched page is merged in,
 * widened to its anchor (a page asked for before or after a message joins that message's block), and
 * touching blocks become one.
 */
public class QSessionMsgAnchorInfo {

    private List<QSessionMsgAnchorBlock> blocks = new ArrayList<>();

    /** One stored stretch of message ids. */
    public static class QSessionMsgAnchorBlock {
        private long startMessageIdLong;
        private long endMessageIdLong;

        QSessionMsgAnchorBlock(long startMessageIdLong, long endMessageIdLong) {
            this.startMessageIdLong = startMessageIdLong;
            this.endMessageIdLong = endMessageIdLong;
        }

        public long getStartMessageIdLong() {
            return startMessageIdLong;
        }

        public long getEndMessageIdLong() {
            return endMessageIdLong;
        }

        boolean contains(long messageIdLong) {
            return startMessageIdLong <= messageIdLong && messageIdLong <= endMessageIdLong;
        }
    }

    @NonNull
    static QSessionMsgAnchorInfo parse(@Nullable String json) {
        QSessionMsgAnchorInfo info = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                info = new Gson().fromJson(json, QSessionMsgAnchorInfo.class);
            } catch (RuntimeException ignored) {
                // an unreadable column counts as nothing stored
            }
        }
        if (info == null) {
            info = new QSessionMsgAnchorInfo();
        }
        if (info.blocks == null) {
            info.blocks = new ArrayList<>();
        }
        return info;
    }

    @NonNull
    String toJson() {
        return new Gson().toJson(this);
    }

    @NonNull
    public List<QSessionMsgAnchorBlock> getBlocks() {
        return Collections.unmodifiableList(blocks);
    }

    /** Adds [start, end] and joins every block it overlaps or touches. */
    public void merge(long start, long end) {
        long s = Math.min(start, end);
        long e = Math.max(start, end);
        List<QSessionMsgAnchorBlock> kept = new ArrayList<>();
        for (QSessionMsgAnchorBlock b : blocks) {
            if (b.endMessageIdLong + 1 < s || e + 1 < b.startMessageIdLong) {
                kept.add(b);
            } else {
                s = Math.min(s, b.startMessageIdLong);
                e = Math.max(e, b.endMessageIdLong);
            }
        }
        kept.add(new QSessionMsgAnchorBlock(s, e));
        Collections.sort(kept, (a, b) -> Long.compare(a.startMessageIdLong, b.startMessageIdLong));
        blocks = kept;
    }

    @Nullable
    public QSessionMsgAnchorBlock findBlock(long messageIdLong) {
        for (QSessionMsgAnchorBlock b : blocks) {
            if (b.contains(messageIdLong)) {
                return b;
            }
        }
        return null;
    }

    /** Whether one block holds the whole range. */
    public boolean covers(long start, long end) {
        QSessionMsgAnchorBlock b = findBlock(start);
        return b != null && b.contains(end);
    }

    public long getMaxEndMessageIdLong() {
        long max = 0;
        for (QSessionMsgAnchorBlock b : blocks) {
            max = Math.max(max, b.endMessageIdLong);
        }
        return max;
    }

    @NonNull
    private static QSessionMsgAnchorInfo of(@NonNull String sessionId) {
        QSessionMsgAnchorInfo info = SessionDbHelper.queryMsgAnchorInfo(sessionId);
        return info != null ? info : new QSessionMsgAnchorInfo();
    }

    /** The highest message id stored for the session, 0 when none is. */
    public static long findSessionMaxEndMessageIdLong(@NonNull String sessionId) {
        return of(sessionId).getMaxEndMessageIdLong();
    }

    @Nullable
    public static QSessionMsgAnchorBlock findSessionMsgAnchorInfoByMsgIdLong(@NonNull String sessionId, long messageIdLong) {
        return of(sessionId).findBlock(messageIdLong);
    }

    public static boolean hasLocalData(@NonNull String sessionId, long startMessageIdLong, long endMessageIdLong) {
        return startMessageIdLong <= endMessageIdLong && of(sessionId).covers(startMessageIdLong, endMessageIdLong);
    }

    /**
     * Merges a fetched page [min, max]. A page read towards the first message from an anchor reaches up to
     * the anchor, one read towards the last reaches down to it; a page read from the last message back is
     * taken as it is.
     */
    public static void fusionSessionMsgAnchorInfo(@NonNull String sessionId, long minMessageIdLong, long maxMessageIdLong,
                                                  long anchorMessageIdLong, @NonNull QMsgApi.MsgListReqOp op) {
        long start = minMessageIdLong;
        long end = maxMessageIdLong;
        if (op == QMsgApi.MsgListReqOp.MSG_TO_FIRST && anchorMessageIdLong > 0) {
            end = Math.max(end, anchorMessageIdLong);
        } else if (op == QMsgApi.MsgListReqOp.MSG_TO_LAST && anchorMessageIdLong > 0) {
            start = Math.min(start, anchorMessageIdLong);
        }
        QSessionMsgAnchorInfo info = of(sessionId);
        info.merge(start, end);
        SessionDbHelper.saveMsgAnchorInfo(sessionId, info);
    }
}
