/*
 * Renders each order-switch message as a row and lets the receiver answer a pending switch.
 * getView fills a row from the MessageData at that position and formats its timestamp. It then
 * uses the change result to show either the accept and reject buttons or a fixed status label.
 * Accepting posts at once through OrderOptionPostAsyncTask with answer "1"; rejecting first shows
 * a CommonDialog and posts "2" only when confirmed. After a successful post the adapter asks its
 * OrderSwitchMsgListActivity to reload page 1, which refills the shared list and redraws the rows.
 */
package com.ixtaren.app.deliveryapp.act.order;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.util.DateUtils;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.api.OrderApi;
import com.ixtaren.app.deliveryapp.presenter.data.MessageData;
import com.ixtaren.app.deliveryapp.utils.DateUtil;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderSwitchMsgListAdapter extends BaseAdapter {
    private OrderSwitchMsgListActivity mAct;
    private List<MessageData> mDataList;
    private LayoutInflater mInflater = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public OrderSwitchMsgListAdapter(OrderSwitchMsgListActivity context,
                                     List<MessageData> dataList) {
        this.mAct = context;
        this.mInflater = LayoutInflater.from(context);

        // A null list is replaced with an empty one, so getCount and getView never dereference
        // null. Otherwise the caller's list is kept by reference, so the activity's edits show
        // after notifyDataSetChanged.
        if (dataList == null) {
            this.mDataList = new ArrayList<MessageData>();
        } else {
            this.mDataList = dataList;
        }
    }

    @Override
    public int getCount() {
        return this.mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView, so no views or listeners
        // from an earlier position carry over.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.switchmsg_list_item, null);
        holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
        holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
        holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
        holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
        holder.acceptTv = (TextView) convertView.findViewById(R.id.accept_tv);
        holder.rejectTv = (TextView) convertView.findViewById(R.id.reject_tv);
        holder.itemLL = (LinearLayout) convertView.findViewById(R.id.item_ll);

        convertView.setTag(holder);

        final MessageData data = mDataList.get(position);

        holder.typeTv.setText("【转单信息】");

        holder.contentTv.setText("" + data.getContent());

        // The server time is parsed as a long and formatted for display. If parsing or formatting
        // throws, the raw string is shown unchanged.
        String timeStr = data.getTime();
        try {
            timeStr = DateUtils.getTimestampString(DateUtil
                    .timeStamp2Date(Long.parseLong(timeStr)));
        } catch (Exception e) {
        }
        holder.timeTv.setText("" + timeStr);

        // 转单状态, 0等待接受方操作, 1同意, 2不同意, 3忽略, 4取消
        switch (data.getChangeResult()) {
            case 0:
                holder.statusTv.setVisibility(View.GONE);
                holder.acceptTv.setVisibility(View.VISIBLE);
                holder.rejectTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.acceptTv.setVisibility(View.GONE);
                holder.rejectTv.setVisibility(View.GONE);
                holder.statusTv.setText("已同意");
                break;
            case 2:
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.acceptTv.setVisibility(View.GONE);
                holder.rejectTv.setVisibility(View.GONE);
                holder.statusTv.setText("已拒绝");
                break;
            case 3:
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.acceptTv.setVisibility(View.GONE);
                holder.rejectTv.setVisibility(View.GONE);
                holder.statusTv.setText("已忽略");
                break;
            case 4:
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.acceptTv.setVisibility(View.GONE);
                holder.rejectTv.setVisibility(View.GONE);
                holder.statusTv.setText("已取消");
                break;
        }

        // The listeners capture this position's final data. Accept sends the apply id, the order's
        // remote id and "1" straight to the server, with no confirmation step.
        holder.acceptTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new OrderOptionPostAsyncTask().execute(data.getApplyId(), data
                        .getOrderData().getRemoteId(), "1");
            }
        });
        // Reject goes through showRejectOptionDialog, which posts only if the user confirms.
        holder.rejectTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showRejectOptionDialog(data.getApplyId(), data.getOrderData()
                        .getRemoteId(), "" + data.getContent());
            }
        });

        holder.itemLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        return convertView;
    }

    /**
     * Holds one row's views; it is stored as that row's tag.
     */
    static class ViewHolder {
        public TextView timeTv;
        public TextView contentTv;
        public TextView typeTv;
        public TextView statusTv;
        public TextView acceptTv;
        public TextView rejectTv;
        public LinearLayout itemLL;
    }

    /**
     * show reject option dialog
     */
    public void showRejectOptionDialog(final String applyId,
                                       final String orderId, String content) {
        try {
            // Both buttons dismiss the dialog first. Only the sure button starts the post with
            // answer "2"; cancel sends nothing.
            final CommonDialog warningDialog = new CommonDialog(mAct,"不同意接受此订单将不能再重新接哟，您确定要拒接吗？");
            warningDialog.setSureClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    new OrderOptionPostAsyncTask().execute(applyId, orderId, "2");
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
        }
    }

    /**
     * post the receiver's answer to an order switch
     */
    private class OrderOptionPostAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Every click builds a new task and so a new OrderApi, since an AsyncTask instance can run
         * only once.
         */
        OrderApi restApi = new OrderApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog is shown on the activity while the answer is posted; onPostExecute
            // dismisses it whatever the result.
            BaseApplication.getInstance().showDialog(
                    OrderSwitchMsgListAdapter.this.mAct,
                    BaseApplication.getInstance().resourceString(
                            R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // The params are the apply id, the order remote id and the answer, in the order the
            // click handlers pass them.
            String strResult = restApi.orderSwitchHandleByReceiverPost(
                    params[0], params[1], params[2]);
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            BaseApplication.getInstance().dismissDialog();

            if (result.equals("Request Success")) {
                // Reload page 1 so the answered row is fetched again with its new status.
                mAct.refreshListData();
            } else {
                Toast.makeText(BaseApplication.getInstance(), result,
                        Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }
    }

}
