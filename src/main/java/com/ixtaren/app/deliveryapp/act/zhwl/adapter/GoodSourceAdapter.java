/*
 * Binds GoodInfo items to rows showing name, route, goods details, sum, type, truck type with
 * length, and a publish time. When the item has a creation timestamp, the time is shown relative
 * to now in days, hours or minutes. Otherwise the stored publish date and time are joined with a
 * space. It keeps the caller's list by reference and leaves notifyDataSetChanged to the caller
 * after addDate or clearData.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.comm.GoodInfo;
import com.ixtaren.app.deliveryapp.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodSourceAdapter extends BaseAdapter{
	private List<GoodInfo> mList = new ArrayList<GoodInfo>(); 
	private LayoutInflater layoutInflater;
	
	static class ViewHolder {
		TextView infoName;
		TextView start_endCity ;
		TextView baleProper ;
		TextView sum ;
		TextView type ;
		TextView publishTime ;
		TextView isShop;
	}
	
	public GoodSourceAdapter(Context context,List<GoodInfo> list){
		this.mList = list;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for one.
		int count = 0;
		if(mList != null){
			count = mList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addDate(List<GoodInfo> list){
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
			convertView = layoutInflater.inflate(R.layout.goodsource_adapter, null);
			viewHolder.infoName = (TextView) convertView.findViewById(R.id.infoName);
			viewHolder.start_endCity = (TextView) convertView.findViewById(R.id.start_endCity);
			viewHolder.baleProper = (TextView) convertView.findViewById(R.id.baleProper);
			viewHolder.sum = (TextView) convertView.findViewById(R.id.sum);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type);
			viewHolder.publishTime = (TextView) convertView.findViewById(R.id.publishTime);
			viewHolder.isShop = (TextView) convertView.findViewById(R.id.isShop);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.infoName.setText(mList.get(position).getInfoName());
		viewHolder.start_endCity.setText(mList.get(position).getStart_endCity());
		viewHolder.baleProper.setText(mList.get(position).getBaleProper());
		viewHolder.sum.setText(mList.get(position).getSum());
		viewHolder.type.setText(mList.get(position).getType());
		 String cha = "";
		 // The current time is formatted and parsed back through DateUtil; a result of 0 skips the
		 // relative form and uses the stored publish time instead.
		 long currentTime = DateUtil.getDateLong(DateUtil.getCurrentDateYMDHM2());
		 if(!mList.get(position).getCreateTime().equals("") && currentTime != 0){
			 // The creation time must be a decimal long, or parseLong throws
			 // NumberFormatException.
			 long createTime = Long.parseLong(mList.get(position).getCreateTime());
			  int day = DateUtil.getDay(createTime, currentTime);
		      int hour = DateUtil.getHour(createTime, currentTime);
		      int minute = DateUtil.getMinutes(createTime, currentTime);
		      // Days win over hours, and hours over minutes. Day 2 gives the days-ago label, and
		      // day 0 with hour 3 gives the hours-ago label. Hour 0 or exactly 1 falls through to
		      // minutes, and under one minute shows the just-now label.
		      if(day < 1){
		    	  if(hour > 1){
		    		  cha = hour+"小时前";
		    	  }else{
		    		  if(minute < 1){
		    			  cha = "刚刚";
		    		  }else{
		    			  cha = minute+"分钟前";
		    		  }
		    	  }
		      }else{
		    	  cha = day+"天前";
		      }
		      viewHolder.publishTime.setText(cha);
		 }else{
			 viewHolder.publishTime.setText(mList.get(position).getPublishTime()+" "+mList.get(position).getTimeD());
		 }
		
		// Truck type and length are concatenated with no separator.
		viewHolder.isShop.setText(mList.get(position).getTruckType()+mList.get(position).getLength());
		return convertView;
	}

}
