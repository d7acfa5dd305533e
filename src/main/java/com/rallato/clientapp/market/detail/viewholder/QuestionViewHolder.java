/*
 * Shows one question-and-answer entry as a title and a reply text. Clicks do nothing.
 */
package com.rallato.clientapp.market.detail.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.bean.QuestionBean;
import com.rallato.library.holder.BaseViewHolder;

public class QuestionViewHolder extends BaseViewHolder {

    private TextView titleTv;
    private TextView contentTv;

    public QuestionViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        initViews();
    }

    private void initViews() {
        titleTv = itemView.findViewById(R.id.question_title_tv);
        contentTv = itemView.findViewById(R.id.question_content_tv);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public <T> void update(T t) {
        // A null item leaves the previous question on screen, and any non-null item must be a
        // QuestionBean.
        if (t == null) return;
        QuestionBean bean = (QuestionBean) t;
        titleTv.setText(bean.getTitle());
        contentTv.setText(bean.getReply());
    }
}
