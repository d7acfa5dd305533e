/*
 * Fills one address-picker row from an AddressItem, showing the check icon only when the item is
 * selected, and reports row taps to the listener passed in at construction.
 */
package com.rallato.work.attendance.adapter2;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.vendor.utils.NumberUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.work.R;
import com.rallato.work.attendance.bean.AddressItem;

/**
 * 地址选择卡
 */

public class AddressViewHolder extends BaseViewHolder  {

    private ImageView selectIv;   //已选择的
    private TextView nameTv;     //名字
    private TextView distanceTv; //距离

    public AddressViewHolder(ViewGroup parent, @LayoutRes int itemRes, OnItemClickListener listener) {
        super(parent, itemRes);
        selectIv = itemView.findViewById(R.id.image_view);
        nameTv = itemView.findViewById(R.id.tv_middle);
        distanceTv = itemView.findViewById(R.id.tv_right);
        // The holder itself handles the click; onClick then forwards it to the listener stored on
        // the next line.
        itemView.setOnClickListener(this);
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The row position is read from itemView's tag and parsed as a number, so the tag must
            // hold the row index before any tap; a null tag throws here.
            onItemClickListener.onItemClick(view, NumberUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public void update(Object data) {
        if(data == null){
            return;
        }
        AddressItem item = (AddressItem) data;
        if(item.isSelect()){
            selectIv.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the icon's space, so the name and distance stay in
            // the same place on selected and unselected rows.
            selectIv.setVisibility(View.INVISIBLE);
        }
        nameTv.setText(item.getName());
        distanceTv.setText(item.getDistance());
    }
}
