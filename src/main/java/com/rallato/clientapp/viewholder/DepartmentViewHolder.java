/*
 * Binds a selectable department row: a checkbox, the department name with its member count, and a
 * next-level control. Taps on the checkbox and on the next-level view both go to
 * onItemClickListener with the position parsed from the row's tag, and the listener tells them
 * apart by the view it receives.
 */
package com.rallato.clientapp.viewholder;

import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.Updatable;
import com.rallato.clientapp.org.phone.bean.ShowOrgStructureBean;
import com.rallato.clientapp.org.phone.bean.StructureDepartmentBean;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class DepartmentViewHolder extends BaseViewHolder implements Updatable {

    private Resources resources = itemView.getResources();
    CheckBox checkBox;
    TextView departmentNameView;
    DrawableTextView nextLevelView;

    public DepartmentViewHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
        super(parent, itemLayoutId);
        checkBox = itemView.findViewById(R.id.item_cb);
        departmentNameView = itemView.findViewById(R.id.department_name);
        nextLevelView = itemView.findViewById(R.id.next_level);
        checkBox.setOnClickListener(this);
        nextLevelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    /**
     * There is no null check, so a null object fails at the first getter; callers must pass a
     * ShowOrgStructureBean.
     */
    @Override
    public <T> void update(T object) {
        ShowOrgStructureBean showOrgStructureBean = (ShowOrgStructureBean) object;
        boolean isCheck = showOrgStructureBean.isCheck();
        int selectedNum = showOrgStructureBean.getSelectedNum();
        StructureDepartmentBean item = showOrgStructureBean.getBean();
        String departmentName = item.getDepartmentName();
        String members = item.getMembers();

        // A checked department disables the next-level control and shows the plain member count;
        // only the unchecked branch enables the control again.
        if (isCheck) {
            nextLevelView.setEnabled(false);
            departmentNameView.setText(departmentName + resources.getString(R.string.attendance_brackets_persion_str, members));
        } else {
            if (selectedNum > 0) {
                // For example, name Sales with 3 selected out of members 10 gives Sales( 3/10 ),
                // and the span colors indices 5 to 13, the whole bracket after the name.
                String returnString = departmentName + "( " + selectedNum + "/" + members + " )";
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(returnString);
                int color = itemView.getContext().getResources().getColor(R.color.color_5677fc);
                stringBuilder.setSpan(new ForegroundColorSpan(color), departmentName.length(), returnString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The movement method is set only in this branch and stays on the view for later
                // bindings of the same row.
                departmentNameView.setMovementMethod(LinkMovementMethod.getInstance());
                departmentNameView.setText(stringBuilder);
            } else {
                departmentNameView.setText(departmentName + resources.getString(R.string.attendance_brackets_persion_str, members));
            }
            nextLevelView.setEnabled(true);
        }
        // Set last in both branches, so the checkbox always matches the bean's check flag.
        checkBox.setChecked(isCheck);
    }
}
