/*
 * Lets the user pick a province, then a city, then a district from three lists whose data comes
 * from CityDataLoader through CityDataCache. initViews reads the intent, loads the provinces and
 * builds the adapters. When a RegionBean was passed in, initData then preselects that region and
 * scrolls to it. Province and city clicks clear and refill the next list's ArrayList in place, the
 * same object that list's adapter was given, then notify that adapter. A district click ends the
 * flow: it builds a RegionBean from the three current selections and either saves it and opens the
 * company info screen, or returns it as the result and broadcasts it locally.
 */
package com.rallato.clientapp;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.AppConstants;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.intellectuaproperty.matchinfo.EditCompanyOtherInfoActivity;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.city.data.CityDataCache;
import com.rallato.clientapp.vendor.city.data.CityDataLoader;
import com.rallato.clientapp.vendor.citypicker.bean.CityBean;
import com.rallato.clientapp.vendor.citypicker.bean.DistrictBean;
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean;
import com.rallato.clientapp.bean.RegionBean;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description：地址选择
 */
@Route(path = "/app/select/AddressChooseActivity")
public class AddressChooseActivity extends WhiteBarBaseActivity {
  /**
   * Filled by ButterKnife.bind in initViews and set back to null by unbinder in onDestroy, so
   * these views are usable only between those two calls.
   */
  @BindView(R.id.top_title)
  TemplateTitle mTopTitle;

  @BindView(R.id.RvProvince)
  RecyclerView mRvProvince;
  @BindView(R.id.RvCity)
  RecyclerView mRvCity;
  @BindView(R.id.RvArea)
  RecyclerView mRvArea;
  /**
   * Each adapter is built around one of the three lists below, so after initAdapters those lists
   * are changed in place rather than reassigned.
   */
  private GenericItemAdapter provinceAdapter;
  private GenericItemAdapter cityAdapter;
  private GenericItemAdapter districtAdapter;

  /**
   * Region passed in through the intent under REGION_BEAN_KEY; when it is null, initData does
   * nothing and no item starts selected.
   */
  private RegionBean initialRegion;
  /**
   * Read from the intent with default 0; 8706 disables province and city items and ignores clicks
   * on them, and 8705 saves the result and opens the company info screen instead of returning it.
   */
  private int fromType;
  /**
   * Read with default -1 and sent back unchanged in the district broadcast.
   */
  private int tag;
  /**
   * Each id mirrors the matching selected bean below; both are set together in initData and in the
   * click handlers, and both are read when building the result.
   */
  private int selectedProvinceId;
  private int selectedCityId;
  private int selectedDistrictId;
  private ProvinceBean selectedProvince;
  private CityBean selectedCity;
  private DistrictBean selectedDistrict;
  private Unbinder unbinder;

  /**
   * Created once in initViews and queried for the province list.
   */
  private CityDataCache cityDataLoader;
  private ArrayList<ProvinceBean> provinces = new ArrayList<>();
  private ArrayList<CityBean> cities = new ArrayList<>();
  private ArrayList<DistrictBean> districts = new ArrayList<>();

