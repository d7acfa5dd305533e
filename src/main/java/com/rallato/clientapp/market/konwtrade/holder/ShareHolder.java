/*
 * Binds a SortBean2 to a share row's icon and title and reports clicks through the listeners
 * inherited from BaseViewHolder. The row tag set by the adapter is the only source of the
 * positions it reports.
 */
package com.rallato.clientapp.market.konwtrade.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.konwtrade.bean.SortBean2;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class ShareHolder extends BaseViewHolder {

    private ImageView shareImage;
    private TextView shareTitle;

    public ShareHolder(ViewGroup parent,@LayoutRes int resId) {
        super(parent, resId);
        parent.getContext();
        shareImage = itemView.findViewById(R.id.share_image);
        shareTitle = itemView.findViewById(R.id.share_title);
    }

    @Override
    public void onClick(View v) {
        // 这里 向上传递itemView 的位置
        if (onItemClickListener != null) {
            // A tag must be set on itemView before any click, since it is read and parsed here.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
        if (itemCheckListener != null) {
            // 这里 向上传递 2个位置， tag字段格式 int, int ,先是itemView 的位置，在是 子项的位置
            String[] tags = itemView.getTag().toString().split(",");
            // The tag is read as "outer,inner" and passed with the inner position first, so tag
            // "4,2" gives onItemCheck(v, 2, 4). A tag with no comma skips this listener.
            if (tags != null && tags.length >= 2) {
                itemCheckListener.onItemCheck(v, ParseUtils.parseInt(tags[1]), ParseUtils.parseInt(tags[0]));
            }
        }
    }

    @Override
    public <T> void update(T t) {
        // Null data returns early, so a recycled row keeps whatever it showed before.
        if(t==null){
            return;
        }
        // The data must be a SortBean2, or this cast throws.
        SortBean2 model = (SortBean2) t;
        shareImage.setImageResource(model.getDrawableId());
        shareTitle.setText(model.getName());

    }
}
