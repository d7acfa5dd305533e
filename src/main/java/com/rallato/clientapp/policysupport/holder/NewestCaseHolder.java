/*
 * Shows a policy's newest case as a name text and a state text. Here only the
 * item_project_newest_case view gets this holder as its click listener. A click reports the
 * position parsed from the item view's tag.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.NewestCaseInfoBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 政策详情最新案例
 */
public class NewestCaseHolder extends BaseViewHolder {
    private TextView nameText;
    private TextView stateText;

    public NewestCaseHolder(ViewGroup parentView, int itemLayoutId) {
        super(parentView, itemLayoutId);
        initViews();
    }


    private void initViews() {
        itemView.findViewById(R.id.item_project_newest_case).setOnClickListener(this);
        nameText = itemView.findViewById(R.id.item_name_tv);
        stateText = itemView.findViewById(R.id.item_state_tv);
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T object) {
        NewestCaseInfoBean bean = (NewestCaseInfoBean) object;
        // When StringUtils.isEmptyObject rejects the bean, both texts stay as they were, so a
        // recycled row keeps its earlier case.
        if (!StringUtils.isEmptyObject(bean)) {
            nameText.setText(bean.getCaseName());
            stateText.setText(bean.getCaseState());
        }
    }

}
