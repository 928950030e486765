/*
 * Shows rows of a text and an image taken from two parallel lists, and reports a tapped row's
 * position to the callback given at construction. The row count follows the text list, so the
 * image list needs at least as many entries. The adapter itself is the single click listener on
 * every row view.
 */
package com.ixtaren.app.deliveryapp.act.money.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;

import java.util.List;
import java.util.Map;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {


    private List<String> listText;
    private List<Integer> listImg;
    private OnItemClickListener onItemClickListener;

    public MyRecyclerViewAdapter(Map<String, List> map, OnItemClickListener onItemClickListener) {
        // Texts are read from the TEXT key, and drawable resource ids are read from the IMG key.
        listText = map.get("TEXT");
        listImg = map.get("IMG");
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_use, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mText.setText(listText.get(position));
        holder.mImageView.setImageResource(listImg.get(position));
        // Rewritten on each bind so a recycled view reports its current position, which onClick
        // unboxes.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return listText.size();
    }


    @Override
    public void onClick(View v) {
        onItemClickListener.onItemClick(v, (int) v.getTag());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mText;
        ImageView mImageView;

        ViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.item_tx);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_item_recycle);

        }
    }
}
