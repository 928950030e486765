package com.ixtaren.app.deliveryapp.act.person;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FixBaseInfoActivityTest extends ProfileTestBase {

    @Test
    public void aPersonEntersIdAndLicenceWithPhotosAndATruck() throws Exception {
        final Store.User u = login("13800000002", "123456");
        u.userState = "5";
        PreferenceUtils.getInstance().saveUserType(ConstData.userType);
        ActivityController<FixBaseInfoActivity> c = Robolectric.buildActivity(FixBaseInfoActivity.class).setup();
        final FixBaseInfoActivity a = c.get();
        waitFor(() -> ReflectionHelpers.getField(a, "carTypeNames") != null);

        ((EditText) a.findViewById(R.id.name_et)).setText("李四");
        ((EditText) a.findViewById(R.id.et_code)).setText("130102199001011234");
        click(a, R.id.iv_add_code);
        shootAndConfirm(shadowOf(a).getNextStartedActivity());
        c.pause().resume();
        click(a, R.id.code_btn);
        ((EditText) a.findViewById(R.id.et_code)).setText("130102199001011234");
        click(a, R.id.iv_add_code);
        shootAndConfirm(shadowOf(a).getNextStartedActivity());
        c.pause().resume();
        click(a, R.id.code_btn2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_two).getVisibility());

        ((EditText) a.findViewById(R.id.carNo)).setText("冀A54321");
        click(a, R.id.cartype);
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) ((RadioGroup) pop.findViewById(R.id.rg_car_type)).getChildAt(1)).setChecked(true);
        ((RadioButton) ((RadioGroup) pop.findViewById(R.id.rg_car_length)).getChildAt(4)).setChecked(true);
        pop.findViewById(R.id.tv_commit_cartype).performClick();
        ((EditText) a.findViewById(R.id.carWeight)).setText("12");
        ((EditText) a.findViewById(R.id.maxVolume)).setText("45");
        click(a, R.id.code_btn3);

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && "0".equals(u.userState));
        JsonObject truck = store.trucks.get(store.trucks.size() - 1);
        assertEquals("冀A54321", Store.str(truck, "vehicleCode"));
        assertEquals("2", Store.str(truck, "trcukId"));
        assertEquals("6.8", Store.str(truck, "len"));
        assertEquals(u.account, Store.str(truck, "author"));
        assertEquals("李四", u.driverName);
        assertEquals("130102199001011234", Store.str(u.profile, "idCard"));
        assertTrue(Store.str(u.profile, "idCardPath").startsWith("upload/type1/"));
        assertTrue(Store.str(u.profile, "drivingNoPath").startsWith("upload/type2/"));
        waitFor(() -> store.files.keySet().stream().filter(p -> p.startsWith("upload/type")).count() == 2);
    }
}
