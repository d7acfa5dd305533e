/*
 * Shows a vertical list of knowledge items in a fragment and appends one IndustryDynamicBean with
 * position 2 after each refresh. Data arrives through updateList or the recommend callback
 * showRecommend2, and both rewrite the same items list that the GenericItemAdapter reads. A tap on
 * a row calls onBeanClick on the item at that index. onCreateView binds the views with
 * ButterKnife, builds the adapter and then signals the callback, if one is set, that the fragment
 * is ready.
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
import com.rallato.clientapp.adapter.GenericItemAdapter;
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

public class SpecializedKnowledgeFragment extends BaseFragment implements RecommendView, OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private GenericItemAdapter adapter;
    /**
     * Shared by the adapter and the click handler, so adapter positions index straight into this
     * list.
     */
    private List<BaseBean> items = new ArrayList<>();
    Unbinder unbinder;

    private void initRecyclerView() {
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL));
        // The adapter gets this list itself, so later clear and addAll calls only need a notify.
        adapter = new GenericItemAdapter(getActivity(), items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the whole content; for example three incoming items give four rows, the last being
     * the IndustryDynamicBean.
     */
    public void updateList(List<? extends BaseBean> list) {
        items.clear();
        items.addAll(list);
        IndustryDynamicBean bean = new IndustryDynamicBean();
        bean.setPosition(2);
        items.add(bean);
        // Called before the view exists, the items are kept and the adapter is built later in
        // onCreateView.
        if (null == adapter) {
            if (null != recyclerView) {
                initRecyclerView();
            }
        } else {
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void showArticleList(ListBaseBean<ArticleVO> bean) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onItemClick(View view, int i) {
        // i is the adapter position, which matches the index in items because both share the same
        // list.
        items.get(i).onBeanClick(getActivity());
    }

    @Override
    public void showRecommend2(RecommendVO vo) {
        // A missing vo or an empty knowledge list returns early and leaves the current rows
        // untouched.
        if (StringUtils.isEmptyObject(vo) || StringUtils.isEmptyList(vo.getProfessionalKnowledge())) return;
        items.clear();
        items.addAll(vo.getProfessionalKnowledge());
        IndustryDynamicBean bean = new IndustryDynamicBean();
        bean.setPosition(2);
        items.add(bean);
        // Unlike updateList, this goes straight to the adapter, so it expects onCreateView to have
        // run first.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void loadPage(int page, String error) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_policy_dynamic, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must follow the ButterKnife bind above, because initRecyclerView uses the bound
        // recyclerView.
        initRecyclerView();
        if (null != callback) {
            callback.onReady();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Unbinding normally happens in onDestroyView; this only covers a binding still held.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the unbinder stops onDestroy from calling unbind a second time, which the
            // binding rejects with IllegalStateException.
            unbinder = null;
        }
        super.onDestroyView();
    }
}
