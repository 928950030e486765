package com.ixtaren.app.deliveryapp.act.person;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that need no server: the guide, the legal notice and the default map setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TextScreensTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theGuideShowsItsTextAndGoesBack() {
        Activity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals("新手指导", text(a, R.id.title_tv));
        assertEquals(a.getString(R.string.guide_text), text(a, R.id.content_tv));
        a.findViewById(R.id.left_iv).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theLegalNoticeShowsItsText() {
        Activity a = Robolectric.buildActivity(LawActivity.class).setup().get();
        assertEquals("法律声明", text(a, R.id.title_tv));
        assertEquals(a.getString(R.string.law_text), text(a, R.id.content_tv));
    }

    @Test
    public void theChosenMapAppIsKept() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.left_menu_map).performClick();
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.item_popupwindows_gaode).performClick();
        assertEquals("GD", PreferenceUtils.getInstance().getDH());
        assertEquals("默认地图：高德地图", ShadowToast.getTextOfLatestToast());
    }
}
