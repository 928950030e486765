/*
 * A download progress dialog built from a fixed layout, exposing its progress bar and tip text so
 * callers can update them while a download runs. Both constructors look up the same views, and the
 * two-argument one also sets the title. The layout holds a two-button row and a one-button row;
 * setSingleButton and setDoubleButton choose which is visible. The sure-button setters update both
 * the row's sure button and the lone one, so either style responds the same way.
 */
package com.ixtaren.app.deliveryapp.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;

/**
 * 升级进度条弹窗
 */
public class UProgressDialog extends Dialog {
    private Button mSureBtn;// 确定
    private Button mCancelBtn;// 取消
    private TextView mTitleTv;// 标题文本
    private TextView mProgressTip;// 进度提示
    private ProgressBar mDownPb;// 进度条

    /** 分割线 */
    private View mDivideLine;

    /** 单一按钮 */
    private LinearLayout singleBtnLl;

    /** 双重按钮 */
    private LinearLayout doubleBtnLl;
    /** 单一按钮：确定 */
    private Button mSingleSure;

    public UProgressDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        super.setContentView(R.layout.u_dlg_progress_common);

        // Every field is filled here, so the setters below rely on the layout containing each id;
        // the tip starts with the loading text until a caller overwrites it.
        mSureBtn = (Button) findViewById(R.id.dlg_sure_btn);
        mCancelBtn = (Button) findViewById(R.id.dlg_cancel_btn);
        mTitleTv = (TextView) findViewById(R.id.dlg_title_tv);
        mProgressTip = (TextView) findViewById(R.id.tv_progress_tip);
        mProgressTip.setText(R.string.tips_loading);
        mDownPb = (ProgressBar) findViewById(R.id.down_pb);
        mDivideLine = findViewById(R.id.divide_line);
        doubleBtnLl = (LinearLayout) findViewById(R.id.dlg_double_btn_ll);
        singleBtnLl = (LinearLayout) findViewById(R.id.dlg_single_btn_ll);
        mSingleSure = (Button) findViewById(R.id.dlg_sure_btn_only);

    }

    public UProgressDialog(Context context, String title) {
        super(context, R.style.CommonDialogStyle);
        super.setContentView(R.layout.u_dlg_progress_common);

        mSureBtn = (Button) findViewById(R.id.dlg_sure_btn);
        mCancelBtn = (Button) findViewById(R.id.dlg_cancel_btn);
        mTitleTv = (TextView) findViewById(R.id.dlg_title_tv);
        // Same lookups as the one-argument constructor, plus the title, which UCheckUpdate uses to
        // label the update progress.
        mTitleTv.setText(title);
        mProgressTip = (TextView) findViewById(R.id.tv_progress_tip);
        mProgressTip.setText(R.string.tips_loading);
        mDownPb = (ProgressBar) findViewById(R.id.down_pb);
        mDivideLine = findViewById(R.id.divide_line);
        doubleBtnLl = (LinearLayout) findViewById(R.id.dlg_double_btn_ll);
        singleBtnLl = (LinearLayout) findViewById(R.id.dlg_single_btn_ll);
        mSingleSure = (Button) findViewById(R.id.dlg_sure_btn_only);

    }

    /**
     * Both overrides only delegate to Dialog.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    /**
     * 获取确定按钮
     * @return 按钮
     */
    public Button getSureBtn() {
        return mSureBtn;
    }

    /**
     * 获取取消按钮
     * @return 按钮
     */
    public Button getCancelBtn() {
        return mCancelBtn;
    }

    /**
     * 设置标题
     * @param title 标题文本
     */
    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    /**
     * 设置确定按钮点击侦听器
     * @param sureClickListener
     * @param args
     * @param sureText
     */
    public void setSureClickListener(View.OnClickListener sureClickListener,
            Object args, String sureText) {
        // A null listener leaves text, tag and listener unchanged. The tag lets one shared
        // listener read args back from the clicked view.
        if (null != sureClickListener) {
            mSureBtn.setText(sureText);
            mSureBtn.setTag(args);
            mSureBtn.setOnClickListener(sureClickListener);

            mSingleSure.setText(sureText);
            mSingleSure.setTag(args);
            mSingleSure.setOnClickListener(sureClickListener);
        }
    }

    /**
     * 设置确定按钮点击侦听器
     * @param sureClickListener
     */
    public void setSureClickListener(View.OnClickListener sureClickListener) {
        // Binds both sure buttons so the listener works whichever row is visible; their text is
        // left as it is.
        if (null != sureClickListener) {
            mSureBtn.setOnClickListener(sureClickListener);
            mSingleSure.setOnClickListener(sureClickListener);
        }
    }

    /**
     * 设置取消按钮点击侦听器
     * @param cancelClickListener
     * @param args
     * @param cancelText
     */
    public void setCancelClickListener(View.OnClickListener cancelClickListener,
            Object args, String cancelText) {
        // A null listener changes nothing; otherwise text, tag and listener all go on the cancel
        // button.
        if (null != cancelClickListener) {
            mCancelBtn.setText(cancelText);
            mCancelBtn.setTag(args);
            mCancelBtn.setOnClickListener(cancelClickListener);
        }
    }

    /**
     * 设置取消按钮点击侦听器
     * @param cancelClickListener
     */
    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        if (null != cancelClickListener) {
            mCancelBtn.setOnClickListener(cancelClickListener);
        }
    }

    /**
     * @Description: 双按钮样式
     */
    public void setDoubleButton() {
        // The divider is shown in both styles; only the row visibility differs.
        doubleBtnLl.setVisibility(View.VISIBLE);
        singleBtnLl.setVisibility(View.GONE);
        mDivideLine.setVisibility(View.VISIBLE);
    }

    /**
     * @Description: 单按钮样式
     */
    public void setSingleButton() {
        // UCheckUpdate picks this style for a non-forced update so only the lone sure button
        // appears.
        doubleBtnLl.setVisibility(View.GONE);
        singleBtnLl.setVisibility(View.VISIBLE);
        mDivideLine.setVisibility(View.VISIBLE);
    }

    /**
     * @Description: 设置确定按钮文本
     * @param sureBtnText
     */
    public void setSureBtnText(String sureBtnText) {
        // Updates both sure buttons so the text is right in either style.
        mSureBtn.setText(sureBtnText);
        mSingleSure.setText(sureBtnText);
    }

    /**
     * @Description: 设置取消按钮文本
     * @param cancelBtnText
     */
    public void setCancelBtnText(String cancelBtnText) {
        mCancelBtn.setText(cancelBtnText);
    }

    /**
     * @Description: 获取进度条
     * @return 进度条
     */
    public ProgressBar getDownPb() {
        // UCheckUpdate writes 0-100 percent values to this bar from its handler.
        return mDownPb;
    }

    /**
     * @Description: 获取进度说明
     * @return 进度说明文本
     */
    public TextView getDownProgressTip() {
        // UCheckUpdate replaces the loading text here with the current percent on each progress
        // message.
        return mProgressTip;
    }

}
