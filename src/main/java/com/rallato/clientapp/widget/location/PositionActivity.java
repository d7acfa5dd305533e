/*
 * Shows a target place on a Baidu map beside the device's own position, and hands both points to a
 * navigation app. The target comes from the launching intent in one of two ways: as coordinates,
 * or, when the geocode flag is set, by geocoding the address text; a reverse geocode then supplies
 * the first nearby POI name as the title. Each location fix moves the map's location layer and
 * goes to updateLocation, which redraws both markers only while needLocate is set or no target
 * marker has been drawn. The location helper is created in onStart, started in onResume, stopped
 * in onPause and released in onDestroy.
 */
package com.rallato.clientapp.widget.location;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.PermissionUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.R2;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PositionActivity extends BaseActivity {
    @BindView(R2.id.location_mapview)
    MapView mMapView;
    @BindView(R2.id.map_address_title)
    TextView mApAddressTitle;
    @BindView(R2.id.map_address)
    TextView mMapAddress;
    @BindView(R2.id.map_image_guide)
    ImageView mMapImageGuide;
    @BindView(R2.id.btn_location_self)
    ImageView mBtnLocationSelf;
    @BindView(R2.id.btn_other_location)
    ImageView mBtnOtherLocation;
    @BindView(R2.id.common_title_view)
    TemplateTitleView mTitleView;
    @BindView(R2.id.map_image_guide_tv)
    TextView map_image_guide_tv;

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroy, after which every bound
     * view field is null.
     */
    private Unbinder unbinder;
    /**
     * Forces the next fix to redraw the markers. It starts true so the first fix draws them, and
     * the self button sets it again when no fix is held.
     */
    private boolean needLocate = true;
    /**
     * Set by addMarkers once a target marker is drawn; from then on, fixes redraw only when
     * needLocate asks.
     */
    private boolean hasTarget = false;

    /**
     * Both points must be non-null before the permission callback will open navigation.
     */
    LatLng selfLatLng;
    LatLng targetLatLng;
    /**
     * Address of the fix last drawn, passed to navigation alongside the intent's address, which is
     * also shown under the title and used as the geocode query.
     */
    String locationAddress;
    String extraAddress;
    private LocationHelper locationHelper;
    /**
     * Latest accepted fix. onPause clears it, so after the screen returns the self button asks for
     * a new fix instead of jumping to an old one.
     */
    private BDLocation lastLocation;
    private String title;
    private boolean isGeoCode;
    private BaiduMap baiduMap;
    private GeoCoder geoCoder;
    private List<OverlayOptions> overlayOptions = new ArrayList<>();

    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null or server-error fixes are dropped; every other location type is accepted.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // The location layer is updated on every accepted fix, even when updateLocation then
            // skips the marker redraw.
            baiduMap.setMyLocationData(locData);
            lastLocation = location;
            updateLocation();
        }
    };

    private void updateLocation() {
        // Example: the first fix with a target set finds needLocate true, draws both markers and
        // sets hasTarget; the second finds both flags against it and draws nothing. In geocode
        // mode, a fix before the geocode reply draws only the self marker and leaves hasTarget
        // false, so later fixes keep redrawing until the target exists.
        if (needLocate || !hasTarget) {
            needLocate = false;
            // Null when called from the geocode reply before any fix; needLocate is cleared
            // anyway, but hasTarget stays false, so the first fix still draws.
            if (lastLocation != null) {
                selfLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                locationAddress = lastLocation.getAddrStr();
                refreshMarkers(selfLatLng);

            }

        }
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_position;
    }

    @Override
    public void initView(View v) {
        // Must run before any bound view field is touched below.
        unbinder = ButterKnife.bind(this);
        mTitleView.setTitleText(getString(R.string.location_information));
        title = getIntent().getStringExtra("title");
        extraAddress = getIntent().getStringExtra("address");
        // Coordinates default to 0.0 and are read only when isGeoCode is false.
        double lat = getIntent().getDoubleExtra("latitude", 0.0);
        double lng = getIntent().getDoubleExtra("longitude", 0.0);
        isGeoCode = getIntent().getBooleanExtra("isGeoCode", false);
        mMapView.showZoomControls(false);
        baiduMap = mMapView.getMap();
        if (isGeoCode) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    if (result == null
                            || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        ToastUtils.showShortToastIfContextValid(PositionActivity.this, "没有检索到结果");
                    } else {
                        LatLng latLng = result.getLocation();
                        if (latLng != null) {
                            // The reverse geocode reply changes only the title text; the target is
                            // set straight from the forward result.
                            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                            setTargetLocation(latLng);
                            // Draws the target marker at once if a fix is already held.
                            updateLocation();
                        }
                    }
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    if (result != null) {
                        List<PoiInfo> poiList = result.getPoiList();
                        if (poiList != null && poiList.size() > 0) {
                            // unbind in onDestroy nulls this field, and a reply may still arrive
                            // afterwards.
                            if (mApAddressTitle != null) {
                                String address = poiList.get(0).name;
                                mApAddressTitle.setText(address);
                            }
                        }
                    }
                }
            });
            // The same address string serves as both the city and the address of the query.
            geoCoder.geocode(new GeoCodeOption().city(extraAddress).address(extraAddress));
        } else {
            // Coordinates go straight in, and the title comes from the intent rather than a
            // reverse geocode.
            setTargetLocation(new LatLng(lat, lng));
            mApAddressTitle.setText(title);
        }
        mMapAddress.setText(extraAddress);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both guide views start the same permission check, each with its own callback class;
        // onRequestPermissionsResult opens navigation when the check reports back.
        mMapImageGuide.setOnClickListener(v -> PermissionUtils.checkLocationPermission(this, new PositionPermissionCallback(this)));
        map_image_guide_tv.setOnClickListener(v -> PermissionUtils.checkLocationPermission(this, new PositionPermissionCallbackB(this)));
        // With a fix held, this only pans to it. Otherwise it requests a new fix and sets
        // needLocate, so that fix redraws the markers.
        mBtnLocationSelf.setOnClickListener(v -> {
            if (lastLocation != null) {
                selfLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                moveToLocation(selfLatLng);
            } else {
                needLocate = true;
                locationHelper.startLocation();
            }
        });
        mBtnOtherLocation.setOnClickListener(v -> {
            // targetLatLng is set in initView for coordinates, or later by the geocode reply.
            moveToLocation(targetLatLng);
        });
    }

    private void moveToLocation(LatLng latLng) {
        // Animates the map centre to the point, whereas setTargetLocation jumps there and also
        // sets zoom 19.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    protected void onDestroy() {
        // The geocoder and location helper are released before the map view is destroyed and the
        // bindings cleared; mMapView is nulled here, before unbind.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper.unregisterLocationListener(locationListener);
        }
        locationHelper = null;
        mMapView.onDestroy();
        mMapView = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the map view's lifecycle in step with the activity, then pauses locating until
        // onResume.
        mMapView.onPause();
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        lastLocation = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                // Returns silently until both a fix and a target exist.
                if (selfLatLng == null || targetLatLng == null) {
                    return;
                }
                MapNavigator.openNavigationApp(PositionActivity.this, selfLatLng, targetLatLng, locationAddress, extraAddress);
            }

            @Override
            public void onPermissionDenied(int requestCode, String permission) {
                ToastUtils.showLongToast(PositionActivity.this, getString(R.string.common_permission_location));
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the locating that onPause stopped; the helper already exists from onStart.
        mMapView.onResume();
        if (locationHelper != null) {
            locationHelper.startLocation();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Creates the helper and attaches the listener before onResume starts it; onDestroy
        // detaches it.
        locationHelper = LocationHelper.create(this);
        locationHelper.registerLocationListener(locationListener);
    }

    private void refreshMarkers(LatLng selfLatLng) {
        // Clearing first means each refresh shows only the current self and target markers; any
        // other overlay on the map is removed as well.
        baiduMap.clear();
        addMarkers(selfLatLng);
    }

    /**
     * The extra keys must match those read in initView. With isGeoCode true, lat and lng are
     * ignored and the address is geocoded instead.
     */
    public static void launch(Context context, String title, String address, double lat, double lng, boolean isGeoCode) {
        Intent intent = new Intent(context, PositionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lng);
        intent.putExtra("isGeoCode", isGeoCode);
        context.startActivity(intent);
    }

    /**
     * Each marker is anchored at its icon's centre. hasTarget is set here, which is the only place
     * it changes.
     */
    private void addMarkers(LatLng selfLatLng) {
        overlayOptions.clear();
        if (selfLatLng != null) {
            //加入经纬度
            MarkerOptions selfOption = new MarkerOptions()
                    .position(selfLatLng)
                    //自定义定位
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_self_marka))
                    .anchor(0.5f, 0.5f)
                    .draggable(true)
                    .animateType(MarkerOptions.MarkerAnimateType.none);
            // overlayOptions is a field, emptied at the start of each call, so each refresh adds
            // only the current markers.
            overlayOptions.add(selfOption);
        }
        // The target marker is drawn whenever its point is known, even without a self position.
        if (targetLatLng != null) {
            hasTarget = true;
            //添加目标
            MarkerOptions targetOption = new MarkerOptions()
                    .position(targetLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_marka))
                    .anchor(0.5f, 0.5f)
                    .draggable(true)
                    .animateType(MarkerOptions.MarkerAnimateType.none);
            overlayOptions.add(targetOption);
        }
        baiduMap.addOverlays(overlayOptions);
    }

    private void setTargetLocation(LatLng latLng) {
        targetLatLng = latLng;
        // Jumps without animation to the target at zoom level 19.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(targetLatLng).zoom(19).build());
        baiduMap.setMapStatus(mapStatusUpdate);
    }
}
