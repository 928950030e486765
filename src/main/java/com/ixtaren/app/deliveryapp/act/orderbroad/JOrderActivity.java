/*
 * Shows the order carried by the pushed message in BaseApplication.pushMessageData and lets the
 * courier take it or turn it down during a 60 second countdown. initView fills the pickup,
 * receiver and fee fields, starts the countdown and wires the buttons. The countdown is a Runnable
 * reposted on mHandler each second; it decrements count and redraws the seconds label. The sure
 * button posts a pick request and the cancel button a reject request through
 * OrderPushHandleAsyncTask; both stop the countdown, and on success the task returns to
 * MainActivity. The activity
 * registers itself with AppManager on creation.
 */
package com.ixtaren.app.deliveryapp.act.orderbroad;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.BaseFragmentActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.MainActivity;
import com.ixtaren.app.deliveryapp.presenter.api.OrderApi;
import com.ixtaren.app.deliveryapp.presenter.data.OrderData;

public class JOrderActivity extends BaseFragmentActivity {

    // 派单相关
    TextView pushTimeTv;
    /**
     * Read once when the activity is constructed, so BaseApplication.pushMessageData must already
     * hold the pushed message; if it is null, construction throws.
     */
    OrderData data = BaseApplication.pushMessageData.getOrderData();
    /**
     * Seconds left; initView sets it to 60 and each tick lowers it by one.
     */
    int count = 0;
    ImageView Return;
    private Handler mHandler = new Handler();
    /**
     * Each run decrements, redraws, and reposts itself one second later only while time remains.
     * From 60 the label shows 59, 58 and so on; when count reaches 0 nothing more is posted.
     */
    private Runnable TimeCountingTask = new Runnable() {
        public void run() {
            count--;
            refreshPushTimeUI();
            if (count > 0) {
                mHandler.postDelayed(TimeCountingTask, 1000);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_main_order_layout2);

        initView();


        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        removeCountingTask();
        super.onDestroy();
    }

    private void initView() {
        ((TextView) this.findViewById(R.id.title_tv)).setText("接单");
        Return = (ImageView) findViewById(R.id.left_iv);
        Return.setVisibility(View.VISIBLE);
        Return.setImageResource(R.drawable.nav_back);
        TextView goodsNameTv = (TextView) this.findViewById(R.id.order_title_tv);
        TextView pickNameTv = (TextView) this
                .findViewById(R.id.order_addr_deliver_user_tv);
        TextView pickPhoneTv = (TextView) this
                .findViewById(R.id.order_addr_deliver_mobile_tv);
        TextView pickAddrTv = (TextView) this
                .findViewById(R.id.order_addr_deliver_addrinfo_tv);
        TextView recNameTv = (TextView) this
                .findViewById(R.id.order_addr_picker_user_tv);
        TextView recPhoneTv = (TextView) this
                .findViewById(R.id.order_addr_picker_mobile_tv);
        TextView recAddrTv = (TextView) this
                .findViewById(R.id.order_addr_picker_addrinfo_tv);
        TextView feeTv = (TextView) this.findViewById(R.id.order_price_tv);
        RelativeLayout sureRl = (RelativeLayout) this
                .findViewById(R.id.sure_rl);
        TextView cancelTv = (TextView) this.findViewById(R.id.cancel_tv);
        pushTimeTv = (TextView) this.findViewById(R.id.time_tv);

        goodsNameTv.setText("" + data.getGoodsName());

        // Either address may be missing, in which case its three fields keep the layout's default
        // text.
        if (data.getPickAddr() != null) {
            pickNameTv.setText("" + data.getPickAddr().getContactName());
            pickPhoneTv.setText("" + data.getPickAddr().getMobile());
            pickAddrTv.setText("" + data.getPickAddr().getAddress());
        }

        if (data.getReceiverAddr() != null) {
            recNameTv.setText("" + data.getReceiverAddr().getContactName());
            recPhoneTv.setText("" + data.getReceiverAddr().getMobile());
            recAddrTv.setText("" + data.getReceiverAddr().getAddress());
        }

        feeTv.setText("预估计配送费用："+"￥"+data.getDeliverFee());

        // The label starts at 60s; the first tick comes 300 ms later through startCountingTask and
        // shows 59s.
        count = 60;
        pushTimeTv.setText(count + "s");

        startCountingTask();
        // Back only returns to MainActivity; it sends no answer to the server.
        Return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JOrderActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Type "1" makes the task call orderRejectPost.
                new OrderPushHandleAsyncTask().execute("1",
                        data.getRemoteId());
                removeCountingTask();
            }
        });

        sureRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Type "0" makes the task call orderPickPost.
                new OrderPushHandleAsyncTask().execute("0",
                        data.getRemoteId());
                removeCountingTask();
            }
        });

    }

    private class OrderPushHandleAsyncTask extends
            AsyncTask<String, String, String> {

        OrderApi restApi = new OrderApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            int type = Integer.valueOf(params[0]);
            // Any type other than 0 rejects, so only "0" picks the order up.
            return type == 0 ? restApi.orderPickPost(params[1]) : restApi
                    .orderRejectPost(params[1]);
        }

        @Override
        protected void onPostExecute(String result) {

            dismissDialog();

            // On success the countdown is stopped and the screen returns to MainActivity with a
            // confirmation toast. On failure the server's message is shown and the screen stays
            // open.
            if (result.equals("Request Success")) {
                removeCountingTask();

                Intent intent  = new Intent(JOrderActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(BaseApplication.getInstance(), "处理完成",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BaseApplication.getInstance(), result,
                        Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * start counting task
     */
    private void startCountingTask() {
        try {
            // The first tick is delayed 300 ms; later ticks repost themselves every 1000 ms.
            mHandler.postDelayed(TimeCountingTask, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * remove counting task
     */
    private void removeCountingTask() {
        try {
            // Removing this Runnable's callbacks drops any pending tick, so count stops changing.
            mHandler.removeCallbacks(TimeCountingTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshPushTimeUI() {
        try {
            // At zero or below, the label keeps its last value and any pending tick is removed;
            // nothing else happens when time runs out.
            if (count > 0) {
                pushTimeTv.setText(count + "s");
            } else {
                removeCountingTask();
            }

        } catch (Exception e) {
            removeCountingTask();
        }
    }


}
