/*
 * Fills each row of a cursor-backed list by passing the inflated row view, context and cursor to a
 * binder object supplied at construction; the binder keeps from and to arrays for its subclass to
 * use when mapping columns onto views.
 */
package com.torritor.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;

public class MyCursorAdapter extends ResourceCursorAdapter {
	
	public static abstract class CursorViewBinder {
		protected String[] mFrom;
		protected int[] mTo;

		public CursorViewBinder(String[] from, int[] to) {
			mFrom = from;
			mTo = to;
		}
		public abstract void bindView(View view, Context context, Cursor cursor);
	}
	
	private CursorViewBinder mViewBinder;
	
	public MyCursorAdapter(Context context, int layout, Cursor c, CursorViewBinder viewBinder) {
		super(context, layout, c);
		mViewBinder = viewBinder;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// A null binder makes every row bind throw a RuntimeException.
		if(mViewBinder != null)
			mViewBinder.bindView(view, context, cursor);
		else
			throw new RuntimeException("You must specific the view binder.");
	}

}
