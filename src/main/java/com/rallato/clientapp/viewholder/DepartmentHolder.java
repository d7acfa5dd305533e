/*
 * Binds a department row from a DepartmentOrgModel. The group button shows only for a non-empty
 * group id. The icon comes from a URL, a positive resource id, or the default department drawable,
 * in that order. The title is the last segment of a semicolon-separated department path. A click
 * on the group button reports the row position from the item view's tag to the item click
 * listener.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.DepartmentOrgModel;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class DepartmentHolder extends BaseViewHolder{

    private DrawableTextView groupButton;
    private ImageView iconView;
    private TextView titleView;

    public DepartmentHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        iconView = (ImageView) itemView.findViewById(R.id.item_structure_image);
        titleView = (TextView) itemView.findViewById(R.id.item_structure_title);
        groupButton = (DrawableTextView) itemView.findViewById(R.id.btn_group_tv);
        groupButton.setOnClickListener(this);
    }

    @Override
    public void update(Object obj) {
        if (obj == null) return;
        DepartmentOrgModel model = (DepartmentOrgModel) obj;

        String groupId = model.getGroupId();
        groupButton.setVisibility(groupId!=null && groupId.length()>0 ? View.VISIBLE : View.GONE);

        String url = model.getIconUrl();
        if (url!=null && url.length()>0) {
            // The default department drawable is passed along with the URL, the same drawable used
            // below when neither a URL nor a resource id is given.
            ImageLoadUtils.loadImageSizedNoTransform(itemView.getContext(), model.getIconUrl(), Integer.valueOf(R.drawable.icon_defaut_department), iconView);
        } else if (model.getIconResId() > 0) {
            iconView.setImageResource(model.getIconResId());
        } else {
            iconView.setImageResource(R.drawable.icon_defaut_department);
        }

        String title = model.getDepartmentNames();
        // Example: "Head Office;Sales;East" shows "East", and "A;B;" shows "B" because split drops
        // trailing empty strings; a title without a semicolon is shown whole.
        if (title.contains(";")) {
            String names[] = title.split(";");
            titleView.setText(names[names.length - 1]);
        } else {
            titleView.setText(title);
        }

    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            String index = itemView.getTag().toString();
            onItemClickListener.onItemClick(v, ParseUtils.toInt(index));
        }
    }

}
