/*
 * Feeds the activity's data list of PushMessage items to a list, one SlideView row per item, each
 * wrapping an inflated messcenteritem layout. Count and items are read straight from
 * activity.data, so changes to that list show only after the adapter is notified. getView reuses a
 * recycled SlideView and its ViewHolder tag, or builds both. It then stores the row in the item's
 * slideView field, which ListViewCompat reads to pass touches to the pressed row.
 */
package cn.ralledor.phone.app.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralledor.phone.app.R;
import cn.ralledor.phone.app.bean.PushMessage;
import cn.ralledor.phone.app.ui.MessageCenterActivity.ViewHolder;
import cn.ralledor.phone.app.view.SlideView;

	class MessageCenterAdapter extends BaseAdapter {
		final MessageCenterActivity activity;
		private LayoutInflater inflater;

		public MessageCenterAdapter(
				final MessageCenterActivity messageCenterActivity) {
			activity = messageCenterActivity;
			this.inflater = activity.getLayoutInflater();
		}

		@Override
		public int getCount() {
			return activity.data.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The cast holds because every row this adapter returns is a SlideView.
			SlideView slideView = (SlideView) convertView;
			ViewHolder holder = null;
			if (slideView == null) {
				View itemView = inflater.inflate(R.layout.messcenteritem, null);

				slideView = new SlideView(activity);
				slideView.addItem(itemView);

				holder = new ViewHolder(activity, slideView);
				slideView.setListener(activity);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			PushMessage item = activity.data.get(position);
			// A recycled row can move to another item, so the link is reset and the row closed on
			// each bind.
			item.slideView = slideView;
			item.slideView.close();
			Log.v("xxxxx", "关闭图形执行"
					+ activity.data.get(position).getFirst());
			// getFirst() equal to 1 picks listmcip; any other value picks push_opencircle.
			if (activity.data.get(position).getFirst() == 1) {
				Log.v("xxxxx", "关闭图形执行"
						+ activity.data.get(position)
								.getDetailTime());
				holder.iv_pushImage.setBackgroundResource(R.drawable.listmcip);
			} else {
				Log.v("xxxxx", "开启图形执行");
				holder.iv_pushImage
						.setBackgroundResource(R.drawable.push_opencircle);
			}
			Log.v("xxxxx", "设置适配器执行重新开始执行");
			holder.tv_pushtitle.setText(activity.data
					.get(position).getTitle());
			holder.tv_pushTime.setText(item.getPushTime());
			holder.deleteHolder.setOnClickListener(activity);
			return slideView;
		}

	}
