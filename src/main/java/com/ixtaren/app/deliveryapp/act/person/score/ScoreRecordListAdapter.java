/*
 * Adapter that turns each ScoreRecordData in a list into a row showing a signed amount, a
 * description and a formatted time. The list is held by reference, so the owner can change it and
 * call notifyDataSetChanged to redraw; a null list is replaced by an empty one.
 */
package com.ixtaren.app.deliveryapp.act.person.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.data.ScoreRecordData;
import com.ixtaren.app.deliveryapp.utils.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScoreRecordListAdapter extends BaseAdapter{

	private Context mContext;
	private List<ScoreRecordData> mDataList;
	private LayoutInflater mInflater = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	static class ViewHolder {
		public TextView timeTv;
		public TextView contentTv;
		public TextView moneyTv;
		public RelativeLayout itemLL;
	}
	
	public ScoreRecordListAdapter(Context c, List<ScoreRecordData> dataList) {
		this.mContext = c;
		this.mInflater = LayoutInflater.from(c);
		if (dataList == null) {
			mDataList = new ArrayList<ScoreRecordData>();
		} else {
			this.mDataList = dataList;
		}
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself; getView reads the record directly from mDataList by
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View v = mInflater.inflate(R.layout.score_record_list_item, null);
		holder.timeTv = (TextView)v.findViewById(R.id.item_time_tv);
		holder.contentTv = (TextView)v.findViewById(R.id.item_title_tv);
		holder.moneyTv = (TextView)v.findViewById(R.id.item_money_tv);
		holder.itemLL = (RelativeLayout)v.findViewById(R.id.item_rl);
		v.setTag(holder);
		
		final ScoreRecordData data = mDataList.get(position);
		// Only the flow type "INFLOW" gets a plus sign; every other type is shown as a deduction,
		// so INFLOW with 20 shows "+20" and any other type with 20 shows "-20".
		if(data.getFlowType().equals("INFLOW")){
			holder.moneyTv.setText("+" + data.getFlowNum());
		} else {
			holder.moneyTv.setText("-" + data.getFlowNum());
		}
		
		holder.contentTv.setText("" + data.getFlowDesc());
		
		String timeStr = data.getCreateTime();
		// The create time is parsed as a numeric timestamp string; if it is not a number or
		// formatting fails, the catch leaves timeStr as the raw text.
		try {
			timeStr = DateUtils.getTimestampString(DateUtil.timeStamp2Date(Long.parseLong(timeStr)));
		} catch (Exception e) {
		}
		holder.timeTv.setText("" + timeStr);
		
		holder.itemLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		return v;
	}
}
