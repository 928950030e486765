/*
 * Shows rejected orders in a pull-to-refresh list through MainOrderListAdapter with type 2, so
 * every row carries the fixed rejected label. OrderListGetAsyncTask fetches one page. onRefresh
 * and reloadData request page 1 and replace the list, while onLoadMore requests the next page and
 * appends to it. The page counter moves only after a successful response. Load-more is enabled
 * only when the API reports another page.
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
 * 已拒绝的订单界面
 */
public class MainOrderRejectFragment extends Fragment implements XListView.IXListViewListener {
	private XListView mDataXlv;
	/**
	 * Shared with the adapter and changed in place. Rows follow it after notifyDataSetChanged.
	 */
	List<OrderData> mData4Show = new ArrayList<OrderData>();
	
	private MainOrderListAdapter mAdapter;
	/**
	 * pageNo is the last page loaded successfully, and pageNoTmp is the page the next task
	 * requests. After page 1 loads, load-more asks for 2. If that fails, pageNo stays 1, so a
	 * retry asks for page 2 again.
	 */
	private int pageNo = 1,pageNoTmp = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_list, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mDataXlv = (XListView) getView().findViewById(R.id.data_mlv);
		// Load-more stays off until a response reports a next page.
		mDataXlv.setPullLoadEnable(false);
		mDataXlv.setPullRefreshEnable(true);
		mDataXlv.setXListViewListener(this);
		mAdapter = new MainOrderListAdapter(getActivity(), mData4Show,2);
		
		mDataXlv.setAdapter(mAdapter);
		
		// A row tap only attaches a click handler to that row's QR image. A later tap on the image
		// builds CodeImgUtil with it.
		mDataXlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final ImageView ivCode = (ImageView) view.findViewById(R.id.iv_code_img);
				ivCode.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CodeImgUtil cu = new CodeImgUtil(getActivity(), ivCode);
					}
				});
			}
		});
		
		// The first load uses type 0, replacing the list, and shows no loading dialog.
		new OrderListGetAsyncTask().execute("0");
	}
	
	private void onLoad() {
		mDataXlv.stopRefresh();
		mDataXlv.stopLoadMore();
		mDataXlv.setRefreshTime(DateUtil.getCurrentDate());
	}
	@Override
	public void onRefresh() {
		pageNoTmp = 1;
		BaseApplication.getInstance().showDialog(getActivity(),
				BaseApplication.getInstance().resourceString(R.string.tips_loading));
		new OrderListGetAsyncTask().execute("0");
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last successful one. Type 2 makes the result append instead
		// of replace.
		pageNoTmp = pageNo+1;
		BaseApplication.getInstance().showDialog(getActivity(),
				BaseApplication.getInstance().resourceString(R.string.tips_loading));
		new OrderListGetAsyncTask().execute("2");
	}

	
	public void reloadData(){
		pageNoTmp = 1;
		new OrderListGetAsyncTask().execute("0");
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
	
	private class OrderListGetAsyncTask extends AsyncTask<String, String, String>{
		OrderApi restApi = new OrderApi();
		int refreshType = 0;
		/**
		 * Read when the task is created, so a later change to pageNoTmp does not alter a task
		 * already started.
		 */
		int requestPage = pageNoTmp;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			refreshType = Integer.valueOf(params[0]);
			return restApi.orderListSortGet(""+requestPage,OrderData.ORDER_LIST_REJECT);
		}
		
		@Override
		protected void onPostExecute(String result) {
			BaseApplication.getInstance().dismissDialog();
			onLoad();
			//请求执行结果
			if(result.equals("Request Success")){
				pageNo = requestPage;
				// Types 0 and 1 clear the list before new rows are added. Type 2 appends to the
				// rows already shown.
				switch (refreshType) {
				case 0:
				case 1:
					mData4Show.clear();
					
					break;

				default:
					break;
				}
				
				List<OrderData> list = restApi.getOrderList();
				for(int size=0;size<list.size();size++){
					mData4Show.add(list.get(size));
				}
				
				// hasNextPage toggles load-more after each successful page, turning it off at the
				// last page.
				if(restApi.hasNextPage()){
					mDataXlv.setPullLoadEnable(true);
				}else{
					mDataXlv.setPullLoadEnable(false);
				}
				
				//监测更新
				if(mAdapter!=null){
					mAdapter.notifyDataSetChanged();
				}
						
				
			}else{		//请求发生错误
				// On failure the list and pageNo are left unchanged and the returned text is
				// shown.
				Toast.makeText(BaseApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
			}
			
			super.onPostExecute(result);
		}
		
	}
}
