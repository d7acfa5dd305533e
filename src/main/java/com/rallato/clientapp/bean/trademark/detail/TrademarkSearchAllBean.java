/*
 * Groups one search result into four CaseRetModel buckets, named already, end, handle and succeed,
 * plus an overall count. It only stores and returns what is set, so any bucket or the count may be
 * null. toString prints the count first, then the four buckets.
 */
package com.rallato.clientapp.bean.trademark.detail;

import com.rallato.clientapp.bean.policysupport.patent.CaseRetModel;
import com.rallato.library.bean.BaseBean;

public class TrademarkSearchAllBean extends BaseBean {
    private CaseRetModel alreadyVo;
    /**
     * An Integer, so it reads as null when absent instead of 0, and unboxing it unchecked throws
     * NullPointerException.
     */
    private Integer countResult;
    private CaseRetModel endVo;
    private CaseRetModel handleVo;
    private CaseRetModel succeedVo;

    public TrademarkSearchAllBean() {
    }

    public CaseRetModel getAlreadyVo() {
        return alreadyVo;
    }

    public Integer getCountResult() {
        return countResult;
    }

    public CaseRetModel getEndVo() {
        return endVo;
    }

    public CaseRetModel getHandleVo() {
        return handleVo;
    }

    public CaseRetModel getSucceedVo() {
        return succeedVo;
    }

    public void setAlreadyVo(CaseRetModel alreadyVo) {
        this.alreadyVo = alreadyVo;
    }

    public void setCountResult(Integer countResult) {
        this.countResult = countResult;
    }

    public void setEndVo(CaseRetModel endVo) {
        this.endVo = endVo;
    }

    public void setHandleVo(CaseRetModel handleVo) {
        this.handleVo = handleVo;
    }

    public void setSucceedVo(CaseRetModel succeedVo) {
        this.succeedVo = succeedVo;
    }

    @Override
    public String toString() {
        return "TrademarkSearchAllBean{" +
                "countResult=" + countResult +
                ", alreadyVo=" + alreadyVo +
                ", endVo=" + endVo +
                ", handleVo=" + handleVo +
                ", succeedVo=" + succeedVo +
                '}';
    }
}
