/*
 * Shows a city picker whose list has a current-location row at position 0, a grid of hot cities at
 * position 1, and then one row per city from the allcity.json asset, grouped under sticky headers
 * and indexed by a letter sidebar. onCreate binds the views, then initIntentArgs reads the
 * caller's city, tag and delivery mode and creates cityList, then initData fills the list and
 * wires the adapter; that order is required. Location is fetched only after the permission
 * callback, and its result rewrites currentCity and refreshes row 0. Picking a city from any row
 * or from the search screen goes through selectCity, which delivers the name, code and tag and
 * closes the activity.
 */
package com.rallato.clientapp.widget.cityselector;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.PermissionUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.R2;
import com.rallato.clientapp.widget.cityselector.bean.CityItem;
import com.rallato.clientapp.widget.cityselector.bean.CitySelectorItem;
import com.rallato.clientapp.widget.cityselector.bean.LocationData;
import com.rallato.clientapp.widget.cityselector.provider.ItemProvider;
import com.rallato.clientapp.widget.cityselector.utils.AssetReader;
import com.rallato.clientapp.widget.cityselector.view.LetterListView;
import com.rallato.clientapp.widget.cityselector.view.StickyHeaderDecoration;
import com.rallato.clientapp.widget.cityselector.view.StickyHeaderDecoration.Builder;
import com.rallato.clientapp.widget.location.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择
 */
@Route(path = "/widget/CitySelectActivity")
public class CitySelectActivity extends AppCompatActivity implements PermissionUtils.PermissionCallback {
    /**
     * Built in initData over the same cityList instance, so row changes made through
     * updateLocation show up after notifyItemChanged.
     */
    protected CityListAdapter adapter;
    private Unbinder unbinder;
    /**
     * Row 0 holds currentCity, row 1 the hot-city list, and every later row one city;
     * letterPositions and the scroll handler depend on this two-row offset.
     */
    private List<CitySelectorItem> cityList;
    /**
     * True while the list is in any non-idle scroll state; a sidebar touch clears it so the
     * onScrolled handler skips its sidebar update until the scroll state next changes.
     */
    private boolean isScrolling = false;
    /**
     * Chooses how selectCity delivers its Intent: a local broadcast when true (the default),
     * otherwise setResult for a caller that used startActivityForResult.
     */
    private boolean sendBroadcastMode;
    /**
     * Shared by row 0 and the location callback; it keeps the located city name and id apart from
     * the city the caller had selected, and the row 0 tap compares the two.
     */
    private LocationData currentCity;
    /**
     * Maps a group key to the adapter position of the first city row in that group, for example
     * "A" to 2 when the first city row is keyed "A".
     */
    private HashMap<String, Integer> letterPositions;
    @BindView(R2.id.close_btn)
    TextView closeBtn;
    @BindView(R2.id.search_lly)
    LinearLayout searchLly;
    @BindView(R2.id.total_city_lv)
    RecyclerView totalCityLv;
    @BindView(R2.id.total_city_letters_lv)
    LetterListView lettersLv;
    //返回传递的值
    private int resultTag;
    /**
     * Null until the first permission grant; onResume, onStop and onDestroy only touch location
     * when it exists.
     */
    private LocationHelper locationHelper;

