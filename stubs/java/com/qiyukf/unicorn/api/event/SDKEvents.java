package com.qiyukf.unicorn.api.event;

/** Stand-in for the Qiyu SDK's event hooks (not served). */
public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