  /**
   * No presenter here; BaseActivity.initPresenter calls setReference only on a non-null presenter.
   */
  @Override
  protected WeakRefHolder createPresenter() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_address_choose;
  }

  /**
   * Restores initialRegion into the lists. Every province gets isEnable, false only when fromType
   * is 8706. The province with the matching id is selected and its cities are appended and flagged
   * the same way. The matching city is selected and its districts appended, then the matching
   * district is selected, and each match is scrolled into view. It must run after initAdapters
   * because it notifies the adapters.
   */
  private void initData() {
    if (initialRegion != null) {
      // Both lower lists are shown up front because a preset region fills them here rather than
      // through clicks.
      mRvCity.setVisibility(View.VISIBLE);
      mRvArea.setVisibility(View.VISIBLE);
      for (int i = 0; i < provinces.size(); i++) {
        final ProvinceBean bean = provinces.get(i);
        if (fromType != 8706) {
          bean.isEnable = true;
        } else {
          bean.isEnable = false;
        }


        if (bean.getId() == initialRegion.getProviceId()) {
          selectedProvince = provinces.get(i);
          selectedProvinceId = provinces.get(i).getId();
          bean.setSelected(true);
          provinceAdapter.notifyDataSetChanged();
          scrollToItem(mRvProvince, i);

          // cities is still empty at this point because no click has run yet, so appending leaves
          // it holding just this province's cities.
          cities.addAll(bean.getSub());
          for (int j = 0; j < cities.size(); j++) {
            CityBean cityBean = cities.get(j);
            if (fromType != 8706) {
              cityBean.isEnable = true;
            } else {
              cityBean.isEnable = false;
            }

            if (cityBean.getId() == initialRegion.getCityId()) {
              selectedCity = cities.get(j);
              selectedCityId = cities.get(j).getId();
              cityBean.setSelected(true);
              cityAdapter.notifyDataSetChanged();
              scrollToItem(mRvCity, j);

              districts.addAll(cityBean.getSub());
              for (int k = 0; k < districts.size(); k++) {
                DistrictBean districtBean = districts.get(k);
                // If no district id matches, selectedDistrict stays null and no district is marked
                // selected.
                if (districtBean.getId() == initialRegion.getAreaId()) {
                  selectedDistrict = districts.get(k);
                  selectedDistrictId = districts.get(k).getId();
                  districtBean.setSelected(true);
                  districtAdapter.notifyDataSetChanged();
                  scrollToItem(mRvArea, k);
                }
              }
            }
          }
        }
      }
    }
  }


  @Override
  protected void onDestroy() {
    // The binding's unbind throws IllegalStateException on a second call, so it runs once here,
    // before the base class tears down.
    unbinder.unbind();
    super.onDestroy();
  }

  @Override
  protected void initViews() {
    // Binding comes first because mTopTitle and the RecyclerViews are used immediately below.
    unbinder = ButterKnife.bind(this);
    mTopTitle.setTitleText("选择地区");
    // The lambda reads fromType at click time, so the value assigned a few lines later still
    // applies; for 8705 the home route opens before this screen closes.
    mTopTitle.setBackListener(v -> {
      if (fromType == 8705) {
        QzdRouterHelper.Companion.getHomePostcard().navigation(this);
      }
      finish();
    });
    fromType = getIntent().getIntExtra("fromType", 0);
    tag = getIntent().getIntExtra("tag", -1);
    // A missing extra leaves initialRegion null, so initData skips preselection.
    Serializable serializableExtra = getIntent().getSerializableExtra(AppConstants.REGION_BEAN_KEY);
    if (serializableExtra != null) {
      initialRegion = (RegionBean) serializableExtra;
    }

    // Builds a loader for province-city-district data, wraps it in CityDataCache and initializes
    // it; once set, the cache is reused instead of built again.
    if (cityDataLoader == null) {
      CityDataLoader.Builder builder = new CityDataLoader.Builder(this);
      builder.setDataType(CityDataLoader.CityDataType.PRO_CITY_DIS);
      CityDataLoader cityDataLoaderNew = builder.build();
      cityDataLoader = new CityDataCache(cityDataLoaderNew);
      cityDataLoader.init(this);
    }
    // provinces is replaced before initAdapters runs, so provinceAdapter receives the loaded list
    // rather than the empty initial one.
    provinces = cityDataLoader.getProvinces();


    initAdapters();
    initData();
  }

  private void initAdapters() {
    // Province and city lists use a different layout manager factory when fromType is 8706; the
    // area list always uses the safe variant.
    if (fromType == 8706) {
      mRvProvince.setLayoutManager(ClientUtils.createLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
      mRvCity.setLayoutManager(ClientUtils.createLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
    } else {
      mRvProvince.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
      mRvCity.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
    }
    mRvArea.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
    provinceAdapter = new GenericItemAdapter<ProvinceBean>(this, provinces, new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int viewID) {
        // 此来源下列表不随点击项改变
        if (fromType == 8706) {
          return;
        }
        //更新当前列表状态
        for (int i = 0; i < provinces.size(); i++) {
          if (i == viewID) {
            provinces.get(i).setSelected(true);
          } else {
            provinces.get(i).setSelected(false);
          }
        }
        // viewID is used as the position in provinces.
        selectedProvince = AddressChooseActivity.this.provinces.get(viewID);
        selectedProvinceId = AddressChooseActivity.this.provinces.get(viewID).getId();
        provinceAdapter.notifyDataSetChanged();

        // Clearing first drops the cities of any previously chosen province; the list object stays
        // the one cityAdapter holds.
        cities.clear();
        cities.addAll(provinces.get(viewID).getSub());
        cityAdapter.notifyDataSetChanged();
        //更新城市列表
        mRvCity.setVisibility(View.VISIBLE);
        // The area list stays hidden until a city in the new province is clicked, which refills
        // districts and shows it again.
        mRvArea.setVisibility(View.GONE);


      }
    });
    mRvProvince.setAdapter(provinceAdapter);
    cityAdapter = new GenericItemAdapter<CityBean>(this, cities, new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int viewID) {
        // Same read-only rule as the province list.
        if (fromType == 8706) {
          return;
        }
        for (int i = 0; i < cities.size(); i++) {
          if (i == viewID) {
            cities.get(i).setSelected(true);
          } else {
            cities.get(i).setSelected(false);
          }
        }
        selectedCity = cities.get(viewID);
        selectedCityId = cities.get(viewID).getId();
        cityAdapter.notifyDataSetChanged();

        // Cleared and refilled in place for the same reason as cities, keeping the object
        // districtAdapter holds.
        districts.clear();
        districts.addAll(cities.get(viewID).getSub());

        mRvArea.setVisibility(View.VISIBLE);

        districtAdapter.notifyDataSetChanged();
      }
    });
    mRvCity.setAdapter(cityAdapter);

    districtAdapter = new GenericItemAdapter<DistrictBean>(this, districts, new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int viewID) {
        // No fromType check here, so a district can be picked in every mode.
        for (int i = 0; i < districts.size(); i++) {
          if (i == viewID) {
            districts.get(i).setSelected(true);
          } else {
            districts.get(i).setSelected(false);
          }
        }
        selectedDistrict = districts.get(viewID);
        selectedDistrictId = districts.get(viewID).getId();
        districtAdapter.notifyDataSetChanged();

        // Names are joined with no separator: province A, city B and district C give "ABC".
        // selectedProvince and selectedCity are already set, because districts only fill after a
        // city has been chosen.
        String name = selectedProvince.getName() + selectedCity.getName() + selectedDistrict.getName();
        RegionBean region = new RegionBean(name, selectedProvinceId, selectedCityId, selectedDistrictId);
        region.provinceName = selectedProvince.getName();
        region.cityName = selectedCity.getName();
        region.areaName = selectedDistrict.getName();

        // For 8705 the region is stored as Gson JSON and the company info screen opens with 8452;
        // in every other mode the region becomes the activity result and is also broadcast with
        // tag.
        if (fromType == 8705) {
          SharePreferencesManager.INSTANCE.saveRegionJson(new Gson().toJson(region));
          EditCompanyOtherInfoActivity.start(AddressChooseActivity.this, 8452, null);

        } else {
          setResult(RESULT_OK, new Intent().putExtra(AppConstants.REGION_BEAN_KEY, region));
          LocalBroadcastManager.getInstance(AddressChooseActivity.this).sendBroadcast(new Intent("project_level_filter_district")
              .putExtra(AppConstants.REGION_BEAN_KEY, region)
              .putExtra("tag", tag));
        }
        // Reached from both branches, so any district pick closes the screen.
        finish();
      }
    });
    mRvArea.setAdapter(districtAdapter);

  }

  /**
   * Brings position index-4 into view so a few rows above the item also show. Index 10 scrolls to
   * 6, while index 4 or lower leaves the list unscrolled because 4-4 is not above 0.
   */
  private void scrollToItem(RecyclerView rv, int index) {
    if (index - 4 > 0) {
      rv.scrollToPosition(index - 4);
    }
  }
}
