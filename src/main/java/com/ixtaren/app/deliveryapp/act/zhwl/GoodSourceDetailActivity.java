/*
 * Shows the details of one freight source and lets the user join a group purchase, dial the
 * contact or go on to payment. onCreate checks the network, binds the views and runs init. init
 * reads the record id and group flag from GoodBean and builds a Handler. Mythread then signals
 * that Handler from a new thread, and the Handler's thread calls sendTaskRequest. The
 * HttpRequestTask's result comes back in onTaskFinish, which fills the views from the JSON. Submit
 * posts the joined amount through postClient on a worker thread; the pay button runs
 * httpClientTask, which looks up the user's trucks before opening PayActivity or offering to
 * publish a truck.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.LogonActivity;
import com.ixtaren.app.deliveryapp.act.pay.PayActivity;
import com.ixtaren.app.deliveryapp.act.person.LawActivity;
import com.ixtaren.app.deliveryapp.comm.CarBean;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.comm.CommonTaskActivity;
import com.ixtaren.app.deliveryapp.comm.GoodBean;
import com.ixtaren.app.deliveryapp.comm.UserInfo;
import com.ixtaren.app.deliveryapp.utils.OrderUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//货源详细信息
public class GoodSourceDetailActivity extends CommonTaskActivity {
	/**
	 * shopMessage is the group-purchase panel, shown only for "[团购]" records. shopDetails holds
	 * the amount input, revealed by partShop for a logged-in user.
	 */
	private LinearLayout shopMessage,shopDetails;
	private TextView infoName,stopTime,linkMan,telphone,dueTime,remark,type,startCity,phoneCode,
	baleProper,endCity,startTime,sum,unit,truck,currentShopMan,currentShopWeight;
	private ImageView Return,buy;
	/**
	 * Record id read from GoodBean in init; it is sent as "id" in the detail GET and as "baleId"
	 * in postClient.
	 */
	String id;
	private Button partShop,submit;
	private EditText shopWeight;
	private RadioButton tel,money,OnLine;
	/**
	 * Rebuilt on every init call; message 0 makes it call sendTaskRequest on the thread that
	 * created it.
	 */
	Handler mHandler;
	/**
	 * Latest detail response, written in onTaskFinish and read by the Runnable it posts.
	 */
	JSONObject jsonObject;
	private JSONObject jsonObject1;
	/**
	 * isBuy comes from GoodBean and decides whether the group panel appears. The two current
	 * counts are only overwritten when the server value is not "null".
	 */
	private String city,country,locationDetails,hour,isBuy,currentPeopleNum,currentBaleNum;	
	 /**
	  * Number of rows on the first page of the truck query in HttpDefaultClient. It is written on
	  * a background thread and read in httpClientTask.onPostExecute, and keeps its previous value
	  * when the response is "1", "EXCEPTION", "[]" or unparsable.
	  */
	 int Count;
     /**
      * Id of the first truck row returned by HttpDefaultClient, set only when Count is positive.
      */
     String carID;
