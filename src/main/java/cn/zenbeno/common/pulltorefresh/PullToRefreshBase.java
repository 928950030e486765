package cn.zenbeno.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a scrollable view between a header and a footer. Pulling the view down at its top and
 * letting go far enough calls onPullDownToRefresh; pulling it up at its end calls
 * onPullUpToRefresh. The header or footer shows until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;

	private final T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final int mTouchSlop;
	private final int mTriggerHeight;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private float mInitialY;
	/** 1 while the view is pulled down, -1 while it is pulled up, 0 otherwise. */
	private int mPull;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTriggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderLayout = new LoadingLayout(context, "下拉刷新...", "松开刷新数据...", "刷新中...");
		mFooterLayout = new LoadingLayout(context, "上拉加载...", "松开加载数据...", "加载中...");
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Makes the scrollable view, from the attributes given to this view. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/** Ends the running refresh: hides the header and footer, so the view can be pulled again. */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.setVisibility(GONE);
		mFooterLayout.setVisibility(GONE);
	}

	public final PFILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/** The texts of the header (includeStart), the footer (includeEnd) or both. */
	public final PFILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();
		if (includeStart) layouts.add(mHeaderLayout);
		if (includeEnd) layouts.add(mFooterLayout);
		return new PFILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				for (LoadingLayout layout : layouts) layout.setLastUpdatedLabel(label);
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
				for (LoadingLayout layout : layouts) layout.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				for (LoadingLayout layout : layouts) layout.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				for (LoadingLayout layout : layouts) layout.setReleaseLabel(releaseLabel);
			}
		};
	}

	/** Decides the pull's direction once the finger has moved past the slop. */
	private void decide(float dy) {
		if (mPull != 0 || mRefreshing || mOnRefreshListener2 == null) return;
		if (dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) mPull = 1;
		else if (dy < -mTouchSlop && !mRefreshableView.canScrollVertically(1)) mPull = -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mInitialY = ev.getY();
			mPull = 0;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			decide(ev.getY() - mInitialY);
		}
		return mPull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - mInitialY;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = ev.getY();
				mPull = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				decide(dy);
				if (mPull != 0) {
					int distance = (int) (Math.max(0, mPull * dy) / FRICTION);
					LoadingLayout layout = mPull > 0 ? mHeaderLayout : mFooterLayout;
					layout.show(distance >= mTriggerHeight ? layout.mReleaseLabel : layout.mPullLabel, distance);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mPull != 0) {
					LoadingLayout layout = mPull > 0 ? mHeaderLayout : mFooterLayout;
					if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.max(0, mPull * dy) / FRICTION >= mTriggerHeight) {
						mRefreshing = true;
						layout.show(layout.mRefreshingLabel, mTriggerHeight);
						if (mPull > 0) mOnRefreshListener2.onPullDownToRefresh(this);
						else mOnRefreshListener2.onPullUpToRefresh(this);
					} else {
						layout.setVisibility(GONE);
					}
				}
				mPull = 0;
				break;
		}
		return true;
	}

	/** A header or footer: its label, and the last update time below it. */
	private static class LoadingLayout extends TextView implements PFILoadingLayout {
		private CharSequence mPullLabel;
		private CharSequence mReleaseLabel;
		private CharSequence mRefreshingLabel;
		private CharSequence mLastUpdatedLabel;

		LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel, CharSequence refreshingLabel) {
			super(context);
			mPullLabel = pullLabel;
			mReleaseLabel = releaseLabel;
			mRefreshingLabel = refreshingLabel;
			setGravity(Gravity.CENTER);
			setVisibility(GONE);
		}

		void show(CharSequence label, int height) {
			setText(mLastUpdatedLabel == null ? label : label + "\n" + mLastUpdatedLabel);
			setHeight(height);
			setVisibility(VISIBLE);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			mLastUpdatedLabel = label;
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
		}
	}
}
