/*
 * Lists product question items in a one-column grid through OptionListAdapter in single-select
 * mode, with vertical padding on the list. setItems forwards non-empty lists to replaceItems and
 * clears the adapter otherwise, because replaceItems ignores empty input. The adapter is created
 * in onCreateView, so setItems works only after the view exists.
 */
package com.rallato.clientapp.market.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.adapter.OptionListAdapter;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.fragments.BaseFragment;
import com.rallato.library.layout.RecyclerLayoutHelper;

import java.util.List;

public class ProductProblemFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private OptionListAdapter adapter;

    private void initRecyclerView() {
        recyclerView.setLayoutManager(RecyclerLayoutHelper.createGridLayoutManager(getActivity(), 1));
        // 18 is OptionListAdapter's single-select mode; no click listener is attached, so a
        // selection only changes the row state.
        adapter = new OptionListAdapter(getActivity(), 18);
        recyclerView.setAdapter(adapter);
    }

    public void setItems(List<? extends BaseBean> items) {
        if (items != null && items.size() > 0) {
            // Calls before onCreateView reach a null adapter.
            adapter.replaceItems(items);
        } else {
            adapter.clearItems();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenAdapter.applyDensity(getContext(), 750.0F);
        View view = inflater.inflate(R.layout.fragment_countory_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.countory_recycler_view);
        recyclerView.setPadding(0,
                getResources().getDimensionPixelSize(R.dimen.dimen_size_30),
                0,
                getResources().getDimensionPixelSize(R.dimen.dimen_size_30));
        initRecyclerView();
        // Runs after initRecyclerView, so the callback can already call setItems.
        BaseFragment.ViewCreatedCallback callback = viewCreatedCallback;
        if (callback != null) {
            callback.onViewCreated();
        }
        return view;
    }

}
