/*
 * Shows a captured photo for the user to confirm. It decodes the file named by the "pathUrlCode"
 * extra into the image view under a title bar with a back icon and a "确认" button. Confirming
 * stores the path in the static PerfectUserInfoActivity.imgPath and finishes. The result is handed
 * over through that shared static field, not through an activity result.
 */
package com.ixtaren.app.deliveryapp.act.code;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.person.PerfectUserInfoActivity;

public class PreView extends Activity {
    private ImageView mTopLeftIv;
    private TextView mTopRIghtTv;
    private ImageView imageView;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view);
        initView();


    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("照片预览");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.nav_back);
        mTopRIghtTv = (TextView) findViewById(R.id.right_tv);
        mTopRIghtTv.setVisibility(View.VISIBLE);
        mTopRIghtTv.setText("确认");
        mTopRIghtTv.setTextColor(Color.WHITE);
        path = getIntent().getStringExtra("pathUrlCode");
        imageView = (ImageView) findViewById(R.id.imageView);
        // decodeFile returns null for a null path or an undecodable file, which leaves the image
        // view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        mTopLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new CodeActivity gets the extras this preview was started with, and this
                // preview finishes so it does not stay on the back stack.
                Intent intent = new Intent(PreView.this, CodeActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();

            }
        });
        mTopRIghtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reads this static field after this activity finishes.
                PerfectUserInfoActivity.imgPath = path;
                finish();
            }
        });

    }

}
