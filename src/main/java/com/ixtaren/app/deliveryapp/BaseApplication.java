package com.ixtaren.app.deliveryapp;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.trace.LBSTraceClient;
import com.ixtaren.app.deliveryapp.presenter.data.MessageData;
import com.ixtaren.app.deliveryapp.presenter.data.OrderData;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.upload.CrashHandler;
import com.melvobex.imdemo.im.app.BaseAppliction;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: app-wide context, the shared loading dialog, the logged-on user, the last known
 * position and the Baidu trace client. At start it points every server address at server_host.
 */
public class BaseApplication extends Application {

	private static final String TAG = "BaseApplication";
	/** 鹰眼服务ID */
	private static final long SERVICE_ID = 1;

	private static BaseApplication mInstance;

	/** 推送来的消息 */
	public static MessageData pushMessageData;
	/** 当前位置 */
	public static double mCurrentLat;
	public static double mCurrentLon;
	public static String mCurrentAddr = "";
	public static String mCurrentProvince = "";
	public static String mCurrentCity = "";
	public static String mCurrentDistrict = "";
	/** 当前用户 */
	public static String mCurrentUserId = "";
	public static String mCurrentAccount = "";
	/** 推送客户端ID */
	public static String clientID = "";
	/** 升级提示框是否显示中 */
	public static boolean isShowingDialog = false;
	/** 下载进度 0..100 */
	public static int loading_process = 0;
	/** 订单里程 (米) */
	public static long distanceStr = 0;
	public static String tmpOrderId = "";
	public static OrderData tmpData;
	/** 订单图片 */
	public static List<String> photoList = new ArrayList<String>();
	public static String mShareOrderId = "";
	public static String mShareTradeId = "";

	private UserData mUserData;
	private ProgressDialog mLoadingDialog;
	private LBSTraceClient mClient;
	private BaiduMap mBaiduMap;
	private Handler mHandler;

	public static BaseApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		setServerHost(getString(R.string.server_host));
		BaseAppliction.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		SDKInitializer.initialize(this);
		mClient = new LBSTraceClient(this);
		CrashHandler.getInstance().init(this);
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Log.i(TAG, "" + msg.obj);
			}
		};
	}

	/** Points the server addresses at host[:port]. */
	private static void setServerHost(String host) {
		ConstData.GENERAL_URL = "http://" + host + "/deliver/";
		MyApplication.trcukQuery = "http://" + host + "/dispatch";
		UrlConstDataApplication.SubmitUrl = "http://" + host + "/dispatch";
		UrlConstDataApplication.trcukQuery2 = host;
		UrlConstDataApplication.UP_PHONE = host;
		UrlConstDataApplication.BASE_URL = "http://" + host + "/files/";
		UrlConstDataApplication.IP = host.split(":")[0];
	}

	/** 显示加载框 */
	public void showDialog(Context ctx, String msg) {
		dismissDialog();
		try {
			mLoadingDialog = new ProgressDialog(ctx);
			mLoadingDialog.setMessage(msg);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		} catch (Exception e) {
			mLoadingDialog = null;
		}
	}

	/** 关闭加载框 */
	public void dismissDialog() {
		try {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		} catch (Exception e) {
		}
		mLoadingDialog = null;
	}

	public String resourceString(int resId) {
		return getString(resId);
	}

	/** 当前用户, seeded from the stored user info */
	public UserData getUserData() {
		if (mUserData == null) {
			mUserData = PreferenceUtils.getInstance().getUserInfo();
		}
		return mUserData;
	}

	/** 游客模式: a guest is told to log on first */
	public boolean isTouristLogonMode(Context ctx) {
		if (PreferenceUtils.getInstance().getLogonType() == 1) {
			Toast.makeText(ctx, "游客模式，请先登录", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	/** 退出登录: forgets the user, the token and the pushed message */
	public void logoutResetData() {
		PreferenceUtils pref = PreferenceUtils.getInstance();
		pref.saveUserObjId("");
		pref.saveUserAccessToken("");
		pref.savePassword("");
		pref.saveUserInfo("");
		pref.saveNickname("");
		pref.savePhoto("");
		pref.saveUserState("");
		pref.saveTruckId("");
		pref.setLogout(true);
		mCurrentUserId = "";
		mCurrentAccount = "";
		mUserData = null;
		pushMessageData = null;
		UnreadMsgType.mUnreadNumHm.clear();
	}

	public LBSTraceClient getClient() {
		return mClient;
	}

	public long getServiceId() {
		return SERVICE_ID;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public BaiduMap getmBaiduMap() {
		if (mBaiduMap == null) {
			mBaiduMap = new MapView(this, new BaiduMapOptions()).getMap();
		}
		return mBaiduMap;
	}
}
