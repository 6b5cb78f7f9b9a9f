/*
 * A list adapter whose rows come from an ItemViewProvider; count, item and id are read from the
 * list, and row views are left to the provider.
 */
package com.example.ygj.myapplication.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器，条目视图由ItemViewProvider提供
 */
public class ProviderListAdapter<T> extends BaseAdapter
{
	public interface ItemViewProvider
	{
		View getView(ProviderListAdapter adapter, int position, View convertView);
	}

	protected List<T> items;
	private ItemViewProvider provider;

	public ProviderListAdapter(List<T> items, ItemViewProvider provider)
	{
		this.items = items;
		this.provider = provider;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so ids change whenever items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The parent is not passed on; the provider gets the adapter itself, with the position and
		// any recycled view.
		return provider.getView(this, position, convertView);
	}
}
