/*
 * Feeds a list of items to a RecyclerView banner and, when looping, reports the list three times
 * so the pager can scroll past either end; each adapter position maps back to a real item by
 * modulo. ViewHolderFactory supplies the layout and holder, and BannerItemDecorator sizes each
 * inflated view and sets its margins. A click reports the real index to OnItemClickListener and
 * the item itself to DataSelectListener. Both listeners are read when the click happens, so they
 * can be set after binding.
 */
package com.rallato.library.convenientbanner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.library.convenientbanner.holder.BannerViewHolder;
import com.rallato.library.convenientbanner.holder.ViewHolderFactory;
import com.rallato.library.convenientbanner.listener.DataSelectListener;
import com.rallato.library.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * Banner的列表适配器
 */
public class BannerAdapter<T> extends RecyclerView.Adapter<BannerViewHolder> {

    protected List<T> items;
    private ViewHolderFactory layoutFactory;
    private DataSelectListener dataListener;
    private BannerItemDecorator decorator;
    /**
     * Fixed at construction; BannerPageController reads it through isLoop to decide whether to
     * move the pager back into the middle copy.
     */
    private boolean loop;
    private OnItemClickListener itemClickListener;

    public BannerAdapter(ViewHolderFactory layoutFactory, List<T> items, boolean loop) {
        this.layoutFactory = layoutFactory;
        this.items = items;
        this.loop = loop;
        this.decorator = new BannerItemDecorator();
    }

    @Override
    public int getItemCount() {
        if (items.size() == 0) {
            return 0;
        }
        // With loop on and 4 items the count is 12, so positions 0 to 11 cover three copies; an
        // empty list gives 0, so onBindViewHolder and its modulo never run.
        return this.loop ? items.size() * 3 : items.size();
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // Spacing is computed against the full padded count, so only adapter position 0 and the
        // last position get the outer margin.
        decorator.applyItemSpacing(holder.itemView, position, getItemCount());

        // Example: position 9 with 4 items gives real index 1, the second item of the third copy.
        final int realPosition = position % items.size();
        holder.bindData(items.get(realPosition));
        // A new listener is set on every bind, so a recycled view reports the item it shows now,
        // not the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(realPosition);
                }
                if (dataListener != null) {
                    dataListener.onDataSelected(items.get(realPosition));
                }
            }
        });
    }

    public boolean isLoop() {
        return loop;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The factory gives one layout for every page, so viewType is not used.
        int layoutId = layoutFactory.getLayoutId();

        View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        decorator.adjustItemWidth(parent, convertView);
        return layoutFactory.createViewHolder(convertView);
    }

    public int getRealCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDataListener(DataSelectListener dataSelectListener) {
        this.dataListener = dataSelectListener;
    }
}
