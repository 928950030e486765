package com.ixtaren.app.deliveryapp.audio;

import android.content.Context;

/**
 * 录音播放器: 绑定到创建它的界面
 */
public class RecordPlayer {
    private Context context;

    public RecordPlayer(Context context) {
        this.context = context;
    }
}
