package com.rallato.clientapp.qim.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.global.info.QGlobalKeyCache;
import com.rallato.clientapp.qim.helper.CryptoUtils;
import com.rallato.clientapp.qim.helper.QimUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Frames the bytes of one qim packet on the long link: {@code long lcid, byte flags, payload}. The lcid is
 * the id the auth reply handed out (-1 before), flag 1 marks a gzipped payload and flag 2 one encrypted
 * with the session key (AES, CryptoUtils) that the auth task agreed on.
 */
public final class PacketCodec {

    private static final int FLAG_GZIP = 1;
    private static final int FLAG_AES = 2;

    private PacketCodec() {
    }

    /** A decoded packet: the lcid of its header and its plain body. */
    public static final class PacketResp {
        public final long lcid;
        public final byte[] body;

        PacketResp(long lcid, byte[] body) {
            this.lcid = lcid;
            this.body = body;
        }

        @NonNull
        @Override
        public String toString() {
            return "PacketResp{lcid=" + lcid + ", body=" + body.length + " bytes}";
        }
    }

    /** Encodes with the current session; before the auth the payload goes out unencrypted. */
    public static byte[] encode(@NonNull byte[] source, boolean compress) throws Exception {
        QGlobalKeyCache auth = ApiHolder.globalConfig.getAuthInfo();
        boolean ready = auth.isReady() && auth.getCurrentKey() != null;
        return encode(source, compress, ready ? auth.getTimestamp() : -1L, ready ? auth.getCurrentKey() : null);
    }

    public static byte[] encode(@NonNull byte[] source, boolean compress, long lcid, @Nullable byte[] key) throws Exception {
        int flags = 0;
        byte[] payload = source;
        if (compress) {
            payload = QimUtils.gzip(payload);
            flags |= FLAG_GZIP;
        }
        if (key != null) {
            payload = CryptoUtils.aesEncrypt(payload, key);
            flags |= FLAG_AES;
        }
        return ByteBuffer.allocate(9 + payload.length).putLong(lcid).put((byte) flags).put(payload).array();
    }

    /** Decodes with the current session key. */
    public static PacketResp decode(@NonNull byte[] buffer) throws Exception {
        return decode(buffer, ApiHolder.globalConfig.getKeyBytes());
    }

    public static PacketResp decode(@NonNull byte[] buffer, @Nullable byte[] key) throws Exception {
        if (buffer.length < 9) {
            throw new MarsTaskException("packet too short: " + buffer.length);
        }
        ByteBuffer in = ByteBuffer.wrap(buffer);
        long lcid = in.getLong();
        int flags = in.get();
        byte[] payload = Arrays.copyOfRange(buffer, 9, buffer.length);
        if ((flags & FLAG_AES) != 0) {
            if (key == null) {
                throw new MarsTaskException("encrypted packet without a session key");
            }
            payload = CryptoUtils.aesDecrypt(payload, key);
        }
        if ((flags & FLAG_GZIP) != 0) {
            payload = QimUtils.gunzip(payload);
        }
        return new PacketResp(lcid, payload);
    }
}
