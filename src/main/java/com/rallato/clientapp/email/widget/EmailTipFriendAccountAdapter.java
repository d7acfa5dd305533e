/*
 * Provides suggestion rows for the contacts field: each row's title_tv shows a friend account, and
 * only beans whose account starts with the typed text, ignoring case, are kept.
 */
package com.rallato.clientapp.email.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.email.R;
import com.rallato.clientapp.email.common.bean.EmailFriendAccountBean;
import com.rallato.clientapp.vendor.tokenautocomplete.TokenObjectAdapter;

import java.util.List;

public class EmailTipFriendAccountAdapter extends TokenObjectAdapter<EmailFriendAccountBean> {

    private @LayoutRes int layoutId;

    public EmailTipFriendAccountAdapter(Context context, @LayoutRes int resource,
                                        List<EmailFriendAccountBean> employeesBeans) {
        super(context, resource, employeesBeans);
        this.layoutId = resource;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Inflating only when convertView is null lets the list reuse rows, and every reused row
        // still gets its title reset for the new position.
        if (convertView == null) {
            Context context = getContext();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, parent, false);
        }

        EmailFriendAccountBean friendAccountBean = getItem(position);
        TextView tv = convertView.findViewById(R.id.title_tv);
        tv.setText(friendAccountBean.getFriendAccount());
        return convertView;
    }

    @Override
    protected boolean keepObject(EmailFriendAccountBean friendAccountBean, String mask) {
        mask = mask.toLowerCase();
        // Every bean needs a non-null friend account, since it is lowered here without a check.
        // Example: mask 'XY' is lowered to 'xy', which keeps 'xyz' but not 'axy'.
        return friendAccountBean.getFriendAccount().toLowerCase().startsWith(mask) || friendAccountBean.getFriendAccount().toLowerCase().startsWith(mask);
    }
}
