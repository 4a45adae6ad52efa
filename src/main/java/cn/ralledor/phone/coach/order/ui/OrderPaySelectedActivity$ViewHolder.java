package cn.ralledor.phone.coach.order.ui;

import android.widget.ImageView;
import android.widget.TextView;

/** ListView的ViewHolder */
public class OrderPaySelectedActivity$ViewHolder {
	/**
	 * Row view fields filled by WayOfPayAdapter for each pay tool.
	 */
	public TextView tv_activite_tip, tv_head_paytype, tv_bottom_paytype;
	public ImageView iv_left_paytype;

}
