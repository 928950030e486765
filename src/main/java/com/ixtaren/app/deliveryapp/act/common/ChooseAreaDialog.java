package com.ixtaren.app.deliveryapp.act.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.comm.CityBean;
import com.ixtaren.app.deliveryapp.comm.getCity;
import com.ixtaren.app.deliveryapp.utils.bdtrace.OnWheelChangedListener;
import com.ixtaren.app.deliveryapp.utils.bdtrace.WheelAdapter;
import com.ixtaren.app.deliveryapp.utils.bdtrace.WheelView;

/**
 * 省市选择滚轮: the provinces of R.array.arrays / codeProvince and, for the chosen one, its cities of
 * R.array.arrayN / codeN (through getCity), without the "全国" and "全部" rows. The resources hold no
 * districts, so the district and its id are answered empty.
 */
public class ChooseAreaDialog extends Dialog {

    public interface OnAddressCListener {
        void onSureWithId(String province, String city, String district, String provinceId, String cityId, String districtId);

        void onCalcel();
    }

    private WheelView mProvinceWv, mCityWv;
    private String[] mProvinces, mProvinceCodes;
    private CityBean mCities;
    private String mProvince, mCity, mType;
    private OnAddressCListener mListener;

    public ChooseAreaDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_choose_area);
        mProvinces = getContext().getResources().getStringArray(R.array.arrays);
        mProvinceCodes = getContext().getResources().getStringArray(R.array.codeProvince);
        mProvinceWv = (WheelView) findViewById(R.id.area_province_wv);
        mCityWv = (WheelView) findViewById(R.id.area_city_wv);
        mProvinceWv.setAdapter(new RowsAdapter(mProvinces));
        mProvinceWv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showCities(null);
            }
        });
        int province = indexOf(mProvinces, mProvince);
        mProvinceWv.setCurrentItem(province < 0 ? 0 : province);
        showCities(mCity);

        findViewById(R.id.area_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = mProvinceWv.getCurrentItem() + 1, c = mCityWv.getCurrentItem() + 1;
                if (mListener != null) {
                    mListener.onSureWithId(mProvinces[p], mCities.getBeginCity()[c], "",
                            mProvinceCodes[p], mCities.getBeginCode()[c], "");
                }
            }
        });
        findViewById(R.id.area_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCalcel();
                }
                dismiss();
            }
        });
    }

    /** Fills the city wheel with the cities of the current province and selects the named one, else the first. */
    private void showCities(String city) {
        mCities = getCity.getInstance().getBeginCity(mProvinceWv.getCurrentItem() + 1, getContext().getResources());
        mCityWv.setAdapter(new RowsAdapter(mCities.getBeginCity()));
        int index = indexOf(mCities.getBeginCity(), city);
        mCityWv.setCurrentItem(index < 0 ? 0 : index);
    }

    /** The wheel row of a name (rows leave out entry 0 of the array), or -1. */
    private static int indexOf(String[] names, String name) {
        for (int i = 1; name != null && i < names.length; i++) {
            if (names[i].equals(name)) {
                return i - 1;
            }
        }
        return -1;
    }

    public void setAddress(String province, String city, String district) {
        mProvince = province;
        mCity = city;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setAddresskListener(OnAddressCListener listener) {
        mListener = listener;
    }

    /** The rows of an array after its entry 0 ("全国" or "全部"). */
    private static class RowsAdapter implements WheelAdapter {
        private final String[] names;

        RowsAdapter(String[] names) {
            this.names = names;
        }

        @Override
        public int getItemsCount() {
            return names.length - 1;
        }

        @Override
        public String getItem(int index) {
            return names[index + 1];
        }

        @Override
        public int getMaximumLength() {
            int max = 0;
            for (String name : names) {
                max = Math.max(max, name.length());
            }
            return max;
        }
    }
}
