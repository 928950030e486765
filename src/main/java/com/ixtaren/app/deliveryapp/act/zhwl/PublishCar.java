/*
 * Collects a vehicle route listing and posts it to the server. onCreate creates the location
 * client, and onStartActivity, which runs only with network, binds the form, fetches the user's
 * vehicle list in the background, builds the three-column region picker from cached JSON and
 * starts a one-shot location fix that pre-fills the departure field. The pickers, popups and wheel
 * results write into shared fields: region names and codes, ptime, timeType, carNo and id. On
 * submit, checkEditIsOrNull validates the form and copies it into the request fields, then
 * httpPost encodes and sends them on a background thread. Validation must come first because it
 * sets the dates, period and prices, and OrderPushHandleAsyncTask turns httpPost's status code
 * into a dialog.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.common.DateTimeWheelActivity;
import com.ixtaren.app.deliveryapp.act.common.TimeWheelActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.CityAdapter;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.presenter.data.CityData;
import com.ixtaren.app.deliveryapp.utils.ButtonUtil;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布车源界面
 */

public class PublishCar extends BaseActivity {

    /**
     * Sent as the first three form values of the listing request; httpPost overwrites all three
     * with their URL-encoded form, and the vehicle-list and type requests reuse moduleName and
     * actionName.
     */
    private String moduleName = "website";
    private String actionName = "trcuk";
    private String methodName = "insertJson";

    /**
     * Sent as isTrcukType with the listing; the vehicle-list query sends the same value as a
     * literal.
     */
    private String isTrcukType = "2";
    private String trunckName = "";
    private String carNo = "";
    private String carType = "";
    private String Longth = "";
    private String fromCity = "";
    private String toCity = "";
    private String carWeight = "";
    private String volume = "";
    private String beginTime = "";
    private String arrivalTime = "";
    private String balePrice = "";
    private String entirePrice = "";
    private String linkMan = "";
    private String linkNo = "";
    private String endTime = "";
    private String remark = "";
    /**
     * Server id of the vehicle picked in the popup, taken from arrayCodeTruckNo at the chosen
     * button's index; while it is empty, httpPost sends the truck id stored in preferences
     * instead.
     */
    private String id = "";
    private String carWidth = "";
    private String height = "";
    /**
     * 1 when a price was typed into the matching field and 2 when it was left blank; isTalkTrcuk
     * follows the same rule for the whole-vehicle price, and checkEditIsOrNull sets both again
     * before each submit.
     */
    private String isTalkBale = "1";
    private String isTalkTrcuk = "1";
    /**
     * Raw text of the pager's rows value from the vehicle-list reply; "[]" means the account has
     * no matching vehicles, and the vehicle lists then stay unset.
     */
    private String rows;
    private String fromProvince = "";
    private String toProvince = "";

    private String codeBegin = "";
    private String codeTo = "";
    private String beginCountyCode = "";
    private String arriveCountyCode = "";

    private ImageView left;
    private TextView right;

    private EditText ToCity;
    private EditText FromCity;
    private EditText BeginTime;
    private EditText ArrivalTime;
    private EditText CargowritePrice;
    private EditText CarwritePrice;
    private EditText LinkMan;
    private EditText LinkNo;
    private EditText EndTime;
    private EditText TruckNo;
    private EditText Remarks;
    private ListView listLeft;
    private ListView listRight;
    private ListView listRightRight;

    private CheckBox checkBox;
    private String[] Length = new String[]{"2.5", "4.2", "5", "6.2", "6.8", "7.2", "7.7", "7.8", "8.2", "8.7", "9.6", "12.5", "13", "15", "16", "17.5", "其他"};
    /**
     * Labels for the begin-time period popup. The chosen label is appended to the begin date after
     * one space, and checkEditIsOrNull later splits on that space, so a label must contain no
     * space. The last entry opens a time wheel instead of being used as text.
     */
    private String[] DateTimgS = new String[]{"全天(00:00-24:00)", "上午(06:00-12:00)", "下午(12:00-18:00)", "晚上(18:00-24:00)", "夜间(00:00-06:00)", "自选"};

    /**
     * One popup shared by the vehicle and period pickers; each show method dismisses whatever it
     * still holds before replacing it.
     */
    PopupWindow popupWindow;
    private XCSlideView mSlideViewLeft;
    RadioGroupEx rgTruckNo;
    RadioGroupEx rgCargoType;

    /**
     * Parallel lists filled by HttpDefaultClient: the vehicle code shown on each radio button and
     * the server id at the same index. They stay null when the query finds no vehicles or fails.
     */
    private ArrayList<String> arraylistTruckNo;
    private ArrayList<String> arrayCodeTruckNo;
    private String truckNo;

    View view;
    private RelativeLayout rlEndTime;

    /**
     * Page number sent as both startNum and page.pageNo, so only the first page of vehicles is
     * requested.
     */
    private int startNum = 1;
    String typeCode = "";
    String goodNameString = "";

