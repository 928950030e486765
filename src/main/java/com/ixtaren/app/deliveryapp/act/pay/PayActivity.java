package com.ixtaren.app.deliveryapp.act.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.comm.CarBean;
import com.ixtaren.app.deliveryapp.comm.GoodBean;

/**
 * 支付界面: pays the shipper of the goods source GoodBean.getId() ("name" extra) for the truck
 * CarBean.getId(). No payment service is part of this build: paying always ends unpaid, and the
 * screen stays open with the default RESULT_CANCELED.
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay);
        ((TextView) findViewById(R.id.title_tv)).setText("支付");
        ImageView back = (ImageView) findViewById(R.id.left_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.nav_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_pay_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_pay_truck)).setText("车辆编号：" + CarBean.getId() + "    货源编号：" + GoodBean.getId());
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PayActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
