/*
 * Shows the signed-in account's truck lines in a list, loading them from the server on a
 * background task each time the screen comes up. The task's background step calls
 * HttpDefaultClient, which fetches the account's entries and turns each row into a CarInfo. For
 * each row it also makes blocking requests: getLineCount and HttpDefaultClient2 fetch the
 * sub-lines for that id, and HttpDefaultClient2 calls getCount for each sub-line. Parsing writes
 * through shared instance fields such as vehicleCode, rows and mArrayList, so these methods must
 * run one at a time. onPostExecute reads mArrayList after the background step ends.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseFragmentActivity;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.LineInfoAdapter;
import com.ixtaren.app.deliveryapp.comm.CarInfo;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineInfoActivity extends BaseFragmentActivity {
	/**
	 * Sent as the trcukName/trcukId and baleType/baleId query filters; nothing here assigns them,
	 * so those filters always go out empty.
	 */
	String typeCode="",goodNameString="";
	private JSONObject jsonObject1;
	/**
	 * rows holds the raw text of pager.rows from the last top-level fetch. rows2 is the same kind
	 * of value for the sub-line fetch.
	 */
	private String rows,rows2;
	/**
	 * These three values are used by HttpDefaultClient2 and getLineCount; HttpDefaultClient sends
	 * its own literal methodName instead.
	 */
	private String moduleName="website";
	private String actionName="trcuk";
	private String methodName="trcukInfo4AthorSubJson";
	private String vehicleCode="";//车牌号
	private String fromCityName;//起始地
	private String toCityName;
	private String loadHeft="";//载重 
	private String len="";//长度
	private String width="";//宽度
	private String height="";//高度
	private String city;
	private String country;
	private String trcukName2;
	private String locationDetails;//当前位置
	private String hour;
	private String isJoinBale="";
	private String codeBegin="";
	private String codeTo="";
	private String fromProvince="";
	private String toProvince="";
	private String  fromProvinceName;
	private String  toProvinceName;
	 /**
	  * mArrayList is the top-level list that is handed to the adapter. mArrayList2 is replaced on
	  * each successful HttpDefaultClient2 call, so every CarInfo gets its own sub-line list
	  * object.
	  */
	 private ArrayList<CarInfo> mArrayList,mArrayList2;
	 // The list currently bound to the adapter; only read and written on the UI thread.
	 private ArrayList<CarInfo> mShownList;
	/**
	 * Page number sent as both startNum and page.pageNo; nothing changes it, so only the first
	 * page is ever requested.
	 */
	private int startNum=1;
	private ProgressDialog progressDialog;
	private ListView listLeft;
	
	/**
	 * The task is kept so that onStartActivity and onResume can avoid starting a second load while
	 * one is still running.
	 */
	private httpClientTask task;
	private ImageView Return,addLine;
	
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_line_activity);
		AppManager.getInstance().addActivity(this);
		onStartActivity();
	}

	/**
	 * With no connection it only shows a toast: it neither binds the views nor builds the progress
	 * dialog, and it starts no task.
	 */
	public void onStartActivity() {
		if (CheckInternet.hasInternet(this)) {
			findViewById();
			// An AsyncTask can execute only once, so a fresh one is created whenever the previous
			// one has finished or been cancelled. The argument 1000 reaches doInBackground, which
			// does not read it.
			if (task == null || task.getStatus() == AsyncTask.Status.FINISHED||task.isCancelled()) {
				task = new httpClientTask();
				task.execute(1000);
			}
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.InterNetError),
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Handles both header icons. The back icon closes the screen and the add icon opens
	 * PublishCar; onResume reloads the list when the user returns.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.left_iv:
					finish();
					break;
				case R.id.right_iv:
					Intent intent=new Intent(LineInfoActivity.this,PublishCar.class);
					startActivity(intent);
					break;
			}
		}
	};
	/**
	 * Private no-argument helper that binds the header, list and progress dialog. It must run
	 * before any task starts, because onPreExecute shows the dialog created here.
	 */
	private void findViewById() {
		((TextView)findViewById(R.id.title_tv)).setText("我的线路");
		Return = ((ImageView)findViewById(R.id.left_iv));
		Return.setVisibility(View.VISIBLE);
		Return.setImageResource(R.drawable.nav_back);
		Return.setOnClickListener(onClick);

		addLine = ((ImageView)findViewById(R.id.right_iv));
		addLine.setVisibility(View.VISIBLE);
		addLine.setImageResource(R.drawable.icon_add);
		addLine.setOnClickListener(onClick);


		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.LoadMessage));
		progressDialog.setIndeterminate(true);
		// The dialog can be cancelled. Doing so cancels the task with interruption, and a
		// cancelled AsyncTask skips onPostExecute, so the list is left unchanged.
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (task!=null){
					task.cancel(true);
				}
			}
		});
		listLeft = (ListView) findViewById(R.id.lv_left);

		listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match mShownList because the adapter is built from that same list.
				CarInfo  carInfo=mShownList.get(position);
				carInfo.getId();
			}
		});				
	}
	public void showProgress() {
		progressDialog.show();
	}
	public void hindProgress() {
		progressDialog.dismiss();
	}
	/**
	 * Runs on the task's worker thread and blocks on network I/O. It fills mArrayList, and it sets
	 * rows and jsonObject1, as a side effect instead of returning them.
	 */
	public void HttpDefaultClient() {  
    	   new HttpPost(MyApplication.trcukQuery);
			List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();  
		try {	  
		      params.add(new ExtendNameValuePair("moduleName",URLEncoder.encode(moduleName,"utf-8")));  
		      params.add(new ExtendNameValuePair("actionName",URLEncoder.encode(actionName,"utf-8")));  
		      // Uses a literal method name, not the methodName field that the sub-line queries
		      // send.
		      params.add(new ExtendNameValuePair("methodName",URLEncoder.encode("trcukInfo4AthorJson","utf-8")));  
		      params.add(new ExtendNameValuePair("isTrcukType",URLEncoder.encode("2","utf-8")));  
		      params.add(new ExtendNameValuePair("startNum",URLEncoder.encode(String.valueOf(startNum),"utf-8")));  
		      params.add(new ExtendNameValuePair("fromProvince",URLEncoder.encode(fromProvince,"utf-8")));  
		      params.add(new ExtendNameValuePair("toProvince",URLEncoder.encode(toProvince,"utf-8")));  
		      params.add(new ExtendNameValuePair("trcukName",URLEncoder.encode(goodNameString,"utf-8")));  
		      params.add(new ExtendNameValuePair("trcukId",URLEncoder.encode(typeCode,"utf-8")));  
		      params.add(new ExtendNameValuePair("fromCity",URLEncoder.encode(codeBegin,"utf-8")));  
		      params.add(new ExtendNameValuePair("toCity",URLEncoder.encode(codeTo,"utf-8")));  
			params.add(new ExtendNameValuePair("page.pageNo",URLEncoder.encode(String.valueOf(startNum),"utf-8")));
			// Limits the query to entries whose author is the account stored in PreferenceUtils.
			params.add(new ExtendNameValuePair("model.author",URLEncoder.encode(PreferenceUtils.getInstance().getAccount(),"utf-8")));
			params.add(new ExtendNameValuePair("roleType",URLEncoder.encode("1","utf-8")));
		      params.add(new ExtendNameValuePair("state",URLEncoder.encode("1,3","utf-8")));
		} catch (UnsupportedEncodingException e2) {  
		      e2.printStackTrace();  
		}  

	   // The query string is appended to trcukQuery and sent as a GET through URLCUtil.
	   String urle = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
	   String result= new URLCUtil(urle,"GET").Result();
	   // "1" and "EXCEPTION" are treated as failure results. Nothing is parsed in that case, so
	   // rows and mArrayList keep their earlier values, which are null on the first load.
	   if( result.equals("1")||result.equals("EXCEPTION")){

	   }else{
			try {
				JSONObject obj = new JSONObject( result);
				// Expects a body shaped like {"pager":{"rows":[...]}}. rows is stored as text so
				// that onPostExecute can check it without parsing again.
				jsonObject1 = obj.optJSONObject("pager");
				rows = jsonObject1.optString("rows");
				// A new list is allocated before the empty check, so an "[]" reply yields an empty
				// list instead of the previous one.
				mArrayList = new ArrayList<CarInfo>();
				if (!"[]".equals(rows)){
					JSONArray jsonArray = jsonObject1.optJSONArray("rows");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mJsonObject = jsonArray.getJSONObject(i);
						// org.json's optString returns the text "null" for a JSON null and "" for
						// a missing key. The repeated checks therefore turn both cases into an
						// empty string.
						if (!"null".equals(mJsonObject.optString("vehicleCode"))){												//车牌号为空
							vehicleCode=mJsonObject.optString("vehicleCode");
						}else{
							vehicleCode="";
						}

						if (!"null".equals(mJsonObject.optString("fromCityName"))){												//出发地为空
							fromCityName=mJsonObject.optString("fromCityName");
						}else{
							fromCityName="";
						}

						if (!"null".equals(mJsonObject.optString("toCityName"))){												//目的地为空
							toCityName=mJsonObject.optString("toCityName");
						}else{
							toCityName="";
						}

						if (!"null".equals(mJsonObject.optString("loadHeft"))){												//载重为空
							loadHeft=mJsonObject.optString("loadHeft");
						}else{
							loadHeft="";
						}

						if (!"null".equals(mJsonObject.optString("loadHeft"))){												//载重为空
							loadHeft=mJsonObject.optString("loadHeft");
						}else{
							loadHeft="";
						}

						if (!"null".equals(mJsonObject.optString("len"))){												//长度
							len=mJsonObject.optString("len");
						}else{
							len="";
						}

						if (!"null".equals(mJsonObject.optString("width"))){												//宽度
							width=mJsonObject.optString("width");
						}else{
							width="";
						}

						if (!"null".equals(mJsonObject.optString("height"))){												//高度 
							height=mJsonObject.optString("height");
						}else{
							height="";
						}
						
						if (!"null".equals(mJsonObject.optString("city"))){  //存储市区
							city=mJsonObject.optString("city");
						}else{
							city="";
						}
						
						if (!"null".equals(mJsonObject.optString("country"))){  //存储乡镇
							country=mJsonObject.optString("country");
						}else{
							country="";
						}					
						
						if (!"null".equals(mJsonObject.optString("trcukName2"))){  //存储详细地址
							trcukName2=mJsonObject.optString("trcukName2");
						}else{
							trcukName2="";
						}						
						
						// A string concatenation is never null, so the NoLocationMessage text is
						// used only when city, country and trcukName2 are all empty.
						if((city+country+trcukName2==null)||("".equals(city+country+trcukName2))){
							locationDetails=getResources().getString(R.string.NoLocationMessage);
						}else{
							locationDetails=city+country+trcukName2;
						}

						// The " @" prefix sets the time off from the location it is appended to.
						// For example, location "X" with subDayOrHour "3" gives "X @3".
						if (!"null".equals(mJsonObject.optString("subDayOrHour"))){  //用车时间
							hour=" @"+mJsonObject.optString("subDayOrHour");
						}else{
							hour="";
						}

						// Only the exact value "1" shows the shopInfo text; any other value leaves
						// the field blank.
						if ("1".equals(mJsonObject.optString("isJoinBale"))){  //是否可拼箱
							isJoinBale=getResources().getString(R.string.shopInfo);
						}else{
							isJoinBale="";
						}

						if (!"null".equals(mJsonObject.optString("fromProvinceName"))){  //出发省
							fromProvinceName=mJsonObject.optString("fromProvinceName");
						}else{
							fromProvinceName="";
						}
						if (!"null".equals(mJsonObject.optString("toProvinceName"))){  //目的省
							toProvinceName=mJsonObject.optString("toProvinceName");
						}else{
							toProvinceName="";
						}

						// The route reads from-province, from-city, to-province, to-city. For
						// example, "A","B","C","D" gives "A-B->C-D", and all-empty parts give
						// "-->-". The length always gets "米" appended, even when it is empty.
						CarInfo mCarInfo=new CarInfo(mJsonObject.optString("id"),vehicleCode,fromProvinceName+"-"+fromCityName+"->"+toProvinceName+"-"+toCityName,loadHeft,isJoinBale,len+"米", locationDetails+hour);
						mCarInfo.setAuditState(mJsonObject.optString("state"));
						// Each row costs two more blocking requests here, plus one more for every
						// sub-line. getLineCount and HttpDefaultClient2 query the same method with
						// the same id.
						mCarInfo.setLineCount(getLineCount(mJsonObject.optString("id")));

						String type;
						if (!"null".equals(mJsonObject.optString("type"))){
							type=mJsonObject.optString("type");
						}else{
							type="";
						}
						mCarInfo.setType(type);

						String maxVol;
						if (!"null".equals(mJsonObject.optString("maxVol"))){
							maxVol=mJsonObject.optString("maxVol");
						}else{
							// A missing volume defaults to "0", while a missing type defaults to
							// "".
							maxVol="0";
						}
						mCarInfo.setMaxVol(maxVol);

						// HttpDefaultClient2 overwrites the shared scratch fields. This is
						// harmless only because mCarInfo was already built from them above and the
						// next row reassigns every field before using it.
						mCarInfo.setListLine(HttpDefaultClient2(mJsonObject.optString("id")));
						mArrayList.add(mCarInfo);

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	   }
}
	
	/**
	 * Fetches the sub-lines for one id through methodName and reads the top-level "list" array
	 * rather than a pager. On a failure result it returns an empty list.
	 */
	public ArrayList<CarInfo> HttpDefaultClient2(String id) {
		new HttpPost(MyApplication.trcukQuery);
		List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
		try {
			params.add(new ExtendNameValuePair("moduleName",URLEncoder.encode(moduleName,"utf-8")));  
			params.add(new ExtendNameValuePair("actionName",URLEncoder.encode(actionName,"utf-8")));  
			params.add(new ExtendNameValuePair("methodName",URLEncoder.encode(methodName,"utf-8")));  
			params.add(new ExtendNameValuePair("id",URLEncoder.encode(id,"utf-8"))); 
		} catch (UnsupportedEncodingException e2) {  
		      e2.printStackTrace();  
		}  
		 String urle = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
		 String result= new URLCUtil(urle,"GET").Result();
		  if( result.equals("1")||result.equals("EXCEPTION")){
			mArrayList2 = new ArrayList<CarInfo>();
		 }else{
		try {
			JSONObject obj = new JSONObject( result);
			rows2 = obj.optString("list");
			// A new list is allocated before the empty check, so an "[]" reply yields an empty
			// list instead of the previous one.
			mArrayList2 = new ArrayList<CarInfo>();
			if (!"[]".equals(rows2)){
				JSONArray jsonArray = obj.optJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject mJsonObject = jsonArray.getJSONObject(i);
					if (!"null".equals(mJsonObject.optString("vehicleCode"))){												//车牌号为空
						vehicleCode=mJsonObject.optString("vehicleCode");
					}else{
						vehicleCode="";
					}

					if (!"null".equals(mJsonObject.optString("fromCityName"))){												//出发地为空
						fromCityName=mJsonObject.optString("fromCityName");
					}else{
						fromCityName="";
					}

					if (!"null".equals(mJsonObject.optString("toCityName"))){												//目的地为空
						toCityName=mJsonObject.optString("toCityName");
					}else{
						toCityName="";
					}

					if (!"null".equals(mJsonObject.optString("loadHeft"))){												//载重为空
						loadHeft=mJsonObject.optString("loadHeft");
					}else{
						loadHeft="";
					}

					if (!"null".equals(mJsonObject.optString("loadHeft"))){												//载重为空
						loadHeft=mJsonObject.optString("loadHeft");
					}else{
						loadHeft="";
					}

					if (!"null".equals(mJsonObject.optString("len"))){												//长度
						len=mJsonObject.optString("len");
					}else{
						len="";
					}

					if (!"null".equals(mJsonObject.optString("width"))){												//宽度
						width=mJsonObject.optString("width");
					}else{
						width="";
					}

					if (!"null".equals(mJsonObject.optString("height"))){												//高度 
						height=mJsonObject.optString("height");
					}else{
						height="";
					}

					if (!"null".equals(mJsonObject.optString("city"))){  //存储市区
						city=mJsonObject.optString("city");
					}else{
						city="";
					}

					if (!"null".equals(mJsonObject.optString("country"))){  //存储乡镇
						country=mJsonObject.optString("country");
					}else{
						country="";
					}					

					if (!"null".equals(mJsonObject.optString("trcukName2"))){  //存储详细地址
						trcukName2=mJsonObject.optString("trcukName2");
					}else{
						trcukName2="";
					}						

					if((city+country+trcukName2==null)||("".equals(city+country+trcukName2))){
						locationDetails=getResources().getString(R.string.NoLocationMessage);
					}else{
						locationDetails=city+country+trcukName2;
					}

					if (!"null".equals(mJsonObject.optString("subDayOrHour"))){  //用车时间
						hour=" @"+mJsonObject.optString("subDayOrHour");
					}else{
						hour="";
					}

					if ("1".equals(mJsonObject.optString("isJoinBale"))){  //是否可拼箱
						isJoinBale=getResources().getString(R.string.shopInfo);
					}else{
						isJoinBale="";
					}

					if (!"null".equals(mJsonObject.optString("fromProvinceName"))){  //出发省
						fromProvinceName=mJsonObject.optString("fromProvinceName");
					}else{
						fromProvinceName="";
					}
					if (!"null".equals(mJsonObject.optString("toProvinceName"))){  //目的省
						toProvinceName=mJsonObject.optString("toProvinceName");
					}else{
						toProvinceName="";
					}

					CarInfo mCarInfo=new CarInfo(mJsonObject.optString("id"),vehicleCode,fromProvinceName+"-"+fromCityName+"->"+toProvinceName+"-"+toCityName,loadHeft,isJoinBale,len+"米", locationDetails+hour);
					mCarInfo.setAuditState(mJsonObject.optString("state"));
					// Each sub-line triggers one more blocking request, getCount, keyed by the
					// sub-line's own id.
					mCarInfo.setGoodsCount(getCount(mJsonObject.optString("id")));

					String type;
					if (!"null".equals(mJsonObject.optString("type"))){
						type=mJsonObject.optString("type");
					}else{
						type="";
					}
					mCarInfo.setType(type);

					String maxVol;
					if (!"null".equals(mJsonObject.optString("maxVol"))){
						maxVol=mJsonObject.optString("maxVol");
					}else{
						maxVol="0";
					}
					mCarInfo.setMaxVol(maxVol);


					mArrayList2.add(mCarInfo);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		  }
		return mArrayList2;
	}

	/**
	 * Returns the size of the "list" array as text, from the same query HttpDefaultClient2 makes.
	 * It gives "0" on a failure result or an empty array, "3" for a three-element list, and "-1"
	 * on any exception, such as a body that is not JSON.
	 */
	public String getLineCount(String id) {
		new HttpPost(MyApplication.trcukQuery);
		List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
		String s = "";
		try {
			params.add(new ExtendNameValuePair("moduleName",URLEncoder.encode(moduleName,"utf-8")));  
			params.add(new ExtendNameValuePair("actionName",URLEncoder.encode(actionName,"utf-8")));  
			params.add(new ExtendNameValuePair("methodName",URLEncoder.encode(methodName,"utf-8")));  
			params.add(new ExtendNameValuePair("id",URLEncoder.encode(id,"utf-8")));
			String Str_url = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
			URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");
			String result = mUrlUtil.Result();
			if(result.equals("1")||result.equals("EXCEPTION")){
				return "0";
			}
			JSONObject obj = new JSONObject(result);
			String rows = obj.optString("list");
			if (!"[]".equals(rows)) {
				JSONArray jsonArray = obj.optJSONArray("list");
				int count = jsonArray.length();
				s = count + "";
			} else {
				s = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			s = "-1";
		}

		return s;
	}

	/**
	 * Counts pager.rows from a different module and action, passing the sub-line id as
	 * trcukInfo.id. It returns "0" on a failure result or an empty array and "-1" on any
	 * exception.
	 */
	public String getCount(String id) {
		new HttpPost(MyApplication.trcukQuery);
		List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
		String s = "";
		try {
			params.add(new ExtendNameValuePair("moduleName",URLEncoder.encode("website","utf-8")));
			params.add(new ExtendNameValuePair("actionName",URLEncoder.encode("bale","utf-8")));
			params.add(new ExtendNameValuePair("methodName",URLEncoder.encode("findBale4TruckJson","utf-8")));
			params.add(new ExtendNameValuePair("startNum",URLEncoder.encode(String.valueOf(startNum),"utf-8")));
			params.add(new ExtendNameValuePair("model.fromProvince", URLEncoder.encode(fromProvince, "utf-8")));
			params.add(new ExtendNameValuePair("model.toProvince", URLEncoder.encode(toProvince, "utf-8")));
			params.add(new ExtendNameValuePair("model.baleType", URLEncoder.encode(goodNameString, "utf-8")));
			params.add(new ExtendNameValuePair("model.baleId",URLEncoder.encode(typeCode, "utf-8")));
			params.add(new ExtendNameValuePair("model.fromCity", URLEncoder.encode(codeBegin, "utf-8")));
			params.add(new ExtendNameValuePair("model.toCity", URLEncoder.encode(codeTo, "utf-8")));
			params.add(new ExtendNameValuePair("page.pageNo", URLEncoder.encode(String.valueOf(startNum), "utf-8")));
			params.add(new ExtendNameValuePair("trcukInfo.id",URLEncoder.encode(id,"utf-8")));
			String Str_url = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
			URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");
			String result = mUrlUtil.Result();
			if(result.equals("1")||result.equals("EXCEPTION")){
				return "0";
			}
			JSONObject obj = new JSONObject(result);
			// This overwrites the shared jsonObject1. HttpDefaultClient has already copied its
			// rows array into a local variable before it reaches this call.
			jsonObject1 = obj.optJSONObject("pager");
			String rows = jsonObject1.optString("rows");
			if (!"[]".equals(rows)) {
				JSONArray jsonArray = jsonObject1.optJSONArray("rows");
				int count = jsonArray.length();
				s = count + "";
			} else {
				s = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			s = "-1";
		}

		return s;
	}

	/**
	 * This also runs right after onCreate. The status guard stops it from starting a second task
	 * while the first is still loading, and it reloads the list when the user returns from
	 * PublishCar.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (progressDialog != null && (task == null || task.getStatus() == AsyncTask.Status.FINISHED||task.isCancelled())) {
			task = new httpClientTask();
			task.execute(1000);
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs all the network
	 * work and parsing. The result passes back through the fields, not through the returned
	 * string.
	 */
	public class httpClientTask extends AsyncTask<Integer, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected String doInBackground(Integer... params) {
			HttpDefaultClient();
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// When nothing has loaded yet, no adapter is set.
			// Otherwise a new adapter wraps mArrayList.
			if (mArrayList != null) {
				mShownList = mArrayList;
				LineInfoAdapter mAdapter = new LineInfoAdapter(
						LineInfoActivity.this,
						mArrayList);
				listLeft.setAdapter(mAdapter);
			}
			// The dialog is dismissed on every completion path that reaches onPostExecute.
			hindProgress();
		}
	}
}
