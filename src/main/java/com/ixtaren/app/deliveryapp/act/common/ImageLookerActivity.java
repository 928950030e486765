package com.ixtaren.app.deliveryapp.act.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.image.DisplayImageOptionConfig;

/**
 * 查看大图: pages through the photos of BaseApplication.photoList full size; a tap closes it.
 */
public class ImageLookerActivity extends BaseActivity {

    private TextView mIndexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_looker);
        mIndexTv = (TextView) findViewById(R.id.image_looker_index_tv);
        ViewPager pager = (ViewPager) findViewById(R.id.image_looker_vp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BaseApplication.photoList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(ImageLookerActivity.this);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                imageLoader.displayImage(BaseApplication.photoList.get(position), view,
                        DisplayImageOptionConfig.optionInfoImage(R.drawable.image_looker_default));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        showIndex(0);
    }

    private void showIndex(int position) {
        mIndexTv.setText((position + 1) + "/" + BaseApplication.photoList.size());
    }
}
