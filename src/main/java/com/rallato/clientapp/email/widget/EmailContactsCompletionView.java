/*
 * A token input field for email addresses, where typed text becomes EmailFriendAccountBean tokens,
 * each shown as an EmailContactsTokenTextView. defaultObject builds a bean from free text and
 * marks it as an error when it is not an email, and getViewForObject inflates the token view and
 * links bean and view both ways. onKeyDown makes a delete first select the last token before later
 * deletes go to the superclass handler. setItemOnClick records the tapped token's account so
 * updateText can later swap that token for an edited bean, and getAccountNameStr joins the current
 * tokens' accounts.
 */
package com.rallato.clientapp.email.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AutoCompleteTextView;

import com.rallato.clientapp.email.R;
import com.rallato.clientapp.email.common.bean.EmailFriendAccountBean;
import com.rallato.clientapp.vendor.tokenautocomplete.TokenCompleteTextView;
import com.rallato.clientapp.vendor.tokenautocomplete.TokenItemView;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;

import java.util.List;

/**
 * 邮件支持多人，多个联系人
 */
public class EmailContactsCompletionView extends TokenCompleteTextView<EmailFriendAccountBean> {

    /**
     * Holds the last connection returned by onCreateInputConnection and is replaced each time the
     * system asks for a new one.
     */
    InputConnection testAccessibleInputConnection;

    @Override
    public InputConnection onCreateInputConnection(@NonNull EditorInfo editorInfo) {
        testAccessibleInputConnection = super.onCreateInputConnection(editorInfo);
        return testAccessibleInputConnection;
    }

    public EmailContactsCompletionView(Context context) {
        super(context);
    }

    public EmailContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailContactsCompletionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected EmailFriendAccountBean defaultObject(String input) {
        EmailFriendAccountBean employeesBean = new EmailFriendAccountBean();
        // Text that is not an email becomes both account and name, with error set; for input of
        // the form name@domain, the name is the text before the first '@'.
        if (!TextCheckUtils.isEmail(input)){
            employeesBean.setFriendAccount(input);
            employeesBean.setFriendName(input);
            employeesBean.setError(true);
        }else {
            int i = input.indexOf('@');
            employeesBean.setFriendAccount(input);
            employeesBean.setFriendName(input.substring(0,i));
            employeesBean.setError(false);
        }
        return employeesBean;
    }

    @Override
    protected View getViewForObject(EmailFriendAccountBean friendAccountBean) {
        EmailContactsTokenTextView contactsTokenTextView = (EmailContactsTokenTextView) AutoCompleteTextView.inflate(getContext(), R.layout.email_contact_token, null);
        contactsTokenTextView.attachData(friendAccountBean);
        // The bean keeps a reference to its view so onKeyDown can reach the last token's view
        // through getTokenTextView.
        friendAccountBean.attTokenView(contactsTokenTextView);
        contactsTokenTextView.setSelected(false);
        return contactsTokenTextView;
    }
    /**
     * 选中的联系人删除
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            Editable currentText = getText();
            // The guard needs a ',' in the text and, below, a trailing ',', so the delete acts
            // only on the token at the end; otherwise the key goes to the superclass.
            if (currentText != null && currentText.toString().contains(",")) {
                List<EmailFriendAccountBean> objects = getObjects();
                if (objects != null && !objects.isEmpty() ) {
                    EmailContactsTokenTextView contactsTokenTextView = objects.get(objects.size()-1).getTokenTextView();
                    // If the last token is already selected, the key falls through, so a token
                    // takes two presses: the first selects it and the second is handled by the
                    // superclass.
                    if (!contactsTokenTextView.isSelected() && currentText.toString().endsWith(",")) {
                        contactsTokenTextView.setSelected(true);
                        invalidate();
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The account of the token last tapped (the one the edit screen changes). */
    private String tappedAccount;

    @Override
    public void setItemOnClick(TokenItemView.ItemOnClickListener listener) {
        super.setItemOnClick(account -> {
            tappedAccount = account;
            listener.onItemClick(account);
        });
    }

    /** The accounts of the field's tokens, each followed by ",". */
    public String getAccountNameStr() {
        StringBuilder sb = new StringBuilder();
        for (EmailFriendAccountBean bean : getObjects()) {
            sb.append(bean.getFriendAccount()).append(',');
        }
        return sb.toString();
    }

    /** Puts [bean] in place of the token last tapped. */
    public void updateText(EmailFriendAccountBean bean) {
        for (EmailFriendAccountBean token : getObjects()) {
            // Only the first token whose account equals tappedAccount is removed; if none matches,
            // or nothing was tapped, bean is just added.
            if (token.getFriendAccount() != null && token.getFriendAccount().equals(tappedAccount)) {
                removeObject(token);
                break;
            }
        }
        addObjectSyncReDuplicate(bean);
    }
}
