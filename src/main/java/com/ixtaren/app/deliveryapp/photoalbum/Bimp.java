package com.ixtaren.app.deliveryapp.photoalbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片: the picked bitmaps, their file paths and how many of them are processed
 */
public class Bimp {

	public static int max = 0;
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();

	/** Copies a picked picture as a JPEG into the cache and adds it; false when it can't be read. */
	public static boolean add(Context context, Uri uri, String prefix) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			if (bitmap == null) {
				return false;
			}
			File file = new File(context.getCacheDir(), prefix + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
			drr.add(file.getPath());
			bmp.add(ThumbnailUtils.extractThumbnail(bitmap, 160, 160));
			max = bmp.size();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
