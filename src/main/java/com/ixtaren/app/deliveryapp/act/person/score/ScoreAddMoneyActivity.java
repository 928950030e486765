/*
 * Score top-up screen where the user picks one of two payment types and enters an amount. Creating
 * it clears the application-wide order and trade ids. One shared click listener toggles mPayType
 * and redraws the two check icons through refreshPayUI. The next button parses the amount into
 * mInputNum and reports empty, non-numeric and zero input by toast.
 */
package com.ixtaren.app.deliveryapp.act.person.score;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.StringUtil;

public class ScoreAddMoneyActivity extends BaseActivity{

	private ImageView mTopLeftIv;
	
	private EditText mMoneyEt;
	private TextView mNextTv;
	private ImageView mAliPayIv,mWechatPay;
	
	// 1 = Alipay, 2 = WeChat Pay
	private int mPayType = 1;
	/**
	 * Last amount parsed from the input field; it keeps its previous value when parsing fails.
	 */
	private int mInputNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_per_score_money);
		BaseApplication.mShareOrderId = "";
		BaseApplication.mShareTradeId = "";
		
		findAndSetViews();
	}
	
	private void findAndSetViews(){
		((TextView)findViewById(R.id.title_tv)).setText("积分充值");
		mTopLeftIv = (ImageView)findViewById(R.id.left_iv);
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.nav_back);
		mTopLeftIv.setOnClickListener(onClick);
		
		mMoneyEt = (EditText)findViewById(R.id.money_et);
		mNextTv = (TextView)findViewById(R.id.next_tv);
		mAliPayIv = (ImageView)findViewById(R.id.alipay_iv);
		mWechatPay = (ImageView)findViewById(R.id.wechat_iv);
		
		mNextTv.setOnClickListener(onClick);
		mAliPayIv.setOnClickListener(onClick);
		mWechatPay.setOnClickListener(onClick);
		
		refreshPayUI();
	}
	
	private void refreshPayUI(){
		// Exactly one icon shows the checked state; any value other than 1 is drawn as the second
		// type.
		if(mPayType == 1){
			mAliPayIv.setImageResource(R.drawable.icon_check_orange_on);
			mWechatPay.setImageResource(R.drawable.icon_check_off);
		} else {
			mAliPayIv.setImageResource(R.drawable.icon_check_off);
			mWechatPay.setImageResource(R.drawable.icon_check_orange_on);
		}
	}
	
	private View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_iv:
				finish();
				break;
			case R.id.alipay_iv:{
					// Tapping the option that is already selected does nothing, so the icons are
					// redrawn only on an actual change.
					if(mPayType == 2){
						mPayType = 1;
						refreshPayUI();
					}
				}
				break;
			case R.id.wechat_iv:{
					if(mPayType == 1){
						mPayType = 2;
						refreshPayUI();
					}
				}
				break;
				
			case R.id.next_tv:
				String money = mMoneyEt.getText().toString();
				if(StringUtil.isEmpty(money)){
					Toast.makeText(getApplicationContext(), "请输入金额", Toast.LENGTH_SHORT).show();
				} else{
					try {
						// Integer.valueOf accepts only a plain integer, so input such as "12.5",
						// or a number beyond int range, throws, and the break leaves the switch
						// before the zero check.
						mInputNum = Integer.valueOf(money);
					} catch (NumberFormatException e) {
						Toast.makeText(getApplicationContext(), "请输入金额", Toast.LENGTH_SHORT).show();
						break;
					}
					// Input such as "0" or "000" parses successfully and is rejected here.
					if(mInputNum == 0){
						Toast.makeText(getApplicationContext(), "输入金额必须大于0", Toast.LENGTH_SHORT).show();
					}
				}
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
	
}
