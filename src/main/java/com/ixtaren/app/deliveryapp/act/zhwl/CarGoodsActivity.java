/*
 * Shows a paged list of cargo listings for the current truck, fetched from the server, with
 * previous and next page buttons and a tap-through to a detail screen. Each fetch runs in an
 * httpClientTask whose background step, HttpDefaultClient, builds a query from the filter fields
 * and startNum, then parses the "pager" JSON into GoodInfo items. That step writes the shared
 * fields rows, pageNo, totalPage and mArrayList, and onPostExecute reads them on the UI thread to
 * bind the adapter. findView must run before any task, because the task shows and dismisses
 * progressDialog and fills the views.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.GoodSourceAdapter;
import com.ixtaren.app.deliveryapp.comm.CarBean;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.comm.GoodBean;
import com.ixtaren.app.deliveryapp.comm.GoodInfo;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 找货
 * 
 */
public class CarGoodsActivity extends Activity {
	private LinearLayout message;
	/**
	 * pageNo and totalPage come from the last server response and gate the paging buttons.
	 */
	int N = 1, pageNo, totalPage;
	/**
	 * Sent as model.baleId and model.baleType; the shown code leaves them empty, so no goods
	 * filter is applied.
	 */
	String typeCode = "", goodNameString = "";
	private TextView page_down, page_up, page_text;
	/** 获取城市id */
	private String codeBegin = "", fromProvince = "", toProvince = "",
			codeTo = "", moduleName = "website", actionName = "bale",
			methodName = "findBale4TruckJson", rows;
	/**
	 * The 1-based page to request, sent as both startNum and page.pageNo; the paging buttons
	 * change it before starting a fetch.
	 */
	private int startNum = 1;
	/** 数据源 */
	private ArrayList<GoodInfo> mArrayList;
	/** The list bound to the current adapter. */
	private ArrayList<GoodInfo> shownList;
	/** Set when the latest background step failed. */
	private boolean loadFailed;
	/** 适配器 */
	GoodSourceAdapter mAdapter;
	/** ListView */
	private ListView mListView;
	private ImageView Return;
	private ProgressDialog progressDialog;
	/**
	 * The one fetch task; a new one is created only when this is null, finished or cancelled, so
	 * fetches never overlap.
	 */
	private httpClientTask task;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carsource_activity);

		// Views are bound only when a connection is present; otherwise a toast is all that
		// appears.
		onStartActivity();
	}

	public void onStartActivity() {
		if (CheckInternet.hasInternet(this)) {
			findView();

			if (task == null
					|| task.getStatus() == AsyncTask.Status.FINISHED
					|| task.isCancelled()) {
				task = new httpClientTask();
				// The 1000 argument reaches doInBackground, which ignores it.
				task.execute(1000);
			}

		} else {
			Toast.makeText(this,
					getResources().getString(R.string.InterNetError),
					Toast.LENGTH_SHORT).show();
		}

	}

	private void findView() {
		((TextView) this.findViewById(R.id.title_tv)).setText(R.string.on_car);
		page_up = (TextView) this.findViewById(R.id.page_up);
		page_down = (TextView) this.findViewById(R.id.page_down);
		page_text = (TextView) this.findViewById(R.id.page_text);
		page_up.setOnClickListener(onClick);
		page_down.setOnClickListener(onClick);
		Return = (ImageView) this.findViewById(R.id.left_iv);
		Return.setVisibility(View.VISIBLE);
		Return.setImageResource(R.drawable.nav_back);
		Return.setOnClickListener(onClick);
		message = (LinearLayout) findViewById(R.id.message);
		mListView = (ListView) findViewById(android.R.id.list);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.LoadMessage));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// Cancelling the dialog cancels the task; under AsyncTask rules onPostExecute then does
		// not run, so the list keeps its previous contents.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (task != null) {
					task.cancel(true);
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> mAdapterView, View view,
					int position, long item) {
				Intent intent = new Intent(CarGoodsActivity.this,
						GoodSourceDetailActivity.class);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				// The chosen item's id, shop flag and name are handed to the detail screen through
				// GoodBean's static setters; the intent itself carries only "type_detail".
				GoodBean.setId(shownList.get(position).getId());
				GoodBean.setIsBuy(shownList.get(position).getIsShop());
				GoodBean.setName(shownList.get(position).getInfoName());
				intent.putExtra("type_detail", "1");
				startActivity(intent);

			}
		});
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_iv:
				finish();
				break;
			case R.id.page_up:
				// Paging back is allowed only past page 1; for example, at pageNo 3 of 5 this sets
				// startNum to 2 and fetches page 2.
				if (pageNo > 1) {
					startNum = pageNo - 1;
					if (task == null
							|| task.getStatus() == AsyncTask.Status.FINISHED
							|| task.isCancelled()) {
						task = new httpClientTask();
						task.execute(1000);
					}
				}
				break;
			case R.id.page_down:
				// Paging forward stops at the last page; after an empty result both counters are
				// 0, so neither button does anything.
				if (pageNo < totalPage) {
					startNum = pageNo + 1;
					if (task == null
							|| task.getStatus() == AsyncTask.Status.FINISHED
							|| task.isCancelled()) {
						task = new httpClientTask();
						task.execute(1000);
					}
				}
				break;
			}

		}
	};

	public void showProgress() {
		progressDialog.show();
	}

	public void hindProgress() {
		progressDialog.dismiss();
	}

	/**
	 * Holds the "pager" object of the latest response.
	 */
	private JSONObject jsonObject1;

	/**
	 * Runs on the background thread; its results are the shared fields read later by
	 * onPostExecute, and loadFailed records whether it failed (no reply, an error status or a throw).
	 */
	public void HttpDefaultClient() {
		loadFailed = false;
		HttpPost request = new HttpPost(MyApplication.trcukQuery);
		List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
		try {

			params.add(new ExtendNameValuePair("moduleName", URLEncoder
					.encode(moduleName, "utf-8")));
			params.add(new ExtendNameValuePair("actionName", URLEncoder
					.encode(actionName, "utf-8")));
			params.add(new ExtendNameValuePair("methodName", URLEncoder
					.encode(methodName, "utf-8")));
			params.add(new ExtendNameValuePair("startNum", URLEncoder.encode(
					String.valueOf(startNum), "utf-8")));
			params.add(new ExtendNameValuePair("model.fromProvince", URLEncoder
					.encode(fromProvince, "utf-8")));
			params.add(new ExtendNameValuePair("model.toProvince", URLEncoder
					.encode(toProvince, "utf-8")));
			params.add(new ExtendNameValuePair("model.baleType", URLEncoder
					.encode(goodNameString, "utf-8")));
			params.add(new ExtendNameValuePair("model.baleId", URLEncoder
					.encode(typeCode, "utf-8")));
			params.add(new ExtendNameValuePair("model.fromCity", URLEncoder
					.encode(codeBegin, "utf-8")));
			params.add(new ExtendNameValuePair("model.toCity", URLEncoder
					.encode(codeTo, "utf-8")));
			params.add(new ExtendNameValuePair("page.pageNo", URLEncoder
					.encode(String.valueOf(startNum), "utf-8")));
			params.add(new ExtendNameValuePair("trcukInfo.id", URLEncoder
					.encode(CarBean.getId(), "utf-8")));
			// The encoded parameters are appended to trcukQuery as a query string, and URLCUtil
			// sends the request as a GET.
			String Str_url = MyApplication.trcukQuery
					+ "?"
					+ UrlUtils.encodeParameters(params
							.toArray(new ExtendNameValuePair[params.size()]));
			URLCUtil urlc = new URLCUtil(Str_url, "GET");
			String result = urlc.Result();
			// The body is parsed only when it is neither "1" nor "EXCEPTION".
			if (!result.equals("1") && !result.equals("EXCEPTION")) {
				JSONObject jsonObject = null;
				jsonObject = new JSONObject(result);
				jsonObject1 = jsonObject.optJSONObject("pager");
				rows = jsonObject1.optString("rows");
				// rows holds the raw text of the array, so an empty page is detected as the
				// literal "[]"; in that case pageNo, totalPage and mArrayList are left unchanged.
				if (!"[]".equals(rows)) {
					JSONArray jsonArray = jsonObject1.optJSONArray("rows");
					pageNo = jsonObject1.optInt("pageNo");
					totalPage = jsonObject1.optInt("totalPage");
					// Each fetch replaces the list rather than appending, so the screen holds one
					// page at a time.
					mArrayList = new ArrayList<GoodInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mJsonObject = jsonArray.getJSONObject(i);
						String id = "";
						// optString turns a JSON null into the text "null", so every field is
						// checked against it and defaults to an empty string.
						if (!"null".equals(mJsonObject.optString("id"))) {
							id = mJsonObject.optString("id");
						}
						String baleName = "";
						if (!"null".equals(mJsonObject.optString("baleName"))) {
							baleName = mJsonObject.optString("baleName");
						}
						String fromCityName = "";
						if (!"null".equals(mJsonObject.optString("fromCityName"))) {
							// City and county names carry a leading "-" so the route reads as one
							// string; for example, province A, city B and no county gives "A-B" on
							// that side of " -> ".
							fromCityName = "-"
									+ mJsonObject.optString("fromCityName");
						}
						String toCityName = "";
						if (!"null".equals(mJsonObject.optString("toCityName"))) {
							toCityName = "-"
									+ mJsonObject.optString("toCityName");
						}
						String baleProper = "";
						if (!"null".equals(mJsonObject.optString("baleProper"))) {
							baleProper = mJsonObject.optString("baleProper");
						}
						String amount = "";
						if (!"null".equals(mJsonObject.optString("amount"))) {
							amount = mJsonObject.optString("amount");
						}
						String unit = "";
						if (!"null".equals(mJsonObject.optString("unit"))) {
							unit = mJsonObject.optString("unit");
						}
						String baleType = "";
						if (!"null".equals(mJsonObject.optString("baleType"))) {
							baleType = mJsonObject.optString("baleType");
						}
						String time = "";
						if (!"null".equals(mJsonObject.optString("putTime"))) {
							String putTimeStr = mJsonObject.optString("putTime");
							// putTime is epoch milliseconds, formatted as yyyy-MM-dd in the device
							// time zone, so 86400000 becomes 1970-01-02 under UTC. A non-numeric
							// value throws, the outer catch takes it, and mArrayList holds only
							// the rows parsed before it.
							Date putTimeDate = new Date(Long.parseLong(putTimeStr));
							SimpleDateFormat sdfDateFormat = new SimpleDateFormat("yyyy-MM-dd");
							time = sdfDateFormat.format(putTimeDate);
						}
						String isGroupBuy = "";
						// The group-buy label is shown only when the flag is exactly "1"; any
						// other value leaves it empty.
						if ("1".equals(mJsonObject.optString("isGroupBuy"))) {
							isGroupBuy = getResources().getString(
									R.string.shopInfo);
						}
						String fromProvinceName = "";
						if (!"null".equals(mJsonObject
								.optString("fromProvinceName"))) {
							fromProvinceName = mJsonObject
									.optString("fromProvinceName");
						}
						String toProvinceName = "";
						if (!"null".equals(mJsonObject
								.optString("toProvinceName"))) {
							toProvinceName = mJsonObject
									.optString("toProvinceName");
						}

						String fromCou = "";
						if (!"null".equals(mJsonObject
								.optString("fromCountyName"))) {
							fromCou = "-"
									+ mJsonObject.optString("fromCountyName");
						}
						String toCou = "";
						if (!"null".equals(mJsonObject
								.optString("toCountyName"))) {
							toCou = "-" + mJsonObject.optString("toCountyName");
						}
						

						String timeD = "";

						if (!"null".equals(mJsonObject.optString("timeDuring"))) {
							timeD = mJsonObject.optString("timeDuring");
						}
						

						String truckType = "";

						if (!"null".equals(mJsonObject.optString("truckType"))) {
							truckType = mJsonObject.optString("truckType");
						}
						String length = "";

						if (!"null".equals(mJsonObject.optString("len"))) {
							length = "/" + mJsonObject.optString("len") + "米";
						}

						String createTime = "";
						if (!"null".equals(mJsonObject.optString("createTime"))) {
							createTime = mJsonObject.optString("createTime");
						}

						// The route joins both ends with " -> ", and amount and unit are
						// concatenated into one quantity string.
						GoodInfo mGoodInfo = new GoodInfo(id, baleName,
								fromProvinceName + fromCityName + fromCou + " -> "
										+ toProvinceName + toCityName + toCou, baleProper,
								amount + unit, baleType, time, isGroupBuy);
						mGoodInfo.setTimeD(timeD);
						mGoodInfo.setTruckType(truckType);
						mGoodInfo.setLength(length);
						mGoodInfo.setCreateTime(createTime);
						
						mArrayList.add(mGoodInfo);
					}
				}
			} else {
				// "1" (status not 200) or "EXCEPTION" from URLCUtil
				loadFailed = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			loadFailed = true;
		}
	}

	public class httpClientTask extends AsyncTask<Integer, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected String doInBackground(Integer... params) {
			// The network call and parsing run off the UI thread; the returned empty string is
			// unused, and onPostExecute reads the shared fields instead.
			HttpDefaultClient();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A failed load keeps the shown list and only shows a toast.
			if (loadFailed) {
				Toast.makeText(CarGoodsActivity.this,
						getResources().getString(R.string.InterNetError),
						Toast.LENGTH_SHORT).show();
			} else if (!"[]".equals(rows)) {
				message.setVisibility(View.GONE);
				shownList = mArrayList;
				mAdapter = new GoodSourceAdapter(CarGoodsActivity.this,
						mArrayList);
				mListView.setAdapter(mAdapter);
				mListView.setVisibility(View.VISIBLE);
				// The page label is updated only when the page numbers are consistent, for example
				// "2/5".
				if (pageNo <= totalPage) {
					page_text.setText(pageNo + "/" + totalPage);
				}
			} else {
				message.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				// Zeroing both counters disables both paging buttons until a fetch returns rows
				// again.
				pageNo = 0;
				totalPage = 0;
			}
			hindProgress();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This refreshes the list on each return to the screen; on first launch the guard usually
		// skips it, because the task started in onCreate is still running.
		if (progressDialog != null && (task == null
				|| task.getStatus() == AsyncTask.Status.FINISHED
				|| task.isCancelled())) {
			task = new httpClientTask();
			task.execute(1000);
		}
	}
}
