package com.ixtaren.app.deliveryapp.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtaren.app.deliveryapp.presenter.data.BannerData;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: pages through the banners every few seconds; tapping a banner opens its link.
 */
public class SlideShowView extends FrameLayout {
    private static final long INTERVAL = 5000;
    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<BannerData> mBanners = new ArrayList<BannerData>();
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mBanners.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mBanners.size());
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initSlideShowData(List<BannerData> banners) {
        mBanners = new ArrayList<BannerData>(banners);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mBanners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final BannerData banner = mBanners.get(position);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setContentDescription(banner.getTitle());
                ImageLoader.getInstance().displayImage(banner.getImageUrl(), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtil.isEmpty(banner.getClickUrl())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getClickUrl()));
                            getContext().startActivity(intent);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