    /**
     * Levels of the region tree decoded from the cached city JSON. provinces is fixed after
     * initCityView, while city and county are replaced by the children of whichever province or
     * city was last tapped, and the list click handlers index into them by position.
     */
    List<CityData> provinces;
    List<CityData> city;
    List<CityData> county;
    /**
     * 0 while the region picker fills the departure fields and 1 while it fills the arrival ones;
     * the fromCity and toCity clicks set it just before the panel opens.
     */
    private int cityType;

    /**
     * Screen width in pixels; the region panel is 8/9 of it, so a width of 1080 gives a 960-pixel
     * panel.
     */
    private int mScreenWidth = 0;
    /**
     * Display parts of the chosen regions. City and county parts carry a leading "-", so joining
     * the three gives province-city-county, and an unset part adds nothing.
     */
    private String bp = "";//出发省
    private String bc = "";//出发市
    private String bco = "";//出发县
    private String ap = "";//到达省
    private String ac = "";//到达市
    private String aco = "";//到达县

    /**
     * Departure region codes, sent as fromProvince, fromCity and fromCounty; getCode can also fill
     * the first two from the location fix.
     */
    private String bpCode = "";
    private String bcCode = "";
    private String bcoCode = "";

    /**
     * Arrival region codes, sent as toProvince, toCity and toCounty; only the region picker sets
     * them.
     */
    private String apCode = "";
    private String acCode = "";
    private String acoCode = "";
    private LocationClient mLocationClient;
    private BDLocationListener mBDLocationListener;


    /**
     * 1 when the long-term box was checked at submit and 0 otherwise; sent as isLongAva.
     */
    private int isLongAva;
    /**
     * Period part of the begin field, the text after its space, sent as timeDuring.
     */
    private String timeD;


