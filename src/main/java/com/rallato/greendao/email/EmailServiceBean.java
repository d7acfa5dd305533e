package com.rallato.greendao.email;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class EmailServiceBean {
    /**
     * @Id 大多与 @Property(nameInDb="ID")配合使用 作为主键
     * 参数 autoincrement = true 自增
     *
     */
    @Id(autoincrement = true)
    private Long id;

    //mailId 关联主键
    private String mailId;
    //邮箱密码
    private String password;

    //读邮件协议
    private String readProtocol;

    //读邮件的服务器端口
    private String readPort;

    //读邮件的服务器主机地址
    private String readHost;

    //读邮件的服务器是否启用ssl
    //SSL验证方式，这里配置1
    private String readSsl;

    //发邮件协议
    private String sendProtocol;
    //发邮件的服务器端口
    private String sendPort;
    //发邮件的服务器主机地址
    private String sendHost;
    //发邮件的服务器是否启用ssl
    //SSL验证方式，这里配置1
    private String sendSsl;

    @Generated(hash = 2051501435)
    public EmailServiceBean(Long id, String mailId, String password, String readProtocol, String readPort, String readHost, String readSsl,
                            String sendProtocol, String sendPort, String sendHost, String sendSsl) {
        this.id = id;
        this.mailId = mailId;
        this.password = password;
        this.readProtocol = readProtocol;
        this.readPort = readPort;
        this.readHost = readHost;
        this.readSsl = readSsl;
        this.sendProtocol = sendProtocol;
        this.sendPort = sendPort;
        this.sendHost = sendHost;
        this.sendSsl = sendSsl;
    }
    @Generated(hash = 832506211)
    public EmailServiceBean() {
    }

    public Long getId() {
        return this.id;
    }

    public String getMailId() {
        return this.mailId;
    }

    public String getPassword() {
        return this.password;
    }

    public String getReadHost() {
        return this.readHost;
    }

    public String getReadPort() {
        return this.readPort;
    }

    public String getReadProtocol() {
        return this.readProtocol;
    }

    public String getReadSsl() {
        return this.readSsl;
    }

    public String getSendHost() {
        return this.sendHost;
    }

    public String getSendPort() {
        return this.sendPort;
    }

    public String getSendProtocol() {
        return this.sendProtocol;
    }

    public String getSendSsl() {
        return this.sendSsl;
    }

    public boolean isReadSsl() {
        return "1".equals(this.readSsl);
    }

    public boolean isSendSsl() {
        return "1".equals(this.sendSsl);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsReadSsl(boolean readSsl) {
        if (readSsl){
            this.readSsl = "1";
        }else {
            this.readSsl = "0";
        }

    }

    public void setIsSeadSsl(boolean sendSsl) {
            if (sendSsl){
                this.sendSsl = "1";
            }else {
                this.sendSsl = "0";
            }
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReadHost(String readHost) {
        this.readHost = readHost;
    }

    public void setReadPort(String readPort) {
        this.readPort = readPort;
    }

    public void setReadProtocol(String readProtocol) {
        this.readProtocol = readProtocol;
    }

    public void setReadSsl(String readSsl) {
        this.readSsl = readSsl;
    }

    public void setSendHost(String sendHost) {
        this.sendHost = sendHost;
    }

    public void setSendPort(String sendPort) {
        this.sendPort = sendPort;
    }

    public void setSendProtocol(String sendProtocol) {
        this.sendProtocol = sendProtocol;
    }

    public void setSendSsl(String sendSsl) {
        this.sendSsl = sendSsl;
    }
}
