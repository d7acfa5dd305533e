package com.qiyukf.unicorn.api.msg;

import com.qiyukf.unicorn.api.ProductDetail;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Qiyu SDK's message sending (not served): product cards are kept in the order sent. */
public final class MessageService {
    private static final List<ProductDetail> sent = new ArrayList<>();

    private MessageService() {
    }

    public static void sendProductMessage(ProductDetail detail) {
        sent.add(detail);
    }

    public static List<ProductDetail> sentProducts() {
        return sent;
    }
}
