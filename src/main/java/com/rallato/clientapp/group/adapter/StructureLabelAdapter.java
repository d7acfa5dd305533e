/*
 * Renders a list of labels as a breadcrumb. The first label shows its text alone, and each later
 * one is prefixed with ' > '. onBindViewHolder picks the colour from the row's place in the list
 * and stores the position as the row tag. bindData reads that tag back to decide on the prefix,
 * and a tap on the text reports the same position to the listener.
 */
package com.rallato.clientapp.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.R;
import com.rallato.clientapp.org.orgnazition.bean.StructureLabelBean;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.listener.OnItemClickListener;

import java.util.List;

public class StructureLabelAdapter extends BaseListAdapter {

    private OnItemClickListener listener;
    private boolean highlighted = true; // 只有一项时是否高亮显示

    public StructureLabelAdapter(Context context, List items, boolean highlighted) {
        super(context, items);
        this.highlighted = highlighted;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // A single item uses color_3e59cc only when highlighted is true, and color_3f3f3f
        // otherwise. With several items, every row but the last gets color_3e59cc and the last
        // gets color_3f3f3f; for example, with three items, positions 0 and 1 take 3e59cc and
        // position 2 takes 3f3f3f.
        if (items.size() == 1) {
            ((ViewHolder) holder).bindData(items.get(position), highlighted ? R.color.color_3e59cc : R.color.color_3f3f3f);
        } else if (position == items.size() - 1) {
            ((ViewHolder) holder).bindData(items.get(position), R.color.color_3f3f3f);
        } else if (position < items.size() - 1) {
            ((ViewHolder) holder).bindData(items.get(position), R.color.color_3e59cc);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_structure_label, parent, false);
        return new ViewHolder(context, view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context context;

        @BindView(R.id.item_tv)
        TextView itemTv;

        public ViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
            itemTv.setOnClickListener(this);
        }

        public void bindData(Object item, int color) {
            // Relies on the tag set in onBindViewHolder just before this call.
            int position = ParseUtils.parseInt(itemView.getTag().toString());
            final String value;
            // Items are either plain Strings or StructureLabelBeans; any other class fails the
            // cast.
            if (item instanceof String) {
                value = ((String) item);
            } else {
                StructureLabelBean structureLabelBean = (StructureLabelBean) item;
                value = structureLabelBean.getShowName().toString();
            }

            if (position == 0) {
                itemTv.setText(value);
                itemTv.setTextColor(context.getResources().getColor(color));
            } else {
                itemTv.setText(" > " + value);
                itemTv.setTextColor(context.getResources().getColor(color));
                CheckUtils.highlightTextView(itemTv, " > " + value, ">", color);
            }
        }

        @Override
        public void onClick(View v) {
            // Requires setListener to have been called before the first tap.
            listener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
