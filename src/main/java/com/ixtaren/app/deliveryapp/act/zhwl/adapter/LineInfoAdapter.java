/*
 * Lists a user's trucks, each row showing the truck number, a line count out of ten, and a nested
 * ListView of that truck's lines rendered by MyCarSourceAdapter. Tapping a nested line stores its
 * id and getIsJoinBale value through CarBean's static setters and then opens CarGoodsActivity. The
 * activity therefore reads the selection from CarBean rather than from the Intent. The context is
 * kept to build the nested adapter and to start that activity.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.CarGoodsActivity;
import com.ixtaren.app.deliveryapp.comm.CarBean;
import com.ixtaren.app.deliveryapp.comm.CarInfo;
import com.ixtaren.app.deliveryapp.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路适配器
 */
public class LineInfoAdapter extends BaseAdapter{

    private List<CarInfo> mList = new ArrayList<>();

    /**
     * Kept beyond the constructor because each bind creates a nested adapter and the click handler
     * starts an activity with it.
     */
    private Context context;

    private LayoutInflater layoutInflater;


    static class ViewHolder {
        TextView truckNo;
        TextView truckType;
        ListView line;
    }

    public LineInfoAdapter(Context context, List<CarInfo> list) {
        this.mList = list;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.line_info_adapter, null);
            viewHolder.truckNo = (TextView) convertView.findViewById(R.id.tv_truck_no);
            viewHolder.truckType = (TextView) convertView.findViewById(R.id.tv_truck_type);
            viewHolder.line = (ListView) convertView.findViewById(R.id.lv_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CarInfo carInfo = mList.get(position);
        viewHolder.truckNo.setText(carInfo.getCarNumber());
        // Builds a label such as 线路(3/10) from getLineCount, with ten as the fixed upper figure.
        StringBuilder truckTypeSB = new StringBuilder();
        truckTypeSB.append("线路(");
        truckTypeSB.append(carInfo.getLineCount());
        truckTypeSB.append("/10)");
        viewHolder.truckType.setText(truckTypeSB.toString());
        final List<CarInfo> listLine = carInfo.getListLine();
        if (listLine != null) {
            viewHolder.line.setVisibility(View.VISIBLE);
            // A fresh adapter is made on each bind, and the height call runs after setAdapter so
            // it works on the new adapter's rows.
            MyCarSourceAdapter mAdapter = new MyCarSourceAdapter(context, listLine);
            viewHolder.line.setAdapter(mAdapter);
            Utility.setListViewHeightBasedOnChildren(viewHolder.line);
            viewHolder.line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, CarGoodsActivity.class);
                    CarBean.setId(listLine.get(position).getId());
                    CarBean.setIsBuy(listLine.get(position).getIsJoinBale());
                    context.startActivity(intent);
                }
            });
        } else {
            // Visibility is set in both branches because a recycled row may have shown another
            // truck's lines.
            viewHolder.line.setVisibility(View.GONE);
        }
        return convertView;
    }
}
