/*
 * Shows one page at a time of the current account's truck entries, filtered by roleType "1" and
 * state "0,2", fetched from MyApplication.trcukQuery into a ListView with previous and next
 * buttons. onCreateView inflates the layout and calls onStartActivity, which binds the views and
 * starts an httpClientTask when the network is up; the paging buttons start further tasks with a
 * new startNum. Each task shows a progress dialog and runs HttpDefaultClient on a background
 * thread, which sends a GET request and turns the reply's pager into CarInfo objects.
 * onPostExecute then reads the fields that call filled (rows, pageNo, totalPage, mArrayList) to
 * show the list or an empty message. Only one task runs at a time, because every start site first
 * checks that the previous task is finished or cancelled.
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

public class AuthNoFragment extends Fragment {
    private View view;
    /**
     * Holds the reply's "pager" object from the last parsed response, or null when the reply had
     * none.
     */
    private JSONObject jsonObject1;
    private ArrayList<CarInfo> mArrayList;
    TurckInfoAdapter mAdapter;
    private ListView mListView;
    private TextView page_text, page_up, page_down;
    private LinearLayout message;
    /**
     * The single in-flight request; the start sites compare its status before replacing it.
     */
    private httpClientTask task;
    int N = 1;
    String typeCode = "";
    String goodNameString = "";
    private String codeBegin = "", codeTo = "", rows, fromCityName, toCityName, fromProvince = "", toProvince = "", moduleName = "website", actionName = "trcuk", methodName = "trcukInfo4AthorJson", loadHeft = "", vehicleCode = "", len = "", width = "", height = "", locationDetails, city, country, trcukName2, hour, isJoinBale = "", fromProvinceName, toProvinceName;
    /**
     * Both come from the last reply that had a non-empty rows array, and are reset to 0 by an
     * empty one. The paging buttons act only while 1 < pageNo or pageNo < totalPage.
     */
    int pageNo, totalPage;
    private ProgressDialog progressDialog;
    /**
     * Page number to request; it is sent twice, as both startNum and page.pageNo. It starts at 1
     * and is changed only by the paging buttons.
     */
    private int startNum = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.audit_ing_fragment, null);
        // Views are looked up and the first request is started in the same call, so the list and
        // dialog fields are set before the task's onPreExecute uses the dialog.
        onStartActivity();
        return view;
    }

    public void onStartActivity() {
        if (CheckInternet.hasInternet(TurckInfoActivity.mInstance)) {
            findViewById();
            // Skips the start if a request is still running, so repeated calls never run two tasks
            // at once. The 1000 passed to execute is ignored by doInBackground.
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                task = new httpClientTask();
                task.execute(1000);
            }
        } else {
            // Without a connection the views are never bound and no request is made, so the
            // fragment shows only its inflated layout.
            Toast.makeText(TurckInfoActivity.mInstance, getResources().getString(R.string.InterNetError),
                    Toast.LENGTH_SHORT).show();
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
        // A new dialog is built on each call, using the activity's static instance as its context.
        progressDialog = new ProgressDialog(
                TurckInfoActivity.mInstance);
        progressDialog.setMessage(getResources().getString(R.string.LoadMessage));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        // Cancelling the dialog cancels the task with interruption. AsyncTask then calls
        // onCancelled instead of onPostExecute, so the list and the page counters keep their
        // previous values.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (task != null) {
                    task.cancel(true);
                }
            }
        });
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.page_up: {
                    // pageNo comes from the last reply, so the button does nothing until one page
                    // has loaded; startNum changes only when a new task starts here.
                    if (pageNo > 1) {
                        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                            startNum = pageNo - 1;
                            task = new httpClientTask();
                            task.execute(1000);
                        }
                    }
                }
                break;
                case R.id.page_down: {
                    // Example: with pageNo 2 and totalPage 5 this requests startNum 3. After an
                    // empty reply both counters are 0, so neither button does anything.
                    if (pageNo < totalPage) {
                        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                            startNum = pageNo + 1;
                            task = new httpClientTask();
                            task.execute(1000);
                        }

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
     * Runs HttpDefaultClient off the UI thread and applies its results on the UI thread. Data is
     * passed through the fragment's fields, not through the task's result string.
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
            // The returned string is unused; onPostExecute decides what to show from rows.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // rows is null until a reply with a "rows" array is parsed, and "[]" when that array
            // is empty; both cases show the empty message.
            if (rows != null && !"[]".equals(rows)) {
                message.setVisibility(View.GONE);
                // A new adapter is built over the list that the last parse created, replacing
                // whatever page was shown before.
                mAdapter = new TurckInfoAdapter(TurckInfoActivity.mInstance, mArrayList);
                mListView.setAdapter(mAdapter);
                mListView.setVisibility(View.VISIBLE);
                // When pageNo is above totalPage the page label keeps its previous text.
                if (pageNo <= totalPage) {
                    page_text.setText(pageNo + "/" + totalPage);
                }
            } else {
                message.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                // Zeroing both counters disables both paging buttons until a later reply has rows.
                pageNo = 0;
                totalPage = 0;
            }
            hindProgress();
        }
    }

    public void HttpDefaultClient() {
        new HttpPost(MyApplication.trcukQuery);
        // Each value is URL-encoded here before the whole list is passed to
        // UrlUtils.encodeParameters when the URL is built.
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        try {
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
            // The logged-in account from preferences limits the results to that author's entries.
            params.add(new ExtendNameValuePair("model.author", URLEncoder.encode(PreferenceUtils.getInstance().getAccount(), "utf-8")));
            params.add(new ExtendNameValuePair("roleType", URLEncoder.encode("1", "utf-8")));//角色类型
            params.add(new ExtendNameValuePair("state", URLEncoder.encode("0,2", "utf-8")));//审核未通过
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The query is sent as a GET whose URL is the endpoint, a "?", and the encoded parameter
        // list.
        String urle = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
        String result = new URLCUtil(urle, "GET").Result();
        // "1" and "EXCEPTION" are the failure results checked for here; on either, nothing is
        // parsed and all page fields keep their earlier values.
        if (!result.equals("1") && !result.equals("EXCEPTION")) {
            try {
                JSONObject obj = new JSONObject(result);
                // A reply without a "pager" object or without a "rows" array leaves the previous
                // page data untouched, as a failed request does.
                jsonObject1 = obj.optJSONObject("pager");
                if (jsonObject1 == null || jsonObject1.optJSONArray("rows") == null) {
                    return;
                }
                // rows keeps the array's text form, and onPostExecute tests that text against
                // "[]". An empty array sets rows to "[]" but leaves pageNo, totalPage and
                // mArrayList as they were.
                rows = jsonObject1.optString("rows");
                if (!"[]".equals(rows)) {
                    JSONArray jsonArray = jsonObject1.optJSONArray("rows");
                    pageNo = jsonObject1.optInt("pageNo");
                    totalPage = jsonObject1.optInt("totalPage");
                    // Each non-empty page builds a fresh list, so items from an earlier page are
                    // not carried over.
                    mArrayList = new ArrayList<CarInfo>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // An element that is not an object throws JSONException and ends the loop.
                        // rows, pageNo and totalPage keep their new values, and the list holds
                        // only the items read so far.
                        JSONObject mJsonObject = jsonArray.getJSONObject(i);
                        // optString gives the text "null" for a JSON null and "" for a missing
                        // key. These checks turn both cases into "", and the same pattern repeats
                        // for each field below.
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
                        if (!"null".equals(mJsonObject.optString("subDayOrHour"))) {
                            // subDayOrHour is shown with a " @" prefix, so "3" becomes " @3"; null
                            // or missing values give "".
                            hour = " @" + mJsonObject.optString("subDayOrHour");
                        } else {
                            hour = "";
                        }
                        // Only the exact string "1" adds the shopInfo label; any other value,
                        // null, or a missing key leaves it empty.
                        if ("1".equals(mJsonObject.optString("isJoinBale"))) {
                            isJoinBale = TurckInfoActivity.mInstance.getResources().getString(R.string.shopInfo);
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

                        // The route label joins the four names. Example: A, B, C and D give
                        // "A-B->C-D", and a null fromCityName gives "A-->C-D". The length gets the
                        // "米" suffix appended.
                        CarInfo mCarInfo = new CarInfo(mJsonObject.optString("id"), vehicleCode, fromProvinceName + "-" + fromCityName + "->" + toProvinceName + "-" + toCityName, loadHeft, isJoinBale, len + "米", locationDetails + hour);
                        mCarInfo.setAuditState(mJsonObject.optString("state"));
                        String type = "";
                        if (!"null".equals(mJsonObject.optString("type"))) {
                            type = mJsonObject.optString("type");
                        }
                        mCarInfo.setType(type);
                        // A JSON null maxVol becomes "0", but a missing key still gives "",
                        // because optString falls back to "" before this check.
                        String maxVol = "0";
                        if (!"null".equals(mJsonObject.optString("maxVol"))) {
                            maxVol = mJsonObject.optString("maxVol");
                        }
                        mCarInfo.setMaxVol(maxVol);

                        mArrayList.add(mCarInfo);
                    }


                }
            } catch (JSONException e) {
                // Malformed JSON stops the parse at the failing point, and onPostExecute shows
                // whatever the fields hold.
                e.printStackTrace();
            }
        }
    }
}