    /**
     * True from the "定位中..." tip until the next location result; while true, re-locate taps are
     * ignored, and while false, incoming results are dropped.
     */
    private volatile boolean isLocating = false;

    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A failure while a request is pending, including a null location or a blank city
            // name, is written to row 0 as "定位失败" with an empty id, which turns off the city tap.
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError || StringUtils.isBlankOrNull(bdLocation.getCity())) {
                if (isLocating) {
                    updateLocation(false, "定位失败", "");
                }
                return;
            }
            // Success writes the city name and code into row 0 and clears the locating flag, so
            // later callbacks, such as those after onResume restarts location, no longer change
            // the row.
            if (isLocating) {
                updateLocation(false, bdLocation.getCity(), bdLocation.getCityCode());
            }
        }
    };

    /**
     * ButterKnife.bind must run before initIntentArgs, which sets click listeners on bound views,
     * and initIntentArgs must run before initData, which fills the cityList it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //设置状态栏透明化,同时设置状态栏字体颜色
        setStatusBarTransparent();
        StatusBarUtils.setLightMode(this, true);
        setContentView(R.layout.activity_city_selector);
        unbinder = ButterKnife.bind(this);
        initIntentArgs();
        initData();
    }

    /**
     * Maps the keys "0" and "1" to the sidebar labels for the location and hot sections and passes
     * any other key through, so "B" stays "B".
     */
    private String toGroupTitle(String key) {
        String title;
        switch (key) {
            case "0":
                title = "定位";
                break;
            case "1":
                title = "热门";
                break;
            default:
                title = key;
                break;
        }
        return title;
    }

    private void setLocating(boolean b) {
        isLocating = b;
        Log.i("tagg", "isReqLocationing" + b);
    }

    /**
     * loadCityData has to fill cityList before the adapter is created and before the decoration
     * and scroll listener read rows from it.
     */
    private void initData() {
        loadCityData();
        adapter = new CityListAdapter(this, cityList);
        totalCityLv.setLayoutManager(new LinearLayoutManager(this));
        totalCityLv.setAdapter(adapter);
        initItemDecoration();
        totalCityLv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging and settling both count as scrolling, so a fling keeps the sidebar
                // following the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isScrolling) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Rows 0 and 1 have no letter of their own, so while they are at the top the
                // sidebar shows the first city group: a first visible position of 0 or 1 reads row
                // 2 instead.
                if (firstVisiblePosition <= 1) {
                    firstVisiblePosition = 2;
                }
                // City rows carry their group key as their name, set in loadCityData, so this
                // yields a letter such as "C".
                String key = cityList.get(firstVisiblePosition).getName();
                String title = toGroupTitle(key);
                lettersLv.selectLetter(title);
            }
        });
        lettersLv.setOnTouchingLetterChangedListener(new LetterTouchListener());
    }

    /**
     * Each header is titled with its row's name, which is the group key for city rows, and its
     * view is inflated anew on every viewAt call.
     */
    private void initItemDecoration() {
        Builder builder = Builder.of(new ItemProvider() {
            @Override
            public String titleAt(int position) {
                return cityList.get(position).getName();
            }

            @Override
            public View viewAt(int position) {
                View view = getLayoutInflater().inflate(R.layout.item_group_title, null, false);
                TextView keyTV = view.findViewById(R.id.tvKey);
                keyTV.setText(titleAt(position));
                return view;
            }
        });
        // Header height comes from the common_62 dimension, converted to whole pixels by the int
        // cast.
        builder.setHeaderHeight((int) getResources().getDimension(R.dimen.common_62));
        StickyHeaderDecoration decoration = builder.build();
        totalCityLv.addItemDecoration(decoration);
    }

    /**
     * Jumps so that the first city of the touched group sits at the top of the list; a letter with
     * no entry in letterPositions does nothing.
     */
    private class LetterTouchListener implements LetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Cleared before the jump so the onScrolled handler does not overwrite the letter the
            // user is touching.
            isScrolling = false;
            if (letterPositions.get(s) != null) {
                int position = letterPositions.get(s);
                LinearLayoutManager layoutManager = (LinearLayoutManager) totalCityLv.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * The helper is built and the listener registered only on the first call; later calls, such as
     * a repeated re-locate tap, only restart location.
     */
    private void startLocation() {
        if (locationHelper == null) {
            locationHelper = LocationHelper.create(this);
            LocationClientOption option = locationHelper.createDefaultOption();
            locationHelper.setLocationOption(option);
            locationHelper.registerLocationListener(locationListener);
        }
        locationHelper.startLocation();
    }

    /**
     * The caller's "name" fills both the located city and the current selection, so row 0 shows it
     * and treats it as already chosen until a real location arrives.
     */
    private void initIntentArgs() {
        currentCity = new LocationData();
        String locationCity = getIntent().getStringExtra("name");
        String cityCode = getIntent().getStringExtra("code");
        currentCity.setLocationCity(locationCity);
        currentCity.setLocationCityId(cityCode);
        currentCity.setCurSelCity(locationCity);
        resultTag = getIntent().getIntExtra("tag", -1);
        // Missing extra means broadcast mode.
        sendBroadcastMode = getIntent().getBooleanExtra("isSendBroadcastModel", true);
        cityList = new ArrayList<>();
        closeBtn.setOnClickListener((view) -> finish());
        // Request code 1000 is matched in onActivityResult to pick up the searched city.
        searchLly.setOnClickListener((view) -> {
            Intent intent = new Intent(this, CitySearchActivity.class);
            startActivityForResult(intent, 1000);
        });
    }

    /**
     * Request code 100 is what onPermissionGranted and onPermissionDenied check for.
     */
    private void requestLocationPermission() {

        PermissionUtils.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION},
                100,
                this);

    }

    /**
     * On API 21 and up the layout extends under a fully transparent status bar; on API 19 and 20
     * only the translucent-status flag is set; older versions are left unchanged.
     */
    private void setStatusBarTransparent() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (sdkInt >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Override
    public void onPermissionDenied(int requestCode, String perm) {
        if (requestCode == 100) {
            ToastUtils.showLongToast(this, getResources().getString(R.string.no_location_permission_tip_str));
        }
    }

    /**
     * The tip is shown first because it sets isLocating to true, which the listener requires
     * before it accepts a result.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 100) {
            //显示定位中
            showLocatingTip();
            startLocation();

        }
    }

    private void showLocatingTip() {
        updateLocation(true, "定位中...", "");
    }

    /**
     * Each entry of the "City" array must have name, key, full, first and code; a missing field or
     * bad JSON throws, the catch ends parsing, and the location and hot rows are still added with
     * whatever was read so far. Entries keyed "热门" go to the hot grid, and entries keyed "0" or
     * "1" get no city row.
     */
    public void loadCityData() {
        List<CityItem> hotList = new ArrayList<>();
        List<CityItem> normalList = new ArrayList<>();
        List<CityItem> cities = new ArrayList<>();
        String json = AssetReader.readAsset(this, "allcity.json");
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("City");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String name = object.getString("name");
                String key = object.getString("key");
                String pinyin = object.getString("full");
                String first = object.getString("first");
                String code = object.getString("code");
                CityItem cityItem = new CityItem();
                cityItem.setName(name);
                cityItem.setKey(key);
                cityItem.setPinyin(pinyin);
                cityItem.setFirst(first);
                cityItem.setCityCode(code);
                if (key.equals("热门")) {
                    hotList.add(cityItem);
                } else {
                    if (!cityItem.getKey().equals("0") && !cityItem.getKey().equals("1")) {
                        normalList.add(cityItem);
                    }
                    cities.add(cityItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cityList.add(new CitySelectorItem(currentCity));
        cityList.add(new CitySelectorItem(hotList));
        letterPositions = new HashMap<>();
        // A new group starts wherever the key differs from the previous entry; the first entry is
        // compared with " ". Keys must be contiguous in the asset: a key that reappears later has
        // its position overwritten by the later run.
        for (int i = 0; i < normalList.size(); i++) {
            CityItem item = normalList.get(i);
            String key = item.getKey();
            String previousKey = " ";
            if (i - 1 >= 0) {
                previousKey = normalList.get(i - 1).getKey();
            }
            if (!previousKey.equals(key)) {
                // Two fixed rows precede the cities, so keys A, A, B give A→2 and B→4.
                int posion = i + 2;
                letterPositions.put(key, posion);
            }
            CitySelectorItem citySelectorItem = new CitySelectorItem(item);
            // The row's name is replaced by its key so headers and the sidebar read the group
            // letter, not the city name.
            citySelectorItem.setName(item.getKey());
            cityList.add(citySelectorItem);
        }

    }

    /**
     * Dispatches on the holder's class when binding, so each holder reads only the part of
     * CitySelectorItem that its view type uses.
     */
    public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<CitySelectorItem> cities;

        public CityListAdapter(Context context, List<CitySelectorItem> cities) {
            this.context = context;
            this.cities = cities;
        }

        @Override
        public int getItemCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public int getItemViewType(int position) {
            return cities.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CitySelectorItem citySelectorItem = cities.get(position);
            if (viewHolder instanceof CurrentLocationHolder) {
                ((CurrentLocationHolder) viewHolder).bind(citySelectorItem.getLocation());
            } else if (viewHolder instanceof RecentCitiesHolder) {
                ((RecentCitiesHolder) viewHolder).bindCities(citySelectorItem.getHotList());
            } else if (viewHolder instanceof CityItemHolder) {
                ((CityItemHolder) viewHolder).bind(citySelectorItem.getCity());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder holder;
            // View type 2 gets a city row, 0 the location row, and any other value the hot-city
            // grid.
            if (i == 2) {
                View view = LayoutInflater.from(context).inflate(R.layout.city_list_item_layout_2, null);
                holder = new CityItemHolder(view);
            } else if (i == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.select_city_location_item, null);
                holder = new CurrentLocationHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.recent_city_item, null);
                holder = new RecentCitiesHolder(view);
            }

            return holder;
        }


        /**
         * The listener is set once per holder and reads the city field, which bind replaces on
         * each recycle, so a tap always selects the currently shown city; before the first bind it
         * does nothing.
         */
        private class CityItemHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            CityItem city;

            public CityItemHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.city_name_tv);
                nameView.setOnClickListener((view -> {
                    if (city != null) {
                        selectCity(city);
                    }
                }));
            }

            public void bind(CityItem cityItem) {
                city = cityItem;
                nameView.setText(city.getName());
            }
        }

        /**
         * The grid adapter wraps this holder's own list, so bindCities refreshes it in place by
         * copying the hot cities in and notifying the same adapter.
         */
        private class RecentCitiesHolder extends RecyclerView.ViewHolder {
            RecentCityAdapter adapter;
            private List<CityItem> cities = new ArrayList<>();

            public RecentCitiesHolder(View itemView) {
                super(itemView);
                GridView gridView = itemView.findViewById(R.id.recent_city_gv);
                adapter = new RecentCityAdapter(context, cities);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        CityItem city = cities.get(i);
                        selectCity(city);
                    }
                });
            }

            public void bindCities(List<CityItem> cityList) {
                cities.clear();
                cities.addAll(cityList);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Re-locate taps are dropped when ClickUtils reports a click within 200 of the last one or
         * while locating; otherwise they start the permission request that leads to location.
         */
        private class CurrentLocationHolder extends RecyclerView.ViewHolder {
            TextView reGetLocationView;
            TextView cityNameView;
            RelativeLayout noDataLayout;


            public CurrentLocationHolder(View itemView) {
                super(itemView);
                noDataLayout = itemView.findViewById(R.id.cur_city_no_data_ll);
                reGetLocationView = itemView.findViewById(R.id.cur_city_re_get_location_tv);
                cityNameView = itemView.findViewById(R.id.cur_city_name_tv);
                noDataLayout.setVisibility(View.VISIBLE);
                reGetLocationView.setOnClickListener(view -> {
                    if (ClickUtils.ClickThrottle.isFastClick(200)) {
                        return;
                    }
                    if (isLocating) {
                        return;
                    }
                    requestLocationPermission();
                });
                cityNameView.setOnClickListener((view -> {
                    //未定位成功
                    if (StringUtils.isBlankOrNull(currentCity.getLocationCityId())) {
                        return;
                    }
                    //当前选中城市还不是定位到的城市
                    if (!currentCity.getLocationCity().equals(currentCity.getCurSelCity())) {
                        CityItem selectedCity = null;
                        for (CitySelectorItem citySelectorItem : cityList) {
                            CityItem tempCity = citySelectorItem.getCity();
                            if (tempCity != null && currentCity.getLocationCity().contains(tempCity.getName())) {
                                selectedCity = tempCity;
                                break;
                            }
                        }
                        if (selectedCity != null) {
                            selectCity(selectedCity);
                        }
                    } else {
                        // The located city is already the caller's selection, so the screen closes
                        // without sending a result.
                        finish();
                    }
                }));
            }

            public void bind(LocationData locationData) {
                cityNameView.setText(locationData.getLocationCity());
            }
        }
    }


    /**
     * Recycles grid cells by keeping each cell's TextView in a holder stored as the view's tag.
     */
    private class RecentCityAdapter extends BaseAdapter {
        private List<CityItem> cities;
        private LayoutInflater inflater;

        RecentCityAdapter(Context context, List<CityItem> cities) {
            this.cities = cities;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int i) {
            return cities.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            CityNameHolder holder;
            if (convertView == null) {
                holder = new CityNameHolder();
                convertView = inflater.inflate(
                        R.layout.city_list_grid_item_layout, null);
                holder.nameView = convertView.findViewById(R.id.city_list_grid_item_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (CityNameHolder) convertView.getTag();
            }

            CityItem city = cities.get(i);
            holder.nameView.setText(city.getName());
            return convertView;
        }

        private class CityNameHolder {
            TextView nameView;
        }
    }

    /**
     * Requires initData to have run, because it refreshes only row 0 through the adapter.
     */
    private void updateLocation(boolean isLocating, String locationCity, String locationId) {
        setLocating(isLocating);
        currentCity.setLocationCity(locationCity);
        currentCity.setLocationCityId(locationId);
        adapter.notifyItemChanged(0);
    }

    /**
     * Builds an Intent with action "project_level_city_chang" holding the name, a six-digit code
     * and resultTag, delivers it by broadcast or as the activity result, then finishes in both
     * cases.
     */
    private void selectCity(CityItem city) {
        Intent intent = new Intent("project_level_city_chang");
        intent.putExtra("name", city.getName());
        // Codes are scaled to six digits: "3301" gives temp 2 and becomes 3301 × 100 = "330100"; a
        // longer code such as "33010012" gives temp −2, 330100.12, and the int cast keeps
        // "330100".
        int temp = 6 - city.getCityCode().length();
        if (temp == 0) {
            intent.putExtra("code", city.getCityCode());
        } else {
            double num = ParseUtils.parseDouble(city.getCityCode()) * Math.pow(10, temp);
            String cityCode = String.valueOf((int) num);
            intent.putExtra("code", cityCode);
        }
        intent.putExtra("tag", resultTag);
        if (sendBroadcastMode) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else {
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen reports a choice with result code 1001 and the CityItem in the "data"
        // extra; anything else, including a cancel, is ignored.
        if (requestCode == 1000 && resultCode == 1001 && data != null) {
            CityItem searchCity = (CityItem) data.getSerializableExtra("data");
            selectCity(searchCity);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location and removes the listener before the views are unbound.
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper.unregisterLocationListener(locationListener);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionUtils together with this activity as its
        // PermissionCallback.
        PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts location only once the user has allowed it at least once; onStop stops it
        // again.
        if (locationHelper != null) {
            locationHelper.startLocation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }
}
