package com.ixtaren.app.deliveryapp.act.person;

import android.widget.EditText;

import com.ixtaren.app.deliveryapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PerfectUserInfoActivityTest extends ProfileTestBase {

    @Test
    public void aDriverPhotographsFourDocumentsAndSubmitsThem() throws Exception {
        final Store.User u = login("13800000001", "123456");
        u.userState = "5";
        ActivityController<PerfectUserInfoActivity> c = Robolectric.buildActivity(PerfectUserInfoActivity.class).setup();
        PerfectUserInfoActivity a = c.get();
        ((EditText) a.findViewById(R.id.name_et)).setText("王建国");
        for (int id : new int[]{R.id.iv_add_code_id, R.id.iv_add_code_js, R.id.iv_add_code_xs, R.id.iv_add_code_ys}) {
            click(a, id);
            String path = shootAndConfirm(shadowOf(a).getNextStartedActivity());
            assertEquals(path, PerfectUserInfoActivity.imgPath);
            c.pause().resume();
            assertEquals("", PerfectUserInfoActivity.imgPath);
        }
        click(a, R.id.btn_per_down);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        assertEquals("王建国", u.driverName);
        assertEquals("0", u.userState);
        waitFor(() -> store.files.keySet().stream().filter(p -> p.startsWith("upload/type")).count() == 4);
        assertTrue(Store.str(u.profile, "idCardPath").startsWith("upload/type1/"));
    }
}
