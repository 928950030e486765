package com.ixtaren.app.deliveryapp.act.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.bdtrace.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The date and time pickers PublishCar opens for its begin, arrival and due dates. */
@RunWith(RobolectricTestRunner.class)
public class WheelPickersTest {

    @Test
    public void theDatePickerReturnsThePickedDateAndKeepsTheDayInTheMonth() {
        DateTimeWheelActivity picker = Robolectric.buildActivity(DateTimeWheelActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView month = (WheelView) dialog.findViewById(R.id.wheel_month);
        WheelView day = (WheelView) dialog.findViewById(R.id.wheel_day);
        month.setCurrentItem(0);
        day.setCurrentItem(30);
        month.setCurrentItem(1); // February: the 31st becomes the month's last day
        assertEquals(day.getAdapter().getItemsCount() - 1, day.getCurrentItem());
        month.setCurrentItem(0);
        day.setCurrentItem(14);
        dialog.findViewById(R.id.btn_sure).performClick();
        String year = new SimpleDateFormat("yyyy").format(new Date());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(year + "-01-15", shadowOf(picker).getResultIntent().getStringExtra("dateTimeStr"));
    }

    @Test
    public void theTimePickerReturnsHoursAndMinutesAndCancelGivesNothing() {
        TimeWheelActivity picker = Robolectric.buildActivity(TimeWheelActivity.class).setup().get();
        ((WheelView) picker.findViewById(R.id.wheel_hour)).setCurrentItem(25); // cyclic: 01
        ((WheelView) picker.findViewById(R.id.wheel_minute)).setCurrentItem(5);
        picker.findViewById(R.id.btn_sure).performClick();
        assertEquals("01:05", shadowOf(picker).getResultIntent().getStringExtra("TimeStr"));

        TimeWheelActivity cancelled = Robolectric.buildActivity(TimeWheelActivity.class).setup().get();
        cancelled.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }
}
