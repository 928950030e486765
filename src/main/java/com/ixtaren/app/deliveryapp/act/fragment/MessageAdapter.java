/*
 * Binds message records from a list shared with the owning fragment into rows that show title,
 * content and a formatted time. Clicking a row starts a background mark-as-read request for that
 * message's push id. The request is tagged ORDER for mine-type messages and SYSTEM otherwise. The
 * click also opens the order detail screen when the message carries an order with a non-empty
 * remote id. The read task shows any result other than the success text as a toast.
 */
package com.ixtaren.app.deliveryapp.act.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.ixtaren.app.deliveryapp.act.order.OrderDetailActivity;
import com.ixtaren.app.deliveryapp.presenter.api.MessageApi;
import com.ixtaren.app.deliveryapp.presenter.data.MessageData;
import com.ixtaren.app.deliveryapp.utils.DateUtil;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

// 消息列表 Adapter
public class MessageAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private Context mContext;
    /**
     * Holds the caller's list by reference, so rows the fragment adds or clears appear here once
     * notifyDataSetChanged runs; a null argument gets a private empty list instead.
     */
    private List<MessageData> mDataList;

    public MessageAdapter(Context c, List<MessageData> dataList) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
        if (dataList == null) {
            mDataList = new ArrayList<MessageData>();
        } else {
            mDataList = dataList;
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the MessageData; code that needs the record reads
        // mDataList directly, as getView does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.message_list_item,
                null);
        holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
        holder.contentTv = (TextView) convertView
                .findViewById(R.id.content_tv);
        holder.typeTv = (TextView) convertView
                .findViewById(R.id.type_tv);
        holder.itemLL = (LinearLayout) convertView
                .findViewById(R.id.item_ll);

        convertView.setTag(holder);

        final MessageData data = mDataList.get(position);

        holder.typeTv.setText(""+data.getTitle());
        holder.contentTv.setText(""+data.getContent());
        String timeStr = data.getTime();
        // The stored time is parsed as a long and turned into a display string; if parsing or
        // conversion throws, timeStr keeps the raw server text, so a non-numeric value is shown
        // unchanged.
        try {
            timeStr = DateUtils.getTimestampString(DateUtil.timeStamp2Date(Long.parseLong(timeStr)));
        } catch (Exception e) {
        }
        holder.timeTv.setText(""+timeStr);

        holder.itemLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The read request fires on every click, even when no detail screen follows; e.g.
                // a MESSAGE_TYPE_MINE record sends ORDER, any other type sends SYSTEM.
                new MessageReadGetAsyncTask().execute(data.getPushId(), data.getType() == MessageData.MESSAGE_TYPE_MINE ? "ORDER" : "SYSTEM");
                if (data.getOrderData() != null && !StringUtil.isEmpty(data.getOrderData().getRemoteId())) {
                    Intent intent = new Intent(mContext,
                            OrderDetailActivity.class);
                    intent.putExtra("order_id", data.getOrderData().getRemoteId());
                    // type_id is fixed to 2 for every detail screen opened from this list.
                    intent.putExtra("type_id", "2");
                    mContext.startActivity(intent);
                }
            }

        });

        return convertView;
    }

    static class ViewHolder {
        public TextView typeTv;
        public TextView contentTv;
        public LinearLayout itemLL;
        public TextView timeTv;

        public ViewHolder() {
        }
    }

    // 消息设置为已读
    private class MessageReadGetAsyncTask extends
            AsyncTask<String, String, String> {

        /**
         * Each task instance builds its own MessageApi, so one click's request shares no state
         * with another's.
         */
        MessageApi restApi = new MessageApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... para) {
            String requestResult;

            requestResult = restApi.messageReadPost(para[0], para[1]);

            return requestResult;
        }

        /**
         * onPostExecute 得到doInBackground的返回值，随后对返回值做出判断 作为是否需要继续运行的依据
         *
         * @param result
         */
        @Override
        protected void onPostExecute(String result) {
            BaseApplication.getInstance().dismissDialog();

            // Success is an exact match with the text Request Success; any other returned string
            // counts as failure and is shown verbatim in the toast.
            if (result.equals("Request Success")) {
            } else {
                Toast.makeText(BaseApplication.getInstance(), result,
                        Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }
    }
}
