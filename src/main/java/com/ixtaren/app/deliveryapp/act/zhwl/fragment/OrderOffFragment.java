/*
 * Loads one page of the signed-in user's orders from the server and lists them in an XListView,
 * with page-up and page-down controls and a popup that shows an order's delivery progress and its
 * receipt image. onCreateView calls onStartActivity, which binds the views in findView and starts
 * an httpClientTask. The task runs HttpDefaultClient on a background thread, which fills
 * mArrayList, pageNo and totalPage, and then binds a new adapter in onPostExecute. The task field
 * holds the running request and most triggers check it first; startNum carries the page to
 * request. findView must run before any task starts, because the task uses progressDialog and
 * mListView.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenbeno.common.xlistview.XListView;

import com.google.gson.Gson;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.OrderHistoryAdapter;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.OrderHistoryAdapter2;
import com.ixtaren.app.deliveryapp.comm.CarInfo;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.comm.GoodInfo;
import com.ixtaren.app.deliveryapp.menum.OrderEnum;
import com.ixtaren.app.deliveryapp.presenter.data.BuyOrder;
import com.ixtaren.app.deliveryapp.presenter.data.OrderInfoData;
import com.ixtaren.app.deliveryapp.utils.DateUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.ixtaren.app.deliveryapp.utils.image.DisplayImageOptionConfig;
import com.ixtaren.app.deliveryapp.utils.image.HeaderFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderOffFragment extends Fragment {
    int N = 1;
    /**
     * Sent as trcukId; nothing in this class assigns it, so each request carries the initial empty
     * string, as goodNameString does for trcukName.
     */
    String typeCode = "";
    String goodNameString = "";
    private CarInfo carInfo;// 车辆信息对象
    private GoodInfo goodInfo;// 货源信息对象
    private ProgressDialog progressDialog;// 提示对话框
    private String codeBegin = "";// 发货地
    private String fromProvince = "";// 发货省
    private String toProvince = "";// 收货省
    private String codeTo = "";// 收货地
    private XListView mListView;// 列表对象
    /**
     * Rebuilt by HttpDefaultClient on the background thread only when a response has a non-empty
     * rows array; otherwise it keeps the previous page, or null before the first such response.
     */
    private ArrayList<OrderInfoData> mArrayList;
    // The list bound to the current adapter.
    private ArrayList<OrderInfoData> mShownList;
    /**
     * The "pager" object of the latest parsed response; it is null if that object was missing.
     */
    private JSONObject jsonObject1;
    private String moduleName = "website";
    private String actionName = "buyOrder";
    private String methodName = "findForPage4User";
    /**
     * Raw text of pager.rows, compared with "[]" to detect an empty page before the array is
     * parsed.
     */
    private String rows;
    /**
     * The page number sent as startNum; it starts at 1 and the paging buttons set it to pageNo - 1
     * or pageNo + 1.
     */
    private int startNum = 1;
    private TextView page_up;
    private TextView page_down;
    private TextView page_text;
    OrderHistoryAdapter mAdapter;
    OrderHistoryAdapter2 mOrderHistoryAdapter;
    /**
     * pageNo and totalPage come from the last non-empty response and stay 0 until one arrives, so
     * page_down does nothing before the first load.
     */
    int pageNo;
    int totalPage;
    /**
     * The most recent order-state popup, kept so onResume can dismiss it.
     */
    PopupWindow popupWindow;
    /**
     * Shared loader instance used by showImgWindow to fetch the receipt image.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Root of the fragment layout; findView looks up every widget in it and showImgWindow anchors
     * its popup on it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_off_fragment, null);
        // Views are bound only here when a connection exists, so without one progressDialog stays
        // null and the reload in onResume is skipped.
        onStartActivity();
        return view;
    }

    /**
     * Checks connectivity first; with a connection it binds the views and starts the first load,
     * otherwise it only shows a toast.
     */
    public void onStartActivity() {
        if (CheckInternet.hasInternet(getActivity())) {
            findView();// 查找组件
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED
                    || task.isCancelled()) {
                task = new httpClientTask();
                // The integer passed to execute is never read by doInBackground, so every trigger
                // sends the same request built from the current startNum.
                task.execute(1000);
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private LinearLayout message;

    @SuppressWarnings("static-access")
    private void findView() {
        mListView = (XListView) view.findViewById(android.R.id.list);
        // Pull-to-refresh is on and load-more is off; paging goes through page_up and page_down
        // instead.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh and load-more start a task only when none is running, and keep it in
                // task so the cancel listener can stop it.
                if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                    task = new httpClientTask();
                    // Refresh does not reset startNum, so it reloads whichever page was last
                    // requested.
                    task.execute(1);
                }
            }

            @Override
            public void onLoadMore() {
                if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                    task = new httpClientTask();
                    task.execute(2);
                }
            }
        });
        page_up = (TextView) view.findViewById(R.id.page_up);
        page_down = (TextView) view.findViewById(R.id.page_down);
        page_text = (TextView) view.findViewById(R.id.page_text);
        // Both views share one listener that switches on the clicked view id.
        page_up.setOnClickListener(onClick);
        page_down.setOnClickListener(onClick);


        message = (LinearLayout) view.findViewById(R.id.message);
        // Created here rather than in a field initializer because it needs the attached activity;
        // showProgress and hindProgress assume this has run.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.LoadMessage));
        progressDialog.setIndeterminate(true);
        // Cancelable, so backing out of the dialog cancels the request; the task then takes
        // onCancelled instead of onPostExecute and the adapter is not rebound.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @SuppressWarnings("static-access")
            @Override
            public void onCancel(DialogInterface dialog) {
                // AsyncTask.cancel(true) may interrupt the background thread; onPostExecute is
                // then skipped.
                if (task != null)
                    task.cancel(true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> mAdapterView, View view,
                                    int position, long item) {
                // 列表第 0 项是下拉刷新头部
                OrderInfoData orderInfoData = mShownList.get(position - 1);
                // Row 0 is the pull-to-refresh header, so list position 1 maps to index 0 of
                // mShownList.
                BuyOrder buyOrder = orderInfoData.getBuyOrder();
                // Opens the progress popup for the tapped row's order.
                showPayMoneyPsw(buyOrder);
            }
        });
    }

    /**
     * 显示订单状态弹窗
     */
    @SuppressLint("ResourceAsColor")
    public void showPayMoneyPsw(BuyOrder order) {
        String no = order.getBuyCode();
        // The numeric state string is parsed with Integer.parseInt, which throws
        // NumberFormatException if it is not an integer; OrderEnum.getName maps the number to the
        // label matched below.
        String st = OrderEnum.getName(Integer.parseInt(order
                .getState()));
        final String path = order.getReceiptPath();
        View moneyPsw = LayoutInflater.from(getActivity()).inflate(R.layout.order_state, null);
        TextView tv_OrderNO = (TextView) moneyPsw.findViewById(R.id.tv_OrderNO);
        tv_OrderNO.setText("订单编号：" + no);

        TextView order_tv = (TextView) moneyPsw.findViewById(R.id.order_tv);
        Button order_btn = (Button) moneyPsw.findViewById(R.id.order_btn);
        TextView detail_progress_one_tv = (TextView) moneyPsw.findViewById(R.id.detail_progress_one_tv);
        TextView detail_progress_two_tv = (TextView) moneyPsw.findViewById(R.id.detail_progress_two_tv);
        TextView detail_progress_three_tv = (TextView) moneyPsw.findViewById(R.id.detail_progress_three_tv);

        TextView detail_progress_one_dot_tv = (TextView) moneyPsw.findViewById(R.id.detail_progress_one_dot_tv);
        TextView detail_progress_two_dot_tv = (TextView) moneyPsw.findViewById(R.id.detail_progress_two_dot_tv);
        TextView detail_progress_three_dot_tv = (TextView) moneyPsw.findViewById(R.id.detail_progress_three_dot_tv);

        TextView detail_progress_one_dot_tv_time = (TextView) moneyPsw.findViewById(R.id.detail_progress_one_dot_tv_time);
        TextView detail_progress_two_dot_tv_time = (TextView) moneyPsw.findViewById(R.id.detail_progress_two_dot_tv_time);
        TextView detail_progress_three_dot_tv_time = (TextView) moneyPsw.findViewById(R.id.detail_progress_three_dot_tv_time);

        // type sets how many step times appear below: 0 shows none, 1 the creation time, 2 adds
        // the take time, and 3 adds the service time. A state that matches no branch keeps type 0
        // and the label text from the layout.
        int type = 0;
        // Each branch sets the three step labels, colors the current step #fa9b27 and the others
        // #666666, and picks the step drawables; the last three states share the same third-step
        // look.
        if (st.equals("待支付")) {
            detail_progress_one_tv.setText("已接单");
            detail_progress_two_tv.setText("已取货");
            detail_progress_three_tv.setText("已送达");
            type = 0;
            detail_progress_one_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_two_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_three_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_one_dot_tv.setBackgroundResource(R.drawable.step_line_1);
            detail_progress_two_dot_tv.setBackgroundResource(R.drawable.step_line_2);
            detail_progress_three_dot_tv.setBackgroundResource(R.drawable.step_line_3);
        } else if (st.equals("已接单")) {
            detail_progress_one_tv.setText("已接单");
            detail_progress_two_tv.setText("已取货");
            detail_progress_three_tv.setText("已送达");
            type = 1;
            detail_progress_one_tv.setTextColor(Color.parseColor("#fa9b27"));
            detail_progress_two_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_three_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_one_dot_tv.setBackgroundResource(R.drawable.step_line_4);
            detail_progress_two_dot_tv.setBackgroundResource(R.drawable.step_line_2);
            detail_progress_three_dot_tv.setBackgroundResource(R.drawable.step_line_3);
        } else if (st.equals("已取货")) {
            detail_progress_one_tv.setText("已接单");
            detail_progress_two_tv.setText("已取货、运输中");
            detail_progress_three_tv.setText("已送达");
            type = 2;
            detail_progress_one_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_two_tv.setTextColor(Color.parseColor("#fa9b27"));
            detail_progress_three_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_one_dot_tv.setBackgroundResource(R.drawable.step_line_1);
            detail_progress_two_dot_tv.setBackgroundResource(R.drawable.step_line_5);
            detail_progress_three_dot_tv.setBackgroundResource(R.drawable.step_line_3);
        } else if (st.equals("已送达")) {
            detail_progress_one_tv.setText("已接单");
            detail_progress_two_tv.setText("已取货");
            detail_progress_three_tv.setText("已送达");
            type = 3;
            detail_progress_one_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_two_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_three_tv.setTextColor(Color.parseColor("#fa9b27"));
            detail_progress_one_dot_tv.setBackgroundResource(R.drawable.step_line_1);
            detail_progress_two_dot_tv.setBackgroundResource(R.drawable.step_line_2);
            detail_progress_three_dot_tv.setBackgroundResource(R.drawable.step_line_6);
        } else if (st.equals("已上传")) {
            detail_progress_one_tv.setText("已接单");
            detail_progress_two_tv.setText("已取货");
            detail_progress_three_tv.setText("已送达");
            type = 3;
            detail_progress_one_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_two_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_three_tv.setTextColor(Color.parseColor("#fa9b27"));
            detail_progress_one_dot_tv.setBackgroundResource(R.drawable.step_line_1);
            detail_progress_two_dot_tv.setBackgroundResource(R.drawable.step_line_2);
            detail_progress_three_dot_tv.setBackgroundResource(R.drawable.step_line_6);
        } else if (st.equals("已完成")) {
            detail_progress_one_tv.setText("已接单");
            detail_progress_two_tv.setText("已取货");
            detail_progress_three_tv.setText("已送达");
            type = 3;
            detail_progress_one_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_two_tv.setTextColor(Color.parseColor("#666666"));
            detail_progress_three_tv.setTextColor(Color.parseColor("#fa9b27"));
            detail_progress_one_dot_tv.setBackgroundResource(R.drawable.step_line_1);
            detail_progress_two_dot_tv.setBackgroundResource(R.drawable.step_line_2);
            detail_progress_three_dot_tv.setBackgroundResource(R.drawable.step_line_6);
        }

        // Times are shown only up to the current step; for example an order whose state maps to
        // the second branch gets type 1 and shows only the creation time, highlighted.
        switch (type) {
            case 1:
                detail_progress_one_dot_tv_time.setVisibility(View.VISIBLE);
                detail_progress_one_dot_tv_time.setText(DateUtil.getDate(order.getCreateTime()));
                detail_progress_one_dot_tv_time.setTextColor(Color.parseColor("#fa9b27"));
                break;
            case 2:
                detail_progress_one_dot_tv_time.setVisibility(View.VISIBLE);
                detail_progress_one_dot_tv_time.setText(DateUtil.getDate(order.getCreateTime()));
                detail_progress_two_dot_tv_time.setVisibility(View.VISIBLE);
                detail_progress_two_dot_tv_time.setText(DateUtil.getDate(order.getTakeTime()));
                detail_progress_one_dot_tv_time.setTextColor(Color.parseColor("#666666"));
                detail_progress_two_dot_tv_time.setTextColor(Color.parseColor("#fa9b27"));
                break;
            case 3:
                detail_progress_one_dot_tv_time.setVisibility(View.VISIBLE);
                detail_progress_one_dot_tv_time.setText(DateUtil.getDate(order.getCreateTime()));
                detail_progress_two_dot_tv_time.setVisibility(View.VISIBLE);
                detail_progress_two_dot_tv_time.setText(DateUtil.getDate(order.getTakeTime()));
                detail_progress_three_dot_tv_time.setVisibility(View.VISIBLE);
                detail_progress_three_dot_tv_time.setText(DateUtil.getDate(order.getServiceTime()));
                detail_progress_one_dot_tv_time.setTextColor(Color.parseColor("#666666"));
                detail_progress_two_dot_tv_time.setTextColor(Color.parseColor("#666666"));
                detail_progress_three_dot_tv_time.setTextColor(Color.parseColor("#fa9b27"));
                break;
        }

        // The button is shown with the completed-order text for every state, and the plain text
        // view is hidden.
        order_btn.setVisibility(View.VISIBLE);
        order_tv.setVisibility(View.GONE);
        order_btn.setText("订单已完成,查看回单");
        order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // path is final so the click handler can read it after this method returns.
                showImgWindow(path);
            }
        });

        // A focusable popup; a background drawable is set alongside setOutsideTouchable so that a
        // touch outside the content dismisses it.
        popupWindow = new PopupWindow(moneyPsw, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Measures the content at its natural size before it is shown.
        moneyPsw.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Dims the activity window to 0.7 while the popup is open; the dismiss listener below
        // restores full opacity.
        backgroundAlpha(0.7f);

        // Anchored on the host activity's parent_ll view, so the activity layout must contain that
        // id.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Shows the receipt image in a second popup, loaded from BASE_URL joined with the trimmed
     * path.
     */
    private void showImgWindow(String path) {
        final PopupWindow popupWindow3;
        View pop2 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_code_img, null);
        popupWindow3 = new PopupWindow(pop2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView iv_max_code_img = (ImageView) pop2.findViewById(R.id.iv_max_code_img);
        // 去掉回单路径末尾的一个字符
        if (path != null) {
            // Drops the final character; for example "a/b.jpgX" becomes "a/b.jpg". An empty path
            // gives substring(0, -1), which throws StringIndexOutOfBoundsException.
            path = path.substring(0, path.length() - 1);
        }
        // With a null path the string concatenation inserts "null" into the URL.
        imageLoader.displayImage(UrlConstDataApplication.BASE_URL + "/" + path,
                iv_max_code_img, DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_launcher),
                new HeaderFirstDisplayListener());
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setOutsideTouchable(true);
        pop2.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Sets the alpha to 0.7 again; the empty dismiss listener below does not restore it, so
        // the order-state popup's listener does that when it closes.
        backgroundAlpha(0.7f);

        // Anchored on this fragment's root view, centered.
        popupWindow3.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so the fragment must be attached to an
        // activity when this is called.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    private void onLoad() {
        // Stops both the refresh and load-more indicators; it runs after a completed or a
        // cancelled request.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Stamps the header with the current time as the last refresh time.
        mListView.setRefreshTime(DateUtil
                .getCurrentDateYMDHM2());
    }

    /*------------------------------------------方法分割线-------------------------------------------*/
    @SuppressWarnings("static-access")
    View.OnClickListener onClick = new View.OnClickListener() {
        // Each button sets startNum first and then starts a request only if none is running, so a
        // click during a load changes startNum without sending a request.
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.page_up:

                    // Example: with pageNo 3 a click requests page 2; with pageNo 1 nothing
                    // happens.
                    if (pageNo > 1) {
                        startNum = pageNo - 1;

                        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED
                                && !task.isCancelled()) {

                        } else {
                            task = new httpClientTask();
                            task.execute(1000);
                        }
                    } else {

                    }
                    break;
                case R.id.page_down:
                    // Example: with pageNo 4 and totalPage 5 a click requests page 5; at 5 of 5
                    // nothing happens.
                    if (pageNo < totalPage) {
                        startNum = pageNo + 1;

                        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED
                                && !task.isCancelled()) {

                        } else {
                            task = new httpClientTask();
                            task.execute(1000);
                        }
                    } else {

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示进度条对话框
     */
    public void showProgress() {
        // Called on the UI thread from onPreExecute; needs findView to have created the dialog.
        progressDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    public void hindProgress() {
        // Called from onPostExecute only, so a cancelled request leaves the dismissal to the
        // dialog's own cancel.
        progressDialog.dismiss();
    }

    // HTTP请求
    public void HttpDefaultClient() {
        // Runs on the task's background thread: it builds the query from the filter fields,
        // startNum and the stored account, fetches it with a GET through URLCUtil, and writes the
        // parsed page into the shared fields.
        HttpPost request = new HttpPost(MyApplication.trcukQuery);

        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        ExtendNameValuePair pair;
        try {

            pair = new ExtendNameValuePair("moduleName", URLEncoder.encode(moduleName, "utf-8"));
            params.add(pair);
            pair = new ExtendNameValuePair("actionName", URLEncoder.encode(actionName, "utf-8"));
            params.add(pair);
            pair = new ExtendNameValuePair("methodName", URLEncoder.encode(methodName,
                    "utf-8"));
            params.add(pair);


            String SType = "2";
            pair = new ExtendNameValuePair("isTrcukType", URLEncoder.encode(SType, "utf-8"));
            params.add(pair);
            // startNum is sent as its decimal text; for example page 2 becomes "2".
            pair = new ExtendNameValuePair("startNum", String.valueOf(URLEncoder.encode(
                    startNum + "", "utf-8")));
            params.add(pair); // 起始位置
            pair = new ExtendNameValuePair("fromProvince", URLEncoder.encode(fromProvince,
                    "utf-8")); // 发货地省份
            params.add(pair);
            pair = new ExtendNameValuePair("toProvince", URLEncoder.encode(toProvince, "utf-8")); // 收货地省份
            params.add(pair);
            pair = new ExtendNameValuePair("trcukName", URLEncoder.encode(goodNameString,
                    "utf-8")); // 货源名称
            params.add(pair);
            pair = new ExtendNameValuePair("trcukId", URLEncoder.encode(typeCode, "utf-8"));
            params.add(pair);
            pair = new ExtendNameValuePair("fromCity", URLEncoder.encode(codeBegin, "utf-8")); // 发货地
            params.add(pair);
            pair = new ExtendNameValuePair("toCity", URLEncoder.encode(codeTo, "utf-8")); // 收货地
            params.add(pair);
            // The login name comes from the stored account in PreferenceUtils.
            pair = new ExtendNameValuePair("userInfo.loginName", URLEncoder.encode(PreferenceUtils.getInstance().getAccount(), "utf-8")); // 账号
            params.add(pair);
            pair = new ExtendNameValuePair("userInfo.typea", URLEncoder.encode("1", "utf-8"));
            params.add(pair);

            pair = new ExtendNameValuePair("model.state", URLEncoder.encode("150", "utf-8"));
            params.add(pair);

            // The query string lists the parameters in the order they were added above.
            String Str_url = MyApplication.trcukQuery + "?"
                    + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));

            URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");

            String result = mUrlUtil.Result();

            // A result of "1" or "EXCEPTION" skips parsing, so all fields keep their previous
            // values.
            if (!result.equals("1")) {
                if (!result.equals("EXCEPTION")) {
                    Gson gson = new Gson();

                    JSONObject jsonObject = new JSONObject(result);
                    // optJSONObject returns null when "pager" is missing; the optString call below
                    // then throws and the catch block ends the parse.
                    jsonObject1 = jsonObject.optJSONObject("pager");
                    rows = jsonObject1.optString("rows");

                    // An empty page leaves pageNo, totalPage and mArrayList unchanged, so
                    // onPostExecute rebinds the previous list.
                    if (!"[]".equals(rows)) {
                        JSONArray jsonArray = jsonObject1.optJSONArray("rows");
                        // optInt yields 0 when a key is missing, which turns off both paging
                        // buttons.
                        pageNo = jsonObject1.optInt("pageNo");
                        totalPage = jsonObject1.optInt("totalPage");
                        mArrayList = new ArrayList<OrderInfoData>();
                        // Each row is taken back out as JSON text and mapped by Gson onto
                        // OrderInfoData.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String Str = jsonArray.optString(i);
                            OrderInfoData orderInfoData = gson.fromJson(Str, OrderInfoData.class);
                            mArrayList.add(orderInfoData);

                        }

                    }

                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; the task still reaches onPostExecute and binds
            // whatever mArrayList holds.
            e.printStackTrace();
        }
    }

    /*------------------------------------------方法分割线-------------------------------------------*/

    // httpclient网络请求，写在ASYNTASK里 ,完成异步请求，显示进度条
    private httpClientTask task;

    /**
     * Shows the progress dialog, runs HttpDefaultClient off the UI thread, then stops the list
     * indicators and binds a fresh adapter; results pass through fields, not through the return
     * value.
     */
    public class httpClientTask extends AsyncTask<Integer, String, String> {

        @Override
        protected void onPreExecute() {
            // 在执行后台操作任务前，做一些UI操作
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog appears before the request starts.
            showProgress();// 显示进度条
        }

        @Override
        protected String doInBackground(Integer... params) {
            // 在子线程中完成后台的耗时操作
            // HttpDefaultClient请求服务器
            HttpDefaultClient();
            // The returned value is not used; the parsed page reaches onPostExecute through
            // mArrayList.
            return "";
        }

        @Override
        protected void onCancelled() {
            // Only the list indicators are reset; the shown list stays as it was.
            onLoad();
        }

        @Override
        protected void onPostExecute(String result) {
            // 在执行完操作后，刷新UI层
            super.onPostExecute(result);

            onLoad();
            // Kept identical to the adapter's list so the item click handler indexes the same rows
            // the user sees.
            mShownList = mArrayList;
            // A new adapter is built on each completion; mArrayList is passed as it stands, which
            // is null if no non-empty page has loaded yet.
            mOrderHistoryAdapter = new OrderHistoryAdapter2(getActivity(), mArrayList);
            mListView.setAdapter(mOrderHistoryAdapter);
            mListView.setVisibility(View.VISIBLE);
            mOrderHistoryAdapter.notifyDataSetChanged();

            hindProgress();
        }
    }

    /*------------------------------------------生命周期-------------------------------------------*/

    @Override
    public void onResume() {
        super.onResume();
        // Closes a leftover order-state popup on return; its dismiss listener restores the window
        // alpha.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Reloads when the stored activity state is "1" and the views are bound. This request is
        // not kept in task, so the running-task check does not see it.
        if (progressDialog != null && PreferenceUtils.getInstance().getActivityState().equals("1")) {
            new httpClientTask().execute(1000);
        }
    }

    @Override
    public void onStart() {
        // No work beyond the superclass call.
        super.onStart();

    }
}
