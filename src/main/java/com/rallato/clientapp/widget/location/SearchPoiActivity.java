/*
 * Searches points of interest by keyword in one city and returns the chosen one to the caller.
 * Text changes, the search icon and the keyboard's search action all restart at page 0 through
 * resetAndSearch; scrolling to the end asks for the next page through onLoadMore; all three paths
 * end in searchPoi. If the intent carried no city, searchPoi parks the request in pendingSearch,
 * and a location fix later supplies the city and runs it. onGetPoiResult replaces the shared list
 * on page 0 and appends on later pages, and tapping an item returns its position and name as the
 * activity result.
 */
package com.rallato.clientapp.widget.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.rallato.clientapp.common.widget.SpacingItemDecoration;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.R2;
import com.rallato.clientapp.widget.location.adapter.LocationPoiAdapter;
import com.rallato.clientapp.widget.location.bean.ShowPoiInfo;
import com.rallato.library.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiActivity extends BaseActivity implements OnGetPoiSearchResultListener, ItemClickListener, OnLoadMoreListener {
    @BindView(R2.id.poi_list)
    RecyclerView poiListView;
    @BindView(R2.id.search_key_tv)
    AutoCompleteTextView searchKeyTv;
    @BindView(R2.id.delete_btn)
    RelativeLayout deleteBrn;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.search_iv)
    ImageView mSearchIv;
    @BindView(R2.id.cancel_tv)
    TextView mCancelTv;
    @BindView(R2.id.no_data_view)
    TextView noDataView;
    
    /**
     * The adapter receives this same list in setupViews, so it is changed in place and the adapter
     * notified afterwards.
     */
    List<ShowPoiInfo> poiList = new ArrayList<>();
    private LocationPoiAdapter adapter;
    /**
     * Comes from the intent's "city" extra; while blank, searches wait for a location fix.
     */
    private String city;
    private LocationHelper locationHelper;
    private PoiSearch poiSearch = null;
    /**
     * The page last requested: set to 0 by each new search and raised by one on each load-more.
     */
    private int pageIndex = 0;
    private boolean pendingSearch = false;

    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            // Only a fix that arrives while a search is parked is used; it supplies the city and
            // reruns the search at the current pageIndex.
            if (pendingSearch) {
                pendingSearch = false;
                city = location.getCity();
                searchPoi(pageIndex);
            }
        }
    };

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_search_poi;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // Binding must come before setupViews, which uses the bound views.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    public void initListener() {
        // Clearing the text fires afterTextChanged, which searches with a blank key and so empties
        // the list.
        deleteBrn.setOnClickListener(v -> searchKeyTv.setText(""));
        mCancelTv.setOnClickListener(v -> finish());
        mSearchIv.setOnClickListener(v -> resetAndSearch(true));
        RecyclerViewUtils.setup(this, poiListView);
        searchKeyTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete button shows only while there is text; emptying the field also hides
                // the no-data message.
                if (s.length() > 0) {
                    deleteBrn.setVisibility(View.VISIBLE);
                } else {
                    deleteBrn.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts again from page 0, without hiding the keyboard.
                resetAndSearch(false);
            }
        });
        searchKeyTv.setOnEditorActionListener((v, actionId, event) -> {
            // Handles the IME search action or an Enter key event, and returns true even when
            // throttled or blank, so the editor treats the action as handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Presses inside the 800 throttle window are swallowed without searching.
                if (ClickUtils.ClickThrottle.isThrottled(800)) {
                    return true;
                }
                // Blank text does not search here, unlike the text watcher path.
                if (!StringUtils.isBlankOrNull(searchKeyTv.getText().toString().trim())) {
                    resetAndSearch(true);
                }
                return true;
            }
            return false;
        });
        KeyboardHeightWatcher.watch(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // The cursor is shown only while the keyboard is up and the field has focus.
                if (searchKeyTv.hasFocus()) {
                    searchKeyTv.setCursorVisible(true);
                }
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (searchKeyTv.hasFocus()) {
                    searchKeyTv.setCursorVisible(false);
                }
            }
        });
    }

    private void resetAndSearch(boolean hideKeyboard) {
        // Resetting to page 0 makes the reply replace the list rather than append to it.
        pageIndex = 0;
        searchPoi(pageIndex);
        if (hideKeyboard) {
            KeyboardUtilKt.hideInputWindow(this);
        }
    }

    private void setListVisible(boolean visible) {
        if (visible) {
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            mSmartRefreshLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void searchPoi(int pageIndex) {
        // With no keyword, no reply will come, so the list is emptied and any running load-more is
        // finished here.
        if (StringUtils.isBlankOrNull(searchKeyTv.getText().toString().trim())) {
            poiList.clear();
            adapter.notifyDataSetChanged();
            mSmartRefreshLayout.finishLoadMore();
            return;
        }
        // Without a city, one LocationHelper is created and registered the first time; later calls
        // reuse it while the city is still unknown.
        if (StringUtils.isBlankOrNull(city)) {
            pendingSearch = true;
            if (locationHelper == null) {
                locationHelper = LocationHelper.create(this);
                locationHelper.registerLocationListener(locationListener);
            }
            return;
        }
        // The requested page goes out here and comes back in the reply's current page number,
        // which onGetPoiResult checks against pageIndex.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(searchKeyTv.getText().toString())
                .pageNum(pageIndex));
    }

    private void setupViews() {
        city = getIntent().getStringExtra("city");
        // Both the search client and the adapter are created here; searchPoi and onGetPoiResult
        // rely on them.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        poiListView.setLayoutManager(layoutManager);
        poiListView.addItemDecoration(new SpacingItemDecoration(this));
        adapter = new LocationPoiAdapter(this, poiList, this);
        poiListView.setAdapter(adapter);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Runs first, so the load-more spinner stops on every path, including replies that are
        // dropped.
        mSmartRefreshLayout.finishLoadMore();
        // The page this reply is for, not the one asked last; a page above that is from a search
        // since replaced by a new keyword.
        int page = poiResult == null ? pageIndex : poiResult.getCurrentPageNum();
        // Example: the user has loaded page 2, so pageIndex is 2, then types a new keyword, which
        // resets it to 0; the late page-2 reply has 2 > 0 and is ignored.
        if (page > pageIndex) {
            return;
        }
        // A null or not-found reply switches to the no-data view only for page 0; for later pages
        // the rows already shown stay.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (page == 0) {
                setListVisible(false);
            }
            return;
        }
        setListVisible(true);
        String keyWord = searchKeyTv.getText().toString().trim();
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<ShowPoiInfo> list = new ArrayList<>();
            if (!StringUtils.isEmptyList(poiResult.getAllPoi())) {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                for (PoiInfo info : allPoi) {
                    ShowPoiInfo showPoiInfo = new ShowPoiInfo(info);
                    // Each row records the keyword as it reads when the reply arrives.
                    showPoiInfo.setSearchKey(keyWord);
                    list.add(showPoiInfo);
                }
            }
            // Page 0 replaces the list and later pages append; pages 0 and 1 of ten results each
            // leave twenty rows.
            if (page == 0) {
                poiList.clear();
            }
            poiList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // The list is left as it is; the toast names each suggested city.
        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            List<CityInfo> sugCityList = poiResult.getSuggestCityList();
            StringBuilder showRemindCity = new StringBuilder();
            showRemindCity.append("在");
            for (CityInfo cityInfo : sugCityList) {
                showRemindCity.append(cityInfo.city).append(",");
            }
            showRemindCity.append("找到结果");
            ToastUtils.showShortToastIfContextValid(this, showRemindCity.toString());
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetail) {
        // Shows the place's name and address, or a not-found message.
        if (poiDetail.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showShortToastIfContextValid(this, "抱歉，未找到结果");
        } else {
            ToastUtils.showShortToastIfContextValid(this, poiDetail.getName() + ": " + poiDetail.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the search client, then detaches the helper's POI listener, destroys its
        // search, stops locating and unregisters the location listener.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (locationHelper != null) {
            locationHelper.setPoiListener(null);
            locationHelper.destroySearch();
            locationHelper.stopLocation();
            locationHelper.unregisterLocationListener(locationListener);
        }
        locationHelper = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before searching; if the city is still unknown, the location listener
        // later searches this raised page.
        pageIndex += 1;
        searchPoi(pageIndex);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped row is marked selected in the adapter, then read back from it.
        adapter.setSelected(view, position);
        LatLng latLng = adapter.getSelectedPoi().location;
        Intent intent = new Intent();
        // The caller must read the result code 1001 with these keys: the point as a Gson JSON
        // string under "LatLng" and the name under "key".
        intent.putExtra("LatLng", new Gson().toJson(latLng));
        intent.putExtra("key", adapter.getSelectedPoi().name);
        setResult(1001, intent);
        finish();
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
