/*
 * Holds one stored mail account bound to a user identifier and company, with its login address,
 * password, provider type, display name, avatar and last change time. The full constructor fills
 * every field in declaration order, and the empty constructor leaves them at their defaults. Each
 * accessor reads or writes a single field with no checks.
 */
package com.rallato.greendao.email;

public class EmailAccountBean {
    /**
     * greendao主键
     */
    private Long id;
    /**
     * 绑定认证人的identifier
     */
    private String identifier;
    /**
     * 公司Id
     */
    private String companyId;
    /**
     * 当前登录邮箱
     */
    private String mailId;
    /**
     * 密码
     */
    private String password;
    /**
     * 邮箱类型 eg：126
     */
    private String emailType;
    /**
     * 是否为选中账号
     */
    private boolean isSelect;
    /**
     * 是否为系统默认账号
     */
    private int systemDefault;
    /**
     * 邮箱名
     */
    private String mailName;
    /**
     * 邮箱头像地址
     */
    private String headUrl;

    /**
     * 修改时间
     */
    private Long updateTime;

    /**
     * Arguments follow the field declaration order, with id first and updateTime last. Reordering
     * the fields means reordering this signature and every caller.
     */
    public EmailAccountBean(Long id, String identifier, String companyId, String mailId, String password,
                            String emailType, boolean isSelect, int systemDefault, String mailName, String headUrl,
                            Long updateTime) {
        this.id = id;
        this.identifier = identifier;
        this.companyId = companyId;
        this.mailId = mailId;
        this.password = password;
        this.emailType = emailType;
        this.isSelect = isSelect;
        this.systemDefault = systemDefault;
        this.mailName = mailName;
        this.headUrl = headUrl;
        this.updateTime = updateTime;
    }

    /**
     * Leaves the object fields null, isSelect false and systemDefault 0.
     */
    public EmailAccountBean() {
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEmailType() {
        return this.emailType;
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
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

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * The accessor for the boolean isSelect is named getIsSelect rather than isSelect, so code
     * reading the selected state must use this name.
     */
    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getMailId() {
        return this.mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getMailName() {
        return this.mailName;
    }

    public void setMailName(String mailName) {
        this.mailName = mailName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * systemDefault is an int rather than a boolean, and this accessor passes the value through
     * unchanged.
     */
    public int getSystemDefault() {
        return this.systemDefault;
    }

    public void setSystemDefault(int systemDefault) {
        this.systemDefault = systemDefault;
    }

    /**
     * updateTime is a boxed Long, so it can be null on an object built with the empty constructor.
     */
    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }


}
