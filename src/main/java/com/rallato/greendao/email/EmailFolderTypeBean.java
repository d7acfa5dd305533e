package com.rallato.greendao.email;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class EmailFolderTypeBean {
    /**
     * @Id 大多与 @Property(nameInDb="ID")配合使用 作为主键
     * 参数 autoincrement = true 自增
     *
     */
    @Id(autoincrement = true)
    private Long id;
    //关联主键
    private String mailId;
    //文件夹名
    private String folderViewName;
    //未读数
    private Integer unReadNum;
    //总邮件数
    private Integer totalNum;
    //真实的文件夹路径
    private String folderReqName;
    //收邮件协议
    private String mailType;
    @Transient
    private boolean isSelect;

    @Generated(hash = 1117872374)
    public EmailFolderTypeBean(Long id, String mailType, String folderReqName,
                               String folderViewName, Integer unReadNum, Integer totalNum,
                               String mailId) {
        this.id = id;
        this.mailType = mailType;
        this.folderReqName = folderReqName;
        this.folderViewName = folderViewName;
        this.unReadNum = unReadNum;
        this.totalNum = totalNum;
        this.mailId = mailId;
    }

    @Generated(hash = 676303607)
    public EmailFolderTypeBean() {
    }

    public String getFolderReqName() {
        return this.folderReqName;
    }

    public String getFolderViewName() {
        return this.folderViewName;
    }

    public Long getId() {
        return this.id;
    }

    public String getMailId() {
        return this.mailId;
    }

    public String getMailType() {
        return this.mailType;
    }

    public Integer getTotalNum() {
        return this.totalNum;
    }

    public Integer getUnReadNum() {
        return this.unReadNum;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setFolderReqName(String folderReqName) {
        this.folderReqName = folderReqName;
    }

    public void setFolderViewName(String folderViewName) {
        this.folderViewName = folderViewName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public void setMailType(String mailType) {
        this.mailType = mailType;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public void setUnReadNum(Integer unReadNum) {
        this.unReadNum = unReadNum;
    }
}
