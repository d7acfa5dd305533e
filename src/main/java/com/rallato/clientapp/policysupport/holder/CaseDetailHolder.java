/*
 * Shows a title and a content text from a CaseDetailItemBean, and its onClick forwards taps to the
 * item-click listener with the position parsed from the item view's tag.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.CaseDetailItemBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;

public class CaseDetailHolder extends BaseViewHolder {

    private TextView titleText;

    private TextView contentText;

    public CaseDetailHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        initViews();
    }

    private void initViews(){
        titleText = itemView.findViewById(R.id.title_tv);
        contentText = itemView.findViewById(R.id.content_tv);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T o) {
        CaseDetailItemBean item = (CaseDetailItemBean) o;
        titleText.setText(item.getTitle());
        // Only the content goes through StringUtils.orEmpty; the title is set as given. update
        // expects a non-null CaseDetailItemBean.
        contentText.setText(StringUtils.orEmpty(item.getContent()));
    }
}
