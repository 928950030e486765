/*
 * Shows system messages in a pull-to-refresh list, requesting MESSAGE_TYPE_SYS pages in the
 * background and filling a list that the adapter holds by reference. A refresh reloads page 1 and
 * clears the list first; load-more asks for the page after the last successful one and appends.
 * Each successful load sends a mark-as-read call for the SYSTEM category with an empty id. Any
 * non-success result becomes a toast.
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

public class MessageSysFragment extends Fragment implements XListView.IXListViewListener {

	private XListView mDataXlv;
	private MessageAdapter mAdapter;
	List<MessageData> mData4Show = new ArrayList<MessageData>();

	private int pageNum = 1;
	/**
	 * pageNumTmp is captured by each new task as requestPage; pageNum moves forward only when that
	 * task's request succeeds.
	 */
	private int pageNumTmp = 1;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_msg_sys, container, false);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mDataXlv = (XListView) getView().findViewById(R.id.data_mlv);
		mDataXlv.setPullLoadEnable(false);
		mDataXlv.setPullRefreshEnable(true);
		mDataXlv.setXListViewListener(this);

		mAdapter = new MessageAdapter(getActivity(), mData4Show);
		mDataXlv.setAdapter(mAdapter);

		// The first load shows no loading dialog, because here the dialog is opened by onRefresh
		// and onLoadMore rather than by the task.
		new MessageListGetAsyncTask().execute("0"); // 刷新类型：0，下拉刷新(重新加载)
	}

	private void onLoad() {
		mDataXlv.stopRefresh();
		mDataXlv.stopLoadMore();
		mDataXlv.setRefreshTime(DateUtil.getCurrentDate());
	}

	@Override
	public void onRefresh() {
		
		// The dialog is opened before the task starts and is closed in the task's onPostExecute,
		// whatever the result.
		BaseApplication.getInstance().showDialog(getActivity(), BaseApplication.getInstance().resourceString(R.string.tips_loading));

		pageNumTmp = 1;
		new MessageListGetAsyncTask().execute("0");// 刷新类型：0，下拉刷新(重新加载)
	}

	@Override
	public void onLoadMore() {

		BaseApplication.getInstance().showDialog(getActivity(), BaseApplication.getInstance().resourceString(R.string.tips_loading));
		
		// E.g. pageNum 1 gives a request for page 2; if it fails, pageNum stays 1 and the next
		// load-more asks for page 2 again.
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
		 * Initialized when the task is constructed, right after the caller has set pageNumTmp.
		 */
		int requestPage = pageNumTmp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... para) {
			String requestResult;

			refreshType = Integer.valueOf(para[0]);
			// 0 : myMessage  1 : sysMessage
			requestResult = restApi.messageListGet(MessageData.MESSAGE_TYPE_SYS,requestPage+"");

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

			// Stops the pull indicators before the result check, so they also stop after a failed
			// request.
			onLoad();

			if (result.equals("Request Success")) {

				pageNum = requestPage;

				// Types 0 and 1 clear the list before the new page is added; type 2 keeps existing
				// rows and appends.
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

				// Fewer than five new rows disables further load-more; e.g. 4 items on page 3 ends
				// paging until a refresh that returns a full page re-enables it.
				if(cityList.size()<5) mDataXlv.setPullLoadEnable(false);
				else mDataXlv.setPullLoadEnable(true);

				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();

				// 消息设置为已读
				new MessageReadGetAsyncTask().execute("", "SYSTEM");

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
