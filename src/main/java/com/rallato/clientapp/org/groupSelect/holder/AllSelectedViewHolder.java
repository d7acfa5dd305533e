/*
 * Binds an AllSelectBean to a checkbox and title row, and reports clicks to the SelectListener
 * together with the last bound item.
 */
package com.rallato.clientapp.org.groupSelect.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.org.R2;
import com.rallato.clientapp.org.groupSelect.bean.AllSelectBean;
import com.rallato.clientapp.org.groupSelect.listener.SelectListener;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 一个checkBox与一个{All}标签
 */

public class AllSelectedViewHolder extends BaseViewHolder {


    @BindView(R2.id.all_item_cb)
    CheckBox allItemCb;

    @BindView(R2.id.tvTitle)
    TextView tvTitle;

    private SelectListener listener;


    /**
     * Last object passed to update, of any type; null until the first update.
     */
    private Object item;


    public AllSelectedViewHolder(ViewGroup parent, int layoutId, SelectListener listener) {
        super(parent, layoutId);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }


    /**
     * Passes on the stored item, which may not be an AllSelectBean; nothing happens without a
     * listener.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemSelected(item);
        }

    }

    @Override
    public <T> void update(T object) {
        item = object;
        // Objects of other types are stored for clicks but leave the views as they were.
        if (object instanceof AllSelectBean) {
            AllSelectBean bean = (AllSelectBean) object;
            // The checkbox and the whole row are both disabled when the bean reports itself
            // greyed.
            allItemCb.setEnabled(!bean.getCommonUnEnable());
            itemView.setEnabled(!bean.getCommonUnEnable());

            allItemCb.setChecked(bean.getCommonSelected());
            tvTitle.setText(bean.getTitle());
        }


    }

}
