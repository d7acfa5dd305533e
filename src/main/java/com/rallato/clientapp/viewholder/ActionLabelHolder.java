/*
 * Binds a department label row: update shows the department name from an ActionLabelBen, and a
 * click reports the row position, read from the item view's tag, to the item click listener
 * inherited from the base holder.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.ActionLabelBen;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class ActionLabelHolder extends BaseViewHolder {

    private TextView labelNameView;

    public ActionLabelHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        labelNameView = itemView.findViewById(R.id.item_label_name);
        ImageView arrowIcon = itemView.findViewById(R.id.right_icon);
    }

    @Override
    public void update(Object obj) {
        // A null item returns early, so the row keeps whatever text it showed last.
        if (obj == null) return;
        ActionLabelBen model = (ActionLabelBen) obj;
        labelNameView.setText(model.getDepartmentName());
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag must already hold the adapter position as text before a click arrives;
            // getTag() returning null would make toString() throw.
            String index = itemView.getTag().toString();
            onItemClickListener.onItemClick(v, ParseUtils.toInt(index));
        }
    }
}
