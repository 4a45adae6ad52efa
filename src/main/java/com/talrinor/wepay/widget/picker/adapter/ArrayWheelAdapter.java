/*
 * Turns each array element into text with String.valueOf and puts it on a reused view or a new
 * one. getEmptyItem builds the same kind of view with empty text. Observers go into a
 * DataSetObservable and register or unregister through it.
 */
package com.talrinor.wepay.widget.picker.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以数组为数据的 WheelView 适配器：条目视图由 setItemResource 给出的布局生成，
 * 文字显示在其中 setItemTextResource 给出的 TextView 上。数组为 null 时没有条目。
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final Context context;
	private final T[] items;
	/**
	 * 0 means no layout is set, so itemView creates a plain TextView instead of inflating.
	 */
	private int itemResource = 0;
	/**
	 * 0 means the item view itself is the TextView and receives the text.
	 */
	private int itemTextResource = 0;
	private final DataSetObservable observable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	@Override
	public int getItemsCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index outside 0..count-1 returns null instead of throwing, and so does any index when
		// the array is null.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// String.valueOf turns a null element into the text "null" instead of failing.
		return itemView(convertView, parent, String.valueOf(items[index]));
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return itemView(convertView, parent, "");
	}

	/** 显示 text 的条目视图：复用 convertView，没有时新建 */
	private View itemView(View convertView, ViewGroup parent, String text) {
		View view = convertView;
		if (view == null) {
			// Inflated with attachToRoot false, so parent only provides layout parameters and the
			// caller adds the view.
			view = itemResource != 0 ? LayoutInflater.from(context).inflate(itemResource, parent, false) : new TextView(context);
		}
		// With a text id set, the view found by that id is cast. Without one, the whole view is
		// cast, so a reused convertView must have the same shape.
		TextView textView = itemTextResource != 0 ? (TextView) view.findViewById(itemTextResource) : (TextView) view;
		textView.setText(text);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
