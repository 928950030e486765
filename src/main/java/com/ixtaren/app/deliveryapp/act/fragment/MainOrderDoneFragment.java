/*
 * Shows the completed orders as a paged list with pull-to-refresh. Each refresh or load-more
 * starts an OrderListGetAsyncTask, which fetches one page through OrderApi in the background. Back
 * on the UI thread, the task replaces or extends mData4Show, which the adapter reads, and turns
 * load-more on or off from the next-page flag. pageNoTmp holds the page being asked for and pageNo
 * the last page that loaded, so a failed request leaves paging where it was.
 */
package com.ixtaren.app.deliveryapp.act.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zenbeno.common.xlistview.XListView;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.api.OrderApi;
import com.ixtaren.app.deliveryapp.presenter.data.OrderData;
import com.ixtaren.app.deliveryapp.utils.CodeImgUtil;
import com.ixtaren.app.deliveryapp.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *  订单已完成列表
 * */

public class MainOrderDoneFragment extends Fragment implements XListView.IXListViewListener{

	private XListView mDataXlv;
	private MainOrderListAdapter mAdapter;
	/**
	 * Rows shared with mAdapter; only onPostExecute changes them, and it calls
	 * notifyDataSetChanged afterwards.
	 */
	List<OrderData> mData4Show = new ArrayList<OrderData>();
	

	
	/**
	 * Last page that loaded successfully; onLoadMore asks for the page after it.
	 */
	private int pageNo = 1;
	/**
	 * Page for the next task to request; it must be set before the task is constructed, because
	 * the task copies it then.
	 */
	private int pageNoTmp = 1;
	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mDataXlv = (XListView) getView().findViewById(R.id.data_mlv);
		mDataXlv.setPullLoadEnable(false);
		mDataXlv.setPullRefreshEnable(true);
		mDataXlv.setXListViewListener(this);

        mAdapter = new MainOrderListAdapter(getActivity(), mData4Show, 1);
		mDataXlv.setAdapter(mAdapter);
		
		// A row's code image gets its click listener only after the row itself has been tapped;
		// tapping the image then builds a CodeImgUtil for that image view.
		mDataXlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
				final ImageView ivCode = (ImageView) view.findViewById(R.id.iv_code_img);
				ivCode.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						new CodeImgUtil(getActivity(), ivCode);
					}
				});
			}
		});

		// The first load asks for page 1 with type "0", without the loading dialog that onRefresh
		// and onLoadMore show.
		new OrderListGetAsyncTask().execute("0");
	}

	
	/**
	 * Ends both the refresh and the load-more indicator, whichever is running, and stamps the
	 * header with the current time.
	 */
	private void onLoad() {
		mDataXlv.stopRefresh();
		mDataXlv.stopLoadMore();
		mDataXlv.setRefreshTime(DateUtil.getCurrentDate());
	}
	
	@Override
	public void onRefresh() {

		pageNoTmp = 1;
		
		BaseApplication.getInstance().showDialog(getActivity(), BaseApplication.getInstance().resourceString(R.string.tips_loading));
		
		new OrderListGetAsyncTask().execute("0");
	}

	@Override
	public void onLoadMore() {
		// Example: with pageNo 3 this requests page 4; if that fails, pageNo stays 3, so the next
		// load-more retries page 4.
		pageNoTmp = pageNo+1;
		
		BaseApplication.getInstance().showDialog(getActivity(), BaseApplication.getInstance().resourceString(R.string.tips_loading));
		
		// Type "2" keeps the rows already shown and appends the new page.
		new OrderListGetAsyncTask().execute("2");

	}
	
	/**
	 * Same request as onRefresh but with no loading dialog; onPostExecute still calls
	 * dismissDialog.
	 */
	public void reloadData() {
		pageNoTmp = 1;
		new OrderListGetAsyncTask().execute("0");
	}

	

	

	private class OrderListGetAsyncTask extends AsyncTask<String, String, String> {

		OrderApi restApi = new OrderApi();
		int refreshType = 0;
		int requestPage = pageNoTmp;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			refreshType = Integer.valueOf(params[0]);
			// requestPage is captured from pageNoTmp when the task is created on the UI thread.
			return restApi.orderListSortGet(requestPage+"",OrderData.ORDER_LIST_DONE);
		}

		@Override
		protected void onPostExecute(String result) {

			BaseApplication.getInstance().dismissDialog();
			
			onLoad();
			
			// Any other result string is shown as a toast, and the rows and pageNo stay unchanged.
			if (result.equals("Request Success")) {

				pageNo = requestPage;
				
				// Types 0 and 1 drop the old rows before the fetched page is added; type 2 appends
				// to them.
				switch (refreshType) {
				case 0:// 下拉刷新
					mData4Show.clear();
					break;
				case 1:// 下拉刷新
					mData4Show.clear();
					break;
				case 2:// 加载更多
					break;
				}
				
				List<OrderData> list = restApi.getOrderList();
				for (int i = 0; i < list.size(); i++) {
					mData4Show.add(list.get(i));
				}

				// Load-more stays off until a successful page reports that another page follows.
				if (restApi.hasNextPage()) {
					mDataXlv.setPullLoadEnable(true);
				} else {
					mDataXlv.setPullLoadEnable(false);
				}

				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();  
				}

			} else {
				Toast.makeText(BaseApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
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

	
}
