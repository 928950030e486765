/*
 * Full-screen capture screen for photographing a document. It wires a ClipCamera surface to shoot
 * and cancel buttons and picks the hint text from the "codeType" extra. On shoot it builds a PNG
 * path under external storage and hands it to the camera. The activity also registers itself as
 * the camera's IAutoFocus, and its autoFocus() forwards to camera.setAutoFocus().
 */
package com.ixtaren.app.deliveryapp.act.code;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;

import java.util.Date;

public class CodeActivity extends Activity implements View.OnClickListener, ClipCamera.IAutoFocus {
    private ClipCamera camera;
    private Button btn_shoot, btn_cancle;
    private TextView tvhint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is laid out without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_code);
        initView();
    }

    private void initView() {

        camera = (ClipCamera) findViewById(R.id.surface_view);
        tvhint = (TextView) findViewById(R.id.tv_hint);
        btn_shoot = (Button) findViewById(R.id.btn_shoot);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_shoot.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        camera.setIAutoFocus(this);
        // A missing extra defaults to 100, the ID card hint. Values outside 100 to 103 leave the
        // layout's own hint text.
        switch (this.getIntent().getIntExtra("codeType", 100)) {
            case 100:
                tvhint.setText("请把身份证放入取景框内进行拍摄");
                break;
            case 101:
                tvhint.setText("请把驾驶证放入取景框内进行拍摄");
                break;
            case 102:
                tvhint.setText("请把行驶证放入取景框内进行拍摄");
                break;
            case 103:
                tvhint.setText("请把从业资格证放入取景框内进行拍摄");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                finish();
                break;
            case R.id.btn_shoot:

                takePhoto();
                break;

        }
    }

    public void takePhoto() {
        // typeUrl becomes the file name prefix. If the extra is absent, string concatenation puts
        // the text null there.
        String url = getIntent().getStringExtra("typeUrl");
        Date date = new Date();
        Long longTime = date.getTime();
        // For example, typeUrl "front" at time 1234 gives <external
        // storage>/JCBUserInfoPhoto/front1234.png, so each shot gets a distinct name.
        String path = Environment.getExternalStorageDirectory()
                .getPath()
                + "/JCBUserInfoPhoto/"
                + url + longTime + ".png";
        camera.takePicture(path);

    }


    @Override
    public void autoFocus() {
        camera.setAutoFocus();
    }
}
