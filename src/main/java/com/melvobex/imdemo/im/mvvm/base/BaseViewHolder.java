/*
 * View holder that caches child views by id in a SparseArray, so findViewById runs once per id for
 * each holder. It also carries an item type that callers set and read.
 */
package com.melvobex.imdemo.im.mvvm.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

  private View rootView;
  private SparseArray<View> views;
  private int itemType;

  public BaseViewHolder(View itemView) {
    super(itemView);
    rootView = itemView;
    views = new SparseArray<View>();
  }

  /**
   * The cast is unchecked, so asking for the wrong type fails at the caller. A lookup that finds
   * nothing stores null and is searched again on the next call.
   */
  public <T extends View> T getView(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      view = rootView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (T) view;
  }

  public <T extends View> T getRootView() {
    return (T) rootView;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public int getItemType() {
    return itemType;
  }
}
