/*
 * Renders a section header row whose optional top gap and title both come from a SectionTitleBean;
 * the row does nothing when clicked.
 */
package com.rallato.clientapp.org.userdetail.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.userdetail.bean.SectionTitleBean;
import com.rallato.library.holder.BaseViewHolder;

public class SpaceItemHolder extends BaseViewHolder {

    private View spaceView;
    private TextView titleTv;

    public SpaceItemHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        spaceView = itemView.findViewById(R.id.item_space);
        titleTv = (TextView) itemView.findViewById(R.id.item_title);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void update(Object object) {
        // A null item leaves the row showing whatever it was last bound with.
        if (object == null) { return; }
        SectionTitleBean sectionTitleBean = (SectionTitleBean) object;
        if (sectionTitleBean.isShowTopSpace()) {
            spaceView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row without the top space takes no height for it.
            spaceView.setVisibility(View.GONE);
        }
        titleTv.setText(sectionTitleBean.getTitle());
    }
}
