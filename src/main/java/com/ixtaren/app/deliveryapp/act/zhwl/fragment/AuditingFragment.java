/*
 * Fetches and pages through the logged-in account's car-source records with states 0 and 2, then
 * shows them in a list with previous/next page buttons. onCreateView calls onStartActivity, which
 * checks connectivity, binds views and starts an httpClientTask. The task shows a progress dialog
 * and runs HttpDefaultClient off the UI thread. HttpDefaultClient builds a GET query for page
 * startNum and parses the reply into shared fields (loadFailed, rows, pageNo, totalPage,
 * mArrayList), which onPostExecute then reads on the UI thread to fill the list or show the empty
 * message. A new task starts only when none is running, so only one request writes those fields at
 * a time.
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
import com.ixtaren.app.deliveryapp.act.zhwl.MyCarActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.MyCarSourceAdapter;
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

/**
 * 我的车源信息审核Fragment
 */
public class AuditingFragment extends Fragment {
    private ListView mListView;
    private TextView page_text;
    private TextView page_up;
    private TextView page_down;

    int N = 1;
    private ProgressDialog progressDialog;
    /**
     * Query filters sent with every request. Nothing in this class assigns them after declaration,
     * so each request sends them as empty strings.
     */
    String typeCode = "";
    String goodNameString = "";
    private String codeBegin = "";
    private String codeTo = "";
    private String fromProvince = "";
    private String toProvince = "";
    /**
     * Sent verbatim as the moduleName, actionName and methodName request parameters.
     */
    private String moduleName = "website";
    private String actionName = "trcuk";
    private String methodName = "trcukQuery4AthorJson";
    /**
     * Taken from the last non-empty response and set to 0 after an empty one; the page buttons
     * compare them to decide whether to load.
     */
    int pageNo;
    int totalPage;
    private LinearLayout message;
    private JSONObject jsonObject1;
    /**
     * Raw text of the pager's rows array; onPostExecute compares it with "[]" to choose between
     * the list and the empty message.
     */
    private String rows;
    /**
     * Scratch fields overwritten for each row in the parse loop, so after parsing they hold only
     * the last row's values.
     */
    private String loadHeft = "";
    private String vehicleCode = "";
    /**
     * Replaced by a fresh list on each non-empty response and handed to a new adapter.
     */
    private ArrayList<CarInfo> mArrayList;
    private String fromCityName;

