/*
 * Shows one delivery order's details and lets the courier move it through its states. onCreate
 * works out the order id from the launching intent, binds the views and starts DetailGetAsyncTask.
 * When that task finishes, it stores the parsed OrderData in mOrderData, and refreshUI then
 * redraws every section from the order's status string. The bottom buttons and the popup start
 * OrderOptionPostAsyncTask or OrderSwitchPostAsyncTask. Marking an order delivered first asks the
 * track client for the distance travelled. The result reaches the static trackListener, which
 * saves the distance in BaseApplication.distanceStr before posting the delivered action.
 */
package com.ixtaren.app.deliveryapp.act.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenbeno.common.roundimage.RoundedImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.OnTrackListener;
import com.easemob.util.DateUtils;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.common.ImageLookerActivity;
import com.ixtaren.app.deliveryapp.presenter.api.OrderApi;
import com.ixtaren.app.deliveryapp.presenter.data.AddressData;
import com.ixtaren.app.deliveryapp.presenter.data.OrderData;
import com.ixtaren.app.deliveryapp.presenter.data.ReplyData;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.service.DeliverAppService;
import com.ixtaren.app.deliveryapp.utils.CodeImgUtil;
import com.ixtaren.app.deliveryapp.utils.DateUtil;
import com.ixtaren.app.deliveryapp.utils.FeeUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.image.DisplayImageOptionConfig;
import com.ixtaren.app.deliveryapp.utils.image.HeaderFirstDisplayListener;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every refresh method reads mOrderData without a null check, so they must only run after
 * refreshUI has confirmed that a detail response was stored.
 */
public class OrderDetailActivity extends BaseActivity {
    private ImageView mTopLeftIv;
    private LinearLayout mUsedTimeLL;
    private TextView mUserTimeTv;
    private LinearLayout mProgressLL;
    private TextView mStep1Tv, mStep2Tv, mStep3Tv, mStep1DotTv, mStep2DotTv, mStep3DotTv;
    private LinearLayout mReplyLL;
    private TextView mReplyTag1Tv, mReplyTag2Tv, mReplyTag3Tv, mReplyTag4Tv, mReplyTimeTv, mReplyContentTv;
    private ImageView mReplyStar1Iv, mReplyStar2Iv, mReplyStar3Iv, mReplyStar4Iv, mReplyStar5Iv;
    private LinearLayout mTimeLineLL;
    private LinearLayout mOrderInfoLL;
    /**
     * Holds the order's QR image. Tapping it passes the view to CodeImgUtil.
     */
    private ImageView CodeImg;
    private TextView mOrderNoTv, mDeliverNameTv, mDeliverPhoneTv, mDeliverAddrTv, mPickerNameTv, mPickerPhoneTv,
            mPickerAddrTv;
    private ImageView mGoodsPicIv;
    private TextView mGoodsPicNumTv, mGoodsNameTv, mGoodsNumTv, mGoodsSizeTv, mGoodsWeightTv, mGoodsNoteTv;
    private RelativeLayout mTimeStartLL, mTimePickLL, mTimeEndLL;
    private TextView mTimeStartTv, mTimePickTv, mTimeEndTv;
    private RelativeLayout mAddrTopRL, mAddrBottomRL;
    private TextView mFeeTv;
    private TextView mBottomLeftBtn, mBottomRightBtn;
    /**
     * The field is static; queryDistance binds it to the querying instance just before the query,
     * and onDestroy clears it.
     */
    protected static OnTrackListener trackListener = null;

    /**
     * The server-side id used by every request on this screen. It stays null if the intent carries
     * no "type_id" extra.
     */
    private String mOrderId;
    /**
     * Stays null until DetailGetAsyncTask succeeds. It is replaced as a whole and never edited in
     * place.
     */
    private OrderData mOrderData;

    /**
     * Gives access to the track client, its service id and the handler that receives track failure
     * messages.
     */
    private BaseApplication trackApp = BaseApplication.getInstance();

