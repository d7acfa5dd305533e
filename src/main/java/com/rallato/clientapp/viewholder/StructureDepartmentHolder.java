/*
 * Binds an organisation-structure department row: the title shows the department name, and the
 * member view shows the members text, or empty text when it is null so a recycled row drops the
 * previous value. A click reports the row position from the item view's tag to the item click
 * listener.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.org.phone.bean.StructureDepartmentBean;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class StructureDepartmentHolder extends BaseViewHolder{

    private TextView titleView;
    private DrawableTextView memberView;

    public StructureDepartmentHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        titleView = (TextView) itemView.findViewById(R.id.company_structure_title);
        memberView = (DrawableTextView) itemView.findViewById(R.id.company_structure_member);
    }

    @Override
    public void update(Object obj) {
        if (obj == null) return;

        // A non-null item must be a StructureDepartmentBean, or the cast throws
        // ClassCastException.
        StructureDepartmentBean bean = (StructureDepartmentBean) obj;
        titleView.setText(bean.getDepartmentName());
        if (bean.getMembers() == null) {
            memberView.setText("");
        } else {
            memberView.setText(bean.getMembers());
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag must hold the row position as text; ParseUtils.toInt turns it into the int
            // passed to the listener.
            String index = itemView.getTag().toString();
            onItemClickListener.onItemClick(v, ParseUtils.toInt(index));
        }
    }
}
