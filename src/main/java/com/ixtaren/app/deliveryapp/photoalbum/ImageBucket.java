/*
 * Groups the image items of one directory with a separate count field.
 */
package com.ixtaren.app.deliveryapp.photoalbum;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	/** 此桶的目录路径 */
	public String bucketName;
	/** 此桶内的文件列表 */
	public List<ImageItem> imageList;
}