    /**
     * The order of steps matters. mOrderId must be known before the detail task reads it, the
     * views must be bound before any refresh, and trackListener must exist before a later
     * queryDistance call passes it to the client.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_detail);
        Intent intent = getIntent();
        // "type_id" says how to read "order_id". "1" means the extra is a JSON object that holds
        // the id under "orderId". Any other value means the extra is the id itself.
        String type = intent.getStringExtra("type_id");
        String order = intent.getStringExtra("order_id");
        if (type != null) {
            if (type.equals("1")) {
                try {
                    // A malformed JSON string or a missing "orderId" key is caught and printed,
                    // which leaves mOrderId null.
                    JSONObject jsonObject = new JSONObject(order);
                    mOrderId = jsonObject.getString("orderId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mOrderId = order;
            }
        }
        // The views are bound and their listeners set before any data arrives, so the taps handled
        // in onClick can come before mOrderData is loaded.
        findAndSetViews();
        initOnTrackListener();
        // Runs asynchronously. The screen stays mostly unfilled until onPostExecute calls
        // refreshUI.
        new DetailGetAsyncTask().execute();
    }

    // /////////// 初始化
    // UI///////////////////////////////////////////////////////////////////////////////////////////
    private void findAndSetViews() {
        // Binds every view once and keeps references in fields for the refresh methods. Most click
        // targets share the single onClick listener, which tells them apart by view id.
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("订单详情");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.nav_back);
        mTopLeftIv.setOnClickListener(onClick);

        mUserTimeTv = (TextView) findViewById(R.id.detail_time_total_tv);

        mStep1Tv = (TextView) findViewById(R.id.detail_progress_one_tv);
        mStep2Tv = (TextView) findViewById(R.id.detail_progress_two_tv);
        mStep3Tv = (TextView) findViewById(R.id.detail_progress_three_tv);
        mStep1DotTv = (TextView) findViewById(R.id.detail_progress_one_dot_tv);
        mStep2DotTv = (TextView) findViewById(R.id.detail_progress_two_dot_tv);
        mStep3DotTv = (TextView) findViewById(R.id.detail_progress_three_dot_tv);

        mReplyTimeTv = (TextView) findViewById(R.id.detail_progress_reply_time_tv);
        mReplyContentTv = (TextView) findViewById(R.id.detail_progress_reply_content_tv);
        mReplyTag1Tv = (TextView) findViewById(R.id.detail_progress_reply_tag_1_tv);
        mReplyTag2Tv = (TextView) findViewById(R.id.detail_progress_reply_tag_2_tv);
        mReplyTag3Tv = (TextView) findViewById(R.id.detail_progress_reply_tag_3_tv);
        mReplyTag4Tv = (TextView) findViewById(R.id.detail_progress_reply_tag_4_tv);

        mReplyStar1Iv = (ImageView) findViewById(R.id.person_grade_1_iv);
        mReplyStar2Iv = (ImageView) findViewById(R.id.person_grade_2_iv);
        mReplyStar3Iv = (ImageView) findViewById(R.id.person_grade_3_iv);
        mReplyStar4Iv = (ImageView) findViewById(R.id.person_grade_4_iv);
        mReplyStar5Iv = (ImageView) findViewById(R.id.person_grade_5_iv);

        mOrderNoTv = (TextView) findViewById(R.id.order_id_tv);
        mDeliverNameTv = (TextView) findViewById(R.id.order_addr_deliver_user_tv);
        mDeliverPhoneTv = (TextView) findViewById(R.id.order_addr_deliver_mobile_tv);
        mDeliverAddrTv = (TextView) findViewById(R.id.order_addr_deliver_addrinfo_tv);
        mPickerNameTv = (TextView) findViewById(R.id.order_addr_picker_user_tv);
        mPickerPhoneTv = (TextView) findViewById(R.id.order_addr_picker_mobile_tv);
        mPickerAddrTv = (TextView) findViewById(R.id.order_addr_picker_addrinfo_tv);

        mGoodsPicIv = (ImageView) findViewById(R.id.order_goods_pic_iv);
        mGoodsPicNumTv = (TextView) findViewById(R.id.order_goods_pic_num_tv);
        mGoodsNameTv = (TextView) findViewById(R.id.order_goods_name_tv);
        mGoodsNumTv = (TextView) findViewById(R.id.order_goods_num_tv);
        mGoodsSizeTv = (TextView) findViewById(R.id.order_goods_size_tv);
        mGoodsWeightTv = (TextView) findViewById(R.id.order_goods_weight_tv);
        mGoodsNoteTv = (TextView) findViewById(R.id.order_goods_note_tv);

        mTimeStartLL = (RelativeLayout) findViewById(R.id.detail_time_create_rl);
        mTimePickLL = (RelativeLayout) findViewById(R.id.detail_time_picked_rl);
        mTimeEndLL = (RelativeLayout) findViewById(R.id.detail_time_finised_rl);
        mTimeStartTv = (TextView) findViewById(R.id.detail_time_create_tv);
        mTimePickTv = (TextView) findViewById(R.id.detail_time_picked_tv);
        mTimeEndTv = (TextView) findViewById(R.id.detail_time_finised_tv);

        mAddrTopRL = (RelativeLayout) findViewById(R.id.item_mid_top_ll);
        mAddrBottomRL = (RelativeLayout) findViewById(R.id.item_mid_bottom_ll);
        mFeeTv = (TextView) findViewById(R.id.order_fee_tv);
        mBottomLeftBtn = (TextView) findViewById(R.id.order_option_btn_left_tv);
        mBottomRightBtn = (TextView) findViewById(R.id.order_option_btn_right_tv);
        mUsedTimeLL = (LinearLayout) findViewById(R.id.order_detail_top_time_ll);
        mProgressLL = (LinearLayout) findViewById(R.id.order_detail_progress_ll);
        mReplyLL = (LinearLayout) findViewById(R.id.detail_progress_reply_ll);
        mTimeLineLL = (LinearLayout) findViewById(R.id.order_detail_timeline_ll);
        mOrderInfoLL = (LinearLayout) findViewById(R.id.order_detail_info_ll);

        CodeImg = (ImageView) findViewById(R.id.iv_code_img);
        CodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QR image view is handed to CodeImgUtil on each tap. Whatever it displays
                // comes from that class.
                new CodeImgUtil(OrderDetailActivity.this, CodeImg);
            }
        });

        // Both address text views and both address rows lead to the same navigation branch in
        // onClick.
        mDeliverAddrTv.setOnClickListener(onClick);
        mPickerAddrTv.setOnClickListener(onClick);
        mAddrTopRL.setOnClickListener(onClick);
        mAddrBottomRL.setOnClickListener(onClick);
        mGoodsPicIv.setOnClickListener(onClick);
        mBottomLeftBtn.setOnClickListener(onClick);
        mBottomRightBtn.setOnClickListener(onClick);
    }

    /**
     * Sets which sections are visible for the current status, then calls each section refresher. A
     * status that matches none of the seven strings keeps the layout's existing visibilities, but
     * the refreshers still run.
     */
    private void refreshUI() {
        if (mOrderData != null) {
            // The info block is shown on every successful load, whatever the status.
            mOrderInfoLL.setVisibility(View.VISIBLE);
            String mStatus = mOrderData.getStatus();
            // The elapsed-time row is hidden for requested, taken and cancelled orders, because
            // the start and end times needed to compute it are not both chosen in those states.
            if (mStatus.equals("ORDER_REQUESTED")) {
                mUsedTimeLL.setVisibility(View.GONE);
                mProgressLL.setVisibility(View.VISIBLE);
                // Every branch hides the reply block here. refreshProgressUI shows it again when
                // the order carries a ReplyData.
                mReplyLL.setVisibility(View.GONE);
                mTimeLineLL.setVisibility(View.GONE);
            } else if (mStatus.equals("ORDER_TAKE")) {
                mUsedTimeLL.setVisibility(View.GONE);
                mProgressLL.setVisibility(View.VISIBLE);
                mReplyLL.setVisibility(View.GONE);
                mTimeLineLL.setVisibility(View.VISIBLE);
            } else if (mStatus.equals("ORDER_PICK_UP")) {
                mUsedTimeLL.setVisibility(View.VISIBLE);
                mProgressLL.setVisibility(View.VISIBLE);
                mReplyLL.setVisibility(View.GONE);
                mTimeLineLL.setVisibility(View.VISIBLE);
            } else if (mStatus.equals("ORDER_ARRIVED")) {
                mUsedTimeLL.setVisibility(View.VISIBLE);
                mProgressLL.setVisibility(View.VISIBLE);
                mReplyLL.setVisibility(View.GONE);
                mTimeLineLL.setVisibility(View.VISIBLE);
            } else if (mStatus.equals("ORDER_PAYED")) {
                mUsedTimeLL.setVisibility(View.VISIBLE);
                mProgressLL.setVisibility(View.VISIBLE);
                mReplyLL.setVisibility(View.GONE);
                mTimeLineLL.setVisibility(View.VISIBLE);
            } else if (mStatus.equals("ORDER_ACCOMPLISHED")) {
                mUsedTimeLL.setVisibility(View.VISIBLE);
                mProgressLL.setVisibility(View.VISIBLE);
                mReplyLL.setVisibility(View.GONE);
                mTimeLineLL.setVisibility(View.VISIBLE);
            } else if (mStatus.equals("ORDER_BEEN_CANCELED")) {
                mUsedTimeLL.setVisibility(View.GONE);
                mProgressLL.setVisibility(View.VISIBLE);
                mReplyLL.setVisibility(View.GONE);
                mTimeLineLL.setVisibility(View.VISIBLE);
            }
            // The call order does not matter. Each refresher writes only to its own views.
            refreshUserTimeUI();
            refreshProgressUI();
            refreshOrderInfoUI();
            refreshTimeLineUI();
            refreshBottomFeeUI();
        }
    }

