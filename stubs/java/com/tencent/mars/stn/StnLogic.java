/*
 * Runs each task on a pooled thread: optional authentication, then req2Buf, then a frame written
 * under linkLock, then a wait on a per-task queue that the reader thread fills when a frame with
 * the task's seq arrives. The end method reports onTaskEnd at most once per task, because it only
 * calls back if it can remove the task from running. The link is a plain Java socket with this
 * stub's own framing, whereas Mars runs its link in native code and frames packets with the packer
 * compiled into it.
 */
package com.tencent.mars.stn;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Tencent Mars STN (not served): carries the app's tasks and the server's pushes over one plain
 * TCP long link. A frame is {@code int length, int cmdId, int seq, body}; a task's request goes out with its
 * task id as seq and the reply carrying the same seq ends it; frames with seq 0 are pushes.
 * No short links, no dns, no noop/heartbeat and no retries.
 */
public final class StnLogic {

    public static final int RESP_FAIL_HANDLE_NORMAL = 0;
    public static final int RESP_FAIL_HANDLE_DEFAULT = -1;
    public static final int RESP_FAIL_HANDLE_TASK_END = -2;

    /** errType of onTaskEnd: done, rejected by the response handler, transport failure, not sent. */
    public static final int ectOK = 0;
    public static final int ectServer = 5;
    public static final int ectNetMsgXP = 3;
    public static final int ectLocal = 6;

    /** One request and its single reply. */
    public static class Task {
        private static final AtomicInteger ids = new AtomicInteger(1);

        public int taskID = ids.getAndIncrement();
        public int cmdID;
        public boolean needAuthed = true;
        public int totalTimeout = 15000;
        public Object userContext;
    }

    /** What the link asks of its owner. */
    public interface ICallBack {
        /** Called (off the main thread) before a task that needs authentication is sent. */
        boolean makesureAuthed();

        byte[] req2Buf(int taskID, Object userContext, int[] errCode);

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode);

        void onPush(int cmdid, byte[] data);

        void onLongLinkStatusChange(boolean connected);
    }

    private static volatile ICallBack callBack;
    private static volatile String host;
    private static volatile int[] ports = new int[0];
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mars-stn");
        t.setDaemon(true);
        return t;
    });
    private static final Map<Integer, BlockingQueue<byte[]>> waiting = new ConcurrentHashMap<>();
    private static final Map<Integer, Task> running = new ConcurrentHashMap<>();
    private static final Object linkLock = new Object();
    private static Socket socket;
    private static DataOutputStream out;

    private StnLogic() {
    }

    public static void setCallBack(ICallBack cb) {
        callBack = cb;
    }

    public static void setLonglinkSvrAddr(String h, int[] p) {
        host = h;
        ports = p == null ? new int[0] : p.clone();
    }

    /** Opens the long link in the background if it is down. */
    public static void makesureLongLinkConnected() {
        pool.execute(() -> {
            try {
                connect();
            } catch (IOException ignored) {
                // the next task tries again
            }
        });
    }

    public static void startTask(final Task task) {
        running.put(task.taskID, task);
        pool.execute(() -> run(task));
    }

    public static void stopTask(int taskID) {
        Task task = running.remove(taskID);
        BlockingQueue<byte[]> q = waiting.remove(taskID);
        if (q != null) {
            q.offer(new byte[0]);
        }
    }

    /** Closes the link; the next task opens it again. */
    public static void reset() {
        synchronized (linkLock) {
            closeQuietly();
        }
    }

    private static void run(Task task) {
        ICallBack cb = callBack;
        if (cb == null) {
            return;
        }
        int[] errCode = new int[1];
        try {
            if (task.needAuthed && !cb.makesureAuthed()) {
                end(task, ectLocal, -1);
                return;
            }
            byte[] req = cb.req2Buf(task.taskID, task.userContext, errCode);
            if (req == null || !running.containsKey(task.taskID)) {
                end(task, ectLocal, errCode[0]);
                return;
            }
            // The reply is kept until the task takes it: it may come before the task is back from send().
            BlockingQueue<byte[]> q = new LinkedBlockingQueue<>();
            waiting.put(task.taskID, q);
            send(task.cmdID, task.taskID, req);
            byte[] resp = q.poll(task.totalTimeout, TimeUnit.MILLISECONDS);
            waiting.remove(task.taskID);
            if (!running.containsKey(task.taskID)) {
                return; // stopped
            }
            if (resp == null) {
                end(task, ectNetMsgXP, -1);
                return;
            }
            int handled = cb.buf2Resp(task.taskID, task.userContext, resp, errCode);
            end(task, handled == RESP_FAIL_HANDLE_NORMAL ? ectOK : ectServer, handled);
        } catch (IOException | InterruptedException e) {
            waiting.remove(task.taskID);
            end(task, ectNetMsgXP, -1);
        }
    }

    private static void end(Task task, int errType, int errCode) {
        if (running.remove(task.taskID) != null) {
            ICallBack cb = callBack;
            if (cb != null) {
                cb.onTaskEnd(task.taskID, task.userContext, errType, errCode);
            }
        }
    }

    private static void send(int cmdId, int seq, byte[] body) throws IOException {
        synchronized (linkLock) {
            connect();
            try {
                out.writeInt(body.length + 8);
                out.writeInt(cmdId);
                out.writeInt(seq);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                closeQuietly();
                throw e;
            }
        }
    }

    private static void connect() throws IOException {
        synchronized (linkLock) {
            if (socket != null && !socket.isClosed()) {
                return;
            }
            IOException last = new IOException("no long link address");
            for (int port : ports) {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(host, port), 5000);
                    s.setTcpNoDelay(true);
                    socket = s;
                    OutputStream os = s.getOutputStream();
                    out = new DataOutputStream(os);
                    final DataInputStream in = new DataInputStream(s.getInputStream());
                    Thread reader = new Thread(() -> read(s, in), "mars-longlink");
                    reader.setDaemon(true);
                    reader.start();
                    ICallBack cb = callBack;
                    if (cb != null) {
                        pool.execute(() -> cb.onLongLinkStatusChange(true));
                    }
                    return;
                } catch (IOException e) {
                    last = e;
                    s.close();
                }
            }
            throw last;
        }
    }

    private static void read(Socket s, DataInputStream in) {
        try {
            while (true) {
                int len = in.readInt();
                int cmdId = in.readInt();
                int seq = in.readInt();
                byte[] body = new byte[len - 8];
                in.readFully(body);
                if (seq == 0) {
                    ICallBack cb = callBack;
                    if (cb != null) {
                        cb.onPush(cmdId, body);
                    }
                } else {
                    BlockingQueue<byte[]> q = waiting.get(seq);
                    if (q != null) {
                        q.offer(body);
                    }
                }
            }
        } catch (IOException e) {
            synchronized (linkLock) {
                if (socket == s) {
                    closeQuietly();
                }
            }
        }
    }

    private static void closeQuietly() {
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
            ICallBack cb = callBack;
            if (cb != null) {
                pool.execute(() -> cb.onLongLinkStatusChange(false));
            }
        }
    }
}
