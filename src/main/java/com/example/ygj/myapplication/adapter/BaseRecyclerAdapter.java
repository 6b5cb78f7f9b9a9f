/*
 * Generic RecyclerView adapter. onCreateViewHolder delegates to createHolder, which inflates
 * layoutId into a RecyclerHolder. onBindViewHolder delegates to bindItem, which looks up the item
 * at the position and calls the subclass's bindData. Subclasses can override createHolder or
 * bindItem to change either step.
 */
package com.example.ygj.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ygj.myapplication.holder.RecyclerHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter
{
	protected Context context;
	protected List<T> items;
	protected int layoutId;

	public BaseRecyclerAdapter(Context context, List<T> items, int layoutId)
	{
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
	}

	@Override
	public int getItemCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		return createHolder(viewGroup, viewType);
	}

	public RecyclerHolder createHolder(ViewGroup viewGroup, int viewType)
	{
		// Passing the parent with attachToRoot false keeps the XML root's layout params while
		// leaving attachment to RecyclerView.
		View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
		return new RecyclerHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		bindItem((RecyclerHolder) viewHolder, position);
	}

	public abstract void bindData(RecyclerHolder holder,int position,T item);


	public void bindItem(RecyclerHolder holder,int position)
	{
		bindData(holder, position, items.get(position));
	}

}
