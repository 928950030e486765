/*
 * Shows a product page from intent extras in a WebView, with a progress bar, history-aware back
 * navigation, a close button and a share button. onCreate fixes the order: views are looked up
 * first, then the extras are read into fields, then shezh loads the page, which needs both. A
 * button hands the product off to an external app when a given package is installed, and otherwise
 * reloads in the WebView and hides itself. The share callback unpacks the shared data into extras
 * and opens CouponDetailActivity.
 */
package com.ixtaren.app.deliveryapp.act.money;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvobex.imdemo.im.app.util.ActivityUtil;
import com.melvobex.imdemo.im.app.util.ShareUtil;
import com.melvobex.imdemo.im.mvvm.model.bean.Share;
import com.melvobex.imdemo.im.mvvm.view.activity.ShareActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.view.LinearGradientTextView4;
import com.ixtaren.app.deliveryapp.utils.APPUtil;

public class CouponDetail2Activity extends Activity implements ShareUtil.ShareListener {
    WebView webView;
    WebView webViewQuan;
    /**
     * No line of this class sets it false, so shezh always takes the conUrl branch here.
     */
    boolean count = true;
    String goodsUrl;
    String conUrl;
    private ProgressBar progressBar;
    LinearGradientTextView4 goodsDetail;
    ImageView Return;
    ImageView Share;
    ImageView clear;
    String content;
    String imgUrl;
    String goodsID ;
    String title ;
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    // Steps back through the page history first and leaves the screen only once
                    // there is none.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                            onBackPressed();
                    }
                    break;
                case R.id.left_left_iv:
                    finish();
                    break;
                case R.id.right_iv:
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("content", content);
                    bundle.putString("imageUrl", imgUrl);
                    // Packs two values into one string separated by a comma; onClick(peopleId,
                    // share) splits it back, so "u,42" yields "u" and "42". conUrl must contain no
                    // comma or the split shifts the id.
                    bundle.putString("url", conUrl+","+goodsID);
                    ActivityUtil.skipActivity(ShareActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_web);
        ActivityUtil.add(this);
        initView();
        // Must run before shezh, which reads conUrl and goodsUrl set here.
        initContent();
        shezh();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("福利秒杀");
        webView = (WebView) findViewById(R.id.wv_goods);
        progressBar = (ProgressBar) findViewById(R.id.prog);
        webViewQuan = (WebView)findViewById(R.id.wv_goods_pop);
        goodsDetail = (LinearGradientTextView4) findViewById(R.id.tv_tz_goods);
        Return =  (ImageView) findViewById(R.id.left_iv);
        clear =  (ImageView)findViewById(R.id.left_left_iv);
        Share =  (ImageView)findViewById(R.id.right_iv);
        Return.setOnClickListener(onClick);
        clear.setOnClickListener(onClick);
        Share.setOnClickListener(onClick);
        // Registers this activity to receive onClick(peopleId, share) once a share target is
        // chosen.
        ShareUtil.setShareListener(this);//分享参数回调
        goodsDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the package is installed the product goes to that app; otherwise the page
                // reloads here and the button is hidden so it cannot be pressed again.
                if (APPUtil.isAvilible(CouponDetail2Activity.this, "com.taobao.taobao")) {
                    TB();
                } else {
                    shezh();
                    goodsDetail.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initContent() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("GOODS_TITLE");
        content = bundle.getString("GOODS_CONTENT");
        imgUrl = bundle.getString("GOODS_IMG_URL");
        conUrl = bundle.getString("GOODS_URL");
        goodsID = bundle.getString("GOODS_ID");
        // Built from goodsID alone; TB sends it to the external app, and shezh would load it if
        // count were false.
        this.goodsUrl = "https://detail.tmall.com/item.htm?id="+goodsID+"&scene=taobao_shop";
    }

    private void TB() {
        Intent intent = new Intent();
        intent.setAction("Android.intent.action.VIEW");
        Uri content_url = Uri.parse(goodsUrl);
        intent.setData(content_url);
        // Setting an explicit component makes the intent open that one activity instead of letting
        // the system choose.
        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
        startActivity(intent);
    }

    private void shezh() {
        if (count) {
            // Loads only when conUrl is an http or https URL; a missing extra gives null, the
            // check fails and the WebView stays empty.
            if (URLUtil.isNetworkUrl(conUrl))
                webView.loadUrl(conUrl);
        } else
            webView.loadUrl(goodsUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links tapped in the page open inside this WebView rather than
        // in an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            // 加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar disappears at 100 and reappears with the current value for any lower
                // progress, including a new page load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });//设置webView加载进度
    }

    @Override
    public void onClick(String peopleId, Share share) {
        Bundle bundle = new Bundle();
        // Expects the comma-packed url made by the share button; with no comma, index 1 below
        // throws ArrayIndexOutOfBoundsException.
        bundle.putString("GOODS_URL", share.getUrl().split(",")[0]);
        bundle.putString("GOODS_IMG_URL", share.getImageUrl());
        bundle.putString("GOODS_TITLE", share.getTitle());
        bundle.putString("GOODS_CONTENT", share.getContent());
        bundle.putString("GOODS_ID", share.getUrl().split(",")[1]);
        ActivityUtil.skipActivity(CouponDetailActivity.class, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key first walks the WebView history and consumes the event while
        // history remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
