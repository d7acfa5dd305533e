/*
 * Binds a patent-transaction recommendation to a list row: a rounded picture, a type name and a
 * description, plus a divider whose visibility follows the hasMore flag. bindData passes the item
 * to update after the base class has handled it, so the fields are filled on every bind.
 * setPosition keeps its own copy of the row position. onClick reports that position to the
 * item-check listener, together with the integer parsed from the root view's tag.
 */
package com.rallato.clientapp.market.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.viewholder.home.bean.RecommendPatentTransactionDTO;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 专利交易
 * @see RecommendPatentTransactionDTO
 * */
public class PatentTransactionHolder extends BaseViewHolder {

    /** The position of this row (setPosition); -1 until set. */
    private int position = -1;
    private final TextView patentTipView;
    private final ImageView headImage;
    private final TextView patentClassView;
    private final View dividerLine;

    public PatentTransactionHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

        headImage = itemView.findViewById(R.id.head_iv);
        patentClassView = itemView.findViewById(R.id.patent_classy_tv);
        patentTipView = itemView.findViewById(R.id.patent_tip);
        dividerLine = itemView.findViewById(R.id.vLine);

    }

    @Override
    public <T> void bindData(T models, boolean hasMore) {
        super.bindData(models, hasMore);
        update(models);

        // When hasMore is true the divider keeps its space but is hidden; when it is false the
        // divider is drawn.
        dividerLine.setVisibility(hasMore ? View.INVISIBLE : View.VISIBLE);//是否是最后一个
    }

    @Override
    public void onClick(View v) {
        if (itemCheckListener != null) {
            // The root view's tag must already be set when a click arrives, because toString is
            // called on it without a null check.
            itemCheckListener.onItemCheck(v, this.position, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }
        // The cast assumes this holder only receives RecommendPatentTransactionDTO items; any
        // other type throws ClassCastException.
        RecommendPatentTransactionDTO model = (RecommendPatentTransactionDTO) data;

        String classyIconUrl = model.getRecommendPic();
        // An empty or null picture clears the image, so a recycled row does not show an older icon.
        if (classyIconUrl != null && classyIconUrl.length() > 0) {
            ImageLoadUtils.loadRoundedImage8(itemView.getContext(), model.getRecommendPic(), headImage);
        } else {
            headImage.setImageDrawable(null);
        }
        patentClassView.setText(model.getPatentTypeViewName());
        patentTipView.setText(model.getPatentTypeDesc());
    }


    @Override
    public void setPosition(int position) {
        super.setPosition(position);
        this.position = position;
    }


    @Override
    public boolean needsLastFlag() {
        return true;
    }
}
