/*
 * Shows a profile field as a title and a content text, and masks or spaces the content depending
 * on the bean's security and phone flags. Clicks go to the item click listener with the whole tag
 * parsed as a position. They also go to the child click listener when the tag holds at least two
 * comma-separated parts.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.ShowItemProfileBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class ProfileViewHolder extends BaseViewHolder {

    private TextView titleView;
    private TextView contentView;

    public ProfileViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        titleView = (TextView) itemView.findViewById(R.id.profile_title);
        contentView = (TextView) itemView.findViewById(R.id.profile_content);
        ImageView imageView = itemView.findViewById(R.id.right_icon);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
        if (onChildClickListener != null) {
            // The tag is read as "a,b": b is passed as the first int and a as the second. A tag
            // without a comma skips the child callback.
            String[] tag = itemView.getTag().toString().split(",");
            if (tag != null && tag.length >= 2) {
                onChildClickListener.onChildClick(v, ParseUtils.parseInt(tag[1]), ParseUtils.parseInt(tag[0]));
            }
        }
    }

    @Override
    public void update(Object data) {
        if (data == null) {
            return;
        }
        ShowItemProfileBean profileBean = (ShowItemProfileBean) data;
        titleView.setText(profileBean.getShowTitle());
        String content = profileBean.getShowContent();
        // The content must be non-null, since its length is read before any branch.
        int len = content.length();
        // Masking applies only when the security level is explicitly false; a null or true level
        // falls through to plain or spaced display.
        if (profileBean.getSecurityLevel() != null && !profileBean.getSecurityLevel()) {
            if (len > 8) {
                // Values longer than 8 characters have chars 3..6 masked by position only,
                // e.g. "13812345678" becomes "138****5678".
                contentView.setText(content.substring(0, 3) + "****" + content.substring(7));
            } else {
                contentView.setText(content);
            }
        } else {
            // For phone values longer than 8 characters, spaces go after the third and seventh
            // original characters, so "13812345678" becomes "138 1234 5678". The second index is 8
            // because the first space shifted the text by one.
            StringBuilder stringBuilder = new StringBuilder(content);
            if (profileBean.isPhone()) {
                if (len > 8) {
                    stringBuilder.insert(3, " ");
                    stringBuilder.insert(8, " ");
                }
            }
            contentView.setText(stringBuilder.toString());
        }
    }
}
