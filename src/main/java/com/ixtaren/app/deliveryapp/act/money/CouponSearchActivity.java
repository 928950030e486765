/*
 * Searches coupon goods by keyword, keeps the search history in preferences, and shows paged
 * results in a pull-to-refresh grid. onCreate builds the views and draws the saved history as
 * tappable radio-button tags. A search click or tag tap first goes through initGoodsHistory to
 * record and redraw the terms. It then calls showCoupon, which wires the grid and calls
 * initDataClass to fetch one page asynchronously and apply it on the UI thread. The fields page
 * and loadType are shared between the pull listeners and the network callback, and the callback
 * reads loadType to decide how to rebuild the adapter.
 */
package com.ixtaren.app.deliveryapp.act.money;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenbeno.common.pulltorefresh.PullToRefreshBase;
import cn.zenbeno.common.pulltorefresh.PullToRefreshGridView;

import com.google.gson.Gson;
import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.money.adapter.CouponAdapter;
import com.ixtaren.app.deliveryapp.presenter.data.Coupon2;
import com.ixtaren.app.deliveryapp.presenter.data.CouponData;
import com.ixtaren.app.deliveryapp.presenter.data.CouponResult;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.RadioGroupEx;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CouponSearchActivity extends BaseActivity implements View.OnClickListener {

    ImageView Return, Clean, cleanHistory, ReturnD;
    TextView Search;
    EditText searchGoods;
    RadioGroupEx radioGroupEx;

    RelativeLayout content, contentCoupon;

    /**
     * Trimmed, deduplicated history terms in display order, rebuilt on every initGoodsHistory
     * call.
     */
    List<String> goodsHistorysL = new ArrayList<>();
    /**
     * Working copy of the comma-joined history; after initGoodsHistory it holds each term followed
     * by a comma, e.g. "a,b,".
     */
    String goodsHistory;
    PullToRefreshGridView pullToRefreshGridView;

    OkHttpUtil okHttpUtil;
    Gson gson;

    CouponData couponData;
    /**
     * Collects every page loaded for the current search; grid item clicks index into it by
     * position.
     */
    List<CouponResult> couponList;
    /**
     * The first page of results, which the back-to-top button copies back into couponList.
     */
    List<CouponResult> couponList1;
    /**
     * Latest page parsed on the network thread; the UI runnable uses its own final copy.
     */
    List<CouponResult> couponResultList;
    CouponAdapter couponAdapter;
    /**
     * One-based page index sent as pageIndex; pull-down resets it to 1 and pull-up increments it.
     */
    int page = 1;
    int loadType = 0;//0为下拉 1为上拉

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_coupon_search);
        AppManager.getInstance().addActivity(this);

        initView();

        // Type 0 only loads and draws the saved history, without adding a term.
        initGoodsHistory("",0);
    }

    private void initView() {
        Return = (ImageView) findViewById(R.id.left_iv);
        Clean = (ImageView) findViewById(R.id.clean_goods);
        Search = (TextView) findViewById(R.id.right_tv);
        cleanHistory = (ImageView) findViewById(R.id.clean_history);
        searchGoods = (EditText) findViewById(R.id.search_edit_goods);

        content = (RelativeLayout) findViewById(R.id.rl_content);//无数据
        contentCoupon = (RelativeLayout) findViewById(R.id.rl_content_coupon);//商品布局

        radioGroupEx = (RadioGroupEx) findViewById(R.id.rg_history);

        asyncInputMethodWindow(searchGoods);

        Return.setOnClickListener(this);
        Search.setOnClickListener(this);
        Clean.setOnClickListener(this);
        cleanHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // Empty or whitespace-only input shows a toast and nothing else happens.
                if(checkNull()) {
                    final String search = searchGoods.getText().toString().trim();
                    // The history is updated before the request, so the new term appears as a tag
                    // at once.
                    initGoodsHistory(search,1);
                    showCoupon(search);
                }
                break;
            case R.id.clean_goods:
                searchGoods.setText("");
                break;
            case R.id.clean_history:
                showClearHistoryWin();
                break;
            default:
                break;
        }
    }

    private void showCoupon(final String search) {

        // Each call swaps in fresh empty lists and registers the listeners on the same grid again;
        // the first request starts again at page 1 in refresh mode.
        contentCoupon.setVisibility(View.VISIBLE);
        couponList = new ArrayList<>();
        couponList1 = new ArrayList<>();

        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.gv_coupon);
        ReturnD = (ImageView) findViewById(R.id.iv_hd);

        // Issued before the listeners are attached; the callback uses whatever loadType holds when
        // the response arrives.
        loadType = 0;
        page = 1;
        initDataClass(page, search);

        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // 设置最后更新时间
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // loadType 0 makes the callback build the adapter on the fresh page alone.
                loadType = 0;
                page = 1;
                initDataClass(page, search);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Moves to the next page, e.g. from 1 to 2; loadType 1 makes the callback show the
                // accumulated couponList.
                loadType = 1;
                page++;
                initDataClass(page, search);
            }
        });

        //商品详情跳转
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CouponSearchActivity.this, CouponDetailActivity.class);
                Bundle bundle = new Bundle();
                // position indexes couponList, which matches what the adapter shows after pull-ups
                // because that adapter is built on couponList.
                bundle.putString("GOODS_URL", couponList.get(position).getQuan_pid_link());
                bundle.putString("GOODS_IMG_URL", couponList.get(position).getPic());
                bundle.putString("GOODS_TITLE", couponList.get(position).getD_title());
                bundle.putString("GOODS_CONTENT", couponList.get(position).getIntroduce());
                bundle.putString("GOODS_ID", couponList.get(position).getGoodsID());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //回顶
        ReturnD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the first item and refills couponList from the first page, so later
                // pull-up pages are appended after those items.
                ReturnD.setVisibility(View.GONE);
                pullToRefreshGridView.getRefreshableView().setSelection(0);
                couponList.clear();
                couponList.addAll(couponList1);
                page = 1;
                if (couponAdapter != null) couponAdapter.notifyDataSetChanged();
            }
        });
    }

    /*
    * 弹出对话框
    * */
    private void showClearHistoryWin(){
        // Only the confirm button clears history, through initGoodsHistory type 2; cancel just
        // closes the dialog.
        final CommonDialog warningDialog = new CommonDialog(this, "是否清空搜索记录");
        warningDialog.getSureBtn().setBackgroundResource(R.drawable.btn_pop_confirm);
        warningDialog.getCancelBtn().setBackgroundResource(R.drawable.btn_pop_cancel);
        warningDialog.setSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGoodsHistory("",2);
                warningDialog.dismiss();
            }
        });
        warningDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
        warningDialog.show();
    }

    /**
     * Returns true only when the trimmed input is non-empty.
     */
    private boolean checkNull() {
        boolean flag = false;
        if (searchGoods.getText().toString().trim().equals("")) {
            Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /*
    * 不同状态获取商品历史
    * */
    private void initGoodsHistory(String goods,int type){
        // The stored string is read first; every branch below rewrites it before it is saved back.
        goodsHistory = PreferenceUtils.getInstance().getGoodsHistory();
        switch (type){
            case 0:
                // Turns an empty or literal "null" value into an empty string, so no tag reading
                // null is drawn.
                if (goodsHistory.equals("") || goodsHistory.equals("null")){
                    goodsHistory = "";
                }
                radioGroupEx.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Clears the stored value, then appends the new term after a comma; stored "a,b,"
                // plus "c" gives "a,b,,c", and the blank piece is dropped below.
                PreferenceUtils.getInstance().saveGoodsHistory("");
                goodsHistory = goodsHistory + "," + goods;
                radioGroupEx.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Drops all terms and hides the tag group; the empty string is saved at the end.
                goodsHistory = "";
                radioGroupEx.setVisibility(View.GONE);
                break;
        }
        // Splitting "a,b,,c" gives a, b, an empty entry and c; the trim check skips empty and
        // space-only entries.
        String[] goodsHistorys = goodsHistory.split(",");
        goodsHistorysL.clear();
        if(goodsHistorys != null){
            for(int i = 0;i<goodsHistorys.length;i++){
                if(!goodsHistorys[i].trim().equals("")){
                    goodsHistorysL.add(goodsHistorys[i].trim());
                }
            }
        }
        // Keeps the first occurrence of each term, so searching an existing term again does not
        // move it: "a,b,a" gives a, b.
        goodsHistorysL = pastLeep1(goodsHistorysL);
        //添加标签
        goodsHistory = "";
        // Old tags are removed before the list is redrawn, so repeated calls never show a term
        // twice.
        radioGroupEx.removeAllViews();
        for(int i = 0;i<goodsHistorysL.size();i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            //设置间距
            params.setMargins(10,10,10,10);
            radioButton.setLayoutParams(params);
            radioButton.setText(goodsHistorysL.get(i));
            radioButton.setTextSize(14.0f);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(50,25,50,25);
            radioButton.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
            radioButton.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
            radioGroupEx.addView(radioButton);
            // Rebuilds the stored form, each term followed by a comma, e.g. [a, b] becomes "a,b,".
            goodsHistory = goodsHistory + goodsHistorysL.get(i) +",";
        }
        //保存商品搜索记录
        PreferenceUtils.getInstance().saveGoodsHistory(goodsHistory);
        // Replaced on every call; tapping a tag fills the search box and searches without
        // recording the term again.
        radioGroupEx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                searchGoods.setText(rb.getText().toString().trim());
                //搜索商品
                showCoupon(rb.getText().toString().trim());
            }
        });
    }

    /*
    * 去除重复设置
    * */
    public List<String> pastLeep1(List<String> list){
        System.out.println("list = [" + list.toString() + "]");
        List<String> listNew = new ArrayList<String>();
        Set<String> set = new HashSet<String>();
        for(String i:list){
            if(set.add(i)){
                listNew.add(i);
            }
        }
        return listNew;
    }

    private void finishLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadType == 1) page--;
                pullToRefreshGridView.onRefreshComplete();
                BaseApplication.getInstance().dismissDialog();
                Toast.makeText(CouponSearchActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initDataClass(int pages, String search) {

        // A loading dialog is shown for each request and dismissed in the UI runnable, or by
        // finishLoading when the request or the parse fails.
        BaseApplication.getInstance().showDialog(this,"加载中");
        okHttpUtil = new OkHttpUtil();
        gson = new Gson();
        // The URL is GENERAL_URL plus the path, pageIndex and introduce; Uri.encode
        // percent-encodes the term so spaces or Chinese characters are valid in the query.
        StringBuffer stringBuffer = new StringBuffer(ConstData.GENERAL_URL);
        stringBuffer.append("dataokeController/catCoupon");
        stringBuffer.append("?pageIndex=" + pages);
        stringBuffer.append("&introduce=" + Uri.encode(search));
        Call call = okHttpUtil.getOkHttpAsync(stringBuffer.toString());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finishLoading();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Runs on the OkHttp background thread, and the body can be read only once.
                    String result = response.body().string();
                    // The payload is a JSON string under response_data_key; Gson maps it to
                    // Coupon2, whose getResult gives this page's items.
                    String quanbu = new JSONObject(result).optString("response_data_key");
                    Coupon2 coupon = gson.fromJson(quanbu, Coupon2.class);
                    final List<CouponResult> resultList = coupon.getResult();
                    couponResultList = resultList;
                    // Adapter and view changes have to run on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh starts couponList anew; every later page is appended.
                            if (loadType == 0) couponList.clear();
                            couponList.addAll(resultList);
                            if (loadType == 0) {
                                // On pull-down or first load the adapter shows only this page,
                                // which is also kept as couponList1 for back-to-top.
                                couponList1 = resultList;
                                couponAdapter = new CouponAdapter(CouponSearchActivity.this,
                                        resultList);
                                pullToRefreshGridView.setAdapter(couponAdapter);
                                ReturnD.setVisibility(View.GONE);
                            } else if (loadType == 1) {
                                // On pull-up the adapter is rebuilt over the whole accumulated
                                // couponList, and the back-to-top button is shown.
                                couponAdapter = new CouponAdapter(CouponSearchActivity.this,
                                        couponList);
                                pullToRefreshGridView.setAdapter(couponAdapter);
                                pullToRefreshGridView.getRefreshableView().setSelection(couponAdapter.getCount() - 51);
                                ReturnD.setVisibility(View.VISIBLE);
                            }
                            couponAdapter.notifyDataSetChanged();
                            // Ends the pull indicator so the grid can be pulled again.
                            pullToRefreshGridView.onRefreshComplete();
                            BaseApplication.getInstance().dismissDialog();

                        }
                    });
                } catch (Exception e) {
                    finishLoading();
                }
            }
        });
    }
}
