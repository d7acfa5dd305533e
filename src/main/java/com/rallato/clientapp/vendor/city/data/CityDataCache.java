package com.rallato.clientapp.vendor.city.data;

import android.content.Context;
import android.util.Pair;

import com.rallato.clientapp.vendor.citypicker.bean.CityBean;
import com.rallato.clientapp.vendor.citypicker.bean.DistrictBean;
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The region data of a loader kept in memory, in the three parallel lists a three-column picker
 * takes (provinces; cities per province; districts per city per province), with lookups by code
 * and name.
 */
public class CityDataCache {
    private final CityDataLoader loader;
    private final ArrayList<ProvinceBean> provinces = new ArrayList<>();
    private final ArrayList<ArrayList<CityBean>> cities = new ArrayList<>();
    private final ArrayList<ArrayList<ArrayList<DistrictBean>>> districts = new ArrayList<>();

    public CityDataCache(CityDataLoader loader) {
        this.loader = loader;
    }

    /** (Re)reads the data. */
    public void init(Context context) {
        provinces.clear();
        cities.clear();
        districts.clear();
        for (ProvinceBean province : loader.loadProvinces(context)) {
            provinces.add(province);
            ArrayList<CityBean> provinceCities = new ArrayList<>(province.getSub());
            cities.add(provinceCities);
            ArrayList<ArrayList<DistrictBean>> provinceDistricts = new ArrayList<>();
            for (CityBean city : provinceCities) provinceDistricts.add(new ArrayList<>(city.getSub()));
            districts.add(provinceDistricts);
        }
    }

    public void load(Context context) {
        init(context);
    }

    public void loadData(Context context) {
        init(context);
    }

    public void loadCities(Context context) {
        init(context);
    }

    public ArrayList<ProvinceBean> getProvinces() {
        return provinces;
    }

    public ArrayList<ArrayList<CityBean>> getCities() {
        return cities;
    }

    public ArrayList<ArrayList<ArrayList<DistrictBean>>> getDistricts() {
        return districts;
    }

    public ArrayList<ProvinceBean> getProvinceList() {
        return provinces;
    }

    public ArrayList<ArrayList<CityBean>> getCityList() {
        return cities;
    }

    public ArrayList<ArrayList<ArrayList<DistrictBean>>> getDistrictList() {
        return districts;
    }

    /** The province of a city code and the city's districts; null for an unknown code. */
    public Pair<ProvinceBean, List<DistrictBean>> findProvinceAndDistricts(int cityId) {
        for (ProvinceBean province : provinces) {
            for (CityBean city : province.getSub()) {
                if (city.getId() == cityId) return new Pair<>(province, city.getSub());
            }
        }
        return null;
    }

    public Pair<ProvinceBean, List<DistrictBean>> resolveProvince(int cityId) {
        return findProvinceAndDistricts(cityId);
    }

    /**
     * (province code, city code) of the city whose name starts with the given one (so "杭州"
     * and "杭州市" both match); null when there is none.
     */
    public Pair<String, String> findCityByName(String cityName) {
        if (cityName == null || cityName.isEmpty()) return null;
        for (ProvinceBean province : provinces) {
            for (CityBean city : province.getSub()) {
                String name = city.getName();
                if (name != null && (name.startsWith(cityName) || cityName.startsWith(name))) {
                    return new Pair<>(String.valueOf(province.getId()), String.valueOf(city.getId()));
                }
            }
        }
        return null;
    }
}
