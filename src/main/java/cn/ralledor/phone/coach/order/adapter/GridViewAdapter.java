/*
 * Shows the tickets of one purchased order as grid cells, each with passenger, seat, phone, price,
 * insurance icon, status text and a refund button. getView fills a cell from the order's ticket
 * list and reuses an inflated cell and its ViewHolder when the grid supplies one. All refund
 * buttons share one RefundClickListener, and each carries its Ticket as the view tag so the
 * listener knows which ticket was tapped. The refund callbacks later change flags on tickets in
 * this list and call notifyDataSetChanged to redraw the cells.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.ticket.bean.Ticket;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @说明：已购票订单界面自定义GRIDTEXTVIEW
 */
@SuppressLint("ResourceAsColor")
public class GridViewAdapter extends BaseAdapter {
	Context context;
	String orderNo;
	/**
	 * Taken from the order at construction; getCount, getItem and the refund callbacks all read
	 * this same list reference.
	 */
	ArrayList<Ticket> tickets;
	/**
	 * Overwritten on each getView call, so it only holds the name of the most recently bound
	 * ticket.
	 */
	private String passengerName;
	/**
	 * Both flags are private and never reassigned in this class, so getView always disables the
	 * change button and never disables the refund button through this path.
	 */
	private boolean isRefundEnabled = true;
	private boolean isChangeEnabled = false;
	Orders orders;
	private View.OnClickListener refundClickListener;

	public GridViewAdapter(Context context, Orders orders) {
		// Built once and shared by every refund button; it tells tickets apart by the tag that
		// getView sets.
		refundClickListener = new RefundClickListener(this);
		this.context = context;
		this.orders = orders;
		this.tickets = orders.getTicket();
		this.orderNo = orders.getOrderno();

	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;
		ViewHolder holder;
		final Ticket ticket = tickets.get(position);
		// A recycled cell already carries its ViewHolder as its tag, so findViewById runs only for
		// newly inflated cells.
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();

		} else {
			view = LayoutInflater.from(context).inflate(R.layout.order_griditem,
					null);
			holder = new ViewHolder();
			holder.tv_od_pname = (TextView) view.findViewById(R.id.tv_od_pname);
			holder.tv_od_znum = (TextView) view.findViewById(R.id.tv_od_znum);
			holder.tv_od_phonenum = (TextView) view
					.findViewById(R.id.tv_od_phonenum);
			holder.tv_od_ticketsort = (TextView) view
					.findViewById(R.id.tv_od_ticketsort);
			holder.tv_od_insurence = (ImageView) view
					.findViewById(R.id.tv_od_insurence);
			holder.tv_od_gaiqian = (TextView) view
					.findViewById(R.id.tv_od_gaiqian);
			holder.tv_od_tuipiao = (TextView) view
					.findViewById(R.id.tv_od_tuipiao);
			holder.tv_ticketstatus = (TextView) view
					.findViewById(R.id.tv_ticketstatus);
			view.setTag(holder);
		}
		passengerName = ticket.getUsername();
		holder.tv_od_pname.setText(passengerName);
		holder.tv_od_pname.getPaint().setFakeBoldText(true);

		// Seat type 0 or the literal text null counts as no seat type: seat type A with seat 12
		// shows A 12号, otherwise the cell shows -- 12号.
		if (!"0".equals(orders.getSeattype())
				&& !"null".equals(orders.getSeattype())) {
			holder.tv_od_znum.setText(new StringBuilder(String.valueOf(orders.getSeattype()))
					.append(" ").append(ticket.getSeatno()).append("号")
					.toString());
		} else {
			holder.tv_od_znum.setText("-- " + ticket.getSeatno() + "号");
		}

		holder.tv_od_phonenum.setText(ticket.getPassengephone());
		if (!TextUtils.isEmpty(ticket.getTickettypeval())) {
			"1".equals(ticket.getTickettypeval());
		}

		// Always two decimals, so a price of 35.5 shows as 35.50.
		holder.tv_od_ticketsort.setText(new DecimalFormat("0.00").format(ticket.getPrice()));

		// Only a premium whose text form is exactly 0.0 counts as none; any other text, such as 0
		// or 12.5, shows the on icon.
		String tmpPremium3 = ticket.getPremium() + "";
		if (!"0.0".equals(tmpPremium3) && !TextUtils.isEmpty(tmpPremium3)) {
			holder.tv_od_insurence.setImageResource(R.drawable.premium_on);
		} else {
			holder.tv_od_insurence.setImageResource(R.drawable.premium_off);
		}
		// 这两个判断是假的，逻辑问题。我们只能根据不可退来禁用退票按钮
		if (!isRefundEnabled) {
			disableView(holder.tv_od_tuipiao);
		} 
		if(!isChangeEnabled){
			disableView(holder.tv_od_gaiqian);
		}
		// The tag must be set on every bind because cells are recycled and the shared listener
		// reads the ticket from it.
		holder.tv_od_tuipiao.setTag(ticket);
		holder.tv_od_tuipiao.setOnClickListener(refundClickListener);
		holder.tv_ticketstatus.setText(StringUtils.nullToEmpty(ticket
				.getStateval()));

		// Refundable tickets show the refund button and hide the status text; all others show only
		// the status, such as the texts written by the refund callbacks.
		if (ticket.isIscanrefund()) {
			holder.tv_od_tuipiao.setVisibility(View.VISIBLE);
			holder.tv_ticketstatus.setVisibility(View.GONE);
		} else {
			holder.tv_od_tuipiao.setVisibility(View.GONE);
			holder.tv_ticketstatus.setVisibility(View.VISIBLE);
		}
		String state = ticket.getState();

		AppLog.fastDebug(ticket.getSeatno()+"票的状态："+state);

		return view;

	}

	/**
	 * Same two-decimal pattern as the price cell, used by RefundCheckCallback for the dialog
	 * amounts; for example 12.5 gives 12.50.
	 */
	String formatPrice(Double price) {
		return new DecimalFormat("0.00").format(price);
	}

	/**
	 * 禁用该控件
	 * */
	@SuppressLint("ResourceAsColor")
	public void disableView(TextView veiw) {
		// Only switches the view to disabled; nothing in this class enables it again.
		veiw.setEnabled(false);

	}

}
