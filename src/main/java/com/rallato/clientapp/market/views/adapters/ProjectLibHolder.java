/*
 * Shows a project-library entry: its policy id as a mark, its title, its department, and one line
 * listing the application conditions. update walks the apply list and joins each condition as
 * name, colon and value, with commas between them. Clicks report the stored position and the
 * integer parsed from the root view's tag to the item-check listener.
 */
package com.rallato.clientapp.market.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.ProjectApplyForCompanyBean;
import com.rallato.clientapp.bean.policysupport.ProjectLibItemBean;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

/**
 * 项目库
 * */
public class ProjectLibHolder extends BaseViewHolder {

    /** The position of the row this holder's list sits in (setPosition); -1 until set. */
    private int position = -1;

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
    private final DrawableTextView markTipView;
    private final TextView titleView;
    private final TextView stateView;
    private final TextView departmentView;

    public ProjectLibHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

        markTipView = itemView.findViewById(R.id.mark_tip_tv);
        titleView = itemView.findViewById(R.id.title_tv);
        stateView = itemView.findViewById(R.id.state_tv);
        departmentView = itemView.findViewById(R.id.department_tv);

    }


    @Override
    public void onClick(View v) {
        if (itemCheckListener != null) {
            // The root view's tag must be set before a click, since toString is called on it
            // directly.
            itemCheckListener.onItemCheck(v, this.position, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }
        //project lib
        ProjectLibItemBean model = (ProjectLibItemBean) data;
        markTipView.setText(model.getPolicyId());
        titleView.setText(model.getTitle());
        //项目申报条件
        List<ProjectApplyForCompanyBean> applyList = model.getApply();
        if (applyList != null) {
            int applySize = applyList.size();
            // Each pass adds a comma after the value, so any non-empty result ends with one, and
            // that comma is trimmed below.
            StringBuilder conditionTag = new StringBuilder();
            for (int i = 0; i < applySize; i++) {
                ProjectApplyForCompanyBean projectApplyForCompanyBean = applyList.get(i);
                conditionTag.append(projectApplyForCompanyBean.getConditionName());
                conditionTag.append(": ");
                conditionTag.append(projectApplyForCompanyBean.getConditionValue());
                conditionTag.append(",");
            }
            String result = conditionTag.toString();
            // An empty apply list yields an empty string, which clears the state text just as a
            // null list does.
            if (result.length() > 0) {
                // For conditions Level=A and Size=50 the builder holds "Level: A,Size: 50,";
                // cutting the last character gives "Level: A,Size: 50".
                if (result.endsWith(",")) {
                    stateView.setText(result.substring(0, result.length() - 1));
                } else {
                    stateView.setText(result);
                }
            } else {
                stateView.setText("");
            }
        } else {
            // A null apply list also clears the text, so a recycled row never keeps the previous
            // project's conditions.
            stateView.setText("");
        }

        departmentView.setText(model.getDepartment());
    }

}
