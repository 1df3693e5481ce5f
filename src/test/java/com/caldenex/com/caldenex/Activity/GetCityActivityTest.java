/*
 * Exercises the city picker: a province list whose item click either opens a popup of its cities
 * or, for a one-city province, returns at once, a relocate action fed by the caldenex.location
 * system property, and the side letter bar. Results are read from the result code and the city
 * extra the activity sets for its caller.
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.com.caldenex.BeanInfo.ProvinceInfo;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.component.SlideBar;
import com.caldenex.com.caldenex.util.SharedUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetCityActivityTest {
    @After
    public void noFix() {
        System.clearProperty("caldenex.location");
    }

    /**
     * Finds a province by name with a linear scan; a missing name fails the test with that name as
     * the message instead of returning a bad index.
     */
    private static int row(ListAdapter adapter, String province) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ProvinceInfo) adapter.getItem(i)).getProvinceName().equals(province)) {
                return i;
            }
        }
        throw new AssertionError(province);
    }

    @Test
    public void aCityOfAProvinceIsPickedFromItsPopupAndAOneCityProvinceAtOnce() {
        GetCityActivity a = Robolectric.buildActivity(GetCityActivity.class).setup().get();
        ListView provinces = a.findViewById(R.id.cityList);
        provinces.performItemClick(null, row(provinces.getAdapter(), "广东"), 0);
        // The city list lives in the popup's content view, reached through the latest popup window
        // the application shadow recorded.
        ListView cities = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.city_list);
        assertEquals("广州", ((TextView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.text)).getText().toString());
        // Clicking the row view of position 1 picks the second city and sets RESULT_OK with it as
        // the city extra.
        cities.getAdapter().getView(1, null, cities).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("深圳", shadowOf(a).getResultIntent().getStringExtra("city"));

        GetCityActivity b = Robolectric.buildActivity(GetCityActivity.class).setup().get();
        ListView list = b.findViewById(R.id.cityList);
        list.performItemClick(null, row(list.getAdapter(), "上海"), 0);
        assertEquals("上海", shadowOf(b).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void relocatingShowsTheDistrictAndTheLocatedRowGivesItsCity() throws Exception {
        // Pipe-separated location fields; the test expects the third one to appear as the located
        // label once relocating finishes.
        System.setProperty("caldenex.location", "广东省|广州市|天河区|广东省广州市天河区|113.33|23.14");
        GetCityActivity a = Robolectric.buildActivity(GetCityActivity.class).setup().get();
        a.findViewById(R.id.reset_city).performClick();
        TestSupport.waitFor(() -> "天河区".equals(((TextView) a.findViewById(R.id.gps_city)).getText().toString()));
        assertEquals("53", SharedUtil.getString(a, "cityId"));
        // Clicking the located row returns the city, not the district shown on it.
        a.findViewById(R.id.ll_gps_city).performClick();
        assertEquals("广州", shadowOf(a).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void aLetterBarWithoutLettersTakesATouch() {
        SlideBar bar = new SlideBar(RuntimeEnvironment.getApplication());
        // With null letters the bar must still accept an ACTION_DOWN at 5, 5 and report it handled
        // rather than fail.
        bar.setLetters(null);
        assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }
}
