/*
 * Decodes an image file at a path into a Bitmap in RGB_565, two bytes per pixel, with no scaling.
 * readImgFile simply delegates to fitSizeImg. The result is null when the file cannot be opened.
 */
package com.torritor.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片加载工具
 */
public class PicUtil{
	
    public static Bitmap readImgFile(String path){
        return fitSizeImg(path);
    }
    public static Bitmap fitSizeImg(String path){
        Bitmap resizeBmp = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // These purgeable and input-shareable hints only affect older Android versions; newer ones
        // ignore them.
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        FileInputStream fs = null;
        try {
            File file = new File(path);
            fs = new FileInputStream(file);
            resizeBmp = BitmapFactory.decodeStream(fs, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // fs stays null if opening failed, hence the check; otherwise the stream is closed
            // whether decoding succeeded or not.
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resizeBmp;
    }

}
