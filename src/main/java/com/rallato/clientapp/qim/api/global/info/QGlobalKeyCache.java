/*
 * Keeps a random 16-byte key in two stages. The constructor and generateKey create a new pending
 * key, mark the cache not ready and set the timestamp to -1. rotate(ts) then makes the pending key
 * current, records ts, marks the cache ready and clears the pending slot. A second rotate with no
 * generateKey in between sets currentKey to null.
 */
package com.rallato.clientapp.qim.api.global.info;

import java.security.SecureRandom;
import java.util.Random;

public class QGlobalKeyCache {

    private volatile long timestamp;
    private volatile boolean ready;
    private volatile byte[] pendingKey;
    private volatile byte[] currentKey;
    /**
     * No method here synchronizes on this lock, so callers that need these steps done as one unit
     * must hold it themselves.
     */
    public final Object lock;

    public QGlobalKeyCache() {
        lock = new Object();
        generateKey();
    }

    public void rotate(long ts) {
        setTimestamp(ts);
        setReady(true);
        currentKey = pendingKey;
        pendingKey = null;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public byte[] getCurrentKey() {
        return this.currentKey;
    }

    public byte[] getPendingKey() {
        return this.pendingKey;
    }

    /**
     * 随机生成一个key
     */
    public void generateKey() {
        // Each key byte takes any of the 256 values, so the 16 bytes carry 128 bits.
        byte[] key = new byte[16];
        Random random = new SecureRandom();

        for (int i = 0; i < key.length; ++i) {
            key[i] = (byte) random.nextInt(256);
        }
        pendingKey = key;
        System.currentTimeMillis();
        ready = false;
        timestamp = -1L;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
