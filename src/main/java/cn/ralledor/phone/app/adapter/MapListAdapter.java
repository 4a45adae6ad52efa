/*
 * A SimpleAdapter under another name: the constructor passes every argument straight through, so
 * all binding and item lookup is the platform's own behaviour.
 */
package cn.ralledor.phone.app.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 以 Map 为条目的列表适配器：条目 from[i] 键的值显示在行内 id 为 to[i] 的文本控件上，
 * to 比 from 短时多出的键不显示；getItem 返回该行的 Map。
 */
public class MapListAdapter extends SimpleAdapter {

	public MapListAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
