/*
 * Binds one row of a selection list whose item may be a city, industry, trademark type, district
 * or province bean, picking the bean class by the item's view type code. Every branch does the
 * same thing: it shows the bean's name, and a selected bean gets the highlight color and a visible
 * line view, while an unselected one gets the plain color and a hidden line. Clicks hand the
 * listener an integer parsed from the row's tag, so the tag must be set before the row can be
 * clicked.
 */
package com.rallato.clientapp.market.search.holder2;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.search.bean.FbIndustryBean;
import com.rallato.clientapp.market.search.bean.TmTypesBean;
import com.rallato.clientapp.vendor.itemview.ItemViewTypeProvider;
import com.rallato.clientapp.vendor.citypicker.bean.CityBean;
import com.rallato.clientapp.vendor.citypicker.bean.DistrictBean;
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;

public class SelectableItemHolder extends BaseViewHolder {

    /**
     * Kept from the item view so that each bind can look up the two text colors from resources.
     */
    private Context context;
    private TextView nameView;
    private View lineView;


    public SelectableItemHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        context = itemView.getContext();
        nameView = itemView.findViewById(R.id.tv_name);
        lineView = itemView.findViewById(R.id.line);
    }

    /**
     * Items that do not implement ItemViewTypeProvider must be ClickableBean instances, or the
     * cast throws ClassCastException.
     */
    private int getViewType(Object item) {
        return item instanceof ItemViewTypeProvider ? ((ItemViewTypeProvider) item).getItemViewType() : ((ClickableBean) item).getItemViewType();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // toString is called on the tag, so a row whose tag is null throws
            // NullPointerException on click. The parsed number is what the listener receives as
            // its second argument.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    /**
     * The view type code alone decides the cast, so an item's code and its class must agree. An
     * item whose code is 4112 but which is not a CityBean throws ClassCastException.
     */
    @Override
    public <T> void update(T data) {
        if (data == null) return;
        // A code outside the five cases changes nothing, so a recycled row keeps the name, color
        // and line state of the item it showed before.
        switch (getViewType(data)) {
            case 4112:
                CityBean cityBean = (CityBean) data;
                nameView.setText(cityBean.getName());
                // Selection only switches the color and the line visibility, and the name is set
                // in both states. For example, a selected city shows its name in common_3e59cc
                // with the line visible.
                if (cityBean.isSelected()) {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_3e59cc));
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_555));
                    lineView.setVisibility(View.GONE);
                }
                break;
            case 4197:
                FbIndustryBean fbIndustryBean = (FbIndustryBean) data;
                nameView.setText(fbIndustryBean.getIndustryName());
                if (fbIndustryBean.isSelected()) {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_3e59cc));
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_555));
                    lineView.setVisibility(View.GONE);
                }
                break;
            case 4198:
                TmTypesBean tmTypesBean = (TmTypesBean) data;
                nameView.setText(tmTypesBean.getTmName());
                if (tmTypesBean.isSelected()) {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_3e59cc));
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_555));
                    lineView.setVisibility(View.GONE);
                }
                break;
            case 387:
                DistrictBean districtBean = (DistrictBean) data;
                nameView.setText(districtBean.getName());
                if (districtBean.isSelected()) {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_3e59cc));
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_555));
                    lineView.setVisibility(View.GONE);
                }
                break;
            case 4105:
                ProvinceBean provinceBean = (ProvinceBean) data;
                nameView.setText(provinceBean.getName());
                if (provinceBean.isSelected()) {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_3e59cc));
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_555));
                    lineView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
