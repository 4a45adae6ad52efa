/*
 * Binds each NoticeBean into a notice row holder. Title, overview and update time are rendered as
 * HTML, and the title colour shows whether the notice has been read.
 */
package cn.ralledor.phone.coach.help.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.BaseListAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.coach.help.ui.NoticeListActivity.ViewHolder;

import java.util.List;

/**
 * 设置公告listview适配器
 */
public class NoticeListAdapter extends BaseListAdapter<ViewHolder, NoticeBean> {

	/**
	 * Kept to resolve colour resources while binding.
	 */
	private Context context;

	public NoticeListAdapter(Context context, int layoutId, List<NoticeBean> beans, Class<ViewHolder> viewHolderClass,
			View.OnClickListener onClickListener) {
		super(context, layoutId, beans, viewHolderClass, onClickListener);
		this.context = context;
	}

	@Override
	protected void bindView(ViewHolder holder, NoticeBean bean, int position) {

		// Each field passes through StringUtils.nullToEmpty before Html.fromHtml, so markup in the
		// text is rendered rather than shown raw.
		holder.tv_notice_content.setText(Html.fromHtml(StringUtils.nullToEmpty(bean.getOverview())));
		holder.tv_notice_title.setText(Html.fromHtml(StringUtils.nullToEmpty(bean.getTitle())));
		holder.tv_notice_time.setText(Html.fromHtml(StringUtils.nullToEmpty(bean.getUpdatetime())));

		// Any positive hasRead value counts as read; zero or a negative value gets the unread red.
		if (bean.getHasRead() > 0) {// 已经被阅读
			holder.tv_notice_title.setTextColor(context.getResources().getColor(R.color.notice_eye_black));
		} else {
			holder.tv_notice_title.setTextColor(context.getResources().getColor(R.color.boxing_red));// 未阅读
		}

	}

}
