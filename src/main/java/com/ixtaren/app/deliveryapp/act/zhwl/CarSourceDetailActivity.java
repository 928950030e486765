/*
 * Shows one record fetched from the server by id and lets a logged-in user join its group purchase
 * by submitting an amount. onCreate checks connectivity, binds the views and listeners, then init
 * reads the id and purchase marker from CarBean and starts the detail fetch through a Handler.
 * sendTaskRequest queues a GET task, and onTaskFinish parses the JSON reply and fills the views on
 * the UI thread. The submit button posts the amount from a worker thread in postClient, which
 * shows a result dialog; on success, and again in onRestart, init is rerun to refetch the record.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.LogonActivity;
import com.ixtaren.app.deliveryapp.comm.CarBean;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.comm.CommonTaskActivity;
import com.ixtaren.app.deliveryapp.comm.UserInfo;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.tasks.HttpRequestTask;
import com.torritor.android.tasks.TaskManager;
import com.torritor.android.util.UrlUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Relies on the superclass for onAddTask, the onTaskFinish callback and the inherited
 * DIALOG_WAITING dialog id used by showProgress and hideProgress.
 */
public class CarSourceDetailActivity extends CommonTaskActivity{

	private ImageView Return;
	//货源详情显示内容提示
	private TextView currrentLocation, type, publishTime, startCity, endCity, carLength,
					 carmaxVol,carWeight,goodPrice,carPrice,fromTime,toTime,linkMan, carId,
					 telphone,dueTime,remark,currentShopMan,currentShopWeight;
	
	/**
	 * shopMessage appears only for group-purchase records, and shopDetails is revealed by partShop
	 * once the user is logged in.
	 */
	private LinearLayout shopMessage,shopDetails;
	private EditText shopWeight;
	//长、宽、高
	private String length;
	private String width;
	private String height;
	//容量
	private String maxVol;
	private Button submit,partShop;
	/**
	 * Due time parsed from dueTime; it stays null when that key is null, and then joining counts
	 * as still open.
	 */
	private Date date;
	/**
	 * True when there is no due date or the current time is before it; false greys out and
	 * disables partShop.
	 */
	private boolean flag;
	/**
	 * Record id from CarBean, sent as id in the detail GET and as trcukId in the join POST.
	 */
	String id;
	
	private String currentPeopleNum;
	private String currentBaleNum;
	
