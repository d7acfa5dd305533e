/*
 * A user record exchanged with the API, where the username, its pinyin and the company ID come
 * from the attached QUserCompany when one is set and from the record's own fields otherwise. The
 * company ID has one more fallback: the current account's company ID from AccountDbHelper. The
 * username and pinyin setters write both the own field and the attached company entry, so the
 * getters return the new value whichever source they read. Gson fills the fields from JSON, and
 * the JSON key "nickname" maps to nickName.
 */
package com.rallato.clientapp.qim.api.user.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rallato.clientapp.qim.api.common.bean.QUserCompany;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

/**
 * 用户类
 */
public class QUser  implements QIApiBean {

    /**
     * String fields start as "", so an instance made with the no-arg constructor returns empty
     * strings rather than null until a setter or deserialisation sets them.
     */
    private String userId = "";
    private String username = "";
    private String companyId = "";
    @SerializedName("nickname")
    private String nickName = "";
    private String headPortrait = "";
    private String usernamePinyin = "";
    /**
     * When non-null, this entry takes precedence in getUsername, getUsernamePinyin and
     * getCompanyId; the matching own fields are then only fallbacks.
     */
    private QUserCompany company;

    public QUser() {

    }

    public QUser(String userId, String username, String companyId, String nickName, String headPortrait, String usernamePinyin, QUserCompany company) {
        this.userId = userId;
        this.username = username;
        this.companyId = companyId;
        this.nickName = nickName;
        this.headPortrait = headPortrait;
        this.usernamePinyin = usernamePinyin;
        this.company = company;
    }

    public QUserCompany getCompany() {
        return company;
    }

    public String getCompanyId() {
        // Fallback order: the company entry's ID, then the own companyId, then the account's.
        // Example: company null and companyId "" (or null, since TextUtils.isEmpty accepts both)
        // gives AccountDbHelper.getCompanyId().
        QUserCompany company = getCompany();
        if (company == null) {
            if (TextUtils.isEmpty(companyId)) {
                return AccountDbHelper.getCompanyId();
            } else {
                return companyId;
            }
        }
        return company.getCompanyId();
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    /**
     * 用户昵称(显示名称)
     */
    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        // The own username field is returned only while no company is attached.
        QUserCompany company = getCompany();
        if (company == null) {
            return username;
        } else {
            return company.getUsername();
        }
    }

    public String getUsernamePinyin() {
        QUserCompany company = getCompany();
        if (company == null) {
            return usernamePinyin;
        } else {
            return company.getUsernamePinyin();
        }
    }

    public void setCompany(QUserCompany company) {
        this.company = company;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 用户在公司中的名称(显示名称)
     */
    public void setUsername(String username) {
        this.username = username;
        // Writing the company entry as well keeps getUsername consistent: without it, a user with
        // a company would still read the old company username.
        QUserCompany company = getCompany();
        if (company != null) {
            company.setUsername(username);
        }
    }

    public void setUsernamePinyin(String usernamePinyin) {
        this.usernamePinyin = usernamePinyin;
        // Mirrors setUsername: the attached entry gets the same pinyin so getUsernamePinyin
        // returns it.
        QUserCompany qCompany = getCompany();
        if (qCompany != null) {
            qCompany.setUsernamePinyin(usernamePinyin);
        }
    }

    @Override
    public String toString() {
        // username is not part of the output.
        return "QUser{" +
                "userId='" + userId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", usernamePinyin='" + usernamePinyin + '\'' +
                ", company=" + company +
                '}';
    }
}
