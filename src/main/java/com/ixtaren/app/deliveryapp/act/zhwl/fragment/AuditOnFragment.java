/*
 * Shows the routes registered for the current truck as a list and lets the user open, delete or
 * add one. onCreateView inflates the layout and calls onStartActivity, which wires the views in
 * findViewById and, when online, runs httpClientTask. The task's background step,
 * HttpDefaultClient, fetches the route list for the truck id held in preferences and builds one
 * CarInfo per row, calling getCount for each row's goods count in a further request. onPostExecute
 * then fills the list or shows the empty message on the UI thread. The task, rows and mArrayList
 * fields are shared by the background step, the post step and the click handlers, and onResume and
 * a finished delete each start a fresh load.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.fragment;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.CarGoodsActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.MyCarActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.PublishCar;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.MyCarSourceAdapter;
import com.ixtaren.app.deliveryapp.comm.CarBean;
import com.ixtaren.app.deliveryapp.comm.CarInfo;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its state in fields: the background step writes rows and mArrayList, and onPostExecute and
 * the list handlers read them after it finishes.
 */
public class AuditOnFragment extends Fragment {

    MyCarSourceAdapter mAdapter;
    private ProgressDialog progressDialog;
    /**
     * Raw JSON text of the list array from the last parsed response, such as "[]" when the truck
     * has no routes. A parse failure sets it to null, so onPostExecute shows the empty state in
     * both cases.
     */
    private String rows;
    int N = 1, pageNo;
    /**
     * Filter values sent with every getCount request; they start out empty.
     */
    String typeCode = "", goodNameString = "";
    private String codeBegin = "", codeTo = "", fromProvince = "", toProvince = "";
    /**
     * Query parameters naming the server-side handler for the route list; deleteLine reuses
     * moduleName and actionName with its own method name.
     */
    private String moduleName = "website";
    private String actionName = "trcuk";
    private String methodName = "trcukInfo4AthorSubJson";
    /**
     * Scratch values for the row being parsed in HttpDefaultClient. Each is reassigned on every
     * pass of the loop, so nothing carries over from one row to the next.
     */
    private String trcukName2, city, country, fromCityName, toCityName, fromProvinceName,
            toProvinceName, hour, isJoinBale;
    private String loadHeft = "", vehicleCode = "", len = "", width = "", height = "", locationDetails, CarID;
    int totalPage;
    private ListView mListView;
    private TextView page_text;
    private TextView page_up;
    private TextView page_down;
    private TextView lineCount;
    private TextView editLine;
    private ImageView addLine;
    private LinearLayout message;
    /**
     * Pager object from the most recent getCount response.
     */
    private JSONObject jsonObject1;
    /**
     * Routes shown in the list. onPostExecute builds the adapter on this same list, so positions
     * from the item listeners index into it.
     */
    private ArrayList<CarInfo> mArrayList;
    private View view;
    /**
     * The load started from onStartActivity or the page buttons. A new one starts only when this
     * is null, finished or cancelled, and cancelling the progress dialog cancels it.
     */
    private httpClientTask task;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.audit_on_fragment, null);
        // findViewById runs on every call, so the views and listeners are set even with no
        // connection; the fetch itself starts only when there is one.
        onStartActivity();
        return view;
    }

    /**
     * Wires the views, then starts a load only if the device is online and no tracked load is
     * still running; when offline it shows a toast instead.
     */
    public void onStartActivity() {
        findViewById();
        if (CheckInternet.hasInternet(getActivity())) {
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                task = new httpClientTask();
                task.execute(10 * 100);
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.InterNetError),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the views in the inflated layout and attaches the shared click listener, the
     * progress dialog and the list item listeners; it needs view to be set by onCreateView first.
     */
    private void findViewById() {
        mListView = (ListView) view.findViewById(android.R.id.list);
        page_text = (TextView) view.findViewById(R.id.page_text);
        page_up = (TextView) view.findViewById(R.id.page_up);
        page_down = (TextView) view.findViewById(R.id.page_down);
        lineCount = (TextView) view.findViewById(R.id.tv_line_count);
        editLine = (TextView) view.findViewById(R.id.tv_line_edit);
        addLine = (ImageView) view.findViewById(R.id.tv_add_line);
        message = (LinearLayout) view.findViewById(R.id.message);
        editLine.setOnClickListener(onClick);
        addLine.setOnClickListener(onClick);
        page_up.setOnClickListener(onClick);
        page_down.setOnClickListener(onClick);
        // The back key can dismiss the dialog but a touch outside it cannot, and cancelling it
        // cancels the tracked task.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.LoadMessage));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (task != null) {
                    task.cancel(true);
                }
            }
        });

        // Rows whose audit state is "3" do not open. Any other row hands its id and join flag to
        // CarGoodsActivity through the static CarBean setters before the activity starts.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> mAdapterView, View view, int position, long item) {
                if (!mArrayList.get(position).getAuditState().equals("3")) {
                    Intent mIntent = new Intent(getActivity(), CarGoodsActivity.class);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    CarBean.setId(mArrayList.get(position).getId());
                    CarBean.setIsBuy(mArrayList.get(position).getIsJoinBale());
                    startActivity(mIntent);
                }
            }
        });
        // Returning true consumes the long press, so the ordinary item click does not also fire.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                CarInfo carInfo = mArrayList.get(position);
                String id = carInfo.getId();
                String line = carInfo.getStart_endCiity();
                deleteLineDialog(line, id);
                return true;
            }
        });

    }

    /**
     * Asks the user to confirm deleting the route named by line. Confirming shows a busy dialog,
     * sends the delete request for id and closes the prompt, while cancel only closes it.
     */
    private void deleteLineDialog(String line, final String id) {
        try {
            final CommonDialog warningDialog = new CommonDialog(getActivity(),
                    "确认删除“" + line + "”该条线路么");
            warningDialog.getSureBtn().setBackgroundResource(R.drawable.btn_pop_confirm);
            warningDialog.getCancelBtn().setBackgroundResource(R.drawable.btn_pop_cancel);
            warningDialog.setSureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApplication.getInstance().showDialog(getActivity(), "删除中");
                    deleteLine(id);
                    warningDialog.dismiss();
                }
            });
            warningDialog.setCancelClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    warningDialog.dismiss();
                }
            });
            warningDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an asynchronous GET through OkHttp asking the server to delete the route with this id.
     */
    private void deleteLine(String id) {
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        try {
            params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode(moduleName, "utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder.encode(actionName, "utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder.encode("deleteById4Android", "utf-8")));
            params.add(new ExtendNameValuePair("id", URLEncoder.encode(id, "utf-8")));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String urle = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        okHttpUtil.getOkHttpAsync(urle).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network callbacks run off the main thread, so dialog and toast work is posted to
                // the UI thread; a fragment no longer attached when the response arrives skips it.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        Toast.makeText(activity.getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read; the response is closed and any reply counts as success.
                response.close();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        // Reloads the list so the deleted route disappears. This task is not
                        // stored in task, so the dialog's cancel does not reach it.
                        new httpClientTask().execute();
                    }
                });
            }
        });

    }

    /**
     * Handles the page buttons and the add button.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.page_up:
                    // Paging moves startNum, which getCount sends as its page number, then reloads
                    // unless a tracked load is still running.
                    if (pageNo > 1) {
                        startNum--;
                        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED
                                || task.isCancelled()) {
                            task = new httpClientTask();
                            task.execute(10 * 100);
                        }
                    }
                    break;
                case R.id.page_down:
                    if (pageNo < totalPage) {
                        startNum++;
                        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED
                                || task.isCancelled()) {
                            task = new httpClientTask();
                            task.execute(10 * 100);
                        }
                    }
                    break;
                case R.id.tv_add_line:
                    // The route limit is 10: with 10 or more routes loaded a toast refuses,
                    // otherwise PublishCar opens so one can be added.
                    if (mArrayList.size() >= 10) {
                        Toast.makeText(getActivity().getApplicationContext(), "最多只能有10条线路", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(getContext(), PublishCar.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Page counter for getCount, starting at 1; the page buttons move it by one.
     */
    private int startNum = 1;

    /**
     * Loads the routes in the background and updates the list on the UI thread.
     */
    public class httpClientTask extends AsyncTask<Integer, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opens before the background step, so the user can cancel the
            // load.
            showProgress();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Runs the blocking requests off the UI thread. Results come back through the rows and
            // mArrayList fields, not the return value.
            HttpDefaultClient();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A rows value that is non-null and not "[]" means routes were parsed. The count label
            // then shows loaded/10, so 3 routes give "(3/10)", and the list replaces the empty
            // message.
            if (rows != null && !"[]".equals(rows)) {
                lineCount.setText("线路管理 (" + mArrayList.size() + "/" + "10" + ")");
                message.setVisibility(View.GONE);
                // The adapter takes MyCarActivity.mInstance as its context, so that activity's
                // static instance must be set.
                mAdapter = new MyCarSourceAdapter(MyCarActivity.mInstance, mArrayList);
                mListView.setAdapter(mAdapter);
                mListView.setVisibility(View.VISIBLE);
                // The page label is updated only while pageNo does not exceed totalPage.
                if (pageNo <= totalPage) {
                    page_text.setText(pageNo + "/" + totalPage);
                }
            } else {
                lineCount.setText("线路管理 (0/10)");
                message.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                // With no routes, both page counters go back to 0.
                pageNo = 0;
                totalPage = 0;
            }

            // Closes the progress dialog whichever branch ran.
            hindProgress();
        }
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hindProgress() {
        progressDialog.dismiss();
    }


    /**
     * Runs on the background thread. It builds the GET query for the route list of the truck id
     * stored in PreferenceUtils, calls URLCUtil synchronously and parses the reply into a fresh
     * mArrayList.
     */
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
            params.add(new ExtendNameValuePair("id", URLEncoder.encode(
                    PreferenceUtils.getInstance().getTruckId(), "utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String urle = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
        String result = new URLCUtil(urle, "GET").Result();
        // A reply of "1" or "EXCEPTION" ends the call early, leaving rows and mArrayList as the
        // previous load set them.
        if (result.equals("1") || result.equals("EXCEPTION")) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            // optString returns the array as JSON text, so an empty list reads as "[]".
            rows = obj.optString("list");
            // A new list is built each time so rows from an earlier load never mix into this one.
            mArrayList = new ArrayList<CarInfo>();
            if (!"[]".equals(rows)) {
                JSONArray jsonArray = obj.optJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mJsonObject = jsonArray.getJSONObject(i);

                    // org.json's optString returns the text "null" for a JSON null, so each field
                    // is compared with that text and replaced by an empty string.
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
                    // When city, country and trcukName2 are all empty, the location falls back to
                    // the NoLocationMessage string; otherwise the three are joined with no
                    // separator.
                    if ((city + country + trcukName2) == null || "".equals(city + country + trcukName2)) {
                        locationDetails = MyCarActivity.mInstance.getString(R.string.NoLocationMessage);
                    } else {
                        locationDetails = city 
                                + country
                                + trcukName2;
                    }
                    // A non-null subDayOrHour is appended to the location after " @", so location
                    // "X" with value "2" gives "X @2".
                    if (!"null".equals(mJsonObject.optString("subDayOrHour"))) {
                        hour = " @" + mJsonObject.optString("subDayOrHour");
                    } else {
                        hour = "";
                    }

                    // Only a join flag of exactly "1" shows the shopInfo string; any other value
                    // leaves it empty.
                    if ("1".equals(mJsonObject.optString("isJoinBale"))) {
                        isJoinBale = MyCarActivity.mInstance.getString(R.string.shopInfo);
                    } else {
                        isJoinBale = "";
                    }

                    if (!"null".equals(mJsonObject.optString("fromProvinceName"))) {
                        fromProvinceName = mJsonObject
                                .optString("fromProvinceName");
                    } else {
                        fromProvinceName = "";
                    }
                    if (!"null".equals(mJsonObject.optString("toProvinceName"))) {
                        toProvinceName = mJsonObject
                                .optString("toProvinceName");
                    } else {
                        toProvinceName = "";
                    }

                    // The route text joins provinces and cities as "from province-from city->to
                    // province-to city", so A, B, C, D give "A-B->C-D". The length gets the metre
                    // suffix, turning "9.6" into "9.6米".
                    CarInfo mCarInfo = new CarInfo(
                            mJsonObject.optString("id"),
                            vehicleCode,
                            fromProvinceName + "-" + fromCityName + "->"
                                    + toProvinceName + "-" + toCityName,
                            loadHeft,
                            isJoinBale
                            ,
                            len + "米",
                            locationDetails + hour);


                    // The item click checks this stored state against "3".
                    mCarInfo.setAuditState(mJsonObject.optString("state"));

                    // Each row costs one more blocking request, so a list of 10 routes makes 11
                    // requests before the list appears.
                    mCarInfo.setGoodsCount(getCount(mJsonObject.optString("id")));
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
                        // A missing maxVol becomes "0" rather than an empty string.
                        maxVol = "0";
                    }
                    mCarInfo.setMaxVol(maxVol);

                    mArrayList.add(mCarInfo);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            rows = null;
            mArrayList = new ArrayList<CarInfo>();
        }
    }
    /**
     * Counts the goods for one route id by querying the goods search with the current filter
     * fields and page counter, and returns the count as text. The count is the number of entries
     * in pager.rows, "0" for an empty array or a "1" or "EXCEPTION" reply, and "-1" when anything
     * throws.
     */
    public  String  getCount(String id  ) {
        new HttpPost(MyApplication.trcukQuery);

        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        String s;
        try {

            params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode(
                   "website", "utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder.encode(
                    "bale", "utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder.encode(
                   "findBale4TruckJson", "utf-8")));
            params.add(new ExtendNameValuePair("startNum", URLEncoder.encode(
                    String.valueOf(startNum), "utf-8")));
            params.add(new ExtendNameValuePair("model.fromProvince", URLEncoder.encode(
                    fromProvince, "utf-8")));
            params.add(new ExtendNameValuePair("model.toProvince", URLEncoder.encode(
                    toProvince, "utf-8")));


            params.add(new ExtendNameValuePair("model.baleType", URLEncoder.encode(
                    goodNameString, "utf-8")));

            params.add(new ExtendNameValuePair("model.baleId", URLEncoder.encode(
                    typeCode, "utf-8")));
            params.add(new ExtendNameValuePair("model.fromCity", URLEncoder.encode(
                    codeBegin, "utf-8")));
            params.add(new ExtendNameValuePair("model.toCity", URLEncoder.encode(
                    codeTo, "utf-8")));
            params.add(new ExtendNameValuePair("page.pageNo", URLEncoder.encode(
                    String.valueOf(startNum), "utf-8")));
            params.add(new ExtendNameValuePair("trcukInfo.id", URLEncoder.encode(
                    id, "utf-8")));



            String Str_url = MyApplication.trcukQuery + "?"
                    + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));

            URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");
            String result = mUrlUtil.Result();
            if (result.equals("1") || result.equals("EXCEPTION")) {
                return "0";
            }


            JSONObject obj = new JSONObject(result);
            // A reply without a pager object makes the next line throw, and the catch turns that
            // into "-1".
            jsonObject1 = obj.optJSONObject("pager");
            String rows = jsonObject1.optString("rows");

            if (!"[]".equals(rows)) {
                JSONArray jsonArray = jsonObject1.optJSONArray("rows");

                int length = jsonArray.length();
                // A rows array with three entries, for example, gives "3".
                s = "" + length;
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
     * Starts an untracked load every time the fragment resumes; on first display this runs as well
     * as the load started from onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 返回到此界面的时候刷新
        new httpClientTask().execute();
    }
}
