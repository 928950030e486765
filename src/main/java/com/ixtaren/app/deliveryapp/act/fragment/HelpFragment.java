/*
 * Gets the device position from the Baidu location SDK, shows it in editable fields, and posts it
 * with a chosen report type to a web endpoint. onCreateView starts a location client whose
 * listener fills the time, longitude, latitude and address fields on the first valid fix and then
 * stops the client. Each report button first calls checkEditIsOrNull, which snapshots the fields.
 * It then either starts HelpActivity for a result, opens a checkbox popup, or posts at once and
 * lists nearby users. postSOS sends everything as form parameters and picks its toast or follow-up
 * popup from the shared sosType field.
 */
package com.ixtaren.app.deliveryapp.act.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.help.HelpActivity;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.utils.CommonUtils;
import com.ixtaren.app.deliveryapp.utils.DateUtil;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 互助界面
 */

public class HelpFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Root of the inflated layout; every later findViewById, popup anchor and toast context goes
     * through it.
     */
    private View view;

    private RadioButton jt, lk, cy, sos, getLocation,postLocation;

    /**
     * The listener writes longitude into jing and latitude into wei; checkEditIsOrNull then copies
     * these four fields into the matching capitalised strings.
     */
    private EditText time, jing, wei, locations;//上报定位信息

    /**
     * path and problem keep their last values between reports, so a post from the cy button sends
     * whatever the previous report left in them.
     */
    String path = "";
    String problem = "";
    /**
     * Snapshot taken by the last successful checkEditIsOrNull; postSOS reads these, not the live
     * fields. Time is stored here, but postSOS never sends it.
     */
    private String Time, Jing, Wei, Locations;//时间、经度  纬度  当前位置

    private TextView clean;//清空

    /**
     * popupWindow is shared by the checkbox popup and the showLDWindow popup; popupWindow2 holds
     * the user list opened on top of the latter.
     */
    PopupWindow popupWindow;
    PopupWindow popupWindow2;

    CheckBox gz;//过站
    CheckBox qy;//缺油
    CheckBox bt;//爆胎
    CheckBox zssg;//走失司工
    CheckBox qt;//其它
    EditText et_qt;
    View view_qt;

    /**
     * Texts of the checked boxes other than 其它, in the order they were checked; the OK button
     * joins them with commas into problem.
     */
    List<String> helpList;
    List<String> imgList;

    /**
     * Filled by postSOS from the search response before showLDCYWindow builds its adapter from it.
     */
    List<UserData> listUserData;
    HelpCarGoAdapter helpCarGoAdapter;

    /**
     * Set before each post and read again inside the asynchronous callbacks, so the toast depends
     * on its value when the response arrives, not when the request was sent.
     */
    int sosType;


    /**
     * The location client and listener are created before initView, but getLocation is only called
     * after it, because the listener writes into the EditTexts that initView looks up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.act_per_msg, null);

        mLocationClient = new LocationClient(view.getContext()
                .getApplicationContext());
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);

        initView();

        initListener();

        getLocation();

        return view;
    }

    /**
     * 初始话界面
     */
    public void initView() {
        ((TextView) view.findViewById(R.id.title_tv)).setText("互助");

        // Only looks up views; listeners are attached separately in initListener, which must run
        // after this.
        jt = (RadioButton) view.findViewById(R.id.jt);
        lk = (RadioButton) view.findViewById(R.id.lk);
        cy = (RadioButton) view.findViewById(R.id.cy);
        sos = (RadioButton) view.findViewById(R.id.sos);

        time = (EditText) view.findViewById(R.id.time);
        jing = (EditText) view.findViewById(R.id.jing);
        wei = (EditText) view.findViewById(R.id.wei);
        locations = (EditText) view.findViewById(R.id.location);
        clean = (TextView) view.findViewById(R.id.clean);
        getLocation = (RadioButton) view.findViewById(R.id.rb_get_location);
        postLocation=(RadioButton) view.findViewById(R.id.rb_post_location);

    }


    /**
     * 初始化监听器
     */
    public void initListener() {
        // All seven views share the single onClick listener, which tells them apart by view id.
        jt.setOnClickListener(onClick);
        lk.setOnClickListener(onClick);
        cy.setOnClickListener(onClick);
        sos.setOnClickListener(onClick);
        clean.setOnClickListener(onClick);
        getLocation.setOnClickListener(onClick);
        postLocation.setOnClickListener(onClick);
    }

    /**
     * Builds a fresh checkbox popup on each call and resets helpList, so nothing checked in an
     * earlier popup carries over. The 其它 text field starts unfocusable with a grey underline until
     * its box is checked. OK sets sosType to 3 and builds problem, then posts. A successful
     * response dismisses this popup through popupWindow. The window behind is dimmed to 0.7 and
     * restored when the popup is dismissed.
     */
    private void showHelpWindow() {
        helpList = new ArrayList<>();
        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.help_pop_sos, null);
        gz = (CheckBox) popupView.findViewById(R.id.cb_gz);
        qy = (CheckBox) popupView.findViewById(R.id.cb_qy);
        bt = (CheckBox) popupView.findViewById(R.id.cb_bt);
        zssg = (CheckBox) popupView.findViewById(R.id.cb_zssg);
        qt = (CheckBox) popupView.findViewById(R.id.cb_qt);
        et_qt = (EditText) popupView.findViewById(R.id.et_qt);
        view_qt = popupView.findViewById(R.id.view_qt);
        RadioButton rbOK = (RadioButton) popupView.findViewById(R.id.help_ok);
        RadioButton rbNO = (RadioButton) popupView.findViewById(R.id.help_no);

        view_qt.setBackgroundColor(Color.parseColor("#999999"));
        et_qt.setFocusable(false);

        gz.setOnCheckedChangeListener(this);
        qy.setOnCheckedChangeListener(this);
        bt.setOnCheckedChangeListener(this);
        zssg.setOnCheckedChangeListener(this);
        qt.setOnCheckedChangeListener(this);

        rbOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sosType = 3;
                // Free text wins when 其它 is checked. Otherwise, for example, helpList ["A","B"]
                // becomes "A,B"; an empty list gives an empty string.
                if (qt.isChecked()) {
                    problem = et_qt.getText().toString();
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < helpList.size(); i++) {
                        if (i == helpList.size() - 1) {
                            stringBuilder.append(helpList.get(i));
                        } else {
                            stringBuilder.append(helpList.get(i) + ",");
                        }
                    }
                    problem = stringBuilder.toString();
                }

                postSOS();
                BaseApplication.getInstance().showDialog(getActivity(), "正在发起求助...");
                inputMethodManager();
            }
        });

        rbNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                inputMethodManager();
            }
        });


        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 使其聚集
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部不消失
        popupWindow.setOutsideTouchable(false);
        // 刷新状态
        popupView.measure(0, 0);

        backgroundAlpha(0.7f);
        // 居中显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Keeps 其它 exclusive of the other boxes. Checking it unchecks the four others; each of these
     * calls re-enters this method with false and removes that text from helpList. It also makes
     * the text field editable, focuses it and asks for the keyboard.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (compoundButton.getText().toString().equals("其它")) {
                gz.setChecked(false);
                qy.setChecked(false);
                bt.setChecked(false);
                zssg.setChecked(false);
                compoundButton.setChecked(true);
                et_qt.setFocusableInTouchMode(true);
                et_qt.setFocusable(true);
                et_qt.requestFocus();
                asyncInputMethodWindow(getView());
                view_qt.setBackgroundColor(Color.parseColor("#fa9b27"));

            } else {
                inputMethodManager();
                compoundButton.setChecked(true);
                qt.setChecked(false);
                et_qt.setText("");
                et_qt.setFocusable(false);
                view_qt.setBackgroundColor(Color.parseColor("#999999"));
                helpList.add(compoundButton.getText().toString().trim());

            }
        } else {
            inputMethodManager();
            et_qt.setText("");
            et_qt.setFocusable(false);
            view_qt.setBackgroundColor(Color.parseColor("#999999"));
            helpList.remove(compoundButton.getText().toString().trim());
        }
    }

    /**
     * 雷达
     */
    private void showLDWindow() {
        // 一个自定义的布局，作为显示的内容
        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.help_pop_ld, null);

        // Opens the popup and then posts straight away, using the sosType the caller set (4 from
        // the cy button). On success, postSOS opens the user list over this popup. Exit only
        // dismisses this popup.
        TextView ldTV = (TextView) popupView.findViewById(R.id.ld_exit);
        ldTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 使其聚集
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部不消失
        popupWindow.setOutsideTouchable(false);
        // 刷新状态
        popupView.measure(0, 0);

        backgroundAlpha(0.5f);
        // 居中显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        postSOS();
    }

    /***
     * 车友list
     */
    private void showLDCYWindow() {
        // 一个自定义的布局，作为显示的内容
        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.pop_cy_list, null);

        // The phone icon's click listener is attached inside onItemClick, so a row's icon only
        // dials after that row has been clicked once. The cancel icon dismisses both this list and
        // the popup underneath.
        ImageView imageView = (ImageView) popupView.findViewById(R.id.iv_cancle);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_cy_list);
        // The adapter receives the listUserData that postSOS just filled, and this method is only
        // reached from that success path.
        helpCarGoAdapter = new HelpCarGoAdapter(view.getContext(), listUserData);
        listView.setAdapter(helpCarGoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ImageView ivPhone = (ImageView) view.findViewById(R.id.iv_phone);
                final TextView phone = (TextView) view.findViewById(R.id.phone);

                ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        diallPhone(phone.getText().toString());
                    }
                });

            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                popupWindow2.dismiss();
            }
        });

        // 创建一个PopuWidow对象
        popupWindow2 = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 使其聚集
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部不消失
        popupWindow2.setOutsideTouchable(false);
        // 刷新状态
        popupView.measure(0, 0);

        // Both popups dim the window to 0.5, and whichever is dismissed restores it to fully
        // opaque.
        backgroundAlpha(0.5f);
        // 居中显示
        popupWindow2.showAtLocation(view, Gravity.CENTER, 0, 0);

        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Each report button posts nothing unless both coordinate fields hold text. jt and lk set
     * sosType to 1 and 2 and wait for HelpActivity's result under request code 10. cy sets 4 and
     * searches at once. sos leaves sosType to its popup's OK button.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.jt:
                    if (checkEditIsOrNull()) {
                        sosType = 1;
                        Intent intent = new Intent(getActivity(), HelpActivity.class);
                        intent.putExtra("title", "交通事故");
                        startActivityForResult(intent, 10);
                    }
                    break;
                case R.id.lk:
                    if (checkEditIsOrNull()) {
                        sosType = 2;
                        Intent intent = new Intent(getActivity(), HelpActivity.class);
                        intent.putExtra("title", "路况异常");
                        startActivityForResult(intent, 10);
                    }

                    break;
                case R.id.cy:
                    if (checkEditIsOrNull()) {
                        sosType = 4;
                        showLDWindow();
                    }
                    break;
                case R.id.sos:
                    if (checkEditIsOrNull()) {
                        showHelpWindow();
                    }
                    break;
                case R.id.clean:
                    time.setText("");
                    jing.setText("");
                    wei.setText("");
                    locations.setText("");
                    break;
                // Clearing the four fields makes checkEditIsOrNull fail, so no report can be sent
                // until a new fix fills them.
                case R.id.rb_post_location:
                    time.setText("");
                    jing.setText("");
                    wei.setText("");
                    locations.setText("");
                    break;
                // Requests a new fix, then starts the 30-step countdown that keeps this button
                // unclickable until it reaches zero.
                case R.id.rb_get_location:
                    getLocation();
                    count = 30;
                    isAsked = true;
                    startCountingTask();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 关闭输入法
     */
    public void inputMethodManager() {
        // Hides the keyboard using the activity's decor view token, so it works whichever view
        // currently has focus.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Posts the keyboard toggle to the view's message queue instead of calling it directly, so it
     * runs after the requestFocus call made just before it.
     */
    protected void asyncInputMethodWindow(View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // 强制显示键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 拨打电话
     *
     * @param phoneNum
     */
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);// 用intent启动拨打电话
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims or restores the whole activity window behind an open popup; 1f means fully opaque.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    private LocationClient mLocationClient; // 定位相关
    private BDLocationListener mBDLocationListener;

    /**
     * Shows a progress dialog that the listener dismisses on a valid fix. The client repeats
     * requests every 5000 ms until the listener stops it after the first fix, and address lookup
     * is turned on so the location field can be filled.
     */
    public void getLocation(){
        //获取当前定位
        BaseApplication.getInstance().showDialog(getActivity(), "定位中...");
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，设置定位模式，默认高精度
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll"); // 可选，设置返回经纬度坐标类型，默认gcj02
        // gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；
        // bd09：百度墨卡托坐标；
        // 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(5000); // 可选，设置发起定位请求的间隔，int类型，单位ms
        // 如果设置为0，则代表单次定位，即仅定位一次，默认为0
        // 如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true); // 可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true); // 可选，设置是否需要设备方向结果
        mLocationClient.setLocOption(option);
        mLocationClient.start(); // 调用此方法开始定位
    }

    /**
     * 位置上传web
     */
    public void postSOS() {
        // Sends the fields captured by the last checkEditIsOrNull, plus path, problem and sosType,
        // to the server. The time is taken from DateUtil when sending, and sos.typea is always
        // "1". The request runs on OkHttp's thread, so every UI change is posted back with
        // runOnUiThread. Callbacks return early if the fragment is no longer attached.
        String url = "http://" + UrlConstDataApplication.trcukQuery2 + "/wlggpt/website/trcuk.saveSOS.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("sos.createMan", PreferenceUtils.getInstance().getAccount());
        params.put("sos.typea", "1");
        params.put("sos.createTime", DateUtil.getCurrentDateYMDHM2());
        // Jing and Wei are copied in checkEditIsOrNull from the fields filled with longitude and
        // latitude respectively, so sos.lat gets the latitude and sos.lng gets the longitude.
        params.put("sos.lat", Wei);
        params.put("sos.lng", Jing);
        params.put("sos.locationDetail", Locations);

        params.put("sos.imagePaths", path);
        params.put("sos.problem", problem);
        params.put("sos.sosType", sosType + "");
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        okHttpUtil.postOkHttp(url, params).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null activity means the fragment was detached while the request was in flight;
                // the result is then dropped, and the progress dialog is not dismissed from here.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        switch (sosType) {
                            case 0:
                                Toast("上传定位失败");
                                break;
                            case 1:
                                Toast("上报事故失败");
                                break;
                            case 2:
                                Toast("上报路况失败");
                                break;
                            case 3:
                                Toast("求助失败");
                                break;
                            case 4:
                                Toast("搜索失败");
                                break;
                        }
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the body and is handled like a network failure, for
                // example "HTTP 500" shows the failure toast for the current sosType.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                final String result = response.body().string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        switch (sosType) {
                            case 0:
                                Toast("上传定位成功");
                                break;
                            case 1:
                                Toast("上报事故成功");
                                break;
                            case 2:
                                Toast("上报路况成功");
                                break;
                            case 3:
                                Toast("求助成功");
                                popupWindow.dismiss();
                                break;
                            case 4:
                                try {
                                    // Expects a userInfo array. For example,
                                    // {"userName":"null","loginName":"x","baiduApiDistance":"120"}
                                    // becomes nick 佚名, account "x", distance "120m". A missing
                                    // array or a non-JSON body ends in the search failure toast.
                                    JSONArray jsonArray = new JSONObject(result).getJSONArray("userInfo");
                                    listUserData = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        String name = jsonObject1.optString("userName");
                                        String phone = jsonObject1.optString("loginName");
                                        String distance = jsonObject1.optString("baiduApiDistance");

                                        UserData userData = new UserData();
                                        // optString gives the text "null" for a JSON null, so both
                                        // cases get the placeholder name.
                                        if (name.equals("null")) {
                                            userData.setNick("佚名");
                                        } else {
                                            userData.setNick(name);
                                        }
                                        userData.setAccount(phone);
                                        userData.setDistance(distance + "m");
                                        listUserData.add(userData);
                                    }
                                    showLDCYWindow();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast("搜索失败");
                                }
                                break;

                        }
                    }
                });
            }
        });

    }

    /**
     * Request code 10 comes only from the jt and lk buttons, which have already set sosType; the
     * picked image path and description are posted as that report. Other result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = getActivity();
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    path = data.getStringExtra("imgPath");
                    problem = data.getStringExtra("MS");
                    BaseApplication.getInstance().showDialog(getActivity(), "上报信息中...");
                    postSOS();
                    break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removing the countdown callback keeps the handler from updating the button after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeCountingTask();
        if (mLocationClient != null) {
            // The listener is unregistered and the client is stopped, whether or not a fix has
            // been received.
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
    }

    /**
     * 获取经度  纬度  时间  位置
     */
    class MyBDLocationListener implements BDLocationListener {
        /**
         * Only fixes accepted by CommonUtils.isLocationFix fill the fields. The first such fix
         * dismisses the progress dialog and stops the client, so later repeats from the 5000 ms
         * scan span are not delivered.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (CommonUtils.isLocationFix(location)) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    String address = location.getAddrStr(); // 地址字符串

                    time.setText(DateUtil.getCurrentDateYMDHM());
                    jing.setText(longitude + "");
                    wei.setText(latitude + "");
                    locations.setText(address);

                    BaseApplication.getInstance().dismissDialog();

                    Log.i("LocationFragment", "address:" + address + " latitude:" + latitude
                            + " longitude:" + longitude + "---");

                    if (mLocationClient.isStarted()) {
                        mLocationClient.stop();
                    }
                }
            }

    }

    /**
     * 判断经度  纬度 是否为空
     *
     * @return
     */
    public boolean checkEditIsOrNull() {
        // Needs both coordinate fields non-blank after trimming; the time and address fields may
        // be empty. On success it snapshots all four fields for postSOS; otherwise it shows 尚未定位！
        // and returns false.
        if (!"".equals(jing.getText().toString().trim()) && !"".equals(wei.getText().toString().trim())) {
            Time = time.getText().toString().trim();
            Jing = jing.getText().toString().trim();
            Wei = wei.getText().toString().trim();
            Locations = locations.getText().toString().trim();
            return true;
        } else {
            Toast("尚未定位！");
            return false;
        }
    }

    /**
     * Uses the application context so the toast does not hold on to the activity.
     */
    public void Toast(String context) {
        Toast.makeText(view.getContext().getApplicationContext(), context, Toast.LENGTH_LONG).show();
    }

    //========定时器===================================================

    private boolean isAsked = false;
    /**
     * Counts down from 30; the rb_get_location click resets it to 30 before each run.
     */
    private int count = 30;//计数器

    private boolean isAuthCodeBtnEnable = true;//控制按钮状态

    /**
     * Created on the thread that builds the fragment, so the countdown runs on the UI thread and
     * can update the button directly.
     */
    private Handler mHandler = new Handler();

    /**
     * Each run first decrements and then refreshes the button, so the first tick shows 定位(29). It
     * reschedules itself every second while count is above zero; at zero the refresh re-enables
     * the button.
     */
    private Runnable TimeCountingTask = new Runnable() {
        @Override
        public void run() {
            count--;
            refreshGetAuthCodeBtn();
            if (count > 0) {
                mHandler.postDelayed(TimeCountingTask, 1 * 1000);
            }
        }
    };

    /**
     * The first tick comes 300 ms after the click, and each later tick one second after the one
     * before it.
     */
    private void startCountingTask() {
        try {
            mHandler.postDelayed(TimeCountingTask, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeCountingTask() {
        try {
            mHandler.removeCallbacks(TimeCountingTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * While a countdown is active and count is positive, the button shows the remaining seconds
     * and ignores clicks. At zero, or with no countdown, it is restored to 定位 and made clickable
     * again.
     */
    private void refreshGetAuthCodeBtn() {
        if (isAsked) {
            if (count > 0) {
                isAuthCodeBtnEnable = false;
                getLocation.setText("定位(" + count + ")");
                getLocation.setClickable(false);
            } else {
                isAuthCodeBtnEnable = true;
                getLocation.setText("定位");
                getLocation.setClickable(true);
                removeCountingTask();
            }
        } else {
            isAuthCodeBtnEnable = true;
            getLocation.setText("定位");
            getLocation.setClickable(true);
        }
    }
}
