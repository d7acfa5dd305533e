/*
 * Lets the user pick a place on a Baidu map and hands it back to the caller as coordinates, name,
 * address and province, city and district. The map centre is the choice: each time the map stops
 * moving, onMapStatusChangeFinish records the centre and starts a reverse geocode, and
 * GeoCodeCallback fills the nearby-POI list with the matching entry moved to the top. Location
 * fixes arrive through locationListener, and only the first one recentres the map unless the
 * locate button re-arms firstLocation. Tapping a list row pans there and sets flags that make the
 * following pan end and geocode result keep the tapped name and the current list. A keyword picked
 * in SearchPoiActivity comes back through onActivityResult, and further result pages arrive
 * through PoiSearchCallback.
 */
package com.rallato.clientapp.widget.location;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.google.gson.Gson;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.R2;
import com.rallato.clientapp.common.widget.SpacingItemDecoration;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.PermissionUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.location.adapter.LocationPoiAdapter;
import com.rallato.clientapp.widget.location.bean.ShowPoiInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述:地图定位页面
 */
public class LocationActivity extends BaseActivity implements ItemClickListener, OnLoadMoreListener, PermissionUtils.PermissionCallback {

    @BindView(R2.id.top_back_text)
    TextView topBackTextView; //顶部后退按钮
    @BindView(R2.id.top_title)
    TextView topTitleTextView; // 顶部标题
    @BindView(R2.id.location_mapview)
    MapView locationMapView;
    @BindView(R2.id.around_recyclerview)
    RecyclerView aroundRecyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.map_mark)
    ImageView mapMarkView;  //地图定位标记图标
    @BindView(R2.id.map_container)
    FrameLayout mMapContainer;
    @BindView(R2.id.btn_location_self)
    ImageView mBtnLocationSelf;
    @BindView(R2.id.tv_top_edit)
    TextView mTvTopEdit;
    @BindView(R2.id.search_lly)
    LinearLayout mSearchLly;
    private BaiduMap baiduMap; // 地图控制器
    private LocationPoiAdapter adapter;
    private LocationHelper poiSearchHelper;
    /**
     * Created on the first search result and used to delay the move to it; its messages reach the
     * activity only through a weak reference.
     */
    private ActivityHandler handler;
    /**
     * Name and address of the tapped row; the confirm button prefers them over the selected POI's
     * own fields, and an ordinary pan end resets both to empty.
     */
    private String poiName, poiAddress;
    /**
     * True until a usable fix has centred the map; the locate button sets it back to true when no
     * fix is stored, so the next fix recentres and geocodes again.
     */
    private boolean firstLocation = true;
    private BDLocation currentLocation;
    private LatLng currentLatLng;
    /**
     * Read from the launching intent; when true the blue dot is drawn at the caller's latitude and
     * longitude instead of the fix, and resetMapOverlay adds no self marker. The locate button
     * turns it off.
     */
    private boolean needMarkTagLocation = false;
    /**
     * Page asked for by the last nearby search; a fresh search resets it to 0 and each load-more
     * adds one, so the first load-more asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Set by a row tap so the reverse geocode that follows leaves the list alone; only a pan end
     * that was not caused by a tap clears it.
     */
    private boolean fromAdapterSelect;
    /**
     * Static, so the last reverse-geocoded province, city and district are shared by every
     * instance and outlive this one; the confirm button does nothing while the province is blank.
     */
    private static String provinceName = "", cityName = "", districtName = "";
    // 地理编码检索实例
    private GeoCoder geoCoder;
    private String keyword = ""; //POI检索词
    /**
     * Set by moveMapToAddress so the pan to a search result keeps keyword for load-more; that pan
     * end consumes the flag, and the pan after it clears keyword.
     */
    private boolean keepKeywordOnNextPan;
    /**
     * Coordinates passed by the caller; read only in mark-tag mode.
     */
    private double latitude, longitude;
    /**
     * Name matched against reverse-geocoded POI names so an exact match is listed first; moveMapTo
     * with moveCenter true clears it, and a search result replaces it with the search keyword.
     */
    private String buildingName; // 建筑物名称

    /**
     * 定位监听类，用于接收定位返回值
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            MyLocationData locData = null;
            LatLng locationLatLng = null;
            if (needMarkTagLocation) {//直接标记获取的坐标
                // Mark-tag mode puts the dot at the caller's coordinates with a fixed accuracy of
                // 1000 whatever the fix holds, even when bdLocation is null.
                locData = new MyLocationData.Builder().accuracy(1000)
                        // 此处设置开发者获取到的方向信息，顺时针0-360d
                        .direction(100).latitude(latitude)
                        .longitude(longitude).build();
                locationLatLng = new LatLng(latitude, longitude);
            } else { // 提供依据BDLocation 渲染地图  (地图会移动到此定位点)
                // A null fix or a server error leaves locData and locationLatLng null, so the map
                // below is not touched.
                if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
                    locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360d
                            .direction(100).latitude(bdLocation.getLatitude())
                            .longitude(bdLocation.getLongitude()).build();
                    locationLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                }
            }
            // Only a usable fix is stored, so the locate button and the search screen never
            // read a null or failed fix.
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
                currentLocation = bdLocation; //保留当前定位采集到的获取
            }
            if (locData != null && locationLatLng != null) {
                // Every usable fix moves the blue dot, but only the first clears the overlays,
                // recentres and starts a reverse geocode, so later fixes do not pull the map away
                // from where the user panned.
                baiduMap.setMyLocationData(locData);
                if (firstLocation) {
                    firstLocation = false;
                    currentLatLng = locationLatLng;
                    resetMapOverlay(locationLatLng);
                    // moveCenter is false so a buildingName passed by the caller survives into the
                    // geocode result and can lead the list.
                    moveMapTo(locationLatLng, false);
                    reverseGeocode(locationLatLng);
                }
            }
        }
    };
    /**
     * Tells PoiSearchCallback whether the next result page is appended (load-more) or replaces the
     * list.
     */
    private AtomicBoolean loadingMore = new AtomicBoolean(false);

    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Reports every marker click as handled and does nothing else.
            return true;
        }
    };

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_location;
    }

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) { //地图滑动停止 会回调此方法
            // Any finished pan or animation makes the new centre the chosen point and refreshes
            // province, city, district and the POI list through the reverse geocode.
            currentLatLng = mapStatus.target;
            reverseGeocode(mapStatus.target);
            animateMapMark();
            // A pan started by onItemClick consumes the flag and returns here, keeping the tapped
            // row's name and address and leaving fromAdapterSelect true so the geocode result does
            // not replace the list.
            if (skipNextStatusChange.get()) {
                skipNextStatusChange.set(false);
                return;
            }
            poiName = ""; //地图走动 刷新poi名称
            poiAddress = "";
            // The first pan end after a search result keeps keyword so load-more can page that
            // search; any other pan drops it, which makes onLoadMore stop at once.
            if (keepKeywordOnNextPan) {
                keepKeywordOnNextPan = false;
            } else {
                keyword = null;
            }
            fromAdapterSelect = false;
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };
    /**
     * True while a pan started by a row tap is under way; onItemClick ignores taps until the pan
     * end clears it.
     */
    private AtomicBoolean skipNextStatusChange = new AtomicBoolean(false);

    /**
     * 清除地图
     */
    private void clearMap() {
        baiduMap.clear();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void animateMapMark() {
        // unbind sets the bound view to null, so the bounce is skipped if the map stops after
        // that.
        if (mapMarkView == null) return;
        mapMarkView.clearAnimation();
        // translationY is in pixels: the pin jumps to 80 above its layout position and bounces
        // down to 50 above it over 500 ms.
        ObjectAnimator markAnim = ObjectAnimator.ofFloat(mapMarkView, "translationY", -80, -50).setDuration(500);
        markAnim.setInterpolator(new BounceInterpolator());
        markAnim.start();

    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Request code 100 is the one onPermissionGranted and onPermissionDenied check for.
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionUtils.requestPermissions(this, permissions, 100, this);
    }

    @Override
    public void initListener() {
        super.initListener();

        //定位按钮
        mBtnLocationSelf.setOnClickListener(v -> {
            // With a stored fix, leaves mark-tag mode, redraws the self marker at the fix and pans
            // there; moveCenter true clears buildingName, so the next list is not led by the
            // caller's building.
            if (currentLocation != null) {
                needMarkTagLocation = false;
                currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                resetMapOverlay(currentLatLng);
                moveMapTo(currentLatLng, true);
            } else {
                // No stored fix, for example right after onPause cleared it: arm firstLocation and
                // start locating so the next fix does the recentring and geocoding.
                firstLocation = true;
                poiSearchHelper.startLocation();
            }
        });
        //选中按钮
        mTvTopEdit.setOnClickListener(v -> {
            // A second tap within 300 ms is ignored, so the result is not set and finish called
            // twice.
            if (ClickUtils.ClickThrottle.isFastClick(300)) return;
            PoiInfo checkInfo = adapter.getSelectedPoi();
            if (StringUtils.isEmptyObject(currentLatLng) || checkInfo == null) return;//确保有值 && 选上值

            //当省市区确认信息没有返回时，当前编辑按钮不可点
            if (StringUtils.isBlankOrNull(provinceName)) return;

            // The launching intent is reused as the result, so its extras such as confirmStr go
            // back along with the new ones, and latitude and longitude are overwritten.
            Intent i = getIntent();
            i.putExtra("latitude", currentLatLng.latitude);
            i.putExtra("longitude", currentLatLng.longitude);
            // Values from a tapped row win; after an ordinary pan poiAddress and poiName are empty
            // and the selected POI's fields are used, with the name falling back to an empty
            // string.
            i.putExtra("address", StringUtils.isBlankOrNull(poiAddress) ? checkInfo.address : poiAddress);
            String name = StringUtils.isBlankOrNull(poiName) ? checkInfo.name : poiName;
            i.putExtra("name", StringUtils.isBlankOrNull(name) ? "" : name);
            //省
            i.putExtra("province", provinceName);
            //市
            i.putExtra("city", cityName);
            //区
            i.putExtra("district", districtName);
            setResult(RESULT_OK, i);
            finish();
        });
        // 顶部标题后退按钮
        topBackTextView.setOnClickListener(v -> {
            finish();
        });

        //搜索按钮
        mSearchLly.setOnClickListener(v -> {
            // The map centre goes as JSON under LatLng and the city comes from the last fix or,
            // without one, from the selected POI; request code 1000 brings the pick back to
            // onActivityResult.
            Intent intent = new Intent(LocationActivity.this, SearchPoiActivity.class);
            if (currentLatLng != null) {
                intent.putExtra("LatLng", new Gson().toJson(currentLatLng));
            }
            if (currentLocation != null) {
                intent.putExtra("city", currentLocation.getCity());
            } else {
                PoiInfo checkInfo = adapter.getSelectedPoi();
                if (checkInfo != null) {
                    intent.putExtra("city", checkInfo.city);
                }
            }
            startActivityForResult(intent, 1000);
        });

    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this);
        // 获取传值
        String confirmStr = getIntent().getStringExtra("confirmStr"); // 区分相关的确认按钮字样

        // -200 is used when the extra is absent; these values are read only in mark-tag mode.
        latitude = getIntent().getDoubleExtra("latitude", -200);
        longitude = getIntent().getDoubleExtra("longitude", -200);
        needMarkTagLocation = getIntent().getBooleanExtra("isNeedMarkTagLocation", false);
        buildingName = getIntent().getStringExtra("buildingName");

        if(!StringUtils.isBlankOrNull(confirmStr)){
            mTvTopEdit.setText(confirmStr);

        }

        // Asked before the map is set up; a grant re-runs onResume to start locating.
        requestLocationPermission();

        // 地图初始化
        locationMapView.showZoomControls(false);
        baiduMap = locationMapView.getMap();

        // Mark-tag mode centres on the caller's coordinates at zoom 19 at once; otherwise only the
        // zoom is set and the first fix supplies the centre.
        if (needMarkTagLocation) {//根据实际获取的坐标缩放地图到 指定大小
            LatLng currLatLng = new LatLng(latitude, longitude);
            MapStatus mapStatus = new MapStatus.Builder().target(currLatLng).zoom(19).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mapStatus);
            baiduMap.setMapStatus(u);
        } else {
            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(19);
            baiduMap.setMapStatus(u);
        }
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMarkerClickListener(markerClickListener);

        // Registers this activity as the load-more listener; onLoadMore is the callback.
        mSmartRefreshLayout.setOnLoadMoreListener(this); //设置加载更多的监听类

        // 底部列表recyclerView脚本初始化相关
        LinearLayoutManager manager = new LinearLayoutManager(this);
        aroundRecyclerView.setLayoutManager(manager);
        aroundRecyclerView.addItemDecoration(new SpacingItemDecoration(this));
        // The activity is both the context and the row click listener, so taps land in
        // onItemClick.
        adapter = new LocationPoiAdapter(this, this);
        aroundRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 from the search screen carries a pick: LatLng holds the chosen
        // point as JSON and key the search keyword.
        if (requestCode == 1000) {
            if (resultCode == 1001) {
                if (data == null) return;
                currentLatLng = new Gson().fromJson(data.getStringExtra("LatLng"), LatLng.class);
                keyword = data.getStringExtra("key");


                // Made on first use and kept for later results.
                if (handler == null) {
                    handler = new ActivityHandler(LocationActivity.this);
                }

                // 这里做个延迟处理
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moveMapToAddress(currentLatLng, keyword);
                    }
                }, 100);

            }
        }
    }


    @Override
    protected void onDestroy() {
        if (poiSearchHelper != null) {
            poiSearchHelper.setPoiListener(null);
            poiSearchHelper.destroySearch();
            poiSearchHelper.stopLocation();
            poiSearchHelper.unregisterLocationListener(locationListener);
        }
        if (locationMapView != null) {
            locationMapView.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        // onStart builds a new helper only when this field is null.
        poiSearchHelper = null;
        locationMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationMapView.onPause();
        if (poiSearchHelper != null) {
            poiSearchHelper.stopLocation();
        }
        // Dropping the stored fix makes the locate button request a new fix until one arrives
        // after onResume.
        currentLocation = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationMapView.onResume();
        if (poiSearchHelper != null) {
            // Locating restarts on each resume, matching the stop in onPause.
            poiSearchHelper.startLocation();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The helper and geocoder are made on the first start and kept until onDestroy
        // releases them.
        if (poiSearchHelper == null) {
            poiSearchHelper = LocationHelper.create(this);
            poiSearchHelper.registerLocationListener(locationListener);
            poiSearchHelper.setPoiListener(new PoiSearchCallback(this));
        }
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new GeoCodeCallback(this));
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, String deniedPermission) {
        if (requestCode == 100) {
            ToastUtils.showLongToast(this, getResources().getString(R.string.no_location_permission_tip_str));
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 100) {
            // Calls onResume directly so locating starts now that the permission is granted.
            onResume();
        }
    }

    /**
     * @param center 地图中心点所放的位置点
     */
    private void resetMapOverlay(LatLng center) {
        // All overlays are removed, earlier markers included; the self marker is re-added only
        // outside mark-tag mode.
        clearMap();
        if (!needMarkTagLocation)
            addLocationMarker(center); // 在传来的当前位置点上添加一个overlay
    }

    /**
     * Opens this screen for a result that comes back to the caller under requestCode;
     * isNeedMarkTagLocation true centres on the given coordinates, false waits for the device fix.
     */
    public static void start(Activity activity, String confirmStr, int requestCode, double latitude, double longitude, boolean isNeedMarkTagLocation, String buildingName) {

        Intent intent = new Intent();
        intent.setClass(activity, LocationActivity.class);
        //上按钮上的字样
        intent.putExtra("confirmStr", confirmStr);
        //经纬度
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        //大楼名称
        intent.putExtra("buildingName", buildingName);
        //是否需要直接标记落地点，true = 直接标记，false = 跳转到地图精确定位
        intent.putExtra("isNeedMarkTagLocation", isNeedMarkTagLocation);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Without a keyword (ordinary pans clear it) there is nothing to page, so the footer is
        // closed and no request is sent.
        if (StringUtils.isBlankOrNull(keyword)) {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMore();
            }
            return;
        }
        searchPoi(currentLatLng, keyword, true);
    }

    /**
     * 逆地理编码，获取附近POI信息
     * @param mapCenter
     */
    private void reverseGeocode(LatLng mapCenter) {
        // The answer arrives in GeoCodeCallback.onGetReverseGeoCodeResult.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapCenter));
    }

    /**
     * 根据关键字检索POI
     * @param location
     * @param keyword
     * @param loadMore
     */
    private void searchPoi(LatLng location, String keyword, boolean loadMore) {
        // The load-more footer is closed before the request is sent, not when its results arrive.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (loadMore) {
            // Example: after a fresh search at page 0, two load-mores request pages 1 and 2, and
            // loadingMore makes PoiSearchCallback append each page.
            pageIndex++;
            loadingMore.set(true);
            poiSearchHelper.searchNearby(location, keyword, pageIndex);
        } else {
            pageIndex = 0;
            loadingMore.set(false);
            poiSearchHelper.searchNearby(location, keyword, pageIndex);
        }
    }

    /**
     * 添加一个地图POI标记
     * @param latLng
     */
    private void addLocationMarker(LatLng latLng) {
        // Anchor 0.5, 0.5 centres the icon on the coordinate.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_self_marka))
                .anchor(0.5f, 0.5f)
                .draggable(false)
                .animateType(MarkerOptions.MarkerAnimateType.none);
        baiduMap.addOverlay(markerOptions);
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Taps are ignored while the pan from an earlier tap has not ended.
        if (!skipNextStatusChange.get()) {
            fromAdapterSelect = true;
            // Both flags are set before the pan: its end then returns early, and its reverse
            // geocode result leaves the list with the tapped row selected.
            skipNextStatusChange.set(true);
            adapter.setSelected(view, pos);
            LatLng location = adapter.getSelectedPoi().location;
            moveMapTo(location, true);
            // The pan end also sets currentLatLng to the map target; setting it here makes it
            // valid before the animation finishes.
            currentLatLng = location;
            poiAddress = adapter.getSelectedPoi().address;
            poiName = adapter.getSelectedPoi().name;
        }
    }

    /**
     * 移动到某坐标
     *
     * @param latLng
     * @param moveCenter 是否清空建筑物名称
     */
    private void moveMapTo(LatLng latLng, boolean moveCenter) {
        // moveCenter true clears buildingName so the next list is not ordered by the caller's
        // building name.
        if (moveCenter) {
            buildingName = "";
        }
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(u);
    }

    /**
     *  记录建筑物名称，并将地图中心移到此位置
     * @param latLng
     * @param location
     */
    private void moveMapToAddress(LatLng latLng, String location) {
        // The search keyword becomes the building name, so a POI with exactly that name is listed
        // first once the pan's reverse geocode returns.
        buildingName = location;
        keepKeywordOnNextPan = true;
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(u);
    }

    /**
     * 逆向地址搜索结果
     */
    private static class GeoCodeCallback implements OnGetGeoCoderResultListener {
        /**
         * Weak, so a pending geocode result does not keep a finished activity reachable; each
         * callback returns once it is gone.
         */
        private WeakReference<LocationActivity> activityRef;

        GeoCodeCallback(LocationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            LocationActivity activity = activityRef.get();
            if (activity == null) return;
            if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            LocationActivity activity = activityRef.get();
            if (activity == null) return;
            // On a null or failed result, a geocode caused by a row tap, or no address detail,
            // neither the list nor province, city and district change.
            if (reverseGeoCodeResult == null
                    || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR //获取错误
                    || activity.fromAdapterSelect // 手动选择 , 不需要展示地址列表
                    || StringUtils.isEmptyObject(reverseGeoCodeResult.getAddressDetail())) // 无检索结果
                return;


            // Stored in the static fields the confirm button reads.
            provinceName = reverseGeoCodeResult.getAddressDetail().province;
            cityName = reverseGeoCodeResult.getAddressDetail().city;
            districtName = reverseGeoCodeResult.getAddressDetail().district;

            List<PoiInfo> list = reverseGeoCodeResult.getPoiList();
            if (!StringUtils.isEmptyList(list)) {
                List<ShowPoiInfo> showPoiInfoList = new ArrayList<>();
                boolean hasShow = false;
                for (PoiInfo info : list) {
                    ShowPoiInfo showPoiInfo = new ShowPoiInfo(info);
                    LatLng location = info.location;

                    // 有显示地址名称的传入
                    if (!StringUtils.isBlankOrNull(activity.buildingName) && !StringUtils.isBlankOrNull(info.name)) {

                        if (info.name.equals(activity.buildingName)) {
                            // 当前查询结果和传值一样则 调到顶部
                            hasShow = true;
                            showPoiInfo.setShow(true);
                            showPoiInfoList.add(0, showPoiInfo);
                        } else {
                            // 无匹配传值 不显示，但也要判断是否有地址一样的设置到顶部
                            if (location.latitude == activity.currentLatLng.latitude
                                    && location.longitude == activity.currentLatLng.longitude) {
                                hasShow = true;
                                showPoiInfo.setShow(true);
                                showPoiInfoList.add(0, showPoiInfo);
                            } else {
                                showPoiInfoList.add(showPoiInfo);
                            }
                        }

                    } else {
                        // 不需要显示地址名称的传入
                        if (location.latitude == activity.currentLatLng.latitude
                                && location.longitude == activity.currentLatLng.longitude) {
                            hasShow = true;
                            showPoiInfo.setShow(true);
                            showPoiInfoList.add(0, showPoiInfo);
                        } else {
                            showPoiInfoList.add(showPoiInfo);
                        }
                    }
                }

                //进行列表的重新排序 ， 选定项目要置顶
                if (!hasShow) {
                    showPoiInfoList.get(0).setShow(true); //没有选定项, 默认选中第一条
                }
                // setData replaces whatever an earlier geocode or keyword search put in the list.
                activity.adapter.setData(showPoiInfoList);

            }
        }
    }

    /**
     * poi 区域搜索结果
     */
    private class PoiSearchCallback implements OnGetPoiSearchResultListener {
        private WeakReference<LocationActivity> activityRef;

        PoiSearchCallback(LocationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            LocationActivity activity = activityRef.get();
            if (activity == null) return;
            // Only a NO_ERROR result fills the list; an empty POI list leaves it unchanged.
            if (poiResult != null
                    && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND
                    && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {

                List<PoiInfo> list = poiResult.getAllPoi();
                List<ShowPoiInfo> showPoiInfoList = new ArrayList<>();

                if (!StringUtils.isEmptyList(list)) {
                    for (PoiInfo info : list) {
                        ShowPoiInfo showPoiInfo = new ShowPoiInfo(info);
                        LatLng location = info.location;

                        // Only the coordinate match is used here, and with no centre yet the
                        // server order is kept; unlike the geocode path, no row is marked shown by
                        // default.
                        if (activity.currentLatLng != null) {
                            //同位置点直接置顶
                            if (location.latitude == activity.currentLatLng.latitude
                                    && location.longitude == activity.currentLatLng.longitude) {
                                showPoiInfo.setShow(true);
                                showPoiInfoList.add(0, showPoiInfo);
                            } else {
                                showPoiInfoList.add(showPoiInfo);
                            }
                        } else {
                            showPoiInfoList.add(showPoiInfo);
                        }
                    }
                    // A load-more page is appended after the current rows; a fresh search replaces
                    // them.
                    if (activity.loadingMore.get()) {
                        activity.adapter.addData(showPoiInfoList);
                    } else {
                        activity.adapter.setData(showPoiInfoList);
                    }
                }
            }

            // An ambiguous keyword shows the suggested cities, each followed by a comma: cities X
            // and Y give 在X,Y,找到结果.
            if (poiResult != null && poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                StringBuilder sb = new StringBuilder();
                sb.append("在");
                for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                    sb.append(cityInfo.city).append(",");
                }
                sb.append("找到结果");
                ToastUtils.showShortToastIfContextValid(LocationActivity.this, sb.toString());
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    public static class ActivityHandler extends Handler {
        private WeakReference<LocationActivity> activityRef;

        ActivityHandler(LocationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LocationActivity activity = activityRef.get();
            // Messages that arrive after the activity is collected are dropped.
            if (activity == null) return;
            // what 1 with a LatLng in obj pans there through moveMapTo with moveCenter true, which
            // also clears buildingName.
            if (msg.what == 1) {
                activity.moveMapTo((LatLng) msg.obj, true);
            }
        }
    }
}
