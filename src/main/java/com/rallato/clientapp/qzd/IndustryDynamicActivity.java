/*
 * Shows a paged list of articles whose kind comes from the launching intent's "position" extra,
 * which also picks the title and is sent with every request. initViews binds the views, sets up a
 * load-more-only list and asks the presenter for page 1. The presenter answers through
 * showArticleList on success or loadPage on failure. onLoadMore and those callbacks share page and
 * totalPages: the page is advanced before a request and stepped back if it fails, and each
 * successful response is appended to articles, which the adapter displays.
 */
package com.rallato.clientapp.qzd;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.bean.ArticleVO;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.RecommendVO;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.utils.UrlNavigator;
import com.rallato.clientapp.recommend.presenter.RecommendPresenter;
import com.rallato.clientapp.recommend.view.RecommendView;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业的动态
 *
 */

public class IndustryDynamicActivity extends WhiteBarBaseActivity<RecommendPresenter> implements RecommendView, XRecyclerView.LoadingListener {
    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    @BindView(R.id.industryDynamicRv)
    XRecyclerView mIndustryDynamicRv;
    private GenericItemAdapter adapter;
    /**
     * Value of the "position" extra; it chooses the title and is passed with each page request.
     */
    private int position;

    private List<ArticleVO> articles = new ArrayList<>();

    /**
     * One-based page number. It grows one step for each accepted load-more and steps back if
     * that load fails.
     */
    private int page = 1;
    /**
     * Page count from the latest response. It stays 0 until the first page arrives, so a load-more
     * before then marks the list as having no more.
     */
    private int totalPages;
    private int pageSize = 20;
    private Unbinder unbinder;

    private void requestPage() {
        presenter.loadArticleList(page, pageSize, position);
    }

    private void initTitle() {
        // Values other than 1 and 2 leave the title untouched here.
        switch (position) {
            case 1:
                topTitle.setTitleText("行业动态");
                break;
            case 2:
                topTitle.setTitleText("专业知识");
                break;
        }
    }

    @Override
    public void showRecommend2(RecommendVO item) {

    }

    @Override
    public void showArticleList(ListBaseBean<ArticleVO> articleVOList) {
        // Runs before the empty check, so finishLoadMore() is called even when nothing is
        // added.
        finishLoadMore();

        if (StringUtils.isEmptyObject(articleVOList)) return;

        if (!isFinishing() && !isDestroyed()) {
            // Records are appended, not replaced, so pages accumulate in order, and totalPages is
            // refreshed from every response.
            totalPages = articleVOList.getPages();
            List<ArticleVO> list = articleVOList.getRecords();
            articles.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        logout();
    }

    @Override
    public void loadPage(int oldAuthCode, String errMsg) {
        finishLoadMore();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again:
        // a failed page 3 leaves page at 2. A failed first request keeps page at 1.
        if (page > 1) page--;
        ToastUtils.showShortToast(this, errMsg);
    }

    private void finishLoadMore() {
        // The view field is null once onDestroy has unbound, so late callbacks skip it.
        if (mIndustryDynamicRv != null) mIndustryDynamicRv.loadMoreComplete();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // With totalPages 3, page 2 becomes 3 and is requested; at page 3 the list is told there
        // is nothing more.
        if (page < totalPages) {
            page++;
            // The request runs 200 ms later on the looper of the thread that called onLoadMore.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestPage();
                }
            }, 200);
        } else {
            if (mIndustryDynamicRv != null) mIndustryDynamicRv.setNoMore(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the base teardown; a second unbind would throw.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_industry_dynamic;
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        // Must be read before initTitle and the first request, both of which use it.
        position = getIntent().getIntExtra("position", 1);
        initTitle();
        mIndustryDynamicRv.setPullRefreshEnabled(false);
        mIndustryDynamicRv.setLoadingMoreEnabled(true);
        mIndustryDynamicRv.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
        adapter = new GenericItemAdapter<ArticleVO>(this, articles, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Here position is the row index and shadows the field. Clicks that ClickUtils
                // reports as fast within its 300 ms window are dropped.
                if (ClickUtils.Companion.isFastClick(300)) return;
                ArticleVO vo = articles.get(position);
                UrlNavigator.openPageSimple(IndustryDynamicActivity.this, 18, vo.getArticleId());
            }
        });
        mIndustryDynamicRv.setLoadingListener(this);
        mIndustryDynamicRv.setAdapter(adapter);    //设置适配器
        requestPage();
    }

}
