/*
 * Runs the app's home screen. It inflates the index layout, sends its tiles' and buttons' taps
 * through one shared click listener, and routes each tap to another screen, a popup, a background
 * task or an HTTP call. A location client registered in onCreateView keeps requesting fixes until
 * the first valid one, then stores latitude, longitude and address in fields that the SOS request
 * later sends. The work status on the my-car toggle changes through updState, and the cached
 * user's status is updated only when that call reports success. AsyncTasks and OkHttp callbacks
 * deliver results back to the UI thread, and popups dim the activity window through
 * backgroundAlpha and restore it when dismissed.
 */
package com.ixtaren.app.deliveryapp.act.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melvobex.imdemo.im.mvvm.view.fragment.IMFragment;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.Main2Activity;
import com.ixtaren.app.deliveryapp.act.MainActivity;
import com.ixtaren.app.deliveryapp.act.money.CouponActivity;
import com.ixtaren.app.deliveryapp.act.money.CouponDetailActivity;
import com.ixtaren.app.deliveryapp.act.order.OrderCreateActivity;
import com.ixtaren.app.deliveryapp.act.order.OrderSwitchMsgListActivity;
import com.ixtaren.app.deliveryapp.act.person.FeedbackActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.GoodSourceActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.HelpActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.LDActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.LineInfoActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.OrderOffActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.OrderOnActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.PublishTruck;
import com.ixtaren.app.deliveryapp.act.zhwl.StoryActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.TurckInfoActivity;
import com.ixtaren.app.deliveryapp.act.zxing.activity.CaptureActivity;
import com.ixtaren.app.deliveryapp.presenter.api.BannerApi;
import com.ixtaren.app.deliveryapp.presenter.data.BannerData;
import com.ixtaren.app.deliveryapp.presenter.data.BuyOrder;
import com.ixtaren.app.deliveryapp.presenter.data.OrderInfoData;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.utils.CommonUtils;
import com.ixtaren.app.deliveryapp.utils.APPUtil;
import com.ixtaren.app.deliveryapp.utils.DateUtil;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.ixtaren.app.deliveryapp.utils.OrderUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;
import com.ixtaren.app.deliveryapp.widget.SlideShowView;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; initView looks up its widgets in it, and the SOS popups
     * use it as their anchor when calling showAtLocation.
     */
    private View view;
    /**
     * Tool tiles and the two title-bar icons; initView gives each of them the shared onClick
     * listener. The title-bar icons are hidden but still wired.
     */
    ImageView mTopLeftIv, mTopRightIv, jphy, lycl, jhjj, flms, map, yyxj, ntwg, jydt, sxgs, sxjy, yltx;
    SlideShowView ssv;
    /**
     * onLineTv, offLineTv and zhuanLineTv are assigned only when showStatusPopWindow inflates its
     * popup layout; the other buttons come from the fragment layout in initView.
     */
    RadioButton onLineTv, offLineTv, zhuanLineTv, rbcar, rbgood, rbmycar, rbhistory, rbcar2, rbgood2, rbhistory2,
            rbkj, index_rb_order_info;
    /**
     * rbding switches between the two business panels, rbmycar2 toggles and shows the work status,
     * and isPush shows the push setting as a colored label.
     */
    CheckBox isPush, rbding, rbmycar2;
    private BDLocationListener mBDLocationListener;
    /**
     * Created and given its listener in onCreateView, started in getLocation, then stopped by the
     * listener after the first fix or by onDestroyView.
     */
    private LocationClient mLocationClient;
    /**
     * popupWindow is set by showLDWindow and popupWindow2 by showLDCYWindow; the cancel icon in
     * the second popup dismisses both of them.
     */
    PopupWindow popupWindow, popupWindow2;
    /**
     * Jing holds the latitude and Wei the longitude as text, and Locations holds the address. The
     * location listener fills them, and they stay null until the first fix arrives.
     */
    private String Jing, Wei, Locations, Time;
    /**
     * Rebuilt from scratch on each SOS response and handed to the nearby-users adapter in
     * showLDCYWindow.
     */
    List<UserData> listUserData;
    /**
     * Cached reference to the application's user object, fetched again before each status change
     * so the status read and the status written belong to the same object.
     */
    UserData userData;
    HelpCarGoAdapter helpCarGoAdapter;
    /**
     * lgx and lsd are the two panels that the rbding toggle shows and hides; lline is their
     * container, and its background changes with the toggle.
     */
    LinearLayout lgx, lsd, lline;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so this fragment adds the view to its container itself and
        // no LayoutParams from a parent are applied.
        view = inflater.inflate(R.layout.fragment_index, null);
        mLocationClient = new LocationClient(view.getContext().getApplicationContext()); // 声明LocationClient类
        mBDLocationListener = new MyBDLocationListener();
        // The listener is registered here, before getLocation starts the client, so the first fix
        // the client delivers already has a receiver.
        mLocationClient.registerLocationListener(mBDLocationListener);
        // Order matters: initView assigns ssv and the other widgets before initDatas starts the
        // banner task, whose onPostExecute writes into ssv.
        initView();
        initDatas();
        getLocation();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is unregistered and the client stopped when the view goes away, so later
        // fixes do not write into this fragment's fields after its widgets are gone.
        mLocationClient.unRegisterLocationListener(mBDLocationListener);
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        super.onDestroyView();
    }

    private void initView() {
        // Swaps the title bar's text for its image and assigns every view field used later; any
        // missing view id here would surface as a NullPointerException on the first call that uses
        // it.
        view.findViewById(R.id.title_tv).setVisibility(View.GONE);
        view.findViewById(R.id.title_iv).setVisibility(View.VISIBLE);
        mTopLeftIv = view.findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.GONE);
        mTopLeftIv.setImageResource(R.drawable.quick_response_code2);
        mTopLeftIv.setOnClickListener(onClick);
        mTopRightIv = view.findViewById(R.id.right_iv);
        mTopRightIv.setVisibility(View.GONE);
        mTopRightIv.setImageResource(R.drawable.icon_add);
        mTopRightIv.setOnClickListener(onClick);
        ssv = view.findViewById(R.id.slideshowView);
        rbding = view.findViewById(R.id.index_rb_ding);
        rbcar = view.findViewById(R.id.index_rb_car);
        rbgood = view.findViewById(R.id.index_rb_goods);
        rbmycar = view.findViewById(R.id.index_rb_my_car);
        rbhistory = view.findViewById(R.id.index_rb_history);
        rbcar2 = view.findViewById(R.id.index_rb_car2);
        rbgood2 = view.findViewById(R.id.index_rb_goods2);
        rbmycar2 = view.findViewById(R.id.index_rb_my_car2);
        isPush = view.findViewById(R.id.index_is_push);
        rbhistory2 = view.findViewById(R.id.index_rb_history2);
        rbkj = view.findViewById(R.id.rb_index_kj);
        index_rb_order_info = view.findViewById(R.id.index_rb_order_info);
        lgx = view.findViewById(R.id.ll_gx);
        lsd = view.findViewById(R.id.ll_sd);
        lline = view.findViewById(R.id.ll_line);
        //物流工具
        jphy = view.findViewById(R.id.iv_jphy);
        lycl = view.findViewById(R.id.iv_lycl);
        jhjj = view.findViewById(R.id.iv_jhjj);
        flms = view.findViewById(R.id.iv_flms);
        map = view.findViewById(R.id.iv_map);
        yyxj = view.findViewById(R.id.iv_yyxj);
        ntwg = view.findViewById(R.id.iv_ntwg);
        jydt = view.findViewById(R.id.iv_jydt);
        sxjy = view.findViewById(R.id.iv_sxjy);
        yltx = view.findViewById(R.id.iv_yltx);
        sxgs = view.findViewById(R.id.iv_sxgs);
        jphy.setOnClickListener(onClick);
        lycl.setOnClickListener(onClick);
        jhjj.setOnClickListener(onClick);
        flms.setOnClickListener(onClick);
        map.setOnClickListener(onClick);
        yyxj.setOnClickListener(onClick);
        ntwg.setOnClickListener(onClick);
        jydt.setOnClickListener(onClick);
        sxjy.setOnClickListener(onClick);
        yltx.setOnClickListener(onClick);
        sxgs.setOnClickListener(onClick);
        //业务展示
        rbding.setOnClickListener(onClick);
        rbcar.setOnClickListener(onClick);
        rbgood.setOnClickListener(onClick);
        rbmycar.setOnClickListener(onClick);
        rbhistory.setOnClickListener(onClick);
        rbcar2.setOnClickListener(onClick);
        rbgood2.setOnClickListener(onClick);
        isPush.setOnClickListener(onClick);
        rbmycar2.setOnClickListener(onClick);
        rbhistory2.setOnClickListener(onClick);
        rbkj.setOnClickListener(onClick);
        index_rb_order_info.setOnClickListener(onClick);


        // The starting state is set before the change listener is attached, so the label and color
        // are applied by hand here; after this the listener keeps them in step with each toggle.
        isPush.setChecked(true);
        isPush.setText("接收推送：是");
        isPush.setTextColor(Color.parseColor("#00ff00"));
        isPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A checked box shows the "yes" text in green, an unchecked one the "no" text in
                // red.
                if (b) {
                    isPush.setText("接收推送：是");
                    isPush.setTextColor(Color.parseColor("#00ff00"));
                } else {
                    isPush.setText("接收推送：否");
                    isPush.setTextColor(Color.parseColor("#ff0000"));
                }
            }
        });
        // Draws the work-status label from the cached user status as soon as the widgets exist.
        refreshUserStatusView();
    }

    /**
     * Single listener shared by all wired widgets; it branches on the view id. Most branches that
     * open a screen first ask isTouristLogonMode and do nothing when it returns true.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                //扫描
                case R.id.left_iv:
                    // Opens the QR scanner with request code 0.
                    Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(openCameraIntent, 0);
                    break;
                case R.id.right_iv:
                    showAddWindow();
                    break;
                case R.id.iv_jphy:
                    // Shows a waiting dialog that httpClientTask's onPostExecute dismisses once
                    // the truck id lookup returns.
                    BaseApplication.getInstance().showDialog(getActivity(), "请稍后");
                    new httpClientTask().execute();
                    break;
                case R.id.iv_flms:
                    if (!BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                        // Chooses between two coupon screens depending on whether the package
                        // checked by APPUtil.isAvilible is installed on the device.
                        if (APPUtil.isAvilible(getActivity(), "com.taobao.taobao")) {
                            Intent intent = new Intent(view.getContext(), CouponActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(view.getContext(), CouponDetailActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.iv_lycl:
                    IMFragment.skipExclusiveGroup();

                    break;
                case R.id.iv_map:
                    // A saved choice of "BD" or "GD" opens that map app directly; anything else,
                    // including the empty string isCheck saves, shows the chooser popup anchored
                    // on the map tile.
                    String isDH = PreferenceUtils.getInstance().getDH();
                    if (isDH.equals("BD")) {
                        BD();
                    } else if (isDH.equals("GD")) {
                        GD();
                    } else {
                        new PopupWindows(getActivity(), map);
                    }
                    break;
                case R.id.iv_jydt:
                    ((Main2Activity) getActivity()).setIndexSelected(2);
                    IMFragment.refreshFriends();
                    IMFragment.refreshGroups();
                    break;
                case R.id.iv_sxjy:
                    showJiaYou();
                    break;
                case R.id.iv_yltx:
                    // awy blocks repeated taps. The Task started here clears it on its first tick
                    // and sets it again about five seconds later, and in that window a tap only
                    // shows a toast.
                    if (awy == true) {
                        Timer timer = new Timer();
                        timer.schedule(new Task(timer), 0, 1000);
                        BaseApplication.getInstance().showDialog(getActivity(), "请稍后");
                        new getOrderInfo().execute();
                    } else {
                        Toast("禁止连续点击");
                    }
                    break;
                case R.id.iv_jhjj:
                    Intent intent2 = new Intent(view.getContext(), HelpActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.iv_yyxj:
                    Intent intent3 = new Intent(view.getContext(), LDActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.iv_ntwg:
                    Intent intent4 = new Intent(view.getContext(), FeedbackActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.iv_sxgs:
                    Intent intent5 = new Intent(view.getContext(), StoryActivity.class);
                    startActivity(intent5);
                    break;

                case R.id.index_rb_ding:
                    // The checkbox state picks the panel: checked shows lsd, hides lgx and
                    // switches to the third rounded background; unchecked shows lgx, hides lsd and
                    // restores the first background, and the label text follows the shown panel.
                    if (rbding.isChecked()) {
                        lline.setBackgroundResource(R.drawable.shape_corner_ding3);
                        rbding.setText("速递");
                        lgx.setVisibility(View.GONE);
                        lsd.setVisibility(View.VISIBLE);
                    } else {
                        lline.setBackgroundResource(R.drawable.shape_corner_ding);
                        rbding.setText("专线");
                        lgx.setVisibility(View.VISIBLE);
                        lsd.setVisibility(View.GONE);
                    }
                    break;
                case R.id.index_is_push:
                    if (BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                    }
                    break;
                case R.id.index_rb_goods://货源
                    if (!BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                        Intent intent = new Intent(view.getContext(), GoodSourceActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.index_rb_car://车源
                    if (!BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                        Intent intent = new Intent(getActivity(), TurckInfoActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.index_rb_my_car://我的车辆
                    if (!BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                        Intent intent = new Intent(view.getContext(), LineInfoActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.index_rb_order_info://我的订单
                    if (!BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                        Intent intent = new Intent(view.getContext(), OrderOnActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.index_rb_history://历史货源
                    if (!BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                        Intent intent = new Intent(view.getContext(), OrderOffActivity.class);
                        startActivity(intent);
                    }
                    break;
                // Two-state toggle. OFF_LINE goes to "2"/EXPRESS_LINE. Any other status, including
                // SPECIAL_LINE, goes to "1"/OFF_LINE. The local status changes only when the server
                // accepted it.
                case R.id.index_rb_my_car2:
                    // Visitors in tourist mode get no status change; for everyone else the click
                    // toggles between the two states described above and redraws the label whether
                    // or not the server accepted.
                    if (!BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                        userData = BaseApplication.getInstance().getUserData();
                        String status = userData.getStatus();
                        if (status.equals("OFF_LINE")) {
                            if (updState("2", PreferenceUtils.getInstance().getUserObjId())) {
                                userData.setStatus("EXPRESS_LINE");
                            }
                            refreshUserStatusView();
                        } else if (status.equals("EXPRESS_LINE")) {
                            if (updState("1", PreferenceUtils.getInstance().getUserObjId())) {
                                userData.setStatus("OFF_LINE");
                            }
                            refreshUserStatusView();
                        } else {
                            if (updState("1", PreferenceUtils.getInstance().getUserObjId())) {
                                userData.setStatus("OFF_LINE");
                            }
                            refreshUserStatusView();
                        }
                    }
                    break;
                case R.id.index_rb_car2://发无车
                    if (!BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                        Intent intent = new Intent(getActivity(), OrderCreateActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.index_rb_goods2://发货源
                    if (!BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                        Intent intent = new Intent(view.getContext(), MainActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.index_rb_history2://收发明细
                    if (!BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                        Intent intent = new Intent(view.getContext(), OrderSwitchMsgListActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rb_index_kj:
                    if (!BaseApplication.getInstance().isTouristLogonMode(getActivity())) {
                        Intent intent = new Intent(view.getContext(), CouponActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Tap guard for the channel tile; it starts true and is changed only by Task.
     */
    private boolean awy = true;

    /**
     * Fetches the current order in the background and, when one exists, joins the chat channel for
     * its route.
     */
    public class getOrderInfo extends AsyncTask<Integer, String, OrderInfoData> {
        OrderUtil orderUtil = new OrderUtil();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected OrderInfoData doInBackground(Integer... params) {
            // Runs off the main thread; OrderUtil.getOrderInfo returns null when there is no order
            // to use, which onPostExecute treats as not yet accepted.
            return orderUtil.getOrderInfo();
        }

        @Override
        protected void onPostExecute(OrderInfoData result) {
            super.onPostExecute(result);
            // The waiting dialog shown by the click handler is dismissed first, on both the
            // success and the failure branch.
            BaseApplication.getInstance().dismissDialog();

            if (result != null) {
                BuyOrder buyOrder = result.getBuyOrder();
                String fCity = buyOrder.getFromCityName();
                String tCity = buyOrder.getToCityName();
                // A null city name falls back to the province name. For example, a route from a
                // province with no city set passes that province name as the origin.
                if (fCity == null) {
                    fCity = buyOrder.getFromProvinceName();
                }
                if (tCity == null) {
                    tCity = buyOrder.getToProvinceName();
                }

                IMFragment.joinTogether(fCity, tCity);
            } else {
                Toast.makeText(getActivity(), "未接单，无法进入该频道", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Timer task that keeps the channel tile locked while it runs. It is scheduled at a fixed 1000
     * ms period with no delay, and it cancels its own Timer when done.
     */
    class Task extends TimerTask {
        private Timer timer;

        public Task(Timer timer) {
            this.timer = timer;
        }

        int i = 0;

        public void run() {
            // The counter is compared before it is incremented. Ticks at 0 s to 4 s see 0 to 4 and
            // set awy false; the tick at 5 s sees 5, sets awy true and cancels the timer, so the
            // lock lasts about five seconds.
            if (i++ == 5) {
                awy = true;
                timer.cancel();
            } else {
                awy = false;
            }
        }
    }

    ;

    //获取本地定位信息
    public void getLocation() {
        // High-accuracy mode with Baidu lat/long coordinates, address and device direction. The
        // client keeps asking every 5000 ms until the listener stops it after the first valid fix.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，设置定位模式，默认高精度,LocationMode.Hight_Accuracy：高精度；
        option.setCoorType("bd09ll"); //可选，设置返回经纬度坐标类型，默认gcj02,gcj02：国测局坐标；bd09ll：百度经纬度坐标；
        option.setScanSpan(5000); //可选，设置发起定位请求的间隔，int类型，单位ms，如果设置为0，则代表单次定位，
        option.setIsNeedAddress(true); //可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Keeps only the first GPS, network or offline fix. Once one arrives the client is stopped,
     * so the 5000 ms scan span only repeats requests until that first fix.
     */
    class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that CommonUtils.isLocationFix rejects are ignored, so the fields keep their
            // previous values and the client keeps requesting.
            if (CommonUtils.isLocationFix(location)) {
                double latitude = location.getLatitude(); // 获取纬度信息
                double longitude = location.getLongitude(); // 获取经度信息
                String address = location.getAddrStr(); // 获取详细地址信息
                // Jing is given the latitude and Wei the longitude, each turned to text by string
                // concatenation; postSOS later sends them as sos.lat and sos.lng.
                Jing = latitude + "";
                Wei = longitude + "";
                Locations = address;
                Log.i("LocationFragment", "address:" + address + " latitude:" + latitude + " longitude:" + longitude + "---");
                // Stopping here is what ends the repeating requests once a usable fix is stored.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }
    }

    /**
     * Short toast through the application context. It calls getActivity(), so it works only while
     * the fragment is attached.
     */
    public void Toast(String context) {
        Toast.makeText(getActivity().getApplicationContext(), context, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server for a login link for the current user and opens the returned URL in whatever
     * app handles ACTION_VIEW for it.
     */
    public void showJiaYou() {
        String url = ConstData.GENERAL_URL + "accountInfo/v1/cnLogin";
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        Map<String, String> prame = new HashMap<>();
        prame.put("userId", BaseApplication.getInstance().getUserData().getUserObjId());
        okHttpUtil.postOkHttp(url, prame).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback may arrive after the fragment has detached, so a null activity
                // means nothing is shown; otherwise the toast is posted to the UI thread.
                final android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once; it is parsed as a JSON object, and parse
                    // errors and a missing viewer app are both caught and only logged.
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    Intent intent = new Intent();
                    // optString returns the empty string when the key is absent, giving an empty
                    // URI for the intent.
                    intent.setData(Uri.parse(jsonObject.optString("response_data_key")));//Url 就是你要打开的网址
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent); //启动浏览器
                } catch (JSONException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the SOS confirmation popup over the fragment and sends the SOS request right away; its
     * exit button only closes the popup.
     */
    private void showLDWindow() {
        //加载弹出框的布局
        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.help_pop_ld, null);
        TextView ld = popupView.findViewById(R.id.ld_exit);
        ld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Focusable popup spanning the full width and sized to its content; with outside touch
        // off, only the exit button or back closes it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置pop透明效果
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // Measures with unspecified specs (0) so the content reports its natural size before the
        // popup is shown.
        popupView.measure(0, 0); //获得尺寸大小
        //显示PopupWindow
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {

                backgroundAlpha(1f);

            }
        });
        postSOS();
    }

    //SOS发送请求
    public void postSOS() {
        String url = "http://" + UrlConstDataApplication.trcukQuery2 + "/wlggpt/website/trcuk.saveSOS.do";
        Map<String, String> params = new HashMap<>();
        params.put("sos.createMan", PreferenceUtils.getInstance().getAccount());
        params.put("sos.typea", "1");
        params.put("sos.createTime", DateUtil.getCurrentDateYMDHM2());
        // Sends whatever the location listener stored last, so before any fix these values are
        // null.
        params.put("sos.lat", Jing);
        params.put("sos.lng", Wei);
        params.put("sos.locationDetail", Locations);
        params.put("sos.imagePaths", "");
        params.put("sos.problem", "");
        params.put("sos.sosType", "4");
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        okHttpUtil.postOkHttp(url, params).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread, and parsing and UI work run on
                // the UI thread through runOnUiThread.
                final String result = response.body().string();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismisses any waiting dialog first, so a malformed response still clears
                        // it; any exception during parsing is caught and only logged.
                        BaseApplication.getInstance().dismissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("userInfo");
                            // A new list replaces the previous one on each response, so users from
                            // an earlier SOS do not carry over.
                            listUserData = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String name = jsonObject1.optString("userName");
                                String phone = jsonObject1.optString("loginName");
                                String distance = jsonObject1.optString("baiduApiDistance");
                                UserData userData = new UserData();
                                //空判断
                                if (name.equals("null")) {
                                    userData.setNick("佚名");
                                } else {
                                    userData.setNick(name);
                                }
                                userData.setAccount(phone);
                                // The distance text gets a meter suffix, for example 350 becomes
                                // "350m"; a missing value gives just "m".
                                userData.setDistance(distance + "m");
                                listUserData.add(userData);
                            }
                            // The nearby-users popup is shown and then LDActivity is started on
                            // top of it.
                            showLDCYWindow();
                            Intent intent = new Intent(getActivity(), LDActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Lists the SOS response's users in a popup; tapping a row's phone icon opens the dialer with
     * that row's number.
     */
    private void showLDCYWindow() {
        //加载弹出框的布局
        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.pop_cy_list, null);
        ImageView cancle = popupView.findViewById(R.id.iv_cancle);
        ListView lv_cy_list = popupView.findViewById(R.id.lv_cy_list);
        helpCarGoAdapter = new HelpCarGoAdapter(view.getContext(), listUserData);
        lv_cy_list.setAdapter(helpCarGoAdapter);
        lv_cy_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The phone icon's listener is attached when its row is clicked, so the icon
                // starts dialing only after that row has been tapped once.
                ImageView iv_phone = view.findViewById(R.id.iv_phone);
                TextView phone = view.findViewById(R.id.phone);
                iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        diallPhone(phone.getText().toString());
                    }
                });
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes both SOS popups together; each popup's dismiss listener sets the window
                // alpha back to 1.
                popupWindow.dismiss();
                popupWindow2.dismiss();
            }
        });

        popupWindow2 = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置pop透明效果
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setOutsideTouchable(false);
        popupView.measure(0, 0); //获得尺寸大小
        //显示PopupWindow
        backgroundAlpha(0.5f);
        popupWindow2.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {

                backgroundAlpha(1f);

            }
        });
    }

    /***
     * 用来发拨打电话的请求
     *
     * @param phoneNum
     */
    public void diallPhone(String phoneNum) {
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    private void initDatas() {
        // Starts the banner download; its result fills the slideshow only if at least one banner
        // comes back.
        new BannersGetAsyncTask().execute();
    }

    /**
     * Shows the add menu next to the top-right icon, dims the window to 0.7 and restores it on
     * dismiss; tapping outside closes the menu.
     */
    private void showAddWindow() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_add_window, null);
        //创建PopupWindow实例,宽高自适应
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置 后可点击外围关闭。
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupView.measure(0, 0); //获得尺寸大小
        // 获得PopupWindow尺寸
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        // 获得View相对于屏幕坐标
        int[] location = new int[2];
        // 虚化背景
        backgroundAlpha(0.7f);

        //location[0]与location[1]分别为指定view左上角在手机屏幕中的位置
        mTopRightIv.getLocationOnScreen(location);
        //计算右对齐后的偏移量
        int x = location[0] + mTopRightIv.getWidth() - popupWidth;
        //计算居中后的偏移量
        int offsetX = popupWidth - location[0] / 2;
        //计算下对齐后的偏移
        int y = popupHeight / 2 - location[1] / 5;
        // x lines up the popup's right edge with the icon's right edge, and y uses integer
        // division on both terms. For example, an icon at (980, 50) that is 100 wide and a 300 by
        // 400 popup give x = 980 + 100 - 300 = 780 and y = 400 / 2 - 50 / 5 = 190.
        popupWindow.showAtLocation(mTopRightIv, Gravity.NO_GRAVITY, x, y);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Popup with three status radio buttons above the my-car toggle; choosing one sends the
     * matching code ("3", "2" or "1") to updState.
     */
    private void showStatusPopWindow() {
        //加载弹出框的布局
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.main_status_popwindow, null);
        //创建PopupWindow实例,宽高自适应
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RadioGroup lineTv;
        //初始化弹出框中内的控件
        lineTv = popupView.findViewById(R.id.status_rg);
        zhuanLineTv = popupView.findViewById(R.id.status_zhuan_rb);
        onLineTv = popupView.findViewById(R.id.status_online_rb);
        offLineTv = popupView.findViewById(R.id.status_offline_rb);
        // The special-line button stays hidden, yet it is the one checked for any status other
        // than OFF_LINE or EXPRESS_LINE.
        zhuanLineTv.setVisibility(View.GONE);
        userData = BaseApplication.getInstance().getUserData();
        String status = userData.getStatus();
        // The current status is checked before the change listener is attached, so this
        // preselection does not trigger a server request.
        if (status.equals("OFF_LINE")) {
            offLineTv.setChecked(true);
        } else if (status.equals("EXPRESS_LINE")) {
            onLineTv.setChecked(true);
        } else {
            zhuanLineTv.setChecked(true);
        }
        lineTv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch updates the cached status only if updState returns true, redraws the
                // label either way, and closes the popup.
                switch (checkedId) {
                    case R.id.status_zhuan_rb:
                        if (updState("3", PreferenceUtils.getInstance().getUserObjId())) {
                            userData.setStatus("SPECIAL_LINE");
                        }
                        refreshUserStatusView();
                        popupWindow.dismiss();
                        break;
                    case R.id.status_online_rb:
                        if (updState("2", PreferenceUtils.getInstance().getUserObjId())) {
                            userData.setStatus("EXPRESS_LINE");
                        }
                        refreshUserStatusView();
                        popupWindow.dismiss();
                        break;
                    case R.id.status_offline_rb:
                        if (updState("1", PreferenceUtils.getInstance().getUserObjId())) {
                            userData.setStatus("OFF_LINE");
                        }
                        refreshUserStatusView();
                        popupWindow.dismiss();
                        break;
                }
            }
        });

        //设置 后可点击外围关闭。
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupView.measure(0, 0); //获得尺寸大小
        // 获得PopupWindow尺寸
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        // 获得View相对于屏幕坐标
        int[] location = new int[2];
        // 虚化背景
        backgroundAlpha(0.7f);

        //location[0]与location[1]分别为指定view左上角在手机屏幕中的位置
        rbmycar2.getLocationOnScreen(location);
        // Centers the popup horizontally on the toggle and places its bottom edge at the toggle's
        // top. For example, a toggle at (200, 1500) that is 120 wide and a 240 by 300 popup give x
        // = 200 + 60 - 120 = 140 and y = 1500 - 300 = 1200.
        int x = location[0] + rbmycar2.getWidth() / 2 - popupWidth / 2;
        int y = location[1] - popupHeight;
        popupWindow.showAtLocation(rbmycar2, Gravity.NO_GRAVITY, x, y);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    //修改在线状态; true when the server accepted it (state 0)
    public boolean updState(String onlineStatus, String accountId) {
        // Sends a POST to the toggleStatus endpoint, synchronously through URLCUtil, with
        // accountId and onlineStatus in the query string. The replies "1" and "EXCEPTION" and any
        // JSON parse error all yield false.
        StringBuilder authorizeUrl = new StringBuilder(ConstData.GENERAL_URL);
        authorizeUrl.append("driver/toggleStatus");
        List<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("accountId", accountId));
        params.add(new BasicNameValuePair("onlineStatus", onlineStatus + ""));
        String Str_url1 = authorizeUrl.toString();
        // The query values are appended as given, with no URL encoding.
        String TZ_Str = "?accountId=" + accountId + "&onlineStatus=" + onlineStatus;
        String Str_url = Str_url1 + TZ_Str;
        URLCUtil mUrlUtil = new URLCUtil(Str_url, "POST");
        String result = mUrlUtil.Result();
        if (result.equals("1")) {
        } else if (result.equals("EXCEPTION")) {
        } else {
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                String state1 = jsonObject1.getString("state");
                System.out.println("-----====---->:" + state1);
                if (state1.equals("1")) {

                } else {

                }
                // Only a state of "0" counts as accepted; for example {"state":"0"} returns true
                // and {"state":"1"} returns false.
                return state1.equals("0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Redraws the toggle label from the application's cached user: EXPRESS_LINE gives the green
     * "on" text and OFF_LINE the red "off" text. A null status or any other value leaves the label
     * unchanged.
     */
    private void refreshUserStatusView() {
        UserData userData = BaseApplication.getInstance().getUserData();
        if (userData.getStatus() != null) {
            if (userData.getStatus().equals("EXPRESS_LINE")) {
                rbmycar2.setText("工作模式：在");
                rbmycar2.setTextColor(Color.parseColor("#00ff00"));
            } else if (userData.getStatus().equals("OFF_LINE")) {
                rbmycar2.setText("工作模式：离");
                rbmycar2.setTextColor(Color.parseColor("#ff0000"));
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, which runs from 0.0 to 1.0. Each popup here
        // lowers it when shown and sets it back to 1 on dismiss.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Synchronous GET that looks up the current account's trucks, passing isTrcukType 2, roleType
     * 1 and states "1,3". It returns the id of the first row, or the empty string when the reply
     * is "1" or "EXCEPTION", the rows are empty or parsing fails.
     */
    public String getTruckID() {
        String state = "";
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        try {
            params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode("website", "utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder.encode("trcuk", "utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder.encode("trcukInfo4AthorJson", "utf-8")));
            params.add(new ExtendNameValuePair("isTrcukType", URLEncoder.encode("2", "utf-8")));
            params.add(new ExtendNameValuePair("model.author", URLEncoder.encode(PreferenceUtils.getInstance().getAccount(), "utf-8")));
            params.add(new ExtendNameValuePair("roleType", URLEncoder.encode("1", "utf-8")));
            params.add(new ExtendNameValuePair("state", URLEncoder.encode("1,3", "utf-8")));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Each value was already encoded with URLEncoder above before UrlUtils.encodeParameters
        // builds the query string.
        String urle = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
        URLCUtil mUrlUtil = new URLCUtil(urle, "GET");
        String result = mUrlUtil.Result();
        if (result.equals("1")) {
        } else if (result.equals("EXCEPTION")) {
        } else {
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                JSONObject jsonObject2 = jsonObject1.getJSONObject("pager");
                String rows = jsonObject2.optString("rows");
                // optString turns the rows array back into text, so an empty array reads as "[]"
                // and gives an empty id. A missing rows key reads as the empty string, and then
                // getJSONArray throws and is caught.
                if (!"[]".equals(rows)) {
                    JSONArray arrayUserInfo = jsonObject2.getJSONArray("rows");

                    // Only the first row is used; the others are ignored.
                    JSONObject jsonObject3 = arrayUserInfo.getJSONObject(0);
                    state = jsonObject3.optString("id");

                    return state;

                } else {
                    state = "";
                    return state;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return state;
    }

    /**
     * Runs getTruckID in the background, then either opens the goods source screen or offers to
     * publish a truck.
     */
    public class httpClientTask extends AsyncTask<Integer, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // 第一个执行方法
        }

        @Override
        protected String doInBackground(Integer... params) {
            return getTruckID();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            BaseApplication.getInstance().dismissDialog();
            System.out.println(result);
            // The result is saved first and read back from preferences, so an empty id, which
            // includes every failure case of getTruckID, leads to the publish prompt.
            PreferenceUtils.getInstance().saveTruckId(result);
            if (PreferenceUtils.getInstance().getTruckId().equals("")) {
                // The confirm button opens PublishTruck and closes the dialog; cancel only closes
                // it.
                CommonDialog warningDialog = new CommonDialog(getActivity(), "检测到您还未发布车辆信息，是否前往发布！");
                warningDialog.getSureBtn().setBackgroundResource(R.drawable.btn_pop_confirm);
                warningDialog.getCancelBtn().setBackgroundResource(R.drawable.btn_pop_cancel);

                warningDialog.setSureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PublishTruck.class);
                        startActivity(intent);
                        warningDialog.dismiss();
                    }
                });

                warningDialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        warningDialog.dismiss();
                    }
                });

                warningDialog.show();
            } else {
                Intent intent = new Intent(view.getContext(), GoodSourceActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Full-screen chooser between the two map apps. Building an instance shows it at once,
     * anchored to the bottom of the parent view, with fade and slide-in animations.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.dh_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // Shown inside the constructor, so new PopupWindows(...) alone is enough to display
            // it.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.ck_dh);
            Button baidu = (Button) view
                    .findViewById(R.id.item_popupwindows_baidu);
            Button gaode = (Button) view
                    .findViewById(R.id.item_popupwindows_gaode);
            Button button = (Button) view
                    .findViewById(R.id.item_popupwindows_guge);
            Button cancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            // Each map button remembers its choice (only when the checkbox is ticked), launches
            // that app and closes the chooser.
            baidu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isCheck(checkBox, "BD");
                    BD();
                    dismiss();
                }
            });
            gaode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isCheck(checkBox, "GD");
                    GD();
                    dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    /**
     * A ticked checkbox saves the given key so later map taps skip the chooser; an unticked one
     * saves the empty string, which brings the chooser back next time.
     */
    private void isCheck(CheckBox checkBox, String context) {
        if (checkBox.isChecked()) {
            PreferenceUtils.getInstance().saveDH(context);
        } else {
            PreferenceUtils.getInstance().saveDH("");
        }
    }

    private void BD() {
        // If the package is installed, the app is opened through its map URI, and a failure to
        // start it is only logged.
        if (APPUtil.isAvilible(getActivity(), "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                Intent i1 = new Intent();
                i1.setData(Uri.parse("baidumap://map?"));
                startActivity(i1);                                     //启动调用
            } catch (Exception e) {
                Log.e("intent", e.getMessage());                          //打印异常信息
            }
        } else {
            // Without the app, the store page for its package opens when some app handles market
            // links; otherwise only a toast appears.
            if (hasAnyMarketInstalled(getActivity())) {
                Toast.makeText(getActivity(), "未安装百度地图,或前往设置更换默认地图", Toast.LENGTH_LONG).show();
                Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");//id为包名
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "未安装应用市场,或前往设置更换默认地图", Toast.LENGTH_LONG).show();
            }


        }

    }


    private void GD() {


        // Same flow as BD but for the second map app; its intent is bound to that package with
        // setPackage.
        if (APPUtil.isAvilible(getActivity(), "com.autonavi.minimap")) {//传入指定应用包名
            try {
                // The traffic URI carries fixed query values for poiid, lat, lon, level and dev
                // rather than the stored location.
                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        android.net.Uri.parse("androidamap://showTraffic?sourceApplication=softname" +
                                "&poiid=BGVIS1&lat=36.2&lon=116.1&level=10&dev=0"));
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (hasAnyMarketInstalled(getActivity())) {
                Toast.makeText(getActivity(), "未安装高德地图,或前往设置更换默认地图", Toast.LENGTH_LONG).show();
                Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");//id为包名
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } else {
                Toast.makeText(getActivity(), "未安装应用市场,或前往设置更换默认地图", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Downloads the banner list in the background and feeds it to the slideshow.
     */
    private class BannersGetAsyncTask extends AsyncTask<String, String, String> {
        BannerApi restApi = new BannerApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return restApi.giftBannerListGet();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The string returned by doInBackground is not used; the list is read from the same
            // BannerApi instance the background call filled, and an empty list leaves the
            // slideshow as it is.
            List<BannerData> bannerList = restApi.getBannerDataList();
            if (bannerList.size() > 0) {
                ssv.initSlideShowData(bannerList);
            }
        }
    }

    /**
     * Returns true when at least one activity resolves a market details URI with
     * MATCH_DEFAULT_ONLY, which BD and GD use to decide whether to open a store page.
     */
    public static boolean hasAnyMarketInstalled(Context context) {

        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() != 0;
    }
}
