/*
 * Shows a screen that stays on while visible and inflates the activity_yy_si layout. A separate
 * private helper creates the RecordPlayer kept in the player field.
 */
package com.ixtaren.app.deliveryapp.act.agora;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.audio.RecordPlayer;

import java.io.File;

public class YYSActivity extends Activity {
    private static final String LOG_TAG = YYSActivity.class.getSimpleName();

    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    TextView right;
    private MediaRecorder mediaRecorder;
    private ImageView mTopLeftIv;
    private File recordFile;
    private RecordPlayer player;//播放器
    private String homenum;
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_KEEP_SCREEN_ON is passed as both the value and the mask, so only that one window
        // flag changes and the display stays lit while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setContentView(R.layout.activity_yy_si);


    }



    private void initAgoraEngineAndJoinChannel() {
        // The player is bound to this activity as its context.
        player = new RecordPlayer(this);


    }
}
