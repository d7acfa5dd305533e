package com.rallato.clientapp.bean.policysupport.copyright;

import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 版权详情
 */
public class AppCopyRightCaseDetailModel extends BaseBean {
    /** 流程进度 */
    private String allPreNodeInfo;
    /** 案件类别 */
    private String caseType;
    /** 分类号 */
    private String classificationNumber;
    /** 作品名称 */
    private String copyrightName;
    /** 著作权人 */
    private String copyrightOwner;
    /** 开发完成日期 */
    private String devCompleteDate;
    /** 首次推送日期 */
    private String firstPushDate;
    /** 通知书列表 */
    private List<CopyrightNoticeItemBean> noticeVos;
    /** 原始发表日期 */
    private String originalDate;
    private String originalSign;
    /** 软件版本号 */
    private String softwareVersion;
    /** 案件状态 */
    private String status;

    public String getAllPreNodeInfo() {
        return allPreNodeInfo;
    }

    /**
     * Returns an int though the setter takes a String: null or blank text gives 0, and anything
     * else goes through ParseUtils.parseInt, so a numeric string such as "3" is read back through
     * that parser rather than as text.
     */
    public int getCaseType() {
        if (!StringUtils.isBlankOrNull(caseType)) {
            return ParseUtils.parseInt(caseType);
        }
        return 0;
    }

    public String getClassificationNumber() {
        return classificationNumber;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public String getCopyrightOwner() {
        return copyrightOwner;
    }

    public String getDevCompleteDate() {
        // Null or empty text gives an empty string; otherwise the text is parsed as a long and
        // passed to DateUtils2.formatDate, so the setter expects a numeric timestamp string, not
        // an already formatted date.
        if (devCompleteDate != null && devCompleteDate.length() > 0) {
            return DateUtils2.formatDate(ParseUtils.parseLong(devCompleteDate));
        }
        return "";
    }

    /**
     * Unlike devCompleteDate, returned exactly as stored, with no formatting.
     */
    public String getFirstPushDate() {
        return firstPushDate;
    }

    /**
     * Null until setNoticeVos is called; the list is not copied, so changes made through it affect
     * this model.
     */
    public List<CopyrightNoticeItemBean> getNoticeVos() {
        return noticeVos;
    }

    public String getOriginalDate() {
        return originalDate;
    }

    public String getOriginalSign() {
        return originalSign;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getStatus() {
        return status;
    }

    public void setAllPreNodeInfo(String allPreNodeInfo) {
        this.allPreNodeInfo = allPreNodeInfo;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public void setClassificationNumber(String classificationNumber) {
        this.classificationNumber = classificationNumber;
    }

    public void setCopyrightName(String copyrightName) {
        this.copyrightName = copyrightName;
    }

    public void setCopyrightOwner(String copyrightOwner) {
        this.copyrightOwner = copyrightOwner;
    }

    public void setDevCompleteDate(String devCompleteDate) {
        this.devCompleteDate = devCompleteDate;
    }

    public void setFirstPushDate(String firstPushDate) {
        this.firstPushDate = firstPushDate;
    }

    public void setNoticeVos(List<CopyrightNoticeItemBean> noticeVos) {
        this.noticeVos = noticeVos;
    }

    public void setOriginalDate(String originalDate) {
        this.originalDate = originalDate;
    }

    public void setOriginalSign(String originalSign) {
        this.originalSign = originalSign;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
