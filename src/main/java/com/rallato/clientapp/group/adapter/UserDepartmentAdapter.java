/*
 * Lists departments in a RecyclerView using one shared row layout. Each element supplies its own
 * view type through ClickableBean, and bindData then branches on the element's runtime class. A
 * String only sets the name text, while a DepartmentOrgModel also picks an icon and becomes
 * clickable. Taps are reported to the listener with the position passed to bindData.
 */
package com.rallato.clientapp.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.DepartmentOrgModel;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

public class UserDepartmentAdapter extends BaseListAdapter {

    private OnItemClickListener listener;

    public UserDepartmentAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getItemViewType(int position) {
        // Every element must implement ClickableBean, or this cast throws.
        return ((ClickableBean) items.get(position)).getItemViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        ((ViewHolder) holder).bindData(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_department, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stv_department)
        TextView mStvDepartment;
        @BindView(R.id.iv_department)
        ImageView mIvDepartment;
        @BindView(R.id.tv_department)
        TextView mTvDepartment;

        public <T> void bindData(T item, int position) {
            // String rows change only the name text; the icon views and click listener are left as
            // they were.
            if (item instanceof String) {
                String itemStr = (String) item;
                mStvDepartment.setText(itemStr);
            } else if (item instanceof DepartmentOrgModel) {
                DepartmentOrgModel departmentModel = (DepartmentOrgModel) item;
                String departmentName = departmentModel.getDepartmentNames();
                String iconUrl = departmentModel.getIconUrl();
                int iconResId = departmentModel.getIconResId();
                boolean isCompany = departmentModel.isCompany();

                if (departmentName != null) {
                    // Semicolons in the joined names become dashes, so 'Sales;East' shows as
                    // 'Sales-East'. A null name becomes empty, so the avatar text and the label
                    // never receive null.
                    if (departmentName.contains(";")) {
                        departmentName = departmentName.replace(";", "-");
                    }
                } else {
                    departmentName = "";
                }
                // Companies show a rounded icon loaded from the URL, or a text avatar built from
                // the name when no URL is set.
                if (isCompany) {
                    if (CheckUtils.isBlankOrNull(iconUrl)) {
                        mIvDepartment.setVisibility(View.GONE);
                        mTvDepartment.setVisibility(View.VISIBLE);
                        mTvDepartment.setText(AvatarUtils.Companion.generateText(departmentName));
                    } else {
                        mIvDepartment.setVisibility(View.VISIBLE);
                        mTvDepartment.setVisibility(View.GONE);
                        ImageLoadUtils.loadImageRoundedOnly(context, iconUrl, mIvDepartment);
                    }
                } else {
                    // Non-company rows always show the image view: the remote icon through
                    // loadImageNoTransform when a URL is present, otherwise the local drawable
                    // from getIconResId.
                    mIvDepartment.setVisibility(View.VISIBLE);
                    mTvDepartment.setVisibility(View.GONE);
                    if (CheckUtils.isBlankOrNull(iconUrl)) {
                        ImageLoadUtils.loadIdImage(context, iconResId, mIvDepartment);
                    } else {
                        ImageLoadUtils.loadImageNoTransform(context, iconUrl, mIvDepartment);
                    }
                }
                mStvDepartment.setText(departmentName);

                // A new click listener is attached on each bind, and it reports the position
                // passed to that bind. The adapter's listener field is read only when the tap
                // happens, so setListener may be called after binding, but it must be set before
                // the first tap.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, position);
                    }
                });
            }
        }

        private ViewHolder(View itemView) {
            super(itemView);
            // The constructor only binds the views; clicks are wired on each bind in bindData.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
