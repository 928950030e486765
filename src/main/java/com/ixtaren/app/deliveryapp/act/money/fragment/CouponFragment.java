/*
 * Shows a pull-to-refresh grid of coupons loaded page by page over HTTP: from an all-coupons
 * endpoint when cid is 0, and from a category endpoint otherwise. Pulling down reloads page 1 and
 * replaces the list, while pulling up fetches the next page and appends it; fetchData starts the
 * first load. Responses arrive on an OkHttp background thread and are parsed there with Gson, then
 * the grid is updated inside runOnUiThread. The fields page and loadType carry the paging mode
 * into each callback. couponList holds every shown entry, and couponList1 keeps the first page so
 * the back-to-top button can cut the grid back to it.
 */
package com.ixtaren.app.deliveryapp.act.money.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zenbeno.common.pulltorefresh.PFILoadingLayout;
import cn.zenbeno.common.pulltorefresh.PullToRefreshBase;
import cn.zenbeno.common.pulltorefresh.PullToRefreshGridView;

import com.google.gson.Gson;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.money.CouponDetail2Activity;
import com.ixtaren.app.deliveryapp.act.money.adapter.CouponAdapter;
import com.ixtaren.app.deliveryapp.presenter.data.Coupon;
import com.ixtaren.app.deliveryapp.presenter.data.Coupon2;
import com.ixtaren.app.deliveryapp.presenter.data.CouponData;
import com.ixtaren.app.deliveryapp.presenter.data.CouponResult;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CouponFragment extends BasePageFragment {
    private View view;
    PullToRefreshGridView pullToRefreshGridView;
    CouponData couponData;
    List<CouponResult> couponResultList;
    /**
     * Every entry currently shown, in grid order; item clicks index into it, so it must stay in
     * step with the adapter's list.
     */
    List<CouponResult> couponList;
    /**
     * The list object from the last page-1 response; the back-to-top button refills couponList
     * from it.
     */
    List<CouponResult> couponList1;
    CouponAdapter couponAdapter;
    OkHttpUtil okHttpUtil;
    Gson gson;
    /**
     * Last page number requested; a refresh resets it to 1 and a pull-up raises it before sending.
     */
    int page = 1;
    ImageView ReturnD;
    /**
     * 0 means the pending request refreshes from page 1, 1 means it appends a page; the callbacks
     * read it only when the response arrives, so it must be set before initData or initDataClass
     * is called.
     */
    int loadType = 0;
    /**
     * Category id: 0 selects the all-coupons endpoint, any other value selects the category
     * endpoint with this id sent as catId.
     */
    int cid;
    double mPosX, mPosY, mCurPosX, mCurPosY;

    @SuppressLint("ValidFragment")
    public CouponFragment(int cid) {
        this.cid = cid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.coupon_fragment, null);
        initView();
        // Each created view gets fresh lists, so a recreated view starts empty; the listeners
        // registered in initView read these lists only later, when they fire.
        couponList = new ArrayList<>();
        couponList1 = new ArrayList<>();
        return view;
    }

    private void initView() {

        pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.gv_coupon);
        ReturnD = (ImageView) view.findViewById(R.id.iv_hd);
        pullToRefreshGridView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        String label = DateUtils.formatDateTime(
                                getActivity().getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        loadType = 0;
                        page = 1;
                        if (cid == 0) {
                            initData(page);
                        } else {
                            initDataClass(page);
                        }

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        loadType = 1;
                        // The page advances before the request; a failed load steps it back.
                        page++;
                        if (cid == 0) {
                            initData(page);
                        } else {
                            initDataClass(page);
                        }
                    }

                });

        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CouponDetail2Activity.class);
                Bundle bundle = new Bundle();
                // Reads couponList rather than the adapter. After a refresh the adapter holds the
                // response list and couponList a copy of its entries; after an append the adapter
                // holds couponList itself. In both cases the positions match.
                bundle.putString("GOODS_URL", couponList.get(position).getQuan_pid_link());
                bundle.putString("GOODS_IMG_URL", couponList.get(position).getPic());
                bundle.putString("GOODS_TITLE", couponList.get(position).getD_title());
                bundle.putString("GOODS_CONTENT", couponList.get(position).getIntroduce());
                bundle.putString("GOODS_ID", couponList.get(position).getGoodsID());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ReturnD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReturnD.setVisibility(View.GONE);
                // Scrolls to the top before the list shrinks; page is then reset, so the next
                // pull-up asks for page 2 again.
                pullToRefreshGridView.getRefreshableView().setSelection(0);
                // Drops the appended pages and keeps only the first page.
                couponList.clear();
                couponList.addAll(couponList1);
                page = 1;
                if (couponAdapter != null) couponAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the texts of the pull-down header (start layout) and the pull-up footer (end layout)
     * for their pulling, refreshing and release states.
     */
    private void initIndicator() {
        // 设置下拉刷新时的提示
        PFILoadingLayout startLabels = pullToRefreshGridView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("刷新中...");// 刷新时
        startLabels.setReleaseLabel("松开刷新数据...");// 下拉达到一定距离时，显示的提示
        // 设置上拉加载时的提示
        PFILoadingLayout endLabels = pullToRefreshGridView
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("加载中...");// 加载时
        endLabels.setReleaseLabel("松开加载数据...");// 上拉达到一定距离时，显示的提示
    }

    public void initData(int pages) {
        // The dialog is dismissed when the request succeeds or fails.
        BaseApplication.getInstance().showDialog(getActivity(), "加载中");
        okHttpUtil = new OkHttpUtil();
        gson = new Gson();
        // Builds the all-coupons URL with the number sent as the page parameter; for example, page
        // 3 appends dataokeController/couponAll?page=3 to the base URL.
        StringBuffer stringBuffer = new StringBuffer(ConstData.GENERAL_URL);
        stringBuffer.append("dataokeController/couponAll");
        stringBuffer.append("?page=" + pages);
        Call call = okHttpUtil.getOkHttpAsync(stringBuffer.toString());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors take the same path as parse errors: the page step is undone, the
                // refresh ends and the dialog closes.
                onLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reading the body, parsing it and reading its parts all sit in one try, so a
                    // malformed or missing body goes to onLoadFailed instead of ending the
                    // callback with an exception.
                    String json = response.body().string();
                    Coupon coupon = gson.fromJson(json, Coupon.class);
                    couponData = coupon.getData();
                    couponResultList = coupon.getResult();
                } catch (Exception e) {
                    onLoadFailed();
                    return;
                }
                if (couponResultList == null) {
                    onLoadFailed();
                    return;
                }
                Activity activity = getActivity();
                // getActivity returns null once the fragment is detached, and the UI update is
                // then skipped.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh starts the list anew; every later page is appended.
                        if (loadType == 0) couponList.clear();
                        couponList.addAll(couponResultList);
                        if (loadType == 0) {

                            // On a refresh the adapter is bound to the response list itself, while
                            // couponList holds a copy of its entries; couponList1 keeps that same
                            // response list for the back-to-top button.
                            couponList1 = couponResultList;
                            couponAdapter = new CouponAdapter(getActivity(), couponResultList);
                            pullToRefreshGridView.setAdapter(couponAdapter);
                            ReturnD.setVisibility(View.GONE);
                        } else if (loadType == 1) {
                            // On an append, a new adapter is built on couponList, which now holds
                            // every page. The grid selection is set to the count minus 51, so with
                            // 100 entries it goes to index 49; the back-to-top button then
                            // appears.
                            couponAdapter = new CouponAdapter(getActivity(), couponList);
                            pullToRefreshGridView.setAdapter(couponAdapter);
                            pullToRefreshGridView.getRefreshableView().setSelection(couponAdapter.getCount() - 50 - 1);
                            ReturnD.setVisibility(View.VISIBLE);
                        }
                        couponAdapter.notifyDataSetChanged();
                        // Ends the pull animation of either direction and closes the loading
                        // dialog opened at the start of the request.
                        pullToRefreshGridView.onRefreshComplete();
                        BaseApplication.getInstance().dismissDialog();
                    }
                });
            }
        });
    }


    public void initDataClass(int pages) {
        BaseApplication.getInstance().showDialog(getActivity(), "加载中");
        okHttpUtil = new OkHttpUtil();
        gson = new Gson();
        StringBuffer stringBuffer = new StringBuffer(ConstData.GENERAL_URL);
        // The category URL uses pageIndex instead of page and adds catId; for example, page 2 of
        // category 5 gives catCoupon?pageIndex=2&catId=5.
        stringBuffer.append("dataokeController/catCoupon");
        stringBuffer.append("?pageIndex=" + pages);
        stringBuffer.append("&catId=" + cid);
        Call call = okHttpUtil.getOkHttpAsync(stringBuffer.toString());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    // The list payload sits under the response_data_key field of the outer JSON
                    // object; optString returns it as text, which Gson then parses into Coupon2.
                    JSONObject jsonObject = new JSONObject(result);
                    String json = jsonObject.optString("response_data_key");
                    Coupon2 coupon = gson.fromJson(json, Coupon2.class);
                    couponResultList = coupon.getResult();
                    // The runOnUiThread call sits inside the try, so if getActivity returns null
                    // the exception leads to onLoadFailed, which itself returns when no activity
                    // is attached.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadType == 0) couponList.clear();
                            couponList.addAll(couponResultList);
                            if (loadType == 0) {
                                couponList1 = couponResultList;
                                couponAdapter = new CouponAdapter(getActivity(), couponResultList);
                                pullToRefreshGridView.setAdapter(couponAdapter);
                                ReturnD.setVisibility(View.GONE);
                            } else if (loadType == 1) {
                                couponAdapter = new CouponAdapter(getActivity(), couponList);
                                pullToRefreshGridView.setAdapter(couponAdapter);
                                pullToRefreshGridView.getRefreshableView().setSelection(couponAdapter.getCount() - 50 - 1);
                                ReturnD.setVisibility(View.VISIBLE);
                            }
                            couponAdapter.notifyDataSetChanged();
                            pullToRefreshGridView.onRefreshComplete();
                            BaseApplication.getInstance().dismissDialog();
                        }
                    });
                } catch (Exception e) {
                    onLoadFailed();
                }
            }
        });
    }

    private void onLoadFailed() {
        final Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Undoes the page++ of a pull-up so a retry asks for the same page: a failed page
                // 3 leaves page at 2, and the next pull-up requests 3 again. A failed refresh
                // leaves page at 1.
                if (loadType == 1) page--;
                pullToRefreshGridView.onRefreshComplete();
                BaseApplication.getInstance().dismissDialog();
                Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void fetchData() {
        // Called by the base page fragment on first show and when a destroyed view is shown anew;
        // the new view has an empty list, so it always starts again at page 1 in refresh mode.
        loadType = 0;
        page = 1;
        if (cid == 0) {
            initData(page);
        } else {
            initDataClass(page);
        }
    }
}
