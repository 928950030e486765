/*
 * Lets the user edit their display name, prefilled from the nick in the application's UserData.
 * Save goes through the shared click listener: empty input shows a toast and closes, an unchanged
 * name just closes, and any other name goes to InfoPost. InfoPost posts userName, loginName and
 * typea with OkHttp asynchronously. After any response it calls IMFragment.updateUser with the new
 * name and starts InfoPostAsyncTask on the UI thread, which sends the same name through
 * UserApi.personInfoPost behind a loading dialog. A change therefore takes two requests in
 * sequence, and the screen closes only when the second returns "Request Success".
 */
package com.ixtaren.app.deliveryapp.act.person;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvobex.imdemo.im.mvvm.view.fragment.IMFragment;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ModifyNameActivity extends BaseActivity{

	private ImageView mTopLeftIv;
	private TextView mTopRIghtTv;

	private EditText mInputEt;
	private ImageView mDelIv;
	
	/**
	 * Nickname as loaded in onCreate; Save compares the input against it to skip both requests
	 * when nothing changed.
	 */
	private String mName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_per_modify_name);
		
		UserData userData = BaseApplication.getInstance().getUserData();
		mName = userData.getNick();
		
		findAndSetViews();
		
	}
	
	private void findAndSetViews() {
		TextView tv =(TextView) findViewById(R.id.title_tv);
		tv.setText("修改姓名");
		((LinearLayout)findViewById(R.id.top_ll_name)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.ll_is_reg)).setVisibility(View.GONE);
		// Forces parent_ll to fill both width and height, overriding whatever size the layout gave
		// it.
		LinearLayout publish = (LinearLayout) findViewById(R.id.parent_ll);
		ViewGroup.LayoutParams lp = publish.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		publish.setLayoutParams(lp);
		
		mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.nav_back);
		mTopLeftIv.setOnClickListener(onClick );
		
		mTopRIghtTv = (TextView) findViewById(R.id.right_tv);
		mTopRIghtTv.setVisibility(View.VISIBLE);
		mTopRIghtTv.setText("保存");
		mTopRIghtTv.setTextColor(Color.WHITE);
		mTopRIghtTv.setOnClickListener(onClick );
		
		mInputEt = (EditText) findViewById(R.id.name_et);
		mDelIv = (ImageView) findViewById(R.id.del_iv);
		mDelIv.setOnClickListener(onClick );
		
		// With no saved name the field stays empty and only shows a hint, so Save on an untouched
		// field takes the empty-input branch.
		if (StringUtil.isEmpty(mName)) {
			mInputEt.setHint("输入姓名");
		}else {
			mInputEt.setText(mName);
		}
	}
	

	private View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_iv:
				finish();
				break;
			case R.id.right_tv:
				String inputStr = mInputEt.getText().toString();
				if (StringUtil.isEmpty(inputStr)) {
					Toast.makeText(getApplicationContext(), "输入不能为空", Toast.LENGTH_SHORT).show();
					// Empty input closes the screen after the toast instead of letting the user
					// correct it.
					ModifyNameActivity.this.finish();
					return;
				}
				// Exact comparison, so "Ann " versus "Ann" counts as a change and is sent.
				if (inputStr.equals(mName)) {
					finish();
				}else {
					InfoPost(inputStr);
				}

				break;
			case R.id.del_iv:
				// Clears the field only; nothing is sent until Save is pressed.
				mInputEt.setText("");
				break;
			default:
				break;
			}
		}
	};
    public void InfoPost(String username){
        OkHttpUtil request = new OkHttpUtil();
        // Host comes from UrlConstDataApplication.trcukQuery2; the path is fixed and the scheme is
        // plain http.
        String url="http://"+UrlConstDataApplication.trcukQuery2+"/wlggpt/sys/user.updateUserInfo.do";
        Map<String, String> params=new HashMap<>();
        params.put("userName", username);
        // loginName is the stored account, so the server request is tied to the logged-in user
        // rather than to anything typed here.
        params.put("loginName", PreferenceUtils.getInstance().getAccount());
        params.put("typea", "1");
        Call call = request.postOkHttp(url,params);
        // OkHttp runs these callbacks on its own background thread, which is why toasts and the
        // AsyncTask start are posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed unread and the status code is not inspected, so any HTTP
                // reply, whatever its code, moves on to the second step.
                response.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // AsyncTask.execute must be called from the UI thread, hence the post;
                        // username is the same value just sent by OkHttp.
                        new InfoPostAsyncTask().execute(username);
                    }
                });
                // Runs on the callback thread right after posting the task, without waiting for
                // its result, and reuses the current avatar from UserData.
                IMFragment.updateUser(PreferenceUtils.getInstance().getUserObjId(),username,BaseApplication.getInstance().getUserData().getAvatar());
            }
        });
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private class InfoPostAsyncTask extends AsyncTask<String, String, String> {
		
		UserApi restApi = new UserApi();
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(resourceString(R.string.tips_loading));
		}
		

		@Override
		protected String doInBackground(String... params) {
			// 0: userName
			return restApi.personInfoPost(params[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDialog();
			// Only this exact reply closes the screen; otherwise the server text is toasted and
			// the user can retry.
			if (result.equals("Request Success")) {
				Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
				finish();
			}else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
