/*
 * Search entry screen that collects a keyword and closes, handing the keyword back to the previous
 * screen only for libType 13 and 14. initView first injects the intent extras, then builds the
 * views, then asks the presenters for recent searches and recommended keywords, whose replies fill
 * two tag areas. Both lookups and the input hint depend on libType, so injection has to come
 * first. While the box holds text, the tag areas are hidden and a search button labelled with the
 * keyword is shown. The button, the keyboard search action and showMessage all end in
 * submitSearch.
 */
package com.rallato.clientapp.search;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.R;
import com.rallato.clientapp.SearchBaseActivity;
import com.rallato.clientapp.callback.SearchListView;
import com.rallato.clientapp.callback.SearchStatisticsView;
import com.rallato.clientapp.callback.TextResultView;
import com.rallato.clientapp.common.common.url.AppConstants;
import com.rallato.clientapp.market.search.bean.SearchStatisticsModel;
import com.rallato.clientapp.presenter.ItemListPresenter;
import com.rallato.clientapp.presenter.ListPresenter;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.SearchTitleView;
import com.rallato.clientapp.widget.TagViewFactory;
import com.rallato.greendao.history.SearchItem;
import com.rallato.library.WeakRefHolder;

import java.util.List;

/**
 * 知识产权搜索
 */
@Route(path = "/app/market/KnowledgeProductSearchActivity")
public class KnowledgeProductSearchActivity extends SearchBaseActivity implements View.OnClickListener, SearchListView, SearchStatisticsView, TextResultView {

    /**
     * Filled in by ARouter injection in initView from the "searchKey" extra. It can be null until
     * the check there.
     */
    @Autowired
    public String searchKey;
    /**
     * Selects the hint text, which history and recommendations are loaded, and whether the result
     * is returned. It stays 0 when the extra is absent, which gets the default hint.
     */
    @Autowired
    public int libType;

    /* 最近搜索 */
    private ListPresenter historyPresenter;
    /* 推荐搜索词 */
    private ItemListPresenter keywordPresenter = new ItemListPresenter(this, this);
    private SearchTitleView searchTitleView;
    private FlexboxLayout searchHistoryTags;//最近搜索
    private ConstraintLayout searchHistoryLayout;//最近搜索区域
    private FlexboxLayout searchRecommendTags;//推荐搜索
    private LinearLayout recommendSearchLayout;//推荐搜索区域
    /**
     * Holds both tag areas. updateSearchButton hides it while the input has text and shows it when
     * the input is empty.
     */
    private LinearLayout historyRecommendLayout;
    /**
     * Visible only while the input has text; its label repeats the keyword without spaces.
     */
    private TextView searchButton;

    @Override
    public void loadPage(int code, String err) {
        // Errors from the presenters are shown only as a short toast, and the code is ignored.
        ToastUtils.showShortToastIfContextValid(this, err);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_product_search_layout;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        // A missing extra is replaced with "" because initSearchTitleView and updateSearchButton
        // use the key directly, and length() on null would throw.
        this.searchKey = this.searchKey == null ? "" : this.searchKey;
        // initHistoryViews must run first: it builds the title view and finds searchButton and
        // historyRecommendLayout before updateSearchButton uses them.
        initHistoryViews();
        initHistoryTagViews();
        initRecommendViews();

        // The lookups start only after the tag areas exist, since showSearchHistory and
        // showStatistics write into them.
        historyPresenter = new ListPresenter(this, this, getCompositeDisposable());

        historyPresenter.loadSearchHistory(libType);
        keywordPresenter.loadItemList(libType);
        setupListeners();
    }

    @Override
    protected WeakRefHolder createPresenter() {
        // No presenter is given to the base class; this screen keeps its two presenters in fields.
        return null;
    }

