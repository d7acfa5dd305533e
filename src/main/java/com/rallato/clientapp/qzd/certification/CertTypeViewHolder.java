/*
 * Shows one certification type option as an icon, a name and a description. It binds only items
 * whose view type is 404, and reports taps on the root layout to the inherited item click listener
 * with the integer parsed from the item view's tag.
 */
package com.rallato.clientapp.qzd.certification;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.auth.CertTypeBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;

public class CertTypeViewHolder extends BaseViewHolder {
    private ImageView headImage;
    private TextView nameText;
    private TextView describeText;

    public CertTypeViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        // The root layout stays a local because it is only needed to register this holder, which
        // then receives the clicks in onClick.
        RelativeLayout rootLayout = itemView.findViewById(R.id.rootView);
        headImage = itemView.findViewById(R.id.iv_head);
        nameText = itemView.findViewById(R.id.name);
        describeText = itemView.findViewById(R.id.describe);
        rootLayout.setOnClickListener(this);

    }

    public void bind(CertTypeBean info) {
        nameText.setText(info.getName());
        describeText.setText(info.getDescribe());
        // The bean's image value is used directly as a drawable resource id, so it must name an
        // existing resource.
        headImage.setImageResource(info.getImageRes());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rootView && onItemClickListener != null) {
            // As in the other holders, the tag must be non-null, and its string is converted by
            // ParseUtils.toInt into the value passed on.
            onItemClickListener.onItemClick(v, ParseUtils.toInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        // 404 is the item view type of a certification type entry
        if (((ClickableBean) data).getItemViewType() == 404) {
            bind((CertTypeBean) data);
        }
    }
}
