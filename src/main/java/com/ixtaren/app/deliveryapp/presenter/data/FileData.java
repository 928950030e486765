/*
 * Describes one file or image by a type code, a source URL, a local path and an optional in-memory
 * Bitmap, each set and read on its own.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

import android.graphics.Bitmap;

public class FileData {
    /**
     * Defaults to 0, which equals TYPE_IMAGE, so a new instance reports an image until setType is
     * called; any int is accepted, not only the two constants.
     */
    private int mType;
    private String mSrcUrl;
    private String mLocalPath;
    private Bitmap mBitmap;

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_FILE = 1;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getSrcUrl() {
        return mSrcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        mSrcUrl = srcUrl;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
