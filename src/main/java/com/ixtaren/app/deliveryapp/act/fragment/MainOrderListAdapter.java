/*
 * Binds each order in a shared list to a newly inflated row. Each row shows the pick-up and
 * receiver contacts, a QR image, a fee line and up to two action buttons; their backgrounds and
 * actions depend on the order status. A button tap starts OrderOptionPostAsyncTask with an
 * operation code from 0 to 3 and the order's remote id. Code 2 runs only after a distance query to
 * the track client. The listener built in the constructor then sends either the reported distance
 * or a straight-line fallback. Data passes from the tap to that callback through static fields on
 * BaseApplication. A successful code 3 opens a popup, and confirming it runs
 * OrderSwitchPostAsyncTask.
 */
package com.ixtaren.app.deliveryapp.act.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenbeno.common.roundimage.RoundedImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.OnTrackListener;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.order.OrderDetailActivity;
import com.ixtaren.app.deliveryapp.presenter.api.OrderApi;
import com.ixtaren.app.deliveryapp.presenter.data.OrderData;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.service.DeliverAppService;
import com.ixtaren.app.deliveryapp.utils.FeeUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.image.DisplayImageOptionConfig;
import com.ixtaren.app.deliveryapp.utils.image.HeaderFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainOrderListAdapter extends BaseAdapter {
	
	private Activity mContext;
	private LayoutInflater mInflater = null;
	/**
	 * A non-null list from the caller is used as is, not copied, so the caller's changes plus
	 * notifyDataSetChanged refresh the rows. A null argument is replaced by an empty private list.
	 */
	private List<OrderData> mDataList;
	/**
	 * One per adapter; the track client holds it, and so this adapter, only while a distance
	 * query is pending.
	 */
	protected OnTrackListener trackListener = null;
	private BaseApplication trackApp = BaseApplication.getInstance();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Values 1 and 2 make getView overwrite every row's status text with a fixed label. Any other
	 * value keeps the order's own state name.
	 */
	private int mFragmentType = 0;		//当前的Fragment对应的订单类型
	
	public MainOrderListAdapter(Activity con,List<OrderData> datas,int fragmentType) {
		mContext = con;
		mInflater = LayoutInflater.from(con);
		if(datas==null){
			mDataList =  new ArrayList<OrderData>();
		}else{
			mDataList =  datas;
		}
		this.mFragmentType = fragmentType;
		// Built once per adapter and passed to every queryDistance call. The distance result
		// therefore always arrives in this adapter's callback.
		initOnTrackListener();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the OrderData at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so the holder stored as the tag
		// is never read back here.
		ViewHolder holder=new ViewHolder();  
		 //加载布局为一个视图  
		View view = mInflater.inflate(R.layout.order_list_item, null);
		holder.itemLL = (LinearLayout) view.findViewById(R.id.item_ll);
		holder.orderGoodsNameTv = (TextView) view.findViewById(R.id.order_goods_name_tv);
		holder.orderStatusTv = (TextView) view.findViewById(R.id.order_status_tv);
		holder.orderDeliverNameTv = (TextView) view.findViewById(R.id.order_addr_deliver_user_tv);
		holder.orderDeliverMobileTv = (TextView) view.findViewById(R.id.order_addr_deliver_mobile_tv);
		holder.orderDeliverAddrTv = (TextView) view.findViewById(R.id.order_addr_deliver_addrinfo_tv);
		holder.orderPickerNameTv = (TextView) view.findViewById(R.id.order_addr_picker_user_tv);
		holder.orderPickerMobileTv = (TextView) view.findViewById(R.id.order_addr_picker_mobile_tv);
		holder.orderPickerAddrTv = (TextView) view.findViewById(R.id.order_addr_picker_addrinfo_tv);
		holder.orderFeeTv = (TextView) view.findViewById(R.id.order_fee_tv);
		holder.optionBtnLeftTv = (TextView) view.findViewById(R.id.order_option_btn_left_tv);
		holder.optionBtnRightTv = (TextView) view.findViewById(R.id.order_option_btn_right_tv);
		holder.optionBtnLL = (LinearLayout) view.findViewById(R.id.item_bottom_right_btn_ll);
		holder.codeImg = (ImageView) view.findViewById(R.id.iv_code_img);
		view.setTag(holder);
		
		// Declared final so each click listener below acts on the order bound to this row when it
		// was built.
		final OrderData data = mDataList.get(position);	   	//订单信息
		holder.orderGoodsNameTv.setText(data.getGoodsName());
		// The "deliver" views show the pick-up address and the "picker" views show the receiver
		// address.
		holder.orderDeliverNameTv.setText(data.getPickAddr().getContactName());
		holder.orderDeliverMobileTv.setText(data.getPickAddr().getMobile());
		holder.orderDeliverAddrTv.setText(data.getPickAddr().getAddress());
		
		holder.orderPickerNameTv.setText(data.getReceiverAddr().getContactName());
		holder.orderPickerMobileTv.setText(data.getReceiverAddr().getMobile());
		holder.orderPickerAddrTv.setText(data.getReceiverAddr().getAddress());
		
		imageLoader.displayImage(data.getQrCodeImg(), holder.codeImg, DisplayImageOptionConfig.optionInfoImage(R.drawable.demo_ewm),new HeaderFirstDisplayListener());
		holder.orderFeeTv.setText("预估计配送费用:￥"+data.getDeliverFee());
		
		// Buttons start hidden. Only ORDER_TAKE and ORDER_PICK_UP show them, and only when
		// isReceiver() is true.
		holder.optionBtnLL.setVisibility(View.GONE);
		String mStatus = data.getStatus();	//订单状态
		// The status must be non-null because equals is called on it. Statuses with empty branches
		// keep the hidden buttons and the estimated-fee text.
		if(mStatus.equals("ORDER_REQUESTED")){
			
		}else if(mStatus.equals("ORDER_TAKE")){
			holder.optionBtnLL.setVisibility(View.VISIBLE);
			holder.optionBtnLeftTv.setVisibility(View.VISIBLE);
			holder.optionBtnRightTv.setVisibility(View.VISIBLE);
			if(!data.isReceiver()){
				holder.optionBtnLL.setVisibility(View.GONE);
			}
			holder.optionBtnLeftTv.setBackgroundResource(R.drawable.btn_cancel_order);
			holder.optionBtnRightTv.setBackgroundResource(R.drawable.btn_received_goods);
		}else if(mStatus.equals("ORDER_PICK_UP")){
			holder.optionBtnLL.setVisibility(View.VISIBLE);
			holder.optionBtnLeftTv.setVisibility(View.VISIBLE);
			holder.optionBtnRightTv.setVisibility(View.VISIBLE);
			if(!data.isReceiver()){
				holder.optionBtnLL.setVisibility(View.GONE);
			}
			holder.optionBtnLeftTv.setBackgroundResource(R.drawable.btn_finished);
			holder.optionBtnRightTv.setBackgroundResource(R.drawable.btn_change_order);
		}else if(mStatus.equals("ORDER_ARRIVED")){
			
		}else if(mStatus.equals("ORDER_PAYED")){
			// Paid and accomplished orders replace the estimated-fee text with a paid-fee text of
			// the same amount.
			holder.orderFeeTv.setText("已支付配送费用:￥"+data.getDeliverFee());
		}else if(mStatus.equals("ORDER_ACCOMPLISHED")){
			holder.orderFeeTv.setText("已支付配送费用:￥"+data.getDeliverFee());
		}else if(mStatus.equals("ORDER_BEEN_CANCELED")){
			
		}
		
		// The fragment-type label is applied after the state name, so types 1 and 2 replace it on
		// every row.
		holder.orderStatusTv.setText(data.getStateName());
		switch (mFragmentType) {
		case 1:
			holder.orderStatusTv.setText("已完成");
			break;
		case 2:
			holder.orderStatusTv.setText("已拒绝");
			break;
		default:
			break;
		}
		
		holder.orderDeliverAddrTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		holder.orderPickerAddrTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		holder.optionBtnLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status is read again at click time. On the left button, ORDER_TAKE posts
				// code 0 (cancel). ORDER_PICK_UP starts a distance query whose callback later
				// posts code 2.
				if (data.getStatus().equals("ORDER_TAKE")) {
					new OrderOptionPostAsyncTask().execute("0", data.getRemoteId());
				} else if (data.getStatus().equals(
						"ORDER_PICK_UP")) {
					// Stored statically because the track callback has no other way to reach the
					// order. A second tap before the callback replaces these values.
					BaseApplication.tmpOrderId = data.getRemoteId();
					BaseApplication.tmpData = data;
					// Missing pick or finish times arrive here as 0. queryDistance turns them into
					// a window from 12 hours ago until now. A processed value of 1 sends the
					// option string with the query.
					queryDistance(MainOrderListAdapter.this.getStartTime(data),
							MainOrderListAdapter.this.getEndTime(data),
							1,
							"need_denoise=1,need_vacuate=1,need_mapmatch=1");
				}
			}
		});
		
		holder.optionBtnRightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the right button, ORDER_TAKE posts code 1 (picked up) and ORDER_PICK_UP posts
				// code 3 (switch request).
				if(data.getStatus().equals("ORDER_TAKE")){
					new OrderOptionPostAsyncTask().execute("1",data.getRemoteId());
				}else if(data.getStatus().equals("ORDER_PICK_UP")){
					new OrderOptionPostAsyncTask().execute("3",data.getRemoteId());
				}
			}
		});
		
		holder.itemLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen receives type_id "0" and the order's remote id.
				Intent intent = new Intent(mContext,OrderDetailActivity.class);
				intent.putExtra("type_id", "0");
				intent.putExtra("order_id", data.getRemoteId());
				mContext.startActivity(intent);
			}
		});
		return view;
	}
	
    /**
     * Nothing is shown when userInfo is null, so a code-3 success that yields no user data gives
     * no feedback.
     */
    private void showSwitchWindow(UserData userInfo,final String orderId,final String changeId){
    	if(userInfo!=null){
    		View popupView = LayoutInflater.from (mContext).inflate (R.layout.pop_change_deliver_layout, null);
    		// Passing true makes the popup focusable. Touches then go to the popup rather than to
    		// the window behind it.
    		final PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,
    		ViewGroup.LayoutParams.WRAP_CONTENT,true);//true是否获得焦点 获得焦点外部就点击不到
    		RoundedImageView headerIv = (RoundedImageView) popupView.findViewById(R.id.header_iv);
    		TextView nameTv = (TextView) popupView.findViewById(R.id.name_tv);
    		TextView phoneTv = (TextView) popupView.findViewById(R.id.phone_tv);
    		TextView cancelTv = (TextView) popupView.findViewById(R.id.cancel_tv);
    		TextView sureTv = (TextView) popupView.findViewById(R.id.sure_tv);
    		nameTv.setText("镖侠:"+userInfo.getNick());
    		phoneTv.setText(userInfo.getMobile()+"");
    		imageLoader.displayImage(userInfo.getAvatar(), headerIv, DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_launcher),new HeaderFirstDisplayListener());
    		cancelTv.setOnClickListener(new View.OnClickListener() { 
    		@Override
    		public void onClick(View v) {
    			//取消操作
    			popupWindow.dismiss();
    		}
    		});
    		sureTv.setOnClickListener(new View.OnClickListener() { 
    		@Override
    		public void onClick(View v) {
    			//确认操作
    			popupWindow.dismiss();
    			// The arguments are "1", changeId, orderId. OrderSwitchPostAsyncTask passes them
    			// to the API in the order changeId, orderId, "1".
    			new OrderSwitchPostAsyncTask().execute("1",changeId,orderId);
    		}
    		});
    		// Setting a background drawable lets the outside-touch setting dismiss the popup on
    		// older platform versions.
    		popupWindow.setBackgroundDrawable(new BitmapDrawable());
    		popupWindow.setOutsideTouchable(true);
    		popupView.measure(0, 0);
    		// Dims the whole activity window. The dismiss listener restores alpha 1.0, so cancel,
    		// confirm and an outside touch all undo the dim.
    		backgroundAlpha(0.7f);
    		// The hosting activity's layout must contain parent_ll, which serves as the anchor
    		// view.
    		popupWindow.showAtLocation((View) mContext.findViewById(R.id.parent_ll), Gravity.CENTER, 0,0);
    		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
    		// popupWindow隐藏时恢复屏幕正常透明度
    		public void onDismiss() {
    		backgroundAlpha(1.0f);
    		}
    		}); 
    	}
    }
    /**
     * Sets the alpha of the host activity's whole window. 1.0 is fully opaque and 0.7 is the
     * dimmed value used behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
    
	/**
	 * Holds the row's views. It is filled on every getView call and attached as the row tag.
	 */
	static class ViewHolder {  
		public LinearLayout itemLL;		//整体点击事件
		public TextView orderGoodsNameTv;
		public TextView orderStatusTv;
		public TextView orderDeliverNameTv;
		public TextView orderDeliverMobileTv;
		public TextView orderDeliverAddrTv;
		public TextView orderPickerNameTv;
		public TextView orderPickerMobileTv;
		public TextView orderPickerAddrTv;
		public TextView orderFeeTv;
		
		public TextView optionBtnLeftTv;	//操作按钮左侧
		public TextView optionBtnRightTv;	//操作按钮右侧
		
		public LinearLayout optionBtnLL;
		public ImageView codeImg;
	} 
	
	//查询轨迹里程，结果在回调中上传
	private void queryDistance(int startTime,int endTime,int processed,String processOption){
		int isProcessed = processed;
		String supplementMode = "driving";	//里程补充类型
		
	    // A start time of 0 means no pick time. With now at 1,000,000 seconds, the start becomes
	    // 1,000,000 − 43,200 = 956,800.
	    int startTime2 = 0;
	    if(startTime==0){
	    	startTime2 = (int) (System.currentTimeMillis()/1000-12*60*60);
	    }else{
	    	startTime2 = startTime;
	    }
	    if(endTime==0){
	    	endTime = (int) (System.currentTimeMillis()/1000);
	    }
	    // Returns nothing. The answer arrives at trackListener.onQueryDistanceCallback, queried
	    // for the stored user object id under the app's service id.
	    trackApp.getClient().queryDistance(trackApp.getServiceId(), 
	    		PreferenceUtils.getInstance().getUserObjId(), 
	    		isProcessed, processOption, supplementMode, 
	    		startTime2, endTime, trackListener);
	
	}
	private void initOnTrackListener() {
		trackListener = new OnTrackListener() {
			// 请求失败回调接口
			@Override
			public void onRequestFailedCallback(String arg0) {
				// A failed request only posts a message to the application handler. No fallback
				// distance is computed and no code-2 request is sent on this path.
				trackApp.getmHandler().obtainMessage(0, "track请求失败回调接口消息 : " + arg0).sendToTarget();
			}

			// 查询历史轨迹回调接口
			@Override
			public void onQueryHistoryTrackCallback(String arg0) {
				super.onQueryHistoryTrackCallback(arg0);
			}

			// 查询里程回调接口
			@Override
			public void onQueryDistanceCallback(String arg0) {
				try {
					JSONObject dataJson = new JSONObject(arg0);
					// Only status 0 with a distance counts as a result. Any other status, a
					// missing field or a JSON exception falls back to userInifDistance.
					if (dataJson != null && dataJson.has("status")
							&& dataJson.getInt("status") == 0) {
						double distance = dataJson.getDouble("distance");
						DecimalFormat df = new DecimalFormat("#.0");
						if (distance == 0) {	//如果里程为0 则手动获取里程
							userInifDistance();
						} else {
							// A zero distance also falls back. A non-zero value is rounded to a
							// long (for example 1234.6 becomes 1235) and read by the code-2
							// request.
							BaseApplication.distanceStr = Math.round(distance);	//四舍五入
							new OrderOptionPostAsyncTask().execute("2",BaseApplication.tmpOrderId);
						}
					} else {
						userInifDistance();
					}
				} catch (Exception e) {
					e.printStackTrace();
					userInifDistance();
				}
			}

			// 设置轨迹属性回调接口
			@Override
			public Map<String, String> onTrackAttrCallback() {
				System.out.println("onTrackAttrCallback");
				// No custom track attributes are supplied.
				return null;
			}

		};
	};
	
	/**
	 * Fallback distance is the straight line between the pick-up and receiver coordinates of
	 * tmpData. If tmpData or its pick-up address is null, no code-2 request is sent.
	 */
	private void userInifDistance(){
		if(BaseApplication.tmpData != null){
			if(BaseApplication.tmpData.getPickAddr() == null){
				
			}else{
				double sLat = BaseApplication.tmpData.getPickAddr().getLat();
				double sLon = BaseApplication.tmpData.getPickAddr().getLon();
				double eLat = BaseApplication.tmpData.getReceiverAddr().getLat();
				double eLon = BaseApplication.tmpData.getReceiverAddr().getLon();
				double distance = FeeUtil.calcuteDistance(new LatLng(sLat, sLon),new LatLng(eLat, eLon));
				DecimalFormat df = new DecimalFormat("#.0");
				// Rounds half up, for example 2499.5 becomes 2500, using the units FeeUtil
				// returns.
				BaseApplication.distanceStr = Math.round(distance);	//四舍五入
				new OrderOptionPostAsyncTask().execute("2",BaseApplication.tmpOrderId);
			}
		}
	}
	
	//开始时间
	private int getStartTime(OrderData mOrderData){
		// Parses the pick time as epoch milliseconds and returns seconds, so "1500000000000"
		// becomes 1500000000. Empty text, unparsable text or a value of 0 or less returns 0.
		long startTime = 0;
		try {
			if(!StringUtil.isEmpty(mOrderData.getPickedTime())){
				startTime = Long.parseLong(mOrderData.getPickedTime());
			}
			if(startTime>0){
				return (int)(startTime/1000);
			}
		} catch (Exception e) {
		}
		return 0;
	}
	
	//结束时间
	private int getEndTime(OrderData mOrderData){
		// Same conversion for the finish time. A result of 0 makes queryDistance use the current
		// time as the end.
		long eTime = 0;
		try {
			if(!StringUtil.isEmpty(mOrderData.getFinishTime())){
				String timeStr = mOrderData.getFinishTime();
				eTime = Long.parseLong(timeStr);
			}
			
			if(eTime>0){
				return (int)(eTime/1000);
			}
		} catch (Exception e) {
		}
		return 0;
	}
	
	
	/*
	 * 订单操作
	 */
	private class OrderOptionPostAsyncTask extends AsyncTask<String, String, String>{
		/**
		 * Takes params[0] as the operation code (0 cancel, 1 picked up, 2 delivered, 3 switch) and
		 * params[1] as the remote order id. Each task has its own OrderApi, and onPostExecute
		 * reads the user data and change id left on it.
		 */
		OrderApi restApi = new OrderApi();
		int optionType = 0;
		String orderId = "";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the shared loading dialog. onPostExecute dismisses it on both success and
			// error.
			BaseApplication.getInstance().showDialog(mContext,
					BaseApplication.getInstance().resourceString(R.string.tips_loading));
		}

		@Override
		protected String doInBackground(String... params) {
			optionType = Integer.valueOf(params[0]);
			orderId = params[1];
			String result = "";
			switch (optionType) {
			case 0:
				result = restApi.orderCancelPost(params[1]);
				break;
			case 1:
				result = restApi.orderPickupedPost(params[1]);
				break;
			case 2:
				// Sends the distance stored by the track callback just before this task started.
				result = restApi.orderDelivedPost(params[1], ""+BaseApplication.distanceStr);
				break;
			case 3:
				result = restApi.orderSwitchPost(params[1]);
				break;

			default:
				break;
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			BaseApplication.getInstance().dismissDialog();
			// Only the exact text "Request Success" counts as success. Any other returned text is
			// shown unchanged in a toast.
			if(result.equals("Request Success")){
				switch (optionType) {
				case 0:
					break;
				case 1:
						// Reporting pick-up starts the background track task, and reporting
						// delivery (code 2) stops it. Together they bound the period the distance
						// query covers.
						DeliverAppService.getInstance().startTrackTask();
					break;
				case 2:
						DeliverAppService.getInstance().stopTrackTask();
					break;
				case 3:
					// Reads data from the same OrderApi that made the switch request.
					UserData info = restApi.getUserData();
					showSwitchWindow(info,orderId,restApi.getChangeId());
					break;

				default:
					break;
				}
			}else{
				Toast.makeText(BaseApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
			}
			
			super.onPostExecute(result);
		}
		
	}
	
	/*
	 * 转单处理操作
	 */
	private class OrderSwitchPostAsyncTask extends AsyncTask<String, String, String>{
		/**
		 * Expects params as "1", change id, order id. The API receives them as change id, order
		 * id, "1".
		 */
		OrderApi restApi = new OrderApi();
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			BaseApplication.getInstance().showDialog(mContext,
					BaseApplication.getInstance().resourceString(R.string.tips_loading));
		}

		@Override
		protected String doInBackground(String... params) {
			return restApi.orderSwitchHandleByLancherPost(params[1], params[2], params[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			BaseApplication.getInstance().dismissDialog();
			
			// Success and failure both end in a toast: a fixed completion text or the returned
			// message.
			if(result.equals("Request Success")){
					Toast.makeText(BaseApplication.getInstance(), "处理完成", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(BaseApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
			}
			
			super.onPostExecute(result);
		}
		
	}
}
