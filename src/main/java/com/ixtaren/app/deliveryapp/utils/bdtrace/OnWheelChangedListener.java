/*
 * Callback that receives a WheelView's old and new values when it changes.
 */
package com.ixtaren.app.deliveryapp.utils.bdtrace;

public interface OnWheelChangedListener {
    /**
     *改变监听
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
