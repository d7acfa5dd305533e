/*
 * Holds a reduced copy of a mail message with only its key, mail id, UID, folder, subject, sender
 * and send date, which are fields it shares with EmailDetailBean. The constructor sets all seven
 * fields in declaration order, and the accessors read or write them directly.
 */
package com.rallato.greendao.email;

import java.io.Serializable;

public class EmailDetailTidyBean implements Serializable {
    /**
     * A fixed serial version, so serialized instances stay compatible as long as this value is
     * unchanged.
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
    //收件，草稿箱，发送，已删除
    private String folderReqName;
    private String subject;
    private String sender;
    /**
     * Primitive long, so an unset date is 0, while id and uid are boxed and start null.
     */
    private long sendDate;

    /**
     * sendDate must be passed as a primitive long; the other six arguments may be null.
     */
    public EmailDetailTidyBean(Long id, String mailId, Long uid, String folderReqName,
            String subject, String sender, long sendDate) {
        this.id = id;
        this.mailId = mailId;
        this.uid = uid;
        this.folderReqName = folderReqName;
        this.subject = subject;
        this.sender = sender;
        this.sendDate = sendDate;
    }

    public EmailDetailTidyBean() {
    }

    public String getFolderReqName() {
        return this.folderReqName;
    }

    public void setFolderReqName(String folderReqName) {
        this.folderReqName = folderReqName;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMailId() {
        return this.mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public long getSendDate() {
        return this.sendDate;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
