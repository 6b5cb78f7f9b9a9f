/*
 * Generic BaseAdapter for list widgets. getView gets a ViewHolder from obtain, which either
 * inflates layoutId or reuses the holder tagged on a recycled convertView. It then passes the
 * holder and the item at that position to the subclass's bindView, and returns the holder's root
 * view. ViewHolder caches child lookups by id in a SparseArray, so each id is searched once per
 * row view.
 */
package com.example.ygj.myapplication.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器，通过ViewHolder缓存ItemView中的控件
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{
	protected Context context;
	protected List<T> items;
	protected int layoutId;

	public BaseListAdapter(Context context, List<T> items, int layoutId)
	{
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Every convertView must have come from this adapter, because obtain casts its tag to
		// ViewHolder.
		ViewHolder holder = ViewHolder.obtain(context, convertView, layoutId);
		bindView(position, holder, items.get(position));
		return holder.getRootView();
	}

	public abstract void bindView(int position, ViewHolder holder, T item);

	public static class ViewHolder
	{
		private SparseArray<View> views = new SparseArray<>();
		private View rootView;

		private ViewHolder(View rootView)
		{
			this.rootView = rootView;
			this.rootView.setTag(this);
		}

		public static ViewHolder obtain(Context context, View convertView, int layoutId)
		{
			ViewHolder holder;
			if(convertView == null)
			{
				// Inflated with a null parent, so layout params on the XML root are dropped.
				View view = LayoutInflater.from(context).inflate(layoutId, null);
				holder = new ViewHolder(view);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			return holder;
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T findView(int id)
		{
			View view = views.get(id);
			if(view == null)
			{
				view = rootView.findViewById(id);
				// A missing id is stored as null, and get then returns null again, so later calls
				// for that id search the tree again.
				views.append(id, view);
			}
			return (T) view;
		}

		private View getRootView()
		{
			return rootView;
		}
	}
}
