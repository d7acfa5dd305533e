/*
 * Runs a loopback TCP server whose accept thread starts one daemon thread per connection; each
 * thread reads length-prefixed frames and answers each with the same cmdId and seq. A cmdId 1
 * frame is RSA-decrypted into an AES session key, stored under a newly issued lcid. Other frames
 * are looked up by lcid, AES-decrypted and gunzipped when their flags say so, and parsed as signal
 * requests. Each request's token is checked before it is dispatched: cmd 1 binds, cmd 2 sends
 * through the shared ImState, cmd 3 just succeeds. A bind registers the connection under
 * "identifier:companyId" after evicting that identifier's other links with an offline push.
 * ImState pushes are encoded per connection and written with seq 0 to the user's bound links that
 * have a session key, dropping any link whose write fails.
 */
package com.rallato.stub.im;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.rallato.clientapp.qim.proto.BindAccountResult;
import com.rallato.clientapp.qim.proto.GroupChange;
import com.rallato.clientapp.qim.proto.GroupDisbandChange;
import com.rallato.clientapp.qim.proto.GroupMemberChange;
import com.rallato.clientapp.qim.proto.GroupMultiSync;
import com.rallato.clientapp.qim.proto.GroupTransferChange;
import com.rallato.clientapp.qim.proto.NewMsgSignal;
import com.rallato.clientapp.qim.proto.OfflineMessage;
import com.rallato.clientapp.qim.proto.PushMessage;
import com.rallato.clientapp.qim.proto.RepealMsgSignal;
import com.rallato.clientapp.qim.proto.RequestHeader;
import com.rallato.clientapp.qim.proto.ResponseHeader;
import com.rallato.clientapp.qim.proto.SendMsgRequest;
import com.rallato.clientapp.qim.proto.SendMsgResponse;
import com.rallato.clientapp.qim.proto.SignalRequest;
import com.rallato.clientapp.qim.proto.SignalResponse;
import com.rallato.clientapp.qim.proto.SingleReadSignal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the IM server stand-in: the long link the app's Mars stand-in (StnLogic) connects to. Frames are
 * {@code int length, int cmdId, int seq, body}; a body is {@code long lcid, byte flags, payload} (flag 1 gzip,
 * flag 2 AES with the session key). cmdId 1 is the auth (the session key, RSA-encrypted with the key whose
 * public half is the app's assets/qim-pub.pkcs8), every other request is a SignalRequest whose header carries
 * the user and the app login's token, checked against the backend's accounts. Pushes go to the user's bound
 * links with seq 0.
 */
public final class ImLink {

    /** The private half of the stand-in key pair (the public half ships as the app's assets/qim-pub.pkcs8). */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgOUVfTTURmjcPfgcqVaiw6ds1iQEiEM0ZaYYONZeM6+Ihp9XCPfSm2kCeA91YGtXNNn4dGueO2wMqZnvIDsLtDWT1VN+z70zZoQ/hVVMSoOzPkESM5CBag7VA265GRcqA/hqoTTiAaPL6gESpILIJghDVl48eTA4OT0BUjBQhrBtoTmAMyYWhIHICAKbMLBhaq+Yz1cWVlBo4hA1SrcPCeZA/hG64Bi6KGXVJw0MW73RGb1drTY3qmQrcDlEn7E3kzDV57BS9FeoiU/Nb612iqxBOEK+cZb4EKgbYuqSoQ657v1HybZzC/udokTHEdaVvGTL5Euup6X0TNYIDPxWpVLjWuKWdMh7aP+cbVnkPNJEQxQbYBFZhJF0c6W8Xpyt0uRMDL3wobvRq6Tt4easo+fvJR2dW1UQn5uwVCXS9DQNDWhBWrwtVsqC2uUZTvxezhGFPSpIP+mK5OjjcH58zv4kEXKmhxB4Dc0YCiUKcVd9GOLhBq4C6cBHXjpDIxbt0iSsZxKSgbJc3RxRraedp/sOHJoDmPIrwAOMor0vkn486jljEzeBZ95oEKy2e1KhCMAF2k+9BR4KQn4S7a8DM0m3ZifeNbdUwMn0uYtiNpUVlGACMvn7GKIBOc7l1slBopqIxyOdw6GJLUFZDnFOYxUtjj/QRshcpVBVNze1rvsVNgVLYY5ojgpoH43yF5TCUS/oqz8mvh6GHIYYE/Y9EyoSBVAtpWvw4FaJl/bvrJMNKAnve92QxXOQ+rhAsdHneO3pwRaor5C9ebxLFpfrNzDXElReDnrrALADlo=";

    private final ImState state;
    /** (identifier, token) -> whether the backend issued that token to that user. */
    private final BiFunction<String, String, Boolean> tokens;
    private final Map<Long, byte[]> sessionKeys = new ConcurrentHashMap<>();
    private final Map<String, List<Conn>> bound = new ConcurrentHashMap<>();
    private final AtomicLong nextLcid = new AtomicLong(1000);
    private ServerSocket server;

    private final class Conn {
        final Socket socket;
        final DataOutputStream out;
        volatile long lcid = -1;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void write(int cmdId, int seq, byte[] body) throws IOException {
            out.writeInt(body.length + 8);
            out.writeInt(cmdId);
            out.writeInt(seq);
            out.write(body);
            out.flush();
        }
    }

    public ImLink(ImState state, BiFunction<String, String, Boolean> tokens) {
        this.state = state;
        this.tokens = tokens;
        state.pusher = this::push;
    }

    public synchronized ImLink start(int port) throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::accept, "im-link");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public synchronized void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        for (List<Conn> conns : bound.values()) {
            for (Conn c : conns) {
                try {
                    c.socket.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
            }
        }
        bound.clear();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Conn c = new Conn(s);
                Thread t = new Thread(() -> serve(c), "im-link-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Conn c) {
        try (DataInputStream in = new DataInputStream(c.socket.getInputStream())) {
            while (true) {
                int len = in.readInt();
                int cmdId = in.readInt();
                int seq = in.readInt();
                byte[] body = new byte[len - 8];
                in.readFully(body);
                c.write(cmdId, seq, cmdId == 1 ? auth(c, body) : signal(c, body));
            }
        } catch (Exception e) {
            for (List<Conn> conns : bound.values()) {
                conns.remove(c);
            }
        }
    }

    private byte[] auth(Conn c, byte[] body) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] sessionKey = rsa.doFinal(Arrays.copyOfRange(body, 9, body.length));
        long lcid = nextLcid.getAndIncrement();
        sessionKeys.put(lcid, sessionKey);
        c.lcid = lcid;
        return encode(lcid, sessionKey, ByteBuffer.allocate(8).putLong(lcid).array());
    }

    private byte[] signal(Conn c, byte[] body) throws Exception {
        ByteBuffer in = ByteBuffer.wrap(body);
        long lcid = in.getLong();
        int flags = in.get();
        byte[] key = sessionKeys.get(lcid);
        if (key == null) {
            return encode(-1, null, reply(2, "unknown session", null).toByteArray());
        }
        byte[] payload = Arrays.copyOfRange(body, 9, body.length);
        if ((flags & 2) != 0) {
            payload = aes(Cipher.DECRYPT_MODE, key, payload);
        }
        if ((flags & 1) != 0) {
            payload = gunzip(payload);
        }
        c.lcid = lcid;
        SignalRequest request = SignalRequest.parseFrom(payload);
        RequestHeader h = request.getHeader();
        if (!Boolean.TRUE.equals(tokens.apply(h.getIdentifier(), h.getToken()))) {
            return encode(lcid, key, reply(1001007, "login expired", null).toByteArray());
        }
        String userKey = h.getIdentifier() + ":" + h.getCompanyId();
        state.user(h.getIdentifier(), h.getCompanyId());
        SignalResponse response;
        try {
            response = handle(c, userKey, h.getCmd(), request.getBody());
        } catch (RuntimeException e) {
            response = reply(500, String.valueOf(e.getMessage()), null);
        }
        return encode(lcid, key, response.toByteArray());
    }

    private SignalResponse handle(Conn c, String userKey, int cmd, ByteString body) throws Exception {
        switch (cmd) {
            case 1: {
                BindAccountResult bind = BindAccountResult.parseFrom(body);
                for (List<Conn> conns : bound.values()) {
                    conns.remove(c);
                }
                if (bind.getType() == 1) {
                    offline(userKey.substring(0, userKey.indexOf(':') + 1));
                    bound.computeIfAbsent(userKey, k -> new CopyOnWriteArrayList<>()).add(c);
                }
                return reply(0, "", null);
            }
            case 2: {
                SendMsgRequest send = SendMsgRequest.parseFrom(body);
                ImState.Msg m = state.send(userKey, send.getSessionId(), send.getContentType(), send.getContent(),
                        send.getCustomInfo(), send.getClientMsgId());
                return reply(0, "", SendMsgResponse.newBuilder().setMessageId(m.messageId()).setSendTime(m.sendTime).build());
            }
            case 3:
                return reply(0, "", null);
            default:
                return reply(404, "unknown cmd " + cmd, null);
        }
    }

    /** The account binds on another device: its other links get the account-offline push (cmd 4) and are unbound. */
    private void offline(String identifier) {
        byte[] message = PushMessage.newBuilder().setCmd(4).setBody(OfflineMessage.newBuilder().setCode(1001)
                .setReason("您的账号已在其他设备登录").build().toByteString()).build().toByteArray();
        for (Map.Entry<String, List<Conn>> e : bound.entrySet()) {
            for (Conn o : e.getKey().startsWith(identifier) ? e.getValue() : List.<Conn>of()) {
                e.getValue().remove(o);
                try {
                    o.write(4, 0, encode(o.lcid, sessionKeys.get(o.lcid), message));
                } catch (Exception ignored) {
                    // that device is gone already
                }
            }
        }
    }

    private static SignalResponse reply(int code, String message, MessageLite body) {
        SignalResponse.Builder b = SignalResponse.newBuilder().setHeader(ResponseHeader.newBuilder().setCode(code).setMessage(message).build());
        if (body != null) {
            b.setBody(body.toByteString());
        }
        return b.build();
    }

    /** Whether the user has a bound long link (is online). */
    public boolean online(String userKey) {
        List<Conn> conns = bound.get(userKey);
        return conns != null && !conns.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private void push(String userKey, ImState.Push p) {
        List<Conn> conns = bound.get(userKey);
        if (conns == null || conns.isEmpty()) {
            return;
        }
        Map<String, Object> f = p.fields;
        ByteString signal;
        switch (p.cmd) {
            case ImState.CMD_NEW_MSG:
                signal = NewMsgSignal.newBuilder().addMsg(NewMsgSignal.MsgEntry.newBuilder().setMessageId((String) f.get("messageId")).build()).build().toByteString();
                break;
            case ImState.CMD_REPEAL:
                signal = RepealMsgSignal.newBuilder().setMessageId((String) f.get("messageId")).build().toByteString();
                break;
            case ImState.CMD_SINGLE_READ:
                signal = SingleReadSignal.newBuilder().setMessageId((String) f.get("messageId")).build().toByteString();
                break;
            case ImState.CMD_READ_COUNT:
                signal = sessionTag((String) f.get("name"), (Integer) f.get("count"));
                break;
            case ImState.CMD_GROUP_CHANGE:
                signal = GroupChange.newBuilder().addAllGroupIds((List<String>) f.get("groupIds")).build().toByteString();
                break;
            case ImState.CMD_MEMBER_CHANGE: {
                GroupMemberChange.Builder b = GroupMemberChange.newBuilder().setGroupId((String) f.get("groupId"));
                if (f.containsKey("enters")) {
                    b.addAllEnters((List<String>) f.get("enters"));
                }
                if (f.containsKey("leaves")) {
                    b.addAllLeaves((List<String>) f.get("leaves"));
                }
                if (f.containsKey("kickouts")) {
                    b.addAllKickouts((List<String>) f.get("kickouts"));
                }
                signal = b.build().toByteString();
                break;
            }
            case ImState.CMD_DISBAND:
                signal = GroupDisbandChange.newBuilder().setGroupId((String) f.get("groupId")).build().toByteString();
                break;
            case ImState.CMD_TRANSFER:
                signal = GroupTransferChange.newBuilder().setGroupId((String) f.get("groupId")).setOwnerId((String) f.get("ownerId")).build().toByteString();
                break;
            case ImState.CMD_MULTI_SYNC:
                signal = GroupMultiSync.newBuilder().setSessionId((String) f.get("sessionId")).setReadedPosition((String) f.get("readedPosition")).build().toByteString();
                break;
            default:
                return;
        }
        byte[] message = PushMessage.newBuilder().setCmd(p.cmd).setBody(signal).build().toByteArray();
        for (Conn c : conns) {
            byte[] key = sessionKeys.get(c.lcid);
            if (key == null) {
                continue;
            }
            try {
                c.write(p.cmd, 0, encode(c.lcid, key, message));
            } catch (Exception e) {
                conns.remove(c);
            }
        }
    }

    /** SessionTag (name, count) as it goes on the wire; the app's class only reads it. */
    private static ByteString sessionTag(String name, int count) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, name);
            out.writeInt32(2, count);
            out.flush();
            return ByteString.copyFrom(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] encode(long lcid, byte[] key, byte[] payload) throws Exception {
        byte[] p = key == null ? payload : aes(Cipher.ENCRYPT_MODE, key, payload);
        return ByteBuffer.allocate(9 + p.length).putLong(lcid).put((byte) (key == null ? 0 : 2)).put(p).array();
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