    /**
     * The location client and listener must exist before onStartActivity, because getLocation
     * starts the client. mInstance must also be set first, because initCityView uses it as its
     * context.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish);
        mLocationClient = new LocationClient(getApplicationContext());
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        mInstance = this;
        onStartActivity();

        AppManager.getInstance().addActivity(this);
    }

    /**
     * With no network, only a toast is shown: views stay unbound and no click handler is set.
     * Otherwise the vehicle list is fetched in the background while the picker is built and
     * locating starts on the main thread.
     */
    protected void onStartActivity() {
        if (CheckInternet.hasInternet(this)) {
            findView();
            new httpClientTask().execute(1000);
            initCityView();
            getLocation();
        } else {
            Toast.makeText(this, getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the form fields and routes their clicks through the shared onClick listener. While the
     * long-term box is checked, the end-time row is hidden; checkEditIsOrNull then ignores
     * EndTime.
     */
    public void findView() {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("添加线路");
        left = (ImageView) findViewById(R.id.left_iv);
        left.setVisibility(View.VISIBLE);
        left.setImageResource(R.drawable.nav_back);
        right = (TextView) findViewById(R.id.right_tv);
        right.setVisibility(View.VISIBLE);
        right.setText("添加");
        ToCity = (EditText) findViewById(R.id.toCity);
        FromCity = (EditText) findViewById(R.id.fromCity);
        BeginTime = (EditText) findViewById(R.id.beginTime);
        ArrivalTime = (EditText) findViewById(R.id.arrivalTime);
        CargowritePrice = (EditText) findViewById(R.id.CargoPrice);
        CarwritePrice = (EditText) findViewById(R.id.carPrice);
        LinkMan = (EditText) findViewById(R.id.linkMan);
        LinkNo = (EditText) findViewById(R.id.linkNo);
        EndTime = (EditText) findViewById(R.id.endTime);
        Remarks = (EditText) findViewById(R.id.Remarks);
        TruckNo = (EditText) findViewById(R.id.truckNo);
        checkBox = (CheckBox) findViewById(R.id.iv_isLongAva);
        rlEndTime = (RelativeLayout) findViewById(R.id.rl_endTime);
        left.setOnClickListener(onClick);
        right.setOnClickListener(onClick);
        TruckNo.setOnClickListener(onClick);
        FromCity.setOnClickListener(onClick);
        ToCity.setOnClickListener(onClick);
        BeginTime.setOnClickListener(onClick);
        ArrivalTime.setOnClickListener(onClick);
        EndTime.setOnClickListener(onClick);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    rlEndTime.setVisibility(View.GONE);
                } else {
                    rlEndTime.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Date picked for the begin time, held until a period is chosen in showDateTimeWindow or a
     * custom time returns with request 200.
     */
    String ptime;

    /**
     * Every branch hides the soft keyboard first, so the keyboard does not cover the panel, popup
     * or dialog that follows.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.left_iv:
                    inputMethodManager();
                    finish();
                    break;
                case R.id.right_tv:
                    // Rapid repeat taps on submit are rejected before validation, so a double tap
                    // cannot start two uploads.
                    if (ButtonUtil.isFastClick()) {
                        Toast("禁止连续点击");
                        return;
                    }
                    inputMethodManager();

                    if (checkEditIsOrNull()) {
                        // The progress dialog shown here is dismissed in
                        // OrderPushHandleAsyncTask.onPostExecute, whatever the result.
                        BaseApplication.getInstance().showDialog(PublishCar.this, "信息录入中");
                        new OrderPushHandleAsyncTask().execute();
                    }
                    break;
                case R.id.fromCity:
                    inputMethodManager();
                    // cityType tells the shared panel's list handlers which set of fields to fill.
                    cityType = 0;
                    mSlideViewLeft.show();
                    break;
                case R.id.toCity:
                    inputMethodManager();
                    cityType = 1;
                    mSlideViewLeft.show();
                    break;
                case R.id.truckNo:
                    inputMethodManager();
                    // The popup is built from the vehicle list fetched at start; a null or empty
                    // list means no vehicle can be chosen.
                    if (arraylistTruckNo != null && arraylistTruckNo.size() > 0) {
                        showTruckNoWindow();
                    } else {
                        Toast.makeText(PublishCar.this, "您还没有认证的车辆!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.beginTime:
                    inputMethodManager();
                    // All three date fields use the same wheel activity and request code 205;
                    // onActivityResult relies on timeType to decide which field the result belongs
                    // to.
                    timeType = 0;
                    Intent intent = new Intent(PublishCar.this, DateTimeWheelActivity.class);
                    startActivityForResult(intent, 205);
                    break;
                case R.id.endTime:
                    inputMethodManager();
                    timeType = 2;
                    Intent intent2 = new Intent(PublishCar.this, DateTimeWheelActivity.class);
                    startActivityForResult(intent2, 205);
                    break;
                case R.id.arrivalTime:
                    inputMethodManager();
                    timeType = 1;
                    Intent intent1 = new Intent(PublishCar.this, DateTimeWheelActivity.class);
                    startActivityForResult(intent1, 205);
                    break;
            }
        }
    };


    /**
     * Parallel lists of type names and codes that httpPostClient fills, in order, from the
     * returnTypes reply.
     */
    private List<String> typeNames;
    private List<String> typeCodes;


    /**
     * Builds the right-side sliding region panel with three columns: provinces, the cities of the
     * tapped province, and the counties of the tapped city. The tree comes from the city JSON
     * cached in preferences, so building it needs no network request.
     */
    private void initCityView() {
        mScreenWidth = DensityUtil.getScreenWidthAndHeight(mInstance)[0];
        View menuViewLeft = LayoutInflater.from(mInstance).inflate(R.layout.city_slideview, null);
        mSlideViewLeft = XCSlideView.create(this, XCSlideView.Positon.RIGHT);
        mSlideViewLeft.setMenuView(this, menuViewLeft);
        mSlideViewLeft.setMenuWidth(mScreenWidth * 8 / 9);
        menuViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mSlideViewLeft.isShow()) {
                    mSlideViewLeft.dismiss();
                }
            }
        });

        listLeft = (ListView) menuViewLeft.findViewById(R.id.lv_left);
        listRight = (ListView) menuViewLeft.findViewById(R.id.lv_right);
        listRightRight = (ListView) menuViewLeft.findViewById(R.id.lv_right_right);
        Gson gson = new Gson();
        // Decoding expects the cached JSON to be present, with a root object whose children are
        // the provinces.
        CityData cityData = gson.fromJson(PreferenceUtils.getInstance().getCity(), CityData.class);
        provinces = cityData.getChirdents();
        CityAdapter provincsesAdapter = new CityAdapter(this, provinces);
        listLeft.setAdapter(provincsesAdapter);

        listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //如果右侧集合不为空; the column is emptied, the city tree keeps its counties
                if (county != null) {
                    listRightRight.setAdapter(null);
                }
                // Choosing a province clears any city and county chosen earlier for the same
                // direction, so codes from a different province are not sent with it.
                if (cityType == 0) {
                    bc = "";
                    bcCode = "";
                    bco = "";
                    bcoCode = "";
                    bp = provinces.get(position).getName();
                    bpCode = provinces.get(position).getCode();
                } else if (cityType == 1) {
                    ac = "";
                    acCode = "";
                    aco = "";
                    acoCode = "";
                    ap = provinces.get(position).getName();
                    apCode = provinces.get(position).getCode();
                }
                // The middle column is rebuilt from the tapped province's children; city is
                // replaced so that later taps in that column index into this province's list.
                city = provinces.get(position).getChirdents();
                CityAdapter cityAdapter = new CityAdapter(PublishCar.this, city);
                listRight.setAdapter(cityAdapter);

            }
        });

        listRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (cityType == 0) {
                    // The leading "-" makes the joined text read province-city.
                    bc = "-" + city.get(position).getName();
                    bcCode = city.get(position).getCode();
                    bco = "";
                    bcoCode = "";
                } else if (cityType == 1) {
                    ac = "-" + city.get(position).getName();
                    acCode = city.get(position).getCode();
                    aco = "";
                    acoCode = "";
                }
                // county is replaced here so the county column's handler reads the counties of the
                // city just tapped.
                county = city.get(position).getChirdents();
                CityAdapter countyAdapter = new CityAdapter(PublishCar.this, county);
                listRightRight.setAdapter(countyAdapter);
            }
        });

        listRightRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                if (cityType == 0) {
                    bco = "-" + county.get(position).getName();
                    bcoCode = county.get(position).getCode();
                } else if (cityType == 1) {
                    aco = "-" + county.get(position).getName();
                    acoCode = county.get(position).getCode();
                }

                // Tapping a county completes the choice: the field gets the three parts joined,
                // for example P-C-D for province P, city C and county D, and the panel closes.
                if (cityType == 0) {
                    FromCity.setText(bp + bc + bco);
                } else if (cityType == 1) {
                    ToCity.setText(ap + ac + aco);
                }

                mSlideViewLeft.dismiss();
            }
        });

        // The panel's confirm button commits a partial choice; with only a province picked, the
        // field shows just the province name and only its code is sent.
        TextView submit = (TextView) menuViewLeft.findViewById(R.id.right_tv);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityType == 0) {
                    FromCity.setText(bp + bc + bco);
                } else if (cityType == 1) {
                    ToCity.setText(ap + ac + aco);
                }
                mSlideViewLeft.dismiss();
            }
        });
    }

    /**
     * Shows a progress dialog and starts a high-accuracy fix in bd09ll coordinates with address
     * lookup; fixes arrive in MyBDLocationListener, and the dialog is dismissed in getCode's
     * response handler.
     */
    public void getLocation() {
        BaseApplication.getInstance().showDialog(PublishCar.this, "定位中...");
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
     */
    public void inputMethodManager() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Tells onActivityResult which field a date belongs to: 0 for the begin date, 1 for arrival
     * and 2 for the expiry date. The click that opens the wheel sets it.
     */
    private int timeType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and an empty string from either picker leaves the
        // fields unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 205:
                    try {
                        String showStr = data.getStringExtra("dateTimeStr");
                        if (!StringUtil.isEmpty(showStr)) {
                            switch (timeType) {
                                // A begin date is not written to the field yet: it is held in
                                // ptime and the period popup opens, so the begin field always ends
                                // up as the date, a space, then a period or a time.
                                case 0:
                                    ptime = showStr;
                                    showDateTimeWindow();
                                    break;
                                case 1:
                                    ArrivalTime.setText(showStr);
                                    break;
                                case 2:
                                    EndTime.setText(showStr);
                                    break;
                            }

                        } else {
                            return;
                        }
                    } catch (Exception e) {

                    }
                    break;
                // The custom time from TimeWheelActivity completes the begin field together with
                // the date held in ptime.
                case 200:
                    String showStrtime = data.getStringExtra("TimeStr");
                    if (!StringUtil.isEmpty(showStrtime)) {
                        BeginTime.setText(ptime + " " + showStrtime);
                    } else {
                        return;
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows one radio button per fetched vehicle code in a centred popup over the dimmed window.
     * The chosen button's child index selects the id in arrayCodeTruckNo, which depends on the
     * buttons being added in list order.
     */
    private void showTruckNoWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_truck_no, null);
        TextView tv_name = (TextView) popupView.findViewById(R.id.tv_title_name);
        tv_name.setText("所属车辆");

        rgTruckNo = (RadioGroupEx) popupView.findViewById(R.id.rg_truck_no);
        for (int i = 0; i < arraylistTruckNo.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams mLayoutParams = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.setMargins(10, 10, 10, 10);
            radioButton.setLayoutParams(mLayoutParams);
            radioButton.setText(arraylistTruckNo.get(i));
            radioButton.setTextSize(14);
            radioButton.setButtonDrawable(android.R.color.transparent);// 隐藏RadioButton前面图片
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(50, 25, 50, 25);
            radioButton.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
            radioButton.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
            rgTruckNo.addView(radioButton);
        }

        rgTruckNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                 @Override
                                                 public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                     RadioButton rb = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                                                     truckNo = rb.getText().toString().trim();
                                                     // The chosen vehicle code is shown in the field,
                                                     // and it and the matching id from arrayCodeTruckNo
                                                     // are sent with the line.
                                                     TruckNo.setText(truckNo);
                                                     carNo = truckNo;
                                                     id = arrayCodeTruckNo.get(group.indexOfChild(rb));
                                                     popupWindow.dismiss();

                                                 }
                                             }
        );

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that a touch outside the popup closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupView.measure(0, 0);
        // The window is dimmed to 70% opacity while the popup shows; the dismiss listener restores
        // full opacity.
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
     * Offers the DateTimgS periods for the date held in ptime. A plain label is appended to that
     * date at once, while the last label opens TimeWheelActivity with request 200 and
     * onActivityResult completes the field.
     */
    private void showDateTimeWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_cargo_type, null);
        TextView tv_name = (TextView) popupView.findViewById(R.id.tv_title_name);
        tv_name.setText("选择时段");

        rgCargoType = (RadioGroupEx) popupView.findViewById(R.id.rg_cargo_type);
        view = (View) popupView.findViewById(R.id.view_et_line);
        for (int i = 0; i < DateTimgS.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams mLayoutParams = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.setMargins(10, 10, 10, 10);
            radioButton.setLayoutParams(mLayoutParams);
            radioButton.setText(DateTimgS[i]);
            radioButton.setTextSize(14);
            radioButton.setButtonDrawable(android.R.color.transparent);// 隐藏RadioButton前面图片
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(50, 25, 50, 25);
            radioButton.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
            radioButton.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
            rgCargoType.addView(radioButton);
        }

        rgCargoType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                   @Override
                                                   public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                       RadioButton rb = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                                                       // The label is compared before trimming, so it must
                                                       // match the array text exactly.
                                                       if (!rb.getText().toString().equals("自选")) {
                                                           BeginTime.setText(ptime + " " + rb.getText().toString().trim());
                                                       } else {
                                                           Intent intent2 = new Intent(PublishCar.this, TimeWheelActivity.class);
                                                           startActivityForResult(intent2, 200);
                                                       }
                                                       popupWindow.dismiss();

                                                   }
                                               }
        );

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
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
     * Sets the alpha of the whole activity window: 0.7 dims it behind a popup and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Posts a UTF-8 form-encoded returnTypes request. On HTTP 200, it rebuilds typeNames and
     * typeCodes from the typeName and typeCode of each JSON array entry, in the same order. Any
     * other status leaves the lists as they were, and any exception is only printed.
     */
    public void httpPostClient() {
        HttpPost httpRequest = new HttpPost(MyApplication.trcukQuery);
        List<NameValuePair> params = new ArrayList<>();
        // 设置参数
        params.add(new BasicNameValuePair("moduleName", moduleName));
        params.add(new BasicNameValuePair("actionName", actionName));
        params.add(new BasicNameValuePair("methodName", "returnTypes"));
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String strResult = EntityUtils.toString(httpResponse.getEntity());
                JSONArray jo = new JSONArray(strResult);
                typeNames = new ArrayList<>();
                typeCodes = new ArrayList<>();
                for (int j = 0; j < jo.length(); j++) {
                    String typeName = jo.getJSONObject(j).getString("typeName");
                    String typeCode = jo.getJSONObject(j).getString("typeCode");
                    typeNames.add(typeName);
                    typeCodes.add(typeCode);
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

    /**
     * Sends the listing prepared by checkEditIsOrNull and maps the reply to a status code for
     * OrderPushHandleAsyncTask. A raw reply of "1" gives "2" and "EXCEPTION" gives "3". A JSON
     * reply gives "1" or "0" from its returnResult, and anything that fails JSON parsing gives
     * "5". It runs on the background thread.
     */
    public String httpPost() {

        String s = "";
        try {
            // Each field is replaced by its UTF-8 URL-encoded form, so after this runs the fields
            // no longer hold raw input; checkEditIsOrNull sets the form-derived ones again before
            // each submit.
            moduleName = URLEncoder.encode(moduleName, "utf-8");
            actionName = URLEncoder.encode(actionName, "utf-8");
            methodName = URLEncoder.encode(methodName, "utf-8");
            trunckName = URLEncoder.encode(trunckName, "utf-8");
            isTrcukType = URLEncoder.encode(isTrcukType, "utf-8");
            carNo = URLEncoder.encode(carNo, "utf-8");
            carType = URLEncoder.encode(carType, "utf-8");
            fromCity = URLEncoder.encode(fromCity, "utf-8");
            toCity = URLEncoder.encode(toCity, "utf-8");
            Longth = URLEncoder.encode(Longth, "utf-8");
            carWidth = URLEncoder.encode(carWidth, "utf-8");
            height = URLEncoder.encode(height, "utf-8");
            volume = URLEncoder.encode(volume, "utf-8");
            carWeight = URLEncoder.encode(carWeight, "utf-8");
            beginTime = URLEncoder.encode(beginTime, "utf-8");
            arrivalTime = URLEncoder.encode(arrivalTime, "utf-8");
            isTalkBale = URLEncoder.encode(isTalkBale, "utf-8");
            balePrice = URLEncoder.encode(balePrice, "utf-8");
            isTalkTrcuk = URLEncoder.encode(isTalkTrcuk, "utf-8");
            entirePrice = URLEncoder.encode(entirePrice, "utf-8");
            linkMan = URLEncoder.encode(linkMan, "utf-8");
            linkNo = URLEncoder.encode(linkNo, "utf-8");
            endTime = URLEncoder.encode(endTime, "utf-8");
            remark = URLEncoder.encode(remark, "utf-8");
            id = URLEncoder.encode(id, "utf-8");
            timeD = URLEncoder.encode(timeD, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        HttpPost httpRequest = new HttpPost(MyApplication.trcukQuery);
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();

        params.add(new ExtendNameValuePair("moduleName", moduleName));
        params.add(new ExtendNameValuePair("actionName", actionName));
        params.add(new ExtendNameValuePair("methodName", methodName));
        params.add(new ExtendNameValuePair("trcukName", trunckName));
        params.add(new ExtendNameValuePair("isTrcukType", isTrcukType));
        // The vehicle code and id come from the vehicle popup, and the six region codes are sent
        // as stored, since the encoding step above does not touch them.
        params.add(new ExtendNameValuePair("vehicleCode", carNo));
        params.add(new ExtendNameValuePair("trcukId", carType));
        params.add(new ExtendNameValuePair("fromProvince", bpCode));
        params.add(new ExtendNameValuePair("fromCity", bcCode));
        params.add(new ExtendNameValuePair("fromCounty", bcoCode));
        params.add(new ExtendNameValuePair("toProvince", apCode));
        params.add(new ExtendNameValuePair("toCity", acCode));
        params.add(new ExtendNameValuePair("toCounty", acoCode));
        params.add(new ExtendNameValuePair("loadHeft", carWeight));
        params.add(new ExtendNameValuePair("len", Longth));
        params.add(new ExtendNameValuePair("width", carWidth));
        params.add(new ExtendNameValuePair("height", height));
        params.add(new ExtendNameValuePair("maxVol", volume));
        params.add(new ExtendNameValuePair("isTalkBale", isTalkBale));
        params.add(new ExtendNameValuePair("isTalkTrcuk", isTalkTrcuk));
        params.add(new ExtendNameValuePair("balePrice", balePrice));
        params.add(new ExtendNameValuePair("entirePrice", entirePrice));
        params.add(new ExtendNameValuePair("linkman", linkMan));
        params.add(new ExtendNameValuePair("telphone", linkNo));
        params.add(new ExtendNameValuePair("remark", remark));
        params.add(new ExtendNameValuePair("isJoinBale", "0"));
        params.add(new ExtendNameValuePair("author", PreferenceUtils.getInstance().getAccount()));
        params.add(new ExtendNameValuePair("roleType", "1"));
        // Dates are sent as epoch milliseconds from getTimg, each combined with the current time
        // of day; a date that cannot be parsed gives an empty value.
        params.add(new ExtendNameValuePair("datevo.fromTime", getTimg(beginTime)));
        params.add(new ExtendNameValuePair("timeDuring", timeD));
        params.add(new ExtendNameValuePair("datevo.toTime", getTimg(arrivalTime)));
        params.add(new ExtendNameValuePair("datevo.dueTime", getTimg(endTime)));
        // An empty id means no vehicle was picked, so the truck id stored in preferences is sent
        // in its place.
        params.add(new ExtendNameValuePair("id", "".equals(id) ? PreferenceUtils.getInstance().getTruckId() : id));
        params.add(new ExtendNameValuePair("opeType", "1"));
        params.add(new ExtendNameValuePair("isLongAva", isLongAva + ""));

        // The parameters are joined into the query string of the URL that URLCUtil then sends with
        // POST.
        String urle = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
        System.out.println(urle);

        URLCUtil mUrlUtil = new URLCUtil(urle, "POST");
        String result = mUrlUtil.Result();

        // "1" and "EXCEPTION" are checked before JSON parsing because neither is a JSON object.
        if (result.equals("1")) {
            s = "2";
        } else if (result.equals("EXCEPTION")) {
            s = "3";
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // getInt throws JSONException when returnResult is missing, which also ends in
                // "5".
                int re = jsonObject.getInt("returnResult");
                if (re == 1) {
                    s = "1";
                } else {
                    s = "0";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                s = "5";
            }
        }
        return s;
    }


    /**
     * Runs on httpClientTask's background thread. It sends a GET for the first page of vehicles
     * authored by the account stored in preferences, in states 1 and 3, and fills arraylistTruckNo
     * and arrayCodeTruckNo index for index from the pager rows. A reply of "1" or "EXCEPTION", or
     * a parse error, leaves the lists untouched.
     */
    public void HttpDefaultClient() {
        HttpPost httpRequest = new HttpPost(MyApplication.trcukQuery);
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        try {
            params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode(moduleName, "utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder.encode(actionName, "utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder.encode("trcukInfo4AthorJson", "utf-8")));
            params.add(new ExtendNameValuePair("isTrcukType", URLEncoder.encode("2", "utf-8")));
            params.add(new ExtendNameValuePair("startNum", URLEncoder.encode(String.valueOf(startNum), "utf-8")));
            params.add(new ExtendNameValuePair("fromProvince", URLEncoder.encode(fromProvince, "utf-8")));
            params.add(new ExtendNameValuePair("toProvince", URLEncoder.encode(toProvince, "utf-8")));
            params.add(new ExtendNameValuePair("trcukName", URLEncoder.encode(goodNameString, "utf-8")));
            params.add(new ExtendNameValuePair("trcukId", URLEncoder.encode(typeCode, "utf-8")));
            params.add(new ExtendNameValuePair("fromCity", URLEncoder.encode(codeBegin, "utf-8")));
            params.add(new ExtendNameValuePair("toCity", URLEncoder.encode(codeTo, "utf-8")));
            params.add(new ExtendNameValuePair("page.pageNo", URLEncoder.encode(String.valueOf(startNum), "utf-8")));
            params.add(new ExtendNameValuePair("model.author", URLEncoder.encode(PreferenceUtils.getInstance().getAccount(), "utf-8")));
            params.add(new ExtendNameValuePair("roleType", URLEncoder.encode("1", "utf-8")));
            params.add(new ExtendNameValuePair("state", URLEncoder.encode("1,3", "utf-8")));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String urle = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
        URLCUtil mUrlUtil = new URLCUtil(urle, "GET");
        String result = mUrlUtil.Result();
        if (result.equals("1") == true || result.equals("EXCEPTION") == true) {

        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                JSONObject jsonObject1 = jsonObject.optJSONObject("pager");
                rows = jsonObject1.optString("rows");
                // An empty rows array leaves both lists null, which the truckNo click reports as
                // having no vehicle.
                if ("[]".equals(rows) == false) {
                    JSONArray jsonArray = jsonObject1.optJSONArray("rows");
                    arraylistTruckNo = new ArrayList<String>();
                    arrayCodeTruckNo = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mJsonObject = jsonArray.getJSONObject(i);
                        // optString gives an empty string for a missing id or vehicleCode, so
                        // every row still adds one entry to each list and the lists stay aligned.
                        String id = mJsonObject.optString("id");
                        String code = mJsonObject.optString("vehicleCode");
                        arraylistTruckNo.add(code);
                        arrayCodeTruckNo.add(id);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the form in order, stops at the first problem with a toast and returns false. On
     * success it copies every form value into the request fields and returns true. Departure,
     * arrival and the begin field (date and period) are required, the expiry date is required
     * unless the long-term box is checked, and the arrival date is optional.
     */
    public boolean checkEditIsOrNull() {
        boolean istrue = false;
        if ("".equals(FromCity.getText().toString().trim())) {
            //起始城市
            Toast(getResources().getString(R.string.FromCity_error));
        } else if ("".equals(ToCity.getText().toString().trim())) {
            Toast(getResources().getString(R.string.ToCity_error));
        } else if ("".equals(BeginTime.getText().toString().trim().split(" ")[0])) {
            Toast(getResources().getString(R.string.beginTimeNull));
        } else if ("".equals(BeginTime.getText().toString().trim().split(" ")[1])) {
            Toast(getResources().getString(R.string.beginTimeNull));
        } else {
            // A long-term listing expires on the first of January a thousand years after the
            // current year, so the expiry comparison below does not apply to it.
            if (checkBox.isChecked()) {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                year += 1000;
                endTime = year + "-01-01";
                isLongAva = 1;
            } else {
                if ("".equals(EndTime.getText().toString().trim())) {
                    Toast(getResources().getString(R.string.endTimeNull));
                    return istrue;
                }
                String strP = BeginTime.getText().toString().trim().split(" ")[0];
                String strE = EndTime.getText().toString().trim();
                // The expiry date must be strictly after the begin date: compareTo gives 1 or 0
                // when the begin date is later or the same day. If either date fails to parse, the
                // comparison is skipped and the text is still accepted.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dateP = simpleDateFormat.parse(strP);
                    Date dateE = simpleDateFormat.parse(strE);
                    int num = dateP.compareTo(dateE);
                    if (num == 1 || num == 0) {
                        Toast(getResources().getString(R.string.endTimeTime));
                        return istrue;
                    }
                } catch (Exception e) {

                }
                endTime = EndTime.getText().toString().trim();
                isLongAva = 0;
            }
            // An arrival date, when given, must likewise fall strictly after the begin date.
            if (!"".equals(ArrivalTime.getText().toString().trim())) {
                String strP = BeginTime.getText().toString().trim().split(" ")[0];
                String strE = ArrivalTime.getText().toString().trim();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dateP = simpleDateFormat.parse(strP);
                    Date dateE = simpleDateFormat.parse(strE);
                    int num = dateP.compareTo(dateE);
                    if (num == 1 || num == 0) {
                        Toast(getResources().getString(R.string.ArrivalTimeTime));
                        return istrue;
                    }
                } catch (Exception e) {

                }
            }
            fromCity = FromCity.getText().toString().trim();
            toCity = ToCity.getText().toString().trim();
            // beginTime keeps only the date part, and timeD keeps the period or time after the
            // space.
            beginTime = BeginTime.getText().toString().trim().split(" ")[0];
            timeD = BeginTime.getText().toString().trim().split(" ")[1];
            // A blank arrival date defaults to today in yyyy-MM-dd form.
            if ("".equals(ArrivalTime.getText().toString().trim())) {
                SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd");
                String s = sdf.format(new Date());
                arrivalTime = s;
            } else {
                arrivalTime = ArrivalTime.getText().toString().trim();
            }
            // A blank price is sent empty with isTalkBale set to 2, and a typed one with 1. The
            // stored price text is not trimmed, and the whole-vehicle price below follows the same
            // rule.
            if ("".equals(CargowritePrice.getText().toString().trim())) {
                isTalkBale = "2";
                balePrice = "";
            } else {
                isTalkBale = "1";
                balePrice = CargowritePrice.getText().toString();
            }
            if ("".equals(CarwritePrice.getText().toString().trim())) {
                isTalkTrcuk = "2";
                entirePrice = "";
            } else {
                isTalkTrcuk = "1";
                entirePrice = CarwritePrice.getText().toString();
            }
            // Blank contact fields fall back to the user's nickname and the stored account.
            if ("".equals(LinkMan.getText().toString().trim())) {
                linkMan = BaseApplication.getInstance().getUserData().getNick();
            } else {
                linkMan = LinkMan.getText().toString().trim();
            }
            if ("".equals(LinkNo.getText().toString().trim())) {
                linkNo = PreferenceUtils.getInstance().getAccount();
            } else {
                linkNo = LinkNo.getText().toString().trim();
            }
            remark = Remarks.getText().toString().trim();

            istrue = true;
        }
        return istrue;
    }

    /**
     * Looks up region codes for a place name with an asynchronous OkHttp GET and writes them into
     * bpCode and bcCode on the callback thread. For the four municipalities the name is a
     * province, so only its code is kept and bcCode becomes empty. For any other name, the reply's
     * parentId is taken as the province code and code as the city code. The locating dialog is
     * dismissed only when the reply parses, and a failed request does nothing.
     */
    public void getCode(String name) {
        String url = "http://" + UrlConstDataApplication.trcukQuery2 + "/wlggpt/website/city.getCityInfo.do?name=" + name;
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        okHttpUtil.getOkHttpAsync(url).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String pCode = "";
                    String cCode = "";
                    if (name.equals("北京市") || name.equals("上海市") || name.equals("重庆市") || name.equals("天津市")) {
                        pCode = jsonObject.optString("code");
                    } else {
                        pCode = jsonObject.optString("parentId");
                        cCode = jsonObject.optString("code");
                    }

                    bpCode = pCode;
                    bcCode = cCode;
                    BaseApplication.getInstance().dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Shows a long toast through the application context.
     */
    public void Toast(String context) {
        Toast.makeText(getApplicationContext(), context, Toast.LENGTH_LONG).show();
    }

    /**
     * Turns a yyyy-MM-dd date into epoch milliseconds, returned as a string. It appends the
     * current time of day and parses the result in the device's default time zone, and an empty or
     * unparsable date returns an empty string.
     */
    public String getTimg(String time) {
        String strTime = "";
        try {
            Date day = new Date();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            String dayTime = time + " " + df.format(day);
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = (Date) df2.parse(dayTime);
            Long longTime = date.getTime();
            strTime = longTime + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strTime;
    }


    /**
     * Runs HttpDefaultClient off the main thread; the vehicle lists it fills are read later, when
     * the vehicle field is tapped.
     */
    public class httpClientTask extends AsyncTask<Integer, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Integer... params) {
            HttpDefaultClient();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            if (!"[]".equals(rows)) {

            }
        }
    }


    /**
     * Runs httpPostClient off the main thread to fill the type lists.
     */
    public class PublishAsyncTask extends AsyncTask<Integer, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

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
     * Runs httpPost off the main thread and shows a dialog for the status code it returns.
     */
    private class OrderPushHandleAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            return httpPost();
        }

        @Override
        protected void onPostExecute(final String result) {

            BaseApplication.getInstance().dismissDialog();
            // Success shows a non-cancelable dialog whose button closes the activity.
            if (result.equals("1")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(PublishCar.this);
                builder1.setMessage("添加成功");
                builder1.setCancelable(false);
                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();

                    }
                });
                AlertDialog alertDialog1 = builder1.create();
                alertDialog1.show();

            } else if (result.equals("0")) {
                // A returnResult other than 1 shows a failure dialog and keeps the form for
                // another try.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(PublishCar.this);
                builder2.setMessage("添加失败");
                builder2.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog1 = builder2.create();
                alertDialog1.show();
            } else {
                // Any other code, such as "2", "3" or "5", is shown as the dialog's message text.
                AlertDialog.Builder builder3 = new AlertDialog.Builder(PublishCar.this);
                builder3.setMessage(result);
                builder3.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog1 = builder3.create();
                alertDialog1.show();

            }
            super.onPostExecute(result);
        }
    }


    /**
     * Fills the departure field from a located address and asks getCode for codes that are still
     * missing.
     */
    class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix without an address (a failed or network-less one) is passed over; the client
            // keeps locating.
            if (location != null && location.getAddress() != null && location.getAddress().city != null) {
                String str = location.getAddress().province+" - ";
                // For municipalities the city name repeats the province, so the district is shown
                // instead.
                if (location.getAddress().city.equals("北京市") || location.getAddress().city.equals("上海市") || location.getAddress().city.equals("重庆市") || location.getAddress().city.equals("天津市")) {
                    str += location.getAddress().district;
                } else {
                    str += location.getAddress().city;
                }
                FromCity.setText(str);
                // Codes already chosen in the picker are kept, and getCode runs only to fill
                // missing ones. It is given the province name for municipalities and the city name
                // otherwise, which matches how getCode reads its reply.
                if (bpCode.equals("") || bcCode.equals("")) {
                    String p = location.getAddress().province;
                    String c = location.getAddress().city;
                    if (p.equals("北京市") || p.equals("上海市") || p.equals("重庆市") || p.equals("天津市")) {
                        getCode(p);
                    } else {
                        getCode(c);
                    }
                }
                // Locating runs with a 5000 ms scan span. It is stopped after the first fix with an
                // address, so it runs only once.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }
    }


    /**
     * Static handle to the latest instance, set in onCreate and used by initCityView for the
     * screen width and the layout inflater.
     */
    public static PublishCar mInstance;

}
