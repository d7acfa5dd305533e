/*
 * Binds one selectable option chip, which can hold a product SPU, an attribute value or a
 * trademark class, and reports taps on it with the row's index. update picks the model type from
 * the bean's item-view type. It sets the label and the selected state, and for attribute values
 * and trademark classes it also shows or hides a check icon. The adapter is expected to store the
 * row index as a string in the item view's tag before any click happens.
 */
package com.rallato.clientapp.market.detail.viewholder;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.bean.AttributeValueModel;
import com.rallato.clientapp.market.detail.bean.ProductSpuBean;
import com.rallato.clientapp.market.detail.bean.TrademarkClassyBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.entity.ClickableBean;

public class AttributeViewHolder extends SubItemViewHolder {

    private TextView stateNameTv;
    private ImageView selectIv;

    public AttributeViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        initViews();
    }

    private void initViews() {
        stateNameTv = itemView.findViewById(R.id.state_name_tv);
        // Only the label listens for clicks, so a tap elsewhere in the row sends no callback.
        stateNameTv.setOnClickListener(this);
        selectIv = itemView.findViewById(R.id.select_iv);
    }

    @Override
    public void onClick(View v) {
        // The index comes from the item view's tag and not from the adapter position. A missing
        // tag makes toString throw NullPointerException.
        int tag = ParseUtils.parseInt(itemView.getTag().toString());
        if (childClickListener != null) {
            childClickListener.onSubItemClick(v, position, tag);
        }
    }

    @Override
    public <T> void update(T t) {
        if (t == null) return;
        // The argument must be a ClickableBean. A view type that matches no case leaves the views
        // showing whatever was bound to them before.
        switch (((ClickableBean) t).getItemViewType()) {
            case 4195:
                ProductSpuBean spuBean = (ProductSpuBean) t;
                stateNameTv.setText(spuBean.getSpuName());
                // The SPU is drawn as selected only when getHasDefault returns exactly 1.
                stateNameTv.setSelected(spuBean.getHasDefault() == 1);
                break;
            case 4183:
                AttributeValueModel attributeValueBean = (AttributeValueModel) t;
                stateNameTv.setText(attributeValueBean.getValueName());
                stateNameTv.setSelected(attributeValueBean.isSelected());
                // The check icon appears only when the value is both selected and allowed multiple
                // choice. RelevanceSpuViewHolder.bindAttributeValues sets that flag for
                // multi-choice lists.
                selectIv.setVisibility(attributeValueBean.isAllowMoreChoice() && attributeValueBean.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case 377:
                TrademarkClassyBean classyBean = (TrademarkClassyBean) t;
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                // A class whose id is "-1" gets the fixed width dimen_size_260, and every other id
                // fills the parent. The layout params are changed in place, and a null id throws
                // NullPointerException.
                if (classyBean.getBigTypeId().equals("-1")) {
                    lp.width = itemView.getResources().getDimensionPixelSize(R.dimen.dimen_size_260);
                } else {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                stateNameTv.setText(classyBean.getBigTypeName());
                stateNameTv.setSelected(classyBean.isSelected());
                selectIv.setVisibility(classyBean.isSelected() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
