/*
 * Binds a product sub-service bean into a row with a country icon and a name, and passes clicks to
 * whichever listeners the base holder has set. The views are looked up once in the constructor,
 * and update loads the recommended picture into the icon and sets the view name. Click handling
 * parses the row's tag, so the tag must be set before the row can be clicked.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.trademark.home.KnowledgeProductSubServiceBean;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class CountryHolder extends BaseViewHolder {
    private ImageView iconView;
    private TextView nameText;

    public CountryHolder(ViewGroup parentView, int itemLayoutId) {
        super(parentView, itemLayoutId);
        initViews();
    }

    private void initViews() {
        iconView = itemView.findViewById(R.id.countory_iv);
        nameText = itemView.findViewById(R.id.countory_name_tv);
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
        if (this.itemCheckListener != null) {
            // The tag is read as two comma-separated numbers in reverse order: a tag of "3,7"
            // calls onItemCheck with 7 and then 3. A tag with no comma skips this listener.
            String[] split = itemView.getTag().toString().split(",");
            if (split != null && split.length >= 2) {
                this.itemCheckListener.onItemCheck(view, ParseUtils.parseInt(split[1]), ParseUtils.parseInt(split[0]));
            }
        }
    }

    @Override
    public <T> void update(T object) {
        KnowledgeProductSubServiceBean bean = (KnowledgeProductSubServiceBean) object;
        ImageLoadUtils.displayImage(nameText.getContext(), bean.getRecommendPic(), iconView);
        nameText.setText(bean.getProductViewName());
    }

}
