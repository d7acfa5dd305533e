/*
 * Binds a radio-button option row to either a SenceBasebean or a ServiceTypeBean, chosen by the
 * bean's view type, 308 or 4096. The checked state and label come from the bean, and the corner
 * image, when the layout has one, shows only for the selected option. Taps on the radio button
 * report the row position from the item view's tag.
 */
package com.rallato.clientapp.market.order.holder2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.rallato.SenceBasebean;
import com.rallato.clientapp.bean.serviceapply.ServiceTypeBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;

public class SelectableItemHolder extends BaseViewHolder {
    private RadioButton radioButton;
    private ImageView cornerImageView;

    public SelectableItemHolder(ViewGroup viewGroup, int i) {
        super(viewGroup, i);
        this.radioButton = (RadioButton) this.itemView.findViewById(R.id.btn_sence);
        this.cornerImageView = (ImageView) this.itemView.findViewById(R.id.corner_iv);
        // Only the radio button is wired, so taps elsewhere on the row are not reported.
        this.radioButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(view, ParseUtils.parseInt(this.itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T t) {
        if (t != null) {
            // Any other view type leaves the row unchanged; the bean must be a ClickableBean or
            // the cast throws.
            switch (((ClickableBean) t).getItemViewType()) {
                case 308:
                    SenceBasebean senceBasebean = (SenceBasebean) t;
                    this.radioButton.setChecked(senceBasebean.isSelected());
                    this.radioButton.setText(senceBasebean.getTabTitle());
                    ImageView imageView = this.cornerImageView;
                    // findViewById gives null when the layout has no corner_iv, so the image step
                    // is skipped there.
                    if (imageView != null) {
                        imageView.setVisibility(senceBasebean.isSelected() ? View.VISIBLE : View.GONE);
                        break;
                    }
                    break;
                case 4096:
                    ServiceTypeBean serviceTypeBean = (ServiceTypeBean) t;
                    this.radioButton.setChecked(serviceTypeBean.isSelected());
                    this.radioButton.setText(serviceTypeBean.getTypeValue());
                    ImageView imageView2 = this.cornerImageView;
                    if (imageView2 != null) {
                        imageView2.setVisibility(serviceTypeBean.isSelected() ? View.VISIBLE : View.GONE);
                        break;
                    }
                    break;
            }
        }
    }
}
