package com.rallato.clientapp.widget.richtextview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

/**
 * A grid shown page by page (the chat's "more" panel, MoreAdapter): a RecyclerView whose adapter hands over its
 * items and the filler that pads a short last page.
 */
public class PageGridView extends RecyclerView {

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pages' adapter: its items, and the value that fills an empty cell. */
    public abstract static class PagingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract List getData();

        public abstract Object getEmpty();
    }
}
