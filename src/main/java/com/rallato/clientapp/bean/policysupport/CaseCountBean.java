/*
 * Deprecated list cell for a project state count. It pairs a status code with a count and maps the
 * code to a Chinese label for display.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * describe  : 项目管理 -> cell状态统计
 */
@Deprecated
public class CaseCountBean extends BaseBean implements ClickableBean {

    private Integer caseStatus;// 项目对应的状态
    private Integer count;// 项目状态对应的数量


    public Integer getCaseStatus() {
        return caseStatus;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * Maps the code to a label. -4, -3, 3 and 4 each get their own label, 2 and -2 share one, 1
     * and -1 share another, and any other code, such as 0 or 5, gives an empty string. Every
     * branch reassigns name, so the starting value is never returned. caseStatus must be set
     * first, because switching on a null Integer throws NullPointerException.
     */
    public String getShowName() {
        String name = "申报中";
        switch (caseStatus) {
            case -4:
                name = "已授权";
                break;
            case -3:
                name = "已完结";
                break;
            case -2:
            case 2:
                name = "已申报";
                break;
            case -1:
            case 1:
                name = "申报中";
                break;
            case 3:
                name = "出结果";
                break;
            case 4:
                name = "已成功";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    public void setCaseStatus(Integer caseStatus) {
        this.caseStatus = caseStatus;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public int getItemViewType() {
        return 516;
    }
}
