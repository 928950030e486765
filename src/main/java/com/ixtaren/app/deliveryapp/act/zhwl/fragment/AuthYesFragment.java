/*
 * Fetches a paged list of truck records from a query endpoint and shows them in a ListView with
 * page-up and page-down controls. An AsyncTask runs HttpDefaultClient off the UI thread, which
 * builds a GET URL from the filter fields and startNum and parses the returned "pager" JSON into
 * CarInfo items. For each item it also calls getCount, which sends a second request. Results pass
 * through shared fields (rows, pageNo, totalPage, mArrayList) that onPostExecute reads on the UI
 * thread to show either the list or an empty message. findViewById must bind the views and the
 * progress dialog before any task runs, and onResume starts a task only once that dialog exists.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.TurckInfoActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.TurckInfoAdapter;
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

public class AuthYesFragment extends Fragment {

	private View view;
	TurckInfoAdapter mAdapter;
	private ArrayList<CarInfo> mArrayList;
	private ListView mListView;
	private JSONObject jsonObject1;
	private ProgressDialog progressDialog;
	/**
	 * Every starter first checks that this is null, finished or cancelled, so a new request is
	 * only made when no earlier one is pending or running here.
	 */
	private httpClientTask task = null;
	private TextView page_text, page_up, page_down;
	private LinearLayout message;
	int N = 1;
	/**
	 * Raw JSON text of the last "rows" array; null or "[]" makes onPostExecute show the empty
	 * message.
	 */
	private String rows, locationDetails, CarID;
	/**
	 * Filled from the server reply. An empty result resets both to 0, so neither page button
	 * passes its bounds check.
	 */
	int pageNo, totalPage;
	/**
	 * These filter values feed both the list request and the per-row count request; all start
	 * empty.
	 */
	String typeCode = "", goodNameString = "";
	private String codeBegin = "", codeTo = "";
	private String fromProvince = "", toProvince = "";
	private String moduleName = "website";
	private String actionName = "trcuk";
	private String methodName = "trcukInfo4AthorJson";
	private String loadHeft = "";
	private String vehicleCode = "";
	private String len = "";
	private String width = "";
	private String height = "";
	private String isJoinBale = "";
	/**
	 * Page to request. It is sent both as startNum and as page.pageNo, and the page buttons set it
	 * to one less or one more than pageNo.
	 */
	private int startNum = 1;// 页码规则
	/**
	 * Scratch values for the row being parsed, overwritten on every loop pass.
	 */
	private String trcukName2;
	private String hour;
	private String fromCityName;
	private String toCityName;
	private String fromProvinceName;
	private String toProvinceName;
	private String city;
	private String country;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.audit_on_fragment, null);

		// Runs before the view is returned, so progressDialog is set by the time onResume checks
		// it, as long as there is a connection.
		onStartActivity();
		return view;
	}

	public void onStartActivity() {
		// With no connection findViewById is skipped, so the page buttons get no listeners,
		// progressDialog stays null and onResume starts no task.
		if (CheckInternet.hasInternet(TurckInfoActivity.mInstance)) {
			findViewById();

			// Called from onCreateView, this usually starts the first load for startNum 1.
			if (task == null || task.getStatus() == AsyncTask.Status.FINISHED
					|| task.isCancelled()) {
				task = new httpClientTask();
				task.execute(1000);
			}

		} else {
			Toast.makeText(TurckInfoActivity.mInstance, getResources()
					.getString(R.string.InterNetError), Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void findViewById() {
		mListView = (ListView) view.findViewById(android.R.id.list);
		page_text = (TextView) view.findViewById(R.id.page_text);
		page_up = (TextView) view.findViewById(R.id.page_up);
		page_down = (TextView) view.findViewById(R.id.page_down);
		message = (LinearLayout) view.findViewById(R.id.message);
		page_up.setOnClickListener(onClick);
		page_down.setOnClickListener(onClick);
		progressDialog = new ProgressDialog(TurckInfoActivity.mInstance);
		progressDialog.setMessage(getResources().getString( R.string.LoadMessage));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// Cancelling the dialog interrupts the running task; a cancelled AsyncTask skips
		// onPostExecute, so the list is left as it was.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (task != null) {
					task.cancel(true);
				}
			}
		});
	}

	public void showProgress() {
		progressDialog.show();
	}

	public void hindProgress() {
		progressDialog.dismiss();
	}

	public class httpClientTask extends AsyncTask<Integer, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected String doInBackground(Integer... params) {
			// The returned string is always empty; the outcome reaches onPostExecute only through
			// the shared fields.
			HttpDefaultClient();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (rows != null && !"[]".equals(rows)) {
				message.setVisibility(View.GONE);
				mAdapter = new TurckInfoAdapter(TurckInfoActivity.mInstance,
						mArrayList);
				mListView.setAdapter(mAdapter);
				mListView.setVisibility(View.VISIBLE);
				// For pageNo 2 and totalPage 5 this shows "2/5".
				if (pageNo <= totalPage) {
					page_text.setText(pageNo + "/" + totalPage);
				}
			} else {
				message.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				// Zeroing both values blocks further paging until a non-empty page arrives.
				pageNo = 0;
				totalPage = 0;
			}
			hindProgress();
		}
	}

	public void HttpDefaultClient() {
		new HttpPost(MyApplication.trcukQuery);
		List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();

		try {
			params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode(
					moduleName, "utf-8")));
			params.add(new ExtendNameValuePair("actionName", URLEncoder.encode(
					actionName, "utf-8")));
			params.add(new ExtendNameValuePair("methodName", URLEncoder.encode(
					methodName, "utf-8")));
			// isTrcukType, roleType and state are constant filters sent with every list request.
			params.add(new ExtendNameValuePair("isTrcukType",
					URLEncoder.encode("2", "utf-8")));
			params.add(new ExtendNameValuePair("startNum", URLEncoder.encode(
					String.valueOf(startNum), "utf-8")));
			params.add(new ExtendNameValuePair("fromProvince", URLEncoder
					.encode(fromProvince, "utf-8")));
			params.add(new ExtendNameValuePair("toProvince", URLEncoder.encode(
					toProvince, "utf-8")));
			params.add(new ExtendNameValuePair("trcukName", URLEncoder.encode(
					goodNameString, "utf-8")));
			params.add(new ExtendNameValuePair("trcukId",
					URLEncoder.encode(typeCode, "utf-8")));
			params.add(new ExtendNameValuePair("fromCity", URLEncoder.encode(
					codeBegin, "utf-8")));
			params.add(new ExtendNameValuePair("toCity", URLEncoder.encode(
					codeTo, "utf-8")));
			params.add(new ExtendNameValuePair("page.pageNo", URLEncoder
					.encode(String.valueOf(startNum), "utf-8")));
			// Rows are filtered by the saved account, sent as model.author.
			params.add(new ExtendNameValuePair("model.author", URLEncoder
					.encode(PreferenceUtils.getInstance().getAccount(), "utf-8")));
			params.add(new ExtendNameValuePair("roleType", URLEncoder.encode(
					"1", "utf-8")));
			params.add(new ExtendNameValuePair("state", URLEncoder.encode(
					"1,3", "utf-8")));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// The URL is the base endpoint plus "?" plus the encoded pairs, fetched below with GET.
		String Str_url = MyApplication.trcukQuery
				+ "?"
				+ UrlUtils.encodeParameters(params
						.toArray(new ExtendNameValuePair[params.size()]));

		URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");
		String result = mUrlUtil.Result();

		// "1" and "EXCEPTION" are treated as failure replies. In that case no field is changed.
		if (!result.equals("1") && !result.equals("EXCEPTION")) {
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				jsonObject1 = obj.getJSONObject("pager");
				// A reply without a "rows" array returns early and leaves rows, pageNo and the
				// list unchanged.
				if (jsonObject1.optJSONArray("rows") == null) {
					return;
				}
				rows = jsonObject1.optString("rows");
				if (!"[]".equals(rows)) {
					JSONArray jsonArray = jsonObject1.optJSONArray("rows");
					pageNo = jsonObject1.optInt("pageNo");
					totalPage = jsonObject1.optInt("totalPage");
					// A new list is built on every load, so the adapter created in onPostExecute
					// never shares it with the previous page.
					mArrayList = new ArrayList<CarInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mJsonObject = jsonArray.getJSONObject(i);

						// For a JSON null, optString gives the text "null", which is turned into
						// an empty string here and in the checks below.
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
						if (!"null".equals(mJsonObject
								.optString("subDayOrHour"))) {
							// A value such as "3" becomes " @3" and is appended to the last
							// CarInfo field.
							hour = " @"
									+ mJsonObject.optString("subDayOrHour");
						} else {
							hour = "";
						}

						// Only the exact value "1" adds the shopInfo string; anything else leaves
						// the field empty.
						if ("1".equals(mJsonObject.optString("isJoinBale"))) {
							isJoinBale = TurckInfoActivity.mInstance.getResources().getString(R.string.shopInfo);
						} else {
							isJoinBale = "";
						}

						if (!"null"
								.equals(mJsonObject.optString("fromProvinceName"))) {
							fromProvinceName = mJsonObject
									.optString("fromProvinceName");
						} else {
							fromProvinceName = "";
						}
						if (!"null"
								.equals(mJsonObject.optString("toProvinceName"))) {
							toProvinceName = mJsonObject
									.optString("toProvinceName");
						} else {
							toProvinceName = "";
						}
						// With provinces A and C, cities B and D, and len 9.6, the route is
						// "A-B->C-D" and the length is "9.6米".
						CarInfo mCarInfo = new CarInfo(mJsonObject
								.optString("id"), vehicleCode, fromProvinceName
								+ "-" + fromCityName + "->" + toProvinceName
								+ "-" + toCityName, loadHeft, isJoinBale, len
								+ "米", locationDetails + hour);
						mCarInfo.setAuditState(mJsonObject.optString("state"));
						// Each row triggers one more blocking request on this background thread,
						// so a page of n rows costs n+1 requests before the list appears.
						mCarInfo.setGoodsCount(getCount(mJsonObject
								.optString("id")));
						String type;
						if (!"null".equals(mJsonObject.optString("type"))) {
							type = mJsonObject.optString("type");
						} else {
							type = "";
						}
						mCarInfo.setType(type);

						String maxVol;
						if (!"null".equals(mJsonObject.optString("maxVol"))) {
							maxVol = mJsonObject.optString("maxVol");
						} else {
							// A missing maxVol defaults to "0", not to an empty string like the
							// other fields.
							maxVol = "0";
						}
						mCarInfo.setMaxVol(maxVol);
						mArrayList.add(mCarInfo);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the number of bale rows the server gives for one truck id as a string: the array
	 * length on success, "0" for an empty array or a failure reply, and "-1" for any exception. A
	 * missing "pager" object leads to a NullPointerException on jsonObject1, which is caught and
	 * returns "-1".
	 */
	public String getCount(String id) {
		new HttpPost(MyApplication.trcukQuery);
		List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
		String findCount = "";
		try {
			params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode(
					"website", "utf-8")));

			params.add(new ExtendNameValuePair("actionName", URLEncoder.encode(
					"bale", "utf-8")));
			params.add(new ExtendNameValuePair("methodName", URLEncoder.encode(
					"findBale4TruckJson", "utf-8")));
			params.add(new ExtendNameValuePair("startNum", URLEncoder.encode(
					"1", "utf-8")));
			params.add(new ExtendNameValuePair("model.fromProvince",
					URLEncoder.encode(fromProvince, "utf-8")));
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
			// The first page is counted, whatever page of trucks the list shows.
			params.add(new ExtendNameValuePair("page.pageNo", URLEncoder
					.encode("1", "utf-8")));
			params.add(new ExtendNameValuePair("trcukInfo.id", URLEncoder
					.encode(id, "utf-8")));

			String Str_url = MyApplication.trcukQuery
					+ "?"
					+ UrlUtils.encodeParameters(params
							.toArray(new ExtendNameValuePair[params.size()]));

			URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");
			String result = mUrlUtil.Result();

			if (!result.equals("1") && !result.equals("EXCEPTION")) {
				JSONObject obj = new JSONObject(result);
				// This overwrites the shared jsonObject1. The caller already holds its rows array
				// and page numbers, so its loop is unaffected.
				jsonObject1 = obj.optJSONObject("pager");
				// This local rows hides the field, so counting does not change what onPostExecute
				// sees.
				String rows = jsonObject1.optString("rows");
				if (!"[]".equals(rows)) {
					JSONArray jsonArray = jsonObject1.optJSONArray("rows");
					// Counts only what the first page returns, for example a three-element array
					// gives "3".
					findCount = "" + jsonArray.length();
				} else {
					findCount = "0";
				}
			} else {
				findCount = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			findCount = "-1";
		}
		return findCount;
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.page_up:
				// From page 3 this requests page 2. A click while a task is pending or running is
				// dropped, not queued.
				if (pageNo > 1) {
					// startNum changes only when a new task starts here.
					if (task == null
							|| task.getStatus() == AsyncTask.Status.FINISHED
							|| task.isCancelled()) {
						startNum = pageNo - 1;
						task = new httpClientTask();
						task.execute(1000);
					}
				}
				break;
			case R.id.page_down:
				// From page 2 of 5 this requests page 3; on the last page the click does nothing.
				if (pageNo < totalPage) {
					if (task == null
							|| task.getStatus() == AsyncTask.Status.FINISHED
							|| task.isCancelled()) {
						startNum = pageNo + 1;
						task = new httpClientTask();
						task.execute(1000);
					}
				}
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		// Reloads the current startNum on every resume. On the first resume the task from
		// onCreateView is still pending or running, so no second request starts.
		if (progressDialog != null && (task == null || task.getStatus() == AsyncTask.Status.FINISHED
				|| task.isCancelled())) {
			task = new httpClientTask();
			task.execute(1000);
		}
	}

	@Override
	public void onDestroyView() {
		// Cancelling before the views go away stops onPostExecute from touching destroyed views.
		// Dismissing the dialog keeps it from staying on screen after the fragment's view is gone.
		if (task != null) {
			task.cancel(true);
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}
}
