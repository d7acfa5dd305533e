/*
 * Shows a section header with a title and a right-hand text taken from a SuitTitleItem. Only the
 * right-hand text responds to taps: its own listener forwards the tap with the position parsed
 * from the item view's tag. The holder's onClick does nothing.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.bean.SuitTitleItem;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class PolicyTitleHolder extends BaseViewHolder {

    private TextView titleView;
    private DrawableTextView rightView;

    public PolicyTitleHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        initViews();
    }

    private void initViews() {
        titleView = itemView.findViewById(R.id.head_title_tv);
        rightView = itemView.findViewById(R.id.head_right_tv);
        // onItemClickListener is read when the tap happens, not here. It may be set after
        // construction but has to be present by the first tap.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v,ParseUtils.parseInt(itemView.getTag().toString()));
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public <T> void update(T o) {

        if(o == null ){
            return;
        }
        SuitTitleItem data = (SuitTitleItem) o;
        titleView.setText(data.getTitle());
        rightView.setText(data.getRightTitle());
        // A colour of 0 keeps the current colour; any other value is a colour resource id. Nothing
        // resets these colours, so an item that gives 0 keeps a colour applied by an earlier
        // update.
        if (data.getTitleColor()!=0){
            titleView.setTextColor(itemView.getContext().getResources().getColor(data.getTitleColor()));
        }
        if (data.getRightColor()!=0){
            rightView.setTextColor(itemView.getContext().getResources().getColor(data.getRightColor()));
        }
    }
}
