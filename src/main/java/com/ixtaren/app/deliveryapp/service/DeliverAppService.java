package com.ixtaren.app.deliveryapp.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.trace.OnEntityListener;
import com.baidu.trace.OnStartTraceListener;
import com.baidu.trace.OnStopTraceListener;
import com.baidu.trace.Trace;
import com.baidu.trace.TraceLocation;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.IMyAidlInterface;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.utils.CommonUtils;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.bdtrace.DateUtils;
import com.ixtaren.app.deliveryapp.utils.bdtrace.MonitorService;
import com.ixtaren.app.deliveryapp.utils.bdtrace.TrackReceiver;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliverAppService extends Service {
    /**
     * service对象
     */
    public static DeliverAppService mInstance = null;
    MyBinder binder;
    MyConn conn;
    private ActivityManager mActivityManager;
    private String mPackageName;

    public static DeliverAppService getInstance() {
        if (mInstance == null) {
            mInstance = new DeliverAppService();
        }

        return mInstance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        mLocationClient = new LocationClient(getApplicationContext());
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener); //注册监听函数
        binder = new MyBinder();
        conn = new MyConn();

        // 过滤器
        IntentFilter filterScreenOn = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(pbcr, filterScreenOn);

        IntentFilter filterScreenOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(pbcr, filterScreenOff);

        IntentFilter filterPower = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(pbcr, filterPower);

        /*
         * 创建定时器，5分钟后开始，每10分钟定位一次
         */
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getLocation();
            }
        }, 1000 * 60 * 5, 1000 * 60 * 10);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {

        }
        // 开启 ShouHuAService 守护本 Service
        Intent local = new Intent();
        local.setClass(DeliverAppService.this, ShouHuAService.class);
        startService(local);

        // 绑定 ShouHuAService
        Intent localIntent = new Intent(DeliverAppService.this,
                ShouHuAService.class);
        bindService(localIntent, conn, Context.BIND_IMPORTANT);
        unregisterReceiver(pbcr);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerScreenActionReceiver();
        mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        mPackageName = getPackageName();
        Intent localIntent = new Intent(DeliverAppService.this,
                ShouHuAService.class);
        bindService(localIntent, conn, Context.BIND_IMPORTANT);
        return START_STICKY;

    }


    private LocationClient mLocationClient;
    private BDLocationListener mBDLocationListener;

    private Context mContext;

    /*
     * Track sdk API调用核心类
     */
    private Trace trace = null;

    /*
     * 鹰眼轨迹服务轨迹类型
     */
    private int traceType = 2;


    /*
     * MonitorService Intent
     */
    private Intent serviceIntent = null;

    /*
     * 开启轨迹服务监听器
     */
    protected static OnStartTraceListener startTraceListener = null;

    /*
     * 停止轨迹服务监听器
     */
    protected static OnStopTraceListener stopTraceListener = null;

    /*
     * Entity监听器
     */
    private static OnEntityListener entityListener = null;

    /*
     * 轨迹覆盖物
     */
    private static Overlay overlay = null;

    /*
     * 轨迹覆盖物参数
     */
    protected static OverlayOptions overlayOptions;

    /*
     * 实时定位点图标
     */
    private static BitmapDescriptor realtimeBitmap;

    /*
     * 轨迹线路覆盖物
     */
    private static PolylineOptions polyline = null;

    /*
     * 轨迹点数据
     */
    private static List<LatLng> pointList = new ArrayList<LatLng>();

    /*
     * 地图状态
     */
    protected static MapStatusUpdate msUpdate = null;

    /*
     * 实时定位点的地图缩放级别
     */
    private static final float MAP_ZOOM_LEVEL_REALTIME = 19.0f;

    /*
     * 实时轨迹刷新线程
     */
    protected RefreshThread refreshThread = null;

    /*
     * 是否在轨迹上传界面
     */
    protected static boolean isInUploadFragment = true;

    /*
     * 加载Fragment布局
     */
    private View view = null;

    /*
     * Fragment布局加载器
     */
    private LayoutInflater mInflater = null;

    /*
     * 轨迹广播监听器
     */
    private TrackReceiver trackReceiver = new TrackReceiver();

    /*
     * 轨迹服务接收位置提醒间隔，单位：秒
     */
    private int gatherInterval = 5;

    /*
     * 轨迹服务上传位置间隔，单位：秒
     */
    private int packInterval = 15;

    /*
     * 轨迹上传Handler
     */
    private TrackUploadHandler mHandler = null;

    /*
     * 是否成功启动采集
     */
    private boolean isTraceStarted = false;

    /*
     * 是否注册广播接收器
     */
    private static boolean isRegister = false;

    /*
     * 电源管理Manager
     */
    public static PowerManager pm = null;

    /*
     * 电源管理WakeLock
     */
    public static PowerManager.WakeLock wakeLock = null;

    // 判断是否开了屏幕的广播
    PushBroadCastReceiver pbcr = new PushBroadCastReceiver();
    public static boolean isScreenOff = false;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                LogUtil.log("i",TAG,"ACTION_SCREEN_ON");
                isScreenOff = false;
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LogUtil.log("i",TAG,"ACTION_SCREEN_OFF");
                isScreenOff = true;
            }
        }
    };

    private static final String TAG = DeliverAppService.class.getSimpleName();


    /**
     * 定时获取定位信息
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型为百度经纬度坐标
        option.setScanSpan(5000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setNeedDeviceDirect(true);

        mLocationClient.setLocOption(option);

        // 发起定位请求
        mLocationClient.start();

    }


    // 定位
    class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (CommonUtils.isLocationFix(location)) {

                double jing = location.getLatitude();
                double wei = location.getLongitude();
                String adds = location.getAddrStr();

                postLocation(jing + "", wei + "", adds);

                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }


        }

    }

    //上传定位信息
    public void postLocation(String Jing, String Wei, String adds) {

        String url = "http://" + UrlConstDataApplication.trcukQuery2 + "/wlggpt/sys/user.updateLocation.do";


        Map<String, String> params = new HashMap<>();
        params.put("loginName", PreferenceUtils.getInstance().getAccount());
        params.put("typea", "1");
        params.put("lat", Jing);
        params.put("lng", Wei);
        params.put("locationStr", adds);

        OkHttpUtil okHttpUtil = new OkHttpUtil();
        okHttpUtil.postOkHttp(url, params).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();

            }
        });
    }


    class MyConn implements ServiceConnection {

        // 断开连接(ShouHuAService意外退出的时候)
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 发现断开连接之后,立即重新启动并绑定 ShouHuAService
            Intent localIntent = new Intent(DeliverAppService.this,
                    ShouHuAService.class);
            startService(localIntent);

            Intent mLocalIntent = new Intent(DeliverAppService.this,
                    ShouHuAService.class);

            bindService(mLocalIntent, conn,
                    Context.BIND_IMPORTANT);
        }

        // 连接(成功)
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }
    }

    class MyBinder extends IMyAidlInterface.Stub {
        @Override
        public String getServiceName() throws RemoteException {
            return DeliverAppService.class.getSimpleName();
        }
    }


    private void registerScreenActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }


    //停轨迹
    public void stopTrackTask() {


        try {

            stopTrace();

            // 如果已经注册
            if (!isRegister) {
                return;
            }

            // 注销广播接收器
            try {
                BaseApplication.getInstance().unregisterReceiver(trackReceiver);
                isRegister = false;
            } catch (Exception e) {

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //开轨迹
    public void startTrackTask() {

        try {
            initTrackTask();
            Toast.makeText(BaseApplication.getInstance(), "squirrel\u6b63\u5728\u5f00\u542f\u8f68\u8ff9\u670d\u52a1\uff0c\u8bf7\u7a0d\u5019", Toast.LENGTH_LONG).show();

            startTrace();

            // 如果尚未注册
            if (!isRegister) {

                if (pm == null) {

                    pm = (PowerManager) BaseApplication.getInstance().getSystemService(
                            Context.POWER_SERVICE);

                }
                if (wakeLock == null) {

                    wakeLock = pm.newWakeLock(1, "track upload");

                }

                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.SCREEN_OFF");
                filter.addAction("android.intent.action.SCREEN_ON");
                filter.addAction("com.baidu.trace.action.GPS_STATUS");
                BaseApplication.getInstance().registerReceiver(trackReceiver, filter);
                isRegister = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 初始化轨迹任务
     */
    private void initTrackTask() {

        trace = new Trace(BaseApplication.getInstance(), BaseApplication.getInstance().getServiceId(), PreferenceUtils.getInstance().getUserObjId(), traceType);

        setInterval();

        setRequestType();
        initListener();

        mHandler = new TrackUploadHandler(this);

    }
    /**
     * 初始化监听器
     */
    private void initListener() {
        if (null == startTraceListener) {
            // 初始化开启轨迹服务监听器
            initOnStartTraceListener();
        }
        if (null == stopTraceListener) {
            // 初始化停止轨迹服务监听器
            initOnStopTraceListener();
        }
        if (null == entityListener) {
            // 初始化Entity监听器
            initOnEntityListener();
        }
    }

    /**
     * 开启轨迹服务
     */
    private void startTrace() {
        // 通过轨迹服务客户端client开启轨迹服务
        BaseApplication.getInstance().getClient().startTrace(trace, startTraceListener);

        if (!MonitorService.isRunning) {
            MonitorService.isCheck = true;
            MonitorService.isRunning = true;
            // 开启守护服务
            startMonitorService();
        }
    }


    /**
     * 开启轨迹守护服务
     */
    public void startMonitorService() {
        serviceIntent = new Intent(BaseApplication.getInstance(), MonitorService.class);
        BaseApplication.getInstance().startService(serviceIntent);
    }

    /**
     * 停止轨迹服务
     */
    private void stopTrace() {
        MonitorService.isCheck = false;
        MonitorService.isRunning = false;
        // 通过轨迹服务客户端client停止轨迹服务
        BaseApplication.getInstance().getClient().stopTrace(trace, stopTraceListener);

        if (null != serviceIntent) {
            BaseApplication.getInstance().stopService(serviceIntent);
        }
    }

    /**
     * 设置上传周期
     */
    private void setInterval() {
        // 设置定位和上传数据的周期
        BaseApplication.getInstance().getClient().setInterval(gatherInterval, packInterval);
    }

    /**
     * 设置请求协议类型
     */
    protected void setRequestType() {
        int type = 0;
        BaseApplication.getInstance().getClient().setProtocolType(type);
    }

    /**
     * 查询实时位置
     */
    private void queryRealtimeLoc() {
        BaseApplication.getInstance().getClient().queryRealtimeLoc(BaseApplication.getInstance().getServiceId(), entityListener);
    }

    /**
     * 查询轨迹服务端Entity列表
     */
    private void queryEntityList() {
        String entityNames = PreferenceUtils.getInstance().getUserObjId();
        String columnKey = "";
        int returnType = 0;
        int activeTime = (int) (System.currentTimeMillis() / 1000 - packInterval);
        int pageSize = 10;
        int pageIndex = 1;

        BaseApplication.getInstance().getClient().queryEntityList(BaseApplication.getInstance().getServiceId(), entityNames, columnKey, returnType, activeTime, pageSize, pageIndex, entityListener);
    }


    /**
     * 开启轨迹服务监听器
     */
    private void initOnStartTraceListener() {
        // 初始化轨迹服务监听器
        startTraceListener = new OnStartTraceListener() {

            // 开启轨迹服务回调接口（code : 消息编码，message : 消息内容）
            @Override
            public void onTraceCallback(int code, String message) {
                mHandler.obtainMessage(code, "\u5f00\u542f\u8f68\u8ff9\u670d\u52a1\u56de\u8c03\u63a5\u53e3\u6d88\u606f [\u6d88\u606f\u7f16\u7801 : " + code + "\uff0c\u6d88\u606f\u5185\u5bb9 : " + message + "]").sendToTarget();
            }

            // 轨迹服务推送接口（用于接收服务端推送消息，type : 消息类型，message : 消息内容）
            @Override
            public void onTracePushCallback(byte type, String message) {
                if (0x03 == type || 0x04 == type) {
                    try {
                        JSONObject dataJson = new JSONObject(message);
                        if (dataJson != null) {
                            String fenceAlarmPushInfo = "";
                            String monitoredPerson = dataJson.getString("monitored_person");
                            int actionValue = dataJson.getInt("action");
                            String action = (actionValue == 1 ? "\u8fdb\u5165" : "\u79bb\u5f00");
                            String time = DateUtils.getDate(dataJson.getInt("time"));
                            long fenceId = dataJson.getLong("fence_id");
                            fenceAlarmPushInfo = "\u76d1\u63a7\u5bf9\u8c61[" + monitoredPerson + "]\u4e8e" + time + " [" + action + "][" + fenceId + "\u53f7]\u56f4\u680f";
                            mHandler.obtainMessage(-1, fenceAlarmPushInfo).sendToTarget();
                        }
                    } catch (JSONException e) {
                        mHandler.obtainMessage(-1, "\u8f68\u8ff9\u670d\u52a1\u63a8\u9001\u63a5\u53e3\u6d88\u606f [\u6d88\u606f\u7c7b\u578b : " + type + "\uff0c\u6d88\u606f\u5185\u5bb9 : " + message + "]").sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(-1, "\u8f68\u8ff9\u670d\u52a1\u63a8\u9001\u63a5\u53e3\u6d88\u606f [\u6d88\u606f\u7c7b\u578b : " + type + "\uff0c\u6d88\u606f\u5185\u5bb9 : " + message + "]").sendToTarget();
                }
            }
        };
    }

    /**
     * 停止轨迹服务监听器
     */
    private void initOnStopTraceListener() {
        // 初始化停止轨迹服务监听器
        stopTraceListener = new OnStopTraceListener() {

            // 停止轨迹服务成功
            @Override
            public void onStopTraceSuccess() {
                mHandler.obtainMessage(1, "\u505c\u6b62\u8f68\u8ff9\u670d\u52a1\u6210\u529f").sendToTarget();
                startRefreshThread(false);
                BaseApplication.getInstance().getClient().onDestroy();
            }

            // 停止轨迹服务失败（code : 错误编码，message : 消息内容）
            @Override
            public void onStopTraceFailed(int code, String message) {
                mHandler.obtainMessage(-1, "\u505c\u6b62\u8f68\u8ff9\u670d\u52a1\u63a5\u53e3\u6d88\u606f [\u9519\u8bef\u7f16\u7801 : " + code + "\uff0c\u6d88\u606f\u5185\u5bb9 : " + message + "]").sendToTarget();
                startRefreshThread(false);
            }
        };
    }

    /**
     * 初始化Entity监听器
     */
    private void initOnEntityListener() {
        // 初始化Entity监听器
        entityListener = new OnEntityListener() {

            // 请求失败回调接口
            @Override
            public void onRequestFailedCallback(String message) {

                BaseApplication.getInstance().getmHandler().obtainMessage(0,
                        "entity\u8bf7\u6c42\u5931\u8d25\u56de\u8c03\u63a5\u53e3\u6d88\u606f : " + message).sendToTarget();
            }

            // 添加entity回调接口
            @Override
            public void onAddEntityCallback(String message) {
                BaseApplication.getInstance().getmHandler()
                        .obtainMessage(0, "\u6dfb\u52a0entity\u56de\u8c03\u63a5\u53e3\u6d88\u606f : " + message).sendToTarget();
            }

            // 查询entity列表回调接口
            @Override
            public void onQueryEntityListCallback(String message) {
                TraceLocation traceLocation = new TraceLocation();
                try {
                    // 解析轨迹服务Entity数据
                    JSONObject dataJson = new JSONObject(message);
                    if (null != dataJson && dataJson.has("status") && dataJson.getInt("status") == 0) {
                        if (dataJson.has("size") && dataJson.getInt("size") > 0) {
                            JSONArray entitiesArray = dataJson.getJSONArray("entities");
                            JSONObject entityJson = entitiesArray.getJSONObject(0);
                            JSONObject realtime_pointJson = entityJson.getJSONObject("realtime_point");
                            JSONArray coordinateJsonArray = realtime_pointJson.getJSONArray("location");
                            traceLocation.setLongitude(coordinateJsonArray.getDouble(0));
                            traceLocation.setLatitude(coordinateJsonArray.getDouble(1));
                        }
                    }
                } catch (JSONException e) {
                    BaseApplication.getInstance().getmHandler()
                            .obtainMessage(0, "\u89e3\u6790entityList\u56de\u8c03\u6d88\u606f\u5931\u8d25").sendToTarget();
                    return;
                }
                showRealtimeTrack(traceLocation);
            }

            // 请求实时位置回调接口
            @Override
            public void onReceiveLocation(TraceLocation location) {
                showRealtimeTrack(location);
            }
        };
    }

    /**
     * 显示实时位置
     *
     * @param location 查询到的位置
     */
    protected void showRealtimeTrack(TraceLocation location) {
        if (null == refreshThread || !refreshThread.refresh) {
            return;
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        if (Math.abs(latitude - 0.0) < 0.000001 && Math.abs(longitude - 0.0) < 0.000001) {
            mHandler.obtainMessage(-1, "\u5f53\u524d\u67e5\u8be2\u65e0\u8f68\u8ff9\u70b9").sendToTarget();
        } else {
            LatLng latLng = new LatLng(latitude, longitude);
            // GPS坐标转换为百度坐标
            if (1 == location.getCoordType()) {
                LatLng sourceLatLng = latLng;
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(sourceLatLng);
                latLng = converter.convert();
            }
            pointList.add(latLng);
            if (isInUploadFragment) {
                drawRealtimePoint(latLng);
            }
        }
    }

    /**
     * 绘制实时点
     *
     * @param point 轨迹点坐标
     */
    private void drawRealtimePoint(LatLng point) {
        if (null != overlay) {
            overlay.remove();
        }

        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(MAP_ZOOM_LEVEL_REALTIME).build();
        msUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        if (null == realtimeBitmap) {
            realtimeBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
        }

        overlayOptions = new MarkerOptions().position(point).icon(realtimeBitmap).zIndex(9).draggable(true);
        if (pointList.size() >= 2 && pointList.size() <= 10000) {
            polyline = new PolylineOptions().width(10).color(Color.RED).points(pointList);
        }

        addMarker();
    }

    /**
     * 添加覆盖物
     */
    protected void addMarker() {
        if (null != msUpdate) {
            BaseApplication.getInstance().getmBaiduMap().setMapStatus(msUpdate);
        }

        if (null != polyline) {
            BaseApplication.getInstance().getmBaiduMap().addOverlay(polyline);
        }

        if (null != overlayOptions) {
            overlay = BaseApplication.getInstance().getmBaiduMap().addOverlay(overlayOptions);
        }
    }

    /**
     * 启动刷新线程
     */
    protected void startRefreshThread(boolean isStart) {
        if (null == refreshThread) {
            refreshThread = new RefreshThread();
        }
        refreshThread.refresh = isStart;
        if (isStart) {
            if (!refreshThread.isAlive()) {
                refreshThread.start();
            }
        } else {
            refreshThread = null;
        }
    }

    /**
     * 轨迹上传Handler
     */
    static class TrackUploadHandler extends Handler {

        WeakReference<DeliverAppService> trackUpload;

        TrackUploadHandler(DeliverAppService trackUploadFragment) {
            trackUpload = new WeakReference<DeliverAppService>(trackUploadFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DeliverAppService service = trackUpload.get();

            Toast.makeText(BaseApplication.getInstance(), (String) msg.obj, Toast.LENGTH_LONG).show();
            switch (msg.what) {
                case 0:
                case 10006:
                case 10008:
                case 10009:
                    service.isTraceStarted = true;
                    break;
                case 1:
                case 10004:
                    service.isTraceStarted = false;
                    break;
                default:
                    break;
            }


        }
    }


    /**
     * 实时轨迹刷新线程
     */
    protected class RefreshThread extends Thread {

        protected boolean refresh = true;

        @Override
        public void run() {
            Looper.prepare();

            while (refresh) {
                if (isTraceStarted) {
                    queryEntityList();
                } else {
                    queryRealtimeLoc();
                }

                try {
                    Thread.sleep(gatherInterval * 1000);
                } catch (InterruptedException e) {
                    System.out.println("\u7ebf\u7a0b\u4f11\u7720\u5931\u8d25");
                }
            }

            Looper.loop();
        }

    }

}