    @Override
    public void showLoading() {
        // Hides the recent-search area while loading. hideLoading does not show it again; that is
        // left to showSearchHistory.
        searchHistoryLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showSearchHistory(List<SearchItem> items) {
        // An empty or null list hides the area. Otherwise the area is shown and one tag per item
        // is appended to any tags already there.
        if (!StringUtils.isEmptyList(items)) {
            searchHistoryLayout.setVisibility(View.VISIBLE);
            addHistoryTags(items);
        } else {
            //没有搜索历史
            searchHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStatistics(List<SearchStatisticsModel> searchStatisticsModels) {
        // Same rule as showSearchHistory, applied to the recommended area: an empty list hides it,
        // otherwise one tag is added per model's search name.
        if (!StringUtils.isEmptyList(searchStatisticsModels)) {
            recommendSearchLayout.setVisibility(View.VISIBLE);
            addRecommendTags(searchStatisticsModels);
        } else {
            //没有推荐搜索
            recommendSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // An empty state on this screen is handled by logging out rather than by showing a
        // placeholder.
        logout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消搜索历史
            case R.id.cancel_histroy:
                // The cancel-history control triggers historyPresenter.clearSearchHistory for the current
                // libType.
                historyPresenter.clearSearchHistory(libType);
                break;
            //点击搜索按钮
            case R.id.search_btn:
                // Spaces anywhere in the input are removed before submitting, so "a b " becomes
                // "ab".
                submitSearch(searchTitleView.getInputText().replace(" ", ""));
                break;
        }
    }

    @Override
    public void showMessage(String searchItems) {
        // Submits the text as given, without stripping spaces as the button and keyboard paths do.
        submitSearch(searchItems);
    }

    /**
     * 添加最近搜索标签
     */
    private void addHistoryTags(List<SearchItem> srmuCode) {
        // Returns early on null or empty. Otherwise it adds one tag per item in list order, each
        // labelled with the item's search key.
        if (srmuCode == null || srmuCode.size() <= 0) {
            return;
        }
        int count = srmuCode.size();
        for (int i = 0; i < count; i++) {
            searchHistoryTags.addView(TagViewFactory.createTagView(this, this, srmuCode.get(i).getSearchKey()), TagViewFactory.createLayoutParams());
        }
    }

    /**
     * 添加推荐搜索标签
     */
    private void addRecommendTags(List<SearchStatisticsModel> statisticsModels) {
        // Same guard as addHistoryTags; the labels come from getSearchName.
        if (statisticsModels == null || statisticsModels.size() <= 0) {
            return;
        }
        int count = statisticsModels.size();
        for (int i = 0; i < count; i++) {
            searchRecommendTags.addView(TagViewFactory.createTagView(this, this, statisticsModels.get(i).getSearchName()), TagViewFactory.createLayoutParams());
        }
    }

    /**
     * 初始化最近搜索标签区
     */
    private void initHistoryTagViews() {
        searchHistoryLayout = findViewById(R.id.search_history);
        DrawableTextView drawableTextView = findViewById(R.id.history_title);
        drawableTextView.setDrawableRightLisenter(this);
        searchHistoryTags = findViewById(R.id.search_history_layout);
        // Wrap plus row direction lets tags flow left to right and break onto a new line when a
        // row is full.
        searchHistoryTags.setFlexWrap(FlexWrap.WRAP);
        searchHistoryTags.setFlexDirection(FlexDirection.ROW);
    }

    private void initSearchTitleView() {
        searchTitleView = findViewById(R.id.search_layout);
        // The starting text is set before the change listener is attached, so it does not pass
        // through afterTextChanged.
        searchTitleView.setInputText(searchKey);
        String hintSearch = getSearchHint();
        searchTitleView.setInputHintText(hintSearch);
        searchTitleView.setTextChangedListener(new SearchTitleView.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 输入框有内容出搜索按钮
             */
            @Override
            public void afterTextChanged(Editable s) {
                String inputKey = s.toString();
                // Each edit re-runs the toggle between the button and the tag areas, using the raw
                // text.
                updateSearchButton(inputKey);
            }
        });

        searchTitleView.setSearchListener(new SearchTitleView.SearchListener() {
            @Override
            public void onInputClick() {
            }

            @Override
            public void onClearClick() {
            }

            /**
             * 点击搜索栏取消按钮
             */
            @Override
            public void onCancelClick() {
                // For libType 13 and 14, cancelling still sets result code 2 but with no intent,
                // so the caller gets no keyword. Other types set no result.
                if (libType == 13 || libType == 14) {
                    setResult(2);
                }
                finishWithoutAnimation();
            }
        });
    }

    /**
     * 初始化搜索框与搜索按钮
     */
    private void initHistoryViews() {
        initSearchTitleView();
        searchButton = findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        historyRecommendLayout = findViewById(R.id.history_recommend_layout);
        findViewById(R.id.cancel_histroy).setOnClickListener(this);
        searchHistoryLayout = findViewById(R.id.search_history);
        // Sets the button and tag areas for the starting keyword, since the text listener did not
        // see it: an empty key shows the tag areas, a non-empty one shows the button.
        updateSearchButton(searchKey);
    }

    /**
     * 初始化推荐搜索标签区
     */
    private void initRecommendViews() {
        recommendSearchLayout = findViewById(R.id.recommend_search_ll);
        searchRecommendTags = findViewById(R.id.search_recommend_layout);
        searchRecommendTags.setFlexWrap(FlexWrap.WRAP);
        searchRecommendTags.setFlexDirection(FlexDirection.ROW);
    }

    /**
     * 更新搜索按钮文字或隐藏搜索按钮
     */
    private void updateSearchButton(String inputKey) {
        // Any character counts, spaces included, so input made only of spaces shows the button
        // with the spaces stripped from its label.
        if (inputKey.length() > 0) {
            // check_search_result is used as a format string with the keyword filled in; for
            // example, typing "a b" fills in "ab".
            searchButton.setText(String.format(getResources().getString(R.string.check_search_result), inputKey.replace(" ", "")));
            historyRecommendLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            historyRecommendLayout.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
        }
    }

    /**
     * 提交搜索关键词
     */
    private void submitSearch(String inputKey) {
        // Only input that passes the isBlankOrNull check closes the screen; for other input
        // nothing happens.
        if (!StringUtils.isBlankOrNull(inputKey)) {
            // 这两类搜索把关键词回传给上一页
            if (libType == 13 || libType == 14) {
                // Example: libType 13 with "abc" finishes with result code 2 and the
                // AppConstants.SEARCH_KEY_NAME extra set to "abc". libType 2 with the same input
                // finishes with no result.
                Intent intent = new Intent();
                intent.putExtra(AppConstants.SEARCH_KEY_NAME, inputKey);
                setResult(2, intent);
            }

            finishWithoutAnimation();
        }
    }


    @NonNull
    private String getSearchHint() {
        String hintSearch;
        // Cases 19 and 20 share the same hint. Any libType not listed, including the default 0,
        // gets search_intellectual_property.
        switch (libType) {
            case 4:
                hintSearch = getResources().getString(R.string.policies_support_search);
                break;
            case 19:
                hintSearch = getResources().getString(R.string.search_radministrative_punishment);
                break;
            case 20:
                hintSearch = getResources().getString(R.string.search_radministrative_punishment);
                break;
            case 17:
                hintSearch = getResources().getString(R.string.search_review_invalid);
                break;
            case 18:
                hintSearch = getResources().getString(R.string.search_referee_documents);
                break;
            case 2:
                hintSearch = getResources().getString(R.string.patent_search_hint_str_search);
                break;
            case 3:
                hintSearch = getResources().getString(R.string.trademark_home_search_tip_str);
                break;
            case 15:
                hintSearch = getResources().getString(R.string.copyright_search_hint_str);
                break;
            case 16:
                hintSearch = getResources().getString(R.string.search_enterprise_query);
                break;
            case 21:
                hintSearch = getResources().getString(R.string.search_journal_query);
                break;
            case 22:
                hintSearch = getResources().getString(R.string.search_standard_query);
                break;
            case 14:
                hintSearch = getResources().getString(R.string.search_trademark_dealing);
                break;
            case 13:
                hintSearch = getResources().getString(R.string.search_patent_dealing);
                break;
            default:
                hintSearch = getResources().getString(R.string.search_intellectual_property);
                break;
        }
        return hintSearch;
    }

    /**
     * 添加事件监听
     */
    private void setupListeners() {
        this.searchTitleView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits and hides the keyboard. Returning
                // false leaves the event to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch(searchTitleView.getInputText().replace(" ", ""));
                    KeyboardUtilKt.hideInputWindow(KnowledgeProductSearchActivity.this);
                }
                return false;
            }
        });
        this.findViewById(R.id.searchFrameLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the search frame hides the keyboard. Returning false lets the touch
                // carry on to normal handling.
                KeyboardUtilKt.hideInputWindow(KnowledgeProductSearchActivity.this);
                return false;
            }
        });
        KeyboardHeightWatcher.watch(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // The cursor is shown only while the soft keyboard is up, as tracked by
                // KeyboardHeightWatcher.
                searchTitleView.getEditTextView().setCursorVisible(true);
            }

            @Override
            public void onKeyboardHidden(int height) {
                searchTitleView.getEditTextView().setCursorVisible(false);
            }
        });
    }
}
