/*
 * Shows one filter choice as a cell whose badge and background follow the bean's select flag. It
 * reports taps with the group and item index read from the cell's tag.
 */
package com.rallato.work.attendance.apply.list.filter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.work.R;
import com.rallato.work.attendance.bean.FilterItemBean;

public class FilterItemHolder extends BaseViewHolder {
    private TextView nameView;
    private ImageView cornerView;

    public FilterItemHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
        nameView = (TextView) itemView.findViewById(R.id.mutls_sub_title_tv);
        cornerView = (ImageView) itemView.findViewById(R.id.corner_iv);
    }

    @Override
    public void onClick(View v) {
        if (itemCheckListener != null) {
            String textString = itemView.getTag().toString();
            String[] split = textString.split(",");
            // A tag without a comma is ignored. Otherwise a tag of "2,1" calls onItemCheck with
            // group 1 first and item 2 second.
            if (split.length < 2){
                return;
            }
            itemCheckListener.onItemCheck(v, ParseUtils.parseInt(split[1]),ParseUtils.parseInt(split[0]));
        }
    }

    @Override
    public void update(Object data) {
        if (data == null) {
            return;
        }

        FilterItemBean itemBean = (FilterItemBean) data;

        nameView.setText(itemBean.getName());
        // The corner badge and the highlighted background both appear only when the item is
        // selected. Both branches below set a background, so a recycled cell drops its old look.
        cornerView.setVisibility(itemBean.isSelect() ? View.VISIBLE : View.GONE);

        if (itemBean.isSelect()){
            itemView.setBackgroundResource(R.drawable.common_rectangle_323e59cc_round_4pt_bg);
        }else{
            itemView.setBackgroundResource(R.drawable.common_rectangle_f5f5f5_round_4pt_bg);
        }
    }
}
