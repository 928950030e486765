/*
 * Shows a list of AddressData as rows holding only the address text. The list passed in is kept by
 * reference, so its owner changes it and calls notifyDataSetChanged to update the rows.
 */
package com.ixtaren.app.deliveryapp.act.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.data.AddressData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AddressAddListAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private List<AddressData> mDataList;
	private Context mContext;

	
	public AddressAddListAdapter(Context context, List<AddressData> dataList) {
		this.mContext = context;

		this.mInflater = LayoutInflater.from(context);

		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (dataList == null) {
			this.mDataList = new ArrayList<AddressData>();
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
		// Returns the position itself, not the AddressData, so callers index their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		public TextView contentTv;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		holder = new ViewHolder();
		View view = mInflater.inflate(
				R.layout.address_add_item, null);

		holder.contentTv = (TextView) view.findViewById(R.id.content_tv);
		view.setTag(holder);

	
		final AddressData data = mDataList.get(position);

		// String concatenation turns a null address into the text "null".
		holder.contentTv.setText(""+data.getAddress());
		
		return view;
	}

}
