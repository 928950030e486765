/*
 * Binds order history records to rows that combine the order's own fields with fields from its car
 * and goods sub-objects. Each row also gets a code image loaded by URL through Universal Image
 * Loader. The adapter keeps the caller's list by reference, so addDate and clearData change it,
 * and the caller must call notifyDataSetChanged afterwards. A helper also turns a byte array into
 * a Bitmap.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.data.OrderHistoryData;
import com.ixtaren.app.deliveryapp.utils.image.DisplayImageOptionConfig;
import com.ixtaren.app.deliveryapp.utils.image.HeaderFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends BaseAdapter{
	private List<OrderHistoryData> mList = new ArrayList<OrderHistoryData>(); 
	private LayoutInflater layoutInflater;
	

	
	/**
	 * Holds the eleven row views, found once at inflation and reused through the tag on recycled
	 * rows.
	 */
	static class ViewHolder {
		TextView orderNo;
		TextView orderState ;
		TextView carName ;
		TextView carPhone ;
		TextView carPor ;
		TextView baleName ;
		TextView balePhone;
		TextView goodPor ;
		TextView orderCity ;
		TextView orderDate ;
		ImageView ewm;
	}
	
	public OrderHistoryAdapter(Context context,List<OrderHistoryData> listg){
		this.mList = listg;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never called for one.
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
	
	public void addDate(List<OrderHistoryData> list){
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
			convertView = layoutInflater.inflate(R.layout.order_history_adapter, null);
			viewHolder.orderNo = (TextView) convertView.findViewById(R.id.order_No);
			viewHolder.orderState = (TextView) convertView.findViewById(R.id.order_status);
			viewHolder.carName = (TextView) convertView.findViewById(R.id.car_name);
			viewHolder.carPhone = (TextView) convertView.findViewById(R.id.car_phone);
			viewHolder.carPor = (TextView) convertView.findViewById(R.id.car_por);
			viewHolder.baleName = (TextView) convertView.findViewById(R.id.bale_name);
			viewHolder.balePhone = (TextView) convertView.findViewById(R.id.bale_phone);
			viewHolder.goodPor = (TextView) convertView.findViewById(R.id.good_por);
			viewHolder.orderCity = (TextView) convertView.findViewById(R.id.city);
			viewHolder.orderDate = (TextView) convertView.findViewById(R.id.date);
			viewHolder.ewm = (ImageView) convertView.findViewById(R.id.iv_code_img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.orderNo.setText(mList.get(position).getOrderNo());
		viewHolder.orderState.setText(mList.get(position).getOrderState());
		// getCar() and getGood() must be non-null for every record, since their getters are called
		// without a check.
		viewHolder.carName.setText(mList.get(position).getCar().getCarName());
		viewHolder.carPhone.setText(mList.get(position).getCar().getCarPhone());
		// Car number, size and location are joined with two spaces between each; the goods line
		// below joins getInfoName, getType and getBaleProper the same way.
		viewHolder.carPor.setText(mList.get(position).getCar().getCarNumber()+"  " +mList.get(position).getCar().getCarSize()+"  "+mList.get(position).getCar().getLocation());
		viewHolder.baleName.setText(mList.get(position).getGood().getBaleName());
		viewHolder.balePhone.setText(mList.get(position).getGood().getBalePhone());
		viewHolder.goodPor.setText(mList.get(position).getGood().getInfoName() +"  "+mList.get(position).getGood().getType()+"  "+mList.get(position).getGood().getBaleProper());
		viewHolder.orderCity.setText(mList.get(position).getCity());
		viewHolder.orderDate.setText(mList.get(position).getCreateDate());
		
		// The shared ImageLoader singleton is used, so it must be initialised before any row is
		// bound. qr_code_bg is passed to the option builder, and the listener receives the display
		// callbacks.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(mList.get(position).getEwmUrl(), viewHolder.ewm, DisplayImageOptionConfig.optionInfoImage(R.drawable.qr_code_bg), new HeaderFirstDisplayListener());
		viewHolder.ewm.setVisibility(View.GONE);
		return convertView;
	}
	/**
	 * Decodes the whole array with BitmapFactory. An empty array returns null without decoding,
	 * and a null array throws NullPointerException on the length check. Bytes that are not a
	 * decodable image also give null.
	 */
	public Bitmap Bytes2Bimap(byte[] b) {    
	    if (b.length != 0) {    
	        return BitmapFactory.decodeByteArray(b, 0, b.length);    
	    }    
	    else {    
	        return null;    
	    }    
	} 
}
