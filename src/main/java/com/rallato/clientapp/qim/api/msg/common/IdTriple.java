/*
 * Builds and parses "sessionType-messageId-clientMessageId" strings, and builds zero-padded sort
 * keys for message ordering. parse reads back what joinIds writes: joinIds(1, 20, 3) gives
 * "1-20-3", and parse turns that into 1, 20 and 3.
 */
package com.rallato.clientapp.qim.api.msg.common;

import android.support.annotation.NonNull;

import java.text.DecimalFormat;

/**
 * 说明：消息ID三元组（会话类型、消息ID、客户端消息ID）
 */
public class IdTriple {
    /**
     * 说明：把三元组用"-"拼接成字符串
     */
    public static String joinIds(int sessionType, long messageId,
                                 long clientMessageId) {
        return sessionType + "-" + messageId + "-" + clientMessageId;
    }

    /**
     * 说明：解析用"-"拼接的三元组字符串
     */
    public static IdTriple parse(@NonNull String stoneId) {
        IdTriple triple = new IdTriple();
        // Input with fewer than three parts throws ArrayIndexOutOfBoundsException, and a
        // non-numeric part throws NumberFormatException; neither is caught here.
        String[] tripleStr = stoneId.split("-");
        triple.sessionType = Integer.parseInt(tripleStr[0]);
        triple.messageId = Long.parseLong(tripleStr[1]);
        triple.clientMessageId = Long.parseLong(tripleStr[2]);
        return triple;
    }

    /**
     * 说明：生成排序值：消息ID + "-" + 客户端消息ID，各自补零到12位
     */
    public static String formatSortValue(long messageId, long clientMessageId) {
        // The pattern pads each ID to 12 digits, so (45, 7) gives "000000000045-000000000007". For
        // non-negative IDs below 10^12, comparing the strings gives the same order as comparing
        // the numbers.
        DecimalFormat format = new DecimalFormat("000000000000");
        String stoneId = "";

        // 不足12位的前面补0
        stoneId += format.format(messageId);
        stoneId += "-";
        stoneId += format.format(clientMessageId);

        return stoneId;
    }

    public int sessionType;
    public long messageId;
    public long clientMessageId;
}
