/*
 * Fields are package-private, so CPTableView reads title and checked directly when it draws or
 * resets rows.
 */
package com.talrinor.wepay.widget.tableview;

/**
 * CPTableView 的一行：标题和是否选中。行以下标区分，标识不保存。
 */
public class TableItem {
	final CharSequence title;
	boolean checked = false;

	public TableItem(CharSequence title) {
		this.title = title;
	}

	public TableItem(int id, CharSequence title) {
		this(title);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
