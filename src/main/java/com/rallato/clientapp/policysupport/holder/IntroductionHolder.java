/*
 * Shows a block of introduction text in a detail list. The constructor finds the text view once,
 * and update casts the data to DetailInroducitonBean and sets its text. Null data changes nothing,
 * and taps are ignored.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.detial.DetailInroducitonBean;
import com.rallato.library.holder.BaseViewHolder;

public class IntroductionHolder extends BaseViewHolder {
    private TextView introView;

    public IntroductionHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        initViews();
    }

    private void initViews() {
        introView = itemView.findViewById(R.id.detail_project_info_tv);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public <T> void update(T data) {
        if (null == data) {
            return;
        }
        DetailInroducitonBean bean = ((DetailInroducitonBean) data);
        introView.setText(bean.getInroductionStr());
    }
}
