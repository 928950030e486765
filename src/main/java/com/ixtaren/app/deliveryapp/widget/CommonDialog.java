/*
 * A dialog built from one layout that holds a title, a message, a two-button row and a one-button
 * row. Each constructor applies the dialog style, inflates that layout and looks up the same views
 * into fields. setSingleButton hides the two-button row and shows the one-button row. Callers then
 * set texts and listeners on the returned or wrapped buttons.
 */
package com.ixtaren.app.deliveryapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;

public class CommonDialog extends Dialog {

	private Button mSureBtn;
	private Button mCancelBtn;
	private TextView mTitleTv;
	private TextView mContentTv;
	private TextView mLovebeanTv;
	private LinearLayout doubleBtnLl;
	private LinearLayout singleBtnLl;
	private Button mSingleSure;

	/**
	 * Leaves the title and message as the layout defines them.
	 */
	public CommonDialog(Context context) {
		super(context, R.style.CommonDialogStyle);
		super.setContentView(R.layout.dlg_common);

		mSureBtn = (Button) findViewById(R.id.dlg_sure_btn);
		mCancelBtn = (Button) findViewById(R.id.dlg_cancel_btn);
		mTitleTv = (TextView) findViewById(R.id.dlg_title_tv);
		mContentTv = (TextView) findViewById(R.id.dlg_message_et);
		doubleBtnLl = (LinearLayout) findViewById(R.id.dlg_double_btn_ll);
		singleBtnLl = (LinearLayout) findViewById(R.id.dlg_single_btn_ll);
		mSingleSure = (Button) findViewById(R.id.dlg_sure_btn_only);
	}

	/**
	 * Fills in both the title and the message.
	 */
	public CommonDialog(Context context, String title, String message) {
		super(context, R.style.CommonDialogStyle);

		super.setContentView(R.layout.dlg_common);
		mSureBtn = (Button) findViewById(R.id.dlg_sure_btn);
		mCancelBtn = (Button) findViewById(R.id.dlg_cancel_btn);
		mTitleTv = (TextView) findViewById(R.id.dlg_title_tv);
		mTitleTv.setText(title);
		mContentTv = (TextView) findViewById(R.id.dlg_message_et);
		mContentTv.setText(message);
		doubleBtnLl = (LinearLayout) findViewById(R.id.dlg_double_btn_ll);
		singleBtnLl = (LinearLayout) findViewById(R.id.dlg_single_btn_ll);
		mSingleSure = (Button) findViewById(R.id.dlg_sure_btn_only);
	}
	
	/**
	 * Hides the title and fills in only the message.
	 */
	public CommonDialog(Context context, String message) {
		super(context, R.style.CommonDialogStyle);
		
		super.setContentView(R.layout.dlg_common);
		mSureBtn = (Button) findViewById(R.id.dlg_sure_btn);
		mCancelBtn = (Button) findViewById(R.id.dlg_cancel_btn);
		mTitleTv = (TextView) findViewById(R.id.dlg_title_tv);
		mTitleTv.setVisibility(View.GONE);
		mContentTv = (TextView) findViewById(R.id.dlg_message_et);
		mContentTv.setText(message);
		doubleBtnLl = (LinearLayout) findViewById(R.id.dlg_double_btn_ll);
		singleBtnLl = (LinearLayout) findViewById(R.id.dlg_single_btn_ll);
		mSingleSure = (Button) findViewById(R.id.dlg_sure_btn_only);
	}

	/**
	 * These overrides only forward to Dialog. Replacing the content view would leave the looked-up
	 * button and text fields pointing at views that are no longer shown.
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	public Button getSureBtn() {
		return mSureBtn;
	}

	public Button getCancelBtn() {
		return mCancelBtn;
	}

	/**
	 * Only sets the text, so a title hidden by the message-only constructor stays hidden.
	 */
	public void setTitle(String title) {
		mTitleTv.setText(title);
	}

	/**
	 * 设置确定按钮事件
	 * 
	 * @param sureBtnClickListener
	 */
	public void setSureClickListener(View.OnClickListener sureBtnClickListener,
			Object tag, String sureBtnText) {
		// A null listener changes nothing, including the text and tag. The same listener, text and
		// tag go to both sure buttons, so whichever row is visible behaves the same.
		if (null != sureBtnClickListener) {
			mSureBtn.setText(sureBtnText);
			mSureBtn.setTag(tag);
			mSureBtn.setOnClickListener(sureBtnClickListener);

			mSingleSure.setText(sureBtnText);
			mSingleSure.setTag(tag);
			mSingleSure.setOnClickListener(sureBtnClickListener);
		}
	}

	/**
	 * Unlike the three-argument form, this leaves the text and tag of both sure buttons as they
	 * are.
	 */
	public void setSureClickListener(View.OnClickListener sureBtnClickListener) {
		if (null != sureBtnClickListener) {
			mSureBtn.setOnClickListener(sureBtnClickListener);
			mSingleSure.setOnClickListener(sureBtnClickListener);
		}
	}

	/**
	 * 设置取消事件
	 * 
	 * @param cancelBtnClick
	 */
	public void setCancelClickListener(View.OnClickListener cancelBtnClick,
			Object tag, String cancelBtnText) {
		// A null listener also leaves the cancel button's text and tag unchanged. Only mCancelBtn
		// receives them.
		if (null != cancelBtnClick) {
			mCancelBtn.setText(cancelBtnText);
			mCancelBtn.setTag(tag);
			mCancelBtn.setOnClickListener(cancelBtnClick);
		}
	}

	public void setCancelClickListener(View.OnClickListener cancelBtnClick) {
		if (null != cancelBtnClick) {
			mCancelBtn.setOnClickListener(cancelBtnClick);
		}
	}

	/**
	 * Both sure buttons already share one listener, so this works whether it is called before or
	 * after setSureClickListener.
	 */
	public void setSingleButton() {
		doubleBtnLl.setVisibility(View.GONE);
		singleBtnLl.setVisibility(View.VISIBLE);
	}

	/**
	 * Updates both sure buttons, so the text matches whichever row is visible.
	 */
	public void setSureBtnText(String sureBtnText) {
		mSureBtn.setText(sureBtnText);
		mSingleSure.setText(sureBtnText);
	}

	public void setCancelBtnText(String cancelBtnText) {
		mCancelBtn.setText(cancelBtnText);
	}

	/**
	 * 内容文字居左
	 */
	public void setContentGravityLeft() {
		// Only the message text's alignment changes; the title keeps its layout gravity.
		mContentTv.setGravity(Gravity.LEFT);
	}
	
	
}
