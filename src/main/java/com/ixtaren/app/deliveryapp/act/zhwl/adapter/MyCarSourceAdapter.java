/*
 * Renders a list of CarInfo routes, each row showing the route and, depending on the audit state
 * string, either a goods-count badge or an audit status image. It also serves as the nested list
 * inside LineInfoAdapter. addDate and clearData change the caller's list and leave refreshing to
 * the caller.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.comm.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车源adapter
 */
public class MyCarSourceAdapter extends BaseAdapter{
	private List<CarInfo> mList = new ArrayList<CarInfo>(); 
	private LayoutInflater layoutInflater;
	
	static class ViewHolder {
		TextView start_endCity;
		TextView messageNumber;
		ImageView ivauditStret;//审核状态
	}
	
	public MyCarSourceAdapter(Context context,List<CarInfo> list){
		this.mList = list;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addDate(List<CarInfo> list){
		mList.addAll(list);
	}
	
	public void clearData(){
		mList.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.my_car_adapter, null);
			viewHolder.start_endCity = (TextView) convertView.findViewById(R.id.tv_add);
			viewHolder.messageNumber = (TextView) convertView.findViewById(R.id.message_num);
			viewHolder.ivauditStret = (ImageView) convertView.findViewById(R.id.iv_audit_img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.start_endCity.setText(mList.get(position).getStart_endCiity());
		// State must be non-null, because equals is called on the string itself.
		String state = mList.get(position).getAuditState();//审核状态
		// State 1 hides the audit image and shows the badge, unless the goods count is 0 or -1, in
		// which case both stay hidden; e.g. a count of 5 shows 5.
		if(state.equals("1")){
			viewHolder.messageNumber.setVisibility(View.VISIBLE);
			viewHolder.ivauditStret.setVisibility(View.GONE);
			String goodC = mList.get(position).getGoodsCount();
			// goodC must be non-null, since equals is called on it.
			if(goodC.equals("0") || goodC.equals("-1")){
				viewHolder.messageNumber.setVisibility(View.GONE);
			}else{
				viewHolder.messageNumber.setText(mList.get(position).getGoodsCount());
			}
		}else{
			// Any other state hides the badge and shows the image; states 0, 2 and 3 each pick
			// their own drawable.
			viewHolder.messageNumber.setVisibility(View.GONE);
			viewHolder.ivauditStret.setVisibility(View.VISIBLE);
			if(state.equals("0")){//审核中
				viewHolder.ivauditStret.setImageResource(R.drawable.audit_ing);
			}else if(state.equals("2")){//审核退回
				viewHolder.ivauditStret.setImageResource(R.drawable.audit_off);
			}else if(state.equals("3")){//已运行
				viewHolder.ivauditStret.setImageResource(R.drawable.audit_yun);
			}
		}
		return convertView;
	}

}
