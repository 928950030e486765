package com.ixtaren.app.deliveryapp.photoalbum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixtaren.app.deliveryapp.R;

/**
 * The photos picked into Bimp, each with a delete mark, then a cell that adds one while fewer than max are picked.
 */
public class PhotoGridAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final int max;

	public PhotoGridAdapter(LayoutInflater inflater, int max) {
		this.inflater = inflater;
		this.max = max;
	}

	@Override
	public int getCount() {
		return Math.min(Bimp.bmp.size() + 1, Math.max(max, Bimp.bmp.size()));
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.item_published_grida, parent, false);
		}
		ImageView image = (ImageView) view.findViewById(R.id.item_grida_image);
		ImageView del = (ImageView) view.findViewById(R.id.item_grida_image_del);
		if (position == Bimp.bmp.size()) {
			image.setImageResource(R.drawable.icon_help_add);
			del.setVisibility(View.GONE);
		} else {
			image.setImageBitmap(Bimp.bmp.get(position));
			del.setVisibility(View.VISIBLE);
			del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bimp.bmp.remove(position);
					Bimp.drr.remove(position);
					Bimp.max = Bimp.bmp.size();
					notifyDataSetChanged();
				}
			});
		}
		return view;
	}
}
