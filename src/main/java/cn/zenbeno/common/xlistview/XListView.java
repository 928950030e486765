package cn.zenbeno.common.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的 ListView. It holds one header row (the refresh header), so item positions
 * count from 1; the "load more" footer shows while loading is enabled.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float OFFSET_RADIO = 1.8f;
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private final TextView mHeaderView;
	private final TextView mFooterView;
	private IXListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private String mRefreshTime = "";
	private float mLastY = -1;
	private int mHeaderHeight;
	private int mTotalItemCount;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setHeight(0);
		addHeaderView(mHeaderView, null, false);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mFooterView.setPadding(0, pad, 0, pad);
		mFooterView.setText("查看更多");
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		super.setOnScrollListener(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable == mEnablePullLoad) {
			return;
		}
		mEnablePullLoad = enable;
		if (enable) {
			mFooterView.setText("查看更多");
			addFooterView(mFooterView, null, false);
		} else {
			removeFooterView(mFooterView);
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
	}

	private void setHeaderHeight(int height) {
		mHeaderHeight = Math.max(0, height);
		mHeaderView.setHeight(mHeaderHeight);
		mHeaderView.setText(mPullRefreshing ? "正在加载..." : mHeaderHeight > refreshHeight() ? "松开刷新数据" : "下拉刷新");
		if (mRefreshTime.length() > 0) {
			mHeaderView.append("\n最后更新: " + mRefreshTime);
		}
	}

	private int refreshHeight() {
		return (int) (60 * getResources().getDisplayMetrics().density);
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading && mListener != null) {
			mPullLoading = true;
			mFooterView.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderHeight > 0 || deltaY > 0)) {
				setHeaderHeight(mHeaderHeight + (int) (deltaY / OFFSET_RADIO));
				return true;
			}
			if (deltaY < -PULL_LOAD_MORE_DELTA / OFFSET_RADIO && getLastVisiblePosition() == mTotalItemCount - 1) {
				startLoadMore();
			}
			break;
		default:
			mLastY = -1;
			if (!mPullRefreshing && mHeaderHeight > 0) {
				if (mHeaderHeight > refreshHeight() && mListener != null) {
					mPullRefreshing = true;
					setHeaderHeight(refreshHeight());
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
	}
}
