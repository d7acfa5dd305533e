package com.rallato.library.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.OnItemViewClickListener;

/**
 * Base of the list holders: the item view reports its clicks to {@link #onClick}; the adapter
 * hands in the listeners, the search keyword and the data ({@link #update}).
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DataUpdatable {

    protected OnItemClickListener onItemClickListener;
    protected ItemCheckListener itemCheckListener;
    protected OnItemViewClickListener onItemViewClickListener;
    protected com.rallato.clientapp.listener.OnItemChildClickListener onChildClickListener;
    protected String keyword;
    protected boolean showSelect;

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * Shows the item.
     */
    @Override
    public abstract <T> void update(T data);

    /**
     * Whether the holder shows the last row differently; the adapter then binds it through
     * {@link #bindData}.
     */
    public boolean needsLastFlag() {
        return false;
    }

    public <T> void bindData(T data, boolean isLast) {
        update(data);
    }

    /**
     * The position of the row, for holders that show it.
     */
    public void setPosition(int position) {
    }

    /**
     * Whether the list is in its editing (selecting) mode, for holders that then show their checkbox.
     */
    public void setEditable(boolean editable) {
        this.showSelect = editable;
    }

    /**
     * Whether the list shows its rows expanded, for holders that draw both forms.
     */
    public void setExpanded(boolean expanded) {
    }

    /**
     * The selected position of the list, for holders that mark the selected row.
     */
    public void setSelectedPosition(int selectedPosition) {
    }

    @Override
    public void onClick(View view) {
    }

    public void setListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setLongClickListener(ItemCheckListener listener) {
        this.itemCheckListener = listener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.onItemViewClickListener = listener;
    }

    /**
     * Reports clicks on the child view {@code viewId} to {@code listener} with the position the
     * adapter stored in the item view's tag.
     */
    public void setChildClickListener(int viewId, final OnItemClickListener listener) {
        View child = itemView.findViewById(viewId);
        if (child == null || listener == null) {
            return;
        }
        child.setOnClickListener(v -> {
            Object tag = itemView.getTag();
            listener.onItemClick(v, tag instanceof Integer ? (Integer) tag : getAdapterPosition());
        });
    }

    /**
     * The list's tag for its rows (e.g. the search keyword), for holders that show it.
     */
    public void setTagValue(String value) {
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** The search key the row highlights (the list's keyword). */
    protected String getSearchKey() {
        return keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
