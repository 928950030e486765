/*
 * Holds one image's id, thumbnail path, full path and selection flag; it is Serializable so it can
 * be passed through Java serialization.
 */
package com.ixtaren.app.deliveryapp.photoalbum;

import java.io.Serializable;

public class ImageItem implements Serializable {
	/** 图片ID */
	public String imageId;
	/** 缩略图的路径 */
	public String thumbnailPath;
	/** 原图的路径 */
	public String imagePath;
	/** 是否选中此图片 */
	public boolean isSelected = false;

}