    private String toCityName;
    private String len = "";
    private String width = "";
    private String height = "";
    private String trcukName2;
    private String isJoinBale = "";
    private String hour;
    private String country;
    private String city;
    private String locationDetails;
    private httpClientTask task;
    MyCarSourceAdapter mAdapter;
    private String toProvinceName;
    private String fromProvinceName;
    /**
     * Page number requested by the next task, starting at 1. It is sent as both startNum and
     * page.pageNo.
     */
    private int startNum = 1;
    /**
     * Written by each HttpDefaultClient call and read by onPostExecute.
     */
    private boolean loadFailed;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.audit_ing_fragment, null);
        // Runs on every view creation, so a recreated view is rebound and its data reloaded.
        onStartActivity();
        return view;
    }

    public void onStartActivity() {
        // When offline, only a toast is shown: views are not bound and no load starts.
        if (CheckInternet.hasInternet(MyCarActivity.mInstance)) {
            findViewById();
//            第一次执行时直接加载数据
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                task = new httpClientTask();
                // The 1000 argument is not read by doInBackground.
                task.execute(1000);
            }
        } else {
            Toast.makeText(MyCarActivity.mInstance, getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
        }
    }

    private void findViewById() {
        mListView = (ListView) view.findViewById(android.R.id.list);
        page_text = (TextView) view.findViewById(R.id.page_text);
        page_up = (TextView) view.findViewById(R.id.page_up);
        page_down = (TextView) view.findViewById(R.id.page_down);
        message = (LinearLayout) view.findViewById(R.id.message);

//    上一页按钮
        page_up.setOnClickListener(onClick);
//    下一页按钮
        page_down.setOnClickListener(onClick);

        progressDialog = new ProgressDialog(MyCarActivity.mInstance);
        progressDialog.setMessage(getResources().getString(R.string.LoadMessage));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        // Dismissing the dialog with back cancels the task with interruption. AsyncTask then skips
        // onPostExecute, so the list keeps its previous content.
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

    /**
     * 分页布局按钮
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.page_up:
                    // Example: at pageNo 3 with no task running, startNum becomes 2 and page 2
                    // loads. Taps on page 1 or during a load are ignored.
                    if (pageNo > 1) {
                        // startNum changes only when a new task starts here.
                        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                            startNum = pageNo - 1;
                            task = new httpClientTask();
                            task.execute(1000);
                        }
                    }
                    break;
                case R.id.page_down:
                    // Example: pageNo 3 of totalPage 5 requests page 4. On the last page nothing
                    // happens.
                    if (pageNo < totalPage) {
                        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                            startNum = pageNo + 1;
                            task = new httpClientTask();
                            task.execute(1000);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the task's background thread. It returns nothing and reports through the shared
     * fields instead.
     */
    public void HttpDefaultClient() {
        new HttpPost(MyApplication.trcukQuery);
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        try {
            // Each value is URL-encoded as UTF-8 here before UrlUtils.encodeParameters joins the
            // list into the query string.
            params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode(moduleName, "utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder.encode(actionName, "utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder.encode(methodName, "utf-8")));
            params.add(new ExtendNameValuePair("isTrcukType", URLEncoder.encode("2", "utf-8")));
            params.add(new ExtendNameValuePair("startNum", URLEncoder.encode(String.valueOf(startNum), "utf-8")));
            params.add(new ExtendNameValuePair("fromProvince", URLEncoder.encode(fromProvince, "utf-8")));
            params.add(new ExtendNameValuePair("toProvince", URLEncoder.encode(toProvince, "utf-8")));
            params.add(new ExtendNameValuePair("trcukName", URLEncoder.encode(goodNameString, "utf-8")));
            params.add(new ExtendNameValuePair("trcukId", URLEncoder.encode(typeCode, "utf-8")));
            params.add(new ExtendNameValuePair("fromCity", URLEncoder.encode(codeBegin, "utf-8")));
            params.add(new ExtendNameValuePair("toCity", URLEncoder.encode(codeTo, "utf-8")));
            params.add(new ExtendNameValuePair("page.pageNo", URLEncoder.encode(String.valueOf(startNum), "utf-8")));
            // The stored account restricts results to the current user's records.
            params.add(new ExtendNameValuePair("model.author", URLEncoder.encode(PreferenceUtils.getInstance().getAccount(), "utf-8")));//author
            params.add(new ExtendNameValuePair("roleType", URLEncoder.encode("1", "utf-8")));
            // Comma-separated list of two state values.
            params.add(new ExtendNameValuePair("state", URLEncoder.encode("0,2", "utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String urle = MyApplication.trcukQuery  + "?" + UrlUtils.encodeParameters(params.toArray(new
                ExtendNameValuePair[params.size()]));
        // Sends the query as a GET; Result returns the response text. The strings "1" and
        // "EXCEPTION" are treated as failure.
        URLCUtil urlcUtil = new URLCUtil(urle, "GET");
        String result = urlcUtil.Result();
        loadFailed = result.equals("1") || result.equals("EXCEPTION");
        if (loadFailed) {
        } else {
            try {
                JSONObject obj = new JSONObject(result);

                jsonObject1 = obj.optJSONObject("pager");
                // With no pager or rows array, the method returns and leaves rows, mArrayList and
                // the page fields from the previous call. onPostExecute then renders those old
                // values, or the empty message if nothing has loaded yet.
                if (jsonObject1 == null || jsonObject1.optJSONArray("rows") == null) {
                    return;
                }
                rows = jsonObject1.optString("rows");
                // An empty array skips parsing and leaves pageNo and totalPage unchanged;
                // onPostExecute shows the message and zeroes them.
                if (!"[]".equals(rows)) {
                    JSONArray jsonArray = jsonObject1.optJSONArray("rows");

                    pageNo = jsonObject1.optInt("pageNo");
                    totalPage = jsonObject1.optInt("totalPage");
                    mArrayList = new ArrayList<CarInfo>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject mJsonObject = jsonArray.getJSONObject(i);

                        // optString returns the text "null" for a JSON null and "" for a missing
                        // key, so both cases end up as "". The same pattern repeats for each field
                        // below.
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
                        // The concatenation is never null, so only the empty case applies.
                        // Example: city "A", country "" and trcukName2 "" give "A"; all three
                        // empty give the NoLocationMessage text.
                        if ((city + country + trcukName2 == null) || ("".equals(city + country + trcukName2))) {
                            locationDetails = MyCarActivity.mInstance.getString(R.string.NoLocationMessage);
                        } else {
                            locationDetails = city + country + trcukName2;
                        }
                        if (!"null".equals(mJsonObject.optString("subDayOrHour"))) {
                            // Appended to locationDetails, so "A" with subDayOrHour "3" displays
                            // as "A @3".
                            hour = " @" + mJsonObject.optString("subDayOrHour");
                        } else {
                            hour = "";
                        }

                        // Only the value "1" shows the shopInfo label; any other value shows
                        // nothing.
                        if ("1".equals(mJsonObject.optString("isJoinBale"))) {
                            isJoinBale = MyCarActivity.mInstance.getString(R.string.shopInfo);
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

                        // Route text example: "P1-C1->P2-C2". A len of "5" displays as "5米".
                        CarInfo mCarInfo = new CarInfo(
                                mJsonObject.optString("id"),
                                vehicleCode,
                                fromProvinceName + "-" + fromCityName + "->" + toProvinceName + "-" + toCityName,
                                loadHeft,
                                isJoinBale,
                                len + "米",
                                locationDetails + hour
                        );
                        // The raw state value is stored on the item for the adapter.
                        mCarInfo.setAuditState(mJsonObject.optString("state"));
                        mArrayList.add(mCarInfo);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each instance runs once, so every load creates a new task.
     */
    public class httpClientTask extends AsyncTask<Integer, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Integer... time) {

            HttpDefaultClient();
            // The return value is unused; results travel through the fragment's fields.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Three outcomes: a network failure shows a toast and leaves the list as it was;
            // non-empty rows rebuild the adapter; otherwise the empty message replaces the list.
            if (loadFailed) {
                Toast.makeText(MyCarActivity.mInstance, MyCarActivity.mInstance.getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
            } else if (rows != null && !"[]".equals(rows)) {
                message.setVisibility(View.GONE);
                mAdapter = new MyCarSourceAdapter(MyCarActivity.mInstance, mArrayList);
                mListView.setAdapter(mAdapter);
                mListView.setVisibility(View.VISIBLE);
                // Example: pageNo 2 and totalPage 5 display "2/5".
                if (pageNo <= totalPage) {
                    page_text.setText(pageNo + "/" + totalPage);
                }
            } else {
                message.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                // With both at 0, page up (0 > 1) and page down (0 < 0) do nothing until a
                // non-empty load.
                pageNo = 0;
                totalPage = 0;
            }
            // Dismissal happens on every non-cancelled path, including failure.
            hindProgress();
        }
    }

}
