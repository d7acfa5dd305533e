/*
 * Holds the place rows of a location or search list and tracks which one is checked. setData or
 * addData load rows, setSelected moves the tick, and getSelectedPoi reads it back. The checked
 * state lives in two places: each row's show flag and the index selected. setSelected keeps them
 * in step by clearing the old row's flag before setting the new one. Rows are bound with the
 * search keyword colored in the name, and a tap only reports the view and adapter position to the
 * listener.
 */
package com.rallato.clientapp.widget.location.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.location.ItemClickListener;
import com.rallato.clientapp.widget.location.bean.ShowPoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of a location or search screen: name (the search keyword marked) and address; the checked
 * one shows a tick. A tap checks the row and tells the listener.
 */
public class LocationPoiAdapter extends RecyclerView.Adapter<LocationPoiAdapter.PoiHolder> {
    private final Context context;
    private final List<ShowPoiInfo> items;
    private final ItemClickListener listener;
    /**
     * Index of the checked row, -1 when none; setSelected uses it to find the row whose flag it
     * must clear.
     */
    private int selected = -1;

    public LocationPoiAdapter(Context context, ItemClickListener listener) {
        // Starts with its own empty ArrayList, which setData and addData can clear and grow.
        this(context, new ArrayList<>(), listener);
    }

    public LocationPoiAdapter(Context context, List<ShowPoiInfo> items, ItemClickListener listener) {
        this.context = context;
        // The caller's list is kept as given, so setData's clear and addData's appends change that
        // list too, and it must be mutable.
        this.items = items;
        this.listener = listener;
    }

    /** Replaces the rows; the row marked shown becomes the checked one. */
    public void setData(List<ShowPoiInfo> data) {
        items.clear();
        // Reset before addData so that the first shown row of the new data becomes the checked
        // index, not an index into the old rows.
        selected = -1;
        addData(data);
    }

    public void addData(List<ShowPoiInfo> data) {
        for (ShowPoiInfo info : data) {
            // Only the first row flagged shown takes the index; e.g. with 3 rows held and none
            // checked, a new list whose second row is shown sets selected to 4.
            if (info.isShow() && selected < 0) {
                selected = items.size();
            }
            items.add(info);
        }
        notifyDataSetChanged();
    }

    public void setSelected(View view, int position) {
        // Out-of-range positions are ignored and leave the tick where it was.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // selected is -1 until some row has been checked, so there may be no old flag to clear.
        if (selected >= 0 && selected < items.size()) {
            items.get(selected).setShow(false);
        }
        selected = position;
        items.get(position).setShow(true);
        notifyDataSetChanged();
    }

    /** The checked place, or null when none is checked. */
    public PoiInfo getSelectedPoi() {
        // Scans the flags instead of using selected, so it returns the first row flagged shown in
        // list order.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isShow()) {
                return items.get(i).getPoiInfo();
            }
        }
        return null;
    }

    @NonNull
    @Override
    public PoiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PoiHolder(LayoutInflater.from(context).inflate(R.layout.item_location_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PoiHolder holder, int position) {
        ShowPoiInfo info = items.get(position);
        PoiInfo poi = info.getPoiInfo();
        String name = poi.name == null ? "" : poi.name;
        SpannableString text = new SpannableString(name);
        String key = info.getSearchKey();
        // Only the first occurrence is colored; e.g. name "Park Road Park" with key "Park" colors
        // characters 0 to 4 only.
        if (!TextUtils.isEmpty(key) && name.contains(key)) {
            int start = name.indexOf(key);
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_3e59cc)),
                    start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.name.setText(text);
        holder.address.setText(poi.address);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is checked.
        holder.check.setVisibility(info.isShow() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it is the row's current position even if
                // the list changed after binding.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PoiHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final ImageView check;

        PoiHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.poi_name_tv);
            address = itemView.findViewById(R.id.poi_address_tv);
            check = itemView.findViewById(R.id.poi_check_iv);
        }
    }
}
