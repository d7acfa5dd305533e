/*
 * Creates row holders for the list of already chosen entries by mapping each numeric view type
 * from OrgBaseAdapter.getItemViewType to a holder class. Unknown types fall back to a blank spacer
 * row, and the shared SelectListener is handed to every holder that takes one.
 */
package com.rallato.clientapp.org.groupSelect.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.groupSelect.holder.AllSelectedViewHolder;
import com.rallato.clientapp.org.groupSelect.holder.PersonSelectedViewHolder;
import com.rallato.clientapp.org.groupSelect.holder.SimpleTitleViewHolder;
import com.rallato.clientapp.org.groupSelect.listener.SelectListener;
import com.rallato.library.holder.SpaceViewHolder;

import java.util.List;

/**
 * 已选成员adapter
 */
public class AllSelectedAdapter extends OrgBaseAdapter {

    /**
     * Should be set before rows are created, because holders receive the value current at creation
     * time.
     */
    private SelectListener listener;

    public AllSelectedAdapter(Context context, List list) {
        super(context, list);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {

            default:
                return new SpaceViewHolder(parent, R.layout.org_item_space);
            case 264:
                return new SpaceViewHolder(parent, R.layout.org_item_space);
            case 403:
                return new SimpleTitleViewHolder(parent, R.layout.item_structure_title_line, listener);
            case 306:
            // Types 306 and 313 share one holder class and layout.
            case 313:
                return new PersonSelectedViewHolder(parent, R.layout.item_others_view_no_left, listener);
            case 771:
                return new AllSelectedViewHolder(parent, R.layout.item_all_selected_view_no_space, listener);
        }
    }

    @Override
    protected int getLayoutType(Object item) {
        // Adds no mapping, so an item that is not a ClickableBean gets the base type 0, which
        // falls to the default spacer.
        return super.getLayoutType(item);
    }
}
