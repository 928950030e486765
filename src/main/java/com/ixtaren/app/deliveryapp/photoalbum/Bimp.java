package com.ixtaren.app.deliveryapp.photoalbum;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片: the picked bitmaps, their file paths and how many of them are processed
 */
public class Bimp {

	public static int max = 0;
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();
}
