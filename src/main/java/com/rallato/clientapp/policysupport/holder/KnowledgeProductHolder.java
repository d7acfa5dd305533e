/*
 * Shows one knowledge-product sub-service as a row with a picture, a name and a styled starting
 * price, and reports clicks through the base holder's listeners. The constructor finds the three
 * views once. update then fills them from the bean and builds the price text through MarkPriceType
 * with a fixed colour and text size. Click handling parses the row's tag, so the tag must be set
 * before the row can be clicked.
 */
package com.rallato.clientapp.policysupport.holder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.trademark.home.KnowledgeProductSubServiceBean;
import com.rallato.clientapp.market.MarkPriceType;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.holder.BaseViewHolder;

public class KnowledgeProductHolder extends BaseViewHolder {
    private ImageView iconView;
    private TextView nameText;
    private TextView costText;

    public KnowledgeProductHolder(ViewGroup parentView, int itemLayoutId) {
        super(parentView, itemLayoutId);
        initViews();
    }

    /**
     * 价格格式化
     */
    private SpannableStringBuilder formatPrice(KnowledgeProductSubServiceBean data) {
        // The bean's priceType and beginPrice go straight to the companion helper, which is given
        // the application context rather than the row's context.
        return MarkPriceType.Companion.getSpannableMoney(LibraryApplication.app, data.priceType, data.beginPrice, R.color.color_D6483A, R.dimen.common_22, true);
    }

    private void initViews() {
        iconView = itemView.findViewById(R.id.subDomesticIv);
        nameText = itemView.findViewById(R.id.subDomesticName);
        costText = itemView.findViewById(R.id.subDomesticCost);
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
        if (this.itemCheckListener != null) {
            // The tag layout matches the plain click: a tag of "3,7" calls onItemCheck with 7 and
            // then 3. A tag with fewer than two parts skips the call.
            String[] split = itemView.getTag().toString().split(",");
            if (split != null && split.length >= 2) {
                this.itemCheckListener.onItemCheck(view, ParseUtils.parseInt(split[1]), ParseUtils.parseInt(split[0]));
            }
        }
    }

    @Override
    public <T> void update(T object) {
        // A null item returns before any view is set, so a reused row keeps what it last showed.
        if (object == null) {
            return;
        }
        KnowledgeProductSubServiceBean data = (KnowledgeProductSubServiceBean) object;
        String serviceName = data.getProductViewName();
        nameText.setText(serviceName);
        SpannableStringBuilder feeStr = formatPrice(data);
        costText.setText(feeStr);
        ImageLoadUtils.loadImage(costText.getContext(), data.getRecommendPic(), iconView);
    }

}
