/*
 * Shows a breadcrumb path as a row of labels, where each item is either a String or a
 * DepartmentInfo. onBindViewHolder stores the position in the row's tag and picks a color from
 * that position. bindLabel reads the tag back to decide whether to prefix " > ". Clicks report the
 * tag position to the listener set through setListener.
 */
package com.rallato.clientapp.org.groupSelect.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.groupSelect.bean.DepartmentInfo;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.listener.OnItemClickListener;

import java.util.List;

/**
 * 组织架构路径
 */
public class StructureLabelAdapter extends BaseListAdapter {

    private OnItemClickListener listener;

    public StructureLabelAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag must be set before bindLabel, which parses the position from it, and onClick
        // reads the same tag.
        holder.itemView.setTag(position);
        // A single item gets the same color as earlier items; with several, only the last one gets
        // the other color. For example, with three items, positions 0 and 1 get common_3e59cc and
        // position 2 gets common_3f3f3f.
        if (items.size() == 1) {
            ((ViewHolder) holder).bindLabel(items.get(position), R.color.common_3e59cc);
        } else if (position == items.size() - 1) {
            ((ViewHolder) holder).bindLabel(items.get(position), R.color.common_3f3f3f);
        } else if (position < items.size() - 1) {
            ((ViewHolder) holder).bindLabel(items.get(position), R.color.common_3e59cc);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_structure_label_layout, parent, false);
        return new ViewHolder(context, itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.structure_label_tv)
        TextView itemTv;

        private Context context;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            itemTv.setOnClickListener(this);
        }

        public void bindLabel(Object labelStr, int colorId) {
            int position = ParseUtils.parseInt(itemView.getTag().toString());
            String labelName = "";
            if(labelStr instanceof String){
                labelName = (String) labelStr;
            }else{
                // Any item that is not a String is cast to DepartmentInfo, so any other type
                // throws ClassCastException.
                labelName = ((DepartmentInfo) labelStr).departmentName;
            }
            // The first label has no separator, and later labels read " > name". For example,
            // position 2 shows " > Sales".
            if (position == 0) {
                itemTv.setText(labelName);
                itemTv.setTextColor(context.getResources().getColor(colorId));
            } else {
                itemTv.setText(" > " + labelName);
                itemTv.setTextColor(context.getResources().getColor(colorId));
                StringUtils.highlightTextView(itemTv, " > " + labelName, ">", colorId);
            }

        }

        @Override
        public void onClick(View v) {
            // setListener must be called before any click, since listener is used without a check;
            // the position comes from the tag set at the last bind.
            listener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
