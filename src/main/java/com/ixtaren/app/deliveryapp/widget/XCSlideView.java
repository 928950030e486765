package com.ixtaren.app.deliveryapp.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 侧滑菜单: a panel that slides in from the left or right edge over the activity; touching the
 * dimmed rest of the screen closes it.
 */
public class XCSlideView extends FrameLayout {

	public enum Positon {
		LEFT, RIGHT
	}

	private final Positon mPosition;
	private View mMenuView;
	private int mMenuWidth;

	private XCSlideView(Activity activity, Positon position) {
		super(activity);
		mPosition = position;
		setBackgroundColor(Color.argb(0x80, 0, 0, 0));
		setVisibility(GONE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public static XCSlideView create(Activity activity, Positon position) {
		XCSlideView view = new XCSlideView(activity, position);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return view;
	}

	public void setMenuView(Activity activity, View menuView) {
		if (mMenuView != null) {
			removeView(mMenuView);
		}
		mMenuView = menuView;
		mMenuView.setClickable(true);
		int gravity = mPosition == Positon.LEFT ? Gravity.LEFT : Gravity.RIGHT;
		addView(mMenuView, new LayoutParams(mMenuWidth > 0 ? mMenuWidth : LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, gravity));
	}

	public void setMenuWidth(int width) {
		mMenuWidth = width;
		if (mMenuView != null) {
			mMenuView.getLayoutParams().width = width;
			mMenuView.requestLayout();
		}
	}

	public boolean isShow() {
		return getVisibility() == VISIBLE;
	}

	public void show() {
		if (isShow()) {
			return;
		}
		setVisibility(VISIBLE);
		bringToFront();
		if (mMenuView != null) {
			mMenuView.startAnimation(slide(true));
		}
	}

	public void dismiss() {
		if (!isShow()) {
			return;
		}
		setVisibility(GONE);
		if (mMenuView != null) {
			mMenuView.startAnimation(slide(false));
		}
	}

	private TranslateAnimation slide(boolean in) {
		float edge = mPosition == Positon.LEFT ? -1f : 1f;
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, in ? edge : 0f,
				TranslateAnimation.RELATIVE_TO_SELF, in ? 0f : edge, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(250);
		return animation;
	}
}
