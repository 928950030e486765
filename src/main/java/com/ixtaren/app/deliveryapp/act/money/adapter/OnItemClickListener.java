/*
 * Callback receiving the clicked row view and its adapter position.
 */
package com.ixtaren.app.deliveryapp.act.money.adapter;

import android.view.View;

/**
 * 回调监听
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
