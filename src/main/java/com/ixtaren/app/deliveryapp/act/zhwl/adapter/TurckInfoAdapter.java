/*
 * Shows a list of CarInfo vehicles, one truck_info_adapter row each, with the plate number, a
 * type/size/load/volume summary and an image chosen from the audit state. Recycled rows are reused
 * through a ViewHolder kept in the view tag. The adapter works on the list passed to the
 * constructor, which must be non-null because getCount reads its size directly. addDate and
 * clearData change that same list, and the caller must call notifyDataSetChanged afterwards.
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

public class TurckInfoAdapter extends BaseAdapter{
	private List<CarInfo> mList = new ArrayList<CarInfo>();
	private LayoutInflater layoutInflater;


	public TurckInfoAdapter(Context context, List<CarInfo> list) {
		mList = list;
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the CarInfo at it.
		return position;
	}

	public void addDate(List<CarInfo> list) {
		mList.addAll(list);
	}

	public void clearData() {
		mList.clear();

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.truck_info_adapter, null);
			viewHolder.truckNo = (TextView) convertView.findViewById(R.id.tv_truck_no);
			viewHolder.truckType = (TextView) convertView.findViewById(R.id.tv_truck_type);
			viewHolder.ivauditStret = (ImageView) convertView.findViewById(R.id.iv_auth_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			
		}
		
		CarInfo info = mList.get(position);
		
		viewHolder.truckNo.setText(info.getCarNumber());
		// Fields are joined with slashes and units whatever their values; e.g. type "T", size
		// "9.6", load 12 and volume 40 give "T/9.6/12t/40m³".
		String string =  info.getType()+"/"+info.getCarSize()+"/"+info.getLoadHeft()+"t"+"/"+info.getMaxVol()+ "m³";
		viewHolder.truckType.setText(string);

		String auditState = mList.get(position).getAuditState();

		// Visibility is reset on each bind because the row may be recycled. Audit state "1" shows
		// auth_yes and "3" shows audit_yun; any other value falls back to auth_no.
		viewHolder.ivauditStret.setVisibility(View.VISIBLE);
		if(auditState.equals("1")) {
			viewHolder.ivauditStret.setImageResource(R.drawable.auth_yes);
		}else if(auditState.equals("3")){
			viewHolder.ivauditStret.setImageResource(R.drawable.audit_yun);
		}else{
			viewHolder.ivauditStret.setImageResource(R.drawable.auth_no);
		}
		
		return convertView;
	}
	
	static class ViewHolder{
		
		TextView truckNo;
		TextView truckType;
		ImageView ivauditStret;
		
	}

}
