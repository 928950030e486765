package com.ixtaren.app.deliveryapp.utils.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片第一次显示时淡入
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && view instanceof ImageView && displayedImages.add(imageUri)) {
			FadeInBitmapDisplayer.animate(view, 500);
		}
	}
}
