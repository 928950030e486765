/*
 * Shows a paged list of the signed-in user's past orders fetched from the server, and a popup with
 * an order's progress steps when a row is tapped. onCreate calls onStartActivity, which checks
 * connectivity, wires the views and starts httpClientTask. The task's background step calls
 * HttpDefaultClient, which sends a GET request and parses the "pager" JSON into mArrayList, pageNo
 * and totalPage. onPostExecute then binds those fields to the list. The page buttons change
 * startNum and rerun the task. The fields are written on the background thread and read on the UI
 * thread only after the task finishes, so every fetch must go through httpClientTask.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.OrderHistoryAdapter;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.OrderHistoryAdapter2;
import com.ixtaren.app.deliveryapp.comm.CarInfo;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.comm.GoodInfo;
import com.ixtaren.app.deliveryapp.menum.OrderEnum;
import com.ixtaren.app.deliveryapp.presenter.data.BuyOrder;
import com.ixtaren.app.deliveryapp.presenter.data.OrderInfoData;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderOffActivity extends Activity {

    private ListView mListView;
    OrderHistoryAdapter mAdapter;

    PopupWindow popupWindow;
    /**
     * Holds the one fetch task; each start point creates a new task only when this is null,
     * finished or cancelled, so at most one request runs at a time.
     */
    private httpClientTask task;
    private TextView page_up;
    private TextView page_down;
    private ImageView Return;
    private TextView page_text;
    /**
     * Replaced only when a response has a non-empty "rows" array; an empty page or a failed
     * request keeps the previous list, and it stays null until the first successful fetch.
     */
    private ArrayList<OrderInfoData> mArrayList;
    /** The list bound to the current adapter. */
    private ArrayList<OrderInfoData> mShownList;
    /**
     * pageNo and totalPage come from the server's pager and stay 0 until the first successful
     * response, so before that both page buttons do nothing: 0 > 1 and 0 < 0 are both false.
     */
    int pageNo;
    int totalPage;
    private ProgressDialog progressDialog;
    private LinearLayout message;
    int N = 1;
    /**
     * These filter values are sent as request parameters; nothing in this class assigns them, so
     * the request carries them as empty strings.
     */
    String typeCode = "";
    String goodNameString = "";

    private String codeBegin = "";
    private String fromProvince = "";
    private String toProvince = "";
    private String codeTo = "";
    private String moduleName = "website";
    private String actionName = "buyOrder";
    private String methodName = "findForPage4User";
    private GoodInfo goodInfo;
    private CarInfo carInfo;
    private JSONObject jsonObject1;
    private String rows;
    /**
     * Sent as the startNum parameter; it starts at 1 and each page-button press sets it one page
     * away from the current pageNo.
     */
    private int startNum = 1;
    OrderHistoryAdapter2 mOrderHistoryAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_off_fragment);
        onStartActivity();
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            task.cancel(true);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * findView runs only when the device is online, so without a connection the list, buttons and
     * progress dialog are never wired and only the toast appears.
     */
    public void onStartActivity() {
        if (CheckInternet.hasInternet(this)) {
            findView();
            // Skips starting a new request while one is still running; the 1000 argument is not
            // read by doInBackground.
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                task = new httpClientTask();
                task.execute(1000);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
        }

    }


    private void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("历史订单");

        mListView = (ListView) findViewById(android.R.id.list);
        Return = (ImageView) findViewById(R.id.left_iv);
        Return.setVisibility(View.VISIBLE);
        Return.setImageResource(R.drawable.nav_back);
        Return.setOnClickListener(onClick);

        page_up = (TextView) findViewById(R.id.page_up);
        page_down = (TextView) findViewById(R.id.page_down);
        page_text = (TextView) findViewById(R.id.page_text);
        page_up.setOnClickListener(onClick);
        page_down.setOnClickListener(onClick);

        message = (LinearLayout) findViewById(R.id.message);
        // The dialog is created here, so showProgress and hindProgress depend on findView having
        // run first.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.LoadMessage));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);

        // Cancelling the dialog cancels the task; AsyncTask then calls onCancelled instead of
        // onPostExecute, so the list keeps its old adapter.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (task != null) {
                    task.cancel(true);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> mAdapterView, View view, int position, long item) {
                // Row 0 is the list's pull-to-refresh header, so position 1 is mShownList index 0.
                // The numeric state string is parsed and mapped by OrderEnum to the label that
                // showPayMoneyPsw compares against.
                BuyOrder buyOrder = mShownList.get(position - 1).getBuyOrder();
                showPayMoneyPsw(buyOrder.getBuyCode(), OrderEnum.getName(Integer.parseInt(buyOrder.getState())));
            }
        });
    }


    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    OrderOffActivity.this.finish();
                    break;
                case R.id.page_up:


                    // Example: with pageNo 3 of totalPage 5, page_up sets startNum from 3 to 2 and
                    // fetches again. On page 1 the press is ignored.
                    if (pageNo > 1) {
                        startNum = pageNo - 1;

                        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                            task = new httpClientTask();
                            task.execute(1000);
                        }
                    }
                    break;
                case R.id.page_down:


                    // Bounded by the server's totalPage; on the last page the press is ignored.
                    if (pageNo < totalPage) {
                        startNum = pageNo + 1;
                        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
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

    @SuppressLint("ResourceAsColor")
    public void showPayMoneyPsw(String orderNo, String state) {
        View rootView = LayoutInflater.from(this)
                .inflate(R.layout.order_state, null);
        TextView tv_OrderNO = (TextView) rootView.findViewById(R.id.tv_OrderNO);
        tv_OrderNO.setText("订单编号：" + orderNo);

        TextView order_tv = (TextView) rootView.findViewById(R.id.order_tv);
        Button order_btn = (Button) rootView.findViewById(R.id.order_btn);


        TextView mStep1Tv = (TextView) rootView.findViewById(R.id.detail_progress_one_tv);
        TextView mStep2Tv = (TextView) rootView.findViewById(R.id.detail_progress_two_tv);
        TextView mStep3Tv = (TextView) rootView.findViewById(R.id.detail_progress_three_tv);

        TextView mStep1DotTv = (TextView) rootView.findViewById(R.id.detail_progress_one_dot_tv);
        TextView mStep2DotTv = (TextView) rootView.findViewById(R.id.detail_progress_two_dot_tv);
        TextView mStep3DotTv = (TextView) rootView.findViewById(R.id.detail_progress_three_dot_tv);

        // Every branch sets the same three step labels. A branch differs only in which label gets
        // the highlight colour and the matching step_line drawable. "待支付" highlights none; "已送达",
        // "已上传" and "已完成" all highlight the third step in the same way. Any other state leaves the
        // layout's own defaults.
        if (state.equals("待支付")) {
            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");

            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#666666"));

            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_3);

        } else if (state.equals("已接单")) {

            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");

            mStep1Tv.setTextColor(Color.parseColor("#fa9b27"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#666666"));

            mStep1DotTv.setBackgroundResource(R.drawable.step_line_4);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_3);

        } else if (state.equals("已取货")) {
            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");

            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#fa9b27"));
            mStep3Tv.setTextColor(Color.parseColor("#666666"));

            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_5);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_3);

        } else if (state.equals("已送达")) {

            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");

            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#fa9b27"));

            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_6);
        } else if (state.equals("已上传")) {

            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");

            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#fa9b27"));

            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_6);
        } else if (state.equals("已完成")) {

            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");

            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#fa9b27"));

            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_6);
        }

        // Whatever the state, the footer text is shown with the same fixed text and the action
        // button is hidden.
        order_tv.setVisibility(View.VISIBLE);
        order_btn.setVisibility(View.GONE);

        order_tv.setText("订单已完成");
        popupWindow = new PopupWindow(rootView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets outside touches and the back key dismiss this focusable
        // popup, which in turn fires the dismiss listener that restores the window alpha.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        rootView.measure(0, 0);


        // Dims the whole activity window to 70% opacity while the popup is shown; onDismiss below
        // sets it back to 1.
        backgroundAlpha((float) 0.7);

        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER,
                0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // popupWindow隐藏时恢复1f透明度
                backgroundAlpha(1f);
            }

        });
    }

    /**
     * Changes the alpha of the activity's own window attributes, which affects everything behind
     * the popup. Values run from 0.0, fully transparent, to 1.0, opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    public void showProgress() {
        progressDialog.show();

    }

    public void hindProgress() {
        progressDialog.dismiss();
    }

    /**
     * Runs on the AsyncTask worker thread, never on the UI thread. Its only output is the fields
     * it sets, mArrayList, pageNo and totalPage, which onPostExecute reads afterwards.
     */
    public void HttpDefaultClient() {
        HttpPost httppost = new HttpPost(MyApplication.trcukQuery);

        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        try {
            // Each value is URL-encoded here, then the whole list is turned into a query string by
            // UrlUtils.encodeParameters and appended to MyApplication.trcukQuery.
            params.add(new ExtendNameValuePair("moduleName", URLEncoder
                    .encode(moduleName, "utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder
                    .encode(actionName, "utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder
                    .encode(methodName, "utf-8")));


            params.add(new ExtendNameValuePair("isTrcukType", URLEncoder
                    .encode("2", "utf-8")));
            params.add(new ExtendNameValuePair("startNum", URLEncoder
                    .encode(String.valueOf(startNum), "utf-8")));

            params.add(new ExtendNameValuePair("fromProvince", URLEncoder
                    .encode(fromProvince, "utf-8")));
            params.add(new ExtendNameValuePair("toProvince", URLEncoder
                    .encode(toProvince, "utf-8")));
            params.add(new ExtendNameValuePair("trcukName", URLEncoder
                    .encode(goodNameString, "utf-8")));

            params.add(new ExtendNameValuePair("trcukId", URLEncoder
                    .encode(typeCode, "utf-8")));

            params.add(new ExtendNameValuePair("fromCity", URLEncoder
                    .encode(codeBegin, "utf-8")));
            params.add(new ExtendNameValuePair("toCity", URLEncoder
                    .encode(codeTo, "utf-8")));

            // The login name comes from the stored account in PreferenceUtils, so the server
            // returns only this user's orders.
            params.add(new ExtendNameValuePair("userInfo.loginName", URLEncoder
                    .encode(PreferenceUtils.getInstance().getAccount(), "utf-8")));

            params.add(new ExtendNameValuePair("userInfo.typea", URLEncoder
                    .encode("1", "utf-8")));
            params.add(new ExtendNameValuePair("model.state", URLEncoder
                    .encode("150", "utf-8")));


            String Str_url = MyApplication.trcukQuery
                    + "?"
                    + UrlUtils
                    .encodeParameters(params
                            .toArray(new ExtendNameValuePair[params
                                    .size()]));

            // The request goes out as a GET built from the full URL. URLCUtil returns either the
            // response body or one of the two markers tested next.
            URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");
            String result3 = mUrlUtil.Result();

            // "1" and "EXCEPTION" are treated as failure: nothing is parsed and the fields keep
            // their previous values.
            if (!result3.equals("1") && !result3.equals("EXCEPTION")) {
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(result3);
                jsonObject1 = jsonObject.optJSONObject("pager");
                rows = jsonObject1.optString("rows");
                // The raw rows text is compared with "[]". An empty page therefore leaves
                // mArrayList, pageNo and totalPage as they were, and the list shows the previous
                // page again.
                if (!"[]".equals(rows)) {
                    JSONArray jsonArray = jsonObject1.optJSONArray("rows");
                    pageNo = jsonObject1.optInt("pageNo");
                    totalPage = jsonObject1.optInt("totalPage");

                    mArrayList = new ArrayList<OrderInfoData>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is read as its JSON text and mapped by Gson onto
                        // OrderInfoData, in server order, so list positions follow the server's
                        // row order.
                        OrderInfoData orderInfoData  = gson.fromJson(jsonArray.optString(i), OrderInfoData.class);
                        mArrayList.add(orderInfoData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the progress dialog, fetches on the worker thread and rebinds the list. The result
     * string carries no data; results pass through the activity's fields.
     */
    public class httpClientTask extends AsyncTask<Integer, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Integer... N) {
            HttpDefaultClient();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
             // A new adapter is built on every completed fetch from the current mArrayList, which
             // scrolls the list back to the top of the page.
             mShownList = mArrayList;
             mOrderHistoryAdapter = new
                    OrderHistoryAdapter2(OrderOffActivity.this, mArrayList);
            mListView.setAdapter(mOrderHistoryAdapter);
            mListView.setVisibility(View.VISIBLE);
            // Closes the dialog opened in onPreExecute; a cancelled task skips this method, but
            // cancelling already closed the dialog.
            hindProgress();
        }
    }

}
