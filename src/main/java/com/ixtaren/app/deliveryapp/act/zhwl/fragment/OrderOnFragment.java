/*
 * Shows the stored account's orders as a paged list loaded from the server, and lets the user move
 * an order through pickup, delivery and receipt upload from a popup. Each list load runs in
 * httpClientTask: its background step calls HttpDefaultClient, which fills pageNo, totalPage and
 * loadedList, and its UI step moves loadedList into mArrayList and rebuilds the adapter. The task
 * field is shared by the first load, pull-refresh, load-more, the paging views and onResume, and
 * each of these starts a new task only when the stored one is absent, finished or cancelled.
 * Tapping a row opens the popup built by showPayMoneyPsw. Its button sends a status change through
 * httpClientStateTask and HttpClickClient, and a successful change reloads the list. Views are
 * bound in findView only when a connection is present at creation, and later code treats a
 * non-null progressDialog as the sign that binding happened.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenbeno.common.xlistview.XListView;

import com.google.gson.Gson;
import com.melvobex.imdemo.im.mvvm.view.fragment.IMFragment;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.UpOrderActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.OrderHistoryAdapter;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.OrderHistoryAdapter2;
import com.ixtaren.app.deliveryapp.comm.CarInfo;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.comm.GoodInfo;
import com.ixtaren.app.deliveryapp.menum.OrderEnum;
import com.ixtaren.app.deliveryapp.photoalbum.Bimp;
import com.ixtaren.app.deliveryapp.presenter.data.BuyOrder;
import com.ixtaren.app.deliveryapp.presenter.data.OrderInfoData;
import com.ixtaren.app.deliveryapp.utils.DateUtil;
import com.ixtaren.app.deliveryapp.utils.OrderUtil;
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

public class OrderOnFragment extends Fragment {

    /**
     * Root view from onCreateView; findView looks up every list, paging and message view inside
     * it.
     */
    private View view;
    private XListView mListView;
    OrderHistoryAdapter mAdapter;
    private TextView page_up;
    private TextView page_down;
    private TextView page_text;
    /**
     * Adapter over mArrayList, replaced by a new instance after each list load; the receipt-upload
     * action also notifies it after emptying the list.
     */
    OrderHistoryAdapter2 mOrderHistoryAdapter;
    //加载进度框
    private ProgressDialog progressDialog;
    //Json对象
    private JSONObject jsonObject1;
    //货物信息
    private GoodInfo goodInfo;
    private CarInfo carInfo;
    private LinearLayout message;
    /**
     * Current page and page count from the last non-empty reply; both stay 0 until such a reply
     * arrives, so before that neither paging view can start a load.
     */
    int pageNo;
    int totalPage;
    int N = 1;
    //货物
    String typeCode = "";
    /**
     * These filter values, together with typeCode above, go into every list request; nothing in
     * this class assigns them, so they are always sent as empty strings.
     */
    String goodNameString = "";
    private String codeBegin = "";
    private String fromProvince = "";
    private String toProvince = "";
    private String codeTo = "";
    /**
     * Orders shown in the list, indexed by tap position minus one; the whole list is replaced from
     * loadedList on the UI thread and is never appended to.
     */
    private ArrayList<OrderInfoData> mArrayList;
    //后台加载完成、待界面线程接收的列表
    private ArrayList<OrderInfoData> loadedList;
    //异步请求的json数组
    private String rows;
    /**
     * List-load task most recently started by a guarded trigger; the progress dialog's cancel
     * listener cancels this one.
     */
    private httpClientTask task;
    //订单状态弹窗
    PopupWindow popupWindow;
    //网站
    private String moduleName = "website";
    //调用的Action
    private String actionName = "buyOrder";
    //调用的Method
    private String methodName = "findForPage4User";
    /**
     * Page number sent as startNum; it starts at 1 and only the paging views move it, so refreshes
     * and reloads fetch the page already shown.
     */
    private int startNum = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the layout's root element are not
        // applied.
        view = inflater.inflate(R.layout.order_on_fragment, null);
        // Binding and the first load happen here, before the view is returned, so they run once
        // for each view creation.
        onStartActivity();
        return view;
    }

    /**
     * 检查网络并获取数据
     */
    public void onStartActivity() {
        // Without a connection findView is skipped, which leaves mListView and progressDialog
        // null; no listeners are attached, and onResume's null check on progressDialog keeps it
        // from loading.
        if (CheckInternet.hasInternet(getActivity())) {
            findView();
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                task = new httpClientTask();
                task.execute(1000);
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the list, the paging views and the progress dialog, and wires their listeners; each
     * listener reads fields set here, so it must run before any of them can fire.
     */
    private void findView() {
        mListView = (XListView) view.findViewById(android.R.id.list);
        mListView.setPullRefreshEnable(true);
        // Footer load-more is switched off here; pages change through the page_up and page_down
        // views instead.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            //下来刷新的监听  下拉加载更多监听
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more start a task only when none is running, and keep
                // it in task so the cancel listener can stop it.
                if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                    // A refresh leaves startNum alone, so it reloads the page that is currently
                    // shown.
                    task = new httpClientTask();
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
        page_up.setOnClickListener(onClick);
        page_down.setOnClickListener(onClick);

        message = (LinearLayout) view.findViewById(R.id.message);
        // One dialog per binding, shared by the list task and the status task, which both show it
        // in onPreExecute.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.LoadMessage));
        //进度条是否不明确
        progressDialog.setIndeterminate(true);
        //是否可以按退回键取消
        progressDialog.setCancelable(true);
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
            public void onItemClick(AdapterView<?> mAdapterView, View view, int position,
                                    long item) {
                // The position is shifted by one before indexing mArrayList, so a tap reported as
                // position 1 reads entry 0.
                BuyOrder buyOrder = mArrayList.get(position - 1).getBuyOrder();
                showPayMoneyPsw(buyOrder);
            }
        });
    }

    /**
     * Builds and shows a modal popup for one order: a three-step progress line, timestamps for the
     * steps reached, and either a status text or an action button whose click depends on the
     * order's state index.
     */
    @SuppressLint("ResourceAsColor")
    public void showPayMoneyPsw(BuyOrder buyOrder) {
        final String no = buyOrder.getBuyCode();
        // getState() must hold an integer string; a non-number throws NumberFormatException here,
        // before any popup exists.
        final String state = OrderEnum.getName(Integer.parseInt(buyOrder.getState()));
        final String id = buyOrder.getId();
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.order_state, null);

        // sIndex is the enum index of the state's name and qIndex that of "已取货"; comparing the two
        // splits the popup into before-pickup and after-pickup behaviour.
        final int sIndex = OrderEnum.getIndex(state);
        final int qIndex = OrderEnum.getIndex("已取货");
        TextView orderNo = (TextView) popupView.findViewById(R.id.tv_OrderNO);
        orderNo.setText("订单编号：" + no);
        final TextView orderTv = (TextView) popupView.findViewById(R.id.order_tv);
        final Button order = (Button) popupView.findViewById(R.id.order_btn);
        TextView mStep1Tv, mStep2Tv, mStep3Tv;
        mStep1Tv = (TextView) popupView.findViewById(R.id.detail_progress_one_tv);
        mStep2Tv = (TextView) popupView.findViewById(R.id.detail_progress_two_tv);
        mStep3Tv = (TextView) popupView.findViewById(R.id.detail_progress_three_tv);
        TextView mStep1DotTv, mStep2DotTv, mStep3DotTv;
        mStep1DotTv = (TextView) popupView.findViewById(R.id.detail_progress_one_dot_tv);
        mStep2DotTv = (TextView) popupView.findViewById(R.id.detail_progress_two_dot_tv);
        mStep3DotTv = (TextView) popupView.findViewById(R.id.detail_progress_three_dot_tv);
        TextView mStep1DotTvTime, mStep2DotTvTime, mStep3DotTvTime;
        mStep1DotTvTime = (TextView) popupView.findViewById(R.id.detail_progress_one_dot_tv_time);
        mStep2DotTvTime = (TextView) popupView.findViewById(R.id.detail_progress_two_dot_tv_time);
        mStep3DotTvTime = (TextView) popupView.findViewById(R.id.detail_progress_three_dot_tv_time);
        // type picks how many step timestamps to show, 0 to 3; a state that matches none of the
        // names below keeps 0 and leaves the step labels and dots as the layout defines them.
        int type = 0;
        if (state.equals("待支付")) {
            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");
            type = 0;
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
            type = 1;
            mStep1Tv.setTextColor(Color.parseColor("#fa9b27"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#666666"));
            mStep1DotTv.setBackgroundResource(R.drawable.step_line_4);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_3);
        } else if (state.equals("已取货")) {
            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货、运输中");
            mStep3Tv.setText("已送达");
            type = 2;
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
            type = 3;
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
            type = 3;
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
            type = 3;
            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#fa9b27"));
            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_6);
        }
        // Timestamps are cumulative: for type 2 the create and take times both appear, with only
        // the take time in the accent colour.
        switch (type) {
            case 1:
                mStep1DotTvTime.setVisibility(View.VISIBLE);
                mStep1DotTvTime.setText(DateUtil.getDate(buyOrder.getCreateTime()));
                mStep1DotTvTime.setTextColor(Color.parseColor("#fa9b27"));
                break;
            case 2:
                mStep1DotTvTime.setVisibility(View.VISIBLE);
                mStep1DotTvTime.setText(DateUtil.getDate(buyOrder.getCreateTime()));
                mStep2DotTvTime.setVisibility(View.VISIBLE);
                mStep2DotTvTime.setText(DateUtil.getDate(buyOrder.getTakeTime()));
                mStep1DotTvTime.setTextColor(Color.parseColor("#666666"));
                mStep2DotTvTime.setTextColor(Color.parseColor("#fa9b27"));
                break;
            case 3:
                mStep1DotTvTime.setVisibility(View.VISIBLE);
                mStep1DotTvTime.setText(DateUtil.getDate(buyOrder.getCreateTime()));
                mStep2DotTvTime.setVisibility(View.VISIBLE);
                mStep2DotTvTime.setText(DateUtil.getDate(buyOrder.getTakeTime()));
                mStep3DotTvTime.setVisibility(View.VISIBLE);
                mStep3DotTvTime.setText(DateUtil.getDate(buyOrder.getServiceTime()));
                mStep1DotTvTime.setTextColor(Color.parseColor("#666666"));
                mStep2DotTvTime.setTextColor(Color.parseColor("#666666"));
                mStep3DotTvTime.setTextColor(Color.parseColor("#fa9b27"));
                break;
            default:
                break;
        }
        // Before pickup the popup shows text only, except index 100, which swaps in the "取货"
        // button; from pickup on it shows the button, except index 140, which swaps back to text.
        if (sIndex < qIndex) {//取货之前的状态
            orderTv.setVisibility(View.VISIBLE);
            order.setVisibility(View.GONE);
            switch (sIndex) {
                case 99:
                    orderTv.setText("等待货主支付定金");
                    break;
                case 100:
                    orderTv.setVisibility(View.GONE);
                    order.setVisibility(View.VISIBLE);
                    orderTv.setText("货主已支付订金，可以前往装货");
                    order.setText("取货");
                    break;
            }
        } else {//已取货之后的状态改变
            orderTv.setVisibility(View.GONE);
            order.setVisibility(View.VISIBLE);
            switch (sIndex) {
                case 111:
                    order.setText("货物送达（已签收）");
                    break;
                case 120:
                    order.setText("回单上传");
                    break;
                case 140:
                    orderTv.setVisibility(View.VISIBLE);
                    order.setVisibility(View.GONE);
                    orderTv.setText("回单已上传，等待货主支付尾款");
                    break;
            }
        }
        // The click uses the sIndex captured when the popup opened; an index with no case below
        // does nothing.
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                switch (sIndex) {
                    // Each status change sends the target state's enum index together with the
                    // order id; on success the list reloads and the popup closes.
                    case 100:
                        //取货
                        new httpClientStateTask().execute("" + OrderEnum.getIndex("已取货"), id);
                        break;
                    // The status change and the order lookup are started together as separate
                    // tasks, so the lookup does not wait for the change to succeed.
                    case 111:
                        //货物送达（已签收）
                        new httpClientStateTask().execute("" + OrderEnum.getIndex("已送达"), id);
                        new getOrderInfo().execute();
                        break;
                    case 120:
                        //回单上传
                        intent = new Intent(getActivity(), UpOrderActivity.class);
                        // Bimp's static photo collections and counter are reset before the upload
                        // screen opens, so nothing left in them from an earlier use carries into
                        // it.
                        Bimp.bmp.clear();
                        Bimp.drr.clear();
                        Bimp.max = 0;
                        // The list is emptied on leaving; it is refilled only by a later load,
                        // such as the one onResume starts when the activity state flag is "1".
                        mArrayList.clear();
                        mOrderHistoryAdapter.notifyDataSetChanged();
                        // OrderId carries the buy code, while id carries the order's own id.
                        intent.putExtra("OrderId", no);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Full-width, focusable popup; the background drawable is set because a PopupWindow only
        // closes on outside touches when it has a background.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupView.measure(0, 0);
        // The window is dimmed to 0.7 while the popup is open and put back to 1 by the dismiss
        // listener, which also runs when onResume or the status task dismisses it.
        backgroundAlpha(0.7f);
        // The popup is anchored to parent_ll in the host activity's layout, so that activity must
        // contain this id.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.parent_ll), Gravity
                .CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            //popWindow消失监听方法
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, from 0.0 (clear) to 1.0 (opaque); it goes
     * through getActivity(), so the fragment must be attached.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Ends both the pull-refresh and the load-more animations and stamps the header with the
     * current time; runs whether the load finished or was cancelled.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateUtil.getCurrentDateYMDHM2());
    }

    /**
     * Sends a status change for one order as a GET to trcukQuery and maps the raw reply to a code:
     * "成功" when the body is the quoted string "0", "1" and "2" for the replies "1" and
     * "EXCEPTION", "3" for any other body and "4" when a step throws. It runs on a background
     * thread, and its caller treats only "成功" as success.
     */
    public String HttpClickClient(String state, String id) {

        new HttpPost(MyApplication.trcukQuery);
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        try {
            params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode
                    (moduleName, "utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder.encode(actionName,
                    "utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder.encode
                    ("changeBuyOrderStatus4User", "utf-8")));
            params.add(new ExtendNameValuePair("userInfo.loginName", URLEncoder.encode
                    (PreferenceUtils.getInstance().getAccount(), "utf-8")));
            params.add(new ExtendNameValuePair("userInfo.typea", URLEncoder.encode("1", "utf-8")));
            params.add(new ExtendNameValuePair("state", URLEncoder.encode(state, "utf-8")));
            params.add(new ExtendNameValuePair("id", URLEncoder.encode(id, "utf-8")));
            // state holds the numeric index; mapping it back to its name decides which time is
            // attached. For example, the pickup button sends getIndex("已取货"), which maps back to
            // that name and adds takeTime.
            String stateStr = OrderEnum.getName(Integer.parseInt(state));
            if (stateStr.equals("已取货")) {
                params.add(new ExtendNameValuePair("takeTime", URLEncoder.encode
                        (DateUtil.getCurrentDateYMDHM2(), "utf-8")));
            } else if (stateStr.equals("已送达")) {
                params.add(new ExtendNameValuePair("serviceTime", URLEncoder.encode
                        (DateUtil.getCurrentDateYMDHM2(), "utf-8")));
            }

            String Str_url = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params
                    .toArray(new ExtendNameValuePair[params.size()]));
            URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");
            String result = mUrlUtil.Result();
            if (result.equals("1")) {
                return "1";
            } else if (result.equals("EXCEPTION")) {
                return "2";
            }
            // The success body includes its JSON quotes, so a bare 0 falls through to "3".
            if (result.equals("\"0\"")) {
                return "成功";
            }
            return "3";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "4";
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hindProgress() {
        progressDialog.dismiss();
    }

    /**
     * Fetches one page of orders for the stored account, using state 0 and startNum as the page,
     * and parses the pager reply. It runs on the background thread and reports only through
     * fields: pageNo, totalPage and loadedList are set when the page has rows, and all three keep
     * their values when the reply is "1" or "EXCEPTION", has empty rows, or fails to parse.
     */
    public void HttpDefaultClient() {
        new HttpPost(MyApplication.trcukQuery);
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        try {
            params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode
                    (moduleName, "utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder.encode(actionName,
                    "utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder.encode(methodName,
                    "utf-8")));
            params.add(new ExtendNameValuePair("isTrcukType", URLEncoder.encode("2", "utf-8")));
            params.add(new ExtendNameValuePair("startNum", URLEncoder.encode(String.valueOf
                    (startNum), "utf-8")));
            params.add(new ExtendNameValuePair("fromProvince", URLEncoder.encode
                    (fromProvince, "utf-8")));
            params.add(new ExtendNameValuePair("toProvince", URLEncoder.encode(toProvince,
                    "utf-8")));
            params.add(new ExtendNameValuePair("trcukName", URLEncoder.encode
                    (goodNameString, "utf-8")));
            params.add(new ExtendNameValuePair("trcukId", URLEncoder.encode(typeCode, "utf-8")));
            params.add(new ExtendNameValuePair("fromCity", URLEncoder.encode(codeBegin, "utf-8")));
            params.add(new ExtendNameValuePair("toCity", URLEncoder.encode(codeTo, "utf-8")));
            params.add(new ExtendNameValuePair("userInfo.loginName", URLEncoder.encode
                    (PreferenceUtils.getInstance().getAccount(), "utf-8")));
            params.add(new ExtendNameValuePair("userInfo.typea", URLEncoder.encode("1", "utf-8")));
            params.add(new ExtendNameValuePair("model.state", URLEncoder.encode("0", "utf-8")));
            String Str_url = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params
                    .toArray(new ExtendNameValuePair[params.size()]));
            URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");
            String result = mUrlUtil.Result();
            if (!result.equals("1") && !result.equals("EXCEPTION")) {
                Gson gson = new Gson();
                // The reply must be an object with a pager member; when pager is absent,
                // optJSONObject returns null, the next line throws, and the catch below absorbs
                // it.
                jsonObject1 = new JSONObject(result);
                jsonObject1 = jsonObject1.optJSONObject("pager");
                rows = jsonObject1.optString("rows");
                // An empty page is detected by the raw rows text, and pageNo and totalPage then
                // keep the previous page's values.
                if (!"[]".equals(rows)) {
                    JSONArray jsonArray = jsonObject1.optJSONArray("rows");
                    pageNo = jsonObject1.optInt("pageNo");
                    totalPage = jsonObject1.optInt("totalPage");
                    ArrayList<OrderInfoData> list = new ArrayList<OrderInfoData>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each row is turned back into its JSON text and mapped onto OrderInfoData
                        // by Gson.
                        OrderInfoData orderInfoData = gson.fromJson(jsonArray.optString(i),
                                OrderInfoData.class);
                        list.add(orderInfoData);
                    }
                    // Assigned only after the whole list is built, so onPostExecute never takes a
                    // partly filled list.
                    loadedList = list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any popup still open, for example on return from the upload screen; its dismiss
        // listener restores the window alpha.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The activity state flag set to "1" by another screen asks for a reload when this
        // fragment comes back into view, once its views are bound and no load is running.
        if (progressDialog != null && PreferenceUtils.getInstance().getActivityState().equals("1")
                && (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled())) {//重新刷新数据
            // Reached only when no load is pending or running, so right after creation the first
            // load usually keeps this from starting a second one.
            task = new httpClientTask();
            task.execute(1000);
        }
    }

    /**
     * 获取服务器数据的异步线程
     */
    public class httpClientTask extends AsyncTask<Integer, String, String> {
        int refreshType = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared dialog is shown for every list load, pull-refresh included, and hidden
            // again in onPostExecute.
            showProgress();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // HttpDefaultClient reads startNum and hands its results back through fields, not
            // through the returned string.
            HttpDefaultClient();
            return "";
        }

        @Override
        protected void onCancelled() {
            // A cancelled task skips onPostExecute, so the already-dismissed dialog and mArrayList
            // stay as they are, and only the list indicators are reset.
            onLoad();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            onLoad();
            // loadedList is handed over once and then cleared, so a later failed or empty load
            // keeps the previous orders on screen.
            if (loadedList != null) {
                mArrayList = loadedList;
                loadedList = null;
            }
            // A new adapter is built on every load from whatever mArrayList holds at that point.
            mOrderHistoryAdapter = new OrderHistoryAdapter2(getActivity(), mArrayList);
            mListView.setAdapter(mOrderHistoryAdapter);
            mListView.setVisibility(View.VISIBLE);
            mOrderHistoryAdapter.notifyDataSetChanged();
            hindProgress();
        }
    }

    /**
     * Handles the two paging views; for example, after a reply with pageNo 3 and totalPage 5,
     * page_up asks for page 2 and page_down for page 4, while on page 1 page_up does nothing.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.page_up:
                    // Paging moves only within the range the last response reported, 1 to
                    // totalPage; startNum changes only when a new load starts.
                    if (pageNo > 1) {
                        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED ||
                                task.isCancelled()) {
                            // startNum changes only inside the guard, so a tap during a running
                            // load leaves the requested page as it was.
                            startNum = pageNo - 1;
                            task = new httpClientTask();
                            task.execute(1000);
                        }
                    }
                    break;
                case R.id.page_down:
                    if (pageNo < totalPage) {
                        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED ||
                                task.isCancelled()) {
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

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs HttpClickClient off the UI thread, with params[0] as the target state index and
     * params[1] as the order id, both as strings.
     */
    public class httpClientStateTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            return HttpClickClient(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hindProgress();
            // Only "成功" counts; codes "1" to "4" all show the same failure toast and leave the
            // popup open for another try.
            if (result.equals("成功")) {
                Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_LONG).show();
                //刷新当前页面
                new httpClientTask().execute(1000);
                // Dismissal runs the popup's dismiss listener, which sets the window alpha back to
                // 1.
                popupWindow.dismiss();
            } else {
                Toast.makeText(getActivity(), "操作失败，请联系客服", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Looks up an order through OrderUtil in the background and passes that order's route
     * endpoints to IMFragment.quitTogether.
     */
    public class getOrderInfo extends AsyncTask<Integer, String, OrderInfoData> {
        OrderUtil orderUtil = new OrderUtil();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected OrderInfoData doInBackground(Integer... params) {
            // OrderUtil decides which order comes back; this task passes it no order id.
            return orderUtil.getOrderInfo();
        }

        @Override
        protected void onPostExecute(OrderInfoData result) {
            super.onPostExecute(result);
            if (result != null) {
                BuyOrder buyOrder = result.getBuyOrder();
                // City names come first, and a null city falls back to the province name of the
                // same end, so an order that has only provinces still yields two names.
                String fCity2 = buyOrder.getFromCityName();
                String tCity2 = buyOrder.getToCityName();
                if (fCity2 == null) {
                    fCity2 = buyOrder.getFromProvinceName();
                }
                if (tCity2 == null) {
                    tCity2 = buyOrder.getToProvinceName();
                }
                IMFragment.quitTogether(fCity2, tCity2);
            } else {
                // A null lookup result skips quitTogether and only shows this toast.
                Toast.makeText(getActivity(), "退出一路同行，失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
