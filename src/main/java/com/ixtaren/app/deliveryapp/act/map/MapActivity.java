/*
 * Embeds a Baidu map in the layout, tracks the device's location and keeps the application-wide
 * current position and address in BaseApplication up to date. Each location fix reaches
 * MyLocationListenner, which stores the coordinates, requests a reverse geocode and, on the first
 * fix only, centers the map and adds a self marker. The geocode result comes back to
 * onGetReverseGeoCodeResult, which overwrites the shared address, region and coordinates. The
 * my-location button reads those shared values to recenter the map. A running flag, set by fixes,
 * geocode results and onResume and cleared in onPause, controls whether myRunnable keeps reposting
 * itself.
 */
package com.ixtaren.app.deliveryapp.act.map;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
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
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.service.BaiduSDKReceiver;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;

/**
 * 地图
 */
public class MapActivity extends Activity implements OnGetGeoCoderResultListener{

    /**
     * Built in code from BaiduMapOptions and added to mid_ll rather than inflated; the location
     * callback returns early while it is null.
     */
    private MapView mMapView;
    private BaiduMap mBaiduMap = null;
    private LocationClient mLocClient;
    private LinearLayout mMapLayout;
    /**
     * Cleared on the first fix, so centering and the self marker happen once; later fixes only
     * update the location data.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    private GeoCoder mSearch = null; // 搜索模块
    /**
     * Registered with mLocClient in initBaiduMap, so every fix from the client arrives here.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private ImageView Back;
    /**
     * Registered in initBaiduMap with a filter for three SDK status actions.
     */
    private BaiduSDKReceiver mReceiver;// 注册 广播接收器
    private EditText search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_map);
        // initBaiduMap looks up mid_ll, so it must run after setContentView; it also starts
        // location updates before the views below are wired.
        initBaiduMap();
        initView();
    }

    /**
     * Wires the title, a back arrow that finishes this activity, the search field and the
     * my-location button.
     */
    public void initView(){
        ((TextView) findViewById(R.id.title_tv)).setText("地图");
        Back = (ImageView) findViewById(R.id.left_iv);
        Back.setVisibility(View.VISIBLE);
        Back.setImageResource(R.drawable.nav_back);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search=(EditText)findViewById(R.id.et_search_dh);
        // Clicking the search field starts MapSearchActivity, so searching happens in that screen.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MapActivity.this,MapSearchActivity.class);
                startActivity(intent);
            }
        });
        mineLocationIv=(ImageView)findViewById(R.id.mine_locaiton_iv);
        // The shared onClick switches on the view id, and only mine_locaiton_iv is handled there.
        mineLocationIv.setOnClickListener(onClick);
    }

    private ImageView mineLocationIv;
    /**
     * 初始化地图
     */
    public void initBaiduMap(){
        // 注册SDK广播监听者
        IntentFilter iFilter = new IntentFilter();
        // The receiver only gets broadcasts whose action matches one of these three strings
        // exactly.
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new BaiduSDKReceiver();
        registerReceiver(mReceiver, iFilter);

        mMapLayout  = (LinearLayout) findViewById(R.id.mid_ll);

        //通过BaiduMapOptions创建MapView
        BaiduMapOptions options = new BaiduMapOptions();
        options.compassEnabled(true);//是否显示指南针
        options.zoomControlsEnabled(true);//是否显示缩放按钮
        options.scaleControlEnabled(true);//是否显示比例尺
        // The options take effect because they are passed to the constructor, so they must be set
        // before this line.
        mMapView =new MapView(this,options);
        /**
         * 添加布局
         */
        mMapLayout.addView(mMapView);
        mBaiduMap = mMapView.getMap();//获取mapView返回的 BaiduMap 对象
        mMapView.removeViewAt(1); //去掉百度地图标识
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        //设置允许缩放的等级
        mBaiduMap.setMaxAndMinZoomLevel(18, 5);

        //设置地图初始比例
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 15 lies inside the 5 to 18 range set just above.
        builder.zoom(15.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");

        option.setCoorType("bd09ll"); // 设置坐标类型
        // 5 × 60 × 1000 = 300,000 ms between requested fixes.
        option.setScanSpan(5 * 60 * 1000);  //5分钟执行一次定位
        mLocClient.setLocOption(option);
        // Started only after the listener is registered and the options are set, so the first fix
        // uses these options and reaches myListener.
        mLocClient.start();

        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        // The location listener calls reverseGeoCode on mSearch, and the results come back to this
        // activity's onGetReverseGeoCodeResult.
        mSearch.setOnGetGeoCodeResultListener(this);
        /*地图点击事件*/
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图内 Poi 单击事件回调函数
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                // Tapping empty map closes any open info window.
                mBaiduMap.hideInfoWindow();
            }
        });
        /*Marker 点击事件*/
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
    }

    /*点击获得当前的 经纬度和 地址信息-刷新地图状态*/
    View.OnClickListener onClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mine_locaiton_iv://我的位置
                    // A value of 0 counts as no stored fix yet; if either coordinate is 0, the tap
                    // does nothing.
                    if (BaseApplication.mCurrentLat != 0 && BaseApplication.mCurrentLon != 0) {
                        LatLng ll =new LatLng(BaseApplication.mCurrentLat, BaseApplication.mCurrentLon) ;
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                        // Pans to the stored position, then adds another self marker there with an
                        // empty title; earlier markers are not removed, so every tap adds one.
                        mBaiduMap.animateMapStatus(u);
                                /*添加覆盖物*/
                        mark(ll.latitude, ll.longitude, "", true,
                                BaseApplication.getInstance().getUserData().getUserObjId());/*显示的信息*/
                    }
                    break;
            }
        }
    };

    /**
     * 先做一个标识线程是否执行的标志
     *
     */
    private Handler handler = new Handler();
    /**
     * Cleared in onPause; set by each location fix, each successful reverse geocode and onResume.
     */
    private boolean running = true;//是否需要循环标识，默认是true
    /*循环检测任务*/
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Reposts itself every 30 seconds while running is true; the first run after
                // running turns false ends the chain. The callbacks restart the one chain.
                handler.postDelayed(this, 30 * 1000);
            }
        }
    };

    // 地图上的标图
    private void mark(double latitude,double longitude, String info, boolean isSelf, String userId) {
        // add marker overlay
        LatLng point = new LatLng(latitude, longitude);//定义Maker坐标点
        // Both branches build the same MarkerOptions, differing only in icon: the location icon
        // for self, the blue courier icon otherwise.
        OverlayOptions option;
        BitmapDescriptor bitmap;
        if (isSelf) {
            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location);
            option = new MarkerOptions().position(point).icon(bitmap);
        } else {
            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_courier_blue);
            option = new MarkerOptions().position(point).icon(bitmap);
        }
        // The cast holds because the options passed in are always MarkerOptions.
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        marker.setTitle(info);
        Bundle bundle = new Bundle();
        // Stores isSelf and remoteId in the marker's extra info, so code that reads the marker can
        // tell the own position from others.
        bundle.putBoolean("isSelf", isSelf);
        bundle.putString("remoteId", userId);
        bundle.putSerializable("recore", "ddd");
        marker.setExtraInfo(bundle);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.d("hck","定位定位");
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            LogUtil.log("i", "MyLocationListenner--->",
                    "latlon=" + location.getLatitude() + "," + location.getLongitude());
            // Stored before geocoding, so the my-location button works even if the geocode fails;
            // a successful geocode later overwrites these with the result's location.
            BaseApplication.mCurrentLat = location.getLatitude();
            BaseApplication.mCurrentLon = location.getLongitude();
                /*循环刷新*/
            running = true;
            handler.removeCallbacks(myRunnable);
            handler.postDelayed(myRunnable, 1 * 1000);//延时执行
            // The reverse geocode is asynchronous; the address arrives in
            // onGetReverseGeoCodeResult, not in this method.
            LatLng ptCenter = new LatLng(location.getLatitude(), location.getLongitude());
                /*获得当前的地址信息*/
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix recenters the map and adds the self marker, titled with the fix's
            // address string.
            if (isFirstLoc) { /*第一次进来的时候还需要添加标志*/
                Log.d("hck","定位定位成功");
                isFirstLoc = false;

                //设置地图的中心点
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);

                /*添加覆盖物*/
                mark(ll.latitude,ll.longitude, location.getAddrStr(),
                        true, BaseApplication.getInstance().getUserData().getUserObjId());/*显示的信息*/

            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
    /**
     * 地理编码结果回调函数
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult){

    }
    /**
     * 反向地理编码结果回调函数
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On a null result or an error the fix is only logged, and the shared fields keep the raw
        // coordinates stored by the location listener.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.log("i", "onGetReverseGeoCodeResult--->", "抱歉，未能找到结果");
        }else  {
            String currentAddr = result.getAddress();
            LogUtil.log("i", "onGetReverseGeoCodeResult--->", "currentAddr==" + currentAddr);
            // Overwrites the shared address, province, city and district, and replaces the raw fix
            // coordinates with the geocoded location.
            BaseApplication.mCurrentAddr = result.getAddress();
            BaseApplication.mCurrentProvince = result.getAddressDetail().province;
            BaseApplication.mCurrentCity = result.getAddressDetail().city;
            BaseApplication.mCurrentDistrict = result.getAddressDetail().district;
            BaseApplication.mCurrentLat = result.getLocation().latitude;
            BaseApplication.mCurrentLon = result.getLocation().longitude;

            // Each successful result sets running again and restarts the loop one second later.
            running = true;
            handler.removeCallbacks(myRunnable);
            handler.postDelayed(myRunnable, 1 * 1000);//延时执行
            LogUtil.log("i", "onGetReverseGeoCodeResult--->",
                    "province==" + result.getAddressDetail().province + ";city==" + result.getAddressDetail().city
                            + ";district==" + result.getAddressDetail().district +";");
            LogUtil.log("i", "MyLocationListenner--->",
                    "latlon=" + result.getLocation().latitude +
                            "," + result.getLocation().longitude);
        }
    }

    /**
     *  地址解析
     */
    class GetAddress implements OnGetGeoCoderResultListener {
        /**
         * Holds the user id given at construction, so the marker this listener adds is tagged with
         * it as remoteId.
         */
        String userIdStr = "";

        public GetAddress(String userId) {
            userIdStr = userId;
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            reverseGeoCodeResult.getAddress();
            mBaiduMap.hideInfoWindow();
            // Marks the geocoded point with the courier icon (isSelf false), titled with the
            // resolved address.
            mark(reverseGeoCodeResult.getLocation().latitude, reverseGeoCodeResult.getLocation().longitude,
                    reverseGeoCodeResult.getAddress(), false, userIdStr);
        }

    }

    @Override
    public void onPause() {
        //在activity执行onPause时执行mMapView. onPause (),实现地图生命周期管理
        mMapView.onPause();
        super.onPause();
        // Stops the repost loop: any pending run of myRunnable sees false and does not post again.
        running = false;
    }

    @Override
    public void onResume() {
        //在activity执行onResume时执行mMapView. onResume (),实现地图生命周期管理
        mMapView.onResume();
        // Setting running here means a run still pending from before the pause will repost itself
        // and continue the loop.
        running = true;
        super.onResume();
            /*重新开启执行定位任务*/
        if (!running) {
            running = true;
            handler.postDelayed(myRunnable, 1 * 1000);//延时执行
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(myRunnable);
        mLocClient.stop();
        mSearch.destroy();
        mMapView.onDestroy();
        mMapView = null;
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }


}