    // 用时时间
    private void refreshUserTimeUI() {
        // Zero means "no usable time". Empty strings, "0" and text that cannot be parsed all leave
        // these values at 0, and the label is then cleared.
        long bTime = 0;
        long eTime = 0;
        // The creation time is always the start. Only the end time depends on the status.
        if (!StringUtil.isEmpty(mOrderData.getCreateTime()))
            if (!mOrderData.getCreateTime().equals("0"))
                try {
                    bTime = Long.parseLong(mOrderData.getCreateTime());
                } catch (Exception e) {
                }
        // The end point depends on the status. Picked-up orders measure up to the pick time, while
        // arrived, paid and accomplished orders measure up to the finish time. Requested, taken
        // and cancelled orders get no end, so no elapsed time is shown.
        String mStatus = mOrderData.getStatus();
        if (mStatus.equals("ORDER_REQUESTED")) {
        } else if (mStatus.equals("ORDER_TAKE")) {
        } else if (mStatus.equals("ORDER_PICK_UP")) {
            if (!StringUtil.isEmpty(mOrderData.getPickedTime()))
                if (!mOrderData.getPickedTime().equals("0"))
                    try {
                        eTime = Long.parseLong(mOrderData.getPickedTime());
                    } catch (Exception e) {
                    }
        } else if (mStatus.equals("ORDER_ARRIVED")) {
            if (!StringUtil.isEmpty(mOrderData.getFinishTime()))
                if (!mOrderData.getFinishTime().equals("0"))
                    try {
                        eTime = Long.parseLong(mOrderData.getFinishTime());
                    } catch (Exception e) {
                    }
        } else if (mStatus.equals("ORDER_PAYED")) {
            if (!StringUtil.isEmpty(mOrderData.getFinishTime()))
                if (!mOrderData.getFinishTime().equals("0"))
                    try {
                        eTime = Long.parseLong(mOrderData.getFinishTime());
                    } catch (Exception e) {
                    }
        } else if (mStatus.equals("ORDER_ACCOMPLISHED")) {
            if (!StringUtil.isEmpty(mOrderData.getFinishTime()))
                if (!mOrderData.getFinishTime().equals("0"))
                    try {
                        eTime = Long.parseLong(mOrderData.getFinishTime());
                    } catch (Exception e) {
                    }
        } else if (mStatus.equals("ORDER_BEEN_CANCELED")) {
        }

        // Both ends must be positive. For example, an ORDER_PICK_UP order with createTime "1000"
        // and pickedTime "0" clears the label. The span is formatted by
        // DateUtil.calculateTimeBetween.
        if (bTime > 0 && eTime > 0) {
            mUserTimeTv.setText("" + DateUtil.calculateTimeBetween(bTime, eTime));
        } else {
            mUserTimeTv.setText("");
        }
    }

