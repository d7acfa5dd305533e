/*
 * Base for raw-byte tasks. Subclasses build the request bytes and choose compression, and getBytes
 * frames them with PacketCodec. submit decodes the reply with subclass-supplied decode parameters
 * and passes the packet to parseResponse. Both paths keep the outcome with setResult or setError
 * until updateStatus delivers it.
 */
package com.rallato.clientapp.qim.remote;

import android.support.annotation.NonNull;

import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;

public abstract class BytesTaskWrapper<R> extends QTaskHelper<R> {

    public BytesTaskWrapper(@NonNull String name) {
        super(name);
    }

    /**
     * Extra input handed to PacketCodec.decode with each response buffer. It must not be null.
     */
    @NonNull
    protected abstract byte[] getDecodeParams();

    @Override
    public final byte[] getBytes() {
        try {
            byte[] source = encodeRequest();
            boolean flag = useCompression();
            byte[] buffer = PacketCodec.encode(source, flag);

            Log.d("QIM.BytesTaskWrapper", "encoded request to buffer task id=%s name=%s,\nsource: %s ",
                    getTaskId(), this.getClass().getSimpleName(), Arrays.toString(source));

            Log.d("QIM.BytesTaskWrapper", "\npacketed: %s", Arrays.toString(buffer));

            return buffer;
        } catch (Exception e) {
            // After recording the error, an empty array is returned so the caller still gets a
            // non-null buffer.
            setError(e);
            return new byte[0];
        }
    }

    /**
     * Returns RESP_FAIL_HANDLE_TASK_END if decoding or parseResponse throws, otherwise
     * RESP_FAIL_HANDLE_NORMAL.
     */
    @Override
    public final int submit(byte[] buffer) {
        try {
            PacketCodec.PacketResp packetResp = PacketCodec.decode(buffer, getDecodeParams());
            Log.d("QIM.BytesTaskWrapper", "decode response buffer task id=%s,packetResp=%s",
                    getTaskId(), packetResp);
            R res = parseResponse(packetResp);
            setResult(res);
            Log.d("QIM.BytesTaskWrapper", "decode response buffer task id=%s, \n%s,\nres:%s",
                    getTaskId(), Arrays.toString(buffer), res);
        } catch (Exception e) {
            setError(e);
            return StnLogic.RESP_FAIL_HANDLE_TASK_END;
        }
        return StnLogic.RESP_FAIL_HANDLE_NORMAL;
    }

    @NonNull
    public abstract R parseResponse(PacketCodec.PacketResp packetResp) throws Exception;

    public abstract boolean useCompression();

    public abstract byte[] encodeRequest() throws Exception;
}
