/*
 * Shows a paged list of order-switch messages in a pull-to-refresh XListView. Each load runs
 * MessageListGetAsyncTask, which fetches page pageNumTmp from MessageApi off the main thread. On
 * success it commits that number to pageNum and either replaces or appends to mData4Show, the list
 * the adapter shares by reference. The first load, a pull-down refresh and refreshListData all
 * request page 1 and replace the rows; refreshListData is called by the adapter after an answer is
 * posted. Pulling up requests the next page and appends, and it is only enabled after a page
 * returns at least five items.
 */
package com.ixtaren.app.deliveryapp.act.order;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenbeno.common.xlistview.XListView;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.api.MessageApi;
import com.ixtaren.app.deliveryapp.presenter.data.MessageData;
import com.ixtaren.app.deliveryapp.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderSwitchMsgListActivity extends BaseActivity implements XListView.IXListViewListener {

    private OrderSwitchMsgListAdapter mAdapter;
    /**
     * Handed to the adapter by reference; the task edits it in place and then notifies the
     * adapter, so assigning a new list here would leave the adapter showing the old one.
     */
    List<MessageData> mData4Show = new ArrayList<MessageData>();
    private XListView mDataXlv;

    private ImageView mTopLeftIv;

    /**
     * pageNum is the last page that loaded successfully, and pageNumTmp is the page being
     * requested. The task copies pageNumTmp into pageNum only on success, so a failed load-more
     * leaves pageNum unchanged. Example: after page 2 loads, a pull-up sets pageNumTmp to 3; if
     * that request fails, the next pull-up asks for 3 again.
     */
    private int pageNum = 1, pageNumTmp = 1;

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_switchmsg_list);

        findAndSetViews();

        pageNumTmp = 1;
        // The string argument picks how results merge: "0" replaces the list, "2" appends to it.
        new MessageListGetAsyncTask().execute("" + 0);
    }

    /**
     * find view and set view
     */
    private void findAndSetViews() {

        ((TextView) this.findViewById(R.id.title_tv)).setText("转单信息");

        mTopLeftIv = (ImageView) this.findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.nav_back);
        mTopLeftIv.setOnClickListener(onClick);

        mDataXlv = (XListView) this.findViewById(R.id.data_mlv);
        // Load-more starts off; the task turns it on once a full page arrives.
        mDataXlv.setPullLoadEnable(false);
        mDataXlv.setPullRefreshEnable(true);
        mDataXlv.setXListViewListener(this);

        mData4Show.clear();
        mAdapter = new OrderSwitchMsgListAdapter(this, mData4Show);
        mDataXlv.setAdapter(mAdapter);

    }

    private void onLoad() {
        // Runs on every finished request, success or failure, so the refresh and load-more
        // indicators stop even when the request failed.
        mDataXlv.stopRefresh();
        mDataXlv.stopLoadMore();
        mDataXlv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onRefresh() {
        pageNumTmp = 1;
        new MessageListGetAsyncTask().execute("" + 0);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last successful one, in append mode; for example, pageNum 1
        // gives pageNumTmp 2.
        pageNumTmp = pageNum + 1;
        new MessageListGetAsyncTask().execute("" + 2);
    }

    /**
     * Called by OrderSwitchMsgListAdapter after an answer is posted, reloading page 1 so that item
     * statuses come back from the server.
     */
    public void refreshListData() {
        pageNumTmp = 1;
        new MessageListGetAsyncTask().execute("" + 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * get switch message list data
     */
    private class MessageListGetAsyncTask extends
            AsyncTask<String, String, String> {

        MessageApi restApi = new MessageApi();

        int refreshType = 0;

        // Taken on the main thread when the task is created, so a later load cannot change it.
        int requestPage = pageNumTmp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BaseApplication.getInstance().showDialog(
                    OrderSwitchMsgListActivity.this,
                    BaseApplication.getInstance().resourceString(
                            R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // Set in the background and read in onPostExecute, which runs after doInBackground, so
            // the value is ready when the merge mode is chosen.
            refreshType = Integer.valueOf(params[0]);

            String strResult = restApi.messageListGet(MessageData.MESSAGE_TYPE_SWITCH, "" + requestPage);
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            BaseApplication.getInstance().dismissDialog();

            onLoad();

            if (result.equals("Request Success")) {

                // Commit the requested page only after the server reported success.
                pageNum = requestPage;

                // Types 0 and 1 clear the old rows, so a refresh replaces the list; any other
                // type, such as 2 from onLoadMore, appends.
                switch (refreshType) {
                    case 0:
                    case 1:
                        mData4Show.clear();
                        break;
                    default:
                        break;
                }

                List<MessageData> list = restApi.getInfoList();
                for (int i = 0; i < list.size(); i++) {
                    mData4Show.add(list.get(i));
                }

                // Fewer than five items is treated as the last page and switches pull-up off. For
                // example, a page of 3 disables it, while a page of 5 keeps it on.
                if (list.size() < 5) {
                    mDataXlv.setPullLoadEnable(false);
                } else {
                    mDataXlv.setPullLoadEnable(true);
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

            } else {
                // On failure the result string itself becomes the toast text and the list is left
                // as it was.
                Toast.makeText(BaseApplication.getInstance(), result,
                        Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

    }
}
