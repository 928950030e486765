/*
 * Runs a three-step form that completes a driver's profile, then submits it through a chain of
 * network calls. The first button checks the name, ID card number and ID card photo. The second
 * checks either the enterprise details or the driving licence, depending on the stored user type.
 * The third checks the vehicle details. Car types are fetched when the screen opens, and the city
 * picker and two popups fill in other fields. Saving runs updInfo, then updUserInfo, then the
 * vehicle POST in OrderPushHandleAsyncTask, then updAuditingUserInfo; each step starts the next
 * from its success callback and shares state through the instance fields.
 */
package com.ixtaren.app.deliveryapp.act.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.code.CodeActivity;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.comm.CityBean;
import com.ixtaren.app.deliveryapp.comm.getCity;
import com.ixtaren.app.deliveryapp.utils.DensityUtil;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.RadioGroupEx;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.ixtaren.app.deliveryapp.widget.XCSlideView;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.ixtaren.app.deliveryapp.act.person.PerfectUserInfoActivity.imgPath;

/**
 * The step flags held in the fields (codeType, userType, the picked type and length) decide which
 * section is visible, which validator runs and where a returned photo goes, so later handlers
 * depend on the earlier ones having run.
 */
public class FixBaseInfoActivity extends BaseActivity {

    private ImageView mTopLeftIv;
    private TextView mTopRIghtTv;
    private LinearLayout llone;//完善基本信息
    private LinearLayout lltwo;//完善车辆信息
    private LinearLayout llisre;//个人身份认证
    private LinearLayout lliseo;
    private Button btn1, btn2, btn3;
    private RelativeLayout rlname;
    private EditText Name;
    private ImageView mDelIv;
    private TextView tvcode;
    private EditText Code;
    private EditText EoName;
    private EditText EoType;
    private EditText EoAdd;
    private EditText EoAddInfo;
    private EditText EoCode;
    private ImageView addCode;
    private ImageView addCodeEo;
    private TextView userType1;
    private TextView userType2;
    private LinearLayout ll_eo;

    private EditText CarNo;
    private EditText CarType;
    private EditText CarWeight;
    private EditText MaxVolume;
    /**
     * Choices for the vehicle length popup; the label of the checked button becomes carLength and
     * is sent as the "len" parameter.
     */
    private String[] Length = new String[]{"2.5", "4.2", "5", "6.2", "6.8", "7.2", "7.7", "7.8", "8.2", "8.7", "9.6", "12.5", "13", "15", "16", "17.5", "其他"};
    /**
     * Choices for the enterprise-type popup; the picked label is stored in eoType and sent as
     * proInfo.proTypeName.
     */
    private String[] Eotypes = new String[]{"个体经营", "私营独资企业", "私营合作企业", "私营有限责任公司", "私营股份有限公司", "国有企业", "集体企业", "其他"};
    /**
     * carTypeNames and carTypeCodes are parallel lists filled from the same JSON array, so a
     * name's index in one list gives its code in the other.
     */
    private List<String> carTypeNames;
    private List<String> carTypeCodes;
    private XCSlideView mSlideViewLeft;
    private ListView listLeft;
    private ListView listRight;

    /**
     * These groups are created again each time a popup opens, so they only refer to the popup
     * shown most recently.
     */
    RadioGroupEx rgType, rgLength, rgEoType;
    /**
     * One PopupWindow field is shared by the car-type and enterprise-type popups; opening either
     * one dismisses whichever is showing.
     */
    PopupWindow popupWindow;
    private CityBean cityBean;

    private ArrayAdapter<String> adapter1;
    private ArrayAdapter<String> adapter2;

    /**
     * Sent as the moduleName, actionName and methodName request parameters; httpPost overwrites
     * these fields with their URL-encoded form.
     */
    private String moduleName = "website";
    private String actionName = "trcuk";
    private String methodName = "insertJson";
    /**
     * Still empty when findAndSetViews runs, so the name field gets a hint; checkEditIsOrNull
     * fills it from the field when the first step passes.
     */
    private String name = "";
    private String code = "";//身份证号
    private String code2 = "";//驾驶证号
    private String code1Url = "";//身份证图片路径
    private String code2Url = "";//驾驶证或营业执照图片路径

    private String[] array0;
    private String carNo = "";
    private String carType = "";
    /**
     * Copied from carLength in checkEditIsOrNull2 and sent as "len" by httpPost.
     */
    private String Longth = "";
    private String carWeight = "";
    private String volume = ""; //容积
    /**
     * Set only when the car-type popup is confirmed; checkEditIsOrNull2 rejects the vehicle step
     * while either of these two values is still empty.
     */
    private String typeName = "";
    private String carLength = "";

    private String eoName = "";
    private String eoType = "";
    private String eoAdd = "";
    private String eoAddInfo = "";
    private String eoCode = "";

    /**
     * Compared with ConstData.userType2 (enterprise labels) and ConstData.userType (personal
     * labels); it picks the second-step section and is flipped when an account-type change
     * succeeds.
     */
    private String userType = "";
    private String[] arrays;
    private int mScreenWidth = 0;
    /**
     * The city names and codes of the last tapped province, read by the city list's click handler
     * at the same index.
     */
    private String[] StringBegincity;//市级
    private String[] codeBegincity;//市级城市编码
    String fromCityString = "";
    private String codeBegin = "";
    private String[] codeProvince;//省级城市编码
    private String fromProvince = "";
    private String toProvince = "";
    private String codeTo = "";
    private String[] codeToCity;//市级城市编码
    /**
     * Must exist before getCarInfo and the other request methods run, because they build their
     * calls from it.
     */
    private OkHttpUtil okHttpUtil;

