package com.talrinor.wepay.widget.tableview;

/**
 * CPTableView 的一行：标题、标识（默认 0）和是否选中。
 */
public class TableItem {
	final int id;
	final CharSequence title;
	boolean checked = false;

	public TableItem(CharSequence title) {
		this(0, title);
	}

	public TableItem(int id, CharSequence title) {
		this.id = id;
		this.title = title;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
