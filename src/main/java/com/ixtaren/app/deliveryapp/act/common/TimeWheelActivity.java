package com.ixtaren.app.deliveryapp.act.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.bdtrace.WheelView;

import java.util.Calendar;

/**
 * 时间选择界面: hour and minute wheels starting at the current time; confirming returns "HH:mm" as
 * TimeStr with RESULT_OK, cancelling finishes without a result.
 */
public class TimeWheelActivity extends BaseActivity implements View.OnClickListener {

    private WheelView hourWheel;
    private WheelView minuteWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_wheel_layout);
        Calendar now = Calendar.getInstance();
        hourWheel = (WheelView) findViewById(R.id.wheel_hour);
        minuteWheel = (WheelView) findViewById(R.id.wheel_minute);
        hourWheel.setAdapter(new DateTimeWheelDialog.NumberAdapter(0, 23));
        minuteWheel.setAdapter(new DateTimeWheelDialog.NumberAdapter(0, 59));
        hourWheel.setCyclic(true);
        minuteWheel.setCyclic(true);
        hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(now.get(Calendar.MINUTE));
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("TimeStr", hourWheel.getAdapter().getItem(hourWheel.getCurrentItem()) + ":"
                    + minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem()));
            setResult(Activity.RESULT_OK, resultIntent);
        }
        finish();
    }
}
