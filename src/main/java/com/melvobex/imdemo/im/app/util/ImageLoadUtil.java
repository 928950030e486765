package com.melvobex.imdemo.im.app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvobex.imdemo.R;

public class ImageLoadUtil {
  public static void loadImageIcon(ImageView imageView, String url) {
    Glide.with(imageView.getContext().getApplicationContext()).load(url).dontAnimate().placeholder(R.mipmap.head_icon_new).into(imageView);
  }
}
