package com.ixtaren.app.deliveryapp.act.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.bdtrace.OnWheelChangedListener;
import com.ixtaren.app.deliveryapp.utils.bdtrace.WheelAdapter;
import com.ixtaren.app.deliveryapp.utils.bdtrace.WheelView;

import java.util.Calendar;

/**
 * 日期选择框: year, month and day wheels starting at today; the day wheel follows the month's
 * length. Confirming hands "yyyy年MM月dd日" and "yyyy-MM-dd" to the listener.
 */
public class DateTimeWheelDialog extends Dialog implements View.OnClickListener {

    private static final int YEARS = 5;

    public interface OnAddressCListener {
        void onSureWithId(String showStr, String dateTimeStr);

        void onCalcel();
    }

    /** Numbers from min to max, two digits at least. */
    static class NumberAdapter implements WheelAdapter {
        private final int min, max;

        NumberAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return String.format("%02d", min + index);
        }

        @Override
        public int getMaximumLength() {
            return String.valueOf(max).length();
        }
    }

    private final int firstYear;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private OnAddressCListener listener;

    public DateTimeWheelDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_date_time_wheel);
        Calendar today = Calendar.getInstance();
        firstYear = today.get(Calendar.YEAR);
        yearWheel = (WheelView) findViewById(R.id.wheel_year);
        monthWheel = (WheelView) findViewById(R.id.wheel_month);
        dayWheel = (WheelView) findViewById(R.id.wheel_day);
        yearWheel.setAdapter(new NumberAdapter(firstYear, firstYear + YEARS - 1));
        monthWheel.setAdapter(new NumberAdapter(1, 12));
        monthWheel.setCyclic(true);
        dayWheel.setCyclic(true);
        monthWheel.setCurrentItem(today.get(Calendar.MONTH));
        updateDays();
        dayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        OnWheelChangedListener changed = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        yearWheel.addChangingListener(changed);
        monthWheel.addChangingListener(changed);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(dayWheel.getCurrentItem(), days - 1);
        dayWheel.setAdapter(new NumberAdapter(1, days));
        dayWheel.setCurrentItem(day);
    }

    public void setAddresskListener(OnAddressCListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.btn_sure) {
            String year = String.valueOf(firstYear + yearWheel.getCurrentItem());
            String month = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
            String day = dayWheel.getAdapter().getItem(dayWheel.getCurrentItem());
            listener.onSureWithId(year + "年" + month + "月" + day + "日", year + "-" + month + "-" + day);
        } else {
            listener.onCalcel();
        }
    }
}
