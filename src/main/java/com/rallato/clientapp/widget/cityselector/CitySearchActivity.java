/*
 * Lets the user search a city list loaded from a bundled JSON asset and returns the chosen city to
 * the caller. onCreate binds the views, loads allCities, attaches an adapter to filteredCities and
 * installs listeners. Each text change or IME search action refilters filteredCities in place and
 * refreshes the adapter, which holds that same list. Tapping a result pads its city code to six
 * digits and finishes with result code 1001 and the city under the extra "data".
 */
package com.rallato.clientapp.widget.cityselector;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.R2;
import com.rallato.clientapp.widget.cityselector.bean.CityItem;
import com.rallato.clientapp.widget.cityselector.utils.AssetReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索城市
 */
public class CitySearchActivity extends AppCompatActivity {
    @BindView(R2.id.search_locate_content_et)
    ClearEditText searchContentEt;
    @BindView(R2.id.search_city_lv)
    ListView searchCityLv;
    @BindView(R2.id.no_search_result_tv)
    TextView noSearchDataTv;
    @BindView(R2.id.close_btn)
    TextView closeBtn;

    /**
     * Shared by reference with the adapter, so it must be cleared and refilled in place rather
     * than replaced.
     */
    protected List<CityItem> filteredCities = new ArrayList<>();
    protected CityAdapter adapter;
    /**
     * Filled once by initData and only read afterwards by filterCities.
     */
    protected List<CityItem> allCities = new ArrayList<>();

    /**
     * 根据输入关键字来过滤城市
     */
    private void filterCities(String cityKey) {
        // A blank key leaves the list empty and does not change the visibility of the list or the
        // no-result text, so the adapter then shows no rows.
        filteredCities.clear();
        if (!StringUtils.isBlankOrNull(cityKey)) {
            for (int i = 0; i < allCities.size(); ++i) {
                CityItem c = allCities.get(i);
                // Substring match against name, full pinyin and first letters; the key arrives
                // trimmed and lowercased from the listeners, while the stored fields are compared
                // as they are.
                if (c.getName().contains(cityKey)
                        || c.getPinyin().contains(cityKey)
                        || c.getFirst().contains(cityKey)) {
                    filteredCities.add(c);
                }
            }
            if (filteredCities.size() != 0) {
                noSearchDataTv.setVisibility(View.GONE);
                searchCityLv.setVisibility(View.VISIBLE);
            } else {
                noSearchDataTv.setVisibility(View.VISIBLE);
                searchCityLv.setVisibility(View.GONE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initListener() {
        closeBtn.setOnClickListener(v -> {
            // Finishes the activity and then hides the keyboard.
            CitySearchActivity.this.finish();
            KeyboardUtilKt.hideInputWindow(CitySearchActivity.this);
        });

        searchCityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into filteredCities, which is the list the adapter
                // renders.
                CityItem city = filteredCities.get(position);
                returnSelectedCity(city);

            }
        });

        searchContentEt.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                String cityKey = searchContentEt.getText().toString().trim().toLowerCase();
                filterCities(cityKey);
            }
        });

        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions lets the
                // default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput(searchContentEt.getWindowToken());
                    String cityKey = searchContentEt.getText().toString().trim().toLowerCase();
                    filterCities(cityKey);
                    return true;
                }
                return false;
            }
        });

        searchContentEt.setClearTextChangeLisener(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is emptied, both the result list and the no-result text are
                // hidden, leaving a blank page.
                if (s.length() == 0) {
                    noSearchDataTv.setVisibility(View.GONE);
                    searchCityLv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new CityAdapter(this, filteredCities);
        searchCityLv.setAdapter(adapter);
    }

    /**
     * 透明状态栏
     */
    private void setStatusBarTransparent() {
        // On API 21 and up the layout flags let content draw under a transparent status bar; on 19
        // and 20 the translucent flag is used instead, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 修改status bar颜色
            Window window = getWindow();
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 5.0以下的安卓,设置状态栏透明
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    public void initData() {
        allCities.clear();
        String jsonStr = AssetReader.readAsset(this, "allcity.json");
        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
            // Each entry needs name, key, full, first and code; a missing field throws
            // JSONException, which is printed, and allCities keeps only the entries parsed before
            // it.
            JSONArray jarr = json.getJSONArray("City");
            for (int i = 0; i < jarr.length(); ++i) {
                JSONObject jobj = jarr.getJSONObject(i);
                String cityName = jobj.getString("name");
                String key = jobj.getString("key");
                String full = jobj.getString("full");
                String first = jobj.getString("first");
                String code = jobj.getString("code");
                CityItem city = new CityItem();
                city.setName(cityName);
                city.setKey(key);
                city.setPinyin(full);
                city.setFirst(first);
                city.setCityCode(code);
                // Entries whose key is "0", "1" or "热门" are left out of the searchable list.
                if (!city.getKey().equals("0") && !city.getKey().equals("1") && !city.getKey().equals("热门")) {
                    allCities.add(city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before the content view is inflated.
        setStatusBarTransparent();
        setContentView(R.layout.activity_city_search);
        StatusBarUtils.setLightStatusBar(this, true);
        // Views must be bound before initData, initAdapter and initListener, since those touch the
        // bound fields.
        ButterKnife.bind(this);

        initData();
        initAdapter();
        initListener();
    }

    private void returnSelectedCity(CityItem city) {
        Intent intent = new Intent();

        //返回0的城市编码
        int needPending = 6 - city.getCityCode().length();
        if (needPending != 0) {
            double p = Math.pow(10.0, needPending);
            double cc = ParseUtils.parseDouble(city.getCityCode());
            cc *= p;
            city.setCityCode(String.valueOf((int) cc));
        }

        intent.putExtra("data", city);
        // The caller receives result code 1001 with the city under the extra "data".
        setResult(1001, intent);
        this.finish();
    }

    private class CityAdapter extends BaseAdapter {
        private List<CityItem> cities;
        private LayoutInflater inflater;

        private class ViewHolder {
            TextView cityNameTv;
            TextView cityKeyTv;
        }

        CityAdapter(Context context, List<CityItem> cities) {
            this.cities = cities;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View contentView = convertView;

            // Rows are inflated once and reused; the ViewHolder stored as the view's tag avoids
            // repeated findViewById calls.
            if (contentView == null) {
                holder = new ViewHolder();
                contentView = inflater.inflate(R.layout.city_list_item_layout, null);
                holder.cityNameTv = (TextView) contentView.findViewById(R.id.city_name_tv);
                holder.cityKeyTv = (TextView) contentView.findViewById(R.id.city_key_tv);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }

            CityItem city = cities.get(position);
            // The key label is always hidden, so each row shows only the city name.
            holder.cityKeyTv.setVisibility(View.GONE);
            holder.cityNameTv.setText(city.getName());
            return contentView;
        }

    }

    //隐藏软键盘
    public void hideSoftInput(IBinder token) {
        // A null window token skips the call; HIDE_NOT_ALWAYS leaves the keyboard up if the user
        // opened it explicitly.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
