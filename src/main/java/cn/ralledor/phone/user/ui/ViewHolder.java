/*
 * Holds the views of one coupon row and switches the row between a greyed look and its normal
 * look. The constructor finds the views, records their original text colours and hides the used
 * frame. setItemTextColor greys both texts and shows the frame; setItemHidden hides the frame and
 * restores the recorded colours.
 */
package cn.ralledor.phone.user.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;

class ViewHolder {

	TextView tv_coupon_item;
	TextView tv_coupon_item1;
	TextView tv_coupon_timestart;
	TextView tv_coupon_timeend;


	ImageView iv_mycoupon;
	final MyCouponActivity activity;
	FrameLayout fl_mycoupon;
	private final ColorStateList defaultItemColors;
	private final ColorStateList defaultItem1Colors;
	ViewHolder(MyCouponActivity activity, View view) {
		this.activity = activity;
		tv_coupon_item = (TextView) view.findViewById(R.id.tv_coupon_item);
		tv_coupon_item1 = (TextView) view.findViewById(R.id.tv_coupon_item_used);
		tv_coupon_timestart = (TextView) view.findViewById(R.id.tv_coupon_timestart);
		tv_coupon_timeend = (TextView) view.findViewById(R.id.tv_coupon_timeend);
		iv_mycoupon = (ImageView) view.findViewById(R.id.iv_mycoupon);
		fl_mycoupon = (FrameLayout) view.findViewById(R.id.fl_mycoupon_used);
		// Recorded before any recolouring, so setItemHidden can bring back the layout's own
		// colours after setItemTextColor has greyed the row.
		defaultItemColors = tv_coupon_item.getTextColors();
		defaultItem1Colors = tv_coupon_item1.getTextColors();
		fl_mycoupon.setVisibility(View.GONE);

	}
	void setItemTextColor(){
		fl_mycoupon.setVisibility(View.VISIBLE);
		tv_coupon_item1.setTextColor((activity.getResources().getColor(R.color.light_gray)));
		tv_coupon_item.setTextColor((activity.getResources().getColor(R.color.light_gray)));
	}
	void setItemHidden(){
		fl_mycoupon.setVisibility(View.GONE);
		tv_coupon_item.setTextColor(defaultItemColors);
		tv_coupon_item1.setTextColor(defaultItem1Colors);
	}
}
