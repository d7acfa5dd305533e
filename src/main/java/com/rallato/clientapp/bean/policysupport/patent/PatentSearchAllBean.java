/*
 * Collects the result of one search over all case groups: a total count and four CaseRetModel
 * groups, each holding its own count and rows. Each field is set and read independently, and
 * nothing here derives one from another. toString prints every field for logging.
 */
package com.rallato.clientapp.bean.policysupport.patent;

import com.rallato.library.bean.BaseBean;

public class PatentSearchAllBean extends BaseBean {
    /***
     *
     * 结果数量
     */
    private Integer countResult;
    /***
     *
     * 已注册
     */
    private CaseRetModel alreadyVo;
    /***
     *
     * 已终结
     */
    private CaseRetModel endVo;
    /***
     *
     * 待处理案件
     */
    private CaseRetModel handleVo;
    /***
     *
     * 已成功
     */
    private CaseRetModel succeedVo;

    /**
     * Each group getter returns null when that group was not set, so reading caseInfoList needs a
     * null check first.
     */
    public CaseRetModel getAlreadyVo() {
        return alreadyVo;
    }

    /**
     * Stored on its own; this class never sums it from the four groups' counts, so the two can
     * disagree.
     */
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
        // String concatenation prints a null field as "null" and calls toString on each non-null
        // group, so the output is only as detailed as CaseRetModel's own toString.
        return "PatentSearchAllBean{" +
                "countResult=" + countResult +
                ", alreadyVo=" + alreadyVo +
                ", endVo=" + endVo +
                ", handleVo=" + handleVo +
                ", succeedVo=" + succeedVo +
                '}';
    }
}
