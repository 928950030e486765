/*
 * Shows the signed-in user's score and a pull-to-refresh list of score records fetched page by
 * page. onCreate, onRefresh and onLoadMore each set pageTmpNum and start a RecordListGetAsyncTask.
 * The task reads that field when it is constructed, calls the user API in the background, then on
 * the UI thread replaces or extends the shared mData4Show list that the adapter displays. pageNum
 * holds the last page that loaded successfully, so load-more always requests the page after it.
 */
package com.ixtaren.app.deliveryapp.act.person.score;

import android.content.Intent;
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
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.presenter.data.ScoreRecordData;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreActivity extends BaseActivity implements XListView.IXListViewListener{

	private ImageView mTopLeftIv;
	private TextView mTopRightTv;
	
	private ImageView mAddMoneyTv;
	private XListView mDataXlv;
	private ScoreRecordListAdapter mAdapter;
	/**
	 * Passed by reference to the adapter; the async task changes this same list and then notifies
	 * the adapter.
	 */
	private List<ScoreRecordData> mData4Show = new ArrayList<ScoreRecordData>();
	private TextView mScoreNumTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_per_score);
		
		findAndSetViews();
		
		pageTmpNum = 1;
		new RecordListGetAsyncTask().execute();
	}
	
	private void findAndSetViews(){
		((TextView)findViewById(R.id.title_tv)).setText("积分");
		mTopLeftIv = (ImageView)findViewById(R.id.left_iv);
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.nav_back);
		mTopLeftIv.setOnClickListener(onClick);
		
		mTopRightTv = (TextView)findViewById(R.id.right_tv);
		mTopRightTv.setVisibility(View.VISIBLE);
		mTopRightTv.setText("充值规则");
		mTopRightTv.setOnClickListener(onClick);
		
		mScoreNumTv = (TextView)findViewById(R.id.score_num_tv);
		mAddMoneyTv = (ImageView)findViewById(R.id.score_addmoney_tv);
		mDataXlv = (XListView)findViewById(R.id.data_mlv);
		mAddMoneyTv.setOnClickListener(onClick);
		mAdapter = new ScoreRecordListAdapter(this, mData4Show);
		mDataXlv.setAdapter(mAdapter);
		mDataXlv.setPullLoadEnable(false);
		mDataXlv.setPullRefreshEnable(true);
		mDataXlv.setXListViewListener(this);
		refreshScoreUI();
	}
	
	private void refreshScoreUI(){
		// Reads the user cached in the application object; when none is cached, the score text
		// keeps its layout default.
		UserData userData = BaseApplication.getInstance().getUserData();
		if(userData != null){
			mScoreNumTv.setText("" + userData.getScore());
		}
	}
	
	private View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.right_tv:{
					Intent intent = new Intent(ScoreActivity.this, ScoreRuleActivity.class);
					startActivity(intent);
				}
				
				break;
			case R.id.left_iv:
				finish();
				break;
			case R.id.score_addmoney_tv:{
					Toast.makeText(ScoreActivity.this, "积分充值规则暂定，敬请期待", Toast.LENGTH_LONG).show();
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Called after every request, success or failure, to end whichever pull animation started it
	 * and stamp the list header with the current time.
	 */
	private void onLoad() {
		mDataXlv.stopRefresh();
		mDataXlv.stopLoadMore();
		mDataXlv.setRefreshTime(DateUtil.getCurrentDate());
	}
	
	/**
	 * pageNum is the last page loaded successfully; pageTmpNum is the page the next task will
	 * request.
	 */
	int pageNum = 1;
	int pageTmpNum = 1;
	
	@Override
	public void onRefresh() {
		// 重设加载页数
		pageTmpNum = 1;
		new RecordListGetAsyncTask().execute();
	}
	
	@Override
	public void onLoadMore() {
		// 加载页数自增1
		pageTmpNum = pageNum + 1;
		new RecordListGetAsyncTask().execute();
	}
	
	private class RecordListGetAsyncTask extends AsyncTask<String, String, String> {

		UserApi restApi = new UserApi();
		int requestPage = pageTmpNum;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(resourceString(R.string.tips_loading));
		}

		@Override
		protected String doInBackground(String... params) {
			// requestPage is captured from pageTmpNum when the task is created on the UI thread.
			return restApi.scoreRecordListGet(requestPage);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			dismissDialog();
			onLoad();
			// Any other result string is treated as an error message and shown as a toast.
			if (result.equals("Request Success")) {
				// Page 1 replaces the list, which covers both the first load and pull-to-refresh;
				// later pages append.
				if (requestPage == 1)
					mData4Show.clear();

				// Only a successful response advances pageNum.
				pageNum = requestPage;
				List<ScoreRecordData> list = restApi.getRecordList();
				mData4Show.addAll(list);
				mAdapter.notifyDataSetChanged();
				// More than five records on this page turns pull-to-load on: 6 records enable it,
				// 5 or fewer disable it.
				if(list.size() > 5){
					mDataXlv.setPullLoadEnable(true);
				} else {
					mDataXlv.setPullLoadEnable(false);
				}

			} else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
