/*
 * Shows a web page in a WebView, taking its address from the intent's "url" extra, with
 * JavaScript, DOM storage, app cache and geolocation enabled. Both the back icon and the back key
 * step back through the page history first and leave the screen only when there is none. A share
 * icon is wired to open ShareActivity with the page's title, content, image and address, but it is
 * hidden when the view is set up. onCreate must run initView before initContent and shezh, because
 * both use the WebView it finds.
 */
package com.ixtaren.app.deliveryapp.act.person;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvobex.imdemo.im.app.util.ActivityUtil;
import com.melvobex.imdemo.im.mvvm.view.activity.ShareActivity;
import com.ixtaren.app.deliveryapp.R;

public class TZActivity extends Activity {
	WebView webView;
	ImageView Return,Share;
	String conUrl,imgUrl,title,content;
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Bundle bundle;
			switch (view.getId()){
				case R.id.left_iv:
					// Goes back in page history when possible, so the icon behaves like the back
					// key in onKeyDown.
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						onBackPressed();
					}
					break;

				case R.id.right_iv:
					bundle = new Bundle();
					bundle.putString("title", title);
					bundle.putString("content", content);
					bundle.putString("imageUrl", imgUrl);
					bundle.putString("url", conUrl);
					ActivityUtil.skipActivity(ShareActivity.class, bundle);
			}
		}
	};
	private ProgressBar progressBar;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_web);
		ActivityUtil.add(this);
		initView();
		initContent();
		shezh();
	}
	private void initView() {
		((TextView)findViewById(R.id.title_tv)).setText("神行加油");
		webView = (WebView) findViewById(R.id.wv_goods);
		progressBar = (ProgressBar) findViewById(R.id.prog);
		Return = (ImageView) findViewById(R.id.left_iv);
		Return.setVisibility(View.VISIBLE);
		Return.setImageResource(R.drawable.nav_back);
		Return.setOnClickListener(onClick);
		Share= (ImageView) findViewById(R.id.right_iv);
		Share.setVisibility(View.GONE);
		Share.setImageResource(R.drawable.share);
		Share.setOnClickListener(onClick);
	}
	private void initContent() {
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
	private void shezh() {
		WebSettings seting = webView.getSettings();
		seting.setJavaScriptEnabled(true);
		seting.setUseWideViewPort(true);
		seting.setLoadWithOverviewMode(true);
		seting.setDatabaseEnabled(true);
		seting.setDomStorageEnabled(true); // 开启 DOM storage 功能
		seting.setAppCacheEnabled(true); //开启 Application Caches 功能
		// Geolocation data is kept in the app's private "database" directory.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setGeolocationDatabasePath(dir);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				/** 显示加载进度条 */
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}
			// Answers every geolocation prompt by granting access to the asking origin without
			// retaining the decision, then calls the default handler.
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		/** 这里设置定位参数 */
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes back in the WebView when it has history and otherwise leaves through
		// onBackPressed; either way the key is consumed, while other keys go to the default
		// handling.
		boolean extracted = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();  // goBack()表示返回webView的上一页面
			extracted = true;
		} else {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				onBackPressed();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return extracted;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The WebView is stopped, emptied and destroyed after super, and the field is cleared so
		// the activity no longer holds it.
		webView.stopLoading(); // 页面停止加载
		webView.removeAllViews(); // 清空加载页面
		webView.destroy(); // 销毁
		webView = null;

	}
}
