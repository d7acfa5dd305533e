/*
 * A text view that shows one EmailFriendAccountBean token and restyles itself on every setSelected
 * call. Selected, it shows the bare account on a filled background with white text; unselected, it
 * shows the account followed by '、' on white with colored text. The bean's error flag picks the
 * background or text color in both states.
 */
package com.rallato.clientapp.email.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.rallato.clientapp.email.R;
import com.rallato.clientapp.email.common.bean.EmailFriendAccountBean;

public class EmailContactsTokenTextView extends AppCompatTextView {

    private EmailFriendAccountBean data;

    public EmailContactsTokenTextView(Context context) {
        super(context);
    }

    public EmailContactsTokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachData(EmailFriendAccountBean friendAccountBean) {
        // attachData must run before setSelected, since setSelected reads data without a null
        // check.
        this.data = friendAccountBean;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // isSelected returns the value super.setSelected just stored, so the branch follows the
        // requested state.
        if (isSelected()) {
            setText(data.getFriendAccount());
            if (data.isError()){
                setBackground(getContext().getResources().getDrawable(R.drawable.email_shape_bg_f43530));
            }else {
                setBackground(getContext().getResources().getDrawable(R.drawable.common_shape_bg_457));
            }
            setTextColor(getContext().getResources().getColor(R.color.color_white));
        } else {
            setText(data.getFriendAccount() + "、");
            setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
            if (data.isError()){
                setTextColor(getContext().getResources().getColor(R.color.color_f43530));
            }else {
                setTextColor(getContext().getResources().getColor(R.color.color_3e59cc));
            }
        }
    }
}
