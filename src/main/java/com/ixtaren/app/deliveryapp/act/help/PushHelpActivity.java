/*
 * Displays one help record held in HelpBean's static fields. onCreate calls initView to bind the
 * views and the navigation trigger, then initListener to fill the fields, pick a title from
 * sosType, build the image grid and call initBaiduMap. initBaiduMap embeds a map and starts a
 * location client; on each fix its listener recenters the map and adds a marker. Tapping the
 * navigation text copies the record's coordinates and address into mLatitude, mLongitude and
 * mAreaName, which PopupWindows reads to launch an external map app. onDestroy tears down the
 * handler post, location client, map view and receiver that initBaiduMap set up.
 */
package com.ixtaren.app.deliveryapp.act.help;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.fragment.IndexFragment;
import com.ixtaren.app.deliveryapp.service.BaiduSDKReceiver;
import com.ixtaren.app.deliveryapp.utils.APPUtil;
import com.ixtaren.app.deliveryapp.utils.CommonUtils;
import com.ixtaren.app.deliveryapp.utils.image.DisplayImageOptionConfig;
import com.ixtaren.app.deliveryapp.utils.image.HeaderFirstDisplayListener;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 应急救援详情
 */

public class PushHelpActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    private EditText createMan;
    private EditText time;
    private EditText jing;
    private EditText wei;
    private EditText locations;
    private EditText ms;
    private GridView gridView;
    private ScrollView sv;
    private MapView mMapView;
    private BaiduMap mBaiduMap = null;
    /**
     * While false, each location fix takes the branch that centers and marks the record's
     * coordinates; the other branch uses the device's fix and sets this back to false.
     */
    private boolean isFirstLoc = false;// 是否首次定位

    private LocationClient mLocClient;
    /**
     * Built in initBaiduMap from the record's parsed coordinates and registered with mLocClient.
     */
    public MyLocationListenner myListener;
    // 监听百度SDK的权限校验与网络广播
    private BaiduSDKReceiver mReceiver;
    /**
     * Set on the grid only when pathList has at least one entry.
     */
    GirdAdapter girdAdapter;
    /**
     * Image paths relative to BASE_URL, rebuilt in initListener; GirdAdapter reads and changes
     * this same list rather than a copy.
     */
    List<String> pathList;
    private TextView helpTitle;
    private ImageLoader imageLoader;

    private ImageView BACK;
    LinearLayout mMapLayout;
    /**
     * Created with the activity, so myRunnable runs on the main thread.
     */
    private Handler handler = new Handler();
    private ImageView phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_pop_push);
        AppManager.getInstance().addActivity(this);
        imageLoader = ImageLoader.getInstance();
        // initView must run first, because initListener writes into the views that initView looks
        // up and would throw on null fields otherwise.
        initView();
        initListener();
    }

    private void initView() {
        TextView mainTitle = (TextView) findViewById(R.id.title_tv);
        BACK = (ImageView) findViewById(R.id.left_iv);
        BACK.setVisibility(View.VISIBLE);
        BACK.setImageResource(R.drawable.nav_back);
        BACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mainTitle.setText("江湖互助");
        helpTitle = (TextView) findViewById(R.id.tv_help_title);
        createMan = (EditText) findViewById(R.id.createMan);
        time = (EditText) findViewById(R.id.time);
        jing = (EditText) findViewById(R.id.jing);
        wei = (EditText) findViewById(R.id.wei);
        locations = (EditText) findViewById(R.id.location);
        ms = (EditText) findViewById(R.id.ms);
        phone = (ImageView) findViewById(R.id.iv_help_phone);
        dh = (TextView) findViewById(R.id.tv_dh);
        dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are read from HelpBean at tap time and the address from the location
                // field's current text; the popup's buttons read these three fields.
                mLatitude = HelpBean.getLat();
                mLongitude = HelpBean.getLng();
                mAreaName = locations.getText().toString().trim();
                // The constructor shows the popup itself, anchored to dh, so no further call is
                // needed.
                PopupWindows pw = new PopupWindows(PushHelpActivity.this, dh);
            }
        });
        mMapLayout = (LinearLayout) findViewById(R.id.mid_ll);
        sv = (ScrollView) findViewById(R.id.sv);
        gridView = (GridView) findViewById(R.id.noScrollgridview);


    }

    private void initListener() {
        // imagePaths must be non-null because equals is called on it; an empty value hides the
        // image scroll view.
        String paths = HelpBean.getImagePaths();
        String[] pathArr = null;
        if (paths.equals("")) {
            sv.setVisibility(View.GONE);
        } else {
            sv.setVisibility(View.VISIBLE);
            // For "a.jpg;b.jpg;" String.split yields two entries, because trailing empty strings
            // are dropped.
            pathArr = paths.split(";");
        }
        pathList = new ArrayList<>();
        // Types 5051 and 5052 copy the paths into pathList; 5053 hides the image area and leaves
        // pathList empty; any other value keeps the layout's default title and an empty list, so
        // no adapter is set.
        switch (HelpBean.getSosType()) {
            case 5051:
                helpTitle.setText("交通事故");
                if (pathArr != null) {
                    for (int i = 0; i < pathArr.length; i++) {
                        pathList.add(pathArr[i]);
                    }
                }
                break;
            case 5052:
                helpTitle.setText("路况异常");
                if (pathArr != null) {
                    for (int i = 0; i < pathArr.length; i++) {
                        pathList.add(pathArr[i]);
                    }
                }
                break;
            case 5053:
                helpTitle.setText("江湖救急");
                sv.setVisibility(View.GONE);
                break;
        }
        // The creator text also serves as the phone number that dialPhoneDialogUI dials.
        createMan.setText(HelpBean.getCreateMan());
        time.setText(HelpBean.getCreateTime());
        jing.setText(HelpBean.getLng());
        wei.setText(HelpBean.getLat());
        locations.setText(HelpBean.getLocationDetail());
        ms.setText(HelpBean.getProblem());
        // The call icon becomes visible only when there is a creator to call.
        if (!createMan.getText().toString().trim().equals("")) {
            phone.setVisibility(View.VISIBLE);
        }
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhoneDialogUI();
            }
        });
        // HelpBean lat and lng must be numeric strings: initBaiduMap parses them with
        // Double.parseDouble, and a bad or null value aborts onCreate.
        initBaiduMap(HelpBean.getLat(), HelpBean.getLng(), "");
        if (pathList.size() > 0) {
            girdAdapter = new GirdAdapter();
            gridView.setAdapter(girdAdapter);
        }
    }

    /**
     * Asks for confirmation before dialing the creator field's text. Any exception while building
     * or showing the dialog is caught and ignored, which leaves the screen as it was.
     */
    private void dialPhoneDialogUI() {
        try {
            final CommonDialog warningDialog = new CommonDialog(this, "拨打电话:" + createMan.getText().toString().trim());
            warningDialog.getSureBtn().setBackgroundResource(R.drawable.btn_pop_confirm);
            warningDialog.getCancelBtn().setBackgroundResource(R.drawable.btn_pop_cancel);
            warningDialog.setSureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    CommonUtils.dialPhoneNum(PushHelpActivity.this, createMan.getText().toString().trim());
                }
            });
            warningDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                }
            });
            warningDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Grid adapter over the activity's pathList. addDate and clearData change that same list, so
     * the grid reflects the change only after notifyDataSetChanged.
     */
    class GirdAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public GirdAdapter() {
            this.layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return pathList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the path string.
            return position;
        }

        public void addDate(List<String> list) {
            pathList.addAll(list);
        }

        public void clearData() {
            pathList.clear();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            // Recycles item views through the ViewHolder tag, so findViewById runs only when a
            // view is first inflated.
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = layoutInflater.inflate(R.layout.item_published_grida, null);
                viewHolder.image = (ImageView) view.findViewById(R.id.item_grida_image);
                viewHolder.imageDel = (ImageView) view.findViewById(R.id.item_grida_image_del);
                // The delete overlay in the item layout is hidden, since images here are only
                // displayed.
                viewHolder.imageDel.setVisibility(View.GONE);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The URL is plain concatenation: a path of img/1.jpg is appended directly to
            // BASE_URL, so one side must supply the separating slash.
            String str = UrlConstDataApplication.BASE_URL+pathList.get(pos);
            imageLoader.displayImage(str, viewHolder.image, DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_launcher), new HeaderFirstDisplayListener());
            return view;
        }
    }

    static class ViewHolder {
        ImageView image;
        ImageView imageDel;
    }


    /**
     * Back finishes the activity and consumes the key; Home also returns true without doing
     * anything; every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            b = true;

        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }




    //----------------------------百度地图-----------------------------------
    TextView dh;
    private String mLatitude;
    private String mLongitude;
    private String mAreaName;

    /**
     * Embeds a MapView in mMapLayout, sets zoom limits, and starts a LocationClient that delivers
     * fixes to a listener carrying the record's coordinates and uid. Each call replaces
     * mLocClient, mMapView and mReceiver, so onDestroy can release only the last set.
     */
    public void initBaiduMap(String lat, String lng, String uid) {

        // A NumberFormatException or NullPointerException from parsing propagates out through
        // initListener and onCreate.
        myListener = new MyLocationListenner(Double.parseDouble(lat), Double.parseDouble(lng), uid);
        //注册监听函数
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new BaiduSDKReceiver();
        // The receiver is registered on every call, so each call needs a matching unregister to
        // avoid leaking it; onDestroy unregisters the one onCreate registers.
        registerReceiver(mReceiver, iFilter);

        BaiduMapOptions options = new BaiduMapOptions();
        options.compassEnabled(true);
        options.zoomControlsEnabled(true);//默认显示地图左上角缩放级别按钮的控件
        options.scaleControlEnabled(true);//默认显示地图左下角比例尺标识

        mMapView = new MapView(this, options);
        mMapLayout.addView(mMapView);
        mBaiduMap = mMapView.getMap();
        mMapView.removeViewAt(1);

        mBaiduMap.setMyLocationEnabled(false);//是否显示自己小蓝点
        // Zoom is clamped to levels 5 through 18; the SDK takes the maximum first.
        mBaiduMap.setMaxAndMinZoomLevel(18, 5);
        // 定位初始化，定义LocationClient类
        mLocClient = new LocationClient(this);
        // The listener is registered before start so that the first fix is delivered to it.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000 * 60 * 5);// 5min 定位一次
        mLocClient.setLocOption(option);
        mLocClient.start();
        // Tapping empty map space closes any open info window; POI and marker taps return false
        // and do nothing here.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                return false;
            }
        });
    }

    /**
     * Location callback bound to the record's coordinates and uid at construction. Each fix stores
     * the device position in BaseApplication, restarts myRunnable and adds a marker through mark.
     * Nothing in this activity removes earlier markers, so periodic fixes keep adding more.
     */
    public class MyLocationListenner implements BDLocationListener {

        private double lat;
        private double lng;
        private String uid;

        public MyLocationListenner(double lat, double lng, String uid) {
            this.lat = lat;
            this.lng = lng;
            this.uid = uid;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            Log.d("hck", "定位定位");
            // A null fix is ignored as well; mMapView is set to null in onDestroy.
            if (location == null || mMapView == null)
                return;
            LogUtil.log("i", "MyLocationListenner--->", "latlon=" + location.getLatitude() + "," + location.getLongitude());
            // These shared statics receive the device's position, not the record's.
            BaseApplication.mCurrentLat = location.getLatitude();
            BaseApplication.mCurrentLon = location.getLongitude();
            // Every location fix restarts myRunnable one second later, and the chain keeps
            // re-posting itself every 30 seconds while running is true.
            running = true;
            handler.removeCallbacks(myRunnable);
            handler.postDelayed(myRunnable, 1000);
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            // 第一次定位的时候
            if (isFirstLoc) {
                Log.d("hck", "定位定位成功");
                isFirstLoc = false;
                // Centers on the device fix and tags the marker with the logged-in user's id.
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                mark(ll.latitude, ll.longitude, location.getAddrStr(), false, BaseApplication.getInstance().getUserData().getUserObjId());


            } else {
                // Centers on the record's coordinates captured at construction, but the marker
                // title still comes from the device fix's address.
                LatLng ll = new LatLng(lat, lng);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                mark(ll.latitude, ll.longitude, location.getAddrStr(), false, uid);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Adds one marker at the given point, using the location icon when isSelf is true and the sos
     * icon otherwise; both callers pass false. The bundle attached as extra info carries isSelf,
     * the user id under remoteId, and a fixed string under recore for whatever reads the marker
     * later.
     */
    private void mark(double latitude, double longitude, String title, boolean isSelf, String userId) {
        // 定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
// 构建Marker图标
        BitmapDescriptor bitmap;
        if (isSelf) {
            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location);
        } else {
            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_sos);
        }
// 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).icon(

                bitmap);
// 在地图上添加Marker，并显示
        Marker marker = (Marker) (mBaiduMap.addOverlay(option));
        marker.setTitle(title);

        final Bundle bundle = new Bundle();
        bundle.putBoolean("isSelf", isSelf);
        bundle.putString("remoteId", userId);
        bundle.putSerializable("recore", "ddd");

        marker.setExtraInfo(bundle);
    }

    /**
     * onReceiveLocation and onGetReverseGeoCodeResult both set this to true before restarting
     * myRunnable.
     */
    private boolean running = true;
    /**
     * Its only work is rescheduling itself. onDestroy removes the pending post, so the chain stops
     * with the activity.
     */
    private Runnable myRunnable = new Runnable() {

        @Override
        public void run() {
            if (running) {
                handler.postDelayed(myRunnable, 30000);
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Order matters: the pending post and the location client stop first, then the map is
        // destroyed and nulled so that a late fix returns early. This needs initBaiduMap to have
        // run, or mLocClient and mMapView are null here.
        handler.removeCallbacks(myRunnable);
        mLocClient.stop();
        mMapView.onDestroy();
        mMapView = null;
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Left empty; only reverse geocoding results are handled.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * On a null or failed result it only logs. On success it copies the address, province, city,
     * district and coordinates into BaseApplication and restarts myRunnable one second later.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {// 抱歉，未能找到结果
            LogUtil.log("i", "onGetReverseGeoCodeResult--->", "抱歉，未能找到结果");
        } else {
            String currentAddr = result.getAddress();
            LogUtil.log("i", "onGetReverseGeoCodeResult--->", "currentAddr==" + currentAddr);
            BaseApplication.mCurrentAddr = result.getAddress();
            BaseApplication.mCurrentProvince = result.getAddressDetail().province;
            BaseApplication.mCurrentCity = result.getAddressDetail().city;
            BaseApplication.mCurrentDistrict = result.getAddressDetail().district;
            BaseApplication.mCurrentLat = result.getLocation().latitude;
            BaseApplication.mCurrentLon = result.getLocation().longitude;
            running = true;
            handler.removeCallbacks(myRunnable);
            handler.postDelayed(myRunnable, 1000);
            LogUtil.log("i", "onGetReverseGeoCodeResult--->", "province==" + result.getAddressDetail().province + ";city==" + result.getAddressDetail().city + ";district==" + result.getAddressDetail().district + ";");
            LogUtil.log("i", "MyLocationListenner--->", "latlon=" + result.getLocation().latitude + "," + result.getLocation().longitude);
        }
    }

    /**
     * Full-screen chooser that shows itself from its constructor, anchored at the bottom of
     * parent. Each map button launches its app when that package is installed; otherwise it shows
     * a toast and opens the app's store page if a market app exists. Every button dismisses the
     * popup afterwards.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            final View view = View.inflate(mContext, R.layout.dh_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button baidu = (Button) view.findViewById(R.id.item_popupwindows_baidu);
            Button gaode = (Button) view.findViewById(R.id.item_popupwindows_gaode);
            Button guge = (Button) view.findViewById(R.id.item_popupwindows_guge);
            Button cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);

            baidu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The package check decides between launching navigation and falling back to
                    // the store.
                    if (APPUtil.isAvilible(PushHelpActivity.this, "com.baidu.BaiduMap")) {
                        //传入指定应用包名
                        try {
                            // Intent.getIntent parses the intent URI, and the values go in
                            // unencoded. With mLatitude 39.9, mLongitude 116.4 and mAreaName X,
                            // the destination becomes latlng:39.9,116.4|name:X, and characters
                            // such as & in the address change the URI.
                            Intent intent = Intent.getIntent("intent://map/direction?" +
                                    "destination=latlng:" + mLatitude + "," + mLongitude + "|name:" + mAreaName +        //终点
                                    "&mode=driving&" +          //导航路线方式
                                    "region=北京" +
                                    "&src=新疆和田#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            PushHelpActivity.this.startActivity(intent);
                        } catch (URISyntaxException e) {
                            Log.e("intent", e.getMessage());
                        }
                    } else {//未安装
                        //market为路径，id为包名
                        //显示手机上所有的market商店
                        Toast.makeText(PushHelpActivity.this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                        // The store page opens only where an app store can take a market URI.
                        if (IndexFragment.hasAnyMarketInstalled(PushHelpActivity.this)) {
                            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            PushHelpActivity.this.startActivity(intent);
                        }

                    }
                    PopupWindows.this.dismiss();
                }
            });
            gaode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (APPUtil.isAvilible(PushHelpActivity.this, "com.autonavi.minimap")) {
                        try {
                            // Latitude and longitude go into separate lat and lon parameters, and
                            // the address goes into poiname without encoding.
                            Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=新疆和田&poiname=" + mAreaName + "&lat=" + mLatitude + "&lon=" + mLongitude + "&dev=0");
                            PushHelpActivity.this.startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(PushHelpActivity.this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
                        if (IndexFragment.hasAnyMarketInstalled(PushHelpActivity.this)) {
                            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            PushHelpActivity.this.startActivity(intent);
                        }
                    }
                    PopupWindows.this.dismiss();
                }
            });
            guge.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (APPUtil.isAvilible(PushHelpActivity.this, "com.google.android.apps.maps")) {
                        // q gets latitude then longitude.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + mLatitude + "," + mLongitude);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        PushHelpActivity.this.startActivity(mapIntent);
                    } else {
                        Toast.makeText(PushHelpActivity.this, "您尚未安装谷歌地图", Toast.LENGTH_LONG).show();
                        if (IndexFragment.hasAnyMarketInstalled(PushHelpActivity.this)) {
                            Uri uri = Uri.parse("market://details?id=com.google.android.apps.maps");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            PushHelpActivity.this.startActivity(intent);
                        }
                    }
                    PopupWindows.this.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PopupWindows.this.dismiss();
                }
            });
        }
    }
}
