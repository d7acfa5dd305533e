/*
 * Holds one email contact as an account string and a display name, plus an error flag and a link
 * to a token view. Equality and the string form use only the account, so two beans with the same
 * account but different names count as one contact.
 */
package com.rallato.clientapp.email.common.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.clientapp.email.widget.EmailContactsTokenTextView;
import com.rallato.library.entity.ClickableBean;

/**
 * 邮件数据
 */
public class EmailFriendAccountBean implements ClickableBean, IApiBean {
    private String friendAccount;
    private String friendName;

    private boolean isError;

    /**
     * Marked transient so Java serialization skips the attached view; it is set only through
     * attTokenView.
     */
    private transient EmailContactsTokenTextView tokenTextView;

    public EmailFriendAccountBean() {
    }

    public EmailFriendAccountBean(String friendAccount, String friendName) {
        this.friendAccount = friendAccount;
        this.friendName = friendName;
    }

    public void attTokenView(EmailContactsTokenTextView tokenTextView) {
        this.tokenTextView = tokenTextView;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof EmailFriendAccountBean) {
            EmailFriendAccountBean bean = (EmailFriendAccountBean) obj;
            return this.friendAccount.equals(bean.getFriendAccount());
        }
        return false;
    }

    @Override
    public int getItemViewType() {
        // A fixed code is returned for every instance, so all these beans report the same view
        // type.
        return 4136;
    }

    public String getFriendAccount() {
        return friendAccount;
    }

    public String getFriendName() {
        return friendName;
    }

    public EmailContactsTokenTextView getTokenTextView() {
        return tokenTextView;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setFriendAccount(String friendAccount) {
        this.friendAccount = friendAccount;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    @Override
    public String toString() {
        return friendAccount;
    }
}
