/*
 * Stand-in for vlayout (com.alibaba.android.vlayout), which no registry here serves.
 * One RecyclerView adapter made of sub-adapters one after another, each laid out by its own LayoutHelper.
 * With hasConsistItemType the sub-adapters share their view types; else each gets its own.
 */
package com.alibaba.android.vlayout;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final boolean consistItemType;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();
    /** Without shared types: our type -> (sub-adapter index, its type). */
    private final SparseArray<int[]> types = new SparseArray<>();
    private final Map<RecyclerView.ViewHolder, Adapter> owners = new WeakHashMap<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, false);
    }

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        consistItemType = hasConsistItemType;
        layoutManager.follow(this);
    }

    /** A part of a DelegateAdapter: an adapter that says how its items are laid out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    public void addAdapter(Adapter adapter) {
        final Adapter sub = adapter;
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(offsetOf(sub) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(offsetOf(sub) + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(offsetOf(sub) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(offsetOf(sub) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };
        adapter.registerAdapterDataObserver(observer);
        adapters.add(adapter);
        helpers.add(adapter.onCreateLayoutHelper());
        observers.add(observer);
        notifyDataSetChanged();
    }

    public void addAdapters(List<Adapter> list) {
        for (Adapter a : list) {
            addAdapter(a);
        }
    }

    public void setAdapters(List<Adapter> list) {
        clear();
        addAdapters(list);
    }

    public void clear() {
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).unregisterAdapterDataObserver(observers.get(i));
        }
        adapters.clear();
        helpers.clear();
        observers.clear();
        types.clear();
        notifyDataSetChanged();
    }

    private int offsetOf(Adapter adapter) {
        int offset = 0;
        for (Adapter a : adapters) {
            if (a == adapter) {
                return offset;
            }
            offset += a.getItemCount();
        }
        return offset;
    }

    /** The sub-adapter index and its local position of a position. */
    private int[] find(int position) {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int n = adapters.get(i).getItemCount();
            if (position < start + n) {
                return new int[]{i, position - start};
            }
            start += n;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    // vlayout's own layout manager lets each LayoutHelper lay out its range of views; this stub
    // reduces layout to a span size per position in a GridLayoutManager row, clamped to
    // 1..spanCount, and gives a full row to positions out of range or to a null helper.
    int spanSizeAt(int position, int spanCount) {
        if (position < 0 || position >= getItemCount()) {
            return spanCount;
        }
        int[] at = find(position);
        LayoutHelper helper = helpers.get(at[0]);
        if (helper == null) {
            return spanCount;
        }
        return Math.max(1, Math.min(spanCount, helper.getSpanSize(at[1], adapters.get(at[0]).getItemCount(), spanCount)));
    }

    @Override
    public int getItemCount() {
        int n = 0;
        for (Adapter a : adapters) {
            n += a.getItemCount();
        }
        return n;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = find(position);
        int type = adapters.get(at[0]).getItemViewType(at[1]);
        if (consistItemType) {
            return type;
        }
        for (int i = 0; i < types.size(); i++) {
            int[] t = types.valueAt(i);
            if (t[0] == at[0] && t[1] == type) {
                return types.keyAt(i);
            }
        }
        // Without shared types, keys are handed out as 0, 1, 2 in the order that pairs are first
        // met, so a type's key depends on which positions were asked first; vlayout instead
        // computes the key from the sub-adapter index and its type with a Cantor pairing.
        int key = types.size();
        types.put(key, new int[]{at[0], type});
        return key;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (consistItemType) {
            for (Adapter a : adapters) {
                for (int p = 0; p < a.getItemCount(); p++) {
                    if (a.getItemViewType(p) == viewType) {
                        return a.onCreateViewHolder(parent, viewType);
                    }
                }
            }
            throw new IllegalStateException("no adapter has view type " + viewType);
        }
        int[] t = types.get(viewType);
        return adapters.get(t[0]).onCreateViewHolder(parent, t[1]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = find(position);
        Adapter a = adapters.get(at[0]);
        owners.put(holder, a);
        a.onBindViewHolder(holder, at[1]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int[] at = find(position);
        Adapter a = adapters.get(at[0]);
        owners.put(holder, a);
        a.onBindViewHolder(holder, at[1], payloads);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Adapter a = owners.get(holder);
        if (a != null) {
            a.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Adapter a = owners.get(holder);
        if (a != null) {
            a.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Adapter a = owners.get(holder);
        if (a != null) {
            a.onViewDetachedFromWindow(holder);
        }
    }
}
