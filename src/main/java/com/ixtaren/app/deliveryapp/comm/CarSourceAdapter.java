/*
 * Feeds CarInfo records to a list widget. It inflates carsource_adapter rows and keeps their six
 * TextViews in a ViewHolder stored as the row's tag, so recycled rows skip findViewById. Rows
 * alternate between two background drawables by position. The list given to the constructor is
 * used directly, so addDate and clearData change the caller's list as well. Because neither method
 * calls notifyDataSetChanged, the caller must do that afterwards. The list must not be null, since
 * getCount calls size on it.
 */
package com.ixtaren.app.deliveryapp.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;

import java.util.ArrayList;
import java.util.List;

public class CarSourceAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<CarInfo> mList = new ArrayList<CarInfo>();
    private Integer[] image = {R.drawable.listitem_bg1,
            R.drawable.listitem_bg2};

    public CarSourceAdapter(Context context, List<CarInfo> list) {
        mList = list;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the CarInfo, so callers that need the record
        // index their own list.
        return position;
    }

    /**
     * Appends to the shared list; passing an empty list adds nothing.
     */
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.carsource_adapter, null);
            holder.carNumber = (TextView) convertView.findViewById(R.id.carNumber);
            holder.start_endCity = (TextView) convertView.findViewById(R.id.start_endCity);
            holder.loadHeft = (TextView) convertView.findViewById(R.id.loadHeft);
            holder.isShop = (TextView) convertView.findViewById(R.id.isShop);
            holder.carSize = (TextView) convertView.findViewById(R.id.carSize);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the first inflate, so the cast finds
            // the same six views.
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: position 0 gives listitem_bg1, position 1 gives listitem_bg2, and position 2
        // wraps back to listitem_bg1.
        int pos = position % image.length;
        convertView.setBackgroundResource(image[pos]);
        // Every field is set on each call, whether the row is new or recycled, so text left from
        // an earlier row is always replaced. isShop shows the isJoinBale value.
        holder.carNumber.setText(mList.get(position).getCarNumber());
        holder.start_endCity.setText(mList.get(position).getStart_endCiity());
        holder.loadHeft.setText(mList.get(position).getLoadHeft());
        holder.isShop.setText(mList.get(position).getIsJoinBale());
        holder.carSize.setText(mList.get(position).getCarSize());
        holder.location.setText(mList.get(position).getLocation());
        return convertView;
    }

    static class ViewHolder {
        TextView carNumber;
        TextView start_endCity;
        TextView loadHeft;
        TextView isShop;
        TextView carSize;
        TextView location;
    }
}
