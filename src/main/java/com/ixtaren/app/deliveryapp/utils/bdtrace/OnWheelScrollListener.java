/*
 * Callback pair that a WheelView notifies when a scroll starts and when it finishes.
 */
package com.ixtaren.app.deliveryapp.utils.bdtrace;

public interface OnWheelScrollListener {
    /**
     * 触发滚动
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 完成滚动
     */
    void onScrollingFinished(WheelView wheel);
}
