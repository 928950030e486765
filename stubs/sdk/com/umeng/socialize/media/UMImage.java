// Stand-in for the Umeng share SDK's shared image.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resourceId) {
    }
}
