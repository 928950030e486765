package com.ixtaren.app.deliveryapp.act.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.APPUtil;
import com.ixtaren.app.deliveryapp.utils.FeeUtil;

/**
 * 导航: shows the destination (extras endLat, endLon) on the map with its straight distance from the
 * current location, and starts driving directions to it in the Baidu map app.
 */
public class BaiduMapNavActivity extends BaseActivity {

    private MapView mMapView;
    private LatLng mStart, mEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_baidu_map_nav);
        mStart = new LatLng(BaseApplication.mCurrentLat, BaseApplication.mCurrentLon);
        mEnd = new LatLng(getIntent().getDoubleExtra("endLat", 0), getIntent().getDoubleExtra("endLon", 0));

        ((TextView) findViewById(R.id.title_tv)).setText("导航");
        ImageView back = (ImageView) findViewById(R.id.left_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.nav_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMapView = (MapView) findViewById(R.id.nav_map_mv);
        mMapView.getMap().addOverlay(new MarkerOptions().position(mEnd)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.btn_finished)));
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(mEnd));
        ((TextView) findViewById(R.id.nav_distance_tv)).setText(
                "距离约" + Math.round(FeeUtil.calcuteDistance(mStart, mEnd)) + "米");

        findViewById(R.id.nav_start_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (APPUtil.isAvilible(BaiduMapNavActivity.this, "com.baidu.BaiduMap")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                            + mStart.latitude + "," + mStart.longitude + "&destination=" + mEnd.latitude + ","
                            + mEnd.longitude + "&mode=driving")));
                } else {
                    Toast.makeText(BaiduMapNavActivity.this, "未安装百度地图", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
