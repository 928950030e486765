package cn.zenbeno.common.pulltorefresh;

/**
 * The texts of a pull-to-refresh header or footer.
 */
public interface PFILoadingLayout {
	/** The line below the label, e.g. the time of the last refresh. */
	void setLastUpdatedLabel(CharSequence label);

	/** Shown while the view is pulled less than the distance that starts a refresh. */
	void setPullLabel(CharSequence pullLabel);

	/** Shown while the refresh runs. */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/** Shown once the view is pulled far enough that letting go starts a refresh. */
	void setReleaseLabel(CharSequence releaseLabel);
}
