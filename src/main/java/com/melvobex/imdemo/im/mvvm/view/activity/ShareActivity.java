/*
 * Takes title, content, image URL and link from the launching intent and shows them in two tabs.
 * Each tab holds a ShareFragment that gets the same payload and an index matching its tab
 * position.
 */
package com.melvobex.imdemo.im.mvvm.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ActivityShareBinding;
import com.melvobex.imdemo.im.mvvm.base.BaseActivity;
import com.melvobex.imdemo.im.mvvm.base.BaseFragmentPagerAdapter;
import com.melvobex.imdemo.im.mvvm.view.fragment.ShareFragment;

import java.util.ArrayList;

public class ShareActivity extends BaseActivity<ActivityShareBinding> {
    private String title;
    private String content;
    private String imageUrl;
    private String url;

    /**
     * Tab labels, listed in the same order as the fragments added in init.
     */
    private String[] titles = {"好友", "群组"};

    private BaseFragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<Fragment> fragments;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void init() {
        TitleBar.init((LinearLayout) Binding.tb, "分享");
        Bundle bundle = getIntent().getExtras();
        // Every extra is read with getString, so a missing key leaves the field null and it is
        // passed on to both fragments unchanged.
        title = bundle.getString("title");
        content = bundle.getString("content");
        imageUrl = bundle.getString("imageUrl");
        url = bundle.getString("url");
        fragments = new ArrayList<>();
        // The first argument matches the tab position: 0 for the first label and 1 for the second.
        fragments.add(ShareFragment.newInstance(0, title, content, imageUrl, url));
        fragments.add(ShareFragment.newInstance(1, title, content, imageUrl, url));
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        Binding.vp.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
        // the adapter is set.
        Binding.tl.setupWithViewPager(Binding.vp);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}
