/*
 * Wraps a server response: a success flag, a message, an error detail, a code, a status and a
 * generic data payload. The copy constructor lets a result with one payload type carry over
 * another result's metadata, and setData then supplies the new payload.
 */
package com.rallato.clientapp.bean;

public class HttpResult<T> {
    private Boolean success;
    private String msg;
    private String erroDetail;
    private Integer code;
    private T data;
    private Integer status;

    public HttpResult() {
        super();
    }

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getErroDetail() {
        return erroDetail;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getStatus() {
        return status;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Returns this, so the call can be chained, for example new
     * HttpResult<>(other).setData(value).
     */
    public HttpResult setData(T data) {
        this.data = data;
        return this;
    }

    public void setErroDetail(String erroDetail) {
        this.erroDetail = erroDetail;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Copies every field except data, which stays null until setData is called.
     */
    public HttpResult(HttpResult httpResult) {
        this.code = httpResult.getCode();
        this.success = httpResult.getSuccess();
        this.erroDetail = httpResult.getErroDetail();
        this.status = httpResult.getStatus();
        this.msg = httpResult.getMsg();
    }
}
