/*
 * Checks region lookups against the region data the app ships, and the calendar's date arithmetic
 * against fixed dates and the current clock. CityPickUtils turns a city code into its province and
 * that city's districts. CityDataCache builds province, city and district lists that share indexes
 * and can find a city by name. CalendarUtils gives offsets between dates by day and by
 * Sunday-started week.
 */
package com.rallato.clientapp.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Pair;

import com.rallato.clientapp.vendor.calendar.CalendarUtils;
import com.rallato.clientapp.vendor.city.data.CityDataCache;
import com.rallato.clientapp.vendor.city.data.CityDataLoader;
import com.rallato.clientapp.vendor.citypicker.bean.DistrictBean;
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean;
import com.rallato.clientapp.vendor.citypicker.utils.CityPickUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

/**
 * Region lookups over the shipped region data, and the calendar's day and week rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionAndDateRulesTest {

    @Test
    public void aCityCodeGivesItsProvinceAndDistricts() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears CityPickUtils' cached data first, so this lookup loads it afresh and no earlier
        // state answers it.
        CityPickUtils.Companion.clear();
        Pair<ProvinceBean, List<DistrictBean>> shenzhen = CityPickUtils.Companion.getProvinceAndDistricts(app, "440300");
        assertEquals("广东省", shenzhen.first.getName());
        assertEquals(440305, shenzhen.second.get(2).getId());
        // An unknown code gives null, not an empty pair.
        assertNull(CityPickUtils.Companion.getProvinceAndDistricts(app, "999999"));
    }

    @Test
    public void pickerListsAreParallelAndNamesMatchWithOrWithoutSuffix() {
        CityDataCache cache = new CityDataCache(new CityDataLoader.Builder(RuntimeEnvironment.getApplication())
                .setDataType(CityDataLoader.CityDataType.PRO_CITY_DIS).build());
        // init must run before the getters; it fills the three lists from the loader built for the
        // province-city-district data type.
        cache.init(RuntimeEnvironment.getApplication());
        // The same index selects the province, its list of cities and its nested list of
        // districts, because the three lists run in parallel.
        int zhejiang = 4;
        assertEquals("浙江省", cache.getProvinces().get(zhejiang).getName());
        assertEquals("宁波市", cache.getCities().get(zhejiang).get(1).getName());
        assertEquals("鄞州区", cache.getDistricts().get(zhejiang).get(1).get(1).getName());
        // The bare name and the name with its suffix find the same (province code, city code)
        // pair.
        assertEquals(new Pair<>("330000", "330100"), cache.findCityByName("杭州"));
        assertEquals(new Pair<>("330000", "330100"), cache.findCityByName("杭州市"));
        // An empty name matches nothing and gives null.
        assertNull(cache.findCityByName(""));
    }

    @Test
    public void weekOffsetsCountSundayStartedWeeks() {
        // 2024-03-02 is a Saturday, 2024-03-03 the Sunday after it.
        assertEquals(1, CalendarUtils.getWeekOffset(2024, Calendar.MARCH, 2, 2024, Calendar.MARCH, 3));
        // Sunday 3 March through Saturday 9 March lie in one Sunday-started week, so the offset is
        // 0.
        assertEquals(0, CalendarUtils.getWeekOffset(2024, Calendar.MARCH, 3, 2024, Calendar.MARCH, 9));
        // The week of 2 March starts Sunday 25 February and the week of 6 April starts Sunday 31
        // March. In 2024 those are 35 days, five weeks, apart, and the sign is negative because
        // the second date is earlier.
        assertEquals(-5, CalendarUtils.getWeekOffset(2024, Calendar.APRIL, 6, 2024, Calendar.MARCH, 2));
    }

    @Test
    public void dayOffsetTellsPastTodayAndFuture() {
        Calendar c = Calendar.getInstance();
        // toDateString takes a 1-based month, hence the +1 on Calendar's zero-based MONTH.
        String today = CalendarUtils.toDateString(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        // Calendar.add rolls over month and year ends, so later stays exactly three days after
        // today.
        c.add(Calendar.DAY_OF_MONTH, 3);
        String later = CalendarUtils.toDateString(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, CalendarUtils.dayOffset(today));
        assertEquals(3, CalendarUtils.daysUntil(later));
        assertEquals(1, CalendarUtils.compareWithToday(later));
        // For a date long past, dayOffset gives -1 rather than a day count, while daysUntil above
        // gives the count (3).
        assertEquals(-1, CalendarUtils.dayOffset("2000-01-01"));
        assertEquals(60 * 60 * 1000, CalendarUtils.getTimeDiff("08:30", "09:30", "HH:mm")); // 09:30 is an hour after a start at 08:30
    }
}
