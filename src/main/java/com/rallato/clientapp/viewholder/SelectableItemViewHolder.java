/*
 * Binds one option row, used for ProvinceBean, CityBean, DistrictBean, FbIndustryBean, TmTypesBean
 * and QzdCityVo items, to a name label and an underline. update reads the item's view type, casts
 * the item to the bean class for that type, shows its name and styles the row by its selected
 * flag. Selected rows get the highlight colour and a visible underline. Unselected rows get the
 * normal colour, or, for provinces and cities only, a greyed colour when disabled. Taps report the
 * row position taken from the item tag.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.publicity.QzdCityVo;
import com.rallato.clientapp.market.search.bean.FbIndustryBean;
import com.rallato.clientapp.market.search.bean.TmTypesBean;
import com.rallato.clientapp.vendor.citypicker.bean.CityBean;
import com.rallato.clientapp.vendor.citypicker.bean.DistrictBean;
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean;
import com.rallato.clientapp.vendor.itemview.ItemViewTypeProvider;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 可选项
 */
public class SelectableItemViewHolder extends BaseViewHolder {
    private TextView nameView;
    private Context context;
    private View line;

    public SelectableItemViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        context = itemView.getContext();
        nameView = itemView.findViewById(R.id.tv_name);
        line = itemView.findViewById(R.id.line);
    }

    /**
     * Items implementing ItemViewTypeProvider give their type directly. Any other item must be a
     * ClickableBean, or the cast throws ClassCastException.
     */
    private int getViewType(Object obj) {
        if (obj instanceof ItemViewTypeProvider) {
            ItemViewTypeProvider bean = (ItemViewTypeProvider) obj;
            return bean.getItemViewType();
        } else {
            ClickableBean bean = (ClickableBean) obj;
            return bean.getItemViewType();
        }
    }

    /**
     * Reports the tapped row using the position stored as text in the item tag; the holder itself
     * changes no selected flag.
     */
    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T obj) {
        if (obj == null) {
            return;
        }
        // Each case casts to one bean class, so the type code must match the item's class. A type
        // with no case leaves the name, colour and underline from the previous bind, which a
        // recycled row would still show.
        switch (getViewType(obj)) {
            case 4105:
                ProvinceBean province = (ProvinceBean) obj;
                nameView.setText(province.getName());
                // Selection is checked before isEnable, so a selected but disabled province still
                // gets the highlight colour and underline.
                if (province.isSelected()) {
                    nameView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                    line.setVisibility(View.VISIBLE);
                } else {
                    // Only provinces and cities check isEnable: an unselected, disabled row is
                    // shown in color_999 instead of color_555555.
                    if (province.isEnable) {
                        nameView.setTextColor(context.getResources().getColor(R.color.color_555555));
                    } else {
                        nameView.setTextColor(context.getResources().getColor(R.color.color_999));
                    }
                    line.setVisibility(View.GONE);
                }
                break;
            case 4112:
                CityBean city = (CityBean) obj;
                nameView.setText(city.getName());
                if (city.isSelected()) {
                    nameView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                    line.setVisibility(View.VISIBLE);
                } else {
                    if (city.isEnable) {
                        nameView.setTextColor(context.getResources().getColor(R.color.color_555555));
                    } else {
                        nameView.setTextColor(context.getResources().getColor(R.color.color_999));
                    }
                    line.setVisibility(View.GONE);
                }
                break;
            // Districts and the remaining types have no disabled style, so an unselected row
            // always uses color_555555.
            case 387:
                DistrictBean district = (DistrictBean) obj;
                nameView.setText(district.getName());
                if (district.isSelected()) {
                    nameView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                    line.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.color_555555));
                    line.setVisibility(View.GONE);
                }
                break;
            case 4197:
                FbIndustryBean industry = (FbIndustryBean) obj;
                // FbIndustryBean and TmTypesBean expose their label through getIndustryName and
                // getTmName instead of getName.
                nameView.setText(industry.getIndustryName());
                if (industry.isSelected()) {
                    nameView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                    line.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.color_555555));
                    line.setVisibility(View.GONE);
                }
                break;

            case 4198:
                TmTypesBean data = (TmTypesBean) obj;
                nameView.setText(data.getTmName());
                if (data.isSelected()) {
                    nameView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                    line.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.color_555555));
                    line.setVisibility(View.GONE);
                }
                break;

            case 4132://公示城市
                QzdCityVo cityVo = (QzdCityVo) obj;
                nameView.setText(cityVo.getName());
                if (cityVo.isSelected()) {
                    nameView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                    line.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.color_555555));
                    line.setVisibility(View.GONE);
                }
                break;
        }
    }
}
