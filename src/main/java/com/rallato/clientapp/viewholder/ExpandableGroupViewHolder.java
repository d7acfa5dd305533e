/*
 * Shows one collapsible group: a title, a toggle button and a nested four-column grid of the
 * group's process items. update does the full bind and rebuilds the grid from the group's list.
 * bind re-applies only the collapsed or expanded state from isPackUp. Taps on the toggle are
 * passed up with the row position read from the item tag, and the holder never changes the
 * collapsed flag itself.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.ContractDetailAdapter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.work.attendance.bean.ProcessGroupBean;
import com.rallato.work.attendance.bean.ProcessItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开/收起的分组项
 */
public class ExpandableGroupViewHolder extends ClickableItemViewHolder {
    private TextView titleView;
    private TextView changeButton;
    private RecyclerView recyclerView;
    /**
     * List handed to the grid adapter; after each update it holds only the current group's items.
     */
    private List<ProcessItem> processes = new ArrayList<>();

    public ExpandableGroupViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        titleView = itemView.findViewById(R.id.title_tv);
        changeButton = itemView.findViewById(R.id.change_btn);
        recyclerView = itemView.findViewById(R.id.item_recycler_view);
        changeButton.setOnClickListener(this);
    }

    @Override
    public <T> void bind(T obj, Object payload) {
        if (obj == null) {
            return;
        }
        ProcessGroupBean bean = (ProcessGroupBean) obj;
        if (bean.isPackUp()) {
            changeButton.setText("展开");
            recyclerView.setVisibility(View.GONE);
        } else {
            changeButton.setText("收起");
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // The item tag must carry the row position as text; only the toggle button is wired to
        // this handler.
        int position = ParseUtils.parseInt(itemView.getTag().toString());
        switch (view.getId()) {
            case R.id.change_btn:
                clickListener.onItemClick(view, position);
                break;
        }
    }

    @Override
    public <T> void update(T obj) {
        if (obj == null) {
            return;
        }
        ProcessGroupBean bean = (ProcessGroupBean) obj;
        titleView.setText(bean.getGroupName());
        if (bean.isPackUp()) {
            changeButton.setText("展开");
            recyclerView.setVisibility(View.GONE);
        } else {
            changeButton.setText("收起");
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Row position from the tag, given to the grid adapter together with the long-click
        // listener.
        int position = ParseUtils.parseInt(itemView.getTag().toString());
        // An empty or null process list removes the previous adapter and its items, so a recycled
        // holder does not show an earlier group's processes.
        processes.clear();
        if (bean.getProcessList() != null && bean.getProcessList().size() > 0) {
            processes.addAll(bean.getProcessList());
            // A new four-column grid layout manager and a new adapter are set on every update
            // instead of reusing the old ones.
            recyclerView.setLayoutManager(ClientUtils.createSafeGridLayoutManager(itemView.getContext(), 4));
            ContractDetailAdapter adapter = new ContractDetailAdapter<>(itemView.getContext(), processes, longClickListener,
                    position);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }
    }
}
