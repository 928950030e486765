/*
 * Shows one page at a time of a server-side list of goods records and lets the user step between
 * pages. onCreateView inflates the layout and, when a connection is present, wires the views and
 * starts an httpClientTask. Each task shows a progress dialog and runs HttpDefaultClient off the
 * UI thread to fetch and parse the page numbered startNum. In onPostExecute it then either rolls
 * startNum back or publishes the parsed list. The two threads exchange the request and its outcome
 * only through fields: startNum, loadFailed, rows, pageNo, totalPage and mArrayList.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.GoodSourceActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.GoodSourceDetailActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.GoodSourceAdapter;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.comm.GoodBean;
import com.ixtaren.app.deliveryapp.comm.GoodInfo;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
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

public class CommonGoodSourceFragment extends Fragment {
	private View view;
	private TextView page_down ,page_up, page_text;
	private ListView mListView;
	private ProgressDialog progressDialog;
	private httpClientTask task;
	int N = 1;
    GoodSourceAdapter mAdapter;
	String typeCode = "";
	String goodNameString = "";
	private String codeBegin = "";//发货市Code
	private String fromProvince = "";//发货省
	private String toProvince = "";//收货省
    private String codeTo = "";//收货市Code
	/**
	 * Raw text of the reply's "rows" member. The literal "[]" marks an empty page, and it is
	 * checked both while parsing and when updating the screen.
	 */
	private String rows;
	private String moduleName = "website";
	private String actionName = "trcuk";
	private String methodName = "findOfenBale4Page4User";
	/**
	 * Page number of the next request, sent as both startNum and page.pageNo. The page buttons
	 * move it by one before starting a task.
	 */
	private int startNum = 1;
	/**
	 * Current page and page count as reported by the last non-empty reply. Both are set to 0 after
	 * an empty reply, which leaves both page buttons inactive.
	 */
	int pageNo,totalPage;
	String[] typeNameString,typeCodeString;
	/**
	 * The background parse fills mArrayList. mShownList is the list behind the adapter and the
	 * source of clicked rows, and it is replaced by mArrayList only after a successful load.
	 */
	private ArrayList<GoodInfo> mArrayList;
	private ArrayList<GoodInfo> mShownList;
	/**
	 * Page whose rows are on screen. startNum is reset to this after a failed or cancelled load.
	 */
	private int shownStartNum = 1;
	/**
	 * Set by HttpDefaultClient on the worker thread and read in onPostExecute.
	 */
	private boolean loadFailed;
	private JSONObject jsonObject1;
	private LinearLayout message;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.good_source_comm_fragment, null);
		onStartActivity();
		return view;
	}

	public void onStartActivity() {
		if (CheckInternet.hasInternet(GoodSourceActivity.mInstance)) {
			findView();
			// A new load starts only when there is no tracked task, or the tracked one has
			// finished or been cancelled.
			if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()){
				task = new httpClientTask();
				task.execute(1000);
			}
		}else{
			Toast.makeText(GoodSourceActivity.mInstance, getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
		}

	}

	private void findView() {
		page_up = (TextView) view.findViewById(R.id.page_up);
		page_down = (TextView) view.findViewById(R.id.page_down);
		page_text = (TextView) view.findViewById(R.id.page_text);

		page_up.setOnClickListener(onClick);
		page_down.setOnClickListener(onClick);

		message = (LinearLayout) view.findViewById(R.id.message);
		mListView = (ListView) view.findViewById(android.R.id.list);
		// The dialog is created here, so it exists only when findView ran, which onResume relies
		// on.
		progressDialog = new ProgressDialog(GoodSourceActivity.mInstance);
		progressDialog.setMessage(getResources().getString(R.string.LoadMessage));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// 处理取消加载信息等耗时操作，比如AsyncTask调用cancle()；
				if (task != null) {
					task.cancel(true);//是否中断的参数flag主要用于控制线程自身是否可以被打断，true可以被打断，false不可以
					// A cancelled AsyncTask skips onPostExecute, so the list on screen stays.
					// Restoring startNum keeps the next page step relative to that list. For
					// example, on page 3 page_down sets startNum to 4, and cancelling sets it back
					// to 3.
					startNum = shownStartNum;
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> mAdapterView, View view, int position, long item) {
				Intent intent = new Intent(GoodSourceActivity.mInstance, GoodSourceDetailActivity.class);
				GoodSourceActivity.mInstance.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				// The chosen row is passed through GoodBean setters rather than the intent.
				// position indexes mShownList, the same list the adapter shows.
				GoodBean.setId(mShownList.get(position).getId());
				GoodBean.setIsBuy(mShownList.get(position).getIsShop());
				intent.putExtra("type_detail", "0");
				startActivity(intent);
			}
		});
	}

	View.OnClickListener onClick = new View.OnClickListener(){

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.page_up:
					if (pageNo>1) {
						// startNum moves only together with a new request, and is moved back if the
						// request fails. The displayed pageNo then comes from the server reply,
						// not from startNum.
						// A new request starts only when no other is running; a click during a
						// load is otherwise ignored.
						if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()){
							startNum = startNum-1;
							task=new httpClientTask();
							task.execute(1000);
						}
					}
					break;
				case R.id.page_down:
					// totalPage comes from the last reply, so page_down stops at the server's last
					// page. For pageNo 2 of 5 it moves startNum to 3.
					if (pageNo<totalPage) {
						if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()){
							startNum = startNum+1;
							task=new httpClientTask();
							task.execute(1000);
						}
					}
					break;
			}
		}};

	/**
	 * 显示提示对话框
	 */
	public void showProgress() {
		progressDialog.show();
	}

	/**
	 * 隐藏提示对话框
	 */
	public void hindProgress() {
		progressDialog.dismiss();
	}


	/**
	 * Runs on the task's worker thread. It returns nothing and reports only through fields, so its
	 * results are meant to be read once onPostExecute runs.
	 */
	public void HttpDefaultClient() {
		loadFailed = false;
		HttpPost httpPost = new HttpPost(MyApplication.trcukQuery);
		String Str_url;
		List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
		try {
			params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode(moduleName, "utf-8")));
			params.add(new ExtendNameValuePair("actionName", URLEncoder.encode(actionName, "utf-8")));
			params.add(new ExtendNameValuePair("methodName", URLEncoder.encode(methodName, "utf-8")));
			params.add(new ExtendNameValuePair("startNum", URLEncoder.encode(String.valueOf(startNum), "utf-8")));
			params.add(new ExtendNameValuePair("model.fromProvince", URLEncoder.encode(fromProvince, "utf-8")));
			params.add(new ExtendNameValuePair("model.toProvince", URLEncoder.encode(toProvince, "utf-8")));
			params.add(new ExtendNameValuePair("model.fromCity", URLEncoder.encode(codeBegin, "utf-8")));
			params.add(new ExtendNameValuePair("model.toCity", URLEncoder.encode(codeTo, "utf-8")));
			params.add(new ExtendNameValuePair("page.pageNo", URLEncoder.encode(String.valueOf(startNum), "utf-8")));
			params.add(new ExtendNameValuePair("userInfo1.loginName", URLEncoder.encode(PreferenceUtils.getInstance().getAccount(), "utf-8")));
			params.add(new ExtendNameValuePair("userInfo1.typea", URLEncoder.encode("1", "utf-8")));
			params.add(new ExtendNameValuePair("model.state", URLEncoder.encode("1", "utf-8")));
			// The parameters, each already UTF-8 encoded, are appended to the query string and the
			// request is sent as GET. startNum appears twice, as startNum and as page.pageNo.
			Str_url = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));

			String result = new URLCUtil(Str_url, "GET").Result();
			// The replies "1" and "EXCEPTION" are treated as failures. Any other text must parse
			// as JSON, or the catch below marks the load failed.
			if (!result.equals("1") && !result.equals("EXCEPTION")) {
				JSONObject jsonObject = new JSONObject(result);
				jsonObject1 = jsonObject.optJSONObject("pager");
				// A reply without "pager", or with rows equal to "[]", leaves mArrayList, pageNo
				// and totalPage as they were, and loadFailed stays false.
				if (jsonObject1 != null) {
					rows = jsonObject1.optString("rows");
					if (!"[]".equals(rows)) {
						JSONArray jsonArrayBaleInfo = jsonObject1.optJSONArray("rows");
						pageNo = jsonObject1.optInt("pageNo");
						totalPage=jsonObject1.optInt("totalPage");
						// A fresh list is built each time, so the list the adapter currently holds
						// is not changed while parsing.
						mArrayList = new ArrayList<GoodInfo>();
						// Each row holds a "baleInfo" array, and every entry of every row becomes
						// one GoodInfo. The list can therefore be longer than the number of rows.
						for (int j = 0; j < jsonArrayBaleInfo.length(); j++) {

							JSONObject mJsonObjectBaleInfo = jsonArrayBaleInfo.getJSONObject(j);
							JSONArray jsonArray = mJsonObjectBaleInfo.getJSONArray("baleInfo");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject mJsonObject = jsonArray.getJSONObject(i);
								GoodInfo mGoodInfo;
								String timeD, truckType, length, createTime, id, baleName, baleProper, amount, unit, baleType, time, isGroupBuy,
										fromProvinceName, toProvinceName, fromCityName, toCityName,fromCou,toCou;
								// optString gives "null" for a JSON null and "" for a missing key,
								// and only the former is turned into "". So a missing fromCityName
								// yields "-" while a null one yields "".
								id = !"null".equals(mJsonObject.optString("id")) ? mJsonObject.optString("id") : "";
								baleName = !"null".equals(mJsonObject.optString("baleName")) ? mJsonObject.optString("baleName") : "";
								fromCityName= !"null".equals(mJsonObject.optString("fromCityName")) ? "-"+mJsonObject.optString("fromCityName") : "";
								toCityName= !"null".equals(mJsonObject.optString("toCityName")) ? "-"+mJsonObject.optString("toCityName") : "";
								baleProper = !"null".equals(mJsonObject.optString("baleProper")) ? mJsonObject.optString("baleProper") : "";
								amount = !"null".equals(mJsonObject.optString("amount")) ? mJsonObject.optString("amount") : "";
								unit = !"null".equals(mJsonObject.optString("unit")) ? mJsonObject.optString("unit") : "";
								baleType = !"null".equals(mJsonObject.optString("baleType")) ? mJsonObject.optString("baleType") : "";
								if (!"null".equals(mJsonObject.optString("putTime"))) {
									String putTimeStr = mJsonObject.optString("putTime");
									// putTime is read as milliseconds since the epoch and shown as
									// year-month-day. A missing key gives "", which parseLong
									// rejects, and that fails the whole load.
									Date putTimeDate=new Date(Long.parseLong(putTimeStr));
									SimpleDateFormat sdfDateFormat=new SimpleDateFormat("yyyy-MM-dd");
									time=sdfDateFormat.format(putTimeDate);
								} else {
									time = "";
								}
								// Only the value "1" gives the shopInfo label. Anything else,
								// including a missing key, gives an empty string.
								isGroupBuy = "1".equals(mJsonObject.optString("isGroupBuy")) ? getResources().getString(R.string.shopInfo) : "";

								fromProvinceName= !"null".equals(mJsonObject.optString("fromProvinceName")) ? mJsonObject.optString("fromProvinceName") : "";
								toProvinceName= !"null".equals(mJsonObject.optString("toProvinceName")) ? mJsonObject.optString("toProvinceName") : "";
								fromCou= !"null".equals(mJsonObject.optString("fromCountyName")) ? "-"+mJsonObject.optString("fromCountyName") : "";
								toCou= !"null".equals(mJsonObject.optString("toCountyName")) ? "-"+mJsonObject.optString("toCountyName") : "";

								timeD= !"null".equals(mJsonObject.optString("timeDuring")) ? mJsonObject.optString("timeDuring") : "";
								truckType= !"null".equals(mJsonObject.optString("truckType")) ? mJsonObject.optString("truckType") : "";
								// For len "9.6" this yields "/9.6米". The leading slash lets it be
								// appended directly after the truck type.
								length= !"null".equals(mJsonObject.optString("len")) ? "/"+mJsonObject.optString("len")+"米" : "";
								createTime= !"null".equals(mJsonObject.optString("createTime")) ? mJsonObject.optString("createTime") : "";
								// The route text joins the parts with their leading dashes. Take
								// an origin with province "A", city "B" and no county key, and a
								// destination with province "C" and null city and county: the
								// route reads "A-B- -> C".
								mGoodInfo = new GoodInfo(id, baleName,
										fromProvinceName+fromCityName+fromCou+" -> "+toProvinceName+toCityName+toCou,
										baleProper, amount + unit, baleType, time, isGroupBuy);
								mGoodInfo.setTruckType(truckType);
								mGoodInfo.setLength(length);
								mGoodInfo.setTimeD(timeD);
								mGoodInfo.setCreateTime(createTime);
								mArrayList.add(mGoodInfo);
							}
						}
					}
				}
			} else {
				loadFailed = true;
			}
		} catch (Exception e) {
			// Any failure, including one part-way through the rows, marks the load as failed.
			// mArrayList may then hold only the items parsed before the error.
			loadFailed = true;
			e.printStackTrace();
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// views are only set up when there was a connection in onCreateView
		if (progressDialog != null) {
			// This task is not stored in task, so neither the page-button guard nor the dialog's
			// cancel listener sees it. It reloads page startNum each time the fragment resumes.
			new httpClientTask().execute();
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
			// The 1000 passed to execute is never read, and the returned string is unused as well.
			HttpDefaultClient();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (loadFailed) {
				// Rolls back the page step made before the request. The list on screen is left as
				// it was.
				startNum = shownStartNum;
				Toast.makeText(GoodSourceActivity.mInstance, GoodSourceActivity.mInstance.getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
				hindProgress();
				return;
			}
			// Only a successful load moves shownStartNum, so later rollbacks return to this page.
			shownStartNum = startNum;
			// rows is only assigned when a response contains a "pager" object, so after a
			// reply without a pager it keeps its previous
			// value. On the very first load it is still null, which is not "[]", so this branch
			// runs with whatever mArrayList holds.
			if (!"[]".equals(rows)) {
				message.setVisibility(View.GONE);
				// Adapter and list are swapped together so that click positions match the rows
				// shown.
				mShownList = mArrayList;
				mAdapter = new GoodSourceAdapter(getActivity(), mShownList);
				mListView.setAdapter(mAdapter);
				mListView.setVisibility(View.VISIBLE);

				// When the reply reports a pageNo above totalPage, the page label keeps its
				// previous text.
				if (pageNo<=totalPage) {
					page_text.setText(pageNo+"/"+totalPage);
				}

			} else {
				message.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				// Zeroing makes both pageNo>1 and pageNo<totalPage false, so neither button starts
				// a request until another load returns rows.
				pageNo = 0;
				totalPage = 0;
			}
			hindProgress();
		}
	}
}
