/*
 * Shows service items in a RecyclerView, either as a three-column grid or as a vertical list, and
 * opens an item when it is tapped. onCreateView adjusts screen density, inflates the layout, and
 * picks grid or list from the "colums" argument. It then builds a new ServiceAdapter with this
 * fragment as click listener and tells the callback it is ready. setItems forwards data to that
 * adapter, so items only show if the host delivers them from onReady or later.
 */
package com.rallato.clientapp.fragments.qzdfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.BaseFragment;
import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.adapters.ServiceAdapter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 热门服务
 */
public class HotServiceFragment extends BaseFragment implements ServiceAdapter.OnServiceClickListener {
    private View rootView;
    private RecyclerView recyclerView;
    private ServiceAdapter adapter;

    /**
     * Always three columns; the "colums" argument only chooses grid over list, its value is not
     * used as the count.
     */
    private void setupGridLayout() {
        recyclerView.setLayoutManager(ClientUtils.createSafeGridLayoutManager(getActivity(),3));
        adapter = new ServiceAdapter(getContext());
        adapter.setOnServiceClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void setupLinearLayout(){
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL));
        adapter = new ServiceAdapter(getContext());
        adapter.setOnServiceClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Before onCreateView the adapter is null, so the items are dropped rather than kept for
     * later.
     */
    public void setItems(List<? extends BaseBean> items) {
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    @Override
    public void onItemClick(BaseBean item) {
        // Null items are ignored; otherwise the bean itself decides what a click does, given the
        // activity.
        if (item != null) {
            item.onBeanClick(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applied before inflate so whatever applyDensity sets on the context is already in place
        // for the views inflated below.
        float defaultWidth = 750.0f;
        ScreenAdapter.applyDensity(getContext(),defaultWidth);
        rootView = inflater.inflate(R.layout.fragment_service_hot, container, false);
        recyclerView = rootView.findViewById(R.id.countory_recycler_view);
        // Example: no arguments, a missing "colums" (read as 0), or 0 or below give the vertical
        // list; "colums" = 2 gives the three-column grid.
        if(getArguments() != null){
              int colums = getArguments().getInt("colums",0);
              if(colums > 0){
                  setupGridLayout();
              }else{
                  setupLinearLayout();
              }
        }else {
            setupLinearLayout();
        }
        // Runs after the adapter exists, so a host that calls setItems from onReady reaches a live
        // adapter.
        if(callback != null){
            callback.onReady();
        }
        return rootView;
    }
}
