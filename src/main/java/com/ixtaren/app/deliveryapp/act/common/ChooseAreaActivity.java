/*
 * Hosts a ChooseAreaDialog for picking province, city and district, and returns the pick as an
 * activity result. On creation it parses the previous selection from the "select_city" extra. It
 * passes that selection and the "type" extra to the dialog and shows it. Confirming puts
 * select_province, select_city and select_district into a RESULT_OK intent. Cancelling or any
 * dismissal just finishes the activity, and onDestroy dismisses the dialog if it still exists.
 */
package com.ixtaren.app.deliveryapp.act.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;

/**
 * 地址选择界面
 */
public class ChooseAreaActivity extends BaseActivity {

    /**
     * Placeholder city used when the previous selection holds only a province.
     */
    public static final String CITY_NOT_CHOICE = "未添加";

    private String chooseCity;
    private String chooseProvince;
    private String chooseDistrict;
    private String mType;
    private String mSelectCityStr = "";

    private ChooseAreaDialog mChooseAreaDialog;

    private ChooseAreaActivity mInstance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_act_choose_area);
        mInstance = this;
        //获取上次选中地址
        try {
            mSelectCityStr = getIntent().getStringExtra("select_city");
            initCurrentItems();
        } catch (Exception e) {
            LogUtil.log("e", "ChooseAreaActivity", e.toString());
        }
        mType = getIntent().getStringExtra("type");
        mChooseAreaDialog = new ChooseAreaDialog(mInstance);
        mChooseAreaDialog.setCanceledOnTouchOutside(true);
        // With no previous selection all three values are null here.
        mChooseAreaDialog.setAddress(chooseProvince, chooseCity, chooseDistrict);
        mChooseAreaDialog.setType(mType);
        mChooseAreaDialog.show();
        mChooseAreaDialog.setAddresskListener(new ChooseAreaDialog.OnAddressCListener() {
            @Override
            public void onSureWithId(String province, String city, String district, String provinceId, String cityId, String districtId) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("select_province", province);
                bundle.putString("select_city", city);
                bundle.putString("select_district", district);
                resultIntent.putExtras(bundle);
                // The result is set before finish so the calling activity receives it in
                // onActivityResult.
                setResult(Activity.RESULT_OK, resultIntent);
                mInstance.finish();
            }

            @Override
            public void onCalcel() {
                mInstance.finish();
            }
        });
        // Touching outside also dismisses the dialog, because setCanceledOnTouchOutside(true) is
        // set above. A dismissal without a prior confirm leaves the default RESULT_CANCELED.
        mChooseAreaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                mInstance.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // An exception from dismiss is only printed, so super.onDestroy always runs.
        try {
            if (mChooseAreaDialog != null) {
                mChooseAreaDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 设置当前选中item
     */
    private void initCurrentItems() {
        // A null or blank previous selection returns early and leaves every choose field null.
        if(null==mSelectCityStr||"".equals(mSelectCityStr.trim())) {
            return;
        }
        // For example, "广东 深圳 南山" gives province 广东, city 深圳 and district 南山. "广东" alone gives
        // city "未添加" and district "".
        String[] areaStrArr = mSelectCityStr.split("\\s+");
        if(null!=areaStrArr&&areaStrArr.length>0){
            chooseProvince = areaStrArr[0];
            if(areaStrArr.length>1){
                chooseCity = areaStrArr[1];
            }else{
                chooseCity = CITY_NOT_CHOICE;
            }
            if(areaStrArr.length>2){
                chooseDistrict = areaStrArr[2];
            }else{
                chooseDistrict = "";
            }
        }
    }
}
