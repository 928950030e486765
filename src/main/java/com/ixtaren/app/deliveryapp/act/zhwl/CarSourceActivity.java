/*
 * Shows a paged list of vehicle records fetched from a server by HTTP POST, with a search popup
 * that filters by origin and destination province and city, vehicle type and a free-text word.
 * onStartActivity binds the views and starts an httpClientTask, whose doInBackground runs
 * HttpDefaultClient; that method fills rows, pageNo, totalPage, mArrayList and the type arrays,
 * and onPostExecute binds them to the list on the main thread. The page buttons and the search
 * button change startNum, methodName and the filter fields, then start a new task only when none
 * is running. The spinner listeners write the province and city codes that the next request sends.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.comm.CarBean;
import com.ixtaren.app.deliveryapp.comm.CarInfo;
import com.ixtaren.app.deliveryapp.comm.CarSourceAdapter;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.comm.CityBean;
import com.ixtaren.app.deliveryapp.comm.getCity;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CarSourceActivity extends Activity {
	private CityBean cityBean;
	private Spinner begin_province, begin_city, arrive_province, arrive_city,
			carType;
	private ArrayAdapter<String> adapter1, adapter2, adapter3, adapter4,
			adapter5;
	/**
	 * arrays holds province names and codeProvince the province codes, matched by index;
	 * codeBegincity and codeToCity hold the city codes for the chosen province, matched by index
	 * with the entries of the city spinners.
	 */
	private String arrays[], array0[], codeProvince[], codeToCity[],
			codeBegincity[];
	// 正在加载!
	private ProgressDialog progressDialog;
	private ListView mListView;
	private LinearLayout message;
	CarSourceAdapter mAdapter;
	private TextView page_up, page_down, page_text;
	private ImageView Return,  Search;
	private ArrayList<CarInfo> mArrayList;
	/** The list bound to the current adapter. */
	private ArrayList<CarInfo> shownList;
	private PopupWindow popupWindow;
	private EditText edit;
	/**
	 * Both come from the server's pager object and gate the page buttons.
	 */
	int totalPage;
	int pageNo;
	String typeCode = "", fromCityString = "", toCityString = "",
			goodNameString = "";
	private String fromProvince = "", toProvince = "";
	private String codeBegin = "", codeTo = "";
	/**
	 * At most one request runs at a time: every place that starts a task first checks that this
	 * one is null, finished or cancelled.
	 */
	private httpClientTask task;
	/**
	 * Scratch values reused for each JSON row inside HttpDefaultClient; each row overwrites them
	 * before they are read.
	 */
	private String trcukName2, city, country,
			locationDetails, rows;
	private String fromProvinceName, toProvinceName, toCityName, loadHeft = "",
			vehicleCode = "", len = "", width = "", height = "", fromCityName, hour,
			isJoinBale = "";
	/**
	 * Parallel arrays for the type spinner: index 0 is the placeholder entry with an empty code,
	 * and index i+1 is the server's i-th type.
	 */
	String typeNameString[] = {};
	String typeCodeString[] = {};
	private JSONObject jsonObject1;
	/**
	 * The page number sent to the server as startNum; it starts at 1 and the search resets it to
	 * 1.
	 */
	private int startNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.carsource_activity);

		// The province and city arrays are loaded before any spinner can be built from them in
		// initPopWindow.
		arrays = this.getResources().getStringArray(R.array.arrays);
		array0 = this.getResources().getStringArray(R.array.array0);
		codeProvince = this.getResources().getStringArray(R.array.codeProvince);
		onStartActivity();
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onStartActivity() {
		// Views and listeners are bound only when a connection is reported; otherwise only a toast
		// appears and no request is made.
		boolean mBoolean = CheckInternet.hasInternet(this);
		if (mBoolean) {
			findViewById();
			// 异步请求数据
			if (task == null
					|| task.getStatus() == AsyncTask.Status.FINISHED
					|| task.isCancelled()) {
				task = new httpClientTask();
				// The argument is not read by doInBackground.
				task.execute(1000);
			}
		} else {
			Toast.makeText(this, this.getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
		}
	}

	// 加载控件
	public void findViewById() {
		((TextView) findViewById(R.id.title_tv)).setText(R.string.history_order);
		// This overload takes no arguments, so the calls inside it go to
		// Activity.findViewById(int).
		mListView = (ListView) findViewById(android.R.id.list);
		page_text = (TextView) findViewById(R.id.page_text);
		page_up = (TextView) findViewById(R.id.page_up);
		page_down = (TextView) findViewById(R.id.page_down);
		Return = (ImageView) findViewById(R.id.left_iv);
		Return.setVisibility(View.VISIBLE);
		Return.setImageResource(R.drawable.nav_back);
		Search = (ImageView) findViewById(R.id.right_iv);
		Search.setVisibility(View.VISIBLE);
		Search.setImageResource(R.drawable.nav_search);
		page_up.setOnClickListener(new ButtonListener());
		page_down.setOnClickListener(new ButtonListener());
		Return.setOnClickListener(new ButtonListener());
		Search.setOnClickListener(new ButtonListener());
		message = (LinearLayout) findViewById(R.id.message);
		// The dialog is created here, so showProgress works only after this method has run.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getResources().getString(R.string.LoadMessage));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// Cancelling the dialog cancels the task; AsyncTask then calls onCancelled rather than
		// onPostExecute, so the list keeps its earlier contents.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (task != null) {
					task.cancel(true);
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CarSourceActivity.this,
						CarSourceDetailActivity.class);
				CarSourceActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				// shownList is the list bound to the adapter, so position indexes the same row
				// that was tapped; the id and flag are handed over through CarBean's static
				// setters before the detail screen starts.
				CarBean.setId(shownList.get(position).getId());
				CarBean.setIsBuy(shownList.get(position).getIsJoinBale());
					startActivity(intent);
			}
		});
	}

	public class httpClientTask extends AsyncTask<Integer, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the main thread, before doInBackground starts.
			showProgress();
		}

		@Override
		protected String doInBackground(Integer... params) {
			// The result string carries no data; everything reaches onPostExecute through the
			// activity's fields.
			HttpDefaultClient();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// rows is written by HttpDefaultClient on the worker thread; a failed request leaves
			// it null, which is shown like an empty reply.
			if (rows != null && !"[]".equals(rows)) {
				message.setVisibility(View.GONE);
				// HttpDefaultClient allocates a new mArrayList for each non-empty reply, so a new
				// adapter is built for it rather than the old one being updated.
				shownList = mArrayList;
				mAdapter = new CarSourceAdapter(CarSourceActivity.this,
						mArrayList);
				mListView.setAdapter(mAdapter);
				mListView.setVisibility(View.VISIBLE);
				// For example, pageNo 2 with totalPage 5 shows "2/5".
				if (pageNo <= totalPage) {
					page_text.setText(pageNo + "/" + totalPage);
				}
			} else {
				message.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				// With both set to 0, page_up needs pageNo > 1 and page_down needs 0 < 0, so
				// neither button starts a request until a later reply has rows.
				pageNo = 0;
				totalPage = 0;
			}
			hindProgress();
		}
	}

	/**
	 * One listener class serves all four header and pager views and dispatches on the view id.
	 */
	class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_iv:
				finish();break;
			case R.id.page_up:
				// For example, with pageNo 3 and totalPage 3, page_up sends startNum 2, while
				// page_down is blocked by the check below.
				if (pageNo > 1) {
					// startNum is the page index sent to the server, starting at 1; it is moved
					// before the request so the new task fetches the neighbouring page, and only
					// when no running task blocks the new request.
					if (task == null
							|| task.getStatus() == AsyncTask.Status.FINISHED
							|| task.isCancelled()) {
						startNum--;
						task = new httpClientTask();
						task.execute(1000);
					}
				}
				break;
			case R.id.page_down:
				// For example, with pageNo 1 and totalPage 4, startNum goes from 1 to 2 and the
				// second page is requested.
				if (pageNo < totalPage) {
					if (task == null
							|| task.getStatus() == AsyncTask.Status.FINISHED
							|| task.isCancelled()) {
						startNum++;
						task = new httpClientTask();
						task.execute(1000);
					}
				}
				break;
			case R.id.right_iv:
				initPopWindow();
				break;
			default:
				break;
			}
		}
	}

	int N = 1;

	// 加载弹出界面
	public void initPopWindow() {
		LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = mLayoutInflater.inflate(R.layout.popup, null);

		// A new popup and new spinners are built each time the search icon is tapped, so the
		// choices made in a previous popup are not shown again.
		popupWindow = new PopupWindow(
				CarSourceActivity.this.findViewById(R.id.mainlayout),
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg));
		popupWindow.setContentView(contentView);

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.showAsDropDown(Search);

		Button searchBtn = (Button) contentView.findViewById(R.id.Search);
		begin_province = (Spinner) contentView.findViewById(R.id.begin_province);
		begin_city = (Spinner) contentView.findViewById(R.id.begin_city);
		arrive_province = (Spinner) contentView
				.findViewById(R.id.arrive_province);
		arrive_city = (Spinner) contentView.findViewById(R.id.arrive_city);
		carType = (Spinner) contentView.findViewById(R.id.carType);
		edit = (EditText) contentView.findViewById(R.id.edit);

		// Setting an adapter makes a spinner report its first selection after layout, so the
		// province listeners then load the city lists for position 0 and clear codeBegin and
		// codeTo.
		setbegin_Province();
		setbegin_City(array0);
		setarrive_Province();
		setarrive_City(array0);
		// The type spinner shows typeNameString from the last reply that had rows; before such a
		// reply it has no entries.
		setcarType();

		searchBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				// From here on requests use the query method, with the search word and the codes
				// picked in the spinners; startNum is reset, so the search asks for the
				// first page.
				methodName = "trcukQueryOneJson";
				startNum = 1;
				goodNameString = edit.getText().toString();
				if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
					task = new httpClientTask();
					task.execute(1000);
				}
			}
		});
	}

	class arrive_SpinnerSelectedListener2 implements
			AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Position 0 leaves codeTo unchanged; the province listener clears it whenever the
			// city list is replaced.
			if (position != 0) {
				codeTo = codeToCity[position];
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	class arrive_SpinnerSelectedListener1 implements
			AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// getCity returns the city names and codes for the province at this position;
			// codeToCity is stored so the city listener can map a city position to its code.
			cityBean = getCity.getInstance().getBeginCity(position,
					getResources());
			codeToCity = cityBean.getBeginCode();
			codeTo = "";
			setarrive_City(cityBean.getBeginCity());
			// arrays and codeProvince are indexed by the same position; toProvince is what the
			// request sends as toProvince.
			toCityString = arrays[position];
			toProvince = codeProvince[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	class begin_SpinnerSelectedListener2 implements
			AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// As with the arrival city, position 0 keeps the current codeBegin.
			if (position != 0) {
				codeBegin = codeBegincity[position];
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	class begin_SpinnerSelectedListener1 implements
			AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			cityBean = getCity.getInstance().getBeginCity(position,
					getResources());
			// Cleared so that a city code from the previous province is not sent with the new
			// province.
			codeBegin = "";
			setbegin_City(cityBean.getBeginCity());
			codeBegincity = cityBean.getBeginCode();
			fromCityString = arrays[position];
			fromProvince = codeProvince[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	class carType_SpinnerSelectedListener implements
			AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// typeCodeString has the same length as typeNameString, the adapter's data, so
			// position is always in range; position 0 yields the empty code.
			typeCode = typeCodeString[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	public void setbegin_Province() {
		// Each set method builds a new adapter and attaches a new listener, replacing the
		// spinner's previous ones.
		adapter1 = new ArrayAdapter<String>(CarSourceActivity.this,
				R.layout.myspinner, arrays);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		begin_province.setAdapter(adapter1);
		begin_province.setOnItemSelectedListener(new begin_SpinnerSelectedListener1());
	}

	public void setarrive_Province() {
		adapter3 = new ArrayAdapter<String>(CarSourceActivity.this,
				R.layout.myspinner, arrays);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		arrive_province.setAdapter(adapter3);
		arrive_province
				.setOnItemSelectedListener(new arrive_SpinnerSelectedListener1());
	}

	public void setbegin_City(String[] array) {
		adapter2 = new ArrayAdapter<String>(CarSourceActivity.this,
				R.layout.myspinner, array);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		begin_city.setAdapter(adapter2);
		begin_city.setOnItemSelectedListener(new begin_SpinnerSelectedListener2());
	}

	public void setarrive_City(String[] array) {
		adapter4 = new ArrayAdapter<String>(CarSourceActivity.this,
				R.layout.myspinner, array);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		arrive_city.setAdapter(adapter4);
		arrive_city
				.setOnItemSelectedListener(new arrive_SpinnerSelectedListener2());
	}

	public void setcarType() {
		adapter5 = new ArrayAdapter<String>(CarSourceActivity.this,
				R.layout.myspinner, typeNameString);
		adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		carType.setAdapter(adapter5);
		carType.setOnItemSelectedListener(new carType_SpinnerSelectedListener());
	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the activity; repeated key events and other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showProgress() {
		progressDialog.show();
	}

	public void hindProgress() {
		progressDialog.dismiss();
	}
	/**
	 * These three fields route the request on the server; methodName becomes the query method
	 * after the first search and stays that way.
	 */
	private String moduleName = "website";
	private String actionName ="buyOrder";
	private String methodName = "findForPage4User";

	/**
	 * Blocking HTTP POST; it must only be called off the main thread, as doInBackground does.
	 * Every exception is only printed; rows is cleared first, so a failure leaves it null and
	 * mArrayList and the page fields at their previous values.
	 */
	public void HttpDefaultClient() {
		HttpPost httpRequest = new HttpPost(MyApplication.trcukQuery);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		rows = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			/* 添加请求参数到请求对象 */
			params.add(new BasicNameValuePair("moduleName", URLEncoder.encode(moduleName, "utf-8")));
			params.add(new BasicNameValuePair("actionName", URLEncoder.encode(actionName, "utf-8")));
			params.add(new BasicNameValuePair("methodName", URLEncoder.encode(methodName, "utf-8")));
			params.add(new BasicNameValuePair("isTrcukType", URLEncoder.encode("2", "utf-8")));
			// For example, startNum 3 is sent as "3".
			params.add(new BasicNameValuePair("startNum", URLEncoder.encode(String.valueOf(startNum), "utf-8")));
			params.add(new BasicNameValuePair("fromProvince", URLEncoder.encode(fromProvince, "utf-8")));
			params.add(new BasicNameValuePair("toProvince", URLEncoder.encode(toProvince, "utf-8")));
			params.add(new BasicNameValuePair("trcukName", URLEncoder.encode(goodNameString, "utf-8")));
			params.add(new BasicNameValuePair("trcukId", URLEncoder.encode(typeCode, "utf-8")));
			params.add(new BasicNameValuePair("fromCity", URLEncoder.encode(codeBegin, "utf-8")));
			params.add(new BasicNameValuePair("toCity", URLEncoder.encode( codeTo, "utf-8")));
			params.add(new BasicNameValuePair("userInfo.loginName", URLEncoder.encode(PreferenceUtils.getInstance().getAccount(), "utf-8")));
			params.add(new BasicNameValuePair("userInfo.typea", URLEncoder.encode("1", "utf-8")));
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			/* 发送请求并等待响应 */
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			/* 若状态码为200 ok */
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 获取响应数据
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				// 把字符串转换为json对象
				JSONObject obj = new JSONObject(strResult);
				// optString on the "rows" array returns its JSON text, so "[]" marks an empty
				// page; a reply without "pager" throws NullPointerException on the next line, and
				// the last catch swallows it while rows stays null.
				jsonObject1 = obj.optJSONObject("pager");
				rows = jsonObject1.optString("rows");
				if (!"[]".equals(rows)) {
					JSONArray jsonArray = jsonObject1.optJSONArray("rows");
					// optInt returns 0 when a key is absent, so a pager without these keys
					// disables both page buttons.
					pageNo = jsonObject1.optInt("pageNo");
					totalPage = jsonObject1.optInt("totalPage");
					mArrayList = new ArrayList<CarInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mJsonObject = jsonArray.getJSONObject(i);
						// For a JSON null, optString returns the text "null", so each of these
						// checks turns a null field into an empty string.
						if (!"null".equals(mJsonObject.optString("vehicleCode"))) {
							vehicleCode = mJsonObject.optString("vehicleCode");
						} else {
							vehicleCode = "";
						}
						if (!"null".equals(mJsonObject.optString("fromCityName"))) {
							fromCityName = mJsonObject.optString("fromCityName");
						} else {
							fromCityName = "";
						}
						if (!"null".equals(mJsonObject.optString("toCityName"))) {
							toCityName = mJsonObject.optString("toCityName");
						} else {
							toCityName = "";
						}
						if (!"null".equals(mJsonObject.optString("loadHeft"))) {
							loadHeft = mJsonObject.optString("loadHeft");
						} else {
							loadHeft = "";
						}
						if (!"null".equals(mJsonObject.optString("loadHeft"))) {
							loadHeft = mJsonObject.optString("loadHeft");
						} else {
							loadHeft = "";
						}
						if (!"null".equals(mJsonObject.optString("len"))) {
							len = mJsonObject.optString("len");
						} else {
							len = "";
						}
						if (!"null".equals(mJsonObject.optString("width"))) {
							width = mJsonObject.optString("width");
						} else {
							width = "";
						}
						if (!"null".equals(mJsonObject.optString("height"))) {
							height = mJsonObject.optString("height");
						} else {
							height = "";
						}
						if (!"null".equals(mJsonObject.optString("city"))) {
							city = mJsonObject.optString("city");
						} else {
							city = "";
						}
						if (!"null".equals(mJsonObject.optString("country"))) {
							country = mJsonObject.optString("country");
						} else {
							country = "";
						}
						if (!"null".equals(mJsonObject.optString("trcukName2"))) {
							trcukName2 = mJsonObject.optString("trcukName2");
						} else {
							trcukName2 = "";
						}
						// locationDetails falls back to the fixed message only when city, country
						// and trcukName2 are all empty.
						if ((city + country + trcukName2) == null|| "".equals((city + country + trcukName2))) {
							locationDetails = getResources().getString(R.string.NoLocationMessage);
						} else {
							locationDetails = city + country + trcukName2;
						}
						if (!"null".equals(mJsonObject.optString("subDayOrHour"))) {
							// For example, a value of "2" gives " @2", which is appended after the
							// location text.
							hour = " @" + mJsonObject.optString("subDayOrHour");
						} else {
							hour = "";
						}
						// Only the flag "1" gets the shopInfo label; any other value, or a missing
						// key, gives an empty string.
						if ("1".equals(mJsonObject.optString("isJoinBale"))) {
							isJoinBale = getResources().getString(R.string.shopInfo);
						} else {
							isJoinBale = "";
						}
						if (!"null".equals(mJsonObject.optString("fromProvinceName"))) {
							fromProvinceName = mJsonObject.optString("fromProvinceName");
						} else {
							fromProvinceName = "";
						}
						if (!"null".equals(mJsonObject.optString("toProvinceName"))) {
							toProvinceName = mJsonObject.optString("toProvinceName");
						} else {
							toProvinceName = "";
						}
						// Each display string is a resource label followed by the value; for
						// example, provinces A and C with cities B and D give the mainLine label
						// followed by "A-B->C-D".
						CarInfo mCarInfo = new CarInfo(mJsonObject.optString("id"),

						getResources().getString(R.string.carNo) + vehicleCode,

						getResources().getString(R.string.mainLine)
								+ fromProvinceName + "-" + fromCityName + "->"
								+ toProvinceName + "-" + toCityName,

						getResources().getString(R.string.carWeight)
						+ loadHeft,

						isJoinBale,

						getResources().getString(R.string.text_carsource_carLength) + len + "米",

						getResources().getString(R.string.LocationInfo)+ locationDetails + hour);
						mArrayList.add(mCarInfo);
					}

					// The truck type list is only rebuilt when rows is non-empty; typeNameString
					// stays empty until the first successful page, so the type spinner has no
					// entries until then.
					JSONArray jsonArray1 = obj.optJSONArray("trcukType");
					// One extra slot for the placeholder: three server types give arrays of length
					// 4. If "trcukType" is missing, jsonArray1 is null and the exception is
					// swallowed, but rows and mArrayList are already set, so the page is still
					// shown.
					typeNameString = new String[jsonArray1.length() + 1];
					typeCodeString = new String[jsonArray1.length() + 1];
					typeNameString[0] = getString(R.string.btn_seleted);
					typeCodeString[0] = "";
					for (int i = 0; i < jsonArray1.length(); i++) {
						JSONObject mJsonObject = jsonArray1.getJSONObject(i);
						typeNameString[i + 1] = mJsonObject.optString("typeName");
						typeCodeString[i + 1] = mJsonObject.optString("typeCode");
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including after a swallowed exception; a new client is created
			// for each call, so this releases its connections.
			httpClient.getConnectionManager().shutdown();
		}
	}

}
