/*
 * Binds a selectable filter chip. It shows the item's name, and when the item is selected it adds
 * a corner badge and a tinted background; otherwise it uses a grey background. Taps are forwarded
 * to the item check listener with two numbers read from the item view's tag.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.work.attendance.bean.FilterItemBean;

/**
 * @Description 角标ViewHolder
 */
public class CornerTagViewHolder extends BaseViewHolder {

    private TextView subTitleView;
    private ImageView cornerView;

    public CornerTagViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        subTitleView = itemView.findViewById(R.id.mutls_sub_title_tv);
        cornerView = itemView.findViewById(R.id.corner_iv);
    }

    @Override
    public void onClick(View v) {
        if (itemCheckListener != null) {
            String string = itemView.getTag().toString();
            // The tag is expected to look like "a,b". The second field goes out as the position
            // argument and the first as the action argument. A tag with fewer than two fields
            // drops the tap.
            String[] ints = string.split(",");
            if(ints.length >= 2){
                itemCheckListener.onItemCheck(v, ParseUtils.parseInt(ints[1]), ParseUtils.parseInt(ints[0]));
            }
        }
    }

    @Override
    public void update(@Nullable Object data) {
        if (data == null) {
            return;
        }
        FilterItemBean itemBean = (FilterItemBean) data;
        subTitleView.setText(itemBean.getName());
        // Badge and background both follow isSelect and are set in both cases, so a recycled chip
        // never keeps an earlier selection look.
        cornerView.setVisibility(itemBean.isSelect() ? View.VISIBLE : View.GONE);
        if(itemBean.isSelect()){
            itemView.setBackgroundResource(R.drawable.rectangle_323e59cc_round_4pt_bg);
        }else{
            itemView.setBackgroundResource(R.drawable.rectangle_f5f5f5_round_4pt_bg);
        }
    }
}
