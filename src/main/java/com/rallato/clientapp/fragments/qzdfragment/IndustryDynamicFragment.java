/*
 * Shows industry news items in a vertical RecyclerView, followed by a "view more" entry, and hands
 * each tap to the tapped bean. onCreateView binds the RecyclerView with ButterKnife, creates a
 * MultiTypeListAdapter over the items list and signals the callback. Items arrive through setItems
 * or through showRecommend2. Both refill the same list in place and append the more entry. onRetry
 * asks the host again through onReady. The view binding is released in onDestroyView, with
 * onDestroy as a fallback.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.BaseFragment;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.ArticleVO;
import com.rallato.clientapp.bean.IndustryDynamicBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.RecommendVO;
import com.rallato.clientapp.recommend.view.RecommendView;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class IndustryDynamicFragment extends BaseFragment implements RecommendView, OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder butterKnifeUnbinder;
    /**
     * Never reassigned: handed to the adapter when it is created, later filled with clear and
     * addAll and announced with notifyDataSetChanged.
     */
    private List<BaseBean> items = new ArrayList<>();
    private MultiTypeListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_policy_dynamic, container,false);
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        if(callback != null){
            callback.onReady();
        }
        return view;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL));
        adapter = new MultiTypeListAdapter(getActivity(), items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Example: three news beans give four items, the last being the more entry with position 1.
     * Before onCreateView the list still fills and the adapter picks it up when created. A null
     * array makes addAll throw NullPointerException.
     */
    public void setItems(List<? extends BaseBean> array) {
        items.clear();
        items.addAll(array);
        //添加查看更多
        IndustryDynamicBean moreButton = new IndustryDynamicBean();
        moreButton.setPosition(1);
        items.add(moreButton);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes items directly, so the trailing more entry handles its own click
        // through its onBeanClick.
        items.get(position).onBeanClick(getActivity());
    }


    @Override
    public void showArticleList(ListBaseBean<ArticleVO> dataArticle) {

    }
    @Override
    public void showRecommend2(RecommendVO recommendVO) {
        // A null recommendation or an empty news list leaves the current items and display as they
        // are.
        if (!StringUtils.isEmptyObject(recommendVO)) {
            if (!StringUtils.isEmptyList(recommendVO.getIndustryNews())) {
                items.clear();
                items.addAll(recommendVO.getIndustryNews());
                //添加查看更多
                IndustryDynamicBean moreButton = new IndustryDynamicBean();
                moreButton.setPosition(1);
                items.add(moreButton);
                // Assumes onCreateView has run, since adapter is used here without a null check.
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void showEmpty() {
    }

    @Override
    public void loadPage(int errorCode, String errorString) {

    }

    @Override
    public void onRetry() {
        loadData();
    }

    /** The host hands the list again (its onReady delivers it). */
    private void loadData() {
        if (callback != null) {
            callback.onReady();
        }
    }

    @Override
    public void onDestroy() {
        // Null if onCreateView never ran or onDestroyView already unbound the views.
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (butterKnifeUnbinder != null) {
            // The adapter is detached before the fields are nulled. Setting the unbinder to null
            // makes onDestroy skip a second unbind, which would throw "Bindings already cleared."
            recyclerView.setAdapter(null);
            butterKnifeUnbinder.unbind();
            butterKnifeUnbinder = null;
        }
        super.onDestroyView();
    }


}
