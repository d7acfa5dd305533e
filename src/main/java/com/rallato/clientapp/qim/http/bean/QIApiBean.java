package com.rallato.clientapp.qim.http.bean;

/**
 * Marks the beans the IM server's JSON is read into and the app is handed.
 */
public interface QIApiBean {
}
