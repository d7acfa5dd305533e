package com.rallato.clientapp.qim.api.global.auth;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.helper.CryptoUtils;
import com.rallato.clientapp.qim.net.ApiTaskInfo;
import com.rallato.clientapp.qim.net.BytesTaskWrapper;
import com.rallato.clientapp.qim.net.PacketCodec;
import com.rallato.clientapp.qim.net.PacketException;
import com.tencent.mars.xlog.Log;

import java.nio.ByteBuffer;

/**
 * Long-channel only and never retried, so a failed auth is not resent by the task layer.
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
    public Object handlePacket(PacketCodec.Packet packet) throws Exception {
        return this.checkLcid(packet);
    }

    @NonNull
    @Override
    protected byte[] getPayload() {
        return ApiHolder.globalConfig.generateKey();
    }

    @Override
    public byte[] getEncodedPayload() throws Exception {
        // Builds a fresh key for every encode call, so the key sent here is not the one produced
        // by getPayload().
        byte[] keyBytes = ApiHolder.globalConfig.generateKey();

        // Only a hash of the key is logged, and any logging failure is swallowed so it cannot stop
        // the auth.
        try {
            Log.i("QIM.BytesTaskWrapper", "QAuthTask,start auth,info=%s", CryptoUtils.md5Hex(new String(keyBytes)));
        } catch (Throwable ignored) {
        }

        return CryptoUtils.rsaEncrypt(keyBytes);
    }

    @NonNull
    public PacketCodec.Packet checkLcid(PacketCodec.Packet packet) throws Exception {
        // 包体开头的lcid需与包头一致
        long lcid = ByteBuffer.wrap(packet.body).getLong();
        if (lcid != packet.lcid) {
            throw new PacketException(String.format("packet lcid not match,bodyLcid=%s,headerLcid=%s", lcid, packet.lcid));
        } else {
            return packet;
        }
    }

    @Override
    public boolean isRetryable() {
        return false;
    }
}
