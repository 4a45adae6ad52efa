/*
 * Drives a list view from a List. getView inflates a row only when no recycled view is offered,
 * builds its holder once by reflection and keeps it in the row's tag. Every call then hands the
 * holder, item and position to the subclass's bindView. setData replaces the list, addData and
 * clearData change it in place, and all three tell the view to redraw.
 */
package cn.ralledor.phone.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 列表适配器基类：每行由 layoutId 生成，行内控件按 ViewHolder 的字段名绑定（同 BaseActivity.bindViews），
 * 带 com.ta.a.b 注解的字段注册 onClickListener；子类只在 bindView 里填数据。
 *
 * @param <H> the holder class; it needs a no-argument constructor
 * @param <T> the item type
 */
public abstract class BaseListAdapter<H, T> extends BaseAdapter {

	public Context context;
	protected LayoutInflater inflater;
	private int layoutId;
	/** The caller's list itself, not a copy: items the caller adds show after a notify. */
	private List<T> data;
	private Class<H> holderClass;
	private View.OnClickListener onClickListener;

	public BaseListAdapter(Context context, int layoutId, List<T> data, Class<H> holderClass,
			View.OnClickListener onClickListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.data = data;
		this.holderClass = holderClass;
		this.onClickListener = onClickListener;
	}

	/**
	 * 填充一行
	 */
	protected abstract void bindView(H holder, T item, int position);

	/** Shows the given list; the adapter keeps that list. */
	public void setData(List<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public void addData(List<T> items) {
		data.addAll(items);
		notifyDataSetChanged();
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when items move in the list.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder;
		// A recycled row already carries its holder in the tag, so reflection runs once per row
		// view, not once per item.
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (H) convertView.getTag();
		}
		bindView(holder, data.get(position), position);
		return convertView;
	}

	/**
	 * Fills every View field of a new holder with the row's view whose id is named like the
	 * field; a field with no such view stays null.
	 */
	private H createHolder(View row) {
		try {
			H holder = holderClass.newInstance();
			// getDeclaredFields sees only fields declared on the holder class itself, not those of
			// its superclasses.
			for (Field field : holderClass.getDeclaredFields()) {
				if (!View.class.isAssignableFrom(field.getType())) {
					continue;
				}
				// getIdentifier returns 0 when no id resource has the field's name; the field then
				// gets null instead of a lookup with id 0.
				int id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
				View view = id == 0 ? null : row.findViewById(id);
				field.setAccessible(true);
				field.set(holder, view);
				if (view != null && onClickListener != null && field.isAnnotationPresent(com.ta.a.b.class)) {
					view.setOnClickListener(onClickListener);
				}
			}
			return holder;
		} catch (Exception e) {
			throw new IllegalStateException("ViewHolder " + holderClass.getName() + " 无法创建", e);
		}
	}

	/**
	 * Fills the %s placeholders of the string resource with the given values.
	 */
	protected String formatString(int resId, String... args) {
		// The cast passes the strings as the format's arguments one by one; for example, a "%s-%s"
		// resource with "A" and "B" gives "A-B".
		return String.format(context.getString(resId), (Object[]) args);
	}
}
