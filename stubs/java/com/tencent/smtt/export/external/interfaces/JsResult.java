package com.tencent.smtt.export.external.interfaces;

/** Stand-in for Tencent X5's JsResult (not served): the answer to a page's alert. */
public interface JsResult {
    void confirm();

    void cancel();
}
