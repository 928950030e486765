/*
 * Collects a feedback text and a category picked from a radio group, sends them in the background,
 * and closes the screen on success. findAndSetViews hooks the back image and the submit text to
 * one shared click listener. It also keeps the type field in step with the checked radio button.
 * On submit, non-empty text is prefixed with the bracketed category and passed, along with the
 * bare category, to an AsyncTask. That task shows a loading dialog while UserApi.feedbackInfoPost
 * runs, finishes on "Request Success", and otherwise toasts the returned string.
 */
package com.ixtaren.app.deliveryapp.act.person;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.utils.StringUtil;

public class FeedbackActivity extends BaseActivity{

	private ImageView mTopLeftIv;

	private EditText mContentEt;
	private TextView mSubmitTv;
    private RadioGroup radioGroup;
    private RadioButton gnyc, tyjy, xgnjy, qt;
    /**
     * Holds the label of the chosen category; it is seeded from gnyc's text so a submit without
     * touching the group still carries a category.
     */
    String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_per_feedback);
		findAndSetViews();
		
	}
	
	private void findAndSetViews() {
		TextView tv =(TextView) findViewById(R.id.title_tv);
		tv.setText("你提我改");

		mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.nav_back);
		mTopLeftIv.setOnClickListener(onClick );
		
		mContentEt = (EditText) findViewById(R.id.content_et);
		mSubmitTv = (TextView) findViewById(R.id.submit_tv);
		mSubmitTv.setOnClickListener(onClick );
		radioGroup = findViewById(R.id.rg_ntwg);
		gnyc = findViewById(R.id.rb_ntwg_gnyc);
		tyjy = findViewById(R.id.rb_ntwg_tyjy);
        xgnjy = findViewById(R.id.rb_ntwg_xgnjy);
        qt = findViewById(R.id.rb_ntwg_qt);
        type = gnyc.getText().toString();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resolves the newly checked button by id and copies its visible label, so the
                // category sent is the button text, not its id.
                RadioButton radioButton = findViewById(group.getCheckedRadioButtonId());
                type = radioButton.getText().toString();
            }
        });
	}
	

	private View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_iv:
				finish();
				break;
			case R.id.submit_tv:
				String contentStr = mContentEt.getText().toString();
				// Blank feedback stops here with a toast and starts no request.
				if (StringUtil.isEmpty(contentStr)) {
					Toast.makeText(getApplicationContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
					return ;
				}
				// For type "X" and content "abc", params[0] is "【X】abc" and params[1] is "X",
				// matching the two arguments read in doInBackground.
				new InfoPostAsyncTask().execute("【"+type+"】"+contentStr, type);
				break;
			default:
				break;
			}
		}
	};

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
			return restApi.feedbackInfoPost(params[0], params[1]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDialog();
			// Only this exact string counts as success; any other returned text is shown to the
			// user as-is and the screen stays open.
			if (result.equals("Request Success")) {
				Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
				finish();
			}else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