	//partShop shop string
	private String isBuy;
	/**
	 * Text taken from shopWeight on submit and posted as joinGroupTrcuk.amount.
	 */
	private String shopAmount = "";
	private String moduleName = "website";
	private String actionName = "trcuk";
	private String methodName = "joinInGroupTrcukJson";
	
	
	/**
	 * Latest detail reply, replaced by each fetch and read by the UI runnable in onTaskFinish.
	 */
	JSONObject jsonObject;
	/**
	 * Created in init on the thread that calls init, so handleMessage and the request it starts
	 * run on that thread's looper.
	 */
	Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carsource_detail_activity);
		this.onStartActivity();
		AppManager.getInstance().addActivity(this);
	}
	
	/**
	 * Without a connection, no views are bound and no request is sent; the user sees only the
	 * layout and a toast.
	 */
	public void onStartActivity(){
		boolean bflag = CheckInternet.hasInternet(this);
		if(bflag == true){
			this.findViewById();
			this.init();
		}else{
			Toast.makeText(this, this.getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	public void findViewById(){
		TextView title=(TextView)this.findViewById(R.id.title_tv);
		title.setText(R.string.text_goodsource_detail);
		
		currrentLocation = (TextView)findViewById(R.id.currrentLocation);
		type = (TextView)findViewById(R.id.type);
		publishTime = (TextView)findViewById(R.id.publishTime);
		startCity = (TextView)findViewById(R.id.startCity);
		endCity = (TextView)findViewById(R.id.endCity);
		carLength = (TextView)findViewById(R.id.carLength);
		carmaxVol = (TextView)findViewById(R.id.carmaxVol);
		carWeight = (TextView)findViewById(R.id.carWeight);
		goodPrice = (TextView)findViewById(R.id.goodPrice);
		carPrice = (TextView)findViewById(R.id.carPrice);
		fromTime = (TextView)findViewById(R.id.fromTime);
		toTime = (TextView)findViewById(R.id.toTime);
		linkMan = (TextView)findViewById(R.id.linkMan);
		telphone = (TextView)findViewById(R.id.telphone);
		carId = (TextView)findViewById(R.id.carId);
		submit = (Button)findViewById(R.id.submit);
		dueTime = (TextView)findViewById(R.id.dueTime);
		remark = (TextView)findViewById(R.id.remark);
		shopMessage = (LinearLayout)findViewById(R.id.shopMessage);
		currentShopMan = (TextView)findViewById(R.id.currentShopMan);
		currentShopWeight = (TextView)findViewById(R.id.currentShopWeight);
		
		partShop = (Button)findViewById(R.id.partShop);
		shopDetails = (LinearLayout)findViewById(R.id.shopDetails);
		shopWeight = (EditText)findViewById(R.id.shopWeight);
		
		
		
		Return = (ImageView)this.findViewById(R.id.left_iv);
		Return.setVisibility(View.VISIBLE);
		Return.setImageResource(R.drawable.nav_back);
		Return.setOnClickListener(new ButtonListener());
		
		partShop.setOnClickListener(new ButtonListener());
		submit.setOnClickListener(new ButtonListener());
	}
	
	/**
	 * Reads CarBean on every call, so a refetch from onRestart or the success dialog picks up its
	 * current id and marker.
	 */
	public void init(){
		id = CarBean.getId();
		isBuy = CarBean.getIsBuy();
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 0:
					sendTaskRequest(id);
					break;
				}
			}
		};
		// The worker thread only posts message 0; sendTaskRequest then runs on the handler's
		// thread.
		Mythread();
	}
	
	private void Mythread() {
		new Thread() {
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		}.start();
	}
	@Override
	protected void onRestart() {
		// Refetches each time the screen comes back to the front, for example after returning from
		// LogonActivity.
		init();
		super.onRestart();
	}

	
	/**
	 * Builds MyApplication.trcukQuery followed by "?" and the five parameters encoded by UrlUtils,
	 * with isTrcukType fixed at 2, and queues it as task 0.
	 */
	public void sendTaskRequest(String id) {
		showProgress();
		ExtendNameValuePair[] extNameValuePairs = {
				new ExtendNameValuePair("moduleName", "website") ,
				new ExtendNameValuePair("actionName", "trcuk") ,
				new ExtendNameValuePair("methodName", "showJson") ,
				new ExtendNameValuePair("isTrcukType", "2") ,
				new ExtendNameValuePair("id", id) ,
				};

		HttpGet request = new HttpGet(MyApplication.trcukQuery
				+ "?" + UrlUtils.encodeParameters(extNameValuePairs));
		request.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");

		HttpRequestTask task = new HttpRequestTask(this, request);
		onAddTask(0, task, this);

	}
	
	@Override
	public void onTaskFinish(int requestCode, int resultCode, Intent data,
			Object extraData) {

		// Only an OK result is parsed; the body comes from the "Content" extra, and a parse
		// failure is printed and ignored.
		if (resultCode == TaskManager.AsyncTask.ResultCode.OK) {
			try {
				jsonObject = new JSONObject(data.getStringExtra("Content"));
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						hideProgress();
						SimpleDateFormat sdfDateFormat = new SimpleDateFormat("yyyy-MM-dd");
						String city ="";	
						// For an explicit JSON null, optString returns the text "null", which
						// these checks skip; a missing key gives "" and is used as is.
						if(!"null".equals(jsonObject.optString("city"))){
							city = jsonObject.optString("city");
						}
						String country = "";
						if(!"null".equals(jsonObject.optString("country"))){
							country = jsonObject.optString("country");
						}
						String location = "";
						if(!"null".equals(jsonObject.optString("trcukName2"))){
							location = jsonObject.optString("trcukName2");
						}
						
						// Joins the parts with no separator, e.g. city "A", country null, location
						// "B" gives "AB"; when all three are empty, the NoLocationMessage text is
						// shown.
						String address = city+country+location;
						if(address!=null && !"null".equals(address) && !"".equals(address)){
							currrentLocation.setText(address);
						}else{
							currrentLocation.setText(getResources().getString(R.string.NoLocationMessage));
						}
						
						
						if(!"null".equals(jsonObject.optString("type"))){
							type.setText(jsonObject.optString("type"));
						}
						
						if(!"null".equals(jsonObject.optString("putTime"))){
							String putTimeStr2=jsonObject.optString("putTime");
							// The value is read as epoch milliseconds and shown as yyyy-MM-dd;
							// text that is not a whole number makes Long.parseLong throw.
							Date putTimeDate2=new Date(Long.parseLong(putTimeStr2));
							publishTime.setText(sdfDateFormat.format(putTimeDate2));
						}
						
						if(!"null".equals(jsonObject.optString("fromCityName"))){
							startCity.setText(jsonObject.optString("fromProvinceName")+"-"+jsonObject.optString("fromCityName"));
						}
						
						if(!"null".equals(jsonObject.optString("toCityName"))){
							endCity.setText(jsonObject.optString("toProvinceName")+"-"+jsonObject.optString("toCityName"));
						}
						if("null".equals(jsonObject.optString("len"))){
							length = "";
						}else{
							// optLong drops any fraction, so 7.6 becomes "7" and the view shows
							// 7米; a null value leaves just 米.
							length = String.valueOf(jsonObject.optLong("len"));
						}
						
						if("null".equals(jsonObject.optString("width"))){
							width = "";
						}else{
							width =String.valueOf(jsonObject.optLong("width"));
						}
						
						if("null".equals(jsonObject.optString("height"))){
							height = "";
						}else{
							height = String.valueOf(jsonObject.optLong("height"));
						}
						
						carLength.setText(length+"米");
						
						if(!"null".equals(jsonObject.optString("loadHeft"))){
							carWeight.setText(jsonObject.optString("loadHeft")+"吨");
						}
						
						
						if("null".equals(jsonObject.optString("maxVol"))){
							maxVol = "";
						}else{
							maxVol = jsonObject.optString("maxVol");
						}
						
						carmaxVol.setText(maxVol);
						
						String talkBale;
						// A value of 1 shows balePrice followed by 元; any other value, including a
						// missing key read as 0, shows the facePrice text.
						if(jsonObject.optInt("isTalkBale")==1){
							talkBale=jsonObject.optString("balePrice")+"元";
						}else {
							talkBale=getString(R.string.facePrice);
						}
						
						String talkTrcuk;
						if(jsonObject.optInt("isTalkTrcuk")==1){
							talkTrcuk=jsonObject.optString("entirePrice")+"元";
						}else {
							talkTrcuk=getString(R.string.facePrice);
						}
						
						goodPrice.setText(talkBale);
						carPrice.setText(talkTrcuk);
						
						if(!"null".equals(jsonObject.optString("fromTime"))){
							String putTimeStr=jsonObject.optString("fromTime");
							Date putTimeDate=new Date(Long.parseLong(putTimeStr));
							fromTime.setText(sdfDateFormat.format(putTimeDate));
						}
						
						if(!"null".equals(jsonObject.optString("toTime"))){
							String putTimeStr1=jsonObject.optString("toTime");
							Date putTimeDate1=new Date(Long.parseLong(putTimeStr1));
							toTime.setText(sdfDateFormat.format(putTimeDate1));
						}
						
						if(!"null".equals(jsonObject.optString("linkman"))){
							linkMan.setText(jsonObject.optString("linkman"));
						}
						if(!"null".equals(jsonObject.optString("telphone"))){
							telphone.setText(jsonObject.optString("telphone"));
						}
						if(!"null".equals(jsonObject.optString("vehicleCode"))){
							carId.setText(jsonObject.optString("vehicleCode"));
						}
						if(!"null".equals(jsonObject.optString("dueTime"))){
							String putTimeStr3=jsonObject.optString("dueTime");
							Date putTimeDate3=new Date(Long.parseLong(putTimeStr3));
							dueTime.setText(sdfDateFormat.format(putTimeDate3));
							// Kept for the open-or-closed check below.
							date = putTimeDate3;
						}
						
						if("[团购]".equals(isBuy))
						{
							shopMessage.setVisibility(View.VISIBLE);
							java.util.Date nowdate = new java.util.Date();
							// A due date later than now, or none at all, keeps joining open; once
							// the due time has passed, the button is restyled and made
							// unclickable.
							flag = date == null || nowdate.before(date);
							if(flag == false){
								partShop.setBackgroundResource(R.drawable.btn_bg_default_new);
								partShop.setClickable(false);
							}
						}
						
						if(!"null".equals(jsonObject.optString("remark"))){
							remark.setText(jsonObject.optString("remark"));
						}
						
						if(jsonObject.optString("currentPeopleNum") != null && !"null".equals(jsonObject.optString("currentPeopleNum"))){
							currentPeopleNum = jsonObject.optString("currentPeopleNum");
							currentShopMan.setText(currentPeopleNum);
						}
						
						if(jsonObject.optString("currentBaleNum") != null && !"null".equals(jsonObject.optString("currentBaleNum"))){
							currentBaleNum = jsonObject.optString("currentBaleNum");
							currentShopWeight.setText(currentBaleNum);
						}
						
					}
				});
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		super.onTaskFinish(requestCode, resultCode, data, extraData);
	}
	

	/**
	 * Makes a blocking network call, so it is started only from the worker thread in
	 * ButtonListener. A 200 reply with returnResult 1 shows a success dialog; any other
	 * returnResult shows a failure dialog; a non-200 status or any exception shows the failure
	 * toast.
	 */
	public void postClient(){
		HttpPost httpRequest = new HttpPost(MyApplication.trcukQuery);
		List <NameValuePair> params = new ArrayList<NameValuePair>();
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			params.add(new BasicNameValuePair("moduleName", moduleName));
			params.add(new BasicNameValuePair("actionName", actionName));
			params.add(new BasicNameValuePair("methodName", methodName));
			// A null id or phone makes URLEncoder throw; the general catch below turns that into
			// the failure toast.
			params.add(new BasicNameValuePair("trcukId", URLEncoder.encode(id , "utf-8")));
			params.add(new BasicNameValuePair("joinGroupTrcuk.amount", URLEncoder.encode(shopAmount , "utf-8")));
			params.add(new BasicNameValuePair("joinGroupTrcuk.userId", URLEncoder.encode(UserInfo.getAndroidPhone() ,"utf-8")));
			
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.i("strResult", strResult);
				JSONObject jsonResult = new JSONObject(strResult);
				// A missing or non-numeric returnResult reads as 0 and is handled as a failure.
				final int returnResult = jsonResult.optInt("returnResult");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
				if(returnResult == 1){
					AlertDialog.Builder alertDialogSubmit = new AlertDialog.Builder(CarSourceDetailActivity.this);
					alertDialogSubmit.setMessage("提交成功");
					alertDialogSubmit.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Refetches the record so the joined count and amount reflect
									// the new entry.
									init();
									dialog.dismiss();
								}
							});
					alertDialogSubmit.create().show();
				}else{
					AlertDialog.Builder alertDialogSubmitFailure = new AlertDialog.Builder(CarSourceDetailActivity.this);
					alertDialogSubmitFailure.setMessage("提交失败");
					alertDialogSubmitFailure.setPositiveButton("返回",
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									dialog.dismiss();
								}
							});
					alertDialogSubmitFailure.create().show();
				}
					}
				});
				
			} else {
				showSubmitFailure();
			}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				showSubmitFailure();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				showSubmitFailure();
			} catch (IOException e) {
				e.printStackTrace();
				showSubmitFailure();
			} catch (Exception e) {
				e.printStackTrace();
				showSubmitFailure();
			} finally {
				// Each call creates its own client, so its connections are released here on every
				// path.
				httpClient.getConnectionManager().shutdown();
			}
		
	}
	
	
    @Override
	protected void hideProgress() {
		dismissDialog(DIALOG_WAITING);
	}

	/**
	 * Posts to the UI thread because it is called from the worker thread running postClient.
	 */
	private void showSubmitFailure() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(CarSourceDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void showProgress() {
		showDialog(DIALOG_WAITING);
	}
	
	

	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
			
		}
	}
	
	/**
	 * A first back press closes the screen and reports the key as handled; repeats and other keys
	 * go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		// 捕获回退按钮
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	
	
	/**
	 * Dispatches by view id; the back icon, partShop and submit each get their own instance.
	 */
	class ButtonListener implements View.OnClickListener{

		public void onClick(View v) {
			// 判断点击的那个按钮
			switch (v.getId()) {
			case R.id.left_iv:
				finish();
				break;
			case R.id.partShop:
				// A null or empty phone means no logged-in user, so the login screen opens instead
				// of the join form.
				if(UserInfo.getAndroidPhone() == null || "".equals(UserInfo.getAndroidPhone())){
					Intent intent = new Intent(CarSourceDetailActivity.this, LogonActivity.class);
					startActivity(intent);
				}else{
					shopDetails.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.submit:
				// Only emptiness is checked; any other text is sent as the amount unchanged.
				if(!"".equals(shopWeight.getText().toString()))
				{
					shopAmount = shopWeight.getText().toString();
					// postClient posts on a worker thread, off the main thread.
					StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
					new Thread() {
						public void run() {
							postClient();
						}
					}.start();
				}else
				{
					// Marks the field with the shopError message and sends nothing.
					shopWeight.setError(getResources().getString(R.string.shopError));
				}
				break;
			default:
				break;
			}
		}
		
		
	}
	
	
}
