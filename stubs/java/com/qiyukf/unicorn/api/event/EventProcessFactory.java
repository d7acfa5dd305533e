package com.qiyukf.unicorn.api.event;

/** Stand-in for the Qiyu SDK's event processor factory (not served). */
public interface EventProcessFactory {
    UnicornEventBase eventOf(int eventType);
}
