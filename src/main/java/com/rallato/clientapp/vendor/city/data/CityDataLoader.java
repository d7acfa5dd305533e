/*
 * Reads the bundled region JSON with Gson into provinces, then trims the lower levels that the
 * configured data type leaves out. Instances come from Builder, which by default keeps provinces,
 * cities and districts. Each call to loadProvinces opens and parses the asset again.
 */
package com.rallato.clientapp.vendor.city.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the region data (assets/china_city_data.json: provinces with their cities with their
 * districts, each {"id", "name", "sub"}) down to the level of its {@link CityDataType}.
 */
public class CityDataLoader {
    public static final String ASSET = "china_city_data.json";

    public enum CityDataType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private final Context context;
    private final CityDataType dataType;

    private CityDataLoader(Builder builder) {
        context = builder.context;
        dataType = builder.dataType;
    }

    public CityDataType getDataType() {
        return dataType;
    }

    /** The provinces; an unreadable file gives none. */
    public List<ProvinceBean> loadProvinces(Context ctx) {
        // A null argument falls back to the context given to the builder.
        Context c = ctx != null ? ctx : context;
        try (Reader reader = new InputStreamReader(c.getAssets().open(ASSET), StandardCharsets.UTF_8)) {
            List<ProvinceBean> provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            // Gson returns null for an empty file, which becomes an empty list here.
            if (provinces == null) return new ArrayList<>();
            for (ProvinceBean p : provinces) {
                // PRO drops every province's cities, PRO_CITY keeps the cities but empties their
                // districts, and PRO_CITY_DIS leaves the tree whole.
                if (dataType == CityDataType.PRO) p.getSub().clear();
                else if (dataType == CityDataType.PRO_CITY) p.getSub().forEach(city -> city.getSub().clear());
            }
            return provinces;
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Used when neither setDataType nor dataType is called.
         */
        private CityDataType dataType = CityDataType.PRO_CITY_DIS;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDataType(CityDataType type) {
            dataType = type;
            return this;
        }

        public Builder dataType(CityDataType type) {
            return setDataType(type);
        }

        public CityDataLoader build() {
            return new CityDataLoader(this);
        }
    }
}
