/*
 * Displays one row of an authentication info list as a title and a value. bind also colours the
 * value, and swaps it for a fixed certification label when the type code is 1 or 2. update is the
 * entry point for generic data and binds only items whose view type matches. Taps on the root
 * layout go to the inherited item click listener along with the integer parsed from the item
 * view's tag.
 */
package com.rallato.clientapp.qzd.certification;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.auth.AuthInfoBean;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;

public class AuthInfoViewHolder extends BaseViewHolder {

    private TextView titleText;
    private TextView infoText;
    private RelativeLayout rootLayout;

    public AuthInfoViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

        rootLayout = itemView.findViewById(R.id.rootView);
        titleText = itemView.findViewById(R.id.title);
        infoText = itemView.findViewById(R.id.info);
        rootLayout.setOnClickListener(this);

    }

    public void bind(AuthInfoBean info) {
        titleText.setText(info.getTitle());
        Integer type = info.getType();
        // The value is set before the type check, so types 1 and 2 can overwrite it while every
        // other type keeps it, with a single dash as the fallback text.
        infoText.setText(StringUtils.orSingleDash(info.getInfo()));

        // A null type or any other unmatched type keeps the plain value in the default text
        // colour.
        if (StringUtils.isNullInteger(type)) {
            infoText.setTextColor(itemView.getResources().getColor(R.color.color_222222));
        } else {
            switch (type) {
                case 1:
                    // For type 1 the bean's own info text is discarded and a fixed string resource
                    // is shown in its place; type 2 does the same with its own label and colour.
                    infoText.setText(itemView.getContext().getResources().getString(R.string.primary_authentication));
                    infoText.setTextColor(itemView.getResources().getColor(R.color.color_3e59cc));
                    break;
                case 2:
                    infoText.setText(itemView.getContext().getResources().getString(R.string.senior_certification));
                    infoText.setTextColor(itemView.getResources().getColor(R.color.color_FF8B00));
                    break;
                default:
                    infoText.setTextColor(itemView.getResources().getColor(R.color.color_222222));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rootView && onItemClickListener != null) {
            // toString is called on the item view's tag, so the tag must be non-null when a click
            // arrives; ParseUtils.toInt turns its string into the integer handed to the listener.
            onItemClickListener.onItemClick(v, ParseUtils.toInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        // 405 is the item view type of an auth info entry
        if (((ClickableBean) data).getItemViewType() == 405) {
            // The view type check guards this downcast, and any other view type leaves the row
            // unchanged.
            bind((AuthInfoBean) data);
        }
    }
}
