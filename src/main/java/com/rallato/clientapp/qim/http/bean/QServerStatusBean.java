package com.rallato.clientapp.qim.http.bean;

/**
 * The IM server's reply: errorCode 0 is success, otherwise errorMsg tells why; content is the payload.
 */
public class QServerStatusBean<T> implements QIApiBean {
    public int errorCode;
    public String errorMsg;
    public T content;
}