//     类型的级别
     int awy = 0;	

	/**
	 * Query filters for HttpDefaultClient; this class never reassigns them, so each request sends
	 * them as initialized.
	 */
	String typeCode = "",goodNameString = "";
	private String loadHeft="",vehicleCode="",len="",width="",height="",
					isJoinBale="",codeBegin="",codeTo="",fromProvince="",
					toProvince="",trcukName2;
	/**
	 * Sent both as "startNum" and "page.pageNo", so the truck query always asks for the same page.
	 */
	private int startNum = 1;
	
	/**
	 * moduleName and actionName are shared by the detail GET (methodName "showJson") and
	 * postClient (methodName field); HttpDefaultClient reuses only moduleName.
	 */
	private String moduleName = "website";
	private String actionName = "bale";
	private String methodName = "joinInGroupJson";
    /**
     * Captured from shopWeight on the UI thread before the worker starts, so postClient never
     * reads the EditText from a background thread.
     */
    private String shopAmount = "";
    
    
   
 @Override
    protected void onCreate(Bundle savedInstanceState) {
	   	super.onCreate(savedInstanceState);
	   	// The layout must be set first, because onStartActivity looks up views inside it.
	   	setContentView(R.layout.goodsource_detail_activity);
	   	onStartActivity();
	   	AppManager.getInstance().addActivity(this);
	}
 
	/**
	 * Binds every view, sets the title and nav icons, and gives six controls their own
	 * ButtonListener. It also starts getCount, which decides which payment buttons are visible.
	 */
	public void findViewById() {
		((TextView)findViewById(R.id.title_tv)).setText(R.string.text_goodsource_detail);
		Return=(ImageView)findViewById(R.id.left_iv);
		Return.setVisibility(View.VISIBLE);
		Return.setImageResource(R.drawable.nav_back);
		buy = (ImageView) findViewById(R.id.right_iv);
		// Hidden by default; if shown, its click opens showTypePushWindow.
		buy.setVisibility(View.GONE);
		buy.setImageResource(R.drawable.qianbao_1);
		infoName = (TextView)findViewById(R.id.infoName);		
		type = (TextView)findViewById(R.id.type);
		startCity = (TextView)findViewById(R.id.startCity);
		phoneCode = (TextView)findViewById(R.id.phoneCode);
		baleProper = (TextView)findViewById(R.id.baleProper);
		endCity = (TextView)findViewById(R.id.endCity);
		sum = (TextView)findViewById(R.id.sum);
		unit = (TextView)findViewById(R.id.unit);
		startTime = (TextView)findViewById(R.id.startTime);
		stopTime = (TextView)findViewById(R.id.stopTime);
		linkMan = (TextView)findViewById(R.id.linkMan);
		telphone = (TextView)findViewById(R.id.telphone);
		dueTime = (TextView)findViewById(R.id.dueTime);
		remark = (TextView)findViewById(R.id.remark);
		truck = (TextView)findViewById(R.id.truck);
		partShop = (Button) findViewById(R.id.partShop);
		shopWeight = (EditText) findViewById(R.id.shopWeight);
		submit = (Button) findViewById(R.id.submit);
		tel = (RadioButton) findViewById(R.id.rb_telPhone);
		money = (RadioButton) findViewById(R.id.rb_payMoney);
		OnLine = (RadioButton) findViewById(R.id.rb_payOnLine);
		shopMessage = (LinearLayout) findViewById(R.id.shopMessage);
		shopDetails = (LinearLayout) findViewById(R.id.shopDetails);
		currentShopMan = (TextView) findViewById(R.id.currentShopMan);
		currentShopWeight = (TextView) findViewById(R.id.currentShopWeight);


		tel.setOnClickListener(new ButtonListener());
		money.setOnClickListener(new ButtonListener());
		buy.setOnClickListener(new ButtonListener());
		Return.setOnClickListener(new ButtonListener());
		partShop.setOnClickListener(new ButtonListener());
		submit.setOnClickListener(new ButtonListener());
        // getCount runs again each time views are bound, because init calls this method when
        // infoName is still null.
        new getCount().execute();
		
		 
     }


	/**
	 * Without a connection it only shows a toast; views stay unbound and no request is sent until
	 * a later init call.
	 */
	public void onStartActivity() {
		if (CheckInternet.hasInternet(this)) {
			findViewById();
			init();
		} else {
			Toast.makeText(this,getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
			}
	   }
	
	
	
	
  public void init() {
	// A null infoName means onStartActivity skipped binding, for example when it ran offline.
	// Binding here lets onResume or onRestart still complete setup.
	if (infoName == null) {
		findViewById();
	}

	// GoodBean is static state, so the launching screen must fill it before this activity starts.
	id = GoodBean.getId();
	isBuy = GoodBean.getIsBuy();
	// The Handler binds to the calling thread's looper; every shown caller (lifecycle methods and
	// a dialog click) runs on the UI thread, so sendTaskRequest does too.
	mHandler =new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
            	sendTaskRequest(id);
                break;

            }
        }

		
	};
	// The request is not sent inline: a new thread posts message 0, and the Handler then makes the
	// call on its own thread.
	Mythread();
    }
  
	private void Mythread(){
	// 在新线程中通知 Handler 发起请求
	new Thread() {
      public void run() {
          mHandler.sendEmptyMessage(0);
      };
    }.start();
    }
	@Override
	protected void onRestart() {
		// init runs before super.onRestart, and onResume then calls init again on the same return
		// to the screen.
		init();
		super.onRestart();
	}
	/**
	 * Shows the waiting dialog, then queues a GET for the record as task code 0. For example, id
	 * "15" gives trcukQuery?moduleName=website&actionName=bale&methodName=showJson&id=15 after
	 * parameter encoding.
	 */
	public void sendTaskRequest(String id){
		showProgress();
		ExtendNameValuePair[] parameters = new ExtendNameValuePair[] {
				new ExtendNameValuePair("moduleName", moduleName),
				new ExtendNameValuePair("actionName", actionName),
				new ExtendNameValuePair("methodName", "showJson"),
				new ExtendNameValuePair("id",id)
		};
		String url = MyApplication.trcukQuery+"?"+UrlUtils.encodeParameters(parameters);
		HttpGet request = new HttpGet(url);
		request.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		HttpRequestTask task = new HttpRequestTask(this,request);
		// The activity is passed as the listener, so the response arrives in onTaskFinish with
		// taskCode 0.
		onAddTask(0, task, this);
	}   
  
	
	/**
	 * Only an OK result is parsed. The JSON fields are applied to the views inside runOnUiThread.
	 * A body that is not valid JSON is only printed (super.onTaskFinish closes the progress
	 * dialog), and the screen keeps its old values.
	 */
	@Override
	public void onTaskFinish(int taskCode, int result, Intent intent, Object task) {
		if(result == TaskManager.AsyncTask.ResultCode.OK){
			try {
				// The response body arrives in the "Content" extra; if it is not a JSON object,
				// construction throws and the catch below prints it.
				jsonObject = new JSONObject(intent.getStringExtra("Content"));
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
							hideProgress();
							String putTimeStr1;	
							// Server timestamps are epoch milliseconds; they are shown as
							// yyyy-MM-dd.
							SimpleDateFormat   sdfDateFormat=new SimpleDateFormat("yyyy-MM-dd");    				
						    String fromProvinceName,fromCityName,fromCou,toProvinceName,
						    	   toCityName,toCou,timeD,truckType,length;
							Date putTimeDate1 = null;
							Date dueDate = null;
							infoName.setText(jsonObject.optString("baleName"));
							type.setText(jsonObject.optString("baleType"));
		    				// optString returns the text "null" for a JSON null and "" for a
		    				// missing key, so only explicit nulls are blanked here.
		    				if(!"null".equals(jsonObject.optString("fromProvinceName"))){
		    					fromProvinceName = jsonObject.optString("fromProvinceName");
		    				}else{
		    					fromProvinceName = "";
		    				}
		    				if(!"null".equals(jsonObject.optString("toProvinceName"))){
		    					toProvinceName = jsonObject.optString("toProvinceName");
		    				}else{
		    					toProvinceName = "";
		    				}
		    				
		    				// City and county parts get a "-" prefix so the joined line reads
		    				// province-city-county. For example, "Hebei", "Shijiazhuang" and a
		    				// null county give "Hebei-Shijiazhuang".
		    				if(!"null".equals(jsonObject.optString("fromCityName"))){
		    					fromCityName = "-"+jsonObject.optString("fromCityName");
		    				}else{
		    					fromCityName = "";
		    				}				
		    				if(!"null".equals(jsonObject.optString("toCityName"))){
		    					toCityName = "-"+jsonObject.optString("toCityName");
		    				}else{
		    					toCityName = "";
		    				}
		    				
		    				if(!"null".equals(jsonObject.optString("truckType"))){
		    					truckType = jsonObject.optString("truckType");	
		    				}else{
		    					truckType = "";
		    				}
		    				if(!"null".equals(jsonObject.optString("len"))){		
		    					length = ""+jsonObject.optString("len");
		    				}else{
		    					length = "";
		    				}
		    				if(!"null".equals(jsonObject.optString("fromCountyName"))){
		    					fromCou = "-"+jsonObject.optString("fromCountyName");
		    				}else{
		    					fromCou = "";
		    				}
		    				
		    				if(!"null".equals(jsonObject.optString("toCountyName"))){
		    					toCou = "-"+jsonObject.optString("toCountyName");
		    				}else{
		    					toCou = "";
		    				}
		    				
		    				if(!"null".equals(jsonObject.optString("timeDuring"))){
		    					timeD = jsonObject.optString("timeDuring");
		    				}else{
		    					timeD = "";
		    				}
		    				
							// Shown as "type/length"; when both are null the view shows just "/".
							truck.setText(truckType+"/"+(length));
			                startCity.setText(fromProvinceName+fromCityName+fromCou);
			                phoneCode.setText(jsonObject.optString("phoneCode"));
			                baleProper.setText(jsonObject.optString("baleProper"));
			                endCity.setText(toProvinceName+toCityName+toCou);
			                // optLong yields 0 when amount is missing or not numeric.
			                sum.setText(String.valueOf(jsonObject.optLong("amount")));
			                unit.setText(jsonObject.optString("unit"));
			                
				        // The key is read exactly as "satrtTime". A missing key gives "", which
				        // passes this check, and Long.parseLong("") throws NumberFormatException.
				        if(!jsonObject.optString("satrtTime").equals("null")){
							putTimeStr1 = jsonObject.optString("satrtTime");
							putTimeDate1 = new Date(Long.parseLong(putTimeStr1));
							// The start date is followed by a space and the timeDuring text, which
							// is blank when null.
							startTime.setText(sdfDateFormat.format(putTimeDate1)+" "+timeD);
				        }else{
			                	startTime.setText("");
			            }
				        
				        if(!jsonObject.optString("stopTime").equals("null")){
							putTimeStr1 = jsonObject.optString("stopTime");
							putTimeDate1 = new Date(Long.parseLong(putTimeStr1));
				        	stopTime.setText(sdfDateFormat.format(putTimeDate1));
				        }else{
				        	stopTime.setText("");
				        }
				        
				        linkMan.setText(jsonObject.optString("linkman"));
			            telphone.setText(jsonObject.optString("tel"));
			            if(!jsonObject.optString("dueTime").equals("null")){
							putTimeStr1 = jsonObject.optString("dueTime");
							putTimeDate1 = new Date(Long.parseLong(putTimeStr1));
							dueTime.setText(sdfDateFormat.format(putTimeDate1));
							// The due date is kept for the group-purchase deadline check below.
							dueDate = putTimeDate1;
				        }else{
				        	dueTime.setText("");
				        }
			            
			            if("[团购]".equals(isBuy)){//判断标识是否为拼团
		            		shopMessage.setVisibility(View.VISIBLE);
		            		
							java.util.Date nowdate = new java.util.Date(); 
							 // The flag is true when there is no due date or the current time is
							 // still before it. Once the due date has passed, partShop is greyed
							 // out and made unclickable.
							 boolean flag = dueDate == null || nowdate.before(dueDate);
							 if(!flag){
								 partShop.setBackgroundResource(R.drawable.btn_bg_default_new);
								 partShop.setClickable(false);
							    }
	            		
		            	}
		            	
			            remark.setText(jsonObject.optString("remark"));
			            
			            // The counts only change when the server sends a value, so a null keeps
			            // the text from the last load.
			            if(!"null".equals(jsonObject.optString("currentPeopleNum"))){
				            currentPeopleNum = jsonObject.optString("currentPeopleNum");
		            		currentShopMan.setText(String.valueOf(currentPeopleNum));
		            	}
		            	if(!"null".equals(jsonObject.optString("currentBaleNum"))){
		            		currentBaleNum = jsonObject.optString("currentBaleNum");
		            		currentShopWeight.setText(currentBaleNum);
		            	}
			            
					
					}
				});
                 
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
		// This runs for every result code, including failures, after the OK branch has posted its
		// UI update.
		super.onTaskFinish(taskCode, result, intent, task);
	}
	
	@Override
	protected void hideProgress() {
		// DIALOG_WAITING is inherited and paired with showProgress in sendTaskRequest.
		dismissDialog(DIALOG_WAITING);
	}

	@Override
	protected void showProgress() {
		showDialog(DIALOG_WAITING);
	}
	
	
	 /**
	  * Stateless dispatcher keyed on the clicked view's id; each control gets its own instance.
	  */
	 class ButtonListener implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.left_iv:
					finish();
					break;
				case R.id.submit:{
					// Empty input puts an error on the field and sends nothing.
					if(!"".equals(shopWeight.getText().toString())){
						shopAmount = shopWeight.getText().toString();
						// postClient posts on a worker thread.
						StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
						new Thread() {
							public void run() {
								postClient();
							}
						}.start();
					}else{
						shopWeight.setError(getResources().getString(R.string.shopError));
					}
					
					break;
				}
				// Opens the type-level popup.
				case R.id.right_iv:showTypePushWindow();
					break;
				
				case R.id.partShop:{
					// A null or empty stored phone is treated as not logged in and sends the user
					// to LogonActivity. Otherwise the amount input panel is revealed.
					if(UserInfo.getAndroidPhone() == null||"".equals(UserInfo.getAndroidPhone())){
						Intent intent = new Intent(GoodSourceDetailActivity.this,LogonActivity.class);
						startActivity(intent);
					}else{			
					shopDetails.setVisibility(View.VISIBLE);
					}			
					break;
				}
				case R.id.rb_telPhone:
					// Dials whatever telphone currently shows, which onTaskFinish fills from the
					// "tel" field.
					diallPhone(telphone.getText().toString());
					break;
					
				case R.id.rb_payMoney:{
                    // A new task is created per click because an AsyncTask instance can only be
                    // executed once.
                    httpClientTask task = new  httpClientTask();	        		 
					task.execute();
		            break;  
				}
               	 
				default:
					break;
				}
			}
		    	
	    }
	 
	/**
	 * Unused by the views here; all clicks go through ButtonListener.
	 */
	public void onClick(View view) {
		
	}
	 
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	//监听Android手机中的 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Only the first, non-repeated back press finishes the activity and consumes the event;
		// repeats and other keys go to super.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0){
			finish();
			ret = true;
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	

	 /**
	  * Calls OrderUtil.getOrderCount off the UI thread and toggles the payment buttons in
	  * onPostExecute. A positive count shows only OnLine; zero or negative shows money and tel
	  * instead.
	  */
	 public class getCount extends AsyncTask<Integer, String, Integer> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected Integer doInBackground(Integer... params) {
				return OrderUtil.getOrderCount();
			}
			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				if(result > 0){
					OnLine.setVisibility(View.VISIBLE);
					money.setVisibility(View.GONE);
					tel.setVisibility(View.GONE);
				}else{
					OnLine.setVisibility(View.GONE);
					money.setVisibility(View.VISIBLE);
					tel.setVisibility(View.VISIBLE);
				}
				
			}
		}
	 
	/**
	 * Blocking truck lookup, called only from httpClientTask.doInBackground. It sends a GET
	 * through URLCUtil with the filters below and stores the row count in Count and the first
	 * row's id in carID.
	 */
	public void HttpDefaultClient() {
		/*建立HTTPPost对象*/
		HttpPost httpRequest=new HttpPost(MyApplication.trcukQuery);
		List <ExtendNameValuePair> params=new ArrayList<ExtendNameValuePair>();
		try {
			params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode(moduleName,"utf-8")));
			params.add(new ExtendNameValuePair("actionName", URLEncoder.encode("trcuk","utf-8")));
			params.add(new ExtendNameValuePair("methodName", URLEncoder.encode("trcukInfo4AthorJson","utf-8")));
			params.add(new ExtendNameValuePair("isTrcukType", URLEncoder.encode("2","utf-8")));
			params.add(new ExtendNameValuePair("startNum", URLEncoder.encode(String.valueOf(startNum),"utf-8")));

			params.add(new ExtendNameValuePair("fromProvince", URLEncoder.encode(fromProvince,"utf-8")));
			params.add(new ExtendNameValuePair("toProvince", URLEncoder.encode(toProvince,"utf-8")));

			params.add(new ExtendNameValuePair("trcukName", URLEncoder.encode(goodNameString,"utf-8")));
			params.add(new ExtendNameValuePair("trcukId", URLEncoder.encode(typeCode,"utf-8")));
			params.add(new ExtendNameValuePair("fromCity", URLEncoder.encode(codeBegin,"utf-8")));
			params.add(new ExtendNameValuePair("toCity", URLEncoder.encode(codeTo,"utf-8")));

			params.add(new ExtendNameValuePair("page.pageNo", URLEncoder.encode(String.valueOf(startNum),"utf-8")));
			// The logged-in account from preferences limits the query to this user's own trucks.
			params.add(new ExtendNameValuePair("model.author", URLEncoder.encode(PreferenceUtils.getInstance().getAccount(),"utf-8")));
			params.add(new ExtendNameValuePair("roleType", URLEncoder.encode("1","utf-8")));
			params.add(new ExtendNameValuePair("state", URLEncoder.encode("1,3","utf-8")));
			
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		   
		// The URL is rebuilt from the parameter list; the HttpPost above does not take part in the
		// request.
		String urle = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
		URLCUtil mUrlUtil = new URLCUtil(urle,"GET");
		String result = mUrlUtil.Result();
	    // "1" and "EXCEPTION" are treated as no data, leaving Count and carID untouched.
	    if(result.equals("1") || result.equals("EXCEPTION")){
	    	
	    }else{
	    	JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				JSONObject jsonObject1 = jsonObject.optJSONObject("pager");
				String rows = jsonObject1.optString("rows");
				// Example: a rows array of three trucks gives Count 3 and carID set to the first
				// truck's "id".
				if(!"[]".equals(rows)){
					JSONArray jsonArray = jsonObject1.optJSONArray("rows");
					Count = jsonArray.length();
					if(Count > 0){
						JSONObject json2 = jsonArray.getJSONObject(0);
						carID = json2.optString("id");
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		    
	    }
	} 
	 
	 
	 
//	 类型popWindow
	 private void showTypePushWindow() {   
		 // Builds a popup with six chained level buttons: each checked button unlocks the next
		 // one, and awy records the last level touched.
		 LayoutInflater inflater = LayoutInflater.from(this);
		 View popupView = inflater.inflate(R.layout.pop_type_button, null);
		 RadioButton rb002,rb004,rb005,rb006,rb007,rb008;
		 rb002 = (RadioButton) popupView.findViewById(R.id.rb_002);
		 rb004 = (RadioButton) popupView.findViewById(R.id.rb_004);
		 rb005 = (RadioButton) popupView.findViewById(R.id.rb_005);
		 rb006 = (RadioButton) popupView.findViewById(R.id.rb_006);
		 rb007 = (RadioButton) popupView.findViewById(R.id.rb_007);
		 rb008 = (RadioButton) popupView.findViewById(R.id.rb_008);
		 // Restores earlier choices before listeners are attached, so re-checking rb002 here does
		 // not start LawActivity. Level 3 checks only rb002, like level 2, since there is no third
		 // button.
		 switch (awy) {
		case 2:
			rb002.setChecked(true);
			break;
		case 3:
			rb002.setChecked(true);
			break;
		case 4:
			rb002.setChecked(true);
			rb004.setChecked(true);
			break;
		case 5:
			rb002.setChecked(true);
			rb004.setChecked(true);
			rb005.setChecked(true);
			break;
		case 6:
			rb002.setChecked(true);
			rb004.setChecked(true);
			rb005.setChecked(true);
			rb006.setChecked(true);
			break;
		case 7:
			rb002.setChecked(true);
			rb004.setChecked(true);
			rb005.setChecked(true);
			rb006.setChecked(true);
			rb007.setChecked(true);
			break;
		case 8:
			rb002.setChecked(true);
			rb004.setChecked(true);
			rb005.setChecked(true);
			rb006.setChecked(true);
			rb007.setChecked(true);
			rb008.setChecked(true);
			break;
		default:
			break;
		}
		 rb002.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Only a check opens LawActivity, but awy becomes 2 and rb004 is unlocked whether
				// the button was checked or unchecked.
				if(arg1){
					Intent intent = new Intent(GoodSourceDetailActivity.this,LawActivity.class);
					startActivityForResult(intent, 0);
				}
			
					rb004.setClickable(true);
					
				awy = 2;	
			}
		});
		 rb004.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					
						rb005.setClickable(true);
						
					awy = 4;	
				}
			});
		 rb005.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						
						rb006.setClickable(true);
							
					awy = 5;	
				}
			});
		 rb006.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						
						rb007.setClickable(true);
							
					awy = 6;	
				}
			});
		 rb007.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						
						rb008.setClickable(true);
							
					awy = 7;	
				}
			});
		 rb008.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					awy = 8;	
				}
			});
		 // Every button after the first unchecked one is locked, so levels can only be chosen in
		 // order. For example, with awy 4, rb005 stays clickable while rb006 to rb008 are locked.
		 if(!rb002.isChecked()){
			 rb004.setClickable(false);
			 rb005.setClickable(false);
			 rb006.setClickable(false);
			 rb007.setClickable(false);
			 rb008.setClickable(false);
		 }
		 if(!rb004.isChecked()){
			 rb005.setClickable(false);
			 rb006.setClickable(false);
			 rb007.setClickable(false);
			 rb008.setClickable(false);
		 }
		 if(!rb005.isChecked()){
			 rb006.setClickable(false);
			 rb007.setClickable(false);
			 rb008.setClickable(false);
		 }
		 if(!rb006.isChecked()){
			 rb007.setClickable(false);
			 rb008.setClickable(false);
		 }
		 if(!rb007.isChecked()){
			 rb008.setClickable(false);
		 }
		 // The popup is focusable and has a background drawable, so a touch outside it dismisses
		 // it.
		 PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		 popupWindow.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow.setOutsideTouchable(true);
		 popupView.measure(0, 0);
		 // Dims the whole window while the popup is open; the dismiss listener restores full
		 // opacity.
		 backgroundAlpha(0.7f);
		 popupWindow.showAtLocation((View) findViewById(R.id.parent_ll),
				Gravity.CENTER, 0, 0);
		 popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

			 @Override
			 public void onDismiss() {
			 //pop消失时恢复背景透明度
				 backgroundAlpha(1f);

			 }});

	 }
	 
	 /**
	  * Posts to the UI thread so worker-thread code such as postClient can show a toast.
	  */
	 private void toast(final String str) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(GoodSourceDetailActivity.this, str, Toast.LENGTH_SHORT).show();
				}
			});
			
		}
		
	 public void diallPhone(String phoneNum)
	  {
	    // ACTION_DIAL opens the dialer with the number filled in and places no call.
	    Intent intent = new Intent("android.intent.action.DIAL");
	    Uri data = Uri.parse("tel:" + phoneNum);
	    intent.setData(data);
	    startActivity(intent);
	  }
	 
	   //改变窗口背景透明度
		public void backgroundAlpha(float bgAlpha) {
			// Changes the alpha of the entire activity window, not only the background.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = bgAlpha; //0.0-1.0
			getWindow().setAttributes(lp);
		}
		
		/**
		 * Runs HttpDefaultClient in the background and ignores its "" result. With at least one
		 * truck found, it opens PayActivity with the record name; otherwise a dialog offers to
		 * open PublishTruck.
		 */
		public class httpClientTask extends AsyncTask<Integer, String, String> {
			
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			
			@Override
		   protected String doInBackground(Integer... params) {
				HttpDefaultClient();
			   return "";
		   }
			@Override
		   protected void onPostExecute(String result) {
				super.onPostExecute(result);					
				if(Count > 0){					
	                 Intent intent =new Intent(GoodSourceDetailActivity.this,PayActivity.class);	
			   		 intent.putExtra("name", infoName.getText().toString());
			   		 // Unless the launching intent's type_detail extra is "1", the static CarBean
			   		 // id is set to the first truck found.
			   		 if(!getIntent().getStringExtra("type_detail").equals("1")){
			   			CarBean.setId(carID);
			   		 }
			   		 startActivityForResult(intent,0);	
				}else{
					final CommonDialog warningDialog = new CommonDialog(GoodSourceDetailActivity.this, "检测到您还未发布车辆信息，是否前往发布！");
					warningDialog.getSureBtn().setBackgroundResource(R.drawable.btn_pop_confirm);
					warningDialog.getCancelBtn().setBackgroundResource(R.drawable.btn_pop_cancel);
					warningDialog.setSureClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(GoodSourceDetailActivity.this,PublishTruck.class);
							startActivity(intent);
							warningDialog.dismiss();
						}
					});
					warningDialog.setCancelClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							warningDialog.dismiss();
						}
					});
					warningDialog.show();
				}

		}
	
			}
		
		
		
	/**
	 * Dialogs built in postClient are created and shown on the UI thread, because postClient runs
	 * on a worker.
	 */
	private void showOnUiThread(final AlertDialog.Builder builder) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				builder.create().show();
			}
		});
	}

	 //	post请求接口
	public void postClient(){
		HttpPost httpRequest = null;
		httpRequest = new HttpPost(MyApplication.trcukQuery);
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		DefaultHttpClient mHttpClient = new DefaultHttpClient();
		try {
			params.add(new BasicNameValuePair("moduleName", moduleName));//调用网页接口变量
			params.add(new BasicNameValuePair("actionName",actionName));
			params.add(new BasicNameValuePair("methodName",methodName));
			params.add(new BasicNameValuePair("baleId", URLEncoder.encode(id,"utf-8")));//货源编号
			params.add(new BasicNameValuePair("joinGroup.amount", URLEncoder.encode(shopAmount,"utf-8")));
			params.add(new BasicNameValuePair("joinGroup.userId", URLEncoder.encode(UserInfo.getAndroidPhone(),"utf-8")));
			httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
			HttpResponse httpResponse = mHttpClient.execute(httpRequest);
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.i("strResult", strResult);
				JSONObject jsonObject = new JSONObject(strResult);
				if(jsonObject.optInt("returnResult") == 1){
					// The Builder is only configured here; it is created and shown later through
					// showOnUiThread.
					AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
					builder1.setMessage("提交成功");
					builder1.setPositiveButton("确定", new DialogInterface.OnClickListener(){ 
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Re-running init reloads the record, so the current participant count
							// and amount show the new totals.
							init();
							dialog.dismiss();
						}
					});
					showOnUiThread(builder1);
				} else {
					AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
					builder2.setMessage("提交失败");
					builder2.setPositiveButton("返回", new DialogInterface.OnClickListener(){ 
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					showOnUiThread(builder2);
				}
			} else {
				toast("提交失败");
			}
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
			toast("提交失败");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			toast("提交失败");
		} catch (IOException e) {
			e.printStackTrace();
			toast("提交失败");
		} catch (Exception e) {
			e.printStackTrace();
			toast("提交失败");
		} finally {
			// Each call makes its own DefaultHttpClient, so its connections are released here on
			// every path.
			mHttpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-fetches the details each time the screen becomes visible, so counts changed elsewhere
		// are picked up.
		init();
	}
	 	
}
