/*
 * Extends OrgBaseAdapter with department and person rows for the group member list. getLayoutType
 * maps UserInDepartmentBean to 260 and CommonSelectPersonBean to 770, and onCreateViewHolder turns
 * each type number into a holder. Before the base class updates a person row, the adapter pushes
 * the current title keyword and the selection flag into that row's holder.
 */
package com.rallato.clientapp.org.groupSelect.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.groupSelect.holder.CompanyViewHolder;
import com.rallato.clientapp.org.groupSelect.holder.DepamentViewHolder;
import com.rallato.clientapp.org.groupSelect.holder.PersionEmptyViewHolder;
import com.rallato.clientapp.org.groupSelect.holder.PersonSelectedViewHolder;
import com.rallato.clientapp.org.groupSelect.holder.SimpleTitleViewHolder;
import com.rallato.clientapp.org.groupSelect.listener.SelectListener;
import com.rallato.clientapp.org.home.bean.UserInDepartmentBean;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.library.holder.SpaceViewHolder;

import java.util.List;

/**
 * 群成员页面adapter
 */
public class GroupSelectAdapter extends OrgBaseAdapter {

    private SelectListener listener;
    /**
     * Defaults to false and is read on each bind, so a change reaches visible rows only when they
     * are bound again.
     */
    private boolean selectionEnabled;

    public GroupSelectAdapter(Context context, List list) {
        super(context, list);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PersonSelectedViewHolder) {
            PersonSelectedViewHolder viewHolder = (PersonSelectedViewHolder) holder;
            viewHolder.setHideCheckBox(selectionEnabled);
            // The adapter's title is passed as the row's keyword; it stays null until setTitle is
            // called.
            viewHolder.setKeyword(title);
        }
        // Runs after these setters, so the holder already holds the keyword and the flag when
        // update receives the item.
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                return new SpaceViewHolder(parent, R.layout.org_item_space);
            case 260:
                return new DepamentViewHolder(parent, R.layout.item_depament, listener);
            case 770:
                return new PersonSelectedViewHolder(parent, R.layout.item_others_view_no_left, listener);
            case 772:
                return new CompanyViewHolder(parent, R.layout.item_company, listener);
            case 768:
                return new SimpleTitleViewHolder(parent, R.layout.item_structure_title_line, listener);
            case 769:
                // Label-style title rows get no listener, unlike the line-style title rows of type
                // 768.
                return new SimpleTitleViewHolder(parent, R.layout.item_structure_label_line, null);
            case 4216:
                return new PersionEmptyViewHolder(parent, R.layout.item_org_empty_view);
        }
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    @Override
    protected int getLayoutType(Object item) {
        // Reached only for items that are not ClickableBean, because getItemViewType handles those
        // first; any other type falls back to the base value 0.
        if (item instanceof UserInDepartmentBean) {
            return 260;
        } else if (item instanceof CommonSelectPersonBean) {
            return 770;
        }
        return super.getLayoutType(item);
    }
}
