/*
 * Supplies suggestion rows for the contacts field: each row shows the friend account in its
 * title_tv, and keepObject decides which beans stay in the list for the typed text.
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

public class EmailFriendAccountAdapter extends TokenObjectAdapter<EmailFriendAccountBean> {

    private @LayoutRes
    int layoutId;

    private List<EmailFriendAccountBean> people;

    public EmailFriendAccountAdapter(Context context, @LayoutRes int resource,
                                     List<EmailFriendAccountBean> employeesBeans) {
        super(context, resource, employeesBeans);
        this.layoutId = resource;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as is and only its title text is replaced; a new row is
        // inflated from the layout id given to the constructor, which must contain title_tv.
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
        // Matching ignores case and is by prefix: mask 'Ab' keeps an account starting with 'abc'
        // but not one where 'ab' appears later.
        mask = mask.toLowerCase();
        return friendAccountBean.getFriendAccount().toLowerCase().startsWith(mask) || friendAccountBean.getFriendAccount().toLowerCase().startsWith(mask);
    }
}
