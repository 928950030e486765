/*
 * Runs the delivery app's main tabbed screen and wires up the background work behind it:
 * permissions, push and IM setup, background and daemon services, a periodic location client, and
 * one-off profile, truck and city lookups whose results are cached in preferences. Five fragments
 * share one container and are switched by hide/show in setIndexSelected, which reads iFragment and
 * imgList by the same index, so initFragment and initView must both run before the first tab
 * selection. Location fixes update the static coordinates in BaseApplication and start a reverse
 * geocode whose callback fills in the static address fields. An order-push broadcast reads
 * BaseApplication.pushMessageData and opens a popup with a 60-second countdown, and the popup's
 * buttons send accept or reject requests through OrderApi on AsyncTasks. The shared popupWindow,
 * pushTimeTv, count and mHandler fields tie the popups to the countdown, and onDestroy undoes the
 * receiver and location registrations.
 */
package com.ixtaren.app.deliveryapp.act;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.mvvm.view.fragment.IMFragment;
import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.fragment.IndexFragment;
import com.ixtaren.app.deliveryapp.act.fragment.MessagesFragment;
import com.ixtaren.app.deliveryapp.act.fragment.MyFragment;
import com.ixtaren.app.deliveryapp.act.fragment.OrderFragment;
import com.ixtaren.app.deliveryapp.act.person.PerfectUserInfoActivity;
import com.ixtaren.app.deliveryapp.presenter.api.OrderApi;
import com.ixtaren.app.deliveryapp.presenter.data.OrderData;
import com.ixtaren.app.deliveryapp.service.BaiduSDKReceiver;
import com.ixtaren.app.deliveryapp.service.BindPushUserTask;
import com.ixtaren.app.deliveryapp.service.DeliverAppService;
import com.ixtaren.app.deliveryapp.service.GetLogonUserInfoTask;
import com.ixtaren.app.deliveryapp.service.RefreshLocationTask;
import com.ixtaren.app.deliveryapp.service.RefreshTokenTask;
import com.ixtaren.app.deliveryapp.service.ShouHuAService;
import com.ixtaren.app.deliveryapp.service.UnreadNumGetTask;
import com.ixtaren.app.deliveryapp.service.squirrel.AcquireService;
import com.ixtaren.app.deliveryapp.service.squirrel.IDaemonInterface;
import com.ixtaren.app.deliveryapp.service.squirrel.LocalService;
import com.ixtaren.app.deliveryapp.service.squirrel.RemoteService;
import com.ixtaren.app.deliveryapp.utils.CommonUtils;
import com.ixtaren.app.deliveryapp.utils.MobileUtil;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.ixtaren.app.deliveryapp.utils.PermissionUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own reverse-geocode listener, permission-result callback, IM call listener and
 * ServiceConnection; the last is passed to bindService in activeBinder.
 */
