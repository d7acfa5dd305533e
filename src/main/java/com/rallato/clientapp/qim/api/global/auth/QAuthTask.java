/*
 * Authenticates a long-channel connection. encodeRequest takes the global secret bytes, logs an
 * MD5 digest of them and returns them RSA-encrypted. getDecodeParams returns the same secret bytes
 * for decoding the reply. parseResponse accepts a reply only after checkLcid confirms that the
 * body begins with the header's lcid.
 */
package com.rallato.clientapp.qim.api.global.auth;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.helper.CryptoUtils;
import com.rallato.clientapp.qim.remote.ApiTaskInfo;
import com.rallato.clientapp.qim.remote.BytesTaskWrapper;
import com.rallato.clientapp.qim.remote.PacketCodec;
import com.rallato.clientapp.qim.remote.MarsTaskException;
import com.tencent.mars.xlog.Log;

import java.nio.ByteBuffer;

/**
 * Long-channel only; the key goes out RSA-encrypted and uncompressed.
 */
@ApiTaskInfo(
        cmd = 0,
        cmdID = 1,
        shortChannelSupport = false,
        longChannelSupport = true)
public class QAuthTask extends BytesTaskWrapper {
    public QAuthTask() {
        super("QAuthTask");
    }

    @NonNull
    @Override
    public Object parseResponse(PacketCodec.PacketResp packet) throws Exception {
        return this.checkLcid(packet);
    }

    @NonNull
    @Override
    protected byte[] getDecodeParams() {
        return ApiHolder.globalConfig.getSecretBytes();
    }

    @Override
    public byte[] encodeRequest() throws Exception {
        // Sends the pending key, the one getDecodeParams() then decrypts the reply with.
        byte[] keyBytes = ApiHolder.globalConfig.getSecretBytes();

        try {
            // Logging sits in its own catch-all block, so a failure while building the digest
            // never stops the request from being encoded.
            Log.i("QIM.BytesTaskWrapper", "QAuthTask,start auth,info=%s", CryptoUtils.md5Hex(new String(keyBytes)));
        } catch (Throwable ignored) {
        }

        return CryptoUtils.rsaEncrypt(keyBytes);
    }

    @NonNull
    public PacketCodec.PacketResp checkLcid(PacketCodec.PacketResp packet) throws Exception {
        // 包体开头的lcid需与包头一致
        long lcid = ByteBuffer.wrap(packet.body).getLong();
        // ByteBuffer reads the first 8 body bytes as a big-endian long. A body shorter than 8
        // bytes throws BufferUnderflowException rather than MarsTaskException.
        if (lcid != packet.lcid) {
            throw new MarsTaskException(String.format("packet lcid not match,bodyLcid=%s,headerLcid=%s", lcid, packet.lcid));
        } else {
            return packet;
        }
    }

    @Override
    public boolean useCompression() {
        return false;
    }
}
