/*
 * Shows a three-column grid of video items inside a fragment, filled either through setBeans or
 * through the RecommendView callback showRecommend2. Tapping an item calls that bean's
 * onBeanClick, and the more button opens VideoListActivity. onCreateView inflates and binds the
 * layout, then builds the adapter, and only after that notifies callback.onReady. Data pushed from
 * that callback therefore always finds an adapter ready. onDestroyView releases the binding and
 * nulls unbinder, so the later check in onDestroy skips a second unbind.
 */
package com.rallato.clientapp.videolib;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.RecommendVO;
import com.rallato.clientapp.recommend.view.RecommendView;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.videolib.adapter.VideoContentAdapter;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class VideoLecturesFragment extends BaseFragment implements VideoContentAdapter.OnItemClickListener, View.OnClickListener, RecommendView {

    /**
     * Assigned by VideoLecturesFragment_ViewBinding when ButterKnife.bind runs in onCreateView,
     * and set back to null when the binding is unbound.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private VideoContentAdapter adapter;
    Unbinder unbinder;

    /**
     * Nested scrolling is turned off so that the grid does not scroll on its own and leaves
     * scrolling to an enclosing scrolling parent.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(ClientUtils.createSafeGridLayoutManager(getActivity(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new VideoContentAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the adapter contents only when models has at least one item. A null or empty list
     * keeps the items already shown, and a call made before onCreateView has built the adapter is
     * dropped.
     */
    public void setBeans(List<? extends BaseBean> models) {
        if (models != null && models.size() > 0) {
            if (adapter != null) {
                adapter.setItems(models);
            }
        }
    }

    @Override
    public void onItemClick(BaseBean bean) {
        if (bean != null) {
            bean.onBeanClick(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        // onClick is registered only on more_btn in onCreateView, so the id check is the only
        // route into the video list screen.
        if (v.getId() == R.id.more_btn) {
            ClientUtils.startActivity(getActivity(), VideoListActivity.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        view.findViewById(R.id.more_btn).setOnClickListener(this);
        initRecyclerView();
        // Runs after initRecyclerView so that a callback which pushes data right away reaches a
        // built adapter.
        if (callback != null) {
            callback.onReady();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Unbinds only if onDestroyView has not already done so; the binding throws
        // IllegalStateException when it is unbound twice.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling unbinder after unbinding is what lets the check in onDestroy skip the second
        // unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The fragment ignores article lists, paging requests and the empty state; only showRecommend2
     * affects what it shows.
     */
    @Override
    public void showArticleList(ListBaseBean<ArticleVO> listBaseBean) {

    }

    @Override
    public void loadPage(int page, String searchTerms) {

    }

    @Override
    public void showRecommend2(RecommendVO recommendVO) {
        // Uses the adapter without a null check, so this expects onCreateView to have run. A null
        // VO or an empty video list keeps the current items.
        if (recommendVO != null && recommendVO.getVideoList() != null && recommendVO.getVideoList().size() > 0) {
            adapter.setItems(recommendVO.getVideoList());
        }
    }

    @Override
    public void showEmpty() {

    }
}
