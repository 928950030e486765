/*
 * Main order screen for a delivery account. It tracks the device position, shows three swipeable
 * order lists under a sliding tab indicator, and offers a left slide-out menu with profile, unread
 * count and voice switch. A bottom bar lets the user change online status, create an order or open
 * switch messages. onCreate registers four app broadcasts and then runs initBaiduMap,
 * initMainViews, initLeftSlideView and initMidTabViews in that order, and onDestroy unregisters
 * them. Broadcasts refresh the menu, the status label or one order list, and an order-push
 * broadcast opens a popup timed by a countdown that a main-thread Handler drives. Location results
 * and reverse-geocoded addresses are written to static BaseApplication fields, and each update
 * triggers a RefreshLocationTask upload.
 */
package com.ixtaren.app.deliveryapp.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenbeno.common.roundimage.RoundedImageView;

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
import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.BaseFragmentActivity;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UnreadMsgType;
import com.ixtaren.app.deliveryapp.act.fragment.MainOrderDoneFragment;
import com.ixtaren.app.deliveryapp.act.fragment.MainOrderInProgressFragment;
import com.ixtaren.app.deliveryapp.act.fragment.MainOrderRejectFragment;
import com.ixtaren.app.deliveryapp.act.order.OrderCreateActivity;
import com.ixtaren.app.deliveryapp.act.order.OrderSwitchMsgListActivity;
import com.ixtaren.app.deliveryapp.act.person.GuideActivity;
import com.ixtaren.app.deliveryapp.act.person.LawActivity;
import com.ixtaren.app.deliveryapp.act.person.MessageActivity;
import com.ixtaren.app.deliveryapp.act.person.PersonInfoActivity;
import com.ixtaren.app.deliveryapp.presenter.api.OrderApi;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.presenter.data.OrderData;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.service.BaiduSDKReceiver;
import com.ixtaren.app.deliveryapp.service.BindPushUserTask;
import com.ixtaren.app.deliveryapp.service.GetLogonUserInfoTask;
import com.ixtaren.app.deliveryapp.service.RefreshLocationTask;
import com.ixtaren.app.deliveryapp.service.RefreshTokenTask;
import com.ixtaren.app.deliveryapp.service.UnreadNumGetTask;
import com.ixtaren.app.deliveryapp.upgrade.UCheckUpdate;
import com.ixtaren.app.deliveryapp.utils.CommonUtils;
import com.ixtaren.app.deliveryapp.utils.DensityUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.ixtaren.app.deliveryapp.utils.image.DisplayImageOptionConfig;
import com.ixtaren.app.deliveryapp.utils.image.HeaderFirstDisplayListener;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;
import com.ixtaren.app.deliveryapp.widget.SyncHorizontalScrollView;
import com.ixtaren.app.deliveryapp.widget.XCSlideView;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements OnGetGeoCoderResultListener{
	/**
	 * Static reference to the most recently created instance, set in onCreate. It serves as the
	 * Context for intents, dialogs and the slide view, and is handed to the tab scroll view.
	 */
	public static MainActivity mInstance;
	/**
	 * Its length sets the tab count, the pager's page count and the indicator width. Its order
	 * must match childFragments and the "type" values 0 to 2 handled by refreshOrderListReceiver.
	 */
	public static String[] tabTitle = new String[]{"未完成", "已完成", "已拒绝"};
	public static int currentPos = 0;  // 当前ViewPager的所在位置
    /**
     * Index i holds the page for tabTitle[i]. The array is built in initMidTabViews before the
     * adapter that reads it is attached.
     */
    private Fragment[] childFragments;  // 作为ViewPager的数据源
	/**
	 * The same three instances stored in childFragments, kept with their concrete types so
	 * refreshOrderListReceiver can call reloadData on the right one.
	 */
	MainOrderInProgressFragment fragmentLeft;
	MainOrderDoneFragment fragmentMid;
	MainOrderRejectFragment fragmentRight;
	/**
	 * The order-push or order-switch popup now on screen. Opening a new one dismisses the old one
	 * first, and the countdown dismisses it on reaching zero. The status and busy popups use their
	 * own local variables and leave this field alone.
	 */
	PopupWindow popupWindow;
	private final String TAG = "MainActivity";
	private ImageView mTopLeftIv;
	private SyncHorizontalScrollView mSyncHScrollView;
	private RadioGroup rg_nav_content;
	private ImageView iv_nav_indicator;
	private LayoutInflater mInflater;
	private ViewPager mViewPager;
	/**
	 * Screen width divided by the tab count, e.g. 1080 px / 3 = 360 px. It sizes both the
	 * indicator and each tab button, so a button's left edge is exactly where the indicator must
	 * move.
	 */
	private int indicatorWidth;
    /**
     * X offset where the last indicator animation ended. The next TranslateAnimation starts from
     * here, so it must be updated after every tab change.
     */
    private int currentIndicatorLeft = 0;
	private ImageView iv_nav_left;
	private ImageView iv_nav_right;
	private TabFragmentPagerAdapter mAdapter;
	private RelativeLayout mTabNavRl;
	/**
	 * Reassigned from the freshly inflated layout each time the status popup opens.
	 */
	RadioButton zhuanLineTv;
	RadioButton onLineTv;
	RadioButton offLineTv;
	/**
	 * Cached user record loaded when the status popup opens; its listener writes the accepted
	 * status back into it.
	 */
	UserData userData;

	private LinearLayout mBottomLeftLL;
	private LinearLayout mBottomMidLL;
	private LinearLayout mBottomRightLL;
	private TextView mBottomLeftTv;
	private ImageView mBottomLeftIv;
	private ImageView mBottomMidIv;
	private ImageView mBottomRightIv;

	private XCSlideView mSlideViewLeft;// 左菜单
	/**
	 * The side menu takes 7/9 of this width.
	 */
	private int mScreenWidth = 0;// 获取屏幕信息相关

	private RoundedImageView mLeftHeaderIv;
	private TextView mLeftNickTv;
	private TextView mLeftMobileTv;
	private RelativeLayout mLeftMsgRl;
	private RelativeLayout mLeftUserRl;
	private RelativeLayout mLeftGuideRl;
	private RelativeLayout mLeftServiceRl;
	private RelativeLayout mLeftLawRl;
	private RelativeLayout mLeftVersionRl;
	private RelativeLayout mLeftVoiceRl;
	private ImageView mLeftMsgIv;
	private ImageView mLeftVoiceSwitchIv;
	private TextView mLeftMsgNumTv;

	//地图
	MapView mMapView;
	boolean isFirstLoc = true;// 是否首次定位
	private BaiduSDKReceiver mReceiver;//注册 Receiver 以处理各种 Intent 请求
	// 定位相关
	LocationClient mLocClient;
	/**
	 * Receives every result from mLocClient, both the first one and those at each scan interval.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Created in initBaiduMap. Because this activity is its listener, reverse-geocode results
	 * arrive in onGetReverseGeoCodeResult.
	 */
	GeoCoder mSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.d(TAG, "onCreate: ");
		// Registers this screen with the app-wide activity list.
		AppManager.getInstance().addActivity(this);
		// Set before the init methods because initLeftSlideView and initMidTabViews pass mInstance
		// as their Context.
		mInstance = this;
		//注册刷新未读的广播接收器
		IntentFilter filter1 = new IntentFilter();
		// Each of the four receivers below is unregistered in its own try block in onDestroy.
		filter1.addAction("BROADCAST_REFRESH_UNREAD");
		registerReceiver(refreshUnreadReceiver, filter1);
		//refresh userInfo
		IntentFilter filter0 = new IntentFilter();
		filter0.addAction("BROADCAST_REFRESH_USERINFO");
		registerReceiver(refreshUserInfoReceiver, filter0);
		//refresh orderList
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("BROADCAST_REFRESH_ORDER_LIST");
		registerReceiver(refreshOrderListReceiver, filter2);
		//注册订单推送的广播接收器
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("BROADCAST_MAIN_PUSH_ORDER");
		registerReceiver(orderPushReceiver, filter3);
		Log.d(TAG, "onCreate:+over");
		// Map and location start first. initMainViews needs the cached user data for the status
		// label, and the tab setup comes last because it performs the first tab click.
		initBaiduMap();
		initMainViews();
		initLeftSlideView();
		initMidTabViews();
	}

	/**
	 * 初始化百度地图
	 */
	private void initBaiduMap(){
		// Lets BaiduSDKReceiver react to the SDK's key-check and network broadcasts.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check ok");
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mReceiver = new BaiduSDKReceiver();
		registerReceiver(mReceiver, iFilter);
		// 初始化地理编码检索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// Results of reverseGeoCode calls are delivered to this activity.
		mSearch.setOnGetGeoCodeResultListener(this);
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		// 定位初始化
		mLocClient = new LocationClient(this);
		// The listener is registered before start() so the very first location result is not lost.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(300000);//5分钟
		mLocClient.setLocOption(option);
		// Location updates continue until onDestroy stops the client.
		mLocClient.start();
	}

	/**
	 * 初始化首页相关组件*/
	private void initMainViews(){
		((TextView)findViewById(R.id.title_tv)).setText("订单");
		// The top-left icon closes this screen through the shared click handler.
		mTopLeftIv = (ImageView)findViewById(R.id.left_iv);
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.nav_back);
		mTopLeftIv.setOnClickListener(onClick);
		//点击空白处关闭菜单
		findViewById(R.id.parent_ll).setOnClickListener(onClick);
		//底部导航按钮
		mBottomLeftLL = (LinearLayout)findViewById(R.id.bottom_left_ll);
		mBottomMidLL = (LinearLayout)findViewById(R.id.bottom_mid_ll);
		mBottomRightLL = (LinearLayout)findViewById(R.id.bottom_right_ll);

		mBottomLeftTv = (TextView)findViewById(R.id.bottom_left_tv);
		mBottomLeftIv = (ImageView)findViewById(R.id.bottom_left_iv);
		mBottomMidIv = (ImageView)findViewById(R.id.bottom_mid_iv);
		mBottomRightIv = (ImageView)findViewById(R.id.bottom_right_iv);

		mBottomLeftLL.setOnClickListener(onClick);
		mBottomMidLL.setOnClickListener(onClick);
		mBottomRightLL.setOnClickListener(onClick);

		// Unlike refreshLeftUserView this call has no try block, so the user data and its status
		// must already be loaded when the activity is created.
		refreshUserStatusView();
	}
	/**
	 * 初始化中间的三个Tab*/
	private void initMidTabViews(){
		// One fresh fragment per tab, in the same order as tabTitle.
		fragmentLeft = new MainOrderInProgressFragment();
		fragmentMid = new MainOrderDoneFragment();
		fragmentRight = new MainOrderRejectFragment();
		childFragments = new Fragment[]{
				fragmentLeft, fragmentMid, fragmentRight};

		mTabNavRl = (RelativeLayout) findViewById(R.id.rl_nav);
		mSyncHScrollView = (SyncHorizontalScrollView) findViewById(R.id.hsv_nav_view);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_nav_content);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		//平分屏幕宽度
		indicatorWidth = dm.widthPixels / tabTitle.length;
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
		iv_nav_indicator.setLayoutParams(cursor_Params);

		// Gives the scroll view the nav layout and the left and right arrow images, together with
		// the activity.
		mSyncHScrollView.setSomeParam(mTabNavRl,iv_nav_left,iv_nav_right,mInstance);
		// The inflater must exist before initMidTabNavigationHSV inflates the tab buttons.
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initMidTabNavigationHSV(); // 初始化头部Tab

		// The adapter reads childFragments, which is already filled at this point.
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

		/**
		 * ViewPage切换监听方法
		 */
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int position) {
				((RadioButton)rg_nav_content.getChildAt(position)).performClick();
			}
		});

		((RadioButton)rg_nav_content.getChildAt(0)).performClick();
		// The listener is attached after the initial click on tab 0, so that first check runs no
		// animation and currentIndicatorLeft stays 0, matching the indicator's starting place.
		setMidTabListener();
	}
	
	/**
	 * 初始化头部标题
	 */
	private void initMidTabNavigationHSV() {
        // Clearing first keeps a repeated call from adding a second set of buttons.
        rg_nav_content.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
			// Each button's id equals its index. The tab listener relies on this to use checkedId
			// both as a child index and as the page number.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			// Every button is indicatorWidth wide, so button i starts at i * indicatorWidth, e.g.
			// 0, 360 and 720 px.
			rb.setLayoutParams(new LayoutParams(indicatorWidth, LayoutParams.MATCH_PARENT));
			rg_nav_content.addView(rb);
		}
	}


	/**
	 * 头部点击监听方法
	 */
	private void setMidTabListener() {
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ignores ids that are not child indices, such as the -1 a cleared group reports.
				if(rg_nav_content.getChildAt(checkedId) != null){
					// Slides from the previous offset to the new button's left edge; with
					// fillAfter the indicator stays where the animation ends.
					TranslateAnimation animation = new TranslateAnimation(
							currentIndicatorLeft,
							((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(),0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);
					// 执行位移动画
					iv_nav_indicator.startAnimation(animation);
					mViewPager.setCurrentItem(checkedId); // ViewPager 跟随改变
					// 记录当前 左边距
					currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
					// The target is the chosen tab's left edge for tab 2 and 0 for tabs 0 and 1,
					// minus the third tab's left edge. With 360 px tabs this gives 0 - 720 = -720
					// for tabs 0 and 1, and 720 - 720 = 0 for tab 2.
					mSyncHScrollView.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 0)
							- ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(), 0);
				}
			}
		});
	}
	/**
	 * 初始化左菜单
	 */
	private void initLeftSlideView(){
		// Index 0 of the returned pair is the width.
		mScreenWidth = DensityUtil.getScreenWidthAndHeight(mInstance)[0];
		View menuViewLeft = LayoutInflater.from(mInstance).inflate(R.layout.layout_slideview, null);
		mSlideViewLeft = XCSlideView.create(this, XCSlideView.Positon.LEFT);
		mSlideViewLeft.setMenuView(this, menuViewLeft);
		// For example, a 1080 px screen gives 1080 * 7 / 9 = 840 px. The multiplication happens
		// first, so integer division does not round the fraction to 0.
		mSlideViewLeft.setMenuWidth(mScreenWidth * 7 / 9);
		// A tap on the menu background, outside its rows, closes the menu.
		menuViewLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mSlideViewLeft.isShow())
					mSlideViewLeft.dismiss();
			}
		});
		mLeftHeaderIv = (RoundedImageView)menuViewLeft.findViewById(R.id.left_header_iv);
		mLeftNickTv = (TextView)menuViewLeft.findViewById(R.id.left_name_tv);
		mLeftMobileTv = (TextView)menuViewLeft.findViewById(R.id.left_mobile_tv);
		mLeftMsgIv = (ImageView)menuViewLeft.findViewById(R.id.left_menu_msg_iv);
		mLeftVoiceSwitchIv = (ImageView)menuViewLeft.findViewById(R.id.left_menu_voice_right_iv);
		mLeftMsgNumTv = (TextView)menuViewLeft.findViewById(R.id.left_menu_msg_right_tv);
		mLeftUserRl = (RelativeLayout)menuViewLeft.findViewById(R.id.left_menu_user_rl);
		mLeftMsgRl = (RelativeLayout)menuViewLeft.findViewById(R.id.left_menu_msg_rl);
		mLeftGuideRl = (RelativeLayout)menuViewLeft.findViewById(R.id.left_menu_guide_rl);
		mLeftServiceRl = (RelativeLayout)menuViewLeft.findViewById(R.id.left_menu_service_rl);
		mLeftLawRl = (RelativeLayout)menuViewLeft.findViewById(R.id.left_menu_law_rl);
		mLeftVersionRl = (RelativeLayout)menuViewLeft.findViewById(R.id.left_menu_version_rl);
		mLeftVoiceRl = (RelativeLayout)menuViewLeft.findViewById(R.id.left_menu_voice_rl);
		mLeftUserRl.setOnClickListener(onClick);
		mLeftMsgRl.setOnClickListener(onClick);
		mLeftGuideRl.setOnClickListener(onClick);
		mLeftServiceRl.setOnClickListener(onClick);
		mLeftLawRl.setOnClickListener(onClick);
		mLeftVersionRl.setOnClickListener(onClick);
		mLeftVoiceRl.setOnClickListener(onClick);
		mLeftVoiceSwitchIv.setOnClickListener(onClick);
		// Fills profile fields first and then the unread badge and voice switch, so the menu is
		// complete before its first display.
		refreshLeftUserView();
		refreshLeftView();
	}

	/**
	 * refresh msg-read UI*/
	private void refreshLeftView(){
		// containsKey is checked before get so a missing key never reaches the numeric comparison.
		// The badge shows only for a positive count, e.g. 3 shows "3" and a highlighted icon,
		// while 0 hides it.
		if(UnreadMsgType.mUnreadNumHm.containsKey("NUM_MINE_MSG")&&
				UnreadMsgType.mUnreadNumHm.get("NUM_MINE_MSG")>0){
			mLeftMsgNumTv.setVisibility(View.VISIBLE);
			mLeftMsgNumTv.setText(""+String.valueOf(UnreadMsgType.mUnreadNumHm.get("NUM_MINE_MSG")));
			mLeftMsgIv.setImageResource(R.drawable.member_left_icon_1_h);
		}else{
			mLeftMsgNumTv.setVisibility(View.GONE);
			mLeftMsgIv.setImageResource(R.drawable.member_left_icon_1_n);
		}
		// The switch image mirrors the stored voice preference; the voice click handler toggles it
		// and calls this method again.
		if(PreferenceUtils.getInstance().isVoiceOpen())
			mLeftVoiceSwitchIv.setImageResource(R.drawable.switch_on);
		else
			mLeftVoiceSwitchIv.setImageResource(R.drawable.switch_off);
	}
	private void refreshLeftUserView(){
		// Any failure, such as missing user data, is swallowed and leaves the labels and avatar as
		// they were.
		try{
			UserData userData = BaseApplication.getInstance().getUserData();
			mLeftNickTv.setText(""+userData.getNick());
			mLeftMobileTv.setText(""+userData.getMobile());
			imageLoader.displayImage(userData.getAvatar(), mLeftHeaderIv,
					DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_launcher),new HeaderFirstDisplayListener());
		}catch (Exception ee){

		}
	}

	private void refreshUserStatusView(){
		UserData userData = BaseApplication.getInstance().getUserData();
		// Each known status sets its own label and color. Any other status leaves the previous
		// text unchanged.
		if(userData.getStatus().equals("EXPRESS_LINE")){
			mBottomLeftTv.setText("速递");
			mBottomLeftTv.setTextColor(Color.parseColor("#0000ff"));
		}else if(userData.getStatus().equals("SPECIAL_LINE")){
			mBottomLeftTv.setText("专线");
			mBottomLeftTv.setTextColor(Color.parseColor("#00ff00"));
		}else if(userData.getStatus().equals("OFF_LINE")){
			mBottomLeftTv.setText("离线");
			mBottomLeftTv.setTextColor(Color.parseColor("#ff0000"));
		}
	}


	/**
	 * One listener serves the top bar, the side menu and the bottom bar, and picks the action by
	 * view id.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = null;
			switch (arg0.getId()) {
				// Tapping the page background closes an open side menu.
				case R.id.parent_ll:
					if (mSlideViewLeft.isShow())
						mSlideViewLeft.dismiss();
					break;
				case R.id.left_iv:
					finish();
					break;
				// Each side-menu entry closes the menu before it navigates, so the menu is already
				// shut when the user comes back.
				case R.id.left_menu_user_rl:
					if (mSlideViewLeft.isShow())
						mSlideViewLeft.dismiss();
					intent = new Intent(mInstance, PersonInfoActivity.class);
					startActivity(intent);
					break;
				case R.id.left_menu_msg_rl:
					if (mSlideViewLeft.isShow())
						mSlideViewLeft.dismiss();
					intent = new Intent(mInstance, MessageActivity.class);
					startActivity(intent);
					break;
				case R.id.left_menu_guide_rl:
					if (mSlideViewLeft.isShow())
						mSlideViewLeft.dismiss();
					intent = new Intent(mInstance, GuideActivity.class);
					startActivity(intent);
					break;
				case R.id.left_menu_law_rl:
					if (mSlideViewLeft.isShow())
						mSlideViewLeft.dismiss();
					intent = new Intent(mInstance, LawActivity.class);
					startActivity(intent);
					break;
				case R.id.left_menu_service_rl:
					if (mSlideViewLeft.isShow())
						mSlideViewLeft.dismiss();
					dialPhoneDialogUI();
					break;
				case R.id.left_menu_version_rl:
					if (mSlideViewLeft.isShow())
						mSlideViewLeft.dismiss();
					new UCheckUpdate(mInstance, true).execute();
					break;
				// Flips the stored preference and then redraws the switch image.
				case R.id.left_menu_voice_right_iv:
					if (PreferenceUtils.getInstance().isVoiceOpen())
						PreferenceUtils.getInstance().setVoiceOpen(false);
					else
						PreferenceUtils.getInstance().setVoiceOpen(true);
					refreshLeftView();
					break;
				case R.id.bottom_left_ll:
					showStatusPopWindow();
					break;
				case R.id.bottom_mid_ll:
					// A busy account gets the tip popup instead of the order creation screen.
					if(BaseApplication.getInstance().getUserData().getBusyStatus() == UserData.BUSY_STATUS_BUSY){
						showBusyTipWindow();
						break;
					}
					intent = new Intent(mInstance, OrderCreateActivity.class);
					startActivity(intent);
					break;
				case R.id.bottom_right_ll:
					intent = new Intent(mInstance, OrderSwitchMsgListActivity.class);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	};

	private final BroadcastReceiver refreshUnreadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshLeftView();
		}
	};
	private final BroadcastReceiver refreshUserInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshLeftUserView();
			refreshUserStatusView();
		}
	};
	private final BroadcastReceiver refreshOrderListReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to 0, which reloads the in-progress list; values outside 0
			// to 2 are ignored.
			int type = intent.getIntExtra("type", 0);
			switch (type){
				case 0:
					fragmentLeft.reloadData();
					break;
				case 1:
					fragmentMid.reloadData();
					break;
				case 2:
					fragmentRight.reloadData();
					break;
				default:
					break;
			}
		}
	};
	private final BroadcastReceiver orderPushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The order comes from the static BaseApplication.pushMessageData, not from the
			// intent. Push type 1 opens the new-order popup, type 5 opens the switch-request
			// popup, and any other type does nothing.
			if(BaseApplication.pushMessageData == null || BaseApplication.pushMessageData.getOrderData() == null)
				return;
			Log.d(TAG, "onReceive: "+BaseApplication.pushMessageData.getOrderData());
			if(BaseApplication.pushMessageData.getPushType() == 1){
				showOrderPushWindow(BaseApplication.pushMessageData.getOrderData());
			}else if(BaseApplication.pushMessageData.getPushType() == 5){
				showOrderSwitchWindow(BaseApplication.pushMessageData.getOrderData(), BaseApplication.pushMessageData.getApplyId());
			}
		}
	};
	private void showStatusPopWindow(){
		// 一个自定义的布局，作为显示的内容
		View popupView = LayoutInflater.from(this).inflate(R.layout.main_status_popwindow, null);
		// 创建PopupWindow实例
		final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// The popup layout is inflated again on each opening, so these button fields always point
		// at the newest popup.
		final RadioGroup lineTv =(RadioGroup)popupView.findViewById(R.id.status_rg);
		zhuanLineTv = (RadioButton) popupView.findViewById(R.id.status_zhuan_rb);
		onLineTv = (RadioButton) popupView.findViewById(R.id.status_online_rb);
		offLineTv = (RadioButton)popupView.findViewById(R.id.status_offline_rb);
		userData = BaseApplication.getInstance().getUserData();
		String status = userData.getStatus();
		// The current status is preselected before the change listener is attached, so this does
		// not post anything. Any status other than OFF_LINE or EXPRESS_LINE preselects the special
		// line.
		if(status.equals("OFF_LINE")){
			offLineTv.setChecked(true);
		}else if(status.equals("EXPRESS_LINE")){
			onLineTv.setChecked(true);
		}else{
			zhuanLineTv.setChecked(true);
		}
		// Each choice posts a numeric status code: "3" for special line, "2" for express, "1" for
		// offline. The cached UserData takes the new status only when the server accepted it.
		lineTv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				switch (checkedId) {
					case R.id.status_zhuan_rb:
						if (updState("3", PreferenceUtils.getInstance().getUserObjId()))
							userData.setStatus("SPECIAL_LINE");
						// This runs whether or not the server accepted the change, so a refused
						// change simply shows the old status again.
						refreshUserStatusView();
						popupWindow.dismiss();
						break;
					case R.id.status_online_rb:
						if (updState("2", PreferenceUtils.getInstance().getUserObjId()))
							userData.setStatus("EXPRESS_LINE");
						refreshUserStatusView();
						popupWindow.dismiss();
						break;
					case R.id.status_offline_rb:
						if (updState("1", PreferenceUtils.getInstance().getUserObjId()))
							userData.setStatus("OFF_LINE");
						refreshUserStatusView();
						popupWindow.dismiss();
						break;
					default:
						break;
				}
			}
		});
		// 设置背景，点击外部可关闭
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置外部可点击
		popupWindow.setOutsideTouchable(true);
		// 测量弹窗尺寸
		popupView.measure(0,0);

		//获得弹窗的宽度
		int popupWidth = popupView.getMeasuredWidth();
		//获得弹窗的高度
		int popupHeight = popupView.getMeasuredHeight();
		// Filled by getLocationOnScreen with the icon's screen x and y.
		int[] location = new int[2];
		// 设置背景颜色变暗
		backgroundAlpha(0.7f);
		mBottomLeftIv.getLocationOnScreen(location);

		// Centers the popup horizontally on the icon and places its bottom at the icon's top. For
		// an icon at x=100 that is 60 px wide and a popup 200 px wide, x = 100 + 30 - 100 = 30.
		popupWindow.showAtLocation(mBottomLeftIv, Gravity.NO_GRAVITY, (location[0]+mBottomLeftIv.getWidth()/2)-popupWidth/2, location[1]-popupHeight);

		// 监听关闭，恢复亮度
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full brightness however the popup closes, whether by a choice or an
				// outside tap.
				backgroundAlpha(1f);
			}
		});
	}
	/** Whether the server accepted the new status (state 0). */
	public boolean updState(String onlineStatus, String accountId) {//driver / toggleStatus
		// The endpoint is GENERAL_URL plus the path, with accountId and onlineStatus appended as a
		// query string and sent through URLCUtil as a POST.
		StringBuilder authorizeUrl = new StringBuilder(ConstData.GENERAL_URL);
		authorizeUrl.append("driver/toggleStatus");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("accountId", accountId));
		params.add(new BasicNameValuePair("onlineStatus", "" + onlineStatus));
		String Str_url = authorizeUrl.toString();
		String format = "POST";
		String paramStr = "?accountId=" + accountId
				+ "&onlineStatus=" + onlineStatus;
		Str_url += paramStr;

		URLCUtil mUrlUtil = new URLCUtil(Str_url, format);
		String result = mUrlUtil.Result();
		// A result of "1" or "EXCEPTION" is not parsed and falls through to false.
		if (result.equals("1")||result.equals("EXCEPTION")) {
		}else{
			JSONObject jObject;
			try {
				jObject = new JSONObject(result);
				String state = jObject.getString("state");
				System.out.println("-----====---->:" + state);
				if (!state.equals("1")) {

				}
				// True only when the JSON field "state" is "0". A JSON parse error also ends in
				// false.
				return state.equals("0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Posts a status code through UserApi for the stored user id. Any reply other than "Request
	 * Success" is shown as a toast.
	 */
	private class StatusChangeAsyncTask extends AsyncTask<String, String, String> {
		UserApi userApi = new UserApi();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... param) {
			return userApi.statusChangePost(param[0], PreferenceUtils.getInstance().getUserObjId());
		}

		@Override
		protected void onPostExecute(String result) {
			// Closes the application-level progress dialog before reporting the result.
			BaseApplication.getInstance().dismissDialog();
			if (result.equals("Request Success")) {
			} else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		// Changes the alpha of the whole activity window: 0.7 while a popup is open, back to 1
		// when it closes.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null
					|| !CommonUtils.isLocationFix(location))
				return;
			LogUtil.log(TAG, "MyLocationListenner--->", "latlon=" + location.getLatitude() + "," + location.getLongitude());
			// 保存当前坐标
			BaseApplication.mCurrentLat = location.getLatitude();
			BaseApplication.mCurrentLon = location.getLongitude();
			//向服务器提交信息
			new RefreshLocationTask().execute();
			//获取相关的地址信息
			LatLng ptCenter = new LatLng(location.getLatitude(), location.getLongitude());
			// A successful reverse geocode overwrites these coordinates and uploads again, so each
			// accepted position can lead to two uploads.
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Serves the prebuilt fragments instead of creating them. The page count comes from tabTitle,
	 * so both arrays must keep the same length.
	 */
	class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return childFragments[position];
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle[position];
		}

		@Override
		public int getCount() {
			return tabTitle.length;
		}
	}
	@Override
	protected void onPause() {
		// The map view is paused before the activity itself.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Each return to this screen reloads the avatar and reruns the background refreshes of
		// user info, token and unread counts.
		super.onResume();
		mMapView.onResume();
		refreshLeftUserView();
		new GetLogonUserInfoTask().execute();
		new RefreshTokenTask().execute();
		new UnreadNumGetTask().execute();
		// The push client id is bound only once one has been received.
		if(!StringUtil.isEmpty(BaseApplication.clientID)){
			new BindPushUserTask().execute(BaseApplication.clientID);
		}
		//向服务器提交信息
		if(BaseApplication.mCurrentLat != 0.0 && BaseApplication.mCurrentLon != 0.0 ){
			new RefreshLocationTask().execute();
		}
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open side menu and only leaves the screen when the menu is already
		// shut.
		if(mSlideViewLeft.isShow())
			mSlideViewLeft.dismiss();
		else
			super.onBackPressed();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBackPressed, which closes an open side menu first, and
		// reports the event as not handled.
		boolean flag=true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			onBackPressed();
			flag=false;
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	// 实现Home键效果 
	public void homeEvent() {
		// Opens the launcher home screen in a new task, leaving this activity in the background
		// instead of finishing it.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any pending countdown tick so it cannot run after the screen is gone.
		removeCountingTask();
		// Each teardown group has its own try, so a failure in one does not skip the
		// unregistration of the other receivers.
		try{
			mLocClient.stop();
			mMapView.onDestroy();
			// Nulling the map view makes the location listener ignore results that arrive late.
			mMapView = null;
			mSearch.destroy();
			unregisterReceiver(mReceiver);
		}catch (Exception e){

		}
		try{
			unregisterReceiver(refreshUnreadReceiver);
		}catch (Exception e){

		}
		try{
			unregisterReceiver(refreshUserInfoReceiver);
		}catch (Exception e){

		}
		try{
			unregisterReceiver(refreshOrderListReceiver);
		}catch (Exception e){

		}
		try{
			unregisterReceiver(orderPushReceiver);
		}catch (Exception e){
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * Takes the apply id, the order id and a decision code. The popup sends "1" from its confirm
	 * button and "2" from its cancel button.
	 */
	private class OrderSwitchHandleAsyncTask extends AsyncTask<String, String, String> {
		OrderApi restApi = new OrderApi();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a loading dialog while the request runs; onPostExecute dismisses it.
			showDialog(resourceString(R.string.tips_loading));
		}

		@Override
		protected String doInBackground(String... param) {
			return restApi.orderSwitchHandleByReceiverPost(param[0], param[1], param[2]);
		}

		@Override
		protected void onPostExecute(String result) {
			dismissDialog();
			// Only the exact text "Request Success" counts as success. Any other text is shown as
			// the error.
			if (result.equals("Request Success")) {
				Toast.makeText(BaseApplication.getInstance(), "处理完成", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(BaseApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * param[0] selects the action and param[1] is the remote order id.
	 */
	private class OrderPushHandleAsyncTask extends AsyncTask<String, String, String> {
		OrderApi restApi = new OrderApi();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(resourceString(R.string.tips_loading));
		}

		@Override
		protected String doInBackground(String... param) {
			// "0" picks the order up; any other number rejects it.
			int type = Integer.valueOf(param[0]);
			return type == 0 ? restApi.orderPickPost(param[1]):restApi.orderRejectPost(param[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			dismissDialog();
			if (result.equals("Request Success")) {
				Toast.makeText(BaseApplication.getInstance(), "处理完成", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(BaseApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null or failed result is only logged, and the previously stored address stays.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			//详细地址解析失败
			LogUtil.log(TAG, "onGetReverseGeoCodeResult--->", "抱歉，未能找到结果");
		} else {
			String currentAddr = result.getAddress();
			LogUtil.log(TAG, "onGetReverseGeoCodeResult--->", "currentAddr==" + currentAddr );
			//获取坐标信息成功
			BaseApplication.mCurrentAddr = result.getAddress();
			BaseApplication.mCurrentProvince = result.getAddressDetail().province;
			BaseApplication.mCurrentCity = result.getAddressDetail().city;
			BaseApplication.mCurrentDistrict = result.getAddressDetail().district;
			BaseApplication.mCurrentLat = result.getLocation().latitude;
			BaseApplication.mCurrentLon = result.getLocation().longitude;
			//向服务器提交信息
			new RefreshLocationTask().execute();
			LogUtil.log(TAG, "onGetReverseGeoCodeResult--->", "province==" + result.getAddressDetail().province +
					";city==" + result.getAddressDetail().city +
					";district==" + result.getAddressDetail().district + ";");
			LogUtil.log(TAG, "MyLocationListenner--->", "latlon=" + result.getLocation().latitude + "," + result.getLocation().longitude);
		}
	}
	/**
	 * Forward geocoding is not requested by this class, so this callback does nothing.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	private void dialPhoneDialogUI() {
		try {
			// The dialog shows the service number; confirm dials ConstData.SERVICE_PHONE, cancel
			// only closes. Any failure while building or showing it is swallowed.
			final CommonDialog warningDialog = new CommonDialog(
					this, ("拨打电话\n")+ConstData.SERVICE_PHONE);
			warningDialog.getSureBtn().setBackgroundResource(R.drawable.btn_pop_confirm);
			warningDialog.getCancelBtn().setBackgroundResource(R.drawable.btn_pop_cancel);
			warningDialog.setSureClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					warningDialog.dismiss();
					CommonUtils.dialPhoneNum(mInstance, ConstData.SERVICE_PHONE);
				}
			});
			warningDialog.setCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					warningDialog.dismiss();
				}
			});
			warningDialog.show();
		} catch (Exception excepiton) {
		}
	}

	/**
	 * 忙碌状态提示PopWindow
	 */
	private void showBusyTipWindow(){
		// 一个自定义的布局，作为显示的内容
		View popupView = LayoutInflater.from(this).inflate(R.layout.pop_busy_tip_layout, null);
		// 创建PopupWindow实例
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 设置背景，点击外部可关闭
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置外部可点击
		popupWindow.setOutsideTouchable(true);

		// Measured before showing, like the other popups here, though the position below does not
		// use the size.
		popupView.measure(0,0);
		// 设置背景颜色变暗
		backgroundAlpha(0.7f);
		// Centered over the page root; it has no countdown and closes only by an outside tap or
		// back.
		popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}
	/**
	 * 转单请求提示PopWindow
	 */
	private void showOrderSwitchWindow(OrderData data,final String applyId){
		// Dismissing the old popup also runs its listener, which removes the countdown. Count is
		// then reset below, so the timers never overlap.
		if(popupWindow != null)
			popupWindow.dismiss();
		// 一个自定义的布局，作为显示的内容
		View popupView = LayoutInflater.from(this).inflate(R.layout.pop_main_switch_layout, null);
		// 创建PopupWindow实例
		popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		TextView contentTv = (TextView)popupView.findViewById(R.id.content_tv);

		RelativeLayout sureRl = (RelativeLayout)popupView.findViewById(R.id.sure_rl);
		TextView cancelTv = (TextView)popupView.findViewById(R.id.cancel_tv);
		pushTimeTv = (TextView)popupView.findViewById(R.id.time_tv);

		// The name stays empty when the order has no pick-up address.
		String name = "", orderId;
		if(data.getPickAddr() != null)
			name = data.getPickAddr().getContactName();
		orderId = data.getRemoteId();
		String content = "镖侠: "+name+",请求转"+orderId+"订单给您。";
		contentTv.setText(content);

		// The label starts at "60s". The first tick comes 300 ms later and shows "59s".
		count = 60;
		pushTimeTv.setText(count+"s");
		startCountingTask();
		// A final copy so the button callbacks can use the order id.
		final String finalOrderId = orderId;
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				removeCountingTask();
				// Cancel sends decision "2" for this apply id and order.
				new OrderSwitchHandleAsyncTask().execute(applyId, finalOrderId, "2");
			}
		});
		sureRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				removeCountingTask();
				// Confirm sends decision "1".
				new OrderSwitchHandleAsyncTask().execute(applyId, finalOrderId, "1");
			}
		});
		// 设置背景，点击外部可关闭
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置外部可点击
		popupWindow.setOutsideTouchable(true);
		popupView.measure(0,0);
		// 设置背景颜色变暗
		backgroundAlpha(0.7f);
		popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
		// 监听关闭，恢复亮度
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
				// Closing the popup by any route, including an outside tap, also stops the
				// countdown.
				removeCountingTask();
			}
		});
	}
	/**
	 * 订单推送提示PopWindow
	 */
	private void showOrderPushWindow(final OrderData data){
		// As with the switch popup, the old popup's dismiss listener stops its countdown before
		// the new one starts.
		if(popupWindow != null)
			popupWindow.dismiss();
		// 一个自定义的布局，作为显示的内容
		View popupView = LayoutInflater.from(this).inflate(R.layout.pop_main_order_layout, null);
		// 创建PopupWindow实例
		popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		TextView goodsNameTv = (TextView)popupView.findViewById(R.id.order_title_tv);
		TextView pickNameTv = (TextView)popupView.findViewById(R.id.order_addr_deliver_user_tv);
		TextView pickPhoneTv = (TextView)popupView.findViewById(R.id.order_addr_deliver_mobile_tv);
		TextView pickAddrTv = (TextView)popupView.findViewById(R.id.order_addr_deliver_addrinfo_tv);
		TextView recNameTv = (TextView)popupView.findViewById(R.id.order_addr_picker_user_tv);
		TextView recPhoneTv = (TextView)popupView.findViewById(R.id.order_addr_picker_mobile_tv);
		TextView recAddrTv = (TextView)popupView.findViewById(R.id.order_addr_picker_addrinfo_tv);
		TextView feeTv = (TextView)popupView.findViewById(R.id.order_price_tv);

		RelativeLayout sureRl = (RelativeLayout)popupView.findViewById(R.id.sure_rl);
		TextView cancelTv = (TextView)popupView.findViewById(R.id.cancel_tv);
		pushTimeTv = (TextView)popupView.findViewById(R.id.time_tv);

		// The "" + prefix turns every value into text, including numbers.
		goodsNameTv.setText(""+data.getGoodsName());
		if(data.getPickAddr() != null){
			pickNameTv.setText(""+data.getPickAddr().getContactName());
			pickPhoneTv.setText(""+data.getPickAddr().getMobile());
			pickAddrTv.setText(""+data.getPickAddr().getAddress());
		}
		if(data.getReceiverAddr() != null){
			recNameTv.setText(""+data.getReceiverAddr().getContactName());
			recPhoneTv.setText(""+data.getReceiverAddr().getMobile());
			recAddrTv.setText(""+data.getReceiverAddr().getAddress());
		}
		// The fee is shown exactly as getDeliverFee returns it, after a fixed text prefix.
		feeTv.setText("预估计配送费用：￥"+data.getDeliverFee());

		count = 60;
		pushTimeTv.setText(count+"s");
		startCountingTask();
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				removeCountingTask();
				// Cancel rejects the order (action "1").
				new OrderPushHandleAsyncTask().execute("1", data.getRemoteId());
			}
		});
		sureRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				removeCountingTask();
				// Confirm picks the order up (action "0").
				new OrderPushHandleAsyncTask().execute("0", data.getRemoteId());
			}
		});
		// 设置背景，点击外部可关闭
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置外部可点击
		popupWindow.setOutsideTouchable(true);
		popupView.measure(0,0);
		// 设置背景颜色变暗
		backgroundAlpha(0.7f);
		popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
		// 监听关闭，恢复亮度
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
				removeCountingTask();
			}
		});
	}
	/**
	 * Seconds left on the current popup. The order-push and order-switch popups share it, which is
	 * why only one of them is shown at a time.
	 */
	private int count = 60;
	/**
	 * Created with the activity, so ticks run on the main thread and can touch views directly.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Countdown label of the popup now on screen; each popup opening points it at its own label.
	 */
	TextView pushTimeTv;
	/**
	 * Countdown shared by the order-push and order-switch popups. Each run decrements count and,
	 * while count is above 0, reposts itself one second later, so the label goes 59s, 58s, and so
	 * on. It stops at 0 or through an explicit removeCountingTask.
	 */
	private Runnable TimeCountingTask = new Runnable() {
		@Override
		public void run() {
			count--;
			refreshPushTimeUI();
			// Count 60 reaches 0 on the sixtieth run, at 300 + 59 * 1000 = 59300 ms after the
			// start.
			if (count > 0)
				mHandler.postDelayed(TimeCountingTask, 1000);
		}
	};
	private void startCountingTask(){
		try {
			// The short first delay makes the first decrement appear almost at once; later ticks
			// are spaced by TimeCountingTask itself.
			mHandler.postDelayed(TimeCountingTask, 300);
		}catch (Exception ee){
			ee.printStackTrace();
		}
	}
	private void removeCountingTask(){
		try {
			// Removes any pending tick. Calling it when nothing is pending has no effect, so the
			// dismiss listeners and click handlers may each call it.
			mHandler.removeCallbacks(TimeCountingTask);
		}catch (Exception ee){
			ee.printStackTrace();
		}
	}
	private void refreshPushTimeUI(){
		try {
			// At zero the popup is dismissed, and its dismiss listener restores brightness and
			// removes the countdown once more.
			if (count > 0){
				pushTimeTv.setText(count + "s");
			}else {
				if(popupWindow != null)
					popupWindow.dismiss();
				removeCountingTask();
			}
		}catch (Exception ee){
			// If updating the label fails, for example because no popup label is set, the
			// countdown stops instead of repeating.
			removeCountingTask();
		}
	}
}
