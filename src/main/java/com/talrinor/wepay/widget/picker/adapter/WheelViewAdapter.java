/*
 * Gives a wheel its item count and item views, reusing a view that is passed in. It also lets
 * observers such as WheelDataObserver register for data changes.
 */
package com.talrinor.wepay.widget.picker.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView 的数据适配器
 */
public interface WheelViewAdapter {

	/** 条目个数 */
	int getItemsCount();

	/** 第 index 个条目的视图；convertView 为可复用的视图，可为 null */
	View getItem(int index, View convertView, ViewGroup parent);

	/** 范围外的空白条目视图 */
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
