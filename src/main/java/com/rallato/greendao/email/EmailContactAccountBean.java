/*
 * Holds one mail contact stored for a user identifier and company. It keeps the owning account's
 * address together with the contact's address, name and avatar, plus a change time. The full
 * constructor sets every field in declaration order, and the accessors read and write fields
 * directly.
 */
package com.rallato.greendao.email;

public class EmailContactAccountBean {
    /**
     * Boxed Long, so it is null on an object made with the empty constructor.
     */
    private Long id;
    /**
     *更具认证人的indentifier来查询
     */
    private String identifier;

    /**
     * 公司Id
     */
    private String companyId;
    /**
     * 当前账户
     */
    private String mailId;
    /**
     * 联系账户
     */
    private String contractMailId;
    /**
     * 联系账户名
     */
    private String contractMailName;

    /**
     * 头像
     */
    private String contractHeadUrl;


    /**
     * 修改时间
     */
    private Long updateTime;


    /**
     * The parameter order matches the field order, with the owning mailId before the three contact
     * fields.
     */
    public EmailContactAccountBean(Long id, String identifier, String companyId,
                                   String mailId, String contractMailId, String contractMailName, String contractHeadUrl,
                                   Long updateTime) {
        this.id = id;
        this.identifier = identifier;
        this.companyId = companyId;
        this.mailId = mailId;
        this.contractMailId = contractMailId;
        this.contractMailName = contractMailName;
        this.contractHeadUrl = contractHeadUrl;
        this.updateTime = updateTime;
    }

    /**
     * Every field stays null here, since all fields are object types.
     */
    public EmailContactAccountBean() {
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getContractHeadUrl() {
        return this.contractHeadUrl;
    }

    public void setContractHeadUrl(String contractHeadUrl) {
        this.contractHeadUrl = contractHeadUrl;
    }

    /**
     * contractMailId is the contact's address. It is separate from mailId, which is the account
     * the contact belongs to.
     */
    public String getContractMailId() {
        return this.contractMailId;
    }

    public void setContractMailId(String contractMailId) {
        this.contractMailId = contractMailId;
    }

    public String getContractMailName() {
        return this.contractMailName;
    }

    public void setContractMailName(String contractMailName) {
        this.contractMailName = contractMailName;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getMailId() {
        return this.mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    /**
     * Returns the boxed change time, which can be null.
     */
    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
