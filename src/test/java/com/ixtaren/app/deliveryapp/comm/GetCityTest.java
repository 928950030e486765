package com.ixtaren.app.deliveryapp.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import com.ixtaren.app.deliveryapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetCityTest {

    @Test
    public void eachProvincePositionGivesItsCitiesWithMatchingCodes() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] provinces = res.getStringArray(R.array.arrays);
        String[] provinceCodes = res.getStringArray(R.array.codeProvince);
        assertEquals(provinces.length, provinceCodes.length);
        assertEquals(32, provinces.length);
        for (int position = 0; position < provinces.length; position++) {
            CityBean bean = getCity.getInstance().getBeginCity(position, res);
            assertEquals(provinces[position], bean.getBeginCity().length, bean.getBeginCode().length);
        }
        assertArrayEquals(provinces, getCity.getInstance().getBeginCity(0, res).getBeginCity());

        int henan = java.util.Arrays.asList(provinces).indexOf("河南省");
        CityBean cities = getCity.getInstance().getBeginCity(henan, res);
        int zhengzhou = java.util.Arrays.asList(cities.getBeginCity()).indexOf("郑州市");
        assertEquals("410100", cities.getBeginCode()[zhengzhou]);
        assertEquals("410000", provinceCodes[henan]);
    }

    @Test
    public void unknownPositionGivesNoCities() {
        CityBean bean = getCity.getInstance().getBeginCity(32, RuntimeEnvironment.getApplication().getResources());
        assertNull(bean.getBeginCity());
        assertNull(bean.getBeginCode());
    }
}
