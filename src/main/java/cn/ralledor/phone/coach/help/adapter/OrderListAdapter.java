/*
 * Binds Orders into VipNoReviewActivity row holders. It fills in the station names and a formatted
 * order number and time, and tags the review and detail buttons with the row position.
 */
package cn.ralledor.phone.coach.help.adapter;

import android.content.Context;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.BaseListAdapter;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.ui.VipNoReviewActivity.ViewHolder;

import java.util.List;

public class OrderListAdapter extends BaseListAdapter<ViewHolder, Orders>{

	private Context context;

	public OrderListAdapter(Context context, int layoutId, List<Orders> beans,
			Class<ViewHolder> viewHolderClass, View.OnClickListener onClickListener) {
		super(context, layoutId, beans, viewHolderClass, onClickListener);
		this.context = context;
	}

	@Override
	protected void bindView(ViewHolder holder, Orders bean, int position) {
		holder.tv_start_station.setText(bean.getDepartname());// 出发车站
		holder.tv_end_station.setText(bean.getReachname());// 到达车站

		// The formats come from the orderno1 and ordertime2 string resources, each taking the raw
		// value as its argument.
		String orderNo = context.getString(R.string.orderno1, bean.getOrderno());
		String orderTime = context.getString(R.string.ordertime2, bean.getCreatetimenew());
		holder.tv_orderno.setText(orderNo);// 订单号
		holder.tv_ordertime.setText(orderTime);// 订单时间

		// Position tags let a click listener shared across rows tell which order a button belongs
		// to.
		holder.tv_to_review.setTag(position);// 去点评按钮
		holder.tv_to_detial.setTag(position);// 查看更多
		
	}

}
