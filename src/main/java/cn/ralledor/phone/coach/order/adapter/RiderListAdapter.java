/*
 * Binds each saved rider to a row of the rider-picking list used when buying tickets. The
 * constructor reads the forced-insurance flag, the rider limit and the single premium price from
 * the preference store, and counts the riders already flagged 1 as selected. bindView attaches
 * SelectCheckListener and PremiumCheckListener, fills name, ID and phone or grey add prompts, and
 * sets the row's premium from the premium price. Selection changes flow through
 * SelectCheckListener into CoachGlobals.oftenUseList and into the RiderSelectCallback given to
 * setSelectListener, which must be set before any row is checked.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.BaseListAdapter;
import cn.ralledor.phone.coach.common.PushConfig;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.ui.AddRiderViewHolder;
import cn.ralledor.phone.coach.api.PrefsStore;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @说明：选择乘车人进行购票 adapter
 */
public class RiderListAdapter extends BaseListAdapter<AddRiderViewHolder, OftenUse> {
	/* 是否强制购买保险 */
	private String mustBuyInsurance;
	/* 保险费(单份) */
	private String premiumAmount;
	/* 最大可选乘车人 */
	private int premiumLimit;
	private int selectedCount = 0;
	
	private int initialCount = 0;

	public RiderListAdapter(Context ctx, int id_item,
			List<OftenUse> riderDatas, Class<AddRiderViewHolder> viewHold,
			View.OnClickListener listener, PrefsStore preference) {
		super(ctx, id_item, riderDatas, viewHold, listener);
		
		this.ctx = ctx;
		// Absent keys fall back to forced insurance 1, rider limit 5 and premium 0.00; a
		// non-numeric limit makes parseInt throw NumberFormatException.
		this.mustBuyInsurance = preference.getString("mustbuyinsur", "1");

		this.premiumLimit = Integer.parseInt(preference.getString(
				PushConfig.maxPassengerKey, "5"));
		this.premiumAmount = preference.getString("premium", "0.00");
		for(OftenUse rider:riderDatas){
			if("1".equals( rider.getFlag())){
				selectedCount++;
			}
		}
	}
	/**
	 * Receives select and deselect events from SelectCheckListener; it stays null until
	 * setSelectListener is called.
	 */
	RiderSelectCallback listener;
	public void setSelectListener(RiderSelectCallback listener){
		this.listener = listener;
	}

	private Context ctx;

	@Override
	public void bindView(final AddRiderViewHolder holder, final OftenUse rider, final int position) {
		// Listeners are attached before the setChecked calls below, so restoring a row's saved
		// state can fire them and write that state back into the rider, CoachGlobals.oftenUseList
		// and the select callback.
		holder.cb_select
				.setOnCheckedChangeListener(new SelectCheckListener(this,position));

		holder.cb_safe.setOnCheckedChangeListener(new PremiumCheckListener(this,
				rider, position));
		// A premium state other than 1 or 0 leaves a recycled checkbox in whatever state it had.
		if ("1".equals(rider.getPremiumstate())) {// 已购买保险
			holder.cb_safe.setChecked(true);
		} else if ("0".equals(rider.getPremiumstate())) {
			holder.cb_safe.setChecked(false);
		}
		// Every bound rider is set to ticket type 1.
		rider.setTickettype("1");
		// A missing ID, name or phone shows a dark label followed by a grey add prompt instead of
		// the value.
		if (rider.getCardid() != null) {
			holder.tv_card_id.setText(formatString(R.string.identityline_id,rider.getCardid()));
		} else {
			holder.tv_card_id.setText(Html.fromHtml(String.format(
					"<html><body> <font color=\"#27292b\">身份证号："
							+ "</font><font color=\"#BABABA\">%1$s</font></body></html>",
					"添加身份证号")));
		}
		if (rider.getName() != null) {
			holder.tv_name.setText(rider.getName());
		} else {
			holder.tv_name.setText(Html.fromHtml(String.format(
					"<html><body> <font color=\"#27292b\">姓名："
							+ "</font><font color=\"#BABABA\">%1$s</font></body></html>",
					"添加姓名")));
		}
		if (rider.getMobile() != null) {
			holder.tv_phone
					.setText(formatString(R.string.identityline_phone,rider.getMobile()));
		} else {
			holder.tv_phone.setText(Html.fromHtml(String.format(
					"<html><body> <font color=\"#27292b\">手机号："
							+ "</font><font color=\"#BABABA\">%1$s</font></body></html>",
					"添加手机号")));
		}

		// The premium row's view id is replaced by the row position.
		holder.ll_premium.setId(position);
		if ("1".equals(rider.getFlag())) {
			holder.cb_select.setChecked(true);
			
		} else {
			holder.cb_select.setChecked(false);
		}

		holder.cb_select.setTag(position);

		// A premium price of 0.00 or empty forces the rider's premium off, and ticket type id 0
		// then shows a fixed string resource and hides the insurance checkbox; any other price,
		// such as 12, forces count and state to 1 and shows 12.00 per copy.
		if ("0.00".equals(premiumAmount) || TextUtils.isEmpty(premiumAmount)) {
			rider.setPremiumcount("0");
			rider.setPremiumstate("0");
			if("0".equals( CoachGlobals.ticketTypeId)){
				holder.tv_premium.setText(ctx.getString(2131296615));
				holder.cb_safe.setVisibility(View.GONE);
			}else{
				holder.tv_premium.setText(Html.fromHtml(String.format(
						"<html><body>交通险意外险:"
								+ "<font color=\"#F00105\">¥%1$s</font> <font color=\"#5b5b5b\">/份</font>&#160;&#160;</body></html>",
						"0.00")));
			}

		} else {
			rider.setPremiumcount("1");
				rider.setPremiumstate("1");
				// Forced insurance disables the selection checkbox and the premium count buttons,
				// not the insurance checkbox.
				if ("1".equals(mustBuyInsurance)) {
					holder.cb_select.setEnabled(false);
					holder.btn_premium_add.setEnabled(false);
					holder.btn_premium_reduce.setEnabled(false);
				}
				holder.tv_premium_num.setText("1");
				// Float.valueOf throws NumberFormatException if the stored premium price is not
				// numeric.
				String formatPremiumAmount = new DecimalFormat("0.00")
						.format(Float.valueOf(premiumAmount));
				holder.tv_premium.setText(Html.fromHtml(String.format(
						"<html><body>交通险意外险:"
								+ "<font color=\"#F00105\">¥%1$s</font> <font color=\"#5b5b5b\">/份</font>&#160;&#160;</body></html>",
						formatPremiumAmount)));
		}
		
		holder.rl_edit.setOnClickListener(new EditRiderClickListener(this,position));

	}

	/**
	 * Fills the %1$s-style placeholder of a string resource, reading context rather than the ctx
	 * field.
	 */
	private String formatString(int id,String content){
		return String.format(context.getString(id),content);
	}
	
}
