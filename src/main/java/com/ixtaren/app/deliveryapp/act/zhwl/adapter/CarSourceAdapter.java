/*
 * Feeds a ListView with one row per CarInfo, showing car number, route, load, size, location and
 * the value of getIsJoinBale, over row backgrounds that alternate between two drawables. The list
 * passed to the constructor is held by reference, so addDate and clearData change the caller's
 * list too. Neither calls notifyDataSetChanged, so the caller must do that after them for the rows
 * to refresh.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.comm.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class CarSourceAdapter extends BaseAdapter{
	
	private List<CarInfo> mList = new ArrayList<CarInfo>();
	private LayoutInflater layoutInflater;
	/**
	 * Row backgrounds are chosen by position modulo this array's length; adding a third drawable
	 * would make the pattern cycle over three.
	 */
	private Integer[] image = new Integer[] {R.drawable.listitem_bg1,
			R.drawable.listitem_bg2,};
	
	/**
	 * Caches the row's TextViews in the view tag so findViewById runs only when a row is first
	 * inflated.
	 */
	static class ViewHolder {
		TextView carNumber;
		TextView start_endCity ;
		TextView loadHeft ;
		TextView isShop ;
		TextView carSize ;
		TextView location;
	}
	
	public CarSourceAdapter(Context context,List<CarInfo> list){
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
		// Returns the position itself, not the CarInfo; callers that need the item must index the
		// list.
		return position;
	}
	
	public void addDate(List<CarInfo> list){
		mList.addAll(list);
	}
	
	public void clearData(){
		mList.clear();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.carsource_adapter, null);
			viewHolder.carNumber = (TextView) convertView.findViewById(R.id.carNumber);
			viewHolder.start_endCity = (TextView) convertView.findViewById(R.id.start_endCity);
			viewHolder.loadHeft = (TextView) convertView.findViewById(R.id.loadHeft);
			viewHolder.isShop = (TextView) convertView.findViewById(R.id.isShop);
			viewHolder.carSize = (TextView) convertView.findViewById(R.id.carSize);
			viewHolder.location = (TextView) convertView.findViewById(R.id.location);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, since a recycled row keeps the background of the position it last
		// showed; e.g. position 3 gives 3 % 2 = 1, so listitem_bg2.
		int pos = position % image.length;
		convertView.setBackgroundResource(image[pos]);
		viewHolder.carNumber.setText(mList.get(position).getCarNumber());
		viewHolder.start_endCity.setText(mList.get(position).getStart_endCiity());
		viewHolder.loadHeft.setText(mList.get(position).getLoadHeft());
		viewHolder.isShop.setText(mList.get(position).getIsJoinBale());
		viewHolder.carSize.setText(mList.get(position).getCarSize());
		viewHolder.location.setText(mList.get(position).getLocation());
		return convertView;
	}

}
