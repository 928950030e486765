/*
 * Binds a list of coupon entries to grid cells, one cell per entry, each showing a picture, a
 * title, a coupon price, a price and a sales count. Cells are recycled through a holder kept in
 * the view's tag, so child views are looked up only once per inflated cell. The list passed in is
 * kept by reference, so the adding and clearing methods change the caller's list. They do not
 * notify the grid, so the caller must call notifyDataSetChanged for the cells to redraw.
 */
package com.ixtaren.app.deliveryapp.act.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.data.CouponResult;
import com.ixtaren.app.deliveryapp.utils.image.AnimateFirstDisplayListener;
import com.ixtaren.app.deliveryapp.utils.image.DisplayImageOptionConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private List<CouponResult> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public CouponAdapter(Context mContext, List<CouponResult> mList) {
        this.mList = mList;
        layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the coupon entry at that position.
        return position;
    }

    /**
     * 添加数据
     */
    public void addDate(List<CouponResult> list) {
        // Appends to the shared list without notifying the adapter.
        mList.addAll(list);
    }

    /**
     * 清除数据
     */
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
        // A non-null convertView is a recycled cell that already carries its holder as its tag, so
        // inflation and findViewById run only for newly created cells.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.gv_coupon_item,
                    null);
            holder.shopImg = (ImageView) convertView.findViewById(R.id.good_img);
            holder.shopName = (TextView) convertView.findViewById(R.id.good_name);
            holder.quanPrice = (TextView) convertView.findViewById(R.id.good_quan_receive);
            holder.price = (TextView) convertView.findViewById(R.id.good_price);
            holder.num = (TextView) convertView.findViewById(R.id.good_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.shopName.setText(mList.get(position).getD_title());

        // Both prices get a yuan sign in front; the sales count is prefixed with a sales label.
        holder.quanPrice.setText("￥" + mList.get(position).getQuan_price());
        holder.price.setText("￥" + mList.get(position).getPrice());
        holder.num.setText("销量：" + mList.get(position).getSales_num());
        // 加载网络图片
        imageLoader.displayImage(
                mList.get(position).getPic() + "", holder.shopImg,
                DisplayImageOptionConfig.optionInfo(), new AnimateFirstDisplayListener());
        return convertView;
    }


    static class ViewHolder {
        ImageView shopImg;
        TextView shopName;
        TextView quanPrice,price,num;
    }
}
