/*
 * Binds a list of OrderInfoData records to list-view rows, one inflated order_history_adapter row
 * per record. getView reuses recycled rows through a ViewHolder kept in the row tag. It then reads
 * each record's BuyOrder, TrcukInfo and BaleInfo to fill the order number, state name and update
 * time, the driver and cargo-owner contacts, a vehicle summary, a cargo summary and a start-to-end
 * city line. Text fields equal to the literal string "null" are dropped rather than shown. The
 * adapter holds the caller's own list, so addDate and clearData change that same list.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.menum.OrderEnum;
import com.ixtaren.app.deliveryapp.presenter.data.BaleInfo;
import com.ixtaren.app.deliveryapp.presenter.data.BuyOrder;
import com.ixtaren.app.deliveryapp.presenter.data.OrderInfoData;
import com.ixtaren.app.deliveryapp.presenter.data.TrcukInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderHistoryAdapter2 extends BaseAdapter {
    /**
     * Replaced in the constructor by the caller's list reference; this empty ArrayList only exists
     * until then.
     */
    private List<OrderInfoData> mList = new ArrayList<OrderInfoData>();
    private Activity mContext;
    private LayoutInflater layoutInflater;
    ViewHolder viewHolder;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public OrderHistoryAdapter2(Activity context, List<OrderInfoData> list) {
        this.mContext = context;
        this.mList = list;
        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Treats a null list as empty, so the list view shows no rows.
     */
    @Override
    public int getCount() {
        int i = 0;

        if (mList != null) {
            i=mList.size();
        }
        return i;

    }

    /**
     * Returns the position itself, not the OrderInfoData at it; callers needing the record must
     * read it from their own list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends to the held list. Like clearData, it does not call notifyDataSetChanged, so the
     * caller must do that afterwards for the list view to redraw.
     */
    public void addDate(List<OrderInfoData> list) {
        mList.addAll(list);
    }

    public void clearData() {
        mList.clear();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up once. Recycled rows carry their holder in the tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.order_history_adapter, null);
            viewHolder.orderNo = (TextView) convertView
                    .findViewById(R.id.order_No);
            viewHolder.orderState = (TextView) convertView
                    .findViewById(R.id.order_status);
            viewHolder.carName = (TextView) convertView.findViewById(R.id.car_name);
            viewHolder.carPhone =(TextView) convertView.findViewById(R.id.car_phone);
            viewHolder.carPor = (TextView) convertView.findViewById(R.id.car_por);
            viewHolder.baleName = (TextView) convertView.findViewById(R.id.bale_name);
            viewHolder.balePhone= (TextView) convertView.findViewById(R.id.bale_phone);
            viewHolder.goodPor = (TextView) convertView.findViewById(R.id.good_por);
            viewHolder.orderCity = (TextView) convertView.findViewById(R.id.city);
            viewHolder.orderDate = (TextView) convertView
                    .findViewById(R.id.date);
            viewHolder.ewm = (ImageView) convertView.findViewById(R.id.iv_code_img);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BuyOrder buyOrder = mList.get(position).getBuyOrder();

        viewHolder.orderNo.setText(buyOrder.getBuyCode());
        // The state arrives as a numeric string and OrderEnum maps it to a display name; a
        // non-numeric value makes parseInt throw NumberFormatException.
        int t = Integer.parseInt(buyOrder.getState());
        viewHolder.orderState.setText(OrderEnum.getName(t));
        viewHolder.orderDate.setText(getDate(buyOrder.getUpdateTime()));
        // Set on every bind so that a recycled row never shows the ewm image.
        viewHolder.ewm.setVisibility(View.GONE);

        TrcukInfo trcukInfo = mList.get(position).getTrcukInfo();

        viewHolder.carName.setText(trcukInfo.getLinkman());
        /**
         * 车辆手机号
         */
        viewHolder.carPhone.setText(trcukInfo.getTelphone());

        String str = "";

        /**
         * 车辆车牌号+车辆类型+长度+载重
         */

        String carZhiNo = trcukInfo.getVehicleCode();
        // Absent fields come back as the text "null". A present plate keeps two trailing spaces to
        // separate it from the type.
        if(carZhiNo.equals("null")){
            str="";
        }else{
            str=carZhiNo+"  ";
        }
        String carType = trcukInfo.getType();
        if(carType.equals("null")){
            carType="";
        }
        String carLength= trcukInfo.getLen()+"";
        if(carLength.equals("null")){
            carLength="";
        }else{
            carLength=carLength+"米"+"  ";
        }
        // The slash joins type and length only when both are present; e.g. type "T" and length 9.6
        // give "T/9.6米  ", while an empty type gives just "9.6米  ".
        String xieGuan = "/";
        if(carType.isEmpty() || carLength.isEmpty()){
            xieGuan="";
        }
        // A load that renders as "0.0" is treated as missing; otherwise the 吨 unit is appended, so
        // a load of 12.0 gives "12.0吨".
        String carPor = trcukInfo.getLoadHeft()+"";
        if(carPor.equals("0.0")){
            carPor="";
        }else{
            carPor=carPor+"吨";
        }

        // With plate "A1", type "T", length 9.6 and load 12.0, the line reads "A1  T/9.6米  12.0吨".
        viewHolder.carPor.setText(str + carType + xieGuan + carLength + carPor);

        /**
         * 货主信息
         */
        BaleInfo baleInfo = mList.get(position).getBaleInfo();
        viewHolder.baleName.setText(baleInfo.getLinkman());
        viewHolder.balePhone.setText(baleInfo.getTel());
        /**
         * 货物信息
         */
        String baleStr = "";
        String baleName = baleInfo.getBaleName();
        if(baleName.equals("null")){
            baleStr="";
        }else{
            baleStr=baleName+"  ";
        }
        // Amount and unit are joined directly, e.g. "20" and "kg" give "20kg". The whole part is
        // dropped when the amount is the text "null", whatever the unit.
        String bul = baleInfo.getAmount()+baleInfo.getUnit();
        if(baleInfo.getAmount().equals("null")){
            bul="";
        }

        viewHolder.goodPor.setText(baleStr+bul);


        /**
         * 城市
         */
        String startCity = "";
        String endCity = "";
        String fromProvinceName = buyOrder.getFromProvinceName();
        String fromCityName = buyOrder.getFromCityName();
        /**
         * 收货城市
         */
        String toProvinceName =buyOrder.getToProvinceName();
        String toCityName = buyOrder.getToCityName();

        // Each province and city name loses its last character before joining. A city is used only
        // when its province is present, and the arrow is added only after a start province; e.g.
        // province "XYZ" and city "PQR" give "XYPQ -> ".
        if(fromProvinceName!=null){
            startCity = fromProvinceName.substring(0,fromProvinceName.length()-1);
            if(fromCityName!=null){
                startCity= startCity + fromCityName.substring(0,fromCityName.length()-1)+" -> ";
            }else{
                startCity = fromProvinceName.substring(0,fromProvinceName.length()-1) +" -> ";
            }

        }
        if(toProvinceName!=null){
            endCity=  toProvinceName.substring(0,toProvinceName.length()-1);
            if(toCityName!=null){
                endCity=endCity + toCityName.substring(0,toCityName.length()-1);
            }
        }


        // With no start province, the line shows only the destination, without an arrow.
        viewHolder.orderCity.setText( startCity+endCity);

        return convertView;
    }


    /**
     * 获取时间
     */
    private String getDate(long s){
        // The timestamp is read as milliseconds since the epoch and formatted in the device's
        // default time zone. A new formatter per call means no SimpleDateFormat instance is shared
        // between calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date = new Date(s);

        return simpleDateFormat.format(date);
    }



    // ViewHolder
    static class ViewHolder {
        //车主名称
        TextView carName;
        // 车辆信息
        TextView carPor;
        //车主电话
        TextView carPhone;
        //货主名称
        TextView baleName;
        // 货源信息
        TextView goodPor;
        //货主电话
        TextView balePhone;
        // 订单编号
        TextView orderNo;
        // 订单状态
        TextView orderState;
        // 订单起止城市
        TextView orderCity;
        // 订单时间
        TextView orderDate;

        //二维码设置
        ImageView ewm;

    }

}
