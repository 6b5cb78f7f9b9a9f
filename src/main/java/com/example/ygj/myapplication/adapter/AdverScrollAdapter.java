/*
 * Supplies string items and item views to a JDAdverView. createItemView inflates one row layout,
 * and setItem passes the view, its string and its position to the caller's ItemActionListener,
 * which does the actual binding. The constructor rejects a null or empty list.
 */
package com.example.ygj.myapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.view.JDAdverView;

import java.util.List;

public class AdverScrollAdapter
{
	public static interface ItemActionListener
	{
		/**
		 * 通知更新条目
		 */
		void onItemBound(View view,String item,int position);
	}

	private ItemActionListener listener;
	private List<String> items;

	public AdverScrollAdapter(List<String> items, ItemActionListener listener)
	{
		this.items = items;
		this.listener = listener;
		// The check runs after both fields are assigned, so the exception is the only guard; a
		// listener left null fails later in setItem.
		if(items == null || items.isEmpty())
		{
			throw new RuntimeException("nothing to show");
		}
	}

	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	public String getItem(int position)
	{
		return items.get(position);
	}

	public View createItemView(JDAdverView parent)
	{
		// Inflated with a null parent, so layout params on the XML root are not applied.
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gun_dong, null);
	}

	public void setItem(View view,String item,int position)
	{
		listener.onItemBound(view,item,position);
	}

}
