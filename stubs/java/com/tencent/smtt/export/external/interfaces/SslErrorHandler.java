package com.tencent.smtt.export.external.interfaces;

/** Stand-in for Tencent X5's SslErrorHandler (not served). */
public interface SslErrorHandler {
    void proceed();

    void cancel();
}
