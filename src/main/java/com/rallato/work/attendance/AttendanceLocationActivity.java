/*
 * Shows the user's position on a map against the attendance group's configured addresses and Wi-Fi
 * networks, and submits a punch-card request through the presenter. Location fixes from the
 * location listener and network-type changes both run matchWifi and then matchAddress. These set
 * validateType: 1 for a matching Wi-Fi BSSID, 0 for an address within range, 2 otherwise.
 * updatePunchButton then renders the punch button from validateType, punchType and currentTime,
 * while a background thread posts a message every second to a TimerHandler whose listener
 * refreshes the clock. A tap on the button either submits directly or opens an approval-process
 * menu, and the presenter callbacks finish the screen with the result or fill that menu.
 */
package com.rallato.work.attendance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rallato.clientapp.common.common.QZDBroadcastManagerHelperKt;
import com.rallato.clientapp.common.common.utils.UrlNavigator;
import com.rallato.clientapp.vendor.calendar.CalendarUtils;
import com.rallato.clientapp.vendor.citypicker.widget.wheel.TimerHandler;
import com.rallato.clientapp.vendor.citypicker.widget.wheel.WheelListener;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ImageUtil;
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver;
import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.clientapp.widget.dialog.MenuDialog;
import com.rallato.clientapp.widget.dialog.MenuItemBase;
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.clientapp.widget.location.DistanceCalculator;
import com.rallato.clientapp.widget.location.LocationHelper;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseBean;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.work.R;
import com.rallato.work.attendance.bean.AddressBean;
import com.rallato.work.attendance.bean.AddressItem;
import com.rallato.work.attendance.bean.AttendanceGroupInfo;
import com.rallato.work.attendance.bean.AttendanceStateBean;
import com.rallato.work.attendance.bean.AttendanceWifi;
import com.rallato.work.attendance.bean.ProcessGroupBean;
import com.rallato.work.attendance.bean.ProcessItem;
import com.rallato.work.attendance.bean.PunchCardRecord;
import com.rallato.work.attendance.bean.PunchCardRequest;
import com.rallato.work.attendance.bean.PunchCardSummary;
import com.rallato.work.attendance.bean.ShiftInfo;
import com.rallato.work.attendance.mvp.AttendanceCountView;
import com.rallato.work.attendance.mvp.AttendancePresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class AttendanceLocationActivity extends FragmentActivity implements AttendanceCountView {

    @BindView(R.id.location_map_view)
    MapView locationMapView;

    @BindView(R.id.attendance_range_tv)
    TextView attendanceRangeTv;

    @BindView(R.id.address_tv)
    TextView addressTv;

    @BindView(R.id.wifi_tv)
    TextView wifiTv;

    @BindView(R.id.sub_card_tv)
    TextView subCardTv;

    @BindView(R.id.wifi_lly)
    LinearLayout wifiLly;

    /**
     * Not bound by ButterKnife; initViews looks it up by hand, and it serves as the anchor for the
     * range popup.
     */
    TextView titleTv;

    private BaiduMap baiduMap;

    /**
     * Centre of the drawn range circle and company marker. It comes from the address extra (type
     * 0), from the nearest address in buildLocationItems, or from an address picked in the popup.
     */
    private LatLng targetLatLng;

    /**
     * Position of the last accepted fix; null until the first one is accepted, which
     * onItemSelected checks before drawing the self marker.
     */
    private LatLng currentLatLng;

    private LocationHelper locationHelper;

    /**
     * When true, the next fix is accepted however little the user moved. It starts true so the
     * first fix is drawn, is set again by the locate button, and is cleared once a fix is
     * accepted.
     */
    private boolean needLocate = true;

    AttendanceGroupInfo groupBean;

    AddressBean addressBean;

    AttendanceWifi wifiBean;

    /**
     * The three overlay option fields hold what was last added to the map; clearOverlays resets
     * them together with the map.
     */
    OverlayOptions circleOverlay;

    MarkerOptions companyMarker;

    MarkerOptions locationMarker;

    /**
     * Set by a successful matchAddress or matchWifi, and sent with the request for validate types
     * 0 and 1.
     */
    private String addressName;
    private String wifiName;

    /**
     * Id of the nearest address found by buildLocationItems; rows whose id equals it are marked
     * selected.
     */
    private String selectedId;

    private AttendanceRangePopup popup;

    /**
     * Last accepted fix, used for distance checks and for the address of an outside punch.
     */
    BDLocation currentLocation;

    /**
     * Loop flag for RefreshThread; cleared when a punch is submitted and in onDestroy.
     */
    private boolean running = true;

    private String punchDate;

    /**
     * 0 means an address is within range, 1 means a configured Wi-Fi is connected, 2 means
     * neither. initViews overwrites it from the "validateType" extra, defaulting to 0.
     */
    private int validateType = 2;

    /**
     * From the "type" extra; 1 selects the off-work label in updatePunchButton and is also sent as
     * the punch type.
     */
    private int punchType;

    private CompositeDisposable disposables = new CompositeDisposable();

    AttendancePresenter presenter;

    /**
     * Last network type reported by the receiver; it is only stored.
     */
    int networkState;

    /**
     * Read from NetworkUtils only for network types 49 and 50; until then it is null, and
     * matchWifi treats that as no Wi-Fi.
     */
    WifiInfo wifiInfo;

    /**
     * Time string shown inside the punch-button label; refreshed every tick until a punch is
     * submitted.
     */
    String currentTime;

    /**
     * Rows of the range popup: Wi-Fi entries first, then addresses that have coordinates, each
     * with its distance.
     */
    private List<AddressItem> locationItems = new ArrayList<>();

    /**
     * The picker and its items are built on first use by showAuditPicker and showProcessGroups,
     * then reused.
     */
    private MenuDialog<String, DialogHost> auditPicker;

    private List<MenuItemBase<String, DialogHost>> auditItems;

    private AuditDialogHelper auditCallback;

    private IQzdLoginHelperProvider loginHelper;

    /**
     * Receives the once-per-second messages from RefreshThread and forwards them to wheelListener.
     */
    TimerHandler handler;

    /**
     * Each tick re-reads the clock and redraws the punch button.
     */
    private WheelListener wheelListener = new WheelListener() {
        @Override
        public void onTick() {
            refreshTime();
        }
    };

    /**
     * Handles each fix: filters it, rebuilds the nearby list, redraws the map and re-evaluates how
     * the punch will be validated.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // 定位失败
            if (bdLocation == null || bdLocation.getLocType() == 167) {
                return;
            }
            // Distance from the previously accepted fix, and 0 on the first one, so the first fix
            // passes only because needLocate starts true. For example, with needLocate false a 3 m
            // move is ignored, while a 7 m move redraws everything.
            double moved = !CheckUtils.isEmptyObject(currentLocation)
                    ? DistanceCalculator.getInstance().calculateDistance(currentLocation.getLongitude(), currentLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getLatitude())
                    : 0.0;
            // Only refresh after moving more than 5 meters or when a new location was requested
            if (!(moved > 5.0 || needLocate)) {
                return;
            }
            // currentLocation must be stored before refreshNearby, because buildLocationItems
            // measures from it and picks the targetLatLng that drawCompanyRange uses below.
            currentLocation = bdLocation;
            refreshNearby();
            needLocate = false;
            currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            // The whole map is wiped, so the range circle and the self marker are both drawn again
            // for the new fix.
            clearOverlays();
            if (targetLatLng != null) {
                drawCompanyRange();
            }
            // Wi-Fi is tried first, and address matching runs only when no BSSID matched, so a
            // Wi-Fi match takes precedence over an address in range.
            if (!matchWifi()) {
                matchAddress();
            }
            // Relies on currentLatLng having been set above.
            addSelfMarker();
            moveMapTo(currentLatLng);
            updatePunchButton();
        }

    };

    /**
     * Wires the back, range, locate, punch and Wi-Fi-connect controls; called once from initViews
     * after the views are bound.
     */
    private void initClickListeners(){
        findViewById(R.id.tv_actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendanceLocationActivity.this.finish();
            }
        });

        attendanceRangeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap. showPopup fills Wi-Fi rows when no fix has
                // yet built the list.
                if (popup == null) {
                    initPopup();
                    showPopup();
                }
                // The list is set again on every tap, so distances computed from the latest fix
                // appear.
                popup.setItems(locationItems);
                popup.showAtBottom(titleTv);
            }
        });

        findViewById(R.id.btn_location_self).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces the next fix to be redrawn and the map to re-centre even if the user has
                // not moved.
                needLocate = true;
                locationHelper.startLocation();
            }
        });


        subCardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 校验方式为外勤打卡
                if (validateType == 2) {
                    // Neither Wi-Fi nor an address matched. If the group flag is 0, a tip dialog
                    // is shown, and confirming it loads the process list (showProcessGroups then
                    // opens the picker) or reopens the cached picker. Otherwise the outside punch
                    // is submitted directly.
                    if (groupBean.getOutsidePunchCard() == 0) {
                        TipDialogs.showCommonTipV2(AttendanceLocationActivity.this, getResources().getString(R.string.attendance_card_outside_tip_1),
                                getResources().getString(R.string.attendance_card_outside_tip_2), getResources().getColor(R.color.common_555),
                                getResources().getString(R.string.cancel), null, getResources().getString(R.string.attendance_card_outside_tip_3), result -> {
                                    if (result) {
                                        if (CheckUtils.isEmptyList(auditItems)) {
                                            presenter.loadProcessList();
                                        } else {
                                            showAuditPicker();
                                        }
                                    }
                                });
                    } else {
                        // Stops the one-second refresh loop, so currentTime keeps the value
                        // captured at the tap.
                        running = false;
                        currentTime = DateUtils2.currentTime();
                        submitPunch();
                    }
                } else {
                    running = false;
                    currentTime = DateUtils2.currentTime();
                    submitPunch();
                }
            }
        });

        findViewById(R.id.connect_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the Wi-Fi tip before opening the system Wi-Fi settings. A later connection
                // reaches the network listener, which matches again.
                wifiLly.setVisibility(View.GONE);
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }

    /**
     * One AuditDialogHelper is kept and attached each time. An existing dialog gets the current
     * items instead of being rebuilt.
     */
    private void showAuditPicker() {
        if (auditCallback == null) {
            auditCallback = new AuditDialogHelper();
        }
        if (auditPicker == null) {
            auditPicker = new MenuDialog<>(this, auditItems);
            auditPicker.setItemClickListener(auditCallback);
        } else {
            auditPicker.setItemClickListener(auditCallback);
            auditPicker.setItems(auditItems);
        }
        auditPicker.showMenu();
    }

    /**
     * Picks the button label and colour from validateType. Types 0 and 1 share the on-work, late
     * and off-work labels, type 2 shows the outside label, and any other value leaves the button
     * unchanged.
     */
    private void updatePunchButton() {
        switch (validateType) {
            case 0:
            case 1:
                if (punchType == 1) {
                    subCardTv.setText(getString(R.string.attendance_go_off_work_str, currentTime));
                } else {
                    // 时间校验
                    ShiftInfo shiftInfo = groupBean.getShift();
                    if (shiftInfo != null) {
                        String firstStart = shiftInfo.getFirstStart();
                        // Compares the shift's first start with the current clock in HH:mm format;
                        // a positive result is treated as late. Without a shift, the normal
                        // on-work label is used.
                        long x = CalendarUtils.diffTime(firstStart, DateUtils2.currentTime(), "HH:mm");
                        // 当前时间大于上班时间  迟到
                        if (x > 0) {
                            subCardTv.setText(getString(R.string.attendance_late_str, currentTime));
                        } else {
                            // 正常
                            subCardTv.setText(getString(R.string.attendance_go_to_work_str, currentTime));
                        }
                    } else {
                        subCardTv.setText(getString(R.string.attendance_go_to_work_str, currentTime));
                    }
                }
                subCardTv.setBackground(ImageUtil.factory.createBackground(getResources().getColor(R.color.common_3e59cc), getResources().getDimensionPixelSize(R.dimen.common_8)));
                break;
            case 2:
                subCardTv.setText(getString(R.string.attendance_field_personnel_str, currentTime));
                // The outside-punch colour depends on whether the group allows outside punches
                // (non-zero flag) or not (0).
                subCardTv.setBackground(ImageUtil.factory.createBackground(getResources().getColor(groupBean.getOutsidePunchCard() == 0 ? R.color.common_5C719D : R.color.common_obc083), getResources().getDimensionPixelSize(R.dimen.common_8)));
                break;
        }
    }

    /**
     * Called by each timer tick and after network changes.
     */
    private void refreshTime() {
        currentTime = DateUtils2.currentTime();
        updatePunchButton();
    }

    /**
     * Clears every overlay on the map, not just the ones tracked here, and drops the stored
     * options.
     */
    private void clearOverlays() {
        baiduMap.clear();
        circleOverlay = null;
        companyMarker = null;
        locationMarker = null;
    }

    /**
     * Needs both a fix and at least one configured address; otherwise the existing items and
     * target are kept unchanged.
     */
    private void refreshNearby() {
        if (CheckUtils.isEmptyObject(currentLocation)) {
            return;
        }
        if (CheckUtils.isEmptyObject(groupBean) || CheckUtils.isEmptyList(groupBean.getAddress())) {
            return;
        }
        buildLocationItems();
    }

    /**
     * Renders an inflated marker layout to a bitmap. It shows the avatar when a URL is set, or
     * text generated from the user name otherwise.
     */
    private void addSelfMarker() {
        final View selfMark = LayoutInflater.from(this).inflate(R.layout.attendance_mark, null);
        final ImageView iv = (ImageView) selfMark.findViewById(R.id.iv);
        final TextView with = (TextView) selfMark.findViewById(R.id.tv);
        with.setBackground(ImageUtil.factory.createBackground(getResources().getColor(R.color.common_3e59cc), getResources().getDimensionPixelSize(R.dimen.common_40)));
        // With an avatar, the marker is added only when the download completes, so it appears
        // after the range overlays.
        final String headImageUrl = loginHelper.getAvatar();
        if (!CheckUtils.isBlankOrNull(headImageUrl)) {
            iv.setVisibility(View.VISIBLE);
            with.setVisibility(View.GONE);
            ImageLoadUtils.downloadBitmap(this, headImageUrl, R.mipmap.normal_customer, new ImageLoadUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Transition transition) {
                    iv.setImageBitmap(bitmap);
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromView(selfMark);
                    // Reads currentLatLng when the bitmap arrives, not when the download was
                    // started.
                    locationMarker = new MarkerOptions().position(currentLatLng)
                            .icon(icon)
                            .zIndex(9).draggable(true);
                    baiduMap.addOverlay(locationMarker);
                }
            });
        } else {
            with.setText(AvatarUtils.AvatarTextGenerator.generateText(loginHelper.getUserName()));
            iv.setVisibility(View.GONE);
            with.setVisibility(View.VISIBLE);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(selfMark);
            locationMarker = new MarkerOptions().position(currentLatLng)
                    .icon(bitmap)
                    .zIndex(9).draggable(true);
            baiduMap.addOverlay(locationMarker);
        }
    }

    /**
     * Routes row clicks in the range popup to onItemSelected.
     */
    private void initPopup() {
        popup = new AttendanceRangePopup(this, -1, -1);
        popup.setOnRangeItemClickListener(new AttendanceRangePopup.OnRangeItemClickListener() {
            @Override
            public void onItemClick(BaseBean item, int position) {
                onItemSelected(item, position);
            }
        });
    }

    /**
     * Used only on the first popup tap. When no fix has built locationItems yet, only the Wi-Fi
     * rows are listed, and selectedId is applied to them.
     */
    private void showPopup() {
        if (CheckUtils.isEmptyList(locationItems)) {
            for (AttendanceWifi attendanceWifi : groupBean.getWifi()) {
                AddressItem item = new AddressItem();
                item.setId(attendanceWifi.getId());
                item.setName(attendanceWifi.getName());
                item.setDistance("WiFi");
                item.setType("wifi");
                locationItems.add(item);
            }
            for (AddressItem locationItem : locationItems) {
                if (locationItem.getId().equals(selectedId)) {
                    locationItem.setSelect(true);
                }
            }
        }
        popup.setItems(locationItems);
    }

    /**
     * Reads the intent extras and sets up the screen for the initial validation type, then starts
     * listeners and the refresh thread.
     */
    private void initViews() {
        titleTv = (TextView) findViewById(R.id.tv_actionbar_title);
        titleTv.setText("位置");
        locationMapView.showZoomControls(false);
        baiduMap = locationMapView.getMap();
        // Fixed zoom of 18 before any position is known; later fixes only pan the map.
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18f);
        baiduMap.setMapStatus(update);
        Intent intent = getIntent();
        groupBean = (AttendanceGroupInfo) intent.getSerializableExtra("groupBean");
        addressBean = (AddressBean) intent.getSerializableExtra("address");
        wifiBean = (AttendanceWifi) intent.getSerializableExtra("wifi");
        punchType = intent.getIntExtra("type", 0);
        validateType = intent.getIntExtra("validateType", 0);
        punchDate = intent.getStringExtra("date");
        // Type 0 needs the address extra with parseable coordinates, and type 1 needs the Wi-Fi
        // extra. Type 2 calls refreshNearby, but with no fix yet that returns at once, so only the
        // first address name is shown.
        switch (validateType) {
            case 0:
                targetLatLng = new LatLng(Double.parseDouble(addressBean.getLatitude()), Double.parseDouble(addressBean.getLongitude()));
                drawCompanyRange();
                addressTv.setText(addressBean.getAddress());
                attendanceRangeTv.setText(CheckUtils.highlightColor(LibraryApplication.app, getResources().getString(R.string.attendance_range_str), getResources().getString(R.string.attendance_range_key), R.color.common_3e59cc));
                break;
            case 1:
                addressTv.setText(wifiBean.getName());
                attendanceRangeTv.setText(CheckUtils.highlightColor(LibraryApplication.app, getResources().getString(R.string.attendance_range_str), getResources().getString(R.string.attendance_range_key), R.color.common_3e59cc));
                break;
            case 2:
                refreshNearby();
                attendanceRangeTv.setText(CheckUtils.highlightColor(LibraryApplication.app, getResources().getString(R.string.attendance_out_range_str), getResources().getString(R.string.attendance_range_key), R.color.common_3e59cc));
                List<AddressBean> addressBeans = groupBean.getAddress();
                if (!CheckUtils.isEmptyList(addressBeans)) {
                    addressTv.setText(addressBeans.get(0).getAddressName());
                }
                break;
        }
        // These run last, because registerNetworkReceiver redraws the button and the thread starts
        // posting to the handler created in onCreate.
        initClickListeners();
        registerNetworkReceiver();
        RefreshThread thread = new RefreshThread();
        thread.start();
    }

    /**
     * Returns true and sets validateType 0 for the first address within range, in list order, not
     * the nearest. For example, with range "200" an address 150 away matches and one 250 away does
     * not. Without a fix or addresses it returns false and leaves validateType untouched.
     */
    private boolean matchAddress() {
        if (CheckUtils.isEmptyObject(currentLocation)) {
            return false;
        }
        if (CheckUtils.isEmptyObject(groupBean) || CheckUtils.isEmptyList(groupBean.getAddress())) {
            return false;
        }
        // Reset before scanning, so the result reflects only this fix.
        validateType = 2;
        for (int j = 0; j < groupBean.getAddress().size(); j++) {
            AddressBean address = groupBean.getAddress().get(j);
            if (CheckUtils.isBlankOrNull(address.getLatitude()) || CheckUtils.isBlankOrNull(address.getLongitude())) {
                continue;
            }
            double x = DistanceCalculator.getInstance().calculateDistance(currentLocation.getLongitude(), currentLocation.getLatitude(), Double.parseDouble(address.getLongitude()), Double.parseDouble(address.getLatitude()));
            // The range string is parsed on every comparison; addresses without coordinates are
            // skipped.
            if (x < Double.parseDouble(groupBean.getRange())) {
                validateType = 0;
                addressName = address.getAddressName();
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the connected BSSID case-insensitively with each configured MAC, and the first
     * match sets validateType 1 and wifiName.
     */
    private boolean matchWifi() {
        if (CheckUtils.isEmptyObject(groupBean) || CheckUtils.isEmptyList(groupBean.getWifi()) || CheckUtils.isEmptyObject(wifiInfo) || CheckUtils.isBlankOrNull(wifiInfo.getBSSID())) {
            // A Wi-Fi match does not survive the loss of the connection.
            if (validateType == 1) {
                // Only a Wi-Fi result is downgraded; an address result of 0 is kept when Wi-Fi
                // data is missing.
                validateType = 2;
            }
            return false;
        }
        // Reset before scanning, so a lost match falls back to 2 unless matchAddress then finds an
        // address.
        validateType = 2;
        for (int i = 0; i < groupBean.getWifi().size(); i++) {
            AttendanceWifi attendanceWifi = groupBean.getWifi().get(i);
            if (wifiInfo.getBSSID().equalsIgnoreCase(attendanceWifi.getMac())) {
                validateType = 1;
                wifiName = attendanceWifi.getName();
                return true;
            }
        }
        return false;
    }

    /**
     * Listens for network-type changes to re-run matching. The final updatePunchButton draws the
     * first label from the intent-derived validateType.
     */
    private void registerNetworkReceiver() {
        QZDBroadcastManagerHelperKt.registerNetworkStateListener(this, new NetWorkStateReceiver.SimpleConnectListener() {
            @Override
            public void onNetworkTypeChanged(int networkType) {
                networkState = networkType;
                // Types 49 and 50 re-read the Wi-Fi info and match Wi-Fi first; type 51 only
                // re-checks addresses; other types are ignored.
                switch (networkType) {
                    case 49:
                    case 50:
                        wifiInfo = NetworkUtils.getWifiInfo(AttendanceLocationActivity.this);
                        if (!matchWifi()) {
                            matchAddress();
                        }
                        refreshTime();
                        break;
                    case 51:
                        matchAddress();
                        break;
                    default:
                        break;
                }
            }
        });
        updatePunchButton();
    }

    /**
     * Builds the request from the group, shift, date and current validateType, then sends it
     * through the presenter. Its result arrives in showPunchCardResult or showError.
     */
    private void submitPunch() {
        PunchCardRequest request = new PunchCardRequest();
        request.setPunchCardType(punchType);
        request.setDevice(SystemUtilsKt.getDeviceId(this));
        request.setCompanyId(groupBean.getCompanyId());
        if (!CheckUtils.isEmptyObject(groupBean.getShift())) {
            request.setShiftId(groupBean.getShift().getShiftId());
        }
        request.setPunchCardDate(punchDate);
        request.setGroupId(groupBean.getGroupId());
        request.setValidateType(validateType);
        request.setOutside(0);
        // For type 2, the request is sent only if outside punches are allowed and a fix exists. It
        // is then sent as validate type 0 with the outside flag set.
        switch (validateType) {
            case 0:
                request.setAddress(addressName);
                presenter.punchCard(request);
                break;
            case 1:
                request.setWifiName(wifiName);
                presenter.punchCard(request);
                break;
            case 2:
                // 允许外勤打卡
                if (groupBean.getOutsidePunchCard() != 0 && currentLocation != null) {
                    request.setValidateType(0);
                    request.setOutside(1);
                    // Uses the first POI name when the fix has POIs, and the fix's address string
                    // otherwise.
                    if (CheckUtils.isEmptyList(currentLocation.getPoiList())) {
                        request.setAddress(currentLocation.getAddrStr());
                    } else {
                        request.setAddress(currentLocation.getPoiList().get(0).getName());
                    }
                    presenter.punchCard(request);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds locationItems from scratch: Wi-Fi rows, then addresses with coordinates, each
     * labelled with its formatted distance. The nearest address becomes selectedId and
     * targetLatLng.
     */
    private void buildLocationItems() {
        locationItems.clear();
        for (AttendanceWifi attendanceWifi : groupBean.getWifi()) {
            AddressItem item = new AddressItem();
            item.setId(attendanceWifi.getId());
            item.setName(attendanceWifi.getName());
            item.setDistance("WiFi");
            item.setType("wifi");
            locationItems.add(item);
        }
        // -1 marks that no distance has been seen yet. For example, distances 300 then 120 select
        // the second address.
        double shortDistance = -1.0;
        for (AddressBean addressBean : groupBean.getAddress()) {
            if (CheckUtils.isBlankOrNull(addressBean.getLatitude()) || CheckUtils.isBlankOrNull(addressBean.getLongitude())) {
                continue;
            }
            double distance = DistanceCalculator.getInstance().calculateDistance(currentLocation.getLongitude(), currentLocation.getLatitude(), Double.parseDouble(addressBean.getLongitude()), Double.parseDouble(addressBean.getLatitude()));
            // A strict comparison, so on equal distances the earlier address stays selected.
            if (shortDistance == -1 || shortDistance > distance) {
                selectedId = addressBean.getId();
                targetLatLng = new LatLng(Double.parseDouble(addressBean.getLatitude()), Double.parseDouble(addressBean.getLongitude()));
                shortDistance = distance;
            }
            AddressItem item = new AddressItem();
            item.setId(addressBean.getId());
            item.setName(addressBean.getAddressName());
            item.setDistance(getResources().getString(R.string.attendance_distance_str, DistanceCalculator.getInstance().formatDistance(distance)));
            item.setType("address");
            locationItems.add(item);
        }
        // The selected flag is applied after all rows exist; rows are never unselected here
        // because the list was just rebuilt.
        for (AddressItem locationItem : locationItems) {
            if (locationItem.getId().equals(selectedId)) {
                locationItem.setSelect(true);
            }
        }
    }

    /**
     * Draws the range circle around targetLatLng with a radius parsed from the group range. The
     * company icon is added only after its bitmap loads asynchronously.
     */
    private void drawCompanyRange() {
        // Requires targetLatLng to be set; the listener and onItemSelected check or assign it
        // before calling.
        circleOverlay = new CircleOptions()
                .fillColor(0x384D73B3)
                .center(targetLatLng)
                .stroke(new Stroke(3, 0x784D73B3))
                .radius(ParseUtils.parseInt(groupBean.getRange()));
        baiduMap.addOverlay(circleOverlay);
        // The bitmap is loaded at the two dimension sizes and centred on the target with anchor
        // 0.5, 0.5.
        ImageLoadUtils.loadBitmapIntoTarget(this, R.mipmap.map_company, getResources().getDimensionPixelSize(R.dimen.common_72),
                getResources().getDimensionPixelSize(R.dimen.common_96), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                companyMarker = new MarkerOptions().position(targetLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(resource)).anchor(0.5f, 0.5f)
                        .zIndex(9).draggable(true);
                baiduMap.addOverlay(companyMarker);
            }
        });
    }


    /**
     * Order matters: views are bound, and the handler and currentTime exist, before initViews
     * starts the thread and draws the button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        setLightStatusBar(true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.common_white));
        setContentView(R.layout.activity_attendance_location);
        ButterKnife.bind(this);
        // The presenter shares the disposables cleared in onDestroy.
        presenter = new AttendancePresenter(this, this, disposables);
        handler = new TimerHandler(wheelListener);
        currentTime = DateUtils2.currentTime();
        initViews();
    }

    /**
     * Stops location updates, releases the map view and ends the refresh loop. Clearing the
     * disposables drops pending presenter work.
     */
    @Override
    protected void onDestroy() {
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper.unregisterLocationListener(locationListener);
        }
        locationMapView.onDestroy();
        locationHelper = null;
        locationMapView = null;
        running= false;
        if(disposables!=null){
            disposables.clear();
        }
        super.onDestroy();
    }

    /**
     * Location stops and queued timer messages are removed; onResume restarts location.
     */
    @Override
    protected void onPause() {
        super.onPause();
        locationMapView.onPause();
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationMapView.onResume();
        if (locationHelper != null) {
            locationHelper.startLocation();
        }
    }

    /**
     * Creates the location helper once and registers the listener. onResume then starts updates,
     * since it runs after onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (locationHelper == null) {
            locationHelper = LocationHelper.create(LibraryApplication.app);
        }
        locationHelper.registerLocationListener(locationListener);
    }

    /**
     * On Android M and later, sets or clears only the light-status-bar bit and keeps the other
     * visibility flags.
     */
    private void setLightStatusBar(boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = getWindow().getDecorView();
            if (view != null) {
                int vis = view.getSystemUiVisibility();
                if (lightStatusBar) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                view.setSystemUiVisibility(vis);
            }

        }
    }

    /**
     * Marks only the tapped row as selected. An address row redraws the range around that address
     * and pans to it; a Wi-Fi row shows the not-connected tip; any other row hides the tip.
     */
    private void onItemSelected(BaseBean mItem, int position) {
        for (int i = 0; i < locationItems.size(); i++) {
            if (position == i) {
                locationItems.get(i).setSelect(true);
            } else {
                locationItems.get(i).setSelect(false);
            }
        }
        popup.setItems(locationItems);
        // Assumes every popup item is an AddressItem and that matching addresses have parseable
        // coordinates.
        for (AddressBean addressBean : groupBean.getAddress()) {
            if (((AddressItem) mItem).getId().equals(addressBean.getId())) {
                targetLatLng = new LatLng(Double.parseDouble(addressBean.getLatitude()), Double.parseDouble(addressBean.getLongitude()));
                clearOverlays();
                if (currentLatLng != null) {
                    addSelfMarker();
                }
                drawCompanyRange();
                moveMapTo(targetLatLng);
            }
        }
        // A Wi-Fi row returns early so the tip stays visible.
        for (AttendanceWifi attendanceWifi : groupBean.getWifi()) {
            if (((AddressItem) mItem).getId().equals(attendanceWifi.getId())) {
                wifiLly.setVisibility(View.VISIBLE);
                wifiTv.setText(getString(R.string.attendance_no_connect_company_wifi_tip_str, attendanceWifi.getName()));
                return;
            }
        }
        wifiLly.setVisibility(View.GONE);
    }

    @Override
    public void showAttendanceGroup(PunchCardSummary punchCardSummary) {

    }

    @Override
    public void showMonthCount(List<AttendanceStateBean> attendanceStateBeans) {

    }

    /**
     * Server or request errors are shown as a short toast only.
     */
    @Override
    public void showError(int code, String msg) {
        ToastUtils.showShortToastIfContextValid(this, msg);
    }


    /**
     * Hands the punch record back to the caller with result code 1002 and closes the screen.
     */
    @Override
    public void showPunchCardResult(PunchCardRecord record) {
        setResult(1002, new Intent().putExtra("data", record));
        finish();
    }

    @Override
    public void showProcessJson(ProcessItem item) {

    }

    /**
     * Only the first process group is used. Each process becomes a menu item titled with its name
     * plus a suffix, and the picker opens when at least one item exists.
     */
    @Override
    public void showProcessGroups(List<ProcessGroupBean> processGroupBeans) {
        if (CheckUtils.isEmptyList(processGroupBeans) || CheckUtils.isEmptyList(processGroupBeans.get(0).getProcessList())) {
            return;
        }
        if (auditItems == null) {
            auditItems = new ArrayList<>();
        }
        auditItems.clear();
        // Each item's callback captures its own title and process id and asks the host to open it.
        for (ProcessItem processItem : processGroupBeans.get(0).getProcessList()) {
            final String title = processItem.getProcessName() + "审批";
            auditItems.add(new MenuItemBase<>(title, new MenuItemCallBackBase<String, DialogHost>() {
                @Override
                public void onItemClick(Context context, DialogHost host, String item, int i) {
                    final String text = title;
                    final String id = processItem.getProcessId();
                    host.showDialog(id, text);
                }
            }));
        }
        if (!CheckUtils.isEmptyList(auditItems)) {
            showAuditPicker();
        }
    }

    /**
     * Animated pan that keeps the current zoom.
     */
    private void moveMapTo(LatLng latLng) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(update);
    }

    @Override
    public void onLoginInvalid() {
    }

    /**
     * Posts message 25 roughly every second until running is false. The do-while sends at least
     * one more message after the flag clears, and an interrupt is printed and the loop continues.
     */
    class RefreshThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 25;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (running);
        }
    }

    /**
     * Lets menu item callbacks open a process page without holding the activity directly.
     */
    interface DialogHost {
        void showDialog(String id, String name);
    }

    /**
     * Acts both as the picker's click listener and as the host passed to item callbacks;
     * showDialog opens the process page through UrlNavigator.
     */
    class AuditDialogHelper implements MenuDialog.OnItemClickListener, DialogHost {

        @Override
        public void showDialog(String id, String name) {
            UrlNavigator.openPageWithExtra(AttendanceLocationActivity.this, 0, id, name, null);
        }

        @Override
        public void onItemClick(int position) {
            // The position indexes auditItems, which must still match the items shown in the
            // picker.
            auditItems.get(position).getCallBack().onItemClick(AttendanceLocationActivity.this, this, null, position);
        }
    }
}
