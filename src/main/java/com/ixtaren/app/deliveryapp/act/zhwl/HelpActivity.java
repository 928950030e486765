/*
 * Lets a driver report a road incident or ask for help from their current position, then posts
 * that report to a server. onCreate starts a location request, and MyBDLocationListener writes the
 * first fix into the time, latitude, longitude and address fields. Each report button first checks
 * those fields are filled via checkEditIsOrNull, which copies them into the Jing/Wei/Locations
 * strings. It then either opens a detail screen for a result, or shows a popup that gathers a
 * problem text. postSOS sends all of this with the shared sosType, path and problem fields and
 * picks its toast by sosType. After a rescan tap, a Handler countdown keeps the locate button
 * disabled for about 30 seconds.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.fragment.HelpCarGoAdapter;
import com.ixtaren.app.deliveryapp.photoalbum.Bimp;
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also the checked-change listener for the five problem check boxes in the help popup.
 */
public class HelpActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds whichever of the help popup or the LD popup was shown last. postSOS and the close
     * buttons dismiss it through this single field.
     */
    PopupWindow popupWindow;
    private ImageView Return;
    private RadioButton jt, lk, cy, sos;
    private TextView clean;
    private EditText time,jing,wei,locations;
    private RadioButton getLocation,postLocation;
    /**
     * Snapshot of the text fields, taken only when checkEditIsOrNull succeeds; until then these
     * are null, and postSOS sends whatever they last held.
     */
    private String Time,Jing,Wei,Locations;

    CheckBox gz,qy,bt,zssg,qt;
    EditText et_qt;
    View view_qt;
    /**
     * Labels of the ticked problem boxes, in tick order. It is rebuilt empty each time the help
     * popup opens.
     */
    List<String> helpList;
    HelpCarGoAdapter helpCarGoAdapter;
    /**
     * Nearby users parsed from a type-4 response. It is replaced on every such response and then
     * handed to the list adapter.
     */
    List<UserData> listUserData;
    PopupWindow popupWindow2;
    /**
     * Set by onActivityResult and sent by every later postSOS, so it keeps its last value until a
     * new result replaces it.
     */
    String path="";   //图片路径
    String problem="";   //问题
    private BDLocationListener mBDLocationListener;
    private LocationClient mLocationClient;     //百度定位客户端

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_per_msg);

        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);    //注册监听函数

        // The views must be found before listeners are attached, and the location fields must
        // exist before the first fix arrives.
        initView();
        initListener();
        getLocation();  //获取经纬度信息
    }

    /**
     * 初始化控件
     */
    public void initView() {
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("江湖救急");
        Return = (ImageView) findViewById(R.id.left_iv);
        Return.setVisibility(View.VISIBLE);
        Return.setImageResource(R.drawable.nav_back);
        Return.setOnClickListener(onClick);

        jt = (RadioButton) findViewById(R.id.jt);
        lk = (RadioButton) findViewById(R.id.lk);
        cy = (RadioButton) findViewById(R.id.cy);
        sos = (RadioButton) findViewById(R.id.sos);
        time = (EditText) findViewById(R.id.time);
        jing = (EditText) findViewById(R.id.jing);
        wei = (EditText) findViewById(R.id.wei);
        locations = (EditText) findViewById(R.id.location);
        clean = (TextView) findViewById(R.id.clean);
        getLocation = (RadioButton) findViewById(R.id.rb_get_location);
        postLocation = (RadioButton) findViewById(R.id.rb_post_location);
    }

    /**
     * 设置监听函数
     */
    public void initListener() {
        jt.setOnClickListener(onClick);
        lk.setOnClickListener(onClick);
        cy.setOnClickListener(onClick);
        sos.setOnClickListener(onClick);
        clean.setOnClickListener(onClick);
        getLocation.setOnClickListener(onClick);
        postLocation.setOnClickListener(onClick);
    }

    /**
     * Single click handler for all buttons, dispatched on view id. Every report path first needs a
     * location fix in the fields.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.jt:   //交通事故
                    // sosType is set before the detail screen opens, because postSOS runs later
                    // from onActivityResult and reads it then.
                    if (checkEditIsOrNull()) {
                        sosType = 1;
                        Intent intent = new Intent (HelpActivity.this, com.ixtaren.app.deliveryapp.act.help.HelpActivity.class);
                        intent.putExtra("title", "交通事故");
                        startActivityForResult(intent, 10);
                    }
                    break;
                case R.id.lk:  //路况
                    if (checkEditIsOrNull()) {
                        sosType = 2;
                        Intent intent = new Intent (HelpActivity.this, com.ixtaren.app.deliveryapp.act.help.HelpActivity.class);
                        intent.putExtra("title", "路况异常");
                        startActivityForResult(intent, 10);
                    }
                    break;
                case R.id.cy:
                    if (checkEditIsOrNull()) {
                        // Type 4 is set before showLDWindow, because that method posts at once and
                        // the response handler branches on it.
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
                    // Emptying latitude or longitude makes checkEditIsOrNull fail, so every report
                    // is blocked until the next fix.
                    time.setText("");
                    jing.setText("");
                    wei.setText("");
                    locations.setText("");
                    break;
                case R.id.rb_post_location:
                    time.setText("");
                    jing.setText("");
                    wei.setText("");
                    locations.setText("");
                    break;
                // Starts a fresh fix and a 30-tick countdown. The first tick comes after 300 ms,
                // so the button reads 29 right away and is re-enabled after about 29.3 seconds.
                case R.id.rb_get_location:
                    getLocation();
                    count = 30;
                    isAsked = true;
                    startCountingTask();
                    break;
            }
        }
    };

    private boolean isAsked = false;
    /**
     * Seconds left on the locate button's countdown. The click handler resets it to 30, and each
     * tick lowers it by one.
     */
    private int count = 30;
    private boolean isAuthCodeBtnEnable = true;
    private Handler mHandler = new Handler();
    /**
     * Each run lowers count and refreshes the button. It re-posts itself every 1000 ms while count
     * is still positive, so it stops on its own at zero.
     */
    private Runnable TimeCountingTask = new Runnable() {
        @Override
        public void run() {
            count--;
            refreshGetAuthCodeBtn();
            //倒计时结束后不再继续
            if (count > 0) {
                mHandler.postDelayed(TimeCountingTask, 1000);
            }
        }
    };


    /**
     * Shows the help popup with its problem check boxes and a free-text "other" field, and dims
     * the screen to 0.7. On confirm, problem becomes either the free text (when the "other" box is
     * ticked) or the ticked labels joined by commas. It then sends a type-3 report. The popup
     * closes only in postSOS on success, or through the cancel button.
     */
    private void showHelpWindow() { //求助
        /*PopupWindow的布局文件*/
        helpList = new ArrayList<>();
        View view = LayoutInflater.from(this).inflate(R.layout.help_pop_sos, null);
        gz = (CheckBox) view.findViewById(R.id.cb_gz);
        qy = (CheckBox) view.findViewById(R.id.cb_qy);
        bt = (CheckBox) view.findViewById(R.id.cb_bt);
        zssg = (CheckBox) view.findViewById(R.id.cb_zssg);
        qt = (CheckBox) view.findViewById(R.id.cb_qt);
        et_qt = (EditText) view.findViewById(R.id.et_qt);
        view_qt = view.findViewById(R.id.view_qt);
        RadioButton rbOK = (RadioButton) view.findViewById(R.id.help_ok);
        RadioButton rbNO = (RadioButton) view.findViewById(R.id.help_no);

        // The free-text field starts locked and grey; onCheckedChanged unlocks it only when the
        // "other" box is ticked.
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
                if (qt.isChecked()) {
                    problem = et_qt.getText().toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    // Joins without a trailing comma. For example, ["A", "B", "C"] becomes
                    // "A,B,C", and an empty list gives "".
                    for (int i = 0; i < helpList.size(); i++) {
                        if (i == helpList.size() - 1) {
                            builder.append(helpList.get(i));
                        } else {
                            builder.append(helpList.get(i)+",");
                        }
                    }
                    problem = builder.toString();
                }

                // The loading dialog is shown after the request is queued. The callback dismisses
                // it on the UI thread, so it cannot run before this line.
                postSOS();
                BaseApplication.getInstance().showDialog(HelpActivity.this, "正在发起求助...");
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

        //设置宽度
        popupWindow = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT            //宽度
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);  //高度  (也可以写具体的值dp)
        //设置压入效果
        popupWindow.setBackgroundDrawable(new BitmapDrawable());   //无压入效果
        // The popup is modal and focusable, so only its own buttons close it.
        popupWindow.setOutsideTouchable(false);   //false点击外部不消失
        view.measure(0,0);

        backgroundAlpha(0.7f);   //0.0-1.0
        //设置PopupWindow的位置
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0,
                0);
        //popupWindow消失屏幕变为不透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Keeps "other" and the fixed problems exclusive. Ticking "other" clears the rest and opens
     * the text field. Ticking any other box clears "other" and adds its label to helpList.
     * Unticking removes the label. The setChecked(false) calls fire this method again for each
     * box, which updates helpList as a side effect.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getText().toString().equals("其它")) {
                gz.setChecked(false);
                qy.setChecked(false);
                bt.setChecked(false);
                zssg.setChecked(false);
                buttonView.setChecked(true);
                // These run after the un-ticks above on purpose: each un-tick re-enters the else
                // branch below and locks the field, so unlocking it must come last.
                et_qt.setFocusableInTouchMode(true);
                et_qt.setFocusable(true);
                et_qt.requestFocus();
                asyncInputMethodWindow(findViewById(R.id.parent_ll));
                view_qt.setBackgroundColor(Color.parseColor("#fa9b27"));
            } else {
                inputMethodManager();
                buttonView.setChecked(true);
                qt.setChecked(false);
                et_qt.setText("");
                et_qt.setFocusable(false);
                view_qt.setBackgroundColor(Color.parseColor("#999999"));
                // Each label is added only on a checked transition, so it appears at most once.
                // The remove below deletes only that one entry.
                helpList.add(buttonView.getText().toString().trim());
            }
        } else {
            inputMethodManager();
            et_qt.setText("");
            et_qt.setFocusable(false);
            view_qt.setBackgroundColor(Color.parseColor("#999999"));
            // Removing a label that was never added, such as "other", leaves the list unchanged.
            helpList.remove(buttonView.getText().toString().trim());
        }
    }

    /**
     * Shows the LD popup at 0.5 dim, then sends a type-4 request right away. Its response fills
     * listUserData and opens the contact list in showLDCYWindow on top of this popup.
     */
    private void showLDWindow() {
        /*PopupWindow的布局文件*/
        View view = LayoutInflater.from(this).inflate(R.layout.help_pop_ld, null);
        TextView exit = (TextView) view.findViewById(R.id.ld_exit);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //设置宽度
        popupWindow = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT            //宽度
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);  //高度  (也可以写具体的值dp)
        //设置压入效果
        popupWindow.setBackgroundDrawable(new BitmapDrawable());   //无压入效果
        popupWindow.setOutsideTouchable(false);   //false点击外部不消失
        view.measure(0,0);

        backgroundAlpha(0.5f);   //0.0-1.0
        //设置PopupWindow的位置
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0,
                0);
        //popupWindow消失屏幕变为不透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        postSOS();
    }

    /**
     * Shows the nearby-user list from listUserData in a second popup. Its cancel icon closes both
     * popups, so the LD popup must still be held in popupWindow.
     */
    private void showLDCYWindow() {
        /*PopupWindow的布局文件*/
        View view = LayoutInflater.from(this).inflate(R.layout.pop_cy_list, null);
        ImageView iv_cancle = (ImageView) view.findViewById(R.id.iv_cancle);
        ListView lvHelp = (ListView) view.findViewById(R.id.lv_cy_list);

        helpCarGoAdapter = new HelpCarGoAdapter(this, listUserData);
        lvHelp.setAdapter(helpCarGoAdapter);
        // A row tap only wires the phone icon in that row; dialing needs a second tap on the icon,
        // which opens the dialer with that row's phone text.
        lvHelp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
                TextView tv_phone = (TextView) view.findViewById(R.id.phone);

                iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        diallPhone(tv_phone.getText().toString());
                    }
                });
            }
        });

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                popupWindow2.dismiss();
            }
        });

        //设置宽度
        popupWindow2 = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT            //宽度
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);  //高度  (也可以写具体的值dp)
        //设置压入效果
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());   //无压入效果
        popupWindow2.setOutsideTouchable(false);   //false点击外部不消失
        view.measure(0,0);

        backgroundAlpha(0.5f);   //0.0-1.0
        //设置PopupWindow的位置
        popupWindow2.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0,
                0);
        //popupWindow2消失屏幕变为不透明
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    public void diallPhone(String tv_phone) {   //电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tv_phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     *  隐藏输入法
     */
    public void inputMethodManager() {
        //强制隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so the keyboard hides whichever view in this window has
        // focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 自动弹出键盘
     *
     * @param v
     */
    @Override
    protected void asyncInputMethodWindow(final View v) {
        // Posting with no delay defers the toggle until after the current focus change has been
        // handled. toggleSoftInput flips the keyboard, so it hides it again if it was already
        // showing.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 设置popupwindow背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window. This is how the popups dim the page behind
        // them, and every onDismiss resets it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Shows a loading dialog and starts the location client. The listener dismisses the dialog and
     * stops the client after the first valid fix.
     */
    public void getLocation() {  //定位
        BaseApplication.getInstance().showDialog(this, "定位中...");
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);    //可选，设置定位模式，默认高精度, LocationMode.Hight_Accuracy：高精度LocationMode. Battery_Saving：低功耗 ，LocationMode. Device_Sensors：仅使用设备
        option.setCoorType("bd09ll");    //可选，设置返回经纬度坐标类型，默认gcj02, gcj02：国测局坐标bd09ll：百度经纬度坐标bd09：百度墨卡托坐标海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        // With a 5000 ms span the client would keep reporting, but the listener stops it after the
        // first fix.
        option.setScanSpan(5000);    //可选，设置发起定位请求的间隔，int类型，单位ms，如果设置为0，则代表单次定位，即仅定位一次，默认为0
        option.setIsNeedAddress(true);    //可选，设置是否需要地址信息
        option.setNeedDeviceDirect(true);  //可选，设置是否需要设备方向结果，默认false，设置为true后，获取结果可参考BDLocation.getDirection()

        mLocationClient.setLocOption(option);    //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        mLocationClient.start();    //开启定位
    }

    /**
     * Posts the report in the background and switches to the UI thread for the result. sosType
     * selects the toast: 0 is location, 1 accident, 2 road, 3 help and 4 search. Type 3 also
     * closes the help popup on success, and type 4 parses nearby users from the reply.
     */
    public void postSOS() {
        String url = "http://" + UrlConstDataApplication.trcukQuery2 + "/wlggpt/website/trcuk.saveSOS.do";
        Map<String, String> params = new HashMap<String, String>();//要传递的参数
        params.put("sos.createMan", PreferenceUtils.getInstance().getAccount());
        params.put("sos.typea", "1");
        params.put("sos.createTime", DateUtil.getCurrentDateYMDHM2());
        // Jing (经度) holds the longitude text and Wei (纬度) the latitude.
        params.put("sos.lat", Wei);
        params.put("sos.lng", Jing);
        params.put("sos.locationDetail", Locations);
        params.put("sos.imagePaths", path);
        params.put("sos.problem", problem);
        params.put("sos.sosType", sosType + "");

        OkHttpUtil okHttpUtil = new OkHttpUtil();
        okHttpUtil.postOkHttp(url, params).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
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
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The body is read here, on the callback thread, since reading it does I/O. Only
                // the finished string is passed to the UI thread.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any reply, whatever its content, clears the shared photo-album state in
                        // Bimp.
                        Bimp.bmp.clear();
                        Bimp.drr.clear();
                        Bimp.max = 0;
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
                                // Closes the help popup only after the server has replied, so it
                                // stays open through a failed attempt.
                                popupWindow.dismiss();

                                break;
                            case 4:
                                try {
                                    // Expects a top-level "userInfo" array. If it is missing or
                                    // malformed, the exception is caught and printed, a failure
                                    // toast is shown, and no list is shown.
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray jsonArray = jsonObject.getJSONArray("userInfo");
                                    listUserData = new ArrayList<UserData>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        String name = jsonObject1.optString("userName");
                                        String phone = jsonObject1.optString("loginName");
                                        String distance = jsonObject1.optString("baiduApiDistance");
                                        UserData userData = new UserData();
                                        // optString returns the text "null" for a JSON null, so
                                        // such users get the placeholder nickname instead.
                                        if (name.equals("null")) {
                                            userData.setNick("佚名");
                                        } else {
                                            userData.setNick(name);
                                        }
                                        userData.setAccount(phone);
                                        // The distance text just gets "m" appended. For example,
                                        // "350" is shown as "350m", and a missing field shows as
                                        // "m".
                                        userData.setDistance(distance+"m");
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
     * Long-duration toast using the application context, so it can be shown from any of the
     * callbacks here.
     */
    public void Toast(String context) {
        Toast.makeText(getApplicationContext(), context, Toast.LENGTH_LONG).show();
    }

    /**
     * Report category read by postSOS and its callbacks. It is set by the click handlers before a
     * request starts, and stays 0 until then.
     */
    int sosType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail screen sends nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // Request code 10 is the incident detail screen opened for types 1 and 2; its
                    // image path and description become this report's path and problem.
                    path = data.getStringExtra("imgPath");   //图片路径
                    problem = data.getStringExtra("MS");   //问题
                    BaseApplication.getInstance().showDialog(HelpActivity.this, "上报信息中...");
                    postSOS();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位监听函数
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    /**
     * Returns false with a toast when latitude or longitude is blank. Otherwise it snapshots all
     * four fields for postSOS. The address may be empty and still pass.
     */
    public boolean checkEditIsOrNull() {
        if ("".equals(jing.getText().toString().trim()) || "".equals(wei.getText().toString().trim())) {
            Toast("尚未定位！");
            return false;
        } else {
            Time = time.getText().toString().trim();
            Jing = jing.getText().toString().trim();
            Wei = wei.getText().toString().trim();
            Locations = locations.getText().toString().trim();
            return true;
        }
    }

    /**
     * The first tick is delayed only 300 ms; later ticks follow at 1000 ms.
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
     * 刷新定位按钮的倒计时状态
     */
    private void refreshGetAuthCodeBtn() {
        // The button is locked while isAsked is set and ticks remain. When count reaches 0 the
        // label is restored and any pending tick is removed.
        if (isAsked) {
            if (count > 0) {
                isAuthCodeBtnEnable = false;
                // Shows the seconds remaining. For example, after the third tick count is 27 and
                // the label reads 定位(27).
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

    /**定位sdk监听函数*/
    class MyBDLocationListener implements BDLocationListener {

        /**
         * Only a non-null location of a GPS, network or offline fix type is used. It fills the
         * four text fields, dismisses the loading dialog and stops the client. A null or failed
         * callback leaves the dialog up and the client running.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (CommonUtils.isLocationFix(location)) {
                //获取纬度信息
                double latitude = location.getLatitude();
                //获取经度信息
                double longitude = location.getLongitude();
                String address = location.getAddrStr();

                // The time field uses this formatting call, while postSOS sends its own timestamp
                // from a different DateUtil method.
                time.setText(DateUtil.getCurrentDateYMDHM());
                jing.setText(longitude+"");
                wei.setText(latitude+"");
                locations.setText(address);  //设置地址信息，仅在 AddrType 不为空时有效。

                BaseApplication.getInstance().dismissDialog();
                Log.i("LocationFragment", "address:" + address + " latitude:" + latitude+ " longitude:" + longitude +"---");

                // Stopping after the first fix turns the 5000 ms repeating scan into a single
                // reading for each start.
                if (mLocationClient.isStarted()) {
                    //停止定位
                    mLocationClient.stop();
                }
            }
        }
    }

}
