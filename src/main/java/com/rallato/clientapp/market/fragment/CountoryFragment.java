/*
 * A fragment that lists beans either in a two-column grid or in a single vertical list, chosen
 * from its arguments. Clicking an item delegates to that bean's own onBeanClick. Once the views
 * and adapter exist it calls callback.onReady, so the host should push data with setData from that
 * point on.
 */
package com.rallato.clientapp.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.BaseFragment;
import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.adapters.common.CountoryAdapter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.decoration.SpaceItemDecoration;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class CountoryFragment extends BaseFragment implements CountoryAdapter.OnCountoryItemClickListener {
    private View rootView;
    private RecyclerView recyclerView;
    private CountoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applies the density adjustment against a 750 width before inflating, so that the
        // inflation and the dimension lookups below happen after it.
        ScreenAdapter.applyDensity(getContext(), 750f);
        rootView = inflater.inflate(R.layout.fragment_countory_layout, container, false);
        recyclerView = rootView.findViewById(R.id.countory_recycler_view);
        if (getArguments() != null) {
            // Reads the key spelled "colums". Any positive value selects the grid, which always
            // has 2 columns: a value of 3 still yields 2. A value of 0, a missing key or missing
            // arguments gives the vertical list.
            int columns = getArguments().getInt("colums", 0);
            if (columns > 0) {
                setGridLayout();
            } else {
                setLinearLayout();
            }
        } else {
            setLinearLayout();
        }

        // callback is inherited from BaseFragment. It fires only after the adapter is attached, so
        // setData calls made from onReady take effect.
        if (callback != null) {
            callback.onReady();
        }
        return rootView;
    }

    private void setGridLayout() {
        recyclerView.setLayoutManager(ClientUtils.createSafeGridLayoutManager((Context) getActivity(), 2));
        // getDimension returns pixels as a float, and the cast truncates the fractional part.
        int space = (int) getContext().getResources().getDimension(R.dimen.common_20);
        int left = (int) getContext().getResources().getDimension(R.dimen.common_40);
        int right = (int) getContext().getResources().getDimension(R.dimen.common_47);
        // Index 0 places this decoration ahead of any others already on the list.
        recyclerView.addItemDecoration(new SpaceItemDecoration(left, space, space, right, right, right, 2), 0);
        adapter = new CountoryAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void setLinearLayout() {
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(getActivity(), RecyclerView.VERTICAL));
        adapter = new CountoryAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<? extends BaseBean> dataAry) {
        // Data passed before onCreateView has created the adapter is dropped, not queued.
        if (null !=adapter) {
            adapter.setItems(dataAry);
        }
    }

    @Override
    public void onItemClick(BaseBean bean) {
        // A null bean is ignored. Otherwise the bean handles its own click using the hosting
        // activity.
        if (bean != null) {
            bean.onBeanClick(getActivity());
        }
    }
}
