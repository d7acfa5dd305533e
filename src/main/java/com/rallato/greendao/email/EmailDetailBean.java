/*
 * Holds one mail message for the local mail table: its folder, read and attachment flags, subject,
 * sender and recipient fields, body text, and extra strings, plus edit and selection flags.
 * Besides the plain accessors it has two derived readers. getAttachmentData turns a null
 * attachment flag into false, and getSendShowName uses the sender's display name or falls back to
 * the raw sender. It implements Serializable, so whole instances can go through Java
 * serialization.
 */
package com.rallato.greendao.email;

import com.rallato.clientapp.vendor.utils.StringUtils;

import java.io.Serializable;

/**
 * 邮件详情数据库表
 */
public class EmailDetailBean implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable after compatible field changes as long as
     * this value is not changed.
     */
    private static final long serialVersionUID = 1L;
    /**
     * greendao主键
     */
    private Long id;
    /**
     * 邮件id
     */
    private String mailId;
    /**
     * 邮件UID
     */
    private Long uid;
    /**
     * Boxed like uid, so it is null on an object from the empty constructor.
     */
    private Integer msgNum;
    //收件，草稿箱，发送，已删除
    private String folderReqName;
    //未读邮件：msg-unread,已读邮件:msg-readed,带附件：msg-attch,代办：msg-notify
    private String flag;
    //邮件标题
    private String subject;
    private String sender;
    private String senderName;
    //收件人
    private String recipients;
    private String ccs;
    private String content;
    private String quietlyccs;
    /**
     * Primitive long, so an unset send date reads as 0 rather than null.
     */
    private long sendDate;

    //是否有附件
    private Boolean attachment;
    /**
     * 是否未读
     * true: 未读
     * false：已读
     */
    private boolean alRead;

    /**
     * enclosureStr, cidStr, headUrl and transContent are kept as plain strings; this class does
     * not parse them.
     */
    private String enclosureStr;
    private String cidStr;
    private String headUrl;
    private String transContent;
    private boolean redBanner;
    /**
     * 是否获取详情数据成功
     */
    private boolean haveDetail;

    /**
     * reString, isDraft, isEdit and isSelected are not parameters of the full constructor. An
     * instance built through it therefore has reString and isDraft null and both edit flags false.
     */
    private String reString;
    /**
     * 是否是草稿
     */
    private Integer isDraft;
    private boolean isEdit;
    /**
     * 编辑状态是否选中
     */
    private boolean isSelected;

    /**
     * Takes quietlyccs before content, and redBanner before attachment, which differs from the
     * field order. Arguments must follow this parameter order, not the field order.
     */
    public EmailDetailBean(Long id, String mailId, Long uid, Integer msgNum, String folderReqName, String flag, String subject, String sender, String senderName, String recipients, String ccs, String quietlyccs, String content, long sendDate, boolean redBanner, Boolean attachment, boolean alRead, String enclosureStr, String cidStr, boolean haveDetail, String headUrl, String transContent) {
        this.id = id;
        this.mailId = mailId;
        this.uid = uid;
        this.msgNum = msgNum;
        this.folderReqName = folderReqName;
        this.flag = flag;
        this.subject = subject;
        this.sender = sender;
        this.senderName = senderName;
        this.recipients = recipients;
        this.ccs = ccs;
        this.quietlyccs = quietlyccs;
        this.content = content;
        this.sendDate = sendDate;
        this.redBanner = redBanner;
        this.attachment = attachment;
        this.alRead = alRead;
        this.enclosureStr = enclosureStr;
        this.cidStr = cidStr;
        this.haveDetail = haveDetail;
        this.headUrl = headUrl;
        this.transContent = transContent;
    }

    public EmailDetailBean() {
    }

    public boolean getAlRead() {
        return this.alRead;
    }

    public void setAlRead(boolean alRead) {
        this.alRead = alRead;
    }

    public Boolean getAttachment() {
        return this.attachment;
    }

    /**
     * Null-tolerant form of getAttachment: a null flag, as on a freshly made object, reads as no
     * attachment, so callers can use the result in a plain boolean test.
     */
    public boolean getAttachmentData() {
        if (attachment == null) {
            return false;
        }
        return this.attachment;
    }

    public void setAttachment(Boolean attachment) {
        this.attachment = attachment;
    }

    public String getCcs() {
        return this.ccs;
    }

    public void setCcs(String ccs) {
        this.ccs = ccs;
    }

    public String getCidStr() {
        return this.cidStr;
    }

    public void setCidStr(String cidStr) {
        this.cidStr = cidStr;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEdit() {
        return this.isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public String getEnclosureStr() {
        return this.enclosureStr;
    }

    public void setEnclosureStr(String enclosureStr) {
        this.enclosureStr = enclosureStr;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFolderReqName() {
        return this.folderReqName;
    }

    public void setFolderReqName(String folderReqName) {
        this.folderReqName = folderReqName;
    }

    /**
     * getHaveDetail and isHaveDetail return the same field, so callers may use either name.
     */
    public boolean getHaveDetail() {
        return this.haveDetail;
    }

    public boolean isHaveDetail() {
        return this.haveDetail;
    }

    public void setHaveDetail(boolean haveDetail) {
        this.haveDetail = haveDetail;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * isDraft is a boxed Integer, so this returns null when nothing has set it.
     */
    public Integer getIsDraft() {
        return this.isDraft;
    }

    public void setIsDraft(Integer isDraft) {
        this.isDraft = isDraft;
    }

    public String getMailId() {
        return this.mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public Integer getMsgNum() {
        return this.msgNum;
    }

    public void setMsgNum(Integer msgNum) {
        this.msgNum = msgNum;
    }

    public String getQuietlyccs() {
        return this.quietlyccs;
    }

    public void setQuietlyccs(String quietlyccs) {
        this.quietlyccs = quietlyccs;
    }

    public String getReString() {
        return this.reString;
    }

    public void setReString(String reString) {
        this.reString = reString;
    }

    public String getRecipients() {
        return this.recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public boolean getRedBanner() {
        return this.redBanner;
    }

    public void setRedBanner(boolean redBanner) {
        this.redBanner = redBanner;
    }

    /**
     * The selection and edit state are plain fields that start false and have no link to the
     * stored mail flags.
     */
    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public long getSendDate() {
        return this.sendDate;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * Returns senderName unless StringUtils reports it blank or null, in which case it returns the
     * raw sender. Example: with senderName null and sender set, the sender is returned. If both
     * are blank, sender is returned as it is, so the result can itself be blank or null.
     */
    public String getSendShowName() {
        if (StringUtils.isBlankOrNull(senderName)) {
            return sender;
        } else {
            return senderName;
        }
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTransContent() {
        return this.transContent;
    }

    public void setTransContent(String transContent) {
        this.transContent = transContent;
    }

    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