public class Main2Activity extends BaseActivity implements OnGetGeoCoderResultListener,
        PermissionUtil.OnRequestPermissionsResultCallbacks,
        IMFragment.CallListener, ServiceConnection {
    private final String TAG = getClass().getSimpleName();
    private final int REQUEST_ENABLE_BT = 1;
    private final int PERMISSION = 0x0000;
    /**
     * Set to the newest instance in onCreate and used as the dialog context in initBaseInfoUI and
     * showBack; nothing in this class resets it.
     */
    public static Main2Activity mInstance;
    /**
     * iDui is the raised centre-tab image and has its own click listener; the other five go into
     * imgList in tab order, with iDui_ standing for the centre tab at index 2.
     */
    ImageView iIndex, iOrder, iDui, iDui_, iMsg, iMy;
    RadioGroup mRg;
    RadioButton rIndex, rUp, rDui, rMessages, rMy;
    ViewPager viewPager;
    private BaiduSDKReceiver mReceiver;
    Gson gson;
    MapView mMapView;
    LocationClient mLocClient;
    boolean isFirstLoc = true;
    /**
     * Created in initBaiduMap; each reverseGeoCode request made by the location listener is
     * answered in onGetReverseGeoCodeResult.
     */
    GeoCoder mSearch = null;
    MyLocationListenner ml = new MyLocationListenner();
    /**
     * Five fragments in tab order 0 to 4, filled by initFragment; index 2 is the IM fragment IMf.
     */
    private List<Fragment> iFragment;
    /**
     * Parallel to iFragment: setIndexSelected reads both lists with the same index, so both must
     * hold five entries in the same order.
     */
    private List<ImageView> imgList;
    private final int REQUEST_CODE_CAMERA = 101;
    /**
     * Built during field initialisation, before onCreate runs, so the stored user info and the
     * application's user data must already be available when the activity is constructed.
     */
    Fragment IMf = IMFragment.newInstance(PreferenceUtils.getInstance().getUserInfo().getUserObjId(),
            PreferenceUtils.getInstance().getUserInfo().getNick(), BaseApplication.getInstance().getUserData().getAvatar());
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; activeBinder uses null to
     * decide whether to start and bind the daemon services again.
     */
    private IDaemonInterface acquireBinder;
    /**
     * The order popup currently on screen; both popup builders replace it and the countdown
     * dismisses it when the time runs out.
     */
    PopupWindow popupWindow;
    /**
     * Countdown label of the current popup, reassigned each time a popup is built;
     * refreshPushTimeUI writes to it on every tick.
     */
    TextView pushTimeTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mai2n);
        // The permission request is asynchronous: the results arrive later in
        // onRequestPermissionsResult, and the rest of onCreate does not wait for them.
        requestCameraPermisson();
        // Registers this activity statically, so calls started inside the IM fragment reach call()
        // below.
        IMFragment.setCallListener(this);
        PushManager.getInstance().initialize(this.getApplicationContext());
        PreferenceUtils.getInstance().setLogout(false);
        AppManager.getInstance().addActivity(this);
        mInstance = this;
        IntentFilter filter3 = new IntentFilter();
        // orderPushReceiver shows the accept/reject popups; it is unregistered first thing in
        // onDestroy.
        filter3.addAction("BROADCAST_MAIN_PUSH_ORDER");
        this.registerReceiver(orderPushReceiver, filter3);

        // Must follow setContentView because initBaiduMap looks up the map view in the inflated
        // layout.
        initBaiduMap();
        //启动service
        Intent serviceIntent = new Intent(this, DeliverAppService.class);
        this.startService(serviceIntent);
        Intent mIntent = new Intent(this, ShouHuAService.class);
        startService(mIntent);
        activeBinder();
        //初始化权限，判断是否需要提示完善资料
        String UState = PreferenceUtils.getInstance().getUserState();                           //权限标识，是否显示完善资料提示
        String UType = PreferenceUtils.getInstance().getUserType();
        // A null, an empty string and the literal text "null" all count as missing; getUserInfo
        // then stores both values. onResume calls getUserInfo again on every resume anyway.
        if (UState == null || UState.equals("") || UState.equals("null") || UType == null || UType.equals("") || UType.equals("null")) {
            getUserInfo();
        }
        String truckID = PreferenceUtils.getInstance().getTruckId();
        // getTruckID performs a blocking request, so it runs inside the AsyncTask; the task stores
        // the result, even an empty one, which this same check treats as missing on the next
        // launch.
        if (truckID == null || truckID.equals("") || truckID.equals("null")) {
            new httpClientTask().execute();
        }
        String UCity = PreferenceUtils.getInstance().getCity();
        // initCity saves only the first city from the server's array; if that request fails
        // nothing is stored and the next onCreate tries again.
        if (UCity == null || UCity.equals("") || UCity.equals("null")) {
            initCity();
        }
        initBaseInfoUI();
        // Order matters: iFragment and imgList must both exist before setIndexSelected, which
        // indexes into both of them.
        initFragment();
        initView();
        // Selecting tab 2 first adds the IM fragment to the container; because commitNow runs
        // synchronously, the following selection of tab 0 sees it as added and hides it. After the
        // two calls fragments 0 and 2 are attached, with only 0 visible.
        setIndexSelected(2);
        setIndexSelected(0);
        // In tourist logon mode the IM user is not updated with the current nick and avatar.
        if (!BaseApplication.getInstance().isTouristLogonMode(this)) {
            IMFragment.updateUser(PreferenceUtils.getInstance().getUserObjId(), BaseApplication.getInstance().getUserData().getNick()
                    , BaseApplication.getInstance().getUserData().getAvatar());
        }
        // Stores the same index string that the onClick handlers store, so the saved state matches
        // tab 0.
        PreferenceUtils.getInstance().saveActivityState("0");

        String s = Environment.getExternalStorageDirectory() + "/123456789.jpg";


        getUserPhoneInfo();
        // Activities started with the extra type equal to "push" open directly on the centre tab
        // (index 2).
        if (getIntent().getStringExtra("type") != null) {
            if (getIntent().getStringExtra("type").equals("push")) {
                setIndexSelected(2);
            }

        }
    }

    /**
     * 上传设备与用户信息
     */
    public void getUserPhoneInfo() {
        final OkHttpUtil okHttpUtil = new OkHttpUtil();
        Date day = new Date();
        // Records the time to the minute in 24-hour form, for example a quarter past two in the
        // afternoon becomes "...14:15".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String url = "http://" + UrlConstDataApplication.UP_PHONE + "/gps/sys/setuser.insert.do?";

        Map<String, String> map = new HashMap<>();
        map.put("setuserView.model", MobileUtil.getSystemModel());
        map.put("setuserView.releases", MobileUtil.getOsVersion());
        map.put("setuserView.resolution", MobileUtil.getMobileResolution(this));
        map.put("setuserView.area", "");

        map.put("setuserView.createTime", df.format(day));
        // Sends the device identifier returned by MobileUtil.getMobileMiei as the user code.
        map.put("setuserView.userCode", MobileUtil.getMobileMiei(this));
        map.put("setuserView.isOnline", "1");
        map.put("setuserView.isOnlineName", "是");
        // Combines nick and account, so a nick N with account 123 is sent as "N(123)".
        map.put("setuserView.userName", BaseApplication.getInstance().getUserData().getNick() + "(" + PreferenceUtils.getInstance().getAccount() + ")");
        map.put("setuserView.remark", "运力端");
        map.put("setuserView.mobilePhone", PreferenceUtils.getInstance().getAccount());

        Call call = okHttpUtil.postOkHttp(url, map);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body consumes and closes the response; its content is not used.
                response.body().string();
            }
        });
    }

    /**
     * 请求权限
     */
    public void requestCameraPermisson() {
        // Asks for eight permissions under request code 101; PermissionUtil reports the outcome to
        // onPermissionsGranted and onPermissionsDenied.
        PermissionUtil.requestPerssions(this, REQUEST_CODE_CAMERA, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_COARSE_LOCATION,

                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.GET_TASKS});

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil sorts the results into granted and denied lists and calls back into the
        // two methods below.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * @param perms 允许的权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        // Granted permissions are only logged; nothing here enables or disables features based on
        // them.
        Log.e(TAG, "同意:" + perms.size() + "个权限" + ",isAllGranted=" + isAllGranted);
        for (String perm : perms) {
            Log.e(TAG, "同意:" + perm);

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        // Denials are also only logged; the screen keeps working without the permission, and any
        // later failure surfaces where the permission is actually used.
        Log.e(TAG, "拒绝:" + perms.size() + "个权限" + ",isAllDenied=" + isAllDenied);
        for (String perm : perms) {
            Log.e(TAG, "拒绝:" + perm);
        }
    }

    /**
     * Each tab click handler first saves its index as a string ("0" to "4") in preferences and
     * then switches to that tab.
     */
    public void onClickIndex(View view) {
        PreferenceUtils.getInstance().saveActivityState("0");
        setIndexSelected(0);
    }

    public void onClickOrder(View view) {
        PreferenceUtils.getInstance().saveActivityState("1");
        setIndexSelected(1);


    }

    public void onClickDui(View view) {
        PreferenceUtils.getInstance().saveActivityState("2");
        setIndexSelected(2);
    }

    public void onClickMessage(View view) {
        PreferenceUtils.getInstance().saveActivityState("3");
        setIndexSelected(3);
    }

    public void onClickMy(View view) {
        PreferenceUtils.getInstance().saveActivityState("4");
        setIndexSelected(4);
    }

    /**
     * 上传单张图片
     *
     * @param imagePath 选择图片的地址
     */
    private void uploadImage(String imagePath, String type) {
        // Argument order matters: NetworkTask reads the path from params[0] and the type from
        // params[1].
        new NetworkTask().execute(imagePath, type);
    }

    private void initBaseInfoUI() {
        try {
            // Only a stored user state of "5" triggers the prompt; if getUserState returns null,
            // equals throws, the catch prints the trace and no dialog appears.
            if (PreferenceUtils.getInstance().getUserState().equals("5")) {
                final CommonDialog warningDialog = new CommonDialog(mInstance, "请完善账户信息");
                warningDialog.getSureBtn().setBackgroundResource(R.drawable.btn_pop_confirm);
                warningDialog.getCancelBtn().setBackgroundResource(R.drawable.btn_pop_cancel);
                warningDialog.setSureClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        warningDialog.dismiss();
                        // Confirming closes the prompt and opens the profile-completion screen;
                        // cancelling only closes it.
                        Intent intent = new Intent(mInstance, PerfectUserInfoActivity.class);
                        startActivity(intent);
                    }
                });
                warningDialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        warningDialog.dismiss();
                    }
                });
                warningDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取所在城市
    private void initCity() {
        String url = "http://" + UrlConstDataApplication.trcukQuery2 + "/wlggpt/website/city.find3rd.do";
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        gson = new Gson();
        Call call = okHttpUtil.getOkHttpAsync(url);
        // The callback runs on OkHttp's worker thread, which is acceptable here because it only
        // writes to preferences.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    // The body must be a JSON array; a non-array body or an empty array throws, is
                    // caught, and leaves the stored city unchanged.
                    JSONArray jsonArray = new JSONArray(json);
                    PreferenceUtils.getInstance().saveCity(jsonArray.getString(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initBaiduMap() {
        // 注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        // The SDK reports its key check and network state through these three broadcast actions;
        // the receiver is unregistered in onDestroy.
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new BaiduSDKReceiver();
        registerReceiver(mReceiver, iFilter);
        //创建地理编码检索实例
        mSearch = GeoCoder.newInstance();
        // Reverse-geocode results are delivered to this activity's onGetReverseGeoCodeResult.
        mSearch.setOnGetGeoCodeResultListener(this);
        mMapView = (MapView) findViewById(R.id.bmapView);

        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(ml);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 是否打开gps进行定位
        option.setAddrType("all");
        // Coordinates are requested as bd09ll, the coordinate system the map SDK uses for latitude
        // and longitude.
        option.setCoorType("bd09ll");
        // Scan interval in milliseconds: 1000 times 60 times 5 is 300000, so the listener receives
        // a fix about every five minutes after the first.
        option.setScanSpan(1000 * 60 * 5);
        mLocClient.setLocOption(option);
        // Starting the client begins delivering fixes to ml; onDestroy stops it.
        mLocClient.start();
    }

    private void initView() {
        mRg = findViewById(R.id.rg_RG);
        rIndex = findViewById(R.id.rb_index_bot);
        rUp = findViewById(R.id.rb_up_bot);
        rDui = findViewById(R.id.rb_dui_bot);
        rMessages = findViewById(R.id.rb_messages_bot);
        rMy = findViewById(R.id.rb_my_bot);

        iDui = findViewById(R.id.iv_dui);
        iDui.setOnClickListener(onClick);
        iIndex = findViewById(R.id.iv_index);
        iOrder = findViewById(R.id.iv_order);
        iDui_ = findViewById(R.id.iv_dui_);
        iMsg = findViewById(R.id.iv_message);
        iMy = findViewById(R.id.iv_my);

        viewPager = findViewById(R.id.mid_ll_V);
        // The add order must match initFragment's order, because position i here highlights the
        // icon for fragment i.
        imgList = new ArrayList();
        imgList.add(iIndex);
        imgList.add(iOrder);
        imgList.add(iDui_);
        imgList.add(iMsg);
        imgList.add(iMy);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every branch except the centre one resets the centre tab's image and text colour
                // to the unselected look before switching tabs.
                switch (i) {
                    case R.id.rb_index_bot:
                        iDui.setImageResource(R.drawable.duijiang_1);
                        rDui.setTextColor(Color.parseColor("#444444"));

                        setIndexSelected(0);
                        break;
                    case R.id.rb_up_bot:
                        iDui.setImageResource(R.drawable.duijiang_1);
                        rDui.setTextColor(Color.parseColor("#444444"));
                        setIndexSelected(1);
                        break;
                    case R.id.rb_dui_bot:
                        iDui.setImageResource(R.drawable.duijiang_2);
                        rDui.setTextColor(Color.parseColor("#fa9b27"));
                        // The centre button is styled separately, so the other four buttons are
                        // unchecked by hand to leave none of them checked.
                        rIndex.setChecked(false);
                        rUp.setChecked(false);
                        rMessages.setChecked(false);
                        rMy.setChecked(false);
                        setIndexSelected(2);
                        break;
                    case R.id.rb_messages_bot:
                        iDui.setImageResource(R.drawable.duijiang_1);
                        rDui.setTextColor(Color.parseColor("#444444"));
                        setIndexSelected(3);
                        break;
                    case R.id.rb_my_bot:
                        iDui.setImageResource(R.drawable.duijiang_1);
                        rDui.setTextColor(Color.parseColor("#444444"));
                        setIndexSelected(4);
                        break;
                }
            }
        });
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code only logs; the previously stored address and coordinates
        // stay as they were.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //抱歉，未能找到结果
            LogUtil.log("i", "onGetReverseGeoCodeResult--->", "抱歉，未能找到结果");
            return;
        }
        String currentAddr = result.getAddress();
        LogUtil.log("i", "onGetReverseGeoCodeResult--->", "currentAddr==" + currentAddr);
        // These statics are shared across the app; the coordinates set here are the geocoder's
        // location and replace the ones the location listener stored just before.
        BaseApplication.mCurrentAddr = result.getAddress();
        BaseApplication.mCurrentProvince = result.getAddressDetail().province;
        BaseApplication.mCurrentCity = result.getAddressDetail().city;
        BaseApplication.mCurrentDistrict = result.getAddressDetail().district;
        BaseApplication.mCurrentLat = result.getLocation().latitude;
        BaseApplication.mCurrentLon = result.getLocation().longitude;
        LogUtil.log("i", "onGetReverseGeoCodeResult--->", "province==" + result.getAddressDetail().province
                + ";city==" + result.getAddressDetail().city
                + ";district==" + result.getAddressDetail().district
                + ";");
        LogUtil.log("i", "MyLocationListenner--->", "latlon=" + result.getLocation().latitude
                + "," + result.getLocation().longitude);

    }

    private void initFragment() {
        Fragment indexf = new IndexFragment();
        Fragment upf = new OrderFragment();
        Fragment messagesFragment = new MessagesFragment();
        Fragment myf = new MyFragment();
        iFragment = new ArrayList<>();
        iFragment.add(indexf);
        iFragment.add(upf);
        // The IM fragment is created at field initialisation and sits at index 2, the centre tab.
        iFragment.add(IMf);
        iFragment.add(messagesFragment);
        iFragment.add(myf);
    }


    public void setIndexSelected(int index) {
        // All show, hide and add operations go into one transaction, so a tab switch is applied as
        // a single step.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < iFragment.size(); i++) {
            Fragment fragment = iFragment.get(i);
            ImageView imageView = imgList.get(i);
            // The selected fragment is shown if already attached and otherwise added to the
            // container; unselected fragments are hidden only if attached, so a tab never visited
            // is never created. An index outside 0 to 4 leaves every fragment hidden and every
            // icon plain.
            if (i == index) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.mid_ll, fragment);
                }
                imageView.setSelected(true);
                // The selected icon is tinted by multiplying its colours with
                // default_progress_bar_color2; unselected icons have their filter cleared.
                imageView.setColorFilter(getResources().getColor(R.color.default_progress_bar_color2), PorterDuff.Mode.MULTIPLY);
            } else {
                if (fragment.isAdded()) {
                    ft.hide(fragment);
                }
                imageView.setSelected(false);
                imageView.clearColorFilter();
            }
        }
        // commitNow applies the transaction before returning, so isAdded is already up to date
        // when setIndexSelected is called again straight away, as it is in onCreate.
        ft.commitNow();
    }

    private void showBusyTipWindow() {
        /**构建一个popupwindow的布局*/
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_busy_tip_layout, null);
        // Uses a local PopupWindow, so the shared popupWindow field and the countdown are not
        // affected by this tip.
        PopupWindow popupWindow = new PopupWindow(popupView, LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT, true);
        // Giving the popup a background drawable lets touches outside it close it, which the
        // following setOutsideTouchable call relies on.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupView.measure(0, 0);
        // Dims the whole window to 0.7 while the popup is shown; the dismiss listener sets it back
        // to 1.
        backgroundAlpha(0.7f);
        /**在一个指定的View坐标后开始显示(0,0)，0 表示正中央*/
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window alpha ranges from 0.0 (fully transparent) to 1.0 (opaque).
        lp.alpha = bgAlpha;  //0.0-1.0
        getWindow().setAttributes(lp);
    }


    private void toast(final String message) {
        // Posting to the UI thread lets this helper be called from network callbacks running on
        // background threads.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(Main2Activity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Performs a blocking GET, so it must run off the main thread, as httpClientTask does. It
     * returns the id of the first truck row, or "" on any failure.
     */
    public String getTruckID() {
        List<ExtendNameValuePair> params = new ArrayList<>();
        try {
            params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode("website", "utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder.encode("trcuk", "utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder.encode("trcukInfo4AthorJson", "utf-8")));
            params.add(new ExtendNameValuePair("isTrcukType", URLEncoder.encode("2", "utf-8")));
            params.add(new ExtendNameValuePair("model.author", URLEncoder.encode(PreferenceUtils.getInstance().getAccount(), "utf-8")));
            params.add(new ExtendNameValuePair("roleType", URLEncoder.encode("1", "utf-8")));

            params.add(new ExtendNameValuePair("state", URLEncoder.encode("1,3", "utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The URL is the trcukQuery endpoint followed by the parameters; the module, action and
        // method parameters select the server handler.
        String image1 = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(
                params.toArray(new ExtendNameValuePair[params.size()]));
        URLCUtil mUrlUtil = new URLCUtil(image1, "GET");
        String RESULT = mUrlUtil.Result();
        // URLCUtil signals failure with the result strings "1" and "EXCEPTION"; anything else is
        // parsed as JSON.
        if (!RESULT.equals("1") && !RESULT.equals("EXCEPTION")) {
            try {
                JSONObject jsonObject1 = new JSONObject(RESULT);
                JSONObject jsonObject = jsonObject1.getJSONObject("pager");
                String temp = jsonObject.optString("rows");
                // An empty "[]" rows array returns "". If rows is missing, optString returns "",
                // which passes this check, so getJSONArray then throws, the exception is caught,
                // and the method still returns "".
                if (!"[]".equals(temp)) {
                    JSONObject jsonObject2 = jsonObject.getJSONArray("rows").getJSONObject(0);
                    String id = jsonObject2.optString("id");
                    return id;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private void getUserInfo() {
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        List<ExtendNameValuePair> params = new ArrayList<>();
        params.add(new ExtendNameValuePair("moduleName", "sys"));
        params.add(new ExtendNameValuePair("actionName", "user"));
        params.add(new ExtendNameValuePair("methodName", "getUserJson"));
        // The account is the login name; typea is fixed at "1".
        params.add(new ExtendNameValuePair("loginName", PreferenceUtils.getInstance().getAccount()));
        params.add(new ExtendNameValuePair("typea", "1"));
        String uri = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(
                params.toArray(new ExtendNameValuePair[params.size()]));

        Call call = okHttpUtil.getOkHttpAsync(uri);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread, which is allowed to do network I/O;
                // only the parsing and saving are moved to the UI thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getString throws if either key is missing, in which case neither
                            // value is saved.
                            String userState = jsonObject.getString("userState");
                            String isEnOrPo = jsonObject.getString("isEnOrPo");
                            // These saved values are what onCreate checks for null, empty or
                            // "null", and what initBaseInfoUI compares with "5".
                            PreferenceUtils.getInstance().saveUserState(userState);
                            PreferenceUtils.getInstance().saveUserType(isEnOrPo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        });
    }

    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the centre image behaves exactly like checking the centre radio button:
                // it restyles the centre tab, unchecks the others and selects tab 2.
                case R.id.iv_dui:
                    iDui.setImageResource(R.drawable.duijiang_2);
                    rDui.setTextColor(Color.parseColor("#fa9b27"));
                    rIndex.setChecked(false);
                    rUp.setChecked(false);
                    rMessages.setChecked(false);
                    rMy.setChecked(false);
                    setIndexSelected(2);
                    break;
            }

        }
    };


    public class httpClientTask extends AsyncTask<Integer, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... integers) {
            // Runs the blocking truck lookup on the AsyncTask's background thread.
            return getTruckID();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.out.println(s);
            // Saves whatever came back, including "" on failure; onCreate treats "" as missing and
            // retries on the next launch.
            PreferenceUtils.getInstance().saveTruckId(s);

        }

    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null
                    || !CommonUtils.isLocationFix(location))
                return;
            LogUtil.log(TAG, "MyLocationListenner--->", "latlon=" + location.getLatitude()
                    + "," + location.getLongitude());
            BaseApplication.mCurrentLat = location.getLatitude();
            BaseApplication.mCurrentLon = location.getLongitude();
            // Shares the coordinates with the IM module and reports them to the server through
            // RefreshLocationTask.
            Constant.setLocation(location.getLatitude(), location.getLongitude());
            new RefreshLocationTask().execute();

            LatLng ptCenter = new LatLng(location.getLatitude(), location.getLongitude());
            //反Geo搜索
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(ptCenter));
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    class NetworkTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Uploads the file at params[0] with type params[1]; OkHttpUtil.doPost returns "error"
            // on failure, and otherwise a path relative to BASE_URL.
            return OkHttpUtil.doPost(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A successful upload only logs the full image URL; nothing else uses the result.
            if (!"error".equals(result)) {
                Log.i(TAG, "图片地址 " + UrlConstDataApplication.BASE_URL + result);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share API, which needs them to complete share and login
        // flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created while the activity is constructed on the main thread, so the countdown runnable runs
     * on the main thread and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the current popup's countdown; each popup resets it to 60 before starting.
     */
    private int count = 60;
    private long firstTime = 0;

    private void startCountingTask() {
        try {
            // The first tick comes 300 ms after start and later ticks every 1000 ms. Starting from
            // 60, the sixtieth tick brings count to 0 at about 0.3 + 59 = 59.3 seconds and
            // dismisses the popup.
            mHandler.postDelayed(TimeCountingTask, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeCountingTask() {
        try {
            // Removes any pending tick; it is called from both popup buttons, from the popups'
            // dismiss listeners and from onDestroy.
            mHandler.removeCallbacks(TimeCountingTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable TimeCountingTask = new Runnable() {
        @Override
        public void run() {
            // Decrements before redrawing, so the first tick shows "59s" over the "60s" the popup
            // started with.
            count -= 1;
            refreshPushTimeUI();
            // Reschedules only while time remains; at 0 the chain stops, so no tick is left
            // pending.
            if (count > 0) {
                mHandler.postDelayed(TimeCountingTask, 1000);
            }
        }
    };

    private void refreshPushTimeUI() {
        try {
            // At 0 the popup is dismissed, and its dismiss listener restores the window alpha; any
            // exception, for example a null pushTimeTv, also stops the countdown.
            if (count > 0) {
                pushTimeTv.setText(count + "s");
            } else {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                removeCountingTask();
            }
        } catch (Exception e) {
            removeCountingTask();
        }
    }

    private void showOrderPushWindow(final OrderData data) {
        // Dismissing an earlier popup runs its dismiss listener, which restores the alpha and
        // removes pending ticks before the new countdown starts.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        /**构建一个popupwindow的布局*/
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_main_order_layout, null);
        popupWindow = new PopupWindow(popupView, LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT, true);
        TextView goodsNameTv = (TextView) popupView.findViewById(R.id.order_title_tv);
        TextView pickNameTv = (TextView) popupView.findViewById(R.id.order_addr_deliver_user_tv);
        TextView pickPhoneTv = (TextView) popupView.findViewById(R.id.order_addr_deliver_mobile_tv);
        TextView pickAddrTv = (TextView) popupView.findViewById(R.id.order_addr_deliver_addrinfo_tv);
        TextView recNameTv = (TextView) popupView.findViewById(R.id.order_addr_picker_user_tv);
        TextView recPhoneTv = (TextView) popupView.findViewById(R.id.order_addr_picker_mobile_tv);
        TextView recAddrTv = (TextView) popupView.findViewById(R.id.order_addr_picker_addrinfo_tv);
        TextView feeTv = (TextView) popupView.findViewById(R.id.order_price_tv);
        RelativeLayout sureRl = (RelativeLayout) popupView.findViewById(R.id.sure_rl);
        TextView cancelTv = (TextView) popupView.findViewById(R.id.cancel_tv);
        pushTimeTv = (TextView) popupView.findViewById(R.id.time_tv);

        // The empty-string prefix turns a null value into the text "null" rather than throwing.
        goodsNameTv.setText("" + data.getGoodsName());

        // If the order has no pick or receiver address, those views keep the text from the layout.
        if (data.getPickAddr() != null) {
            pickNameTv.setText("" + data.getPickAddr().getContactName());
            pickPhoneTv.setText("" + data.getPickAddr().getMobile());
            pickAddrTv.setText("" + data.getPickAddr().getAddress());
        }

        if (data.getReceiverAddr() != null) {
            recNameTv.setText("" + data.getReceiverAddr().getContactName());
            recPhoneTv.setText("" + data.getReceiverAddr().getMobile());
            recAddrTv.setText("" + data.getReceiverAddr().getAddress());
        }

        feeTv.setText("预估计配送费用：￥" + data.getDeliverFee());

        // Resetting count before starting gives every popup a full 60 seconds, even when it
        // replaces one that was still counting down.
        count = 60;
        pushTimeTv.setText(count + "s");
        startCountingTask();

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                removeCountingTask();
                // "1" sends a reject through OrderPushHandleAsyncTask and "0" sends an accept;
                // closing the popup by touching outside it or by timeout sends neither.
                new OrderPushHandleAsyncTask().execute("1", data.getRemoteId()); //拒绝
            }
        });

        sureRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                removeCountingTask();
                new OrderPushHandleAsyncTask().execute("0", data.getRemoteId()); //接受
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupView.measure(0, 0);
        backgroundAlpha(0.7f);
        /**在一个指定的View坐标后开始显示(0,0)，0 表示正中央*/
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        // Every way of closing the popup, whether a button, an outside touch or the timeout,
        // restores full opacity and stops the countdown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                removeCountingTask();
            }
        });
    }

    /**
     * Same popup and countdown flow as the order popup, but for a request to transfer an order to
     * this user; applyId identifies the request.
     */
    private void showOrderSwitchWindow(final OrderData data, String applyId) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        /**构建一个popupwindow的布局*/
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_main_switch_layout, null);
        popupWindow = new PopupWindow(popupView, LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT, true);
        TextView contentTv = (TextView) popupView.findViewById(R.id.content_tv);
        RelativeLayout sureRl = (RelativeLayout) popupView.findViewById(R.id.sure_rl);
        TextView cancelTv = (TextView) popupView.findViewById(R.id.cancel_tv);
        pushTimeTv = (TextView) popupView.findViewById(R.id.time_tv);

        String name = "";
        if (data.getPickAddr() != null) {
            // The name stays "" when the order has no pick address.
            name = data.getPickAddr().getContactName();
        }
        final String orderId = data.getRemoteId();

        String content = "镖侠: " + name + ",请求转" + orderId + "订单给您。";
        contentTv.setText(content);
        count = 60;
        pushTimeTv.setText(count + "s");
        startCountingTask();
        final String finalApplyId = applyId;
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                removeCountingTask();
                // Note the different codes: here "2" rejects and "1" accepts, whereas the order
                // popup uses "1" to reject and "0" to accept.
                new OrderSwitchHandleAsyncTask().execute(finalApplyId, orderId, "2"); //拒绝
            }
        });

        sureRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                removeCountingTask();
                new OrderSwitchHandleAsyncTask().execute(finalApplyId, orderId, "1"); //接受
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupView.measure(0, 0);
        backgroundAlpha(0.7f);
        /**在一个指定的View坐标后开始显示(0,0)，0 表示正中央*/
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                removeCountingTask();
            }
        });
    }

    @Override
    protected void onPause() {
        // Forwards the pause to the map view, which the map SDK requires.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before the try block, so the order receiver is removed even if a later
        // teardown step throws.
        unregisterReceiver(orderPushReceiver);
        removeCountingTask();
        // A failure in any step skips the remaining steps silently; mMapView is set to null so
        // that late location fixes are ignored by the listener.
        try {
            mLocClient.stop();
            mMapView.onDestroy();
            mMapView = null;
            mSearch.destroy();
            unregisterReceiver(mReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume refreshes the login info, the token and the unread count, and re-binds the
        // push client id when one is known.
        mMapView.onResume();
        new GetLogonUserInfoTask().execute();
        new RefreshTokenTask().execute();
        new UnreadNumGetTask().execute();
        if (!StringUtil.isEmpty(BaseApplication.clientID)) {
            new BindPushUserTask().execute(BaseApplication.clientID);
        }
        // Location is reported only when neither stored coordinate is 0, so it waits until a fix
        // or a geocode has filled them in.
        if (BaseApplication.mCurrentLat != 0 && BaseApplication.mCurrentLon != 0) {
            new RefreshLocationTask().execute();
        }
        getUserInfo();

        if (getIntent().getStringExtra("Pay") != null) {
            // getIntent returns the same Intent each time, so overwriting Pay with "0" keeps later
            // resumes from jumping to tab 1 again; this switch does not update the saved tab state
            // or the radio buttons.
            if (getIntent().getStringExtra("Pay").equals("1")) {
                setIndexSelected(1);
                getIntent().putExtra("Pay", "0");
            }
        }
    }

    /**
     * Payload for the chat-invite push; Gson serializes it in call() using the field names
     * roleType, title, text, content and mobiles as JSON keys.
     */
    class Pushs {
        private String roleType;
        private String title;
        private String text;
        private String content;
        private List<String> mobiles;

        public Pushs(String roleType, String title, String text, String content, List<String> mobiles) {
            this.roleType = roleType;
            this.title = title;
            this.text = text;
            this.content = content;
            this.mobiles = mobiles;
        }

        public String getRoleType() {

            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getMobiles() {
            return mobiles;
        }

        public void setMobiles(List<String> mobiles) {
            this.mobiles = mobiles;
        }
    }

    @Override
    public void call(com.melvobex.imdemo.im.mvvm.model.bean.Call call) {
        Pushs push = null;
        // Call type 1 is a private call, whose single recipient is the friend's mobile; any other
        // type is treated as a group call.
        if (call.getCallType() == 1) {
            List<String> list = new ArrayList<>();
            list.add(call.getFriend().getMobile());
            push = new Pushs("driver", "聊天邀请", "私聊", "神行镖提醒您：【神行镖侠】, " + PreferenceUtils.getInstance().getUserInfo().getNick() + "，加入对讲", list);
        } else {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < call.getMember().size(); i++) {
                String mobile = call.getMember().get(i).getMobile();
                // Group calls notify every member except the current account; for example, members
                // A, B and the caller produce the list [A, B].
                if (!mobile.equals(PreferenceUtils.getInstance().getAccount())) {
                    list.add(mobile);
                }
            }
            push = new Pushs("driver", "聊天邀请", "群聊", "神行镖提醒您：【神行镖侠】, " + PreferenceUtils.getInstance().getUserInfo().getNick() + "，在群，" + call.getGroupName() + "，加入对讲", list);
        }
        String json = new Gson().toJson(push);
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        String url = ConstData.GENERAL_URL + "/accountInfo/pushMessageToMultiPerson";
        Map<String, String> pream = new HashMap<>();
        // The serialized payload is sent as the single form field jsonMap; the response and any
        // failure are ignored.
        pream.put("jsonMap", json);
        Call call1 = okHttpUtil.postOkHttp(url, pream);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Selecting a page does nothing for any index; the cases for 0 to 2 are empty.
            switch (arg0) {
                case 0:

                    break;
                case 1:

                    break;
                case 2:

                    break;
            }

        }
    }

    class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager mfragmentManager;
        private List<Fragment> mlist;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mlist = list;
        }

        @Override
        public Fragment getItem(int arg0) {
            // Returns the fragment at this position straight from the list passed to the
            // constructor, and getCount is that list's size.
            return mlist.get(arg0);
        }

        @Override
        public int getCount() {
            return mlist.size();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back and Home are consumed (the method returns true), so the activity is not finished;
        // once isBack is "NO" they go straight to the home screen, otherwise the reminder dialog
        // is shown first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PreferenceUtils.getInstance().getIsBack().equals("NO")) {
                homeEvent();
            } else {
                showBack();
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (PreferenceUtils.getInstance().getIsBack().equals("NO")) {
                homeEvent();
            } else {
                showBack();
            }
        } else {
            // Any other key is handled by the default behaviour.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void showBack() {
        try {
            final CommonDialog warningDialog = new CommonDialog(mInstance, "提醒", "为避免您收不到消息，接不到单，建议前往“设置→电池→锁屏清理应用（白名单）”将神行镖侠设为不清理（加入白名单），也不要主动去清理该应用。（确定后该提示将不会弹出）");
            warningDialog.getSureBtn().setBackgroundResource(R.drawable.btn_pop_confirm);
            warningDialog.getCancelBtn().setBackgroundResource(R.drawable.btn_pop_cancel);
            warningDialog.setSureClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirming stores "NO" so later Back or Home presses skip this dialog, then
                    // sends the app to the home screen.
                    PreferenceUtils.getInstance().saveIsBack("NO");
                    warningDialog.dismiss();
                    homeEvent();
                }
            });
            warningDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling stores "" and stays on the screen, so the dialog appears again on
                    // the next Back press.
                    PreferenceUtils.getInstance().saveIsBack("");
                    warningDialog.dismiss();
                }
            });
            warningDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void homeEvent() {
        // Opens the home screen as a new task; this activity is not finished and keeps running in
        // the background.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * 处理订单流转广播消息
     */
    private class OrderSwitchHandleAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Expects the arguments applyId, orderId and type, in that order; type "1" accepts and "2"
         * rejects, as sent by showOrderSwitchWindow.
         */
        OrderApi restApi = new OrderApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A loading dialog covers the request; onPostExecute dismisses it before showing the
            // result.
            showDialog(resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... strings) {
            String applyId = strings[0];
            String orderId = strings[1];
            String type = strings[2];
            return restApi.orderSwitchHandleByReceiverPost(applyId, orderId, type);
        }

        @Override
        protected void onPostExecute(String s) {
            dismissDialog();
            // OrderApi returns the text "Request Success" on success; any other string is shown to
            // the user as the error message.
            if (s.equals("Request Success")) {
                Toast.makeText(BaseApplication.getInstance(), "处理完成", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BaseApplication.getInstance(), s, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(s);
        }
    }

    private class OrderPushHandleAsyncTask extends AsyncTask<String, String, String> {

        OrderApi restApi = new OrderApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] must be numeric: 0 accepts the order with remote id strings[1] and any
            // other number rejects it, while non-numeric text throws in the background thread.
            int type = Integer.valueOf(strings[0]);
            if (type == 0) {
                return restApi.orderPickPost(strings[1]);  //接受运单
            } else {
                return restApi.orderRejectPost(strings[1]); //拒绝运单
            }
        }

        @Override
        protected void onPostExecute(String s) {
            dismissDialog();
            // Same result handling as the transfer task: the success text shows a fixed toast, and
            // anything else is shown as returned.
            if (s.equals("Request Success")) {
                Toast.makeText(BaseApplication.getInstance(), "处理完成", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BaseApplication.getInstance(), s, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(s);
        }
    }

    /**
     * 主界面处理广播
     */
    private final BroadcastReceiver orderPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: " + (BaseApplication.pushMessageData != null ? BaseApplication.pushMessageData.getOrderData() : null));
            // Reads the shared BaseApplication.pushMessageData rather than the intent's extras;
            // push type 1 opens the order popup, type 5 opens the transfer popup with its applyId,
            // and other types or a missing order are ignored.
            if (BaseApplication.pushMessageData != null && BaseApplication.pushMessageData.getOrderData() != null) {
                if (BaseApplication.pushMessageData.getPushType() == 1) {
                    showOrderPushWindow(BaseApplication.pushMessageData.getOrderData());
                } else if (BaseApplication.pushMessageData.getPushType() == 5) {
                    showOrderSwitchWindow(BaseApplication.pushMessageData.getOrderData(), BaseApplication.pushMessageData.getApplyId());
                }
            }

        }
    };


    private void activeBinder() {
        // With no binder yet, starts the three daemon services and binds to AcquireService; the
        // binder itself arrives later in onServiceConnected.
        if (acquireBinder == null) {
            startService(new Intent(this, LocalService.class));
            startService(new Intent(this, RemoteService.class));
            startService(new Intent(this, AcquireService.class));
            // BIND_AUTO_CREATE creates the service if needed, and BIND_IMPORTANT raises the bound
            // service's priority to that of this client.
            bindService(new Intent(this, AcquireService.class), this, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        } else {
            try {
                // Pings the existing binder; a RemoteException, which a dead remote process
                // causes, triggers the same start-and-bind sequence.
                acquireBinder.getServerName();
            } catch (RemoteException e) {
                startService(new Intent(this, LocalService.class));
                startService(new Intent(this, RemoteService.class));
                startService(new Intent(this, AcquireService.class));
                bindService(new Intent(this, AcquireService.class), this, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Wraps the raw binder in the interface and asks the service to start its work; a
        // RemoteException is only printed.
        acquireBinder = IDaemonInterface.Stub.asInterface(service);
        try {
            acquireBinder.startServer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the binder makes the next activeBinder call start and bind again; in this class
        // activeBinder is called only from onCreate.
        acquireBinder = null;
    }

    public static boolean isServiceWorked(Context context, String serviceName) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for every running service; serviceName must be a fully qualified class name,
        // because it is compared for exact equality with each service's class name.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

}