    private int codeType = 0;//页面跳转传递的值，通过序号控制上传图片时的状况

    //图片返回地址
    private String imgPath1 = "", imgPath2 = "";

    /**
     * The user type is read before onStartActivity because findAndSetViews uses it to label the
     * two account-type views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_m_fixbaseinfo);
        userType = PreferenceUtils.getInstance().getUserType();
        onStartActivity();
    }

    /**
     * The views are bound, the resource arrays loaded and the network work started only when a
     * connection exists; otherwise only a toast is shown and nothing is bound.
     */
    protected void onStartActivity() {
        if (CheckInternet.hasInternet(this)) {
            // Runs before initCityView because the city list's click handler writes into EoAdd,
            // which is bound here.
            findAndSetViews();
            codeProvince = getResources().getStringArray(R.array.codeProvince);
            arrays = getResources().getStringArray(R.array.arrays);
            array0 = getResources().getStringArray(R.array.array0);
            // Created before getCarInfo, which enqueues its call on this instance.
            okHttpUtil = new OkHttpUtil();
            getCarInfo();//请求车型信息
            initCityView();//城市列表
        } else {
            Toast.makeText(this, getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds every view to the one shared onClick listener, which tells the views apart by id; the
     * save text on the right is hidden.
     */
    private void findAndSetViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("完善信息");

        mTopLeftIv = ((ImageView) findViewById(R.id.left_iv));
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.nav_back);
        mTopLeftIv.setOnClickListener(onClick);

        mTopRIghtTv = ((TextView) findViewById(R.id.right_tv));
        mTopRIghtTv.setVisibility(View.GONE);
        mTopRIghtTv.setText("保存");
        mTopRIghtTv.setTextColor(Color.WHITE);
        mTopRIghtTv.setOnClickListener(onClick);
        llisre = (LinearLayout) findViewById(R.id.ll_is_reg_code);
        lliseo = (LinearLayout) findViewById(R.id.ll_is_eo);

        llone = (LinearLayout) findViewById(R.id.ll_one);
        lltwo = (LinearLayout) findViewById(R.id.ll_two);
        btn1 = (Button) findViewById(R.id.code_btn);
        btn2 = (Button) findViewById(R.id.code_btn2);
        btn3 = (Button) findViewById(R.id.code_btn3);
        rlname = (RelativeLayout) findViewById(R.id.rl_name);
        tvcode = (TextView) findViewById(R.id.tv_code);

        EoName = (EditText) findViewById(R.id.et_name_eo);
        EoType = (EditText) findViewById(R.id.et_type_eo);
        EoAdd = (EditText) findViewById(R.id.et_add_eo);
        EoAddInfo = (EditText) findViewById(R.id.et_add_info_eo);
        EoCode = (EditText) findViewById(R.id.et_code_eo);
        EoType.setOnClickListener(onClick);
        EoAdd.setOnClickListener(onClick);

        Name = (EditText) findViewById(R.id.name_et);
        Code = (EditText) findViewById(R.id.et_code);
        // name is still empty on first entry, so the hint branch is the one that normally runs.
        if (StringUtil.isEmpty(name)) {
            Name.setHint("输入姓名");
        } else {
            Name.setText(name);
        }
        mDelIv = (ImageView) findViewById(R.id.del_iv);
        mDelIv.setOnClickListener(onClick);
        userType1 = (TextView) findViewById(R.id.tv_userType_1);
        userType2 = (TextView) findViewById(R.id.tv_userType_2);
        ll_eo = (LinearLayout) findViewById(R.id.ll_eo);
        // userType1 shows the current account type and userType2 shows the other one; only
        // userType2 gets a click handler, so tapping it asks to switch. For example, with userType
        // equal to userType2 the labels read enterprise then personal.
        if (userType != null && !userType.trim().equals("")) {
            if (userType.equals(ConstData.userType2)) {
                userType1.setText("企业账户");
                userType2.setText("个人账户");
            } else {
                userType1.setText("个人账户");
                userType2.setText("企业账户");
            }
        }
        userType2.setOnClickListener(onClick);
        addCode = (ImageView) findViewById(R.id.iv_add_code);
        addCode.setOnClickListener(onClick);
        addCodeEo = (ImageView) findViewById(R.id.iv_add_code_eo);
        addCodeEo.setOnClickListener(onClick);
        CarNo = (EditText) findViewById(R.id.carNo);
        CarType = (EditText) findViewById(R.id.cartype);
        CarWeight = (EditText) findViewById(R.id.carWeight);
        MaxVolume = (EditText) findViewById(R.id.maxVolume);
        //车辆类型
        CarType.setOnClickListener(onClick);
        btn1.setOnClickListener(onClick);
        btn2.setOnClickListener(onClick);
        btn3.setOnClickListener(onClick);
    }

    /* 城市列表 */
    private void initCityView() {
        // 原始布局 城市列表
        mScreenWidth = DensityUtil.getScreenWidthAndHeight(this)[0];

        // 侧滑 左侧菜单View
        View menuViewLeft = LayoutInflater.from(this).inflate(R.layout.city_slideview, null);
        // 构建侧滑视图
        mSlideViewLeft = XCSlideView.create(this, XCSlideView.Positon.RIGHT);
        // The menu takes seven ninths of the screen width; on a 1080-pixel-wide screen that is
        // 1080 * 7 / 9 = 840 pixels.
        mSlideViewLeft.setMenuView(this, menuViewLeft);
        mSlideViewLeft.setMenuWidth(mScreenWidth * 7 / 9);

        // 左侧菜单点击事件
        menuViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mSlideViewLeft.isShow()) {
                    mSlideViewLeft.dismiss();
                }
            }
        });
        // The left list shows provinces and the right list shows the cities of the province tapped
        // last.
        listLeft = (ListView) menuViewLeft.findViewById(R.id.lv_left);
        listRight = (ListView) menuViewLeft.findViewById(R.id.lv_right);
        // setCity(array0) fills the right list before any province is tapped; the city codes and
        // names it reads on click are only set by a province tap.
        setProvince();
        setCity(array0);
    }

    // 隐藏系统输入法
    public void inputMethodManager() {
        // Hides the soft keyboard from the window's decor view; it is called before a popup or the
        // slide view opens so the keyboard does not cover them.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Posts the new account type code and display name for the logged-in account. On success it
     * swaps the two labels and flips userType, so the screen follows the new type without
     * reloading. Failure or a non-success HTTP status only dismisses the dialog and shows a toast.
     */
    private void userIsEnOrPoUpdate(String EPCode, String EPName) {
        String url = "http://" + UrlConstDataApplication.trcukQuery2
                + "/wlggpt/sys/user.userIsEnOrPoUpdate.do";
        Map<String, String> params = new HashMap<>();
        params.put("isEnOrPo", EPCode);
        params.put("isEnOrPoName", EPName);
        params.put("loginName", PreferenceUtils.getInstance().getAccount());
        params.put("typea", "1");
        // The OkHttp callbacks run off the main thread, so every view change and toast below is
        // posted with runOnUiThread.
        Call call = okHttpUtil.postOkHttp(url, params);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        Toast("更改失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status is read and the body closed on the callback thread; only the boolean
                // is passed into the UI runnable.
                final boolean ok = response.isSuccessful();
                response.body().close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        if (!ok) {
                            Toast("更改失败");
                            return;
                        }
                        Toast("更改成功");
                        // Example: userType equals userType2 (enterprise), so the labels become
                        // personal, then enterprise, and userType becomes ConstData.userType; a
                        // second successful switch reverses it.
                        if (userType.equals(ConstData.userType2)) {
                            userType1.setText("个人账户");
                            userType2.setText("企业账户");
                            userType = ConstData.userType;
                        } else if (userType.equals(ConstData.userType)) {
                            userType1.setText("企业账户");
                            userType2.setText("个人账户");
                            userType = ConstData.userType2;
                        } else {
                            userType1.setText("账户");
                            userType2.setText("账户");
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilding the right list on a province tap also stores that province's display name and
     * code at the same index, for use when a city is picked.
     */
    public void setProvince() {
        adapter1 = new ArrayAdapter<String>(this, R.layout.myspinner, arrays);
        listLeft.setAdapter(adapter1);
        listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // getCity looks up the city names and codes for this province position from the
                // resources.
                cityBean = getCity.getInstance().getBeginCity(position, getResources());
                setCity(cityBean.getBeginCity());
                StringBegincity = cityBean.getBeginCity();
                codeBegincity = cityBean.getBeginCode();
                // arrays and codeProvince are indexed by the same position, so the name and the
                // code belong to the same province.
                fromCityString = arrays[position];
                fromProvince = codeProvince[position];
            }
        });
    }

    /**
     * A new adapter and click listener are set on every call, replacing the previous province's
     * list.
     */
    public void setCity(String[] array) {
        adapter2 = new ArrayAdapter<String>(this, R.layout.myspinner, array);
        listRight.setAdapter(adapter2);
        listRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Index 0 is ignored, so the first row of every city list cannot be chosen. A tap
                // on another row writes "province-city" into the address field and closes the
                // slide view.
                if (position != 0) {//第一项不作处理
                    codeBegin = codeBegincity[position];
                    EoAdd.setText(fromCityString + "-" + StringBegincity[position]);
                    mSlideViewLeft.dismiss();
                }
            }
        });
    }

    /**
     * Builds a popup with one button per fetched car type and one per entry in Length. Confirming
     * writes "type/length" into the car-type field.
     */
    private void showCarTypeWindow() {
        // Dismissing first keeps at most one popup on screen; its dismiss listener restores the
        // window alpha.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_car_type, null);
        rgType = (RadioGroupEx) popupView.findViewById(R.id.rg_car_type);
        rgLength = (RadioGroupEx) popupView.findViewById(R.id.rg_car_length);
        TextView carcommit = (TextView) popupView.findViewById(R.id.tv_commit_cartype);
        //动态添加车辆类型
        for (int i = 0; i < carTypeNames.size(); i++) {
            // The buttons have no radio circle (the button drawable is transparent), so the
            // footer_cartype background alone shows which one is checked.
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(carTypeNames.get(i));
            radioButton.setTextSize(14);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(50, 25, 50, 25);
            radioButton.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
            radioButton.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
            rgType.addView(radioButton);
        }
        //动态添加车辆长度
        for (int i = 0; i < Length.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(Length[i]);
            radioButton.setTextSize(14);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(50, 25, 50, 25);
            radioButton.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
            radioButton.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
            rgLength.addView(radioButton);
        }
        // Each group is scanned for its checked button; if a group has none checked, the earlier
        // typeName or carLength is kept, so a first confirm with nothing picked writes "/" and
        // checkEditIsOrNull2 later rejects it.
        carcommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton rb;
                for (int i = 0; i < rgType.getChildCount(); i++) {
                    rb = (RadioButton) rgType.getChildAt(i);
                    if (rb.isChecked()) {
                        typeName = rb.getText().toString().trim();
                        break;
                    }
                }
                for (int i = 0; i < rgLength.getChildCount(); i++) {
                    rb = (RadioButton) rgLength.getChildAt(i);
                    if (rb.isChecked()) {
                        carLength = rb.getText().toString().trim();
                        break;
                    }
                }
                // Only the label is shown; the type code sent to the server is looked up from
                // typeName in checkEditIsOrNull2.
                CarType.setText(typeName + "/" + carLength);
                popupWindow.dismiss();
            }
        });
        // A focusable popup with a background drawable and outside touches enabled can be closed
        // with the back key or by tapping outside it.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景,这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setOutsideTouchable(true);
        popupView.measure(0, 0);
        // The activity window is dimmed to 70% while the popup shows; the dismiss listener sets it
        // back to fully opaque, whichever way the popup is closed.
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation((View) findViewById(R.id.publish), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Shows the enterprise-type choices; unlike the car-type popup there is no confirm button,
     * because picking a type stores it and closes the popup at once.
     */
    private void showCargoTypeWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_eo_type, null);
        TextView title = (TextView) popupView.findViewById(R.id.tv_title_name);
        title.setText("企业类型");
        rgEoType = (RadioGroupEx) popupView.findViewById(R.id.rg_cargo_type);
        //动态添加企业类型
        for (int i = 0; i < Eotypes.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(Eotypes[i]);
            radioButton.setTextSize(14);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(50, 25, 50, 25);
            radioButton.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
            radioButton.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
            rgEoType.addView(radioButton);
        }
        // The listener fires only when the checked button changes, so the popup is dismissed as
        // soon as a type is chosen.
        rgEoType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // getCheckedRadioButtonId gives the id of the tapped button, which is found within
                // the group to read its label.
                RadioButton rb = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                eoType = rb.getText().toString().trim();
                EoType.setText(eoType);
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景,这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setOutsideTouchable(true);
        popupView.measure(0, 0);
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation((View) findViewById(R.id.publish), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque), used to
     * dim the screen behind popups.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Fetches the car type list with a blocking Apache HttpClient POST, so it must not run on the
     * main thread; PublishAsyncTask calls it from doInBackground.
     */
    public void httpPostClient() {

        HttpPost httpRequest = new HttpPost(MyApplication.trcukQuery);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("moduleName", moduleName));
        params.add(new BasicNameValuePair("actionName", actionName));
        params.add(new BasicNameValuePair("methodName", "returnTypes"));

        try {
            // 请求HttpPost对象
            httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            // 取得默认的HttpClient
            HttpClient httpClient = new DefaultHttpClient();
            // 取得HttpResponse
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            // HttpStatus.SC_OK表示与服务器连接成功
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 取得返回字符串
                String strResult = EntityUtils.toString(httpResponse.getEntity());

                // The lists are replaced only on HTTP 200 with a JSON array of objects holding
                // typeName and typeCode; on any exception the previous lists are kept.
                JSONArray jo = new JSONArray(strResult);
                carTypeNames = new ArrayList<String>();
                carTypeCodes = new ArrayList<String>();
                for (int j = 0; j < jo.length(); j++) {
                    String typeName = jo.getJSONObject(j).getString("typeName");
                    String typeCode = jo.getJSONObject(j).getString("typeCode");
                    carTypeNames.add(typeName);
                    carTypeCodes.add(typeCode);

                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //请求车辆信息
    public void getCarInfo() {
        // Asks the same endpoint for the car types, but as an asynchronous GET with the parameters
        // in the query string. The callback fills the two parallel lists off the main thread.
        List<ExtendNameValuePair> params = new ArrayList<>();
        params.add(new ExtendNameValuePair("moduleName", moduleName));
        params.add(new ExtendNameValuePair("actionName", actionName));
        params.add(new ExtendNameValuePair("methodName", "returnTypes"));
        // UrlUtils.encodeParameters turns the name/value pairs into the query string appended
        // after "?".
        Call call = okHttpUtil.getOkHttpAsync(MyApplication.trcukQuery + "?"
                + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()])));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure and malformed JSON both leave empty lists, so the car-type popup then
                // shows only the length buttons.
                carTypeNames = new ArrayList<String>();
                carTypeCodes = new ArrayList<String>();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Each element must have typeName and typeCode; a missing key throws
                    // JSONException and empties both lists, which keeps them the same length.
                    JSONArray jo = new JSONArray(response.body().string());
                    carTypeNames = new ArrayList<String>();
                    carTypeCodes = new ArrayList<String>();
                    for (int j = 0; j < jo.length(); j++) {
                        String typeName = jo.getJSONObject(j).getString("typeName");
                        String typeCode = jo.getJSONObject(j).getString("typeCode");
                        carTypeNames.add(typeName);
                        carTypeCodes.add(typeCode);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    carTypeNames = new ArrayList<String>();
                    carTypeCodes = new ArrayList<String>();
                }
            }
        });
    }

    //提交个人信息
    private void updInfo(String userName) {
        // First call of the save chain, sending only the driver name for the stored account id;
        // sex, birthday and mobile are sent as empty strings.
        StringBuffer stringBuffer = new StringBuffer(ConstData.GENERAL_URL);
        stringBuffer.append("accountController/updateDriverBaseInfo");
        Map<String, String> params = new HashMap<>();
        params.put("accountId", PreferenceUtils.getInstance().getUserObjId());
        params.put("driverName", userName);
        params.put("sex", "");
        params.put("birthday", "");
        params.put("driverMobile", "");
        // onResponse does not check the HTTP status: any response closes the body and goes on to
        // updUserInfo. Only a transport failure stops the chain, dismissing the dialog and showing
        // a toast.
        Call call = okHttpUtil.postOkHttp(stringBuffer.toString(), params);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        Toast("保存失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().close();
                updUserInfo();
            }
        });
    }

    //更新个人图片
    private void updUserInfo() {
        // Runs on the OkHttp callback thread. Each upload's result string is parsed straight away
        // through NetworkTask.onPostExecute, so imgPath1 and imgPath2 are set before the map below
        // reads them.
        uploadImage(code1Url, "1");
        uploadImage(code2Url, "2");
        String url = "http://" + UrlConstDataApplication.trcukQuery2
                + "/wlggpt/sys/user.update4Android.do";
        Map<String, String> params = new HashMap<>();
        params.put("userName", name);
        params.put("idCard", code);
        // imgPath1 holds the URL returned for the ID card photo and imgPath2 the URL for the type
        // "2" photo, which is the driving licence or the business licence.
        params.put("idCardPath", imgPath1);
        params.put("drivingNo", code2);
        params.put("drivingNoPath", imgPath2);

        params.put("proInfo.proName", eoName);
        params.put("proInfo.proTypeName", eoType);
        params.put("proInfo.enterAddr", eoAdd);
        params.put("proInfo.detailAddress", eoAddInfo);
        params.put("proInfo.businessNo", eoCode);
        // Both the driving-licence path and the business-licence path use imgPath2, because both
        // photos go through code2Url and upload type "2".
        params.put("proInfo.businessNoPath", imgPath2);

        params.put("loginName", PreferenceUtils.getInstance().getAccount());
        params.put("typea", "1");
        Call call = okHttpUtil.postOkHttp(url, params);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        Toast("保存失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any response moves on to the vehicle POST, which runs in an AsyncTask because
                // httpPost blocks on the network.
                response.body().close();
                new OrderPushHandleAsyncTask().execute();
            }
        });
    }

    /**
     * 上传图片
     **/
    private void uploadImage(String imagePath, String type) {
        // OkHttpUtil.doPost runs on the calling thread, and its returned string is handed directly
        // to onPostExecute; the task itself is never started with execute.
        new FixBaseInfoActivity.NetworkTask().onPostExecute(OkHttpUtil.doPost(imagePath, type));
    }

    /**
     * Runs httpPost in the background and turns its return code into the next step: "1" continues
     * the chain, "0" shows a failure dialog, and any other code is shown to the user as it is.
     */
    private class OrderPushHandleAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            return httpPost();
        }

        @Override
        protected void onPostExecute(String s) {
            // Only this branch leaves the progress dialog open, because updAuditingUserInfo
            // dismisses it when it finishes.
            if (s.equals("1")) {
                updAuditingUserInfo();
            } else if (s.equals("0")) {
                BaseApplication.getInstance().dismissDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(FixBaseInfoActivity.this);
                builder.setMessage("保存失败");
                builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            } else {
                // This branch handles the other codes from httpPost ("2", "3" or "5"), which are
                // shown as the dialog text.
                BaseApplication.getInstance().dismissDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(FixBaseInfoActivity.this);
                builder.setMessage(s);
                builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Its onPostExecute parses an upload result of the form "json_type" and stores the returned
     * image URL in imgPath1 or imgPath2 according to the type.
     */
    class NetworkTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The type is passed along with the path; the parser below expects doPost's result to
            // end with "_" plus that type.
            String result = OkHttpUtil.doPost(params[0], params[1]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (!"error".equals(result)) {
                    // Example: "{\"state\":\"1\",\"result\":\"x.jpg\"}_2" splits into the JSON
                    // part and "2", so imgPath2 becomes "x.jpg". A result with no "_" throws, and
                    // the exception is caught and only logged.
                    String json = result.split("_")[0];
                    String type = result.split("_")[1];
                    JSONObject object = new JSONObject(json);
                    // Any state other than "1" leaves the stored paths as they were.
                    if (object.optString("state").equals("1")) {
                        String resultUrl = object.optString("result");
                        if (type.equals("1")) {
                            //系统身份证图片
                            imgPath1 = resultUrl;
                        } else if (type.equals("2")) {
                            //驾驶证图片
                            imgPath2 = resultUrl;
                        }
                        Log.i("BaseActivity", "图片地址 " + UrlConstDataApplication.BASE_URL + result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //提交车辆信息
    public String httpPost() {
        // Sends the vehicle details stored by checkEditIsOrNull2 and maps the reply to a code for
        // OrderPushHandleAsyncTask. The listed fields are overwritten with their URL-encoded form
        // before being put into the parameters.
        try {
            moduleName = URLEncoder.encode(moduleName, "utf-8");
            actionName = URLEncoder.encode(actionName, "utf-8");
            methodName = URLEncoder.encode(methodName, "utf-8");
            carNo = URLEncoder.encode(carNo, "utf-8");
            carType = URLEncoder.encode(carType, "utf-8");
            Longth = URLEncoder.encode(Longth, "utf-8");
            carWeight = URLEncoder.encode(carWeight, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // This HttpPost is built but not sent; the request goes out through URLCUtil below.
        HttpPost httpRequest = new HttpPost(MyApplication.trcukQuery);
        List<ExtendNameValuePair> params = new ArrayList<>();
        params.add(new ExtendNameValuePair("moduleName", moduleName));
        params.add(new ExtendNameValuePair("actionName", actionName));
        params.add(new ExtendNameValuePair("methodName", methodName));
        // Only the vehicle number, type code, weight, length, volume and author carry values; the
        // other fields are sent empty or fixed, with isJoinBale "0", roleType "1" and opeType "0".
        params.add(new ExtendNameValuePair("trcukName", ""));
        params.add(new ExtendNameValuePair("isTrcukType", ""));
        params.add(new ExtendNameValuePair("vehicleCode", carNo));
        params.add(new ExtendNameValuePair("trcukId", carType));

        params.add(new ExtendNameValuePair("fromProvince", ""));
        params.add(new ExtendNameValuePair("fromCity", ""));
        params.add(new ExtendNameValuePair("toProvince", ""));
        params.add(new ExtendNameValuePair("toCity", ""));

        params.add(new ExtendNameValuePair("loadHeft", carWeight));
        params.add(new ExtendNameValuePair("len", Longth));
        params.add(new ExtendNameValuePair("width", ""));
        params.add(new ExtendNameValuePair("height", ""));
        params.add(new ExtendNameValuePair("maxVol", volume));

        params.add(new ExtendNameValuePair("fromTime", ""));
        params.add(new ExtendNameValuePair("toTime", ""));
        params.add(new ExtendNameValuePair("isTalkBale", ""));
        params.add(new ExtendNameValuePair("isTalkTrcuk", ""));
        params.add(new ExtendNameValuePair("balePrice", ""));
        params.add(new ExtendNameValuePair("entirePrice", ""));
        params.add(new ExtendNameValuePair("linkman", ""));
        params.add(new ExtendNameValuePair("telphone", ""));
        params.add(new ExtendNameValuePair("dueTime", ""));
        params.add(new ExtendNameValuePair("remark", ""));
        params.add(new ExtendNameValuePair("isJoinBale", "0"));
        params.add(new ExtendNameValuePair("author", PreferenceUtils.getInstance().getAccount()));
        params.add(new ExtendNameValuePair("roleType", "1"));
        params.add(new ExtendNameValuePair("datevo.fromTime", ""));
        params.add(new ExtendNameValuePair("datevo.toTime", ""));
        params.add(new ExtendNameValuePair("datevo.dueTime", ""));

        params.add(new ExtendNameValuePair("opeType", "0"));

        // All parameters go into the query string of a URL that URLCUtil sends with method "POST".
        String urle = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params
                .size()]));
        System.out.println(urle);
        URLCUtil mUrlUtil = new URLCUtil(urle, "POST");
        String result = mUrlUtil.Result();
        try {
            // A bare "1" maps to "2" and "EXCEPTION" maps to "3". Any other reply is parsed as
            // JSON, giving "1" when returnResult is 1 and "0" otherwise.
            if (result.equals("1")) {
                return "2";
            } else if (result.equals("EXCEPTION")) {
                return "3";
            } else {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("returnResult") == 1) {
                    return "1";
                } else {
                    return "0";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the reply is not valid JSON or has no integer returnResult; the caller
        // shows "5" as the message.
        return "5";
    }

    //更新后台已认证信息
    private void updAuditingUserInfo() {
        // Last step of the save chain: posts userState "0" for the account. On any response it
        // refreshes the stored user state and shows a success dialog whose button closes the
        // activity.
        String url = "http://" + UrlConstDataApplication.trcukQuery2
                + "/wlggpt/sys/user.auditingUserInfo4Andorid.do";
        Map<String, String> params = new HashMap<>();
        params.put("userState", "0");
        params.put("loginName", PreferenceUtils.getInstance().getAccount());
        params.put("typea", "1");
        Call call = okHttpUtil.postOkHttp(url, params);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(FixBaseInfoActivity.this);
                        builder.setMessage("保存失败");
                        builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        // getUserInfo runs asynchronously, so the saved state may change after the
                        // dialog is shown.
                        getUserInfo();
                        AlertDialog.Builder builder = new AlertDialog.Builder(FixBaseInfoActivity.this);
                        builder.setMessage("保存成功");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                FixBaseInfoActivity.this.finish();
                            }
                        });

                        builder.create().show();
                    }
                });
            }
        });
    }

    //获取用户信息,主要是状态
    private void getUserInfo() {
        // Uses its own OkHttpUtil instead of the field. It fetches the user JSON and stores its
        // userState in preferences; a failed call or a reply without userState leaves the saved
        // state as it was.
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        List<ExtendNameValuePair> params = new ArrayList<>();
        params.add(new ExtendNameValuePair("moduleName", "sys"));
        params.add(new ExtendNameValuePair("actionName", "user"));
        params.add(new ExtendNameValuePair("methodName", "getUserJson"));
        params.add(new ExtendNameValuePair("loginName", PreferenceUtils.getInstance().getAccount()));
        params.add(new ExtendNameValuePair("typea", "1"));

        String urle = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
        okHttpUtil.getOkHttpAsync(urle).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread; only the parsing and the preference
                // write run on the UI thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String userState = jsonObject.getString("userState");
                            PreferenceUtils.getInstance().saveUserState(userState);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //表单验证
    public boolean checkEditIsOrNull() {
        // Check for the first step; each failed check shows one message and returns false, and the
        // checks stop at the first failure. Only when all pass are name and code copied from the
        // fields for the later upload.
        boolean flag = false;
        // A photo counts as missing while the image view still shows the publish_num_add
        // placeholder, detected by comparing drawable constant states.
        if ("".equals(Name.getText().toString().trim())) {
            Toast("名字不能为空！");
        } else if ("".equals(Code.getText().toString().trim())) {
            Toast("身份证号不能为空！");
        } else if (addCode.getDrawable().getCurrent().getConstantState() == getResources().getDrawable(R.drawable.publish_num_add).getConstantState()) {
            Toast("请上传身份证");
        } else {
            flag = true;
            name = Name.getText().toString().trim();
            code = Code.getText().toString().trim();
        }
        return flag;
    }

    /**
     * Used for personal users in the second step. The same Code field now holds the driving
     * licence number, because the first step relabelled and cleared it, and the placeholder check
     * on addCode works because that step reset its image.
     */
    public boolean checkEditIsOrNull1() {
        boolean flag = false;
        if ("".equals(Code.getText().toString().trim())) {
            Toast("驾驶号不能为空！");
        } else if (addCode.getDrawable().getCurrent().getConstantState() == getResources().getDrawable(R.drawable.publish_num_add).getConstantState()) {
            Toast("请上传驾驶证");
        } else {
            flag = true;
            code2 = Code.getText().toString().trim();
        }
        return flag;
    }

    /**
     * Checks the vehicle step. Only the number field and the type and length choices get a toast;
     * an empty weight or volume only sets an error on that field.
     */
    public boolean checkEditIsOrNull2() {
        boolean flag = false;
        if ("".equals(CarNo.getText().toString().trim())) {
            Toast(getResources().getString(R.string.carNo_error));
        } else if ("".equals(typeName) || "".equals(carLength)) {
            Toast(getResources().getString(R.string.CarType_error));
            CarType.setError(getResources().getString(R.string.CarType_error));
        } else if ("".equals(CarWeight.getText().toString().trim())) {
            CarWeight.setError(getResources().getString(R.string.carWeightNull));
        } else if ("".equals(MaxVolume.getText().toString().trim())) {
            MaxVolume.setError(getResources().getString(R.string.carMaxVolumeNull));
        } else {
            flag = true;
            carNo = CarNo.getText().toString().trim();
            // The chosen type name is turned into its server code through the parallel lists.
            // Example: names ["A","B"] and codes ["10","20"] with typeName "B" give index 1, so
            // carType "20".
            int index = carTypeNames.indexOf(typeName);
            carType = carTypeCodes.get(index);
            Longth = carLength;
            carWeight = CarWeight.getText().toString().trim();
            volume = MaxVolume.getText().toString().trim();
        }

        return flag;
    }

    /**
     * Used for enterprise users in the second step; eoType is not copied here because the
     * enterprise-type popup already stored it.
     */
    public boolean checkEditIsOrNull3() {
        boolean flag = false;
        if ("".equals(EoName.getText().toString().trim())) {
            Toast("企业名称不能为空！");
        } else if ("".equals(EoType.getText().toString().trim())) {
            Toast("请选择企业类型！");
        } else if ("".equals(EoAdd.getText().toString().trim()) || "".equals(EoAddInfo.getText().toString().trim())) {
            Toast("企业地址不能为空！");
        } else if ("".equals(EoCode.getText().toString().trim())) {
            Toast("营业执照编号不能为空！");
        } else if (addCodeEo.getDrawable().getCurrent().getConstantState() == getResources().getDrawable(R.drawable.publish_num_add).getConstantState()) {
            Toast("请上传营业执照！");
        } else {
            // The address is the "province-city" text filled by the city picker, while eoAddInfo
            // is the typed detail address.
            flag = true;
            eoName = EoName.getText().toString().trim();
            eoAdd = EoAdd.getText().toString().trim();
            eoAddInfo = EoAddInfo.getText().toString().trim();
            eoCode = EoCode.getText().toString().trim();
        }
        return flag;
    }

    /**
     * Shows a long toast through the application context, so it does not depend on the activity
     * window.
     */
    public void Toast(String context) {
        Toast.makeText(getApplicationContext(), context, Toast.LENGTH_LONG).show();
    }

    /**
     * 初始化监听器
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every bound view shares this listener; each case matches one view id and handles one
            // action.
            switch (v.getId()) {
                case R.id.left_iv:
                    FixBaseInfoActivity.this.finish();
                    break;
                // Step one: the enterprise block is hidden before validation, then a successful
                // check sets codeType to 1, which sends the next photo to the licence slot in
                // onResume and iv_add_code.
                case R.id.code_btn:
                    //用户提交信息成功
                    ll_eo.setVisibility(View.GONE);
                    if (!checkEditIsOrNull()) {
                    } else {
                        codeType = 1;
                        if (userType != null && !userType.trim().equals("")) {
                            // Enterprise users swap the personal section for the enterprise
                            // section and reset the business-licence image to the placeholder so
                            // checkEditIsOrNull3 can detect whether it was set.
                            if (userType.equals(ConstData.userType2)) {
                                rlname.setVisibility(View.GONE);
                                llisre.setVisibility(View.GONE);
                                lliseo.setVisibility(View.VISIBLE);
                                btn1.setVisibility(View.GONE);
                                btn2.setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.info_tv_fix)).setText("企业信息");
                                addCodeEo.setImageResource(R.drawable.publish_num_add);
                            } else {
                                // Personal users reuse the same number field and photo for the
                                // driving licence: the label changes, the text is cleared and the
                                // image goes back to the placeholder.
                                rlname.setVisibility(View.GONE);
                                tvcode.setText("驾驶证号");
                                btn1.setVisibility(View.GONE);
                                btn2.setVisibility(View.VISIBLE);
                                Code.setText("");
                                addCode.setImageResource(R.drawable.publish_num_add);
                            }
                        }
                    }
                    break;
                // Step two validates the section chosen by userType and then shows the vehicle
                // section with the final button; with an empty userType nothing happens.
                case R.id.code_btn2:
                    //提交完成驾驶证息成功
                    if (userType != null && !userType.trim().equals("")) {
                        if (userType.equals(ConstData.userType2)) {
                            if (!checkEditIsOrNull3()) {

                            } else {
                                llone.setVisibility(View.GONE);
                                lltwo.setVisibility(View.VISIBLE);
                                btn2.setVisibility(View.GONE);
                                btn3.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (!checkEditIsOrNull1()) {

                            } else {
                                llone.setVisibility(View.GONE);
                                lltwo.setVisibility(View.VISIBLE);
                                btn2.setVisibility(View.GONE);
                                btn3.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                // Step three stores the vehicle fields and starts the save chain; the progress
                // dialog shown here is dismissed by whichever callback ends the chain.
                case R.id.code_btn3:
                    //上传
                    if (!checkEditIsOrNull2()) {
                    } else {
                        // The name is read from the field again here; the name and ID number sent
                        // later by updUserInfo are the values stored in step one.
                        updInfo(Name.getText().toString().trim());
                        BaseApplication.getInstance().showDialog(FixBaseInfoActivity.this, "正在提交信息...");
                    }
                    break;
                // Asks to switch to the account type shown on userType2; the request is only sent
                // when userType is non-empty.
                case R.id.tv_userType_2:
                    inputMethodManager();
                    BaseApplication.getInstance().showDialog(FixBaseInfoActivity.this, "修改中...");
                    if (userType != null && !userType.trim().equals("")) {
                        if (userType.equals(ConstData.userType2)) {
                            userIsEnOrPoUpdate(ConstData.userType, "个人货主");
                        } else {
                            userIsEnOrPoUpdate(ConstData.userType2, "货主企业");
                        }
                    }
                    break;
                // Opens the photo screen for the ID card while codeType is 0 and for the driving
                // licence once step one has passed; the result comes back through imgPath in
                // onResume.
                case R.id.iv_add_code:
                    Intent intent = new Intent(FixBaseInfoActivity.this, CodeActivity.class);
                    switch (codeType) {
                        case 0:
                            intent.putExtra("typeUrl", "uploadIdCard");
                            intent.putExtra("codeType", 100);
                            break;
                        case 1:
                            intent.putExtra("typeUrl", "DrivingNo");
                            intent.putExtra("codeType", 101);
                            break;
                    }
                    startActivity(intent);
                    break;
                case R.id.et_type_eo:
                    inputMethodManager();
                    showCargoTypeWindow();
                    break;
                case R.id.et_add_eo:
                    inputMethodManager();
                    mSlideViewLeft.show();
                    break;
                // The business-licence photo always uses the BusinessNo request, whatever codeType
                // is.
                case R.id.iv_add_code_eo:
                    Intent intent2 = new Intent(FixBaseInfoActivity.this, CodeActivity.class);
                    intent2.putExtra("typeUrl", "BusinessNo");
                    intent2.putExtra("codeType", 120);
                    startActivity(intent2);
                    break;
                case R.id.del_iv:
                    Name.setText("");
                    break;
                case R.id.cartype:
                    inputMethodManager();
                    showCarTypeWindow();
                    break;
            }
        }
    };

    /**
     * 异步进行网络请求，获取车型列表
     */

    public class PublishAsyncTask extends AsyncTask<Integer, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs the blocking car type fetch off the main thread; the returned empty string carries
         * no result.
         */
        @Override
        protected String doInBackground(Integer... arg0) {
            httpPostClient();
            return "";
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPreExecute();
        }
    }

    /**
     * Picks up a photo path left in the static imgPath shared with PerfectUserInfoActivity after
     * returning from the photo screen, and shows it in the slot that codeType selects.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing imgPath after use means each chosen photo is applied only once, even if
        // onResume runs again.
        if (!imgPath.equals("")) {
            switch (codeType) {
                // Before step one passes, the photo is the ID card: it is shown on addCode and
                // kept in code1Url for upload type "1".
                case 0:
                    Bitmap bitmap2 = BitmapFactory.decodeFile(imgPath);
                    addCode.setImageBitmap(bitmap2);//这里的bitmap就是图片的bitmap
                    code1Url = imgPath;
                    imgPath = "";
                    break;
                case 1:
                    // After step one, enterprise users get the photo on the business-licence view
                    // and personal users on addCode; both keep it in code2Url for upload type "2".
                    if (userType != null && !userType.trim().equals("")) {
                        if (userType.equals(ConstData.userType2)) {
                            Bitmap bitmap3 = BitmapFactory.decodeFile(imgPath);
                            addCodeEo.setImageBitmap(bitmap3);//这里的bitmap就是图片的bitmap
                            code2Url = imgPath;
                            imgPath = "";
                        } else {
                            Bitmap bitmap3 = BitmapFactory.decodeFile(imgPath);
                            addCode.setImageBitmap(bitmap3);//这里的bitmap就是图片的bitmap
                            code2Url = imgPath;
                            imgPath = "";
                        }
                    }

                    break;
            }

        }
    }
}
