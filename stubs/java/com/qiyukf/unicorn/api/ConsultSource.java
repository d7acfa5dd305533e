package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu SDK's consultation source (not served): where the customer came from. */
public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
