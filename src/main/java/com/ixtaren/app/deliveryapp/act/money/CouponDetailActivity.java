/*
 * Shows a fixed page in a WebView with a progress bar and back and close buttons, and has no
 * visible share button. count gates loading: shezh loads url2 only while it is true, and the
 * product button sets it false and calls shezh when a given package is not installed. The share
 * callback unpacks comma-packed share data into extras and opens this same activity again.
 */
package com.ixtaren.app.deliveryapp.act.money;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvobex.imdemo.im.app.util.ActivityUtil;
import com.melvobex.imdemo.im.app.util.ShareUtil;
import com.melvobex.imdemo.im.mvvm.model.bean.Share;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.view.LinearGradientTextView4;
import com.ixtaren.app.deliveryapp.utils.APPUtil;

public class CouponDetailActivity extends Activity implements ShareUtil.ShareListener {
    WebView webView;
    WebView webViewQuan;
    /**
     * Starts true so onCreate's call to shezh loads url2; once false, later shezh calls only
     * reapply the WebView settings.
     */
    boolean count = true;
    String url2;
    private ProgressBar progressBar;
    LinearGradientTextView4 goodsDetail;
    ImageView Return;
    ImageView Share;
    ImageView clear;
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    // Goes back in page history when it can, and otherwise leaves the screen.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        onBackPressed();
                    }
                    break;
                case R.id.left_left_iv:
                    finish();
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
        initContent();
        // Runs last because it needs webView from initView and url2 from initContent.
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
        // The share icon is hidden, and onClick has no case for it, so taps on it do nothing.
        Share.setVisibility(View.GONE);
        Return.setOnClickListener(onClick);
        clear.setOnClickListener(onClick);
        Share.setOnClickListener(onClick);
        // Registers this activity to receive onClick(peopleId, share) once a share target is
        // chosen.
        ShareUtil.setShareListener(this);//分享参数回调
        goodsDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the package is absent; when it is installed this click does
                // nothing.
                if (!APPUtil.isAvilible(CouponDetailActivity.this, "com.taobao.taobao")) {
                    count = false;
                    shezh();
                }
            }
        });
    }

    private void initContent() {
        // Fixed page address, on the host the server_host setting names; no intent extras read.
        url2 = "http://203.0.113.1/index.php".replace("203.0.113.1", getString(R.string.server_host));
    }

    private void shezh() {
        // Only the initial load goes through here, since count is true only until the product
        // button first clears it.
        if (count)
            webView.loadUrl(url2);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            // 加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar at 100 and shows it with the current value below that.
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
        // Splits a comma-packed url into address and id; a url without a comma makes index 1 on
        // the line below throw.
        bundle.putString("GOODS_URL", share.getUrl().split(",")[0]);
        bundle.putString("GOODS_IMG_URL", share.getImageUrl());
        bundle.putString("GOODS_TITLE", share.getTitle());
        bundle.putString("GOODS_CONTENT", share.getContent());
        bundle.putString("GOODS_ID", share.getUrl().split(",")[1]);
        // Opens a new instance of this same class, and the extras it carries are never read, since
        // initContent ignores the intent.
        ActivityUtil.skipActivity(CouponDetailActivity.class, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the WebView history first and consumes the event while any history is
        // left.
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
