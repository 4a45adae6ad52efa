/*
 * Keeps TableItem objects in a list and draws them only in refresh, which removes every child and
 * builds one TextView per item. addItem, resetSelection and setChecked therefore show nothing
 * until refresh runs. The click listener is read when a row is tapped, not when the row is built,
 * so it can be set before or after refresh.
 */
package com.talrinor.wepay.widget.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的表格列表：每个 TableItem 一行，选中的行右侧显示勾选标记，点击一行把它的下标交给
 * OnItemClickListener。增删或改变选中后调用 refresh 重画。
 */
public class CPTableView extends LinearLayout {

	/** 行点击监听器 */
	public interface OnItemClickListener {
		void onItemClick(int index);
	}

	/**
	 * List order gives the index passed to the listener and used by getItem.
	 */
	private final List<TableItem> items = new ArrayList<TableItem>();
	private OnItemClickListener itemClickListener = null;

	public CPTableView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public CPTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addItem(TableItem item) {
		items.add(item);
	}

	public TableItem getItem(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0..size-1.
		return items.get(index);
	}

	public void setItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/** 取消所有行的选中 */
	public void resetSelection() {
		for (TableItem item : items) {
			item.checked = false;
		}
	}

	/** 按当前的行重建界面 */
	public void refresh() {
		removeAllViews();
		// 15dp, converted once and used as padding on all four sides of every row.
		int padding = DimenUtil.dipToPx(getContext(), 15.0F);
		for (int i = 0; i < items.size(); i++) {
			TableItem item = items.get(i);
			TextView row = new TextView(getContext());
			row.setText(item.title);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.setTextColor(getResources().getColor(R.color.wepay_txt_main));
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			// Only the right drawable is set. 0 means no drawable, so unchecked rows show no mark.
			row.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.checked ? R.drawable.wepay_icon_success : 0, 0);
			// Copied into a final local so each row's listener keeps its own index.
			final int index = i;
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(index);
					}
				}
			});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
