/*
 * Binds a profile row that shows a title and a content value, and shows the content either in full
 * or masked depending on the bean's security flag. Clicks are forwarded using position data stored
 * in the row's tag, which is read as a single number for item clicks or as an "a,b" pair for child
 * clicks. Whoever sets the tag therefore decides which listener gets usable values.
 */
package com.rallato.clientapp.org.userdetail.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.userdetail.bean.ShowItemProfileBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class ProfileItemHolder extends BaseViewHolder {

    private TextView titleTv;
    private TextView contentTv;

    public ProfileItemHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        titleTv = (TextView) itemView.findViewById(R.id.profile_title);
        contentTv = (TextView) itemView.findViewById(R.id.profile_content);
        ImageView rightIcon = (ImageView) itemView.findViewById(R.id.right_icon);
    }

    @Override
    public void onClick(View view) {
        // The whole tag is parsed as one number for the item listener. With a pair tag such as
        // "2,5", the child listener below gets 5 first and 2 second.
        if (onItemClickListener != null) onItemClickListener.onItemClick(view, ParseUtils.parseInt(this.itemView.getTag().toString()));

        if (onChildClickListener != null) {
            String[] split = this.itemView.getTag().toString().split(",");
            if (split != null && split.length >= 2) {
                onChildClickListener.onChildClick(view, ParseUtils.parseInt(split[1]), ParseUtils.parseInt(split[0]));
            }
        }
    }

    @Override
    public void update(Object object) {
        if (object == null) { return; }
        ShowItemProfileBean itemBean = ((ShowItemProfileBean) object);
        titleTv.setText(itemBean.getShowTitle());
        String showContent = itemBean.getShowContent();
        int length = showContent.length();
        // A null flag counts as showing the full value. Phone content longer than 8 characters is
        // spaced out: "12345678901" becomes "123 4567 8901". The second insert lands at 8 because
        // the first one shifted the text by one.
        if (itemBean.getSecurityLevel() == null || itemBean.getSecurityLevel()) {
            StringBuilder stringBuilder = new StringBuilder(showContent);
            if (itemBean.isPhone() && length > 8) {
                stringBuilder.insert(3, " ");
                stringBuilder.insert(8, " ");
            }
            contentTv.setText(stringBuilder.toString());
        } else {
            // Content of 8 or fewer characters is shown unmasked; otherwise "12345678901" becomes
            // "123****8901".
            if (length > 8) {
                // 隐藏第4到第7位
                String content = showContent.substring(0, 3) + "****" + showContent.substring(7);
                contentTv.setText(content);
            } else {
                contentTv.setText(showContent);
            }
        }
    }
}
