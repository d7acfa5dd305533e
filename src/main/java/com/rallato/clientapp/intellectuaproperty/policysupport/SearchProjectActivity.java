package com.rallato.clientapp.intellectuaproperty.policysupport;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.callback.SearchHistoryView;
import com.rallato.clientapp.im.group.GroupMembersActivity;
import com.rallato.clientapp.intellectuaproperty.copyright.SearchCopyrightActivity;
import com.rallato.clientapp.intellectuaproperty.patent.SearchPatentActivity;
import com.rallato.clientapp.org.phone.PhoneContactActivity;
import com.rallato.clientapp.presenter.FormPresenter;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.widget.SearchTitleView;
import com.rallato.clientapp.widget.TagViewFactory;
import com.rallato.greendao.history.SearchItem;
import com.rallato.library.WeakRefHolder;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述：搜索页面
 */
@Route(path = "/app/oldqzd/SearchProjectActivity")
public class SearchProjectActivity extends WhiteBarBaseActivity implements SearchHistoryView {

    @BindView(R.id.input_et)
    SearchTitleView inputEt;
    @BindView(R.id.search_history_fly)
    FlexboxLayout searchHistoryFly;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.history_lly)
    LinearLayout historyLLy;

    Unbinder binder;

    /**
     * Holds the last history delivered to showHistory, and updateHistoryVisibility reads it.
     */
    private List<SearchItem> searchHistory = new ArrayList<>();
    private int viewType;
    private int tabType;
    /**
     * Read only for type 4096, where 1 and 2 pick the screen the result goes back to.
     */
    private int fromActivity;
    /**
     * The preset keyword from the "key" extra; besides prefilling the input, it also changes the
     * final branch of search.
     */
    private String keyword;
    private int searchType;
    private int libType;
    /**
     * When this is 0, search opens nothing and just finishes; when the extra is absent, the value
     * defaults to 1.
     */
    private int hasPermission;

    /**
     * Only created when searchType is not 4096.
     */
    private FormPresenter presenter;

    /**
     * Puts no fromActivity or hasPermission extra, so these read as -1 and 1 in initViews.
     */
    public static void start(Context context, int searchType, int viewType, int tab, int lib_type, String defKeyWord) {
        Intent attend = new Intent(context, SearchProjectActivity.class);
        attend.putExtra("searchType", searchType);
        attend.putExtra("tabType", tab);
        attend.putExtra("viewType", viewType);
        attend.putExtra("lib_type", lib_type);
        attend.putExtra("key", defKeyWord);
        context.startActivity(attend);
    }

    @Override
    public void showHistoryData(Object result) {
        searchHistory.clear();
        historyLLy.setVisibility(View.GONE);
    }

    @Override
    public void showHistoryInfo(Object result) {
        this.finish();
    }

    /**
     * Adds one tag view to the flex layout for each item.
     */
    private void showSearchHistory(List<SearchItem> searchHistories) {
        if (searchHistories == null || searchHistories.size() <= 0) {
            return;
        }
        for (int i = 0; i < searchHistories.size(); i++) {
            searchHistoryFly.addView(createHistoryView(searchHistories.get(i)), TagViewFactory.createLayoutParams());
        }
    }

    private void fillInput(String text) {
        inputEt.setInputText(text);
    }

    /**
     * 创建TAG 样式的历史记录View
     */
    private View createHistoryView(final SearchItem item) {
        String labelName;
        // The label is shortened for display, while a tap still fills the full key.
        labelName = StringUtils.abbreviate(item.getSearchKey());

        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(labelName);
        view.setSingleLine(true);
        view.setTextSize(16);
        view.setTextColor(getResources().getColor(R.color.color_222222));
        view.setBackgroundResource(R.drawable.rectangle_history_round_bg);
        view.setPadding(getResources().getDimensionPixelSize(R.dimen.nomal_top_1),
                getResources().getDimensionPixelSize(R.dimen.nomal_top_1),
                getResources().getDimensionPixelSize(R.dimen.nomal_top_1),
                getResources().getDimensionPixelSize(R.dimen.nomal_top_1));
        // A tap only fills the input and does not start a search.
        view.setOnClickListener(view1 -> fillInput(item.getSearchKey()));
        return view;
    }

    private void initListener() {
        inputEt.setTextChangedListener(new SearchTitleView.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, typing "ab" shows the button with the formatted text and hides the
                // history; clearing the input hides the button and lets updateHistoryVisibility
                // decide about the panel.
                if (editable.length() > 0) {
                    String searchSubTitle = String.format(getResources().getString(R.string.check_search_result), editable);
                    searchBtn.setText(searchSubTitle);
                    searchBtn.setVisibility(View.VISIBLE);
                    historyLLy.setVisibility(View.GONE);
                } else {
                    searchBtn.setVisibility(View.GONE);
                    updateHistoryVisibility();
                }
            }
        });
        inputEt.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // With empty input the search action returns false, so the event is not consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (inputEt.getInputText().length() > 0) {
                    KeyboardUtilKt.hideInputWindow(SearchProjectActivity.this);
                    search();
                    return true;
                }
                return false;
            }

            return false;
        });

    }

    @OnClick({R.id.btn_cancel_search, R.id.delete_btn, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_search:
                // For contact search, cancel still reports 1001, with no data.
                if (searchType == 4096) {
                    setResult(1001);
                }
                KeyboardUtilKt.hideInputWindow(this);
                this.finish();
                break;
            case R.id.search_btn:
                // Blank input is ignored.
                if (!StringUtils.isBlankOrNull(inputEt.getInputText())) {
                    search();
                }
                break;
            case R.id.delete_btn:
                // Asks the presenter to clear the history stored for libType.
                presenter.clearSearchHistory(libType);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the target intent from searchType and passes on the current input text along with
     * viewType, tabType and lib_type.
     */
    private void search() {
        if (hasPermission != 0) {
            Intent intent = null;
            switch (searchType) {
                case 3:
                    intent = new Intent(this, SearchCopyrightActivity.class);
                    intent.putExtra("viewType", viewType);
                    intent.putExtra("tabType", tabType);
                    intent.putExtra("key", inputEt.getInputText());
                    intent.putExtra("lib_type", libType);
                    break;
                case 4:
                    intent = new Intent(this, SearchPatentActivity.class);
                    intent.putExtra("viewType", viewType);
                    intent.putExtra("tabType", tabType);
                    intent.putExtra("key", inputEt.getInputText());
                    intent.putExtra("lib_type", libType);
                    break;
                case 4096:
                    // 联系人搜索：把关键字回传给来源页面
                    switch (fromActivity) {
                        case 1:
                            intent = new Intent(this, PhoneContactActivity.class);
                            break;
                        case 2:
                            intent = new Intent(this, GroupMembersActivity.class);
                            break;
                    }
                    // The intent is null when fromActivity is neither 1 nor 2; then no result is
                    // set and the screen stays open.
                    if (intent != null) {
                        intent.putExtra("key", inputEt.getInputText());
                        setResult(1001, intent);
                        this.finish();
                    }
                    // Returning here skips the finish below, so type 4096 finishes only inside the
                    // branch above.
                    return;
                default:
                    break;
            }
            // Without a preset keyword, the result screen is opened. With one, searchType 1
            // returns via setResult, while others start the intent when one exists (it is null for
            // types 1 and 2).
            if (StringUtils.isBlankOrNull(keyword) && intent != null) {
                startActivity(intent);
            } else {
                if (searchType == 1) {
                    setResult(1001, intent);
                } else if (intent != null) {
                    startActivity(intent);
                }
            }
        }
        // Reached for every type except 4096, including when hasPermission is 0. For example, type
        // 3 with no preset keyword starts SearchCopyrightActivity, then this screen closes with no
        // animation.
        this.overridePendingTransition(0, 0);
        this.finish();
    }

    /**
     * 根据搜索类型设置输入框提示文字
     */
    private void initSearchHint() {
        // Unknown types keep an empty hint.
        String hintData = "";
        switch (searchType) {
            case 1:
                hintData = getResources().getString(R.string.search_hint_policy);
                break;
            case 2:
                hintData = getResources().getString(R.string.patent_search_hint_str);
                break;
            case 3:
                hintData = getResources().getString(R.string.copyright_search_hint_str);
                break;
            case 4:
                hintData = getResources().getString(R.string.search_hint_patent);
                break;
            case 4096:
                hintData = getResources().getString(R.string.search_hint_user_info);
                break;
            default:
                break;
        }

        inputEt.setInputHintText(hintData);
    }

    private void initSearchHistory() {
        // Type 4096 has no history, so presenter stays null in that case.
        if (searchType != 4096) {
            this.presenter = new FormPresenter(this, this);
            // loadSearchHistory is what leads to the history being delivered to showHistory.
            presenter.loadSearchHistory(libType);
            searchHistoryFly.setFlexWrap(FlexWrap.WRAP);
            searchHistoryFly.setFlexDirection(FlexDirection.ROW);
        }
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_project;
    }

    @Override
    protected void initViews() {
        binder = ButterKnife.bind(this);
        // Missing extras default to -1 for viewType, tabType and fromActivity, and to 1 for
        // searchType, lib_type and hasPermission.
        this.viewType = this.getIntent().getIntExtra("viewType", -1);
        this.tabType = this.getIntent().getIntExtra("tabType", -1);
        this.fromActivity = this.getIntent().getIntExtra("fromActivity", -1);
        this.keyword = this.getIntent().getStringExtra("key");
        this.searchType = this.getIntent().getIntExtra("searchType", 1);
        this.libType = this.getIntent().getIntExtra("lib_type", 1);
        this.hasPermission = this.getIntent().getIntExtra("hasPermission", 1);
        // The preset keyword is written before initListener attaches the text listener, so the
        // prefill itself does not pass through afterTextChanged.
        initSearchHint();
        updateKeywordView();
        initSearchHistory();
        initListener();
    }

    /**
     * A preset keyword shows the result button and hides history. Without one, the panel is shown
     * for every type except 4096, before any history has been loaded.
     */
    private void updateKeywordView() {
        if (!StringUtils.isBlankOrNull(keyword)) {
            inputEt.setInputText(keyword);
            searchBtn.setVisibility(View.VISIBLE);
            searchBtn.setText(String.format(getResources().getString(R.string.check_search_result), keyword));
            historyLLy.setVisibility(View.GONE);
        } else {
            if (searchType == 4096) {
                historyLLy.setVisibility(View.GONE);
            } else {
                historyLLy.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showHistory(List<SearchItem> searchItems) {
        searchHistory.clear();
        searchHistory.addAll(searchItems);
        updateHistoryVisibility();
        showSearchHistory(searchHistory);
    }

    /**
     * The panel is visible only when history is non-empty and the input is empty.
     */
    private void updateHistoryVisibility() {
        if (searchHistory.size() == 0) {
            historyLLy.setVisibility(View.GONE);
        } else {
            if (inputEt.getInputText().length() > 0) {
                historyLLy.setVisibility(View.GONE);
                return;
            }
            historyLLy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        logout();
    }

    @Override
    public void loadPage(int type, String message) {
        ToastUtils.showShortToastIfContextValid(this, message);
    }

    @Override
    protected void onDestroy() {
        binder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        switch (searchType) {
            case 1:
                StatService.trackEndPage(this, "psSearch");
                break;
            case 2:
                StatService.trackEndPage(this, "tmSearch");
                break;
            case 3:
                StatService.trackEndPage(this, "cpSearch");
                break;
            case 4:
                StatService.trackEndPage(this, "patentSearch");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Starts the same StatService page that onPause ends for this searchType.
        super.onResume();
        switch (searchType) {
            case 1:
                StatService.trackBeginPage(this, "psSearch");
                break;
            case 2:
                StatService.trackBeginPage(this, "tmSearch");
                break;
            case 3:
                StatService.trackBeginPage(this, "cpSearch");
                break;
            case 4:
                StatService.trackBeginPage(this, "patentSearch");
                break;
            default:
                break;
        }
        // Refreshes only the history panel on resume, keeping the user's current input.
        updateHistoryVisibility();
    }
}
