/*
 * Generic RecyclerView adapter for one data-bound layout. Subclasses supply the layout id and a
 * show method that fills a binding from one item. onCreateViewHolder inflates that layout with
 * DataBindingUtil. onBindViewHolder recovers the same binding object from the holder's root view.
 */
package com.melvobex.imdemo.im.mvvm.base;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, B extends ViewDataBinding>
  extends RecyclerView.Adapter<BaseViewHolder> {
  public List<T> lists;
  private int rootViewId;
  public Activity activity;

  public BaseRecyclerViewAdapter(Activity activity) {
    this(activity, new ArrayList<>());
  }

  public BaseRecyclerViewAdapter(Activity activity, List<T> list) {
    this.activity = activity;
    // setAdapterLayout runs from the constructor, before subclass field initializers, so it must
    // not depend on subclass fields.
    rootViewId = setAdapterLayout();
    lists = list;
  }

  protected abstract int setAdapterLayout();

  protected abstract void show(B mBinding, T item, int position);

  public void setData(List<T> ts) {
    // The given list itself is adopted, not copied, so later changes to it show up in the adapter.
    lists = ts;
    notifyDataSetChanged();
  }

  public void addData(List<T> ts) {
    // With no list yet, the new one is adopted through setData. Otherwise only the inserted range
    // is notified: 20 items plus 5 new ones notify positions 20 to 24.
    if (lists == null) setData(ts);
    else {
      int pos = lists.size();
      lists.addAll(ts);
      notifyItemRangeInserted(pos, ts.size());
    }
  }

  public List<T> getData() {
    return lists;
  }

  public void del(int position) {
    lists.remove(position);
    notifyDataSetChanged();
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    B binding = DataBindingUtil.inflate(LayoutInflater.from(activity), rootViewId, parent, false);
    return new BaseViewHolder(binding.getRoot());
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    show(DataBindingUtil.<B>getBinding(holder.itemView), lists.get(position), position);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return lists == null ? 0 : lists.size();
  }
}
