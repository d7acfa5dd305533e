/*
 * Serializable response envelope holding status fields (code, success, status, msg, erroDetail)
 * alongside a typed data payload.
 */
package com.rallato.library.http;

import java.io.Serializable;

public class HttpResult<T> implements Serializable {

    private Integer code;
    private Boolean success;
    private String erroDetail;
    private Integer status;
    private T data;
    private String msg;

    public HttpResult(){

    }

    /**
     * Copies each status field only when the source's value is non-null, keeping this object's own
     * value otherwise. data is never copied, so setData must supply it afterwards. A null baseBean
     * throws NullPointerException.
     */
    public HttpResult(HttpResult baseBean) {
        if (baseBean.getCode() != null) {
            code = baseBean.getCode();
        }
        if (baseBean.getSuccess() != null) {
            success = baseBean.getSuccess();
        }
        if (baseBean.getErroDetail() != null) {
            erroDetail = baseBean.getErroDetail();
        }
        if (baseBean.getStatus() != null) {
            status = baseBean.getStatus();
        }
        if (baseBean.getMsg() != null) {
            msg = baseBean.getMsg();
        }
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns this so a copied result and its payload can be set in one chain.
     */
    public HttpResult setData(T data) {
        this.data = data;
        return this;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getErroDetail() {
        return erroDetail;
    }

    public void setErroDetail(String erroDetail) {
        this.erroDetail = erroDetail;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getStatus(){
        return status;
    }

    public void setStatus(Integer status){
        this.status = status;
    }

}
