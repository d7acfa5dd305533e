/*
 * Shows one country's flag and name in a list row and reports clicks. The item view's tag carries
 * the position data. onClick sends the whole tag, parsed as a number, to onItemClickListener. It
 * also sends the tag's two comma-separated parts to itemCheckListener, second part first. update
 * reads any CountryDataInterface and fills in the flag and name.
 */
package com.rallato.clientapp.market.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.viewholder.home.bean.CountryDataInterface;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class CountryViewHolder extends BaseViewHolder {
    private ImageView flagImage;
    private TextView nameText;

    public CountryViewHolder(ViewGroup group, int viewType) {
        super(group, viewType);

        initViews();
    }

    private void initViews(){
        flagImage = itemView.findViewById(R.id.countory_iv);
        nameText = itemView.findViewById(R.id.countory_name_tv);
    }

    @Override
    public void onClick(View view) {
        if(onItemClickListener != null){
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }

        if(itemCheckListener != null){
            String[] tag;
            // For a tag such as "3,1", the value 1 from tag[1] is passed first and 3 from tag[0]
            // second. A tag without a comma splits into one part and is ignored.
            tag = itemView.getTag().toString().split(",");
            if (tag == null || tag.length < 2) {
                return;
            }
            itemCheckListener.onItemCheck(view, ParseUtils.parseInt(tag[1]), ParseUtils.parseInt(tag[0]));
        }
    }

    @Override
    public <T> void update(T data) {
        // Null data leaves the flag and name as they were.
        if(data == null){
            return;
        }

        CountryDataInterface countryDataInterface = (CountryDataInterface)data;
        String imageUrl = countryDataInterface.getNationalFlagUrl();
        // An empty flag URL skips loading and clears the flag image.
        if(imageUrl != null && imageUrl.length() > 0){
            ImageLoadUtils.loadImage(itemView.getContext(), imageUrl, flagImage);
        } else {
            flagImage.setImageDrawable(null);
        }

        nameText.setText(countryDataInterface.getCountryName());
    }
}