    /**
     * Fills two parts: the customer's reply, if there is one, and the three-step progress bar,
     * driven by the status.
     */
    private void refreshProgressUI() {
        // 评价
        ReplyData data = mOrderData.getReplyData();
        if (data != null) {
            mReplyLL.setVisibility(View.VISIBLE);
            // All four tag views are hidden first, so tags left over from an earlier refresh
            // cannot stay visible. Only as many are shown again as the list has entries.
            mReplyTag1Tv.setVisibility(View.GONE);
            mReplyTag2Tv.setVisibility(View.GONE);
            mReplyTag3Tv.setVisibility(View.GONE);
            mReplyTag4Tv.setVisibility(View.GONE);
            List<String> tagList = data.getTagList();
            if (tagList.size() > 0) {
                // Only four tag slots exist. Tags at index 4 and beyond fall through the switch
                // and are not shown. A list of two, for example, fills slots 1 and 2 and leaves 3
                // and 4 hidden.
                for (int i = 0; i < tagList.size(); i++) {
                    switch (i) {
                        case 0:
                            mReplyTag1Tv.setVisibility(View.VISIBLE);
                            mReplyTag1Tv.setText(tagList.get(i));
                            break;
                        case 1:
                            mReplyTag2Tv.setVisibility(View.VISIBLE);
                            mReplyTag2Tv.setText(tagList.get(i));
                            break;
                        case 2:
                            mReplyTag3Tv.setVisibility(View.VISIBLE);
                            mReplyTag3Tv.setText(tagList.get(i));
                            break;
                        case 3:
                            mReplyTag4Tv.setVisibility(View.VISIBLE);
                            mReplyTag4Tv.setText(tagList.get(i));
                            break;
                    }
                }
            }

            String timeStr = data.getTime();
            // The reply time is treated as a numeric timestamp and formatted. If it is not
            // numeric, the raw string is shown as received.
            try {
                timeStr = DateUtils.getTimestampString(DateUtil.timeStamp2Date(Long.parseLong(timeStr)));
            } catch (Exception e) {
            }
            mReplyTimeTv.setText("" + timeStr);
            mReplyContentTv.setText("" + data.getReplyContent());
            // Grade N gives the last N stars the star_h image, counting from star 5 backwards.
            // Grade 3, for example, sets stars 3 to 5 to star_h and stars 1 and 2 to star_n. A
            // grade outside 0 to 5 matches no case and leaves the images as they were.
            switch (data.getGrade()) {
                case 0:
                    mReplyStar1Iv.setImageResource(R.drawable.star_n);
                    mReplyStar2Iv.setImageResource(R.drawable.star_n);
                    mReplyStar3Iv.setImageResource(R.drawable.star_n);
                    mReplyStar4Iv.setImageResource(R.drawable.star_n);
                    mReplyStar5Iv.setImageResource(R.drawable.star_n);
                    break;
                case 1:
                    mReplyStar1Iv.setImageResource(R.drawable.star_n);
                    mReplyStar2Iv.setImageResource(R.drawable.star_n);
                    mReplyStar3Iv.setImageResource(R.drawable.star_n);
                    mReplyStar4Iv.setImageResource(R.drawable.star_n);
                    mReplyStar5Iv.setImageResource(R.drawable.star_h);
                    break;
                case 2:
                    mReplyStar1Iv.setImageResource(R.drawable.star_n);
                    mReplyStar2Iv.setImageResource(R.drawable.star_n);
                    mReplyStar3Iv.setImageResource(R.drawable.star_n);
                    mReplyStar4Iv.setImageResource(R.drawable.star_h);
                    mReplyStar5Iv.setImageResource(R.drawable.star_h);
                    break;
                case 3:
                    mReplyStar1Iv.setImageResource(R.drawable.star_n);
                    mReplyStar2Iv.setImageResource(R.drawable.star_n);
                    mReplyStar3Iv.setImageResource(R.drawable.star_h);
                    mReplyStar4Iv.setImageResource(R.drawable.star_h);
                    mReplyStar5Iv.setImageResource(R.drawable.star_h);
                    break;
                case 4:
                    mReplyStar1Iv.setImageResource(R.drawable.star_n);
                    mReplyStar2Iv.setImageResource(R.drawable.star_h);
                    mReplyStar3Iv.setImageResource(R.drawable.star_h);
                    mReplyStar4Iv.setImageResource(R.drawable.star_h);
                    mReplyStar5Iv.setImageResource(R.drawable.star_h);
                    break;
                case 5:
                    mReplyStar1Iv.setImageResource(R.drawable.star_h);
                    mReplyStar2Iv.setImageResource(R.drawable.star_h);
                    mReplyStar3Iv.setImageResource(R.drawable.star_h);
                    mReplyStar4Iv.setImageResource(R.drawable.star_h);
                    mReplyStar5Iv.setImageResource(R.drawable.star_h);
                    break;
            }
        } else {
            // When the order has no reply, the block is hidden here too, which matches what
            // refreshUI already set.
            mReplyLL.setVisibility(View.GONE);
        }

        // 进度
        String mStatus = mOrderData.getStatus();
        // In each status branch the step labels are set again, because the third label differs
        // between statuses. The current step gets colour #fa9b27 and the others #666666. Each dot
        // gets its own background drawable, step_line_1 to step_line_6.
        if (mStatus.equals("ORDER_REQUESTED")) {
            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");
            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#666666"));

            // For requested orders no step is highlighted. Dots 1 to 3 use step_line_1 to
            // step_line_3.
            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_3);
        } else if (mStatus.equals("ORDER_TAKE")) {
            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");
            mStep1Tv.setTextColor(Color.parseColor("#fa9b27"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#666666"));

            // For taken orders the first step is highlighted, and dot 1 uses step_line_4 instead
            // of step_line_1.
            mStep1DotTv.setBackgroundResource(R.drawable.step_line_4);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_3);
        } else if (mStatus.equals("ORDER_PICK_UP")) {
            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");
            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#fa9b27"));
            mStep3Tv.setTextColor(Color.parseColor("#666666"));

            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            // For picked-up orders the second step is highlighted, and dot 2 uses step_line_5.
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_5);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_3);
        } else if (mStatus.equals("ORDER_ARRIVED")) {
            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");
            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#fa9b27"));

            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            // For arrived, paid and accomplished orders the third step is highlighted with
            // step_line_6. Only its label text differs between those three states.
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_6);
        } else if (mStatus.equals("ORDER_PAYED")) {
            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已支付");
            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#fa9b27"));

            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_6);
        } else if (mStatus.equals("ORDER_ACCOMPLISHED")) {
            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已完成");
            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#fa9b27"));

            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_6);
        } else if (mStatus.equals("ORDER_BEEN_CANCELED")) {
            mStep1Tv.setText("已接单");
            mStep2Tv.setText("已取货");
            mStep3Tv.setText("已送达");
            mStep1Tv.setTextColor(Color.parseColor("#666666"));
            mStep2Tv.setTextColor(Color.parseColor("#666666"));
            mStep3Tv.setTextColor(Color.parseColor("#666666"));

            // For cancelled orders nothing is highlighted, the same as for a requested order.
            mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
            mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
            mStep3DotTv.setBackgroundResource(R.drawable.step_line_3);
        }

    }

    /**
     * Fills the order number, the QR image, both address cards and the goods card. The "Deliver"
     * views show the pick-up address, and the "Picker" views show the receiver address.
     */
    private void refreshOrderInfoUI() {
        // 订单编号部分
        mOrderNoTv.setText("" + mOrderData.getRemoteId());
        // The QR image is loaded through the shared imageLoader. demo_ewm is the placeholder until
        // the load finishes.
        imageLoader.displayImage(mOrderData.getQrCodeImg(), CodeImg,
                DisplayImageOptionConfig.optionInfoImage(R.drawable.demo_ewm), new HeaderFirstDisplayListener());
        // 地址部分-Deliver
        AddressData pickAddr = mOrderData.getPickAddr();
        // Prefixing with "" turns a null from the getter into the text "null" rather than passing
        // null to setText.
        mDeliverNameTv.setText("" + pickAddr.getContactName());
        mDeliverPhoneTv.setText("" + pickAddr.getMobile());
        mDeliverAddrTv.setText("" + pickAddr.getAddress());
        // 地址部分-Picker
        AddressData receiveAddr = mOrderData.getReceiverAddr();
        mPickerNameTv.setText("" + receiveAddr.getContactName());
        mPickerPhoneTv.setText("" + receiveAddr.getMobile());
        mPickerAddrTv.setText("" + receiveAddr.getAddress());

        // 物品信息部分
        imageLoader.displayImage(mOrderData.getGoodsLogo(), mGoodsPicIv,
                DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_launcher), new HeaderFirstDisplayListener());
        // Shows the number of attached files as "+N", for example "+3" for three files. A missing
        // or empty list clears the badge.
        if (mOrderData.getFileList() != null && mOrderData.getFileList().size() > 0) {
            mGoodsPicNumTv.setText("+" + mOrderData.getFileList().size());
        } else {
            mGoodsPicNumTv.setText("");
        }
        mGoodsNameTv.setText("" + mOrderData.getGoodsName());
        mGoodsNumTv.setText("数量：" + mOrderData.getGoodsNum());
        mGoodsSizeTv.setText("体积：" + mOrderData.getGoodsSize());
        mGoodsWeightTv.setText("重量：" + mOrderData.getGoodsWeight());
        // An empty note shows as the bare "备注：" label, so that "null" never appears after it.
        mGoodsNoteTv.setText("备注："
                + (StringUtil.isEmpty(mOrderData.getGoodsNote()) ? "" : mOrderData.getGoodsNote()) + "");
    }

    /**
     * Each of the three timeline rows is shown only when its time is non-empty and not "0". A
     * value that cannot be parsed is still shown, as the raw string.
     */
    private void refreshTimeLineUI() {
        // The creation row uses the same "0 means unset" rule as refreshUserTimeUI, so the
        // timeline and the elapsed time agree on which times exist.
        if (!StringUtil.isEmpty(mOrderData.getCreateTime()) && !mOrderData.getCreateTime().equals("0")) {
            String timeStr = mOrderData.getCreateTime();
            try {
                timeStr = DateUtils.getTimestampString(DateUtil.timeStamp2Date(Long.parseLong(timeStr)));
            } catch (Exception e) {
            }
            mTimeStartLL.setVisibility(View.VISIBLE);
            mTimeStartTv.setText(timeStr);
        } else {
            mTimeStartLL.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(mOrderData.getPickedTime()) && !mOrderData.getPickedTime().equals("0")) {
            String timeStr = mOrderData.getPickedTime();
            try {
                timeStr = DateUtils.getTimestampString(DateUtil.timeStamp2Date(Long.parseLong(timeStr)));
            } catch (Exception e) {
            }
            mTimePickLL.setVisibility(View.VISIBLE);
            mTimePickTv.setText(timeStr);
        } else {
            mTimePickLL.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(mOrderData.getFinishTime()) && !mOrderData.getFinishTime().equals("0")) {
            String timeStr = mOrderData.getFinishTime();
            try {
                timeStr = DateUtils.getTimestampString(DateUtil.timeStamp2Date(Long.parseLong(timeStr)));
            } catch (Exception e) {
            }
            mTimeEndLL.setVisibility(View.VISIBLE);
            mTimeEndTv.setText(timeStr);
        } else {
            mTimeEndLL.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the fee label and the two action buttons. The buttons are hidden first, so that only
     * the ORDER_TAKE and ORDER_PICK_UP branches can show them.
     */
    private void refreshBottomFeeUI() {
        mFeeTv.setText("预估计配送费用:￥" + mOrderData.getDeliverFee());
        mBottomLeftBtn.setVisibility(View.GONE);
        mBottomRightBtn.setVisibility(View.GONE);
        String mStatus = mOrderData.getStatus();
        if (mStatus.equals("ORDER_REQUESTED")) {
        } else if (mStatus.equals("ORDER_TAKE")) {
            mBottomLeftBtn.setVisibility(View.VISIBLE);
            mBottomRightBtn.setVisibility(View.VISIBLE);

            // Within those two states the buttons stay visible only when isReceiver() is true.
            // Otherwise they are hidden again straight after being shown.
            if (!mOrderData.isReceiver()) {
                mBottomLeftBtn.setVisibility(View.GONE);
                mBottomRightBtn.setVisibility(View.GONE);
            }

            // The backgrounds mark what each button does, and onClick maps them by status. In
            // ORDER_TAKE the left button sends option 0 and the right sends option 1.
            mBottomLeftBtn.setBackgroundResource(R.drawable.btn_cancel_order);
            mBottomRightBtn.setBackgroundResource(R.drawable.btn_received_goods);

        } else if (mStatus.equals("ORDER_PICK_UP")) {
            mBottomLeftBtn.setVisibility(View.VISIBLE);
            mBottomRightBtn.setVisibility(View.VISIBLE);

            if (!mOrderData.isReceiver()) {
                mBottomLeftBtn.setVisibility(View.GONE);
                mBottomRightBtn.setVisibility(View.GONE);
            }

            // In ORDER_PICK_UP the left button sends the delivered option 2, by way of a distance
            // query, and the right button sends option 3.
            mBottomLeftBtn.setBackgroundResource(R.drawable.btn_finished);
            mBottomRightBtn.setBackgroundResource(R.drawable.btn_change_order);
        } else if (mStatus.equals("ORDER_ARRIVED")) {
        } else if (mStatus.equals("ORDER_PAYED")) {
            // Paid and accomplished orders replace the estimated-fee wording with the paid-fee
            // wording. The amount is the same getDeliverFee value.
            mFeeTv.setText("已支付配送费用:￥" + mOrderData.getDeliverFee());
        } else if (mStatus.equals("ORDER_ACCOMPLISHED")) {
            mFeeTv.setText("已支付配送费用:￥" + mOrderData.getDeliverFee());
        } else if (mStatus.equals("ORDER_BEEN_CANCELED")) {
        }
    }

    /**
     * One listener serves the back arrow, the address views, the goods picture and both bottom
     * buttons. It tells them apart by view id.
     */
    private OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
                // All four address targets, including the pick-up ones, open navigation to the
                // receiver's coordinates. They do nothing while mOrderData is not loaded.
                case R.id.item_mid_top_ll:
                case R.id.order_addr_deliver_addrinfo_tv:
                case R.id.item_mid_bottom_ll:
                case R.id.order_addr_picker_addrinfo_tv:
                    if (mOrderData == null) break;
                    AddressData receiverAddr = mOrderData.getReceiverAddr();
                    Intent intent = new Intent(OrderDetailActivity.this, BaiduMapNavActivity.class);
                    intent.putExtra("endLat", receiverAddr.getLat());
                    intent.putExtra("endLon", receiverAddr.getLon());
                    startActivity(intent);
                    break;
                case R.id.order_option_btn_left_tv:
                    if (mOrderData == null) break;
                    // The button's action is chosen from the status at tap time, not from when the
                    // button was drawn. In any state other than the two handled, the tap does
                    // nothing.
                    if (mOrderData.getStatus().equals("ORDER_TAKE")) {
                        new OrderOptionPostAsyncTask().execute("0", mOrderId);
                    } else if (mOrderData.getStatus().equals("ORDER_PICK_UP")) {
                        // The delivered action is not posted here. queryDistance asks the track
                        // client for the distance travelled between the pick time and the finish
                        // time, and the reply in onQueryDistanceCallback posts option 2.
                        queryDistance(getStartTime(mOrderData), getEndTime(mOrderData), 1,
                                "need_denoise=1,need_vacuate=1,need_mapmatch=1");
                    }
                    break;
                case R.id.order_option_btn_right_tv:
                    if (mOrderData == null) break;
                    if (mOrderData.getStatus().equals("ORDER_TAKE")) {
                        new OrderOptionPostAsyncTask().execute("1", mOrderId);
                    } else if (mOrderData.getStatus().equals("ORDER_PICK_UP")) {
                        // Option 3 asks to hand the order to another courier. On success,
                        // OrderOptionPostAsyncTask opens the popup built by showSwitchWindow.
                        new OrderOptionPostAsyncTask().execute("3", mOrderId);
                    }
                    break;
                case R.id.order_goods_pic_iv:
                    if (mOrderData != null && mOrderData.getFileList() != null && mOrderData.getFileList().size() > 0) {
                        // The viewer is started with no extras. The photos are passed through the
                        // static BaseApplication.photoList, which is cleared first so that no
                        // earlier order's images stay in it.
                        BaseApplication.photoList.clear();
                        BaseApplication.photoList.addAll(mOrderData.getFileList());
                        Intent intent1 = new Intent(OrderDetailActivity.this, ImageLookerActivity.class);
                        startActivity(intent1);
                    }
                    break;
            }
        }
    };

    // 弹窗//////////////////////////////////////////////////////////////////////////////////////
    private void showSwitchWindow(UserData userInfo, final String changeId) {
        // Nothing is shown when the switch request returned no user. The popup names the proposed
        // courier and offers cancel or confirm.
        if (userInfo != null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_change_deliver_layout, null);
            // The last argument makes the popup focusable. Together with the background drawable
            // and setOutsideTouchable below, this lets a touch outside the popup dismiss it.
            final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            RoundedImageView headerIv = (RoundedImageView) contentView.findViewById(R.id.header_iv);
            TextView nameTv = (TextView) contentView.findViewById(R.id.name_tv);
            TextView phoneTv = (TextView) contentView.findViewById(R.id.phone_tv);
            TextView cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
            TextView sureTv = (TextView) contentView.findViewById(R.id.sure_tv);
            nameTv.setText("镖侠:" + userInfo.getNick());
            phoneTv.setText("" + userInfo.getMobile());
            imageLoader.displayImage(userInfo.getAvatar(), headerIv,
                    DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_launcher), new HeaderFirstDisplayListener());
            cancelTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The popup is dismissed before the request starts, so onDismiss restores the
                    // window alpha even if the request fails. Cancel sends code "2" for this
                    // changeId.
                    new OrderSwitchPostAsyncTask().execute("2", changeId, mOrderId);
                }
            });
            sureTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Confirm sends code "1". The task reorders the arguments to changeId, orderId
                    // and code before calling OrderApi.
                    new OrderSwitchPostAsyncTask().execute("1", changeId, mOrderId);
                }
            });
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            contentView.measure(0, 0);
            // Dims the whole activity window to 70% while the popup is open. The dismiss listener
            // sets it back to 1.
            backgroundAlpha(0.7f);
            popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * Changes the alpha of the activity's own window, not of the popup. Values run from 0, fully
     * transparent, to 1, opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Both times are in seconds. A zero start becomes 12 hours before now (now minus 43200 s), and
     * a zero end becomes now. For example, an order with no finish time queries from the pick time
     * up to the current second. The reply arrives asynchronously in trackListener.
     */
    private void queryDistance(int startTime, int endTime, int processed, String processOption) {
        int isProcessed = processed;
        String supplementMode = "driving";
        if (startTime == 0) {
            // currentTimeMillis is divided by 1000 so that both bounds are in the seconds unit
            // used by getStartTime and getEndTime.
            long stime = System.currentTimeMillis() / 1000 - 12 * 60 * 60;
            startTime = (int) stime;
        }
        if (endTime == 0) {
            long etime = System.currentTimeMillis() / 1000;
            endTime = (int) etime;
        }
        initOnTrackListener();
        // The track is looked up by the service id and the logged-in user's object id, not by the
        // order. "driving" is the supplement mode, and processOption turns on denoising, vacuating
        // and map matching.
        trackApp.getClient().queryDistance(trackApp.getServiceId(), PreferenceUtils.getInstance().getUserObjId(),
                isProcessed, processOption, supplementMode, startTime, endTime, trackListener);
    }

    /**
     * Replaces the shared static listener with one bound to this instance. Only its distance
     * callback affects the order. The other callbacks report, print or defer to the superclass.
     */
    private void initOnTrackListener() {
        trackListener = new OnTrackListener() {
            @Override
            public void onRequestFailedCallback(String arg0) {
                // Failures are passed to the application's handler as message what=0 with the
                // text. They do not reach this screen's fallback.
                trackApp.getmHandler().obtainMessage(0, "track请求失败回调接口消息 : " + arg0).sendToTarget();
            }

            @Override
            public void onQueryHistoryTrackCallback(String arg0) {
                super.onQueryHistoryTrackCallback(arg0);
            }

            @Override
            public void onQueryDistanceCallback(String arg0) {
                // Every unusable reply ends by posting option 2 with a straight-line distance
                // instead: a non-zero status, a missing status, a distance of 0 or a JSON error.
                try {
                    JSONObject dataJson = new JSONObject(arg0);
                    if (dataJson != null && dataJson.has("status") && dataJson.getInt("status") == 0) {
                        double distance = dataJson.getDouble("distance");
                        DecimalFormat decimalFormat = new DecimalFormat("#.0");
                        if (distance == 0) {
                            userInifDistance();
                        } else {
                            // The distance is rounded to a whole number before it is stored. For
                            // example, 1234.6 becomes 1235. The stored value is read by
                            // OrderOptionPostAsyncTask when it posts option 2.
                            BaseApplication.distanceStr = Math.round(distance);
                            new OrderOptionPostAsyncTask().execute("2", mOrderId);
                        }
                    } else {
                        userInifDistance();
                    }
                } catch (JSONException e) {
                    userInifDistance();
                }
            }

            @Override
            public Map<String, String> onTrackAttrCallback() {
                // Returns null, so this callback supplies no attributes.
                System.out.println("onTrackAttrCallback");
                return null;
            }
        };

    }

    /**
     * Fallback distance: FeeUtil.calcuteDistance between the pick-up and receiver coordinates,
     * rounded and stored the same way as a track distance, then option 2 is posted. It only checks
     * the pick-up address for null, not the receiver address.
     */
    private void userInifDistance() {
        // Without loaded order data no distance can be computed, so nothing is posted and the
        // order stays in its current state.
        if (mOrderData != null && mOrderData.getPickAddr() != null) {
            double sLat = mOrderData.getPickAddr().getLat();
            double sLon = mOrderData.getPickAddr().getLon();
            double eLat = mOrderData.getReceiverAddr().getLat();
            double eLon = mOrderData.getReceiverAddr().getLon();
            double distance = FeeUtil.calcuteDistance(new LatLng(sLat, sLon), new LatLng(eLat, eLon));
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            BaseApplication.distanceStr = Math.round(distance);
            new OrderOptionPostAsyncTask().execute("2", mOrderId);
        }
    }

    /**
     * Converts the pick time to whole seconds for queryDistance by dividing by 1000, so the stored
     * time is treated as milliseconds. For example, "1500000000000" becomes 1500000000. An empty,
     * non-numeric or non-positive value gives 0, which queryDistance replaces with 12 hours ago.
     */
    private int getStartTime(OrderData mOrderData) {
        int date = 0;
        try {
            long startTime = 0;
            if (!StringUtil.isEmpty(mOrderData.getPickedTime()))
                startTime = Long.parseLong(mOrderData.getPickedTime());
            if (startTime > 0) {
                startTime = startTime / 1000;
                date = (int) startTime;
            }
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Same conversion for the finish time. A 0 result makes queryDistance use the current time.
     * During ORDER_PICK_UP, the only status that calls this, the finish time is usually unset.
     */
    private int getEndTime(OrderData mOrderData) {
        int date = 0;
        try {
            long eTime = 0;
            if (!StringUtil.isEmpty(mOrderData.getFinishTime())) {
                String timeStr = mOrderData.getFinishTime();
                eTime = Long.parseLong(timeStr);
            }
            if (eTime > 0) {
                eTime = eTime / 1000;
                date = (int) eTime;
            }
        } catch (Exception e) {
        }
        return date;
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////////////AsyncTask
    private class DetailGetAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Each task builds its own OrderApi. After the request, that same instance holds the
         * parsed result, which onPostExecute reads.
         */
        OrderApi restApi = new OrderApi();

        /**
         * Shows the loading dialog while the request runs. onPostExecute always dismisses it,
         * whatever the outcome.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // 获取订单详情
            return restApi.orderDetailGet(mOrderId);
        }

        /**
         * "Request Success" is the only value treated as success. Any other string is shown to the
         * user as it is, and mOrderData keeps its previous value.
         */
        @Override
        protected void onPostExecute(String result) {
            dismissDialog();
            if (result.equals("Request Success")) {
                // The order is read from the same restApi that performed the request, then the
                // whole screen is redrawn.
                mOrderData = restApi.getOrderDetail();
                refreshUI();
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    private class OrderSwitchPostAsyncTask extends AsyncTask<String, String, String> {
        /**
         * params[0] is the result code ("1" confirm, "2" cancel), params[1] is the changeId and
         * params[2] is the order id.
         */
        OrderApi restApi = new OrderApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // 处理改镖
            return restApi.orderSwitchHandleByLancherPost(params[1], params[2], params[0]);
        }

        /**
         * Only a toast reports the result. This screen's order data is not reloaded.
         */
        @Override
        protected void onPostExecute(String result) {
            dismissDialog();
            if (result.equals("Request Success")) {
                Toast.makeText(BaseApplication.getInstance(), "处理完成", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BaseApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * params[0] chooses the action and params[1] is the order id. The codes are 0 cancel, 1 picked
     * up, 2 delivered and 3 request a switch.
     */
    private class OrderOptionPostAsyncTask extends AsyncTask<String, String, String> {
        OrderApi restApi = new OrderApi();
        /**
         * Set in doInBackground and read in onPostExecute. This works because AsyncTask runs those
         * two methods in that order for one execution.
         */
        int optionType = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // Integer.valueOf throws on a non-numeric code. Every caller in this class passes "0"
            // to "3".
            optionType = Integer.valueOf(params[0]);
            String resultStr = "";
            // A code outside 0 to 3 leaves resultStr empty. That fails the success check and shows
            // an empty toast.
            switch (optionType) {
                case 0:
                    // 取消
                    resultStr = restApi.orderCancelPost(params[1]);
                    break;
                case 1:
                    // 取货
                    resultStr = restApi.orderPickupedPost(params[1]);
                    break;
                // The delivered request sends BaseApplication.distanceStr, which must already be
                // set by onQueryDistanceCallback or userInifDistance before this task runs.
                case 2:
                    // 送达
                    resultStr = restApi.orderDelivedPost(params[1], "" + BaseApplication.distanceStr);
                    break;
                case 3:
                    // 申请改镖
                    resultStr = restApi.orderSwitchPost(params[1]);
                    break;
            }
            return resultStr;
        }

        @Override
        protected void onPostExecute(String result) {
            dismissDialog();
            // The side effects run only after the server confirms. A failed pick-up does not start
            // tracking, and a failed delivery does not stop it.
            if (result.equals("Request Success")) {
                switch (optionType) {
                    case 0:
                        break;
                    // Tracking starts when the goods are picked up, so the track queried later for
                    // delivery covers the trip.
                    case 1:
                        // 取货成功后开始轨迹获取
                        DeliverAppService.getInstance().startTrackTask();
                        break;
                    // Tracking stops after the delivered post succeeds, because the distance has
                    // already been sent.
                    case 2:
                        // 关闭轨迹获取
                        DeliverAppService.getInstance().stopTrackTask();
                        break;
                    case 3:
                        UserData info = restApi.getUserData();
                        // The courier and changeId returned by the switch request feed the
                        // confirmation popup. A null user means no popup appears.
                        showSwitchWindow(info, restApi.getChangeId());
                        break;
                }
                if (optionType != 3) new DetailGetAsyncTask().execute();
            } else {
                Toast.makeText(BaseApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Delegates to the superclass and clears the static trackListener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        trackListener = null;
    }
}
