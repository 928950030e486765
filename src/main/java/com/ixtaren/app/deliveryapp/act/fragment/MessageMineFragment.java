/*
 * Shows the user's own messages in a pull-to-refresh list, paging them from the server through a
 * background task that fills a list shared with MessageAdapter. Refresh requests page 1 and
 * replaces the list; load-more requests the page after the last one that succeeded and appends.
 * After every successful load the task posts one mark-as-read call for the ORDER category with an
 * empty id. Failures appear as toasts.
 */
package com.ixtaren.app.deliveryapp.act.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.zenbeno.common.xlistview.XListView;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.api.MessageApi;
import com.ixtaren.app.deliveryapp.presenter.data.MessageData;
import com.ixtaren.app.deliveryapp.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

// 我的消息
public class MessageMineFragment extends Fragment implements XListView.IXListViewListener {

	private XListView mDataXlv;
	private MessageAdapter mAdapter;
	/**
	 * Passed by reference to the adapter, so edits here show after notifyDataSetChanged.
	 */
	List<MessageData> mData4Show = new ArrayList<MessageData>();

	/**
	 * pageNum is the last page loaded successfully; pageNumTmp is the page the next task will
	 * request, copied into the task when it is constructed.
	 */
	private int pageNum = 1;
	private int pageNumTmp = 1;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_msg_mine, container, false);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mDataXlv = (XListView) getView().findViewById(R.id.data_mlv);
		// Load-more starts off and is turned on only after a page returns at least five items.
		mDataXlv.setPullLoadEnable(false);
		mDataXlv.setPullRefreshEnable(true);
		mDataXlv.setXListViewListener(this);

		mAdapter = new MessageAdapter(getActivity(), mData4Show);
		mDataXlv.setAdapter(mAdapter);

		new MessageListGetAsyncTask().execute("0"); // 刷新类型：0，下拉刷新(重新加载)
	}

	private void onLoad() {
		// Called before the result is checked, so both indicators stop and the refresh time
		// updates even when the request fails.
		mDataXlv.stopRefresh();
		mDataXlv.stopLoadMore();
		mDataXlv.setRefreshTime(DateUtil.getCurrentDate());
	}

	@Override
	public void onRefresh() {

		pageNumTmp = 1;
		new MessageListGetAsyncTask().execute("0");// 刷新类型：0，下拉刷新(重新加载)
	}

	@Override
	public void onLoadMore() {

		// E.g. after pages 1 and 2 have loaded, pageNum is 2 and this requests page 3; pageNum
		// advances only if that request succeeds.
		pageNumTmp = pageNum + 1;
		new MessageListGetAsyncTask().execute("2");// 刷新类型：2，上滑加载更多(续加其后)
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		System.gc();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// 消息列表
	private class MessageListGetAsyncTask extends
			AsyncTask<String, String, String> {

		MessageApi restApi = new MessageApi();
		int refreshType = 0;
		/**
		 * Read once when the task object is created, so later changes to pageNumTmp do not affect
		 * a task already running.
		 */
		int requestPage = pageNumTmp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			BaseApplication.getInstance().showDialog(getActivity(),
					BaseApplication.getInstance().resourceString(R.string.tips_loading));
		}

		@Override
		protected String doInBackground(String... para) {
			String requestResult;

			// Set on the worker thread; AsyncTask makes it visible to onPostExecute on the main
			// thread.
			refreshType = Integer.valueOf(para[0]);
			// 0 : myMessage  1 : sysMessage
			requestResult = restApi.messageListGet(MessageData.MESSAGE_TYPE_MINE,requestPage+"");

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

			onLoad();

			if (result.equals("Request Success")) {

				pageNum = requestPage;

				switch (refreshType) {
				case 0: // 下拉刷新(重新加载)
				case 1: // 点击刷新(重新加载)
					mData4Show.clear();
					break;
				case 2: // 上滑加载更多(续加其后)
					break;
				}

				List<MessageData> cityList = restApi.getInfoList();
				for(int i=0;i<cityList.size();i++){
					mData4Show.add(cityList.get(i));
				}

				// A short page is taken as the last one: 3 items disables load-more, while 5 or
				// more keeps it enabled.
				if(cityList.size()<5) mDataXlv.setPullLoadEnable(false);
				else mDataXlv.setPullLoadEnable(true);

				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();

				// 消息设置为已读
				new MessageReadGetAsyncTask().execute("", "ORDER");

			} else {
				Toast.makeText(BaseApplication.getInstance(), result,
						Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
	}

	// 消息设置为已读
	private class MessageReadGetAsyncTask extends
			AsyncTask<String, String, String> {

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

			if (result.equals("Request Success")) {

			} else {
				Toast.makeText(BaseApplication.getInstance(), result,
						Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
	}
}
